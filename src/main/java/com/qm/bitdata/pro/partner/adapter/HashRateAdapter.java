/*
 * Binds hash-rate product rows: name, expected output with its coin, pay price, a unit price in
 * dollars or CNY, duration, a status badge and, for status 2, a purchased-of-total progress block.
 * The price and expected-output labels are built by putting a computing-power unit such as "10TH/"
 * plus a resource string into format resources. The language set through setCurrentLanguage picks
 * the price currency at bind time. A tap on the card opens HashRateBuyActivity with the item's id
 * and item value, both as strings.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.activity.HashRateBuyActivity;
import com.qm.bitdata.pro.partner.modle.HashRateListBean;

import java.util.List;
import java.util.Locale;

/**
 * 算力
 */
public class HashRateAdapter extends BaseQuickAdapter<HashRateListBean.ItemBean, BaseViewHolder> {
    private String mUnitSign;
    /**
     * Compared with "en" on every bind; null or any other value selects the CNY price.
     */
    private String currentLanguage;

    public HashRateAdapter(List<HashRateListBean.ItemBean> data) {
        super(R.layout.money_manager_calculate_item, data);
    }

    public void setUnitSign(String unitSign) {
        mUnitSign = unitSign;
    }

    /**
     * Only affects rows bound after the call; the adapter does not refresh itself, so set it
     * before data is shown or notify the adapter afterwards.
     */
    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashRateListBean.ItemBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, HashRateListBean.ItemBean item, int position) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvExpectOutput = helper.getView(R.id.tvExpectOutput);
        TextView tvFlowPrice = helper.getView(R.id.tvFlowPriceMiddle);
        TextView tvOutUnit = helper.getView(R.id.tvOutUnit);
        TextView labelPrice = helper.getView(R.id.labelPrice);
        TextView labelexpectOutput = helper.getView(R.id.labelExpectOutput);
        TextView tvFlow = helper.getView(R.id.tvFlow);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvPeriod = helper.getView(R.id.tvPeriod);
        TextView tvBuy = helper.getView(R.id.tvBuy);
        TextView tvTotal = helper.getView(R.id.tvTotal);
        TextView tvPbLeft = helper.getView(R.id.tvPbLeft);
        TextView labelSperator = helper.getView(R.id.labelSperator);
        TextView tvPbRightUtil = helper.getView(R.id.tvPbRightUtil);
        LinearLayout llayStatus = helper.getView(R.id.llayStatus);
        ProgressBar progressBar = helper.getView(R.id.progressbar);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        CardView cvRoot = helper.getView(R.id.cvRoot);
        cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashRateBuyActivity.startActivity(mContext, String.valueOf(item.getId()), String.valueOf(item.getItem()));
            }
        });
        tvOutUnit.setText(item.getOutput_coin_view());
        tvTitle.setText(item.getName());
        tvExpectOutput.setText(String.valueOf(item.getOutput_view()));
        // Joins price and coin label with no separator, e.g. "0.5" and "BTC" give "0.5BTC".
        tvPrice.setText(String.format(Locale.getDefault(), "%s%s", item.getPay_coin_price(), item.getPay_coin_view()));
        // English shows the dollar unit price after a "$"; every other language shows the CNY unit
        // price and a literal suffix before the ≈ sign.
        if ("en".equals(currentLanguage)) {
            tvFlow.setText("$" + item.getUnit_price());
            tvFlowPrice.setText("≈");
        } else {
            tvFlow.setText(item.getUnit_price_cny());
            tvFlowPrice.setText("元≈");
        }
        // With computing power 10 and short unit "TH", flowSign is "10TH/" and ecPriceTitle
        // appends the money_buy_and_total_unit string to it; the same title feeds both labels
        // below.
        String flowSign = item.getComputing_power() + item.getComputing_power_unit_short() + "/";
        String ecPriceTitle = flowSign + mContext.getString(R.string.money_buy_and_total_unit);
        labelPrice.setText(String.format(Locale.getDefault(), mContext.getString(R.string.money_price_format), ecPriceTitle));
        labelexpectOutput.setText(String.format(Locale.getDefault(), mContext.getString(R.string.money_predict_day_out), ecPriceTitle));
        tvBuy.setText(String.valueOf(item.getPurchased_amount()));
        tvTotal.setText(String.valueOf(item.getTotal()));
        tvPeriod.setText(String.valueOf(item.getDuration()));
        llayStatus.setBackground(ContextCompat.getDrawable(mContext, item.getStatus() == 2 ? R.drawable.user_un_sign_bg : R.drawable.user_sign_bg));
        tvStatus.setText(item.getStatus_view());
        // Only status 2 shows the progress block, including the right-hand unit view. Both
        // branches set every visibility because views are reused from earlier rows.
        if (item.getStatus() == 2) {
            progressBar.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.VISIBLE);
            tvPbLeft.setVisibility(View.VISIBLE);
            tvPbRightUtil.setVisibility(View.VISIBLE);
            labelSperator.setVisibility(View.VISIBLE);
            tvBuy.setText(String.valueOf(item.getPurchased_amount()));
            tvTotal.setText(String.valueOf(item.getTotal()));
            // Integer percent, e.g. 45 of 60 gives 4500 / 60 = 75; a zero total skips setProgress
            // rather than dividing by zero.
            if (item.getTotal() != 0) {
                progressBar.setProgress(item.getPurchased_amount() * 100 / item.getTotal());
            }
        } else {
            progressBar.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            tvPbLeft.setVisibility(View.GONE);
            tvPbRightUtil.setVisibility(View.GONE);
            labelSperator.setVisibility(View.GONE);
        }

    }

}
