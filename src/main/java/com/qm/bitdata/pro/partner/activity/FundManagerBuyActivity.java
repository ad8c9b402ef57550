/*
 * startActivity puts the product id and kind into the intent, and onCreate reads them back, binds
 * the views, keeps the buy button off and starts loadProductDetail. A successful reply is kept in
 * detailBean and drawn by loadDetailToUI, which turns the button on only for a product on sale. A
 * click then copies detailBean's fields, plus the kind taken from the intent, into a ConfirmData
 * for the next screen. The page stays open until the order flow's close message arrives on the
 * EventBus.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.modle.FundManagerDetailBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.FundManager.LockPeriodView;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 理财产品详情
 * Shows one fund product (partner/product/detail) and hands it on to
 * FundManagerBuyConfirmActivity, where the amount is entered.
 */
public class FundManagerBuyActivity extends BaseAcyivity {

    private static final String TAG = "FundManagerBuyActivity";
    private static final String PARAMS_PRODUCT_ID = "params_product_id";
    private static final String PARAMS_ITEM = "params_item";

    private String productId;
    private String item;
    private FundManagerDetailBean detailBean;

    private TradeTwoInfoText ttitExceptYear, ttitPeriod, ttitMinBuy, ttitMaxBuy, ttitManagerCost, ttitPayCoinType;
    private LockPeriodView itemLockPeriod;
    private Button btnBuy;

    /**
     * @param productId 产品Id
     * @param item      产品类型
     */
    public static void startActivity(Context context, String productId, String item) {
        // onCreate reads the two extras back under these same keys, so the keys must stay in step.
        Intent intent = new Intent(context, FundManagerBuyActivity.class);
        intent.putExtra(PARAMS_PRODUCT_ID, productId);
        intent.putExtra(PARAMS_ITEM, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_manager_buy);
        // The title stays blank until loadDetailToUI sets it to the product name.
        setCustomTitle("");
        productId = getIntent().getStringExtra(PARAMS_PRODUCT_ID);
        item = getIntent().getStringExtra(PARAMS_ITEM);

        ttitExceptYear = findViewById(R.id.ttitExceptYear);
        ttitPeriod = findViewById(R.id.ttitPeriod);
        ttitMinBuy = findViewById(R.id.ttitMinBuy);
        ttitMaxBuy = findViewById(R.id.ttitMaxBuy);
        ttitManagerCost = findViewById(R.id.ttitManagerCost);
        ttitPayCoinType = findViewById(R.id.ttitPayCoinType);
        itemLockPeriod = findViewById(R.id.itemLockPeriod);
        btnBuy = findViewById(R.id.btnBuy);
        // The button stays off until a detail reply arrives. If the extras are missing or the
        // request fails, it never turns on.
        btnBuy.setEnabled(false);
        btnBuy.setOnClickListener(clickListener);

        loadProductDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent event) {
        // The base class handles the event first, so its own reactions still run on this page.
        super.Event(event);
        // The order flow closes every page of it once the order is done.
        if ("msg_partner_order_flow_close".equals(event.getMessage())) {
            finish();
        }
    }

    private void loadDetailToUI(FundManagerDetailBean bean) {
        setCustomTitle(bean.getName());
        ttitExceptYear.rightTextView().setText(bean.getOutput_view());
        ttitPeriod.rightTextView().setText(String.valueOf(bean.getDuration()));
        // %d needs min_quantity to be an integral number. A minimum of 100 shows as "100" followed
        // by a space and the pay-coin text.
        ttitMinBuy.rightTextView().setText(String.format(Locale.getDefault(), "%d %s", bean.getMin_quantity(), bean.getPay_coin_view()));
        ttitMaxBuy.rightTextView().setText(String.format(Locale.getDefault(), "%d %s", bean.getMax_quantity(), bean.getPay_coin_view()));
        ttitManagerCost.rightTextView().setText(bean.getService_rate_view());
        ttitPayCoinType.rightTextView().setText(bean.getPay_coin_view());
        itemLockPeriod.setValue(bean.getStart_time(), bean.getProduction_time(), bean.getEnd_time());
        // Only a product on sale (status 2) can be bought.
        btnBuy.setEnabled(bean.getStatus() == 2);
    }

    private final OnClickFastListener clickListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // detailBean is null until the first successful reply, so a click before then does
            // nothing.
            if (v.equals(btnBuy) && detailBean != null) {
                FundManagerBuyConfirmActivity.ConfirmData confirmData = new FundManagerBuyConfirmActivity.ConfirmData();
                confirmData.setName(detailBean.getName());
                // The ids are numeric in the bean but travel to the confirm screen as strings.
                confirmData.setCoinId(String.valueOf(detailBean.getPay_coin_id()));
                confirmData.setPayCoinType(detailBean.getPay_coin_view());
                confirmData.setInComeStartTime(detailBean.getProduction_time());
                confirmData.setUnLockTime(detailBean.getEnd_time());
                confirmData.setExceptPercent(detailBean.getOutput_view());
                confirmData.setMaxBuyNum(detailBean.getMax_quantity());
                confirmData.setMinBuyNum(detailBean.getMin_quantity());
                confirmData.setManagerCostPer(detailBean.getService_rate());
                // The kind comes from the intent extra, not from the reply, while the product id
                // comes from the reply's id.
                confirmData.setItemType(item);
                confirmData.setProductId(String.valueOf(detailBean.getId()));
                FundManagerBuyConfirmActivity.startConfirmActivity(FundManagerBuyActivity.this, confirmData);
            }
        }
    };

    private void loadProductDetail() {
        // The request needs both the id and the kind. Without either it is never sent and the page
        // stays empty, with a log line.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(item)) {
            L.e(TAG, "产品Id为空：productId:" + productId + ", item:" + item);
            return;
        }
        DialogCallback<BaseResponse<FundManagerDetailBean>> callback = new DialogCallback<BaseResponse<FundManagerDetailBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<FundManagerDetailBean> response, Call call, Response response2) {
                try {
                    // A 200 reply with null data changes nothing. Any other status shows the
                    // server's message, if there is one.
                    if (response.status == 200) {
                        if (response.data != null) {
                            detailBean = response.data;
                            loadDetailToUI(detailBean);
                        }
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(TAG, "loadProductDetail_ex:" + e.getMessage());
                }
            }
        };
        // The kind is passed before the product id.
        PartnerRequest.getInstance().getPartnerProductDetail(this, item, productId, callback);
    }
}
