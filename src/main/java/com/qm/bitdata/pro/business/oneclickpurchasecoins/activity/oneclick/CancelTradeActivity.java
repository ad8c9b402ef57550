/*
 * Shows the confirmation screen for cancelling an order and carries the order's details on to the
 * order-state screen once the cancellation succeeds. The screen reads the amount, the pay-status
 * bean and the order number from the Intent that launched it. The back icon and the "no" button
 * just close the screen. The "cancel now" text sends a cancel request carrying the order number.
 * On status 200 the screen closes, posts two EventBus events so listening screens refresh, and
 * opens OrderStateActivity with the same three extras; any other status shows the server message,
 * if it has one.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消交易
 */
public class CancelTradeActivity extends BaseAcyivity {
    private ImageView mIvBack;
    private Button mBtNoCancel;
    private TextView mTvCancelRightNow;
    private String mAllMoney;
    private GetPayStatusBean mPayStatusBean;
    private String mOrderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_trade);
        // Views are bound before the extras are read. The click handler reads the extras only when
        // a click happens, so both are in place by then.
        initView();
        initData();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBtNoCancel = (Button) findViewById(R.id.bt_no_cancel);
        mTvCancelRightNow = (TextView) findViewById(R.id.tv_cancel_right_now);

        mIvBack.setOnClickListener(mOnClickFastListener);
        mBtNoCancel.setOnClickListener(mOnClickFastListener);
        mTvCancelRightNow.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        // If the extras are absent, the three fields stay null and are passed on as null to the
        // request and to the next screen.
        if (getIntent() != null) {
            mAllMoney = getIntent().getStringExtra("allMoney");
            mPayStatusBean = (GetPayStatusBean) getIntent().getSerializableExtra("payStatusBean");
            mOrderNum = getIntent().getStringExtra("order_no");
        }
    }

    /**
     * One listener serves all three views and works out which one was pressed by comparing the
     * clicked view with the stored fields.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {

        @Override
        public void onFastClick(View v) {
            if (v.equals(mBtNoCancel) || v.equals(mIvBack)) {
                finish();
            } else if (v.equals(mTvCancelRightNow)) {//--取消订单
                cancelTrade();
            }
        }
    };

    //--取消订单
    private void cancelTrade() {
        // The server's status code, not the HTTP result, decides whether the cancel went through:
        // only 200 counts as cancelled.
        DialogCallback<BaseResponse<List<Object>>> callback = new DialogCallback<BaseResponse<List<Object>>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<List<Object>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // finish() does not stop this method, so the events and the new screen
                        // still follow. Because this screen is already finishing, Back from the
                        // order-state screen does not return here.
                        finish();
                        EventBus.getDefault().post(new OrderStatusEvent());
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));//刷新我的订单
                        Intent intent = new Intent(CancelTradeActivity.this, OrderStateActivity.class);
                        intent.putExtra("allMoney", mAllMoney);
                        // Passes on the same amount and pay-status bean this screen received, and
                        // the order number, so the next screen shows the order as it now stands.
                        intent.putExtra("payStatusBean", mPayStatusBean);
                        intent.putExtra("order_no", mOrderNum);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        // The order number is the only parameter the cancel request sends.
        HttpParams params = new HttpParams();
        params.put("order_no", mOrderNum);
        HomeRequest.getInstance().cancelOrder(this, params, callback);

    }
}
