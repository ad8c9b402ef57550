/*
 * Binds each HomeListModle to a fund in/out leaderboard row with logo, name, market cap, 24h
 * volume and the inflow, outflow and net figures. Inflow and outflow always use fixed colors, and
 * only the net figure is colored by its sign. The unit label is read once in the constructor and
 * placed only before the market cap.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class FundInOutBillboardAdapter extends BaseQuickAdapter<HomeListModle, BaseViewHolder> {
    private Context context;
    String unitLable;

    public FundInOutBillboardAdapter(Context context, List<HomeListModle> data) {
        super(R.layout.item_fund_in_out_layout, data);
        this.context = context;
        // Read once at construction, so a later unit change shows only after the adapter is
        // rebuilt.
        unitLable = SPUtils.getUnitLable(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item) {
        Glide.with(context).asBitmap().placeholder(R.mipmap.ic_defoult_bit)
                .load(item.getPic()).into((ImageView) helper.getView(R.id.logo));
        helper.setText(R.id.market_val_tv,
                context.getResources().getString(R.string.market_cap) + unitLable + item.getSpec().getAmount_total_view());
        helper.setText(R.id.name_tv, item.getName());
        // Volume gets the localized vol_24 label but no unit label.
        helper.setText(R.id.volume_tv, context.getResources().getString(R.string.vol_24) + item.getSpec().getVolume_24h_view());
        TextView in_tv = helper.getView(R.id.in_tv);
        TextView out_tv = helper.getView(R.id.out_tv);
        TextView net_tv = helper.getView(R.id.net_tv);
        in_tv.setText(item.getIn_view());
        out_tv.setText(item.getOut_view());
        net_tv.setText(item.getNet_view());
        // Inflow always uses the true color and outflow the false one, whatever their values.
        in_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        out_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        // Net is up unless its text contains "-", so "-50" takes the false color and "50" the true
        // one.
        boolean isUp = item.getNet_view().contains("-") ? false : true;
        net_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isUp));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item, int position) {
    }
}
