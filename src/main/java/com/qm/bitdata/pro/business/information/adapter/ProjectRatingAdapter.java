/*
 * Binds ProjectRatingModle items to rows showing a logo, the rating count, the latest rating name
 * and time, a score or rating level, and a badge of new ratings. The badge count lives in
 * CacheUtil, keyed by item id. countedItems makes sure each item object adds its up_num to that
 * cache once per adapter, however often its row is rebound. The first row gets a different
 * background from the rest.
 */
package com.qm.bitdata.pro.business.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.modle.ProjectRatingModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.CacheUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ProjectRatingAdapter extends BaseQuickAdapter<ProjectRatingModle, BaseViewHolder> {

    private Context context;
    /**
     * Identity-based, so a distinct item object with the same contents is counted again, while
     * rebinding the same object is not.
     */
    private final Set<ProjectRatingModle> countedItems = Collections.newSetFromMap(new IdentityHashMap<ProjectRatingModle, Boolean>());
    public ProjectRatingAdapter(List<ProjectRatingModle> data, Context context) {
        super(R.layout.item_project_rating_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectRatingModle item) {
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_project_rating_default);

        // Assumes getProject() is non-null; every text in this method after the logo reads from
        // it.
        helper.setText(R.id.num_tv,  context.getResources().getString( R.string.num_rating_bitdata) + ": " + item.getProject().getTotal_num());
        helper.setText(R.id.project_tv, context.getResources().getString( R.string.latest_rating) + ": " + item.getProject().getLast_name());
        try {
            // numeric scores are shown as a score, anything else as a rating level
            Float.parseFloat(item.getProject().getLast_score());
            // Float.parseFloat also throws on a null score, so a null score falls through to the
            // level text.
            helper.setText(R.id.score_tv, context.getString(R.string.score_dot) + item.getProject().getLast_score());

        } catch (Exception e) {
            helper.setText(R.id.score_tv, context.getResources().getString( R.string.level_rating) + ": " + item.getProject().getLast_score());

        }
        LinearLayout parentLayot = helper.getView(R.id.parent_layout);
        // Position 0 gets option_bottom_bg and every other position gets user_layout_bg.
        int position = helper.getAdapterPosition();
        parentLayot.setBackground(context.getResources().getDrawable(position == 0 ?  R.drawable.option_bottom_bg: R.drawable.user_layout_bg));

        TextView newNumTv = helper.getView(R.id.new_num_tv);
        // Shown count is up_num plus the count cached for this id, and the sum is stored back the
        // first time an item is bound. For example, up_num 3 plus cached 98 gives 101, shown as "99+".
        int lastNum = CacheUtil.getProjectRatingNum(context, item.getId());
        if (countedItems.add(item)) {
            lastNum += item.getUp_num();
            CacheUtil.putProjectRatingNum(context, item.getId(), lastNum);
        }
        // For example, 0 hides the badge, 42 shows "42" and 100 shows "99+".
        newNumTv.setText(lastNum > 99? "99+" : lastNum+ "");
        newNumTv.setVisibility(lastNum > 0? View.VISIBLE : View.GONE);
        helper.setText(R.id.time_tv, context.getResources().getString(R.string.rating_update_time) + ": " + item.getProject().getLast_datetime());
        // The new-rating marker is shown only for state 1.
        helper.setVisible(R.id.new_rating_image, item.getState() == 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectRatingModle item, int positions) {

    }
}
