/*
 * Shows the details of one hash-rate order. A caller either passes a ready detail bean through the
 * Intent, and it is rendered at once, or passes only an order id, and the detail is fetched with
 * PartnerRequest. Both paths end in loadUIData, which fills the top summary view and the middle
 * detail view. A failed fetch shows the server message or the error text, and code 20106 sends the
 * user to the login screen and closes this one.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.partner.modle.HashRateOrderDetailBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.FundManager.DetailTopInfoView;
import com.qm.bitdata.pro.view.FundManager.HashRateMiddleDetailView;

import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class HashRateOrderDetailActivity extends BaseAcyivity {

    private int mCurrentPosition = 0;

    private static final String TAG = "HashRateDetailActivity";

    private DetailTopInfoView clDetialTop;
    private HashRateMiddleDetailView hashRateMiddle;

    private static final String PARMS_ORDER_ID = "parms_order_id";
    private static final String PARMS_ORDER_DETAIL = "parms_order_detail";

    private String orderId;
    private HashRateOrderDetailBean orderDetail;

    /**
     * With only the id extra, getParcelableExtra in initView returns null, so the screen always
     * loads the detail over the network.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, HashRateOrderDetailActivity.class);
        intent.putExtra(PARMS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Passing the bean as a Parcelable extra skips the network request, because initView renders
     * it directly.
     */
    public static void startActivity(Context context,String orderId,HashRateOrderDetailBean detail) {
        Intent intent = new Intent(context,HashRateOrderDetailActivity.class);
        intent.putExtra(PARMS_ORDER_ID,orderId);
        intent.putExtra(PARMS_ORDER_DETAIL,detail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView runs, since initView looks up every view
        // with findViewById.
        setContentView(R.layout.activity_hash_rate_detail);
        initView();
        // initView assigns the inherited mToolBar field before this call.
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow closes the screen, but the item is still handed to the superclass, and
        // its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        orderId = getIntent().getStringExtra(PARMS_ORDER_ID);
        orderDetail = getIntent().getParcelableExtra(PARMS_ORDER_DETAIL);

        mToolBar = findViewById(R.id.toolbar);
        clDetialTop = findViewById(R.id.clDetialTop);

        hashRateMiddle = findViewById(R.id.hashRateMiddle);
        // The show type is set here, before any path reaches loadUIData, so setData always runs
        // with the order-detail mode already chosen.
        hashRateMiddle.setShowType(HashRateMiddleDetailView.ShowType.OrderDetail);

        // Exactly one load path runs: the bean passed in the Intent, or a fetch keyed by orderId.
        if (null != orderDetail) {
            loadUIData(orderDetail);
        } else {
            getOrderDetail();
        }

    }

    /**
     * Nearly every field is read through getOrder(), so the bean must carry a non-null order; on
     * the network path a failure here is caught and logged by onSuccess.
     */
    private void loadUIData(HashRateOrderDetailBean detailBean) {

        L.i(TAG, "loadUIData:" + GsonConvertUtil.toJson(detailBean));

        clDetialTop.setBuyNum(detailBean.getOrder().getPurchase_quantity());
        // Each label is a localized format string filled with a unit or coin name from the bean,
        // and the matching value is set beside it.
        clDetialTop.setBuyLabel(String.format(Locale.getDefault(), getString(R.string.money_buy_label_format), detailBean.getOrder().getPurchase_quantity_unit_view()));

        clDetialTop.setItemTitle(detailBean.getName());

        clDetialTop.setLeftValue(detailBean.getOrder().getOutput_coin_expected());
        clDetialTop.setLeftLabel(String.format(Locale.getDefault(), getString(R.string.money_predict_day_out), detailBean.getOutput_coin_view()));

        clDetialTop.setMiddleValue(detailBean.getOrder().getYesterday_income());
        clDetialTop.setMiddleLabel(String.format(Locale.getDefault(), getString(R.string.money_yesterday_out), detailBean.getOrder().getOutput_coin_view()));

        clDetialTop.setRightValue(detailBean.getOrder().getSummary_income());
        clDetialTop.setRightLabel(String.format(Locale.getDefault(), getString(R.string.money_total_out), detailBean.getOrder().getOutput_coin_view()));

        clDetialTop.setOrderId(detailBean.getOrder().getOrder_id());

        clDetialTop.setStatus(detailBean.getStatus_view());
        // A status of "2" selects the un-sign background, and any other value selects the sign
        // background, null included; calling equals on the literal cannot throw on a null status.
        clDetialTop.setStatusBackground(ContextCompat.getDrawable(HashRateOrderDetailActivity.this, "2".equals(detailBean.getStatus()) ? R.drawable.user_un_sign_bg : R.drawable.user_sign_bg));

        hashRateMiddle.setData(detailBean);

    }

    private void getOrderDetail() {
        DialogCallback<BaseResponse<HashRateOrderDetailBean>> callback = new DialogCallback<BaseResponse<HashRateOrderDetailBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<HashRateOrderDetailBean> response, Call call, Response response1) {
                try {
                    // Only status 200 with non-null data stores and renders the bean. A 200 with
                    // null data changes nothing, and any other status without code 20106 or a
                    // message is ignored silently.
                    if (response.status == 200) {
                        if (response.data != null) {
                            orderDetail = response.data;
                            loadUIData(orderDetail);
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
                // The base callback handles the error first, then the exception text is shown as a
                // toast.
                super.onError(call, response, e);
                showToast(e.getMessage());
            }


        };


        // The request uses the logged-in account and the orderId read from the Intent, and its
        // result arrives in the callback above.
        PartnerRequest.getInstance().getPartnerOrderDetail(HashRateOrderDetailActivity.this, ConstantInstance.getInstance().getAccountUserLogin(), orderId, callback);
    }
}
