/*
 * Shows one merchant's profile: onCreate binds the views, then reads "merchantId" from the
 * launching intent and asks HomeRequest for that merchant's details. The DialogCallback fills the
 * name, entry time, trade count, rate and release time, shows the trust icon and marks each
 * verification icon whose auth flag is "1". Any other status shows the server's message as a
 * toast. initView must run before initData, because the callback writes into the view fields it
 * assigns.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.SellerDetailBean;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 卖家详情
 */
public class SellerDetailActivity extends BaseAcyivity {

    //用户名
    private TextView mTvName;
    //用户信任度
    private ImageView mIvTrust;
    //入驻时间
    private TextView mTvEntryTime;
    //交易次数
    private TextView mTvTradeTime;
    //成交率
    private TextView mTvSuccessTime;
    //放行时间
    private TextView mTvSuccessUseTime;
    //是否实名认证（查看认证信息）
    private ImageView mIvRealName;
    //是否高级实名认证（查看认证信息）
    private ImageView mIvSuper;
    //是否绑定手机号（查看认证信息）
    private ImageView mIvPhone;
    //是否绑定邮箱（查看认证信息）
    private ImageView mIvEmail;
    //商家id
    private String mMerchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_detail);
        initView();

        // Runs after initView so the response handler never meets unbound view fields.
        initData();
    }

    private void initView() {

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvTrust = (ImageView) findViewById(R.id.iv_trust);
        mTvEntryTime = (TextView) findViewById(R.id.tv_entry_time);
        mTvTradeTime = (TextView) findViewById(R.id.tv_trade_time);
        mTvSuccessTime = (TextView) findViewById(R.id.tv_success_time);
        mTvSuccessUseTime = (TextView) findViewById(R.id.tv_success_use_time);
        mIvRealName = (ImageView) findViewById(R.id.iv_real_name);
        mIvSuper = (ImageView) findViewById(R.id.iv_super);
        mIvPhone = (ImageView) findViewById(R.id.iv_phone);
        mIvEmail = (ImageView) findViewById(R.id.iv_email);
        // The back arrow only closes this screen.
        back.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // If the "merchantId" extra is absent, mMerchantId stays null and that null is what goes
        // into the "id" parameter.
        if (getIntent() != null) {
            mMerchantId = getIntent().getStringExtra("merchantId");
            getSellerMsg();
        }
    }

    /**********************************************************************************************
     * 获取商家详细信息
     *********************************************************************************************/
    private void getSellerMsg() {
        DialogCallback callback = new DialogCallback<BaseResponse<SellerDetailBean>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<SellerDetailBean> listBaseResponse, Call call, Response response) {
                try {
                    // Only status 200 fills the page; a 200 with null data leaves every view as
                    // the layout drew it.
                    if (listBaseResponse.status == 200) {
                        SellerDetailBean sellerDetailBean = listBaseResponse.data;
                        if (sellerDetailBean != null) {
                            mTvName.setText(sellerDetailBean.getName());
                            // The creation date text is substituted into the one_click_entry_time
                            // format string rather than shown bare.
                            mTvEntryTime.setText(String.format(getResources().getString(R.string.one_click_entry_time), sellerDetailBean.getCreated_at_view()));
                            mTvTradeTime.setText(sellerDetailBean.getTrade_count());
                            mTvSuccessTime.setText(sellerDetailBean.getRate());
                            mTvSuccessUseTime.setText(sellerDetailBean.getRelease_ts());
                            // With no auth block, the trust and verification icons keep their
                            // layout defaults.
                            if (sellerDetailBean.getAuth() != null){
                                SellerDetailBean.AuthBean authBean = sellerDetailBean.getAuth();
                                // Comparing with the literal "1" first means a null flag counts as
                                // not set instead of throwing; any value other than "1" hides the
                                // trust icon.
                                if ("1".equals(authBean.getMerchant())){
                                    mIvTrust.setVisibility(View.VISIBLE);
                                }else {
                                    mIvTrust.setVisibility(View.GONE);
                                }
                                // There is no else branch, so an unset flag leaves the layout's
                                // default image rather than swapping one in.
                                if ("1".equals(authBean.getReal())){
                                    mIvRealName.setImageResource(R.mipmap.one_click_choose);
                                }
                                if ("1".equals(authBean.getAdvanced())){
                                    mIvSuper.setImageResource(R.mipmap.one_click_choose);
                                }
                                if ("1".equals(authBean.getPhone())){
                                    mIvPhone.setImageResource(R.mipmap.one_click_choose);
                                }
                                if ("1".equals(authBean.getEmail())){
                                    mIvEmail.setImageResource(R.mipmap.one_click_choose);
                                }
                            }


                        }
                    } else {
                        // A non-200 reply with an empty message gives no feedback to the user.
                        if (!TextUtils.isEmpty(listBaseResponse.message)) {
                            showToast(listBaseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    // An exception partway through filling the views is only logged, so the page
                    // can end up half filled.
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // The merchant is looked up by the "id" key, taking the value read from the intent.
        httpParams.put("id", mMerchantId);
        HomeRequest.getInstance().getMerchantInfo(this, httpParams, callback);
    }

}
