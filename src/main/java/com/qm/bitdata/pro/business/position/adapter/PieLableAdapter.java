/*
 * Builds the legend rows for the position pie chart. Each label and its percentage are shown
 * beside a colored square taken from the charting library's pie color template.
 */
package com.qm.bitdata.pro.business.position.adapter;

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

public class PieLableAdapter extends BaseQuickAdapter<LableModle,BaseViewHolder> {

    private ArrayList<Integer> colors;
    private Context context;

    public PieLableAdapter(List<LableModle> data, Context context) {
        super(R.layout.view_position_pie_lable,data);
        this.context=context;
        // The palette is fetched once and indexed by row, so row 0 uses the first pie color, row 1
        // the second, and so on.
        colors= ColorTemplate.getPieColors();
    }

    @Override
    protected void convert(BaseViewHolder helper, LableModle item) {
        // A new drawable for each bind keeps rows from sharing one mutable background.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(colors.get(helper.getAdapterPosition()));
        shape.setShape(GradientDrawable.RECTANGLE);
        helper.setText(R.id.lable_tv,item.getLable());
        helper.setText(R.id.pct_tv,item.getPct());
        ((ImageView)helper.getView(R.id.image)).setBackground(shape);
    }

    @Override
    protected void convert(BaseViewHolder helper, LableModle item, int position) {
    }
}
