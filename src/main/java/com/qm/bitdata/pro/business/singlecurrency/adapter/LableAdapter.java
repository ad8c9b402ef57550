/*
 * Binds LableModle entries to rows of item_k_lable_layout, each with a label, a percentage and a
 * color swatch. Swatch colors come from the chart library's ColorTemplate list and are picked by
 * the row's adapter position.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.LableModle;

import java.util.ArrayList;
import java.util.List;

public class LableAdapter extends BaseQuickAdapter<LableModle, BaseViewHolder> {
    private Context context;
    /**
     * Filled once in the constructor and indexed by adapter position, so entry 0 colors row 0.
     */
    private ArrayList<Integer> colors;

    public LableAdapter(List<LableModle> data, Context context) {
        super(R.layout.item_k_lable_layout, data);
        this.context = context;
        colors = ColorTemplate.getColors();
    }

    @Override
    protected void convert(BaseViewHolder holder, LableModle modle) {
        // mutate so each item gets its own color instead of sharing the resource state
        GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.lable_left_bg).mutate();
        // Each position needs a matching entry in colors; a position past its end makes
        // ArrayList.get throw.
        gd.setColor(colors.get(holder.getAdapterPosition()));
        holder.setText(R.id.lable_tv, modle.getLable());
        holder.setText(R.id.pct_tv, modle.getPct());
        ImageView image = (ImageView) holder.getView(R.id.image);
        image.setBackground(gd);
    }

    @Override
    protected void convert(BaseViewHolder holder, LableModle modle, int position) {
    }
}
