/*
 * Binds CoinNewsModle entries to rows of item_coin_news_layout, where each row holds two
 * alternative layouts. Items of type "flash" show the alert layout, which is styled from the
 * model's css values and has a share button. Every other item shows the depth layout with an
 * image, title, source and time. Both visibilities are set on every bind, so a recycled row only
 * shows the layout for its current type.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.CoinNewsModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

/**
 * Description: 想币新闻
 */
public class CoinNewsAdapter extends BaseQuickAdapter<CoinNewsModle, BaseViewHolder> {
    private Context context;

    public CoinNewsAdapter(Context context, List<CoinNewsModle> data) {
        super(R.layout.item_coin_news_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinNewsModle modle) {
        LinearLayout alert_layout = (LinearLayout) holder.getView(R.id.alert_layout);
        LinearLayout depth_layout = (LinearLayout) holder.getView(R.id.depth_layout);
        // Compares the type to "flash" exactly; getType must not return null, or equals throws.
        boolean isalert = modle.getType().equals("flash");
        alert_layout.setVisibility(isalert ? View.VISIBLE : View.GONE);
        depth_layout.setVisibility(isalert ? View.GONE : View.VISIBLE);
        if (isalert) {
            // Registers share_tv for the adapter's child click callbacks, only on flash rows.
            holder.addOnClickListener(R.id.share_tv);
            TextView alert_time_tv = (TextView) holder.getView(R.id.alert_time_tv);
            TextView alert_title_tv = (TextView) holder.getView(R.id.alert_title_tv);
            TextView desc_tv = (TextView) holder.getView(R.id.desc_tv);
            alert_time_tv.setText(modle.getPublish_ts_view());
            alert_title_tv.setText(modle.getTitle());
            // An empty or null title hides the title view instead of leaving a blank line.
            alert_title_tv.setVisibility(TextUtils.isEmpty(modle.getTitle()) ? View.GONE : View.VISIBLE);
            desc_tv.setText(modle.getSummary());
            // Color.parseColor throws IllegalArgumentException on a css color string it cannot
            // parse, and the same value is parsed again for the title.
            desc_tv.setTextColor(Color.parseColor(modle.getCss().getColor()));
            // The css line height is scaled by 0.48 and added as extra pixels between lines, never
            // less than 1, so a line height of 50 gives 24.
            desc_tv.setLineSpacing(Math.max(modle.getCss().getLine_height() * 0.48f,1.0f), 1.0f);
            // Uses the same 0.48 scale, applied in dp: a font size of 30 gives 14.4dp.
            desc_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, modle.getCss().getFont_size() * 0.48f);
            alert_title_tv.setTextColor(Color.parseColor(modle.getCss().getColor()));
            // Letter spacing is in ems, so the css value is divided by the font size: 3 over 30
            // gives 0.1. The 1.0f factor keeps the division in floating point.
            desc_tv.setLetterSpacing((modle.getCss().getLetter_spacing()*1.0f) / modle.getCss().getFont_size());
        } else {
            ImageLoader.dispalyDefault(context, modle.getPic(), (ImageView) holder.getView(R.id.image), R.mipmap.ic_news_defoult);
            TextView title_tv = (TextView) holder.getView(R.id.title_tv);
            // Items marked read get color_cccccc and unread items get white.
            title_tv.setTextColor(ContextCompat.getColor(context, modle.isRead() ? R.color.color_cccccc : R.color.white));
            title_tv.setText(modle.getTitle());
            holder.setText(R.id.from_tv,modle.getSource_view());
            holder.setText(R.id.time_tv,modle.getPublish_ts_view());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinNewsModle modle, int position) {
    }
}
