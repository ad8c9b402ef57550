/*
 * Binds BigTradeModle entries to rows of item_big_trade_layout, filling time, price, volume and
 * state from the model's preformatted view strings. The direction label shows the model's own
 * text, and only its color is derived from the numeric direction code.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.BigTradeModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

/**
 * Description: 八方来风
 */
public class BigTradeAdapter extends BaseQuickAdapter<BigTradeModle, BaseViewHolder> {
    private Context context;

    public BigTradeAdapter(List<BigTradeModle> data, Context context) {
        super(R.layout.item_big_trade_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BigTradeModle modle) {
        holder.setText(R.id.time_tv, modle.getTs_view());
        holder.setText(R.id.price_tv, modle.getPrice());
        holder.setText(R.id.volume_tv, modle.getVolume());
        holder.setText(R.id.status_tv, modle.getState_view());
        TextView direction_tv = (TextView) holder.getView(R.id.direction_tv);
        direction_tv.setText(modle.getDirection_view());
        // Direction 1 is passed as true to getRedOrGreen and any other code gets the false color,
        // unlike BigSingleAdapter, where the true color goes to direction 2.
        direction_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, modle.getDirection() == 1));
    }

    @Override
    protected void convert(BaseViewHolder holder, BigTradeModle modle, int position) {
    }
}
