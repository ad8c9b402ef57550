/*
 * Binds exchange rows with a name, a logo, and an icon that shows selected or add depending on
 * isSelected. Clicks on the add layout are registered as child clicks through the adapter.
 * getPositionForSection maps an index letter to the first row whose sort letter starts with it,
 * for jumping the list by letter.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class UnSelectedExchangeAdapter extends BaseQuickAdapter<ExchangeModle, BaseViewHolder> {

    private Context context;

    public UnSelectedExchangeAdapter(List<ExchangeModle> data, Context context) {
        super(R.layout.item_unselected_exchange_layout, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ExchangeModle modle) {
        helper.addOnClickListener(R.id.add_exchange_layout);
        helper.setText( R.id.exchange_name_tv,modle.getName());
        ImageLoader.dispalyDefault(context, modle.getPic(), (ImageView) helper.getView(R.id.logo),R.mipmap.ic_defoult_bit);
        ImageView add_exchange = (ImageView) helper.getView(R.id.add_exchange);
        add_exchange.setImageResource(modle.isSelected()? R.mipmap.ic_selected_image:R.mipmap.ic_add_exchange);
    }

    /**
     * Scans rows in order and compares the uppercased first character of each sort letter with the
     * section code. For example, section 'B' returns the first row whose sort letter starts with
     * "b" or "B", and -1 if none does. Each scanned sort letter must be non-empty for charAt(0).
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeModle item, int position) {

    }
}
