/*
 * Shows a purchase receipt after an order is placed: the order id from the intent appears at once,
 * and the other fields fill in when the order detail fetched by that id arrives. Confirming opens
 * FundOrderDetailActivity with the id and whatever detail has loaded. Every exit path (confirm,
 * back key, leftBack) posts the "msg_partner_order_flow_close" event on EventBus before the
 * activity ends.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.modle.FundOrderDetailBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买成功界面
 */
public class FundOrderSuccessActivity extends BaseAcyivity {

    private static final String TAG = "FundOrderSuccessActivit";

    private Button btnConfirm;
    private TradeTwoInfoText ttitProjectName; //项目名称
    private TradeTwoInfoText ttitBuyNum; //购买数量
    private TradeTwoInfoText ttitExceptYear; //预期年化
    private TradeTwoInfoText ttitInterestTime; //起息日期
    private TradeTwoInfoText ttitUnlockTime; //解锁日期
    private TradeTwoInfoText ttitOrderId; //订单号

    private FundOrderDetailBean orderDetail;
    private String orderId;
    /**
     * This extra key belongs only to startSuccessActivit and initView here;
     * FundOrderDetailActivity uses a different key.
     */
    private static final String PARAMS_ORDER_ID = "params_order_id";

    public static void startSuccessActivit(Context context, String orderId) {
        Intent intent = new Intent(context, FundOrderSuccessActivity.class);
        intent.putExtra(PARAMS_ORDER_ID, orderId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        setCustomTitle("");
        initView();
    }

    private void initView() {
        orderId = getIntent().getStringExtra(PARAMS_ORDER_ID);

        btnConfirm = findViewById(R.id.btnConfirm);
        ttitProjectName = findViewById(R.id.ttitProjectName);
        ttitBuyNum = findViewById(R.id.ttitBuyNum);
        ttitExceptYear = findViewById(R.id.ttitExceptYear);
        ttitInterestTime = findViewById(R.id.ttitInterestTime);
        ttitUnlockTime = findViewById(R.id.ttitUnlockTime);
        ttitOrderId = findViewById(R.id.ttitOrderId);

        // The order id comes straight from the intent, so this row is filled even if the detail
        // request fails.
        ttitOrderId.rightTextView().setText(orderId);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderDetail is null if the request has not yet succeeded, and then the detail
                // screen fetches the order by id itself.
                FundOrderDetailActivity.startActivity(context, orderId, orderDetail);
                // The close event is posted before finish, so the whole order flow can react as
                // this screen leaves.
                EventBus.getDefault().post(new MessageEvent("msg_partner_order_flow_close"));
                finish();
            }
        });

        getOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {

        DialogCallback callback = new DialogCallback<BaseResponse<FundOrderDetailBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<FundOrderDetailBean> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        if (data.data != null) {
                            // The detail is kept so the confirm button can pass it on and spare
                            // the detail screen a second request.
                            orderDetail = data.data;

                            // Shows the quantity, with trailing zeros removed, then the unit,
                            // separated by a space.
                            ttitBuyNum.rightTextView().setText(String.format(Locale.getDefault(), "%s %s",
                                    StringUtils.stripTrailingZeros(orderDetail.getOrder().getPurchase_quantity()),
                                    orderDetail.getOrder().getPurchase_quantity_unit_view()));
                            ttitExceptYear.rightTextView().setText(orderDetail.getOutput_view());
                            ttitInterestTime.rightTextView().setText(orderDetail.getProduction_time());
                            ttitUnlockTime.rightTextView().setText(orderDetail.getEnd_time());
                            ttitProjectName.rightTextView().setText(orderDetail.getName());
                        }
                    } else {
                        // A non-200 status leaves the rows blank and shows the server message only
                        // if it is non-empty.
                        if (!TextUtils.isEmpty(data.message)) showToast(data.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        };

        PartnerRequest.getInstance().getPartnerOrderDetail(FundOrderSuccessActivity.this, ConstantInstance.getInstance().getAccountUserLogin(),
                orderId, callback);
    }

    @Override
    public void onBackPressed() {
        // Posts the same close event as the confirm button, so leaving with the back key closes
        // the flow in the same way.
        EventBus.getDefault().post(new MessageEvent("msg_partner_order_flow_close"));
        super.onBackPressed();
    }

    @Override
    protected void leftBack() {
        EventBus.getDefault().post(new MessageEvent("msg_partner_order_flow_close"));
        super.leftBack();
    }
}
