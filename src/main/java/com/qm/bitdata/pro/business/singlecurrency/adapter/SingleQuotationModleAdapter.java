/*
 * Binds quote rows with the exchange name, the ratio in the price column, the 24-hour volume and
 * the quote currency name in its own view.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.SingleQuotationModle;

import java.util.List;

public class SingleQuotationModleAdapter extends BaseQuickAdapter<SingleQuotationModle,BaseViewHolder> {

    public SingleQuotationModleAdapter(List<SingleQuotationModle> mlist) {
        super(R.layout.item_single_quotation_layout,mlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleQuotationModle item) {

        helper.setText(R.id.exchange_name, item.getExchange_name_view());
        helper.setText(R.id.price_tv, item.getSpec().getRatio_view());
        helper.setText(R.id.volume_tv, item.getSpec().getVolume_24h_view());
        // A quote name "Q" shows as "/Q"; an empty name sets empty text, so the view shows
        // nothing.
        helper.setText(R.id.coinquote_name,!item.getCoinquote_name().equals("") ? "/"+item.getCoinquote_name() : "");

    }

    @Override
    protected void convert(BaseViewHolder helper, SingleQuotationModle item, int position) {

    }
}
