/*
 * Binds fund product rows for a list: each row shows name, expected earnings text, duration, tags
 * and a status badge, and a tap on the card opens FundManagerBuyActivity for that fund. The
 * three-argument convert does all the binding. Each call looks the child views up by id from the
 * holder and sets them from one FundManagerBean.ItemBean. Status 2 is the only case that shows a
 * purchased-of-total progress block; any other status hides it, so every bind sets visibility
 * explicitly for reused rows.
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
import com.qm.bitdata.pro.partner.activity.FundManagerBuyActivity;
import com.qm.bitdata.pro.partner.modle.FundManagerBean;
import com.qm.bitdata.pro.view.ExchangeTagView;

import java.util.List;

public class FundManagerAdapter extends BaseQuickAdapter<FundManagerBean.ItemBean, BaseViewHolder> {

    public FundManagerAdapter(List<FundManagerBean.ItemBean> data) {
        super(R.layout.money_manager_money_fund_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundManagerBean.ItemBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, FundManagerBean.ItemBean item, int position) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvEarningsPre = helper.getView(R.id.tvEarningsPre);
        TextView tvPeriod = helper.getView(R.id.tvPeriod);
        TextView tvBuy = helper.getView(R.id.tvBuy);
        ProgressBar progressBar = helper.getView(R.id.progressbar);
        TextView tvTotal = helper.getView(R.id.tvTotal);
        TextView tvPbLeft = helper.getView(R.id.tvPbLeft);
        TextView labelSperator = helper.getView(R.id.labelSperator);
        LinearLayout llayStatus = helper.getView(R.id.llayStatus);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        ExchangeTagView etvTag = helper.getView(R.id.etvTag);
        CardView cvRoot = helper.getView(R.id.cvRoot);
        // The listener is set again on every bind, so a reused card opens the fund it currently
        // shows; the id is passed on as a string.
        cvRoot.setOnClickListener(v -> FundManagerBuyActivity.startActivity(mContext, String.valueOf(item.getId()), item.getItem()));
        tvTitle.setText(item.getName());
        tvEarningsPre.setText(item.getOutput_view());
        tvPeriod.setText(String.valueOf(item.getDuration()));
        // Status 2 takes the user_un_sign_bg drawable and every other status takes user_sign_bg,
        // matching the branch below.
        llayStatus.setBackground(ContextCompat.getDrawable(mContext, item.getStatus() == 2 ? R.drawable.user_un_sign_bg : R.drawable.user_sign_bg));
        etvTag.setTags(item.getTag());
        tvStatus.setText(item.getStatus_view());
        if (item.getStatus() == 2) {
            progressBar.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.VISIBLE);
            labelSperator.setVisibility(View.VISIBLE);
            tvPbLeft.setVisibility(View.VISIBLE);
            tvBuy.setText(String.valueOf(item.getPurchased_amount()));
            tvTotal.setText(String.valueOf(item.getTotal()));
            // Progress is a whole-number percent from integer division, e.g. 37 bought of 120
            // gives 3700 / 120 = 30. When total is 0 the division is skipped, which avoids an
            // ArithmeticException, and setProgress is not called.
            if (item.getTotal() != 0) {
                progressBar.setProgress(item.getPurchased_amount() * 100 / item.getTotal());
            }
        } else {
            progressBar.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            labelSperator.setVisibility(View.GONE);
            tvPbLeft.setVisibility(View.GONE);
        }
    }
}
