/*
 * Binds rating-detail entries to rows with a logo, name, score, date and a detail cell. The cell
 * depends on the item's url and on the id passed at construction. With a url it shows the
 * look-details text and takes clicks. Without one it shows either a fixed English label that takes
 * clicks or a no-report text, and registers no click for the no-report text.
 */
package com.qm.bitdata.pro.business.information.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.modle.ProjectRatingDetailModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;

import java.util.List;

public class ProjectRatingDetailAdapter extends BaseQuickAdapter<ProjectRatingDetailModle.ListBean, BaseViewHolder> {

    private Context context;

    /**
     * Fixed for the adapter's lifetime; compared with "14" to pick the empty-url label.
     */
    private String id;

    public ProjectRatingDetailAdapter(List<ProjectRatingDetailModle.ListBean> data, Context context, String id) {
        super(R.layout.item_pr_detail_layout, data);
        this.context = context;
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectRatingDetailModle.ListBean item) {

        TextView lookDetailTv = helper.getView(R.id.look_detail);

        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);


        if (TextUtils.isEmpty(item.getUrl())){
            // The stored language defaults to "zh" here, so only an explicit "en" setting together
            // with id "14" gives the clickable English label.
            if ("14".equals(id) && "en".equals(SPUtils.get(context, "language", "zh"))) {
                lookDetailTv.setTextColor(context.getResources().getColor(R.color.color_7286A1));
                lookDetailTv.setText("Opening Soon");
                helper.addOnClickListener(R.id.look_detail);
            } else {
                // No click is registered in this branch; each branch sets its own color, so a
                // recycled cell takes the right one.
                lookDetailTv.setText(context.getResources().getString( R.string.no_report));
                lookDetailTv.setTextColor(context.getResources().getColor(R.color.textColor2));
            }

        } else {
            lookDetailTv.setText(context.getResources().getString( R.string.look_details));
            TextViewUtil.addLine(lookDetailTv);
            helper.addOnClickListener(R.id.look_detail);
            lookDetailTv.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        }
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.score, item.getScore());
        helper.setText(R.id.date_time, item.getDatetime());

    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectRatingDetailModle.ListBean item, int positions) {

    }
}
