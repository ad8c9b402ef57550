/*
 * Binds PositionModle.ListModle entries to ranked rows of item_position_analysis_layout for
 * holding addresses. Each row gets a numbered badge colored by rank, plus the address and owner.
 * It also gets a progress bar and text for the holding percent, the quantity and approximate
 * value, and an arrow icon for the last change. The unit label and the red-up color setting are
 * read once in the constructor and apply to all rows.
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
import com.qm.bitdata.pro.business.singlecurrency.modle.PositionModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

/**
 * Description: 持仓分析
 */
public class PositionAnalysisAdapter extends BaseQuickAdapter<PositionModle.ListModle, BaseViewHolder> {
    private Context context;
    private String unit;
    /**
     * Cached result of AppConstantUtils.isRedHighGreenLow, which decides the icon set the arrow
     * uses.
     */
    private boolean isRedUp;

    public PositionAnalysisAdapter(List<PositionModle.ListModle> data, Context context) {
        super(R.layout.item_position_analysis_layout, data);
        this.context = context;
        this.unit = SPUtils.getUnitLable(context);
        this.isRedUp = AppConstantUtils.isRedHighGreenLow(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, PositionModle.ListModle modle) {
        TextView number_tv = (TextView) holder.getView(R.id.number_tv);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        if (holder.getAdapterPosition() == 0) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_00cdc6));
        } else if (holder.getAdapterPosition() == 1) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_ffaa4d));
        } else if (holder.getAdapterPosition() == 2) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_ff686e));
        } else {
            gd.setColor(Color.parseColor("#c3d0e2"));
        }
        // The int addition happens before concatenation, so position 0 shows "1".
        number_tv.setText(holder.getAdapterPosition() + 1 + "");
        number_tv.setBackground(gd);
        holder.setText(R.id.address_tv, modle.getAddress());
        holder.setText(R.id.exchange_tv, modle.getOwner());
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressbar);
        // Drops "%" and rounds by adding 0.5 before truncating, so "12.5%" gives progress 13.
        progressBar.setProgress((int) (StringUtils.convertToFloat(modle.getPercent().replace("%", "")) + 0.5));
        holder.setText(R.id.pct_tv, modle.getPercent());
        holder.setText(R.id.num_tv, modle.getQuanlity());
        // Two spaces and "≈" come first, then the unit and the amount with no separator between
        // them.
        holder.setText(R.id.about_price_tv, "  ≈" + unit + modle.getAmount());
        ImageView image = (ImageView) holder.getView(R.id.up_down_image);
        // Only a last change of 1 counts as up; any other value shows the down icon.
        boolean up = modle.getLast_change() == 1;
        // In red-up mode, up shows ic_red_up and down shows ic_green_down; otherwise up shows
        // ic_green_up and down shows ic_red_down.
        image.setImageResource(isRedUp ? (up ? R.mipmap.ic_red_up : R.mipmap.ic_green_down) :
                (up ? R.mipmap.ic_green_up : R.mipmap.ic_red_down));

    }

    @Override
    protected void convert(BaseViewHolder holder, PositionModle.ListModle modle, int position) {
    }
}
