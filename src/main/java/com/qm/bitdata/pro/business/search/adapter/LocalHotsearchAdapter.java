/*
 * Shows plain search strings, one per row of item_local_hot_search, by writing each string into
 * name_tv. The positional convert overload does nothing.
 */
package com.qm.bitdata.pro.business.search.adapter;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;

import java.util.List;

public class LocalHotsearchAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public LocalHotsearchAdapter(List<String> data) {
        super(R.layout.item_local_hot_search,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv,item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {

    }
}
