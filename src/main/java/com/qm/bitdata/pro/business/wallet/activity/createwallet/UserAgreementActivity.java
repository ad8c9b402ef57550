/*
 * Shows a terms image that the user must accept, chosen by the "type" extra and the saved
 * language. In the wallet flow (no type, or "start_import"), ticking the checkbox enables the
 * confirm button, which opens CreateWalletActivity and passes "start_import" on. For "TradeView",
 * confirming only records acceptance in preferences for the current user.
 * "OneClickBuyCoinFragment" shows the trading terms with a title supplied by the caller and hides
 * the checkbox row. The image is fetched with Glide as a file and shown in a
 * SubsamplingScaleImageView so it can be zoomed and scrolled.
 */
package com.qm.bitdata.pro.business.wallet.activity.createwallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/**
 * 用户使用须知
 *
 */

public class UserAgreementActivity extends BaseAcyivity{

    private Button mBtSure;
    private ImageView mIvSelect;
    private SubsamplingScaleImageView mScaleImageView;
    /**
     * Tick state of the agreement checkbox. It starts false and flips on each tap of ll_select.
     */
    private boolean mIsSelected;
    /**
     * The caller's "type" extra. It is null when absent, which takes the wallet path.
     */
    private String type;
    private RequestManager mRequestManager;
    /**
     * Drawable chosen in initView. Glide loads it twice, once as a bitmap and once as a file.
     */
    private Integer mResource;
    private InputStream mInputStream;

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {

        @Override
        public void onFastClick(View view) {
            Intent intent;
            switch (view.getId()) {

                case R.id.iv_back:
                    // 返回
                    finish();
                    break;

                // The confirm button is enabled only while the box is ticked, so tapping again
                // disables it.
                case R.id.ll_select:
                    mIsSelected = !mIsSelected;
                    if (mIsSelected) {
                        mIvSelect.setImageResource(R.mipmap.wallet_choosed_all);
                        mBtSure.setEnabled(true);
                    } else {
                        mIvSelect.setImageResource(R.mipmap.wallet_choose_all_un);
                        mBtSure.setEnabled(false);
                    }
                    break;

                case R.id.bt_sure:
                    // Trade terms only save the acceptance flag, keyed by the user id, and then
                    // return to the caller.
                    if("TradeView".equals(type)){
                        SPUtils.put(UserAgreementActivity.this, Constant.TRADE_VIEW_USER_AGREEMENT + AppConstantUtils.getId(UserAgreementActivity.this), true);
                    }else{
                        intent = new Intent(UserAgreementActivity.this, CreateWalletActivity.class);
                        if ("start_import".equals(type)) {
                            intent.putExtra("type", type);
                        }
                        startActivity(intent);
                    }
                    // Closing here means pressing back on the next screen skips the agreement.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initView();
        initData();
    }

    private void initView() {
        // Saved app language, falling back to the device language. "TW" and "en" each pick their
        // own image; any other value picks the default one.
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        mScaleImageView = (SubsamplingScaleImageView) findViewById(R.id.sub_imageview);
        LinearLayout llAgree = (LinearLayout) findViewById(R.id.ll_agree);
        LinearLayout llSelect = (LinearLayout) findViewById(R.id.ll_select);
        mIvSelect = (ImageView) findViewById(R.id.iv_select);
        mBtSure = (Button) findViewById(R.id.bt_sure);

        ivBack.setOnClickListener(mOnClickFastListener);
        llSelect.setOnClickListener(mOnClickFastListener);
        mBtSure.setOnClickListener(mOnClickFastListener);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
        mRequestManager = Glide.with(context);


        if ("TradeView".equals(type)) {
            if ("TW".equals(language)) {
                mResource = R.mipmap.trade_no_duty_tw;
            }else if ("en".equals(language)) {
                mResource = R.mipmap.trade_no_duty_en;
            }else {
                mResource = R.mipmap.trade_no_duty;
            }

            title.setText(getResources().getString(R.string.bitdata_trade_no_duty));

        } else if ("OneClickBuyCoinFragment".equals(type)) {

            if ("TW".equals(language)) {
                mResource = R.mipmap.trade_no_duty_tw;
            }else if ("en".equals(language)) {
                mResource = R.mipmap.trade_no_duty_en;
            }else {
                mResource = R.mipmap.trade_no_duty;
            }

            // Title comes from the caller's "title" extra instead of a string resource.
            title.setText(getIntent().getStringExtra("title"));
            llSelect.setVisibility(View.GONE);
        } else {
            if ( "TW".equals(language)) {
                mResource = R.mipmap.wallet_user_agree_tw;
            }else if ("en".equals(language)) {
                mResource = R.mipmap.wallet_user_agree_en;
            }else {
                mResource = R.mipmap.wallet_user_agree;
            }
        }

        // The bitmap load only acts as a trigger. Once it is ready, the same resource is fetched
        // as a cached file. That file's path gives both the scale, via BitmapUtils, and the image
        // source. The image starts with source point (0,0) as the centre and no rotation.
        mRequestManager.asBitmap().load(mResource).dontAnimate().dontTransform().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mRequestManager.load(mResource).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        float scale = BitmapUtils.getImageScale(UserAgreementActivity.this, resource.getAbsolutePath());
                        mScaleImageView.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(scale, new PointF(0, 0), 0));
                    }
                });
            }
        });
    }

    private void initData() {

    }
}
