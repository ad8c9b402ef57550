/*
 * Binds research-report items to rows with logo, coin name, risk, popularity, potential and score
 * texts, plus a download cell whose label follows the item's type. Taps on that cell reach the
 * base adapter's child click callback.
 */
package com.qm.bitdata.pro.business.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.modle.ResearchReportModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class ResearchReportAdapter extends BaseQuickAdapter<ResearchReportModle.ModleData, BaseViewHolder> {

    private Context context;

    public ResearchReportAdapter(List<ResearchReportModle.ModleData> data, Context context) {
        super(R.layout.item_research_report_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResearchReportModle.ModleData item) {
        // Registered on every bind, whatever the type, so the cell is clickable in all three
        // states.
        helper.addOnClickListener(R.id.down_tv);
        // Type 0 and type 1 each get their own label, and any other value, negative included, gets
        // the third.
        if (item.getType() == 0) {
            helper.setText(R.id.down_tv, "下载报告");
        } else if (item.getType() == 1) {
            helper.setText(R.id.down_tv, "下载中...");
        } else {
            helper.setText(R.id.down_tv, "查看报告");
        }
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
        helper.setText(R.id.name_tv, item.getCoin_base());
        helper.setText(R.id.risk_tv, item.getRisk_view());
        helper.setText(R.id.popularity_tv, item.getPopularity_view());
        helper.setText(R.id.potential_tv, item.getPotential_view());
        helper.setText(R.id.score_tv, item.getScore());
    }

    /**
     * Left empty; binding happens in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResearchReportModle.ModleData item, int positions) {

    }
}
