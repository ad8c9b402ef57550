/*
 * Binds BigSingleModle.ListModle entries to rows of item_big_single_layout, one row per large
 * order. convert derives a single buy flag from the direction code. It reuses that flag for the
 * direction label text, the outlined badge's stroke color and the text colors of the direction and
 * amount. It then fills the date, exchange and pair, volume and price.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.BigSingleModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

/**
 * Description: 大单
 */
public class BigSingleAdapter extends BaseQuickAdapter<BigSingleModle.ListModle, BaseViewHolder> {
    private Context context;

    public BigSingleAdapter(List<BigSingleModle.ListModle> data, Context context) {
        super(R.layout.item_big_single_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BigSingleModle.ListModle modle) {
        // Only direction 2 counts as buy, and every other value is shown as sell.
        boolean isbuy = modle.getDirection() == 2;
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(2);//设置方框角度
        gd.setStroke(2, AppConstantUtils.getRedOrGreen(context, isbuy));//设置边框大小以及颜色
        TextView direction_tv = (TextView) holder.getView(R.id.direction_tv);
        TextView money_tv = (TextView) holder.getView(R.id.money_tv);
        direction_tv.setText(context.getResources().getString(isbuy ? R.string.buy : R.string.sell));
        direction_tv.setBackground(gd);
        money_tv.setText(modle.getAmount());
        direction_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isbuy));
        money_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isbuy));
        holder.setText(R.id.date_tv, modle.getTs_view());
        // Joined with a comma, so exchange "X" and pair "A/B" show as "X,A/B".
        holder.setText(R.id.exchange_bit_name, modle.getExchange_name() + "," + modle.getCoinpair());
        holder.setText(R.id.volume_tv, modle.getVolume());
        // Concatenating with "" turns whatever getPrice returns into text for setText.
        holder.setText(R.id.price_tv, modle.getPrice() + "");
    }

    /**
     * Position overload left empty; binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder holder, BigSingleModle.ListModle modle, int position) {
    }
}
