/*
 * Fills item_turnover_billboard_layout rows from HomeListModle entries. The logo is loaded by
 * ImageLoader with a default image. The market cap, 24h volume, price and turnover texts come from
 * the entry's spec. The price unit label is read from SPUtils once, in the constructor, and reused
 * for every row.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class TurnoverBillboardAdapter extends BaseQuickAdapter<HomeListModle, BaseViewHolder> {
    private Context context;
    /**
     * Cached at construction, so a unit saved later shows only in a newly built adapter.
     */
    private String unit;
    public TurnoverBillboardAdapter(Context context, List<HomeListModle> data) {
        super(R.layout.item_turnover_billboard_layout, data);
        this.context = context;
        unit = SPUtils.getUnitLable(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item) {
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo),R.mipmap.ic_defoult_bit);
        // Each entry needs a non-null spec, since getSpec() is dereferenced for four fields. Here
        // the unit sits between the label and the amount with no space.
        helper.setText(R.id.market_val_tv, context.getResources().getString(R.string.market_cap) + unit + item.getSpec().getAmount_total_view());
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.volume_tv, context.getResources().getString(R.string.vol_24) + item.getSpec().getVolume_24h_view());
        // The price puts a space after the unit: with unit U and price view 1.5 it reads "U 1.5".
        helper.setText(R.id.price_tv, unit + " " + item.getSpec().getCoinbase_price_view());
        helper.setText(R.id.pct_tv, item.getSpec().getTurnover_rate_view());

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item, int position) {

    }
}
