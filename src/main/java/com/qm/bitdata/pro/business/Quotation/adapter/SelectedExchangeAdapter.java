/*
 * Lists the chosen exchanges by name, and gives each row a delete control whose clicks go to the
 * adapter's child click listener.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;

import java.util.List;

public class SelectedExchangeAdapter extends BaseQuickAdapter<ExchangeModle, BaseViewHolder> {
    public SelectedExchangeAdapter(List<ExchangeModle> data) {
        super(R.layout.item_selected_exchange_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeModle item) {
        helper.addOnClickListener(R.id.delete_exchange_tv);
        // Only the name is bound; the row holds no other state from the model.
        helper.setText(R.id.exchange_name_tv, item.getName());
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeModle item, int position) {
    }
}
