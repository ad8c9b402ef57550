/*
 * Binds each exchange to a recommendation row with logo, display name, summary and a tag strip.
 * The type given at construction applies to every row: when it is 1 a rank badge is drawn with a
 * color chosen by position, and for any other type the badge is hidden.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.ExchangeRecommendationModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.view.ExchangeTagView;

import java.util.List;

public class ExchangeRecommendationAdapter extends BaseQuickAdapter<ExchangeRecommendationModle.Exchange, BaseViewHolder> {
    private Context context;
    /**
     * Fixed for the adapter's life; only the value 1 turns on the rank badge.
     */
    private int type;
    public ExchangeRecommendationAdapter(List<ExchangeRecommendationModle.Exchange> data, Context context,int type) {
        super(R.layout.item_exchange_recommendation_layout, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecommendationModle.Exchange item) {
        ImageView logo = helper.getView(R.id.logo_image);
        TextView number_tv = helper.getView(R.id.number_tv);
        // The logo is loaded through the project's ImageLoader rather than Glide directly.
        ImageLoader.displayImage(context, item.getPic(), logo);
        helper.setText(R.id.name_tv, item.getName_view());
        helper.setText(R.id.introduce_tv, item.getSummary());
        ExchangeTagView exchangeTagView = helper.getView(R.id.tag_view);
        // The tag view receives the item's tag list and handles its own layout.
        exchangeTagView.setTags(item.getTags());
        if (type == 1) {
            // A fresh oval per bind keeps recycled badges from keeping an earlier row's color.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            // The first three positions get "#19aa7a", "#ffb400" and "#e04242"; every later
            // position uses "#c3d0e2".
            if (helper.getAdapterPosition() == 0) {
                gradientDrawable.setColor(Color.parseColor("#19aa7a"));
            } else if (helper.getAdapterPosition() == 1) {
                gradientDrawable.setColor(Color.parseColor("#ffb400"));
            } else if (helper.getAdapterPosition() == 2) {
                gradientDrawable.setColor(Color.parseColor("#e04242"));
            } else {
                gradientDrawable.setColor(Color.parseColor("#c3d0e2"));
            }
            number_tv.setBackground(gradientDrawable);
            // Rank is 1-based, so position 2 shows "3".
            number_tv.setText("" + (helper.getAdapterPosition() + 1));
        }
        // Set on every bind, so with any type other than 1 the badge stays hidden even though its
        // text and background were never set.
        number_tv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecommendationModle.Exchange item, int position) {
    }
}
