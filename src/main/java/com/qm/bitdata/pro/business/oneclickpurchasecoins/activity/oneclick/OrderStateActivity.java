/*
 * Displays the outcome of an order, using data either fetched from the server or passed in the
 * launching Intent. onCreate binds the views, then initData reads the extras. A non-empty order_no
 * triggers getPayState, whose success callback stores the bean and the total and then calls
 * showView; otherwise a passed bean is rendered directly. showView reads the shared fields
 * mPayStatusBean, mAllMoney and mFrom, so they must be set before it runs. A single click listener
 * opens the seller page, copies the order number, or closes the screen and posts refresh events.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderStateActivity extends BaseAcyivity {

    private ImageView mIvOrderState;
    private TextView mTvOrderState;
    private TextView mTvSeller;
    private ImageView mIvSeller;
    private RelativeLayout mRlOrderMoney;
    private TextView mTvOrderMoney;

    private RelativeLayout mRlUnitPrice;
    private TextView mTvUnitPrice;
    private RelativeLayout mRlNum;
    private TextView mTvNum;
    private RelativeLayout mRlOrderNum;
    private TextView mTvOrderNum;
    private RelativeLayout mRlOrderTime;
    private TextView mTvOrderTime;
    private Button mBtCheckMoney;
    /**
     * Only its emptiness matters: any non-empty value hides the order-money row in showView.
     */
    private String mFrom;
    private String mOrder_no;
    /**
     * Set either from the Intent or from the server response. It stays null until then, and clicks
     * on the seller row are ignored while it is null.
     */
    private GetPayStatusBean mPayStatusBean;
    /**
     * Total shown in the order-money row. It comes from the allMoney extra, but
     * getTotal_price_view() overwrites it when the server lookup succeeds.
     */
    private String mAllMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state);

        // initView must run first, because initData may call showView synchronously when a bean is
        // passed, and showView writes to the views bound there.
        initView();
        initData();
    }

    private void initView() {
        setCustomTitle("");

        mIvOrderState = (ImageView) findViewById(R.id.iv_order_state);
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        LinearLayout llSeller = (LinearLayout) findViewById(R.id.ll_seller);
        mTvSeller = (TextView) findViewById(R.id.tv_seller);
        mIvSeller = (ImageView) findViewById(R.id.iv_trust);
        mRlOrderMoney = (RelativeLayout) findViewById(R.id.rl_order_money);
        mTvOrderMoney = (TextView) findViewById(R.id.tv_order_money);

        mRlUnitPrice = (RelativeLayout) findViewById(R.id.rl_unit_price);
        mTvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
        mRlNum = (RelativeLayout) findViewById(R.id.rl_num);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mRlOrderNum = (RelativeLayout) findViewById(R.id.rl_order_num);
        LinearLayout llOrderNum = (LinearLayout) findViewById(R.id.ll_order_num);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mRlOrderTime = (RelativeLayout) findViewById(R.id.rl_order_time);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);

        mBtCheckMoney = (Button) findViewById(R.id.bt_check_money);

        //点击事件
        llSeller.setOnClickListener(mOnClickFastListener);
        llOrderNum.setOnClickListener(mOnClickFastListener);

        mBtCheckMoney.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        if (getIntent() != null) {
            mFrom = getIntent().getStringExtra("from");
            mOrder_no = getIntent().getStringExtra("order_no");
            mPayStatusBean = (GetPayStatusBean) getIntent().getSerializableExtra("payStatusBean");
            mAllMoney = getIntent().getStringExtra("allMoney");
            // The order number takes priority: if both order_no and a bean are passed, the
            // server's data replaces the bean. With neither, no view is filled and the layout
            // keeps its initial content.
            if (!TextUtils.isEmpty(mOrder_no)) {
                getPayState();
            } else if (mPayStatusBean != null) {
                showView();
            }
        }
    }

    private void getPayState() {
        DialogCallback<BaseResponse<GetPayStatusBean>> dialogCallback =
                new DialogCallback<BaseResponse<GetPayStatusBean>>(OrderStateActivity.this.context, true) {
                    @Override
                    public void onSuccess(BaseResponse<GetPayStatusBean> httpResultYF, Call call, Response response) {
                        // Exceptions thrown while rendering are logged rather than propagated, so
                        // a partly filled screen can remain.
                        try {
                            // Only status 200 counts as success. Any other status shows the server
                            // message and leaves the views untouched, and a 200 with null data
                            // does nothing.
                            int status = httpResultYF.status;
                            if (status == 200) {
                                mPayStatusBean = httpResultYF.data;
                                if (mPayStatusBean != null) {
                                    mAllMoney = mPayStatusBean.getTotal_price_view();
                                    showView();
                                }
                            } else {
                                showToast(httpResultYF.message);
                            }
                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                    }

                };
        HttpParams httpParams = new HttpParams();
        // order_no is the only parameter sent. The result arrives asynchronously in onSuccess
        // above.
        httpParams.put("order_no", mOrder_no);
        HomeRequest.getInstance().getOtcStatus(OrderStateActivity.this, httpParams, dialogCallback);
    }

    /**
     * 点击事件监听
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            switch (view.getId()) {
                case R.id.ll_seller:
                    Intent intent = new Intent(OrderStateActivity.this, SellerDetailActivity.class);
                    // Without a bean there is no merchant id, so the click opens nothing.
                    if (mPayStatusBean != null) {
                        intent.putExtra("merchantId", mPayStatusBean.getMerchant_id());
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_order_num:
                    // Copies whatever the order-number text currently shows, trimmed. Before
                    // showView fills it, that is the layout's initial text.
                    StringUtils.copy(OrderStateActivity.this, mTvOrderNum.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.bt_check_money:
                    // finish() only schedules the close, so the events below are still posted. The
                    // assets type is stored before the assetsDetailFragment MessageEvent, so it is
                    // already set when that event goes out.
                    finish();
                    EventBus.getDefault().post(new OrderStatusEvent());
                    EventBus.getDefault().post(new FundsTransferFinishEvent("CC_TO_LC"));
                    ConstantInstance.getInstance().setAssetsType("CC_TO_LC");
                    EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));
                    break;
                default:
                    break;
            }
        }
    };

    private void showView() {
        // Status "1" sets the finished image and text and reveals the check button; "4" sets the
        // cancelled image and text; any other value keeps the layout defaults. The button is only
        // ever made visible here, never hidden.
        if ("1".equals(mPayStatusBean.getStatus())) {
            mIvOrderState.setImageResource(R.mipmap.one_click_order_finish);
            mTvOrderState.setText(getResources().getString(R.string.one_click_order_finished));
            mBtCheckMoney.setVisibility(View.VISIBLE);
        } else if ("4".equals(mPayStatusBean.getStatus())) {
            mIvOrderState.setImageResource(R.mipmap.one_click_order_cancel);
            mTvOrderState.setText(getResources().getString(R.string.one_click_order_canceled));
        }

        mTvSeller.setText(mPayStatusBean.getMerchant_name());

        // Only a merchant_auth of exactly "1" shows the badge image. Null or any other value hides
        // it.
        if ("1".equals(mPayStatusBean.getMerchant_auth())) {
            mIvSeller.setVisibility(View.VISIBLE);
        } else {
            mIvSeller.setVisibility(View.GONE);
        }

        // The money row is removed entirely when a source is given, rather than left showing a
        // blank or stale total.
        if (!TextUtils.isEmpty(mFrom)) {
            mRlOrderMoney.setVisibility(View.GONE);
        } else {
            mTvOrderMoney.setText(mAllMoney);
        }

        // Each optional row is hidden when its value is null or empty. For example, an empty price
        // view removes the unit-price row instead of showing a blank value.
        if (TextUtils.isEmpty(mPayStatusBean.getPrice_view())) {
            mRlUnitPrice.setVisibility(View.GONE);
        } else {
            mTvUnitPrice.setText(mPayStatusBean.getPrice_view());
        }

        if (TextUtils.isEmpty(mPayStatusBean.getAmount_view())) {
            mRlNum.setVisibility(View.GONE);
        } else {
            mTvNum.setText(mPayStatusBean.getAmount_view());
        }

        if (TextUtils.isEmpty(mPayStatusBean.getOrder_no())) {
            mRlOrderNum.setVisibility(View.GONE);
        } else {
            mTvOrderNum.setText(mPayStatusBean.getOrder_no());
        }

        // A formatting failure is only logged, leaving the order-time text as it was.
        try {
            // getCreate_at() is multiplied by 1000L to turn seconds into the milliseconds the
            // formatter takes, so 1 becomes 1000. The long literal makes the product long, which
            // avoids int overflow for realistic timestamps.
            mTvOrderTime.setText(DateUtil.formattingDate(mPayStatusBean.getCreate_at() * 1000L, DateUtil.defaultDatePattern1));
        } catch (Exception e) {
            L.e(e.toString());
        }
    }
}
