/*
 * Adapter for TradingEntryModle entries that passes the item_tranding_entry_layout resource and
 * the given list to BaseQuickAdapter.
 */
package com.qm.bitdata.pro.business.home.adapter;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.TradingEntryModle;

import java.util.List;

public class TradingEntryAdapter extends BaseQuickAdapter<TradingEntryModle, BaseViewHolder> {

    /**
     * The row layout and data list are fixed here; per-row binding belongs in the convert
     * overrides.
     */
    public TradingEntryAdapter(List<TradingEntryModle> data) {
        super(R.layout.item_tranding_entry_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TradingEntryModle item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, TradingEntryModle item, int position) {
     
    }
}
