/*
 * Shows where to deposit a chosen coin. It fetches that coin's list of per-chain deposit entries
 * and maps up to four of them, by list position, to the chain tabs. It then shows the selected
 * entry's address, its description and a QR code of the address with a logo drawn in. A coin
 * picked on another screen arrives as a ChooseCoinBackEvent, which replaces mCoinbase_id,
 * mCoinbase_name and mPic and repeats the request. The current QR bitmap in mBitmapShare can be
 * saved to the photo album, asking for storage permission on older Android releases first. The
 * address text can be copied.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FundsInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ChooseCoinBackEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.event.UserInfoStepThrSuccessEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.ConvertUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.proNew.view.TipDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PermissionUtils.PermissionCallbacks so that the storage permission result for request
 * code 1 comes back to onPermissionsGranted or onPermissionsDenied.
 */
public class FillCoinActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {
    /**
     * Deposit entries from the last successful response, in server order: index 0 to 3 feed
     * mFundsInfoBean1 to mFundsInfoBean4.
     */
    private ArrayList<FundsInfoBean> mFundsInfoBeanList;
    private TextView mTvChooseCoin;
    private LinearLayout mLlChooseCoin;
    private LinearLayout mLlChianName;
    private TextView mTvOmni;
    private TextView mTvErc20;
    private TextView mTvTrc20;
    private LinearLayout mLlQrCode;
    private ImageView mIvQrCode;
    private TextView mTvCoinAddress;
    private RelativeLayout mRlCopy;
    private TextView mTvAddress;
    private TextView mTvTip;
    /**
     * mFundsInfoBean1 to mFundsInfoBean4 back the tabs mTvOmni, mTvErc20, mTvTrc20 and mSolana in
     * that order. Tab labels come from each entry's getBlock_chain_view, not from these field
     * names.
     */
    private FundsInfoBean mFundsInfoBean1;
    private FundsInfoBean mFundsInfoBean2;
    private FundsInfoBean mFundsInfoBean3;
    private FundsInfoBean mFundsInfoBean4;
    private Bitmap bitmap;
    /**
     * QR code currently shown in mIvQrCode. It is replaced on every changeView and is the image
     * that saveBitmap writes to the album.
     */
    private Bitmap mBitmapShare;
    /**
     * Name and id of the coin on screen. The id is sent as coin_id in getFundsInfo and passed to
     * the history screen.
     */
    private String mCoinbase_name;
    private String mCoinbase_id;
    /**
     * Entry object handed in through the "infoBean" extra. When it is null, initData sends no
     * request and the screen stays unfilled.
     */
    private AccountOtcRecordBean.InfoBean mInfoBean;
    /**
     * Fourth chain tab, shown only when the response holds at least four entries.
     */
    private TextView mSolana;
    /**
     * Every chain tab follows the same pattern: highlight itself, grey out the other three, then
     * show the matching entry. A tab whose entry is null updates only the highlight.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Opens the coin picker tagged with "from" = "FillCoinActivity". The choice does not
            // come back as a result here; it comes back through the Event method.
            if (v.equals(mLlChooseCoin)) {//选择币种
                startActivity(new Intent(FillCoinActivity.this, ChooseCoinActivity.class).putExtra("from", "FillCoinActivity"));
            } else if (v.equals(mTvOmni)) {//omni
                mTvOmni.setBackgroundResource(R.drawable.line_1a2634_no_shape);
                mTvErc20.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvTrc20.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvOmni.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_5f51f0));
                mTvErc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mTvTrc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mSolana.setBackgroundResource(R.drawable.ebf1f9_shape);
                mSolana.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));

                changeView(mFundsInfoBean1);
            } else if (v.equals(mTvErc20)) {//erc20
                mTvOmni.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvErc20.setBackgroundResource(R.drawable.line_1a2634_no_shape);
                mTvTrc20.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvOmni.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mTvErc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_5f51f0));
                mTvTrc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mSolana.setBackgroundResource(R.drawable.ebf1f9_shape);
                mSolana.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));

                changeView(mFundsInfoBean2);
            } else if (v.equals(mTvTrc20)) {//trc20
                mTvOmni.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvErc20.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvTrc20.setBackgroundResource(R.drawable.line_1a2634_no_shape);
                mTvOmni.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mTvErc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mTvTrc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_5f51f0));
                mSolana.setBackgroundResource(R.drawable.ebf1f9_shape);
                mSolana.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));

                changeView(mFundsInfoBean3);
            } else if (v.equals(mSolana)) {//solana
                mTvOmni.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvErc20.setBackgroundResource(R.drawable.ebf1f9_shape);
                mTvTrc20.setBackgroundResource(R.drawable.ebf1f9_shape);
                mSolana.setBackgroundResource(R.drawable.line_1a2634_no_shape);
                mTvOmni.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mTvErc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mTvTrc20.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_999999));
                mSolana.setTextColor(ContextCompat.getColor(FillCoinActivity.this, R.color.color_5f51f0));

                changeView(mFundsInfoBean4);
            } else if (v.equals(mLlQrCode)) {//二维码
                // Saving does nothing until a QR code has been built by changeView.
                if (mBitmapShare != null) {
                    // Below Android 10 (API 29) the write-storage permission is requested first
                    // with code 1, and onPermissionsGranted then saves. From API 29 on, the save
                    // runs at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // 申请写sd卡权限
                        PermissionUtils.requestPermissions(FillCoinActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        saveBitmap();
                    }
                }
            } else if (v.equals(mRlCopy)) {//点击复制
                // Copies the address last written by changeView, so it matches the tab that is
                // selected.
                StringUtils.copy(FillCoinActivity.this, mTvAddress.getText().toString());
                showToast(getString(R.string.wallet_copy_success));
            }
        }
    };
    /**
     * Created lazily by showUsdcTipDialog and then reused for every later call.
     */
    private TipDialog usdcTipDialog;
    private LinearLayout llayUsdcTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView assigns mToolBar before initCustomToolBar runs. initData needs the views found,
        // because getFundsInfo writes into them.
        setContentView(R.layout.activity_fill_coin);
        initView();
        initCustomToolBar(true);
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fill_coin_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches fall through to super, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuHistory) {
            // The history screen gets the current coin id and mInfoBean, which Event keeps renamed
            // when another coin is picked.
            Intent intent = new Intent(FillCoinActivity.this, FillCoinRecordActivity.class);
            intent.putExtra("coinbase_id", mCoinbase_id);
            intent.putExtra("info", mInfoBean);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTvChooseCoin = (TextView) findViewById(R.id.tv_choose_coin_name);
        mLlChooseCoin = (LinearLayout) findViewById(R.id.ll_choose_coin);
        mLlChianName = (LinearLayout) findViewById(R.id.ll_chain_name);
        mTvOmni = (TextView) findViewById(R.id.tv_omni);
        mTvErc20 = (TextView) findViewById(R.id.tv_erc20);
        mTvTrc20 = (TextView) findViewById(R.id.tv_trc20);
        mSolana = (TextView) findViewById(R.id.tv_solana);
        mLlQrCode = (LinearLayout) findViewById(R.id.ll_qr_code);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        mTvCoinAddress = (TextView) findViewById(R.id.tv_coin_address);
        mRlCopy = (RelativeLayout) findViewById(R.id.rl_copy);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        llayUsdcTip = (LinearLayout) findViewById(R.id.llayUsdcTip);
        mLlChooseCoin.setOnClickListener(mOnClickFastListener);
        mTvOmni.setOnClickListener(mOnClickFastListener);
        mTvErc20.setOnClickListener(mOnClickFastListener);
        mTvTrc20.setOnClickListener(mOnClickFastListener);
        mSolana.setOnClickListener(mOnClickFastListener);
        mLlQrCode.setOnClickListener(mOnClickFastListener);
        mRlCopy.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        if (getIntent() != null) {
            // Reads the coin name, id and logo url from the passed entry, then starts the address
            // request.
            mInfoBean = (AccountOtcRecordBean.InfoBean) getIntent().getSerializableExtra("infoBean");
            if (mInfoBean != null) {
                mCoinbase_name = mInfoBean.getCoinbase_name();
                mCoinbase_id = mInfoBean.getCoinbase_id();
                mPic = mInfoBean.getPic();
                L.e("FillCoinActivity", "logo_pic->" + mPic);
                getFundsInfo();
            }
        }
    }

    /**
     * Builds the dialog only once and shows it only when it is not already visible, so repeated
     * calls never stack dialogs.
     */
    private void showUsdcTipDialog(){
        if(usdcTipDialog==null){
            usdcTipDialog = new TipDialog(this);
            usdcTipDialog.getBinding().tvContent.setText(R.string.fill_usdc_tip);
        }
        if(!usdcTipDialog.isShowing()){
            usdcTipDialog.show();
        }
    }

    /**
     * 获取地址信息
     */
    private void getFundsInfo() {
        // Heading text is formatted with the coin name before the request, so it changes even if
        // the request fails.
        mTvCoinAddress.setText(String.format(getApplicationContext().getResources().getString(R.string.assets_detail_fill_coin_address), mCoinbase_name));
        DialogCallback callback = new DialogCallback<BaseResponse<List<FundsInfoBean>>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<FundsInfoBean>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // The response data is cast to ArrayList. An empty or null list returns
                        // early and leaves the tabs and address as they were.
                        mFundsInfoBeanList = (ArrayList<FundsInfoBean>) response.data;
                        if (mFundsInfoBeanList == null || mFundsInfoBeanList.isEmpty()) {
                            return;
                        }
                        // The first entry is always selected after a response: resetSelect
                        // highlights the first tab and shows this entry.
                        mFundsInfoBean1 = mFundsInfoBeanList.get(0);
                        if (mFundsInfoBean1 != null) {

                            mTvOmni.setText(mFundsInfoBean1.getBlock_chain_view());
                            resetSelect();
                        }

                        // Worked example: with one entry the chain row is hidden, unless the coin
                        // id equals Constant.BLT. In that case only the first tab is left visible
                        // in the row.
                        if (mFundsInfoBeanList.size() < 2) {
                            L.e("FillCoinActivity", "CoinId:" + mCoinbase_id);
                            if (mCoinbase_id.equals(Constant.BLT)) {
                                mLlChianName.setVisibility(View.VISIBLE);
                                mTvOmni.setVisibility(View.VISIBLE);
                                mTvErc20.setVisibility(View.GONE);
                                mTvTrc20.setVisibility(View.GONE);
                                mSolana.setVisibility(View.GONE);
                            } else {
                                mLlChianName.setVisibility(View.GONE);
                            }
                            return;
                        }

                        // Worked example: with three entries the row and the first three tabs are
                        // visible, mFundsInfoBean4 is set to null and mSolana is hidden. With two
                        // entries the third and fourth are both cleared and hidden.
                        mLlChianName.setVisibility(View.VISIBLE);

                        mFundsInfoBean2 = mFundsInfoBeanList.get(1);
                        mTvErc20.setText(mFundsInfoBean2.getBlock_chain_view());
                        mTvErc20.setVisibility(View.VISIBLE);

                        if (mFundsInfoBeanList.size() >= 3) {
                            mFundsInfoBean3 = mFundsInfoBeanList.get(2);
                            mTvTrc20.setText(mFundsInfoBean3.getBlock_chain_view());
                            mTvTrc20.setVisibility(View.VISIBLE);
                        } else {
                            mFundsInfoBean3 = null;
                            mTvTrc20.setVisibility(View.GONE);
                        }

                        if (mFundsInfoBeanList.size() >= 4) {
                            mFundsInfoBean4 = mFundsInfoBeanList.get(3);
                            mSolana.setText(mFundsInfoBean4.getBlock_chain_view());
                            mSolana.setVisibility(View.VISIBLE);
                        } else {
                            mFundsInfoBean4 = null;
                            mSolana.setVisibility(View.GONE);
                        }
                    } else if (60002 == response.code) {
                        getAccountUserLogin();
                        setOnUserTokenListener(new OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getFundsInfo();
                            }
                        });
                    } else if (20106 == response.code) {
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // Request carries the stored account token, the current coin id and type 1.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpParams.put("coin_id", mCoinbase_id);
        httpParams.put("type", 1);
        HomeRequest.getInstance().getSuperexAssetsDespositInfo(this, httpParams, callback);
    }

    /**
     * Returns the tabs to their default state with the first tab highlighted. It then shows
     * mFundsInfoBean1 when that entry exists.
     */
    private void resetSelect() {
        mTvOmni.setBackgroundResource(R.drawable.line_1a2634_no_shape);
        mTvOmni.setTextColor(ContextCompat.getColor(this, R.color.color_5f51f0));
        mTvErc20.setBackgroundResource(R.drawable.ebf1f9_shape);
        mTvErc20.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        mTvTrc20.setBackgroundResource(R.drawable.ebf1f9_shape);
        mTvTrc20.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        mSolana.setBackgroundResource(R.drawable.ebf1f9_shape);
        mSolana.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        if (mFundsInfoBean1 != null) {
            changeView(mFundsInfoBean1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseCoinBackEvent event) {
        // An event with an empty id, or with the id already on screen, is ignored, so picking the
        // same coin causes no new request.
        if (event != null && !TextUtils.isEmpty(event.getCoinbase_id())) {
            if (event.getCoinbase_id().equals(mCoinbase_id)) {
                return;
            }

            mCoinbase_name = event.getCoinbase_name();
            // Keeps mInfoBean in step with the selection, because the history screen receives this
            // object, when the screen was opened with one.
            if (mInfoBean != null) {
                mInfoBean.setCoinbase_name(mCoinbase_name);
            }
            mCoinbase_id = event.getCoinbase_id();
            // The picked coin's logo replaces mPic, so later QR codes use it ahead of each entry's
            // own pic.
            mPic = event.getPic();
            getFundsInfo();
        }
    }

    /**
     * Logo url chosen for the QR centre. It is set from the passed entry or from a
     * ChooseCoinBackEvent.
     */
    private String mPic;

    /**
     * With a null bean nothing changes, not even the QR code. Otherwise it fills the coin name,
     * address and description, then rebuilds the QR for that address.
     */
    private void changeView(FundsInfoBean bean) {
        if (bean != null) {
            mTvChooseCoin.setText(bean.getCoinbase_name());
            mTvAddress.setText(bean.getAddress());
            mTvTip.setText(bean.getDesc());
        }
        L.e("FillCoinActivity", "mPic->" + mPic);
        if (bean == null) {
            return;
        }
        // The screen-level logo mPic takes priority, and the entry's own pic is used only when
        // mPic is empty.
        if (!TextUtils.isEmpty(mPic)){
            returnBitMap(mPic, bean.getAddress());
        }else{
            returnBitMap(bean.getPic(), bean.getAddress());
        }

    }

    /**
     * Set by the Glide callback once a logo QR has been drawn. It decides whether the plain
     * fallback QR is drawn after the load is started.
     */
    private boolean mIsCoinLogoOk = false;
    private void returnBitMap(final String url, final String address) {

        L.e("FillCoinActivity", "returnBitMap_address->" + address);
        L.e("FillCoinActivity", "returnBitMap_url->" + url);
        mIsCoinLogoOk = false;

        // Loads the logo as a bitmap and caches the decoded resource on disk. Both the placeholder
        // and the error image are ic_defoult_bit, and neither of them reaches onResourceReady.
        Glide.with(FillCoinActivity.this)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.ic_defoult_bit)
                .placeholder(R.mipmap.ic_defoult_bit)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        L.e("FillCoinActivity", "pic_resource_ready");
                        if (resource != null) {
                            // Encodes the address at a size of ConvertUtils.dip2px of 80 in black
                            // with the logo in the middle. The result replaces both the shown
                            // image and the bitmap to be saved.
                            mBitmapShare = QRCodeEncoder.syncEncodeQRCode(address,
                                    ConvertUtils.dip2px(FillCoinActivity.this, 80), Color.BLACK, resource);
                            mIvQrCode.setImageBitmap(mBitmapShare);
                            mIsCoinLogoOk = true;
                        }
                    }
                });
        // Fall back to a plain QR code until the coin logo has loaded
        if (!mIsCoinLogoOk){
            L.e("FillCoinActivity", "logo未准备好");
            mBitmapShare = QRCodeEncoder.syncEncodeQRCode(address,
                    ConvertUtils.dip2px(FillCoinActivity.this, 80), Color.BLACK);
            mIvQrCode.setImageBitmap(mBitmapShare);
        }
        // Reset so the next call starts without a logo. A logo that arrives later sets the flag
        // again, so each call also clears it first.
        mIsCoinLogoOk = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1, the storage request made by the QR click, leads to a save.
        if (requestCode == 1) {
            //读写sd卡权限已经拿取成功
            saveBitmap();
        }
    }

    /**
     * 保存二维码
     */
    private void saveBitmap() {
        if (mBitmapShare != null) {
            // The success toast appears only when save2Album returns a non-null result. A failed
            // save is silent.
            if (ImageUtils.save2Album(mBitmapShare, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.wallet_qr_save));
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied permission, whatever its request code, shows the missing-permission dialog.
        showMissingPermissionDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts UserInfoStepThrSuccessEvent each time this screen is destroyed, whether or not a
        // deposit address was ever loaded.
        EventBus.getDefault().post(new UserInfoStepThrSuccessEvent());
    }
}
