/*
 * Binds depth-analysis items to rows of item_market_analysis_layout. The title is colored by read
 * state, a top badge appears for items whose is_top is 1, and the source, time and a picture with
 * a default placeholder fill the rest.
 */
package com.qm.bitdata.pro.business.information.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.modle.DepthModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class MarketAnalysisAdapter extends BaseQuickAdapter<DepthModle.ModleData, BaseViewHolder> {

    private Context context;
    public MarketAnalysisAdapter(List<DepthModle.ModleData> data, Context context) {
        super(R.layout.item_market_analysis_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepthModle.ModleData item) {

        TextView titleTv = (TextView) helper.getView(R.id.title_tv);
        TextView isTopTv = (TextView) helper.getView(R.id.is_top_tv);
        // Both branches set a color, so a recycled row never keeps the previous item's read
        // styling.
        if (!item.isRead()){
            titleTv.setTextColor(Color.parseColor("#1a2634"));
        } else {
            titleTv.setTextColor(Color.parseColor("#95a1b3"));
        }
        // Only is_top equal to 1 shows the badge; any other value hides it.
        isTopTv.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
        titleTv.setText(item.getTitle());
        helper.setText(R.id.from_tv, item.getSource_view());
        helper.setText(R.id.time_tv, item.getPublish_ts_view());
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.image), R.mipmap.ic_news_defoult);
    }

    /**
     * Left empty; all binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, DepthModle.ModleData item, int positions) {

    }
}
