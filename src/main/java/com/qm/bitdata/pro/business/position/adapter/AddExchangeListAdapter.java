/*
 * Renders each exchange entry as a row showing its display name, tag and logo, and labels entries
 * that are already selected as imported. The Context passed in is kept for image loading and
 * string lookup, and the three-argument convert does nothing.
 */
package com.qm.bitdata.pro.business.position.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.modle.AddExchangeListModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class AddExchangeListAdapter extends BaseQuickAdapter<AddExchangeListModle,BaseViewHolder> {

    private Context context;

    public AddExchangeListAdapter(List<AddExchangeListModle> data,Context context) {
        super(R.layout.item_add_exchange_list_layout,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddExchangeListModle item) {
        helper.setText(R.id.name_tv,item.getName_view());
        helper.setText(R.id.tag_tv,item.getTag_view());
        ImageLoader.dispalyDefault(context,item.getPic(),(ImageView) helper.getView(R.id.logo),R.mipmap.default_image);
        // Unselected entries get an empty status, so a reused row never keeps the imported label
        // of an earlier item.
        helper.setText(R.id.status_tv,item.isSelected()?context.getResources().getString(R.string.imported):"");
    }

    @Override
    protected void convert(BaseViewHolder helper, AddExchangeListModle item, int position) {
    }
}
