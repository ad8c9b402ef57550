package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.TakeCoinAddressBean;

import java.util.List;

/**
 * The withdrawal address book: one row per address. A tap on the row picks the address, a tap
 * on its delete icon is a child click.
 */
public class TakeCoinAddressAdapter extends BaseQuickAdapter<TakeCoinAddressBean, BaseViewHolder> {

    private Context context;

    public TakeCoinAddressAdapter(List<TakeCoinAddressBean> data, Context context) {
        super(R.layout.item_take_coin_address, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeCoinAddressBean item) {
        helper.setText(R.id.tv_address, item.getAddress());
        helper.addOnClickListener(R.id.iv_delete);
    }

    /**
     * Left empty; every row is bound by the two-argument convert above.
     */
    @Override
    protected void convert(BaseViewHolder helper, TakeCoinAddressBean item, int position) {
    }
}
