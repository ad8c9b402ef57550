/*
 * Binds ArithmeticForceModle.ListModle entries to ranked rows of item_arithmetic_force_layout. For
 * each row, convert loads the logo and draws a numbered oval badge whose color marks the first
 * three positions. It fills the pool name, change, percent, pool value and unit, and sets a
 * progress bar from the percent text.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.ArithmeticForceModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

/**
 * Description: 算力
 */
public class ArithmeticForceAdapter extends BaseQuickAdapter<ArithmeticForceModle.ListModle, BaseViewHolder> {
    /**
     * Used by convert for ImageLoader and ContextCompat color lookups, so it must stay usable for
     * as long as rows are bound.
     */
    private Context context;

    public ArithmeticForceAdapter(List<ArithmeticForceModle.ListModle> data, Context context) {
        super(R.layout.item_arithmetic_force_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArithmeticForceModle.ListModle modle) {
        ImageLoader.dispalyDefault(context, modle.getLogo(), (ImageView) holder.getView(R.id.logo),R.mipmap.default_image);
        TextView number_tv = (TextView) holder.getView(R.id.number_tv);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        // Positions 0, 1 and 2 each get their own color resource, and every later position falls
        // through to one fixed hex color.
        if (holder.getAdapterPosition() == 0) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_00cdc6));
        } else if (holder.getAdapterPosition() == 1) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_ffaa4d));
        } else if (holder.getAdapterPosition() == 2) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_ff686e));
        } else {
            gd.setColor(Color.parseColor("#c3d0e2"));
        }
        // The int addition runs before the string concatenation, so position 4 shows "5", not
        // "41".
        number_tv.setText(holder.getAdapterPosition() + 1 + "");
        number_tv.setBackground(gd);
        holder.setText(R.id.adress_tv,modle.getPool_name());
        holder.setText(R.id.change_pct_tv,modle.getChange());
        holder.setText(R.id.pct_tv,modle.getPercent());
        holder.setText(R.id.power_tv,modle.getPool()+"");
        holder.setText(R.id.unit_tv,modle.getUnite());
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressbar);
        // Strips "%" and adds 0.5 before the int cast truncates, which rounds to the nearest whole
        // number: "37.6%" becomes 37.6 + 0.5 = 38.1, giving progress 38.
        progressBar.setProgress((int) (StringUtils.convertToFloat(modle.getPercent().replace("%", ""))+0.5));
    }

    /**
     * Position overload left empty; all binding happens in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder holder, ArithmeticForceModle.ListModle modle, int position) {
    }
}
