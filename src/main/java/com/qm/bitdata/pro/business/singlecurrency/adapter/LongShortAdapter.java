/*
 * Binds LongShortModle.InOutModle entries to rows of item_long_shor_layout, showing the trade
 * time, buy, sell and net values as preformatted text. Only the net value is colored, by the sign
 * found in its text.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.LongShortModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

/**
 * Description: 空头多头
 */
public class LongShortAdapter extends BaseQuickAdapter<LongShortModle.InOutModle, BaseViewHolder> {
    private Context context;

    public LongShortAdapter(List<LongShortModle.InOutModle> data, Context context) {
        super(R.layout.item_long_shor_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LongShortModle.InOutModle modle) {
        holder.setText(R.id.date_tv, modle.getTrade_ts_view());
        holder.setText(R.id.buy_tv, modle.getBuy_view());
        holder.setText(R.id.sell_tv, modle.getSell_view());
        TextView net_tv = (TextView) holder.getView(R.id.net_tv);
        net_tv.setText(modle.getNet_view());
        // A "-" anywhere in the net text selects the false color of getRedOrGreen, so "-12" gives
        // false and "12" gives true; a null net text throws.
        net_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !modle.getNet_view().contains("-")));
    }

    @Override
    protected void convert(BaseViewHolder holder, LongShortModle.InOutModle modle, int position) {
    }
}
