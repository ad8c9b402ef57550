/*
 * Binds CoinFundModle.ListModle entries to rows of item_fund_coin_layout showing inflow, outflow
 * and net values for one time slot. Inflow and outflow always get the fixed true and false colors
 * of getRedOrGreen. The net color depends on the sign found in its text.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.CoinFundModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

/**
 * Description: 币种资金
 */
public class CoinFundAdapter extends BaseQuickAdapter<CoinFundModle.ListModle, BaseViewHolder> {
    private Context context;

    /**
     * Unlike most adapters here, this one takes the Context first and the list second.
     */
    public CoinFundAdapter(Context context, List<CoinFundModle.ListModle> data) {
        super(R.layout.item_fund_coin_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinFundModle.ListModle modle) {
        holder.setText(R.id.time_tv, modle.getTs_view());
        TextView in_tv = (TextView) holder.getView(R.id.in_tv);
        TextView out_tv = (TextView) holder.getView(R.id.out_tv);
        TextView in_out_tv = (TextView) holder.getView(R.id.in_out_tv);
        in_tv.setText(modle.getIn_view());
        out_tv.setText(modle.getOut_view());
        in_out_tv.setText(modle.getNet_view());
        in_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        out_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        // The sign is read from the text, so "-350" gives false and "350" gives true; a null net
        // text makes contains throw.
        in_out_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !modle.getNet_view().contains("-")));
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinFundModle.ListModle modle, int position) {
    }
}
