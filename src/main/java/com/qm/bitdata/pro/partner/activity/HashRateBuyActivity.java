/*
 * The load path matches the fund page: the intent carries the product id and kind,
 * loadProductDetail fetches the product and loadDetailToUI fills the views. After that the amount
 * field drives the page. Each edit parses amount and calls calculate, which writes the total hash
 * rate, management fee and payment into the views and into manageCost and realPay. The click
 * handler checks amount against the product's limits and passes those stored figures unchanged to
 * the confirm screen, so the numbers sent are the numbers shown. An EventBus close message ends
 * the page.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.modle.HashRateDetailBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.FundManager.HashRateMiddleDetailView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 算力产品详情与购买数量
 * Shows one hash-rate product (partner/product/detail), lets the user pick how many units to buy
 * and hands the order on to HashRateOrderConfirmActivity.
 */
public class HashRateBuyActivity extends BaseAcyivity {

    private static final String TAG = "HashRateBuyActivity";
    private static final String PARAMS_PRODUCT_ID = "params_product_id";
    private static final String PARAMS_ITEM = "params_item";

    private String productId;
    private String item;
    private HashRateDetailBean detailBean;

    private HashRateMiddleDetailView hashRateMiddle;
    private EditText etAmount;
    private TextView tvUnitPrice, tvHashRateTotal, tvManagerCost, tvRealPay;
    private Button btnBuy;

    /**
     * Holds the last parsed value of etAmount. It is 0 when the field is empty or not a number.
     */
    private int amount;
    /**
     * manageCost and realPay keep the result of the last calculate, and the click handler reads
     * them. Both start at zero.
     */
    private BigDecimal manageCost = BigDecimal.ZERO;
    private BigDecimal realPay = BigDecimal.ZERO;

    /**
     * @param productId 产品Id
     * @param item      产品类型
     */
    public static void startActivity(Context context, String productId, String item) {
        Intent intent = new Intent(context, HashRateBuyActivity.class);
        intent.putExtra(PARAMS_PRODUCT_ID, productId);
        intent.putExtra(PARAMS_ITEM, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_rate_buy);
        setCustomTitle("");
        productId = getIntent().getStringExtra(PARAMS_PRODUCT_ID);
        item = getIntent().getStringExtra(PARAMS_ITEM);
        initView();
        loadProductDetail();
    }

    private void initView() {
        hashRateMiddle = findViewById(R.id.hashRateMiddle);
        etAmount = findViewById(R.id.etAmount);
        tvUnitPrice = findViewById(R.id.tvUnitPrice);
        tvHashRateTotal = findViewById(R.id.tvHashRateTotal);
        tvManagerCost = findViewById(R.id.tvManagerCost);
        tvRealPay = findViewById(R.id.tvRealPay);
        btnBuy = findViewById(R.id.btnBuy);

        // The middle view is switched to its product-detail layout before any data reaches it.
        hashRateMiddle.setShowType(HashRateMiddleDetailView.ShowType.ProductDetail);
        btnBuy.setEnabled(false);
        btnBuy.setOnClickListener(clickListener);

        // onTextChanged runs on every edit, including the setText in loadDetailToUI, so the
        // figures are recomputed as soon as the product arrives.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Blank text after trimming, text that is not a number and a value beyond int
                    // range all throw, and each becomes 0. A minus sign still parses, and the
                    // bounds check on click rejects the result.
                    amount = s.length() == 0 ? 0 : Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                // calculate does nothing until detailBean is set, so edits made before the reply
                // only update amount.
                calculate();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent event) {
        // The base class handles the event first.
        super.Event(event);
        // The order flow closes every page of it once the order is done.
        if ("msg_partner_order_flow_close".equals(event.getMessage())) {
            finish();
        }
    }

    private void loadDetailToUI(HashRateDetailBean bean) {
        setCustomTitle(bean.getName());
        hashRateMiddle.setData(bean);
        tvUnitPrice.setText(String.format(Locale.getDefault(), "%s %s", bean.getPay_coin_price(), bean.getPay_coin_view()));
        // The hint reads "min - max", for example "1 - 50". The click handler also shows it as the
        // error toast.
        etAmount.setHint(String.format(Locale.getDefault(), "%d - %d", bean.getMin_quantity(), bean.getMax_quantity()));
        // Only a product on sale (status 2) can be bought.
        btnBuy.setEnabled(bean.getStatus() == 2);
        // A default_quantity of 0 or less falls back to the minimum. For example, default 0 and
        // minimum 5 put "5" into the field.
        int startAmount = bean.getDefault_quantity() > 0 ? bean.getDefault_quantity() : bean.getMin_quantity();
        // setText fires the TextWatcher, so this line also runs the first calculate. That works
        // only because detailBean is assigned before loadDetailToUI is called.
        etAmount.setText(String.valueOf(startAmount));
    }

    /**
     * The cost is the pay-coin price times the amount, the management fee is that cost times the
     * service rate, and the sum is what the order will take from the partner account.
     */
    private void calculate() {
        if (detailBean == null) {
            return;
        }
        // For example, amount 3 and computing_power 10 give a total of 30, shown with the unit
        // text.
        int totalHashRate = amount * detailBean.getComputing_power();
        tvHashRateTotal.setText(String.format(Locale.getDefault(), "%d %s", totalHashRate, detailBean.getComputing_power_unit()));
        try {
            // For example, price 2.5 and amount 4 give a cost of 10.0. A rate of 0.05 gives a fee
            // of 0.5000 after setScale(4), and the payment is 10.5000.
            BigDecimal cost = new BigDecimal(detailBean.getPay_coin_price()).multiply(new BigDecimal(amount));
            // An empty service rate means no fee, so the payment equals the cost.
            BigDecimal rate = TextUtils.isEmpty(detailBean.getService_rate()) ? BigDecimal.ZERO : new BigDecimal(detailBean.getService_rate());
            manageCost = cost.multiply(rate).setScale(4, RoundingMode.HALF_UP);
            realPay = cost.add(manageCost);
        } catch (Exception e) {
            L.e(TAG, "calculate_ex:" + e.getMessage());
            manageCost = BigDecimal.ZERO;
            realPay = BigDecimal.ZERO;
        }
        // stripTrailingZeros with toPlainString turns 10.5000 into "10.5" and 100.0000 into "100"
        // rather than "1E+2".
        tvManagerCost.setText(String.format(Locale.getDefault(), "%s %s",
                manageCost.stripTrailingZeros().toPlainString(), detailBean.getPay_coin_view()));
        tvRealPay.setText(String.format(Locale.getDefault(), "%s %s",
                realPay.stripTrailingZeros().toPlainString(), detailBean.getPay_coin_view()));
    }

    private final OnClickFastListener clickListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(btnBuy) && detailBean != null) {
                // The amount must lie within the product's limits.
                if (amount < detailBean.getMin_quantity() || amount > detailBean.getMax_quantity()) {
                    showToast(etAmount.getHint().toString());
                    return;
                }
                HashRateOrderConfirmActivity.HashRateOrderConfirm confirm = new HashRateOrderConfirmActivity.HashRateOrderConfirm();
                confirm.setItemType(item);
                confirm.setProductId(String.valueOf(detailBean.getId()));
                confirm.setAmount(String.valueOf(amount));
                // These are the last calculated figures, formatted the same way as on screen.
                confirm.setRealPay(realPay.stripTrailingZeros().toPlainString());
                confirm.setManageCost(manageCost.stripTrailingZeros().toPlainString());
                confirm.setProductName(detailBean.getName());
                // The paying account is always the partner account, taken from a string resource.
                confirm.setAccountName(getString(R.string.assets_detail_partner_account));
                confirm.setPayCoinType(detailBean.getPay_coin_view());
                // Recomputed the same way as in calculate, so it matches the displayed total.
                confirm.setTotalHashRate(String.valueOf(amount * detailBean.getComputing_power()));
                confirm.setPeriod(String.valueOf(detailBean.getDuration()));
                confirm.setComputing_power_unit(detailBean.getComputing_power_unit());
                confirm.setComputing_power_unit_short(detailBean.getComputing_power_unit_short());
                HashRateOrderConfirmActivity.startConfirmActivity(HashRateBuyActivity.this, confirm);
            }
        }
    };

    private void loadProductDetail() {
        // Without both extras no request is sent and the buy button stays off.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(item)) {
            L.e(TAG, "产品Id为空：productId:" + productId + ", item:" + item);
            return;
        }
        DialogCallback<BaseResponse<HashRateDetailBean>> callback = new DialogCallback<BaseResponse<HashRateDetailBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<HashRateDetailBean> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        if (response.data != null) {
                            // Assigning detailBean before loadDetailToUI lets the setText inside
                            // it trigger a full calculate.
                            detailBean = response.data;
                            loadDetailToUI(detailBean);
                        }
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    // A failure while drawing is logged only. Views already set keep their values.
                    L.e(TAG, "loadProductDetail_ex:" + e.getMessage());
                }
            }
        };
        PartnerRequest.getInstance().getPartnerProductDetail(this, item, productId, callback);
    }
}
