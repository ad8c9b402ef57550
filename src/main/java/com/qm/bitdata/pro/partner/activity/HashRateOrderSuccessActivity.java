/*
 * Confirms a completed hash-rate purchase: it fetches the order by the id passed in the Intent and
 * fills a set of label/value rows. Leaving the screen posts a "msg_partner_order_flow_close"
 * MessageEvent on the default EventBus, so any subscriber can close the rest of the purchase flow.
 * It leaves by the confirm button, by the system back key or by the toolbar back arrow. The
 * confirm button also opens the order detail screen before finishing.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.modle.HashRateOrderDetailBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HashRateOrderSuccessActivity extends BaseAcyivity {

    private static final String PARAMS_ORDER_ID = "params_order_id";
    private static final String TAG = "HashRateOrderSuccessAct";

    private Button btnConfirm;

    /**
     * Each row is a two-text view; mostly only the right text is set, but the hash-rate total row
     * also rewrites its left label with the unit.
     */
    private TradeTwoInfoText ttitOrderId, ttidPeriodDay, ttitHashRateTotal, ttitPayCoinType, ttitPayAccount, ttitBuyNum, ttitProjectName;

    private HashRateOrderDetailBean orderDetail;
    private String orderId;

    public static void startOrderSuccessActivity(Context context, String orderId) {
        Intent intent = new Intent(context, HashRateOrderSuccessActivity.class);
        intent.putExtra(PARAMS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_rate_order_success);
        initView();
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing the home arrow through the overridden leftBack makes it post the same close
            // event as the back key.
            leftBack();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        orderId = getIntent().getStringExtra(PARAMS_ORDER_ID);
        btnConfirm = findViewById(R.id.btnConfirm);
        mToolBar = findViewById(R.id.toolbar);

        ttitOrderId = findViewById(R.id.ttitOrderId);
        ttidPeriodDay = findViewById(R.id.ttidPeriodDay);

        ttitHashRateTotal = findViewById(R.id.ttitHashRateTotal);
        ttitPayCoinType = findViewById(R.id.ttitPayCoinType);

        ttitPayAccount = findViewById(R.id.ttitPayAccount);
        ttitBuyNum = findViewById(R.id.ttitBuyNum);

        ttitProjectName = findViewById(R.id.ttitProjectName);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is passed, so the detail screen fetches the order again instead of
                // reusing orderDetail. The detail screen is started before the close event is
                // posted and this screen finishes.
                HashRateOrderDetailActivity.startActivity(context, orderId);
                EventBus.getDefault().post(new MessageEvent("msg_partner_order_flow_close"));
                finish();
            }
        });
        // The fetch runs last, after every row is bound, because onSuccess writes straight into
        // these fields.
        getOrderDetail();
    }

    private void getOrderDetail() {
        DialogCallback<BaseResponse<HashRateOrderDetailBean>> callback = new DialogCallback<BaseResponse<HashRateOrderDetailBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<HashRateOrderDetailBean> response, Call call, Response response1) {
                try {
                    // A 200 with null data leaves the rows unchanged, and any other status without
                    // code 20106 or a message shows nothing.
                    if (response.status == 200) {
                        if (response.data != null) {
                            orderDetail = response.data;

                            ttitOrderId.rightTextView().setText(orderDetail.getOrder().getOrder_id());
                            ttidPeriodDay.rightTextView().setText(orderDetail.getDuration());

                            ttitHashRateTotal.rightTextView().setText(orderDetail.getOrder().getSum_computer_power());
                            // The left label is a format string filled with the computing-power
                            // unit, so the title carries the unit and the right text carries the
                            // number.
                            ttitHashRateTotal.leftTextView().setText(String.format(Locale.getDefault(), getString(R.string.money_hashrate_total_2), orderDetail.getComputing_power_unit()));

                            ttitPayCoinType.rightTextView().setText(orderDetail.getPay_coin_view());
                            // The pay account is a fixed resource string, not a value from the
                            // response.
                            ttitPayAccount.rightTextView().setText(getString(R.string.assets_detail_partner_account));
                            // Quantity and unit are joined with one space: quantity 10 and unit
                            // view X give "10 X".
                            ttitBuyNum.rightTextView().setText(String.format(Locale.getDefault(), "%s %s", orderDetail.getOrder().getPurchase_quantity(), orderDetail.getOrder().getPurchase_quantity_unit_view()));
                            ttitProjectName.rightTextView().setText(orderDetail.getName());

                        }
                    } else if (response.code == 20106) {
                        // session expired: go to login
                        startActivity(new Intent(context, LoginRegistActivity.class));
                        finish();
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(TAG, e.getMessage());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The base callback runs first, then the exception message is shown as a toast.
                showToast(e.getMessage());
            }


        };

        PartnerRequest.getInstance().getPartnerOrderDetail(HashRateOrderSuccessActivity.this, ConstantInstance.getInstance().getAccountUserLogin(), orderId, callback);
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super finishes the activity, so it goes out while this screen
        // is still alive.
        EventBus.getDefault().post(new MessageEvent("msg_partner_order_flow_close"));
        super.onBackPressed();
    }

    @Override
    protected void leftBack() {
        EventBus.getDefault().post(new MessageEvent("msg_partner_order_flow_close"));
        super.leftBack();
    }
}
