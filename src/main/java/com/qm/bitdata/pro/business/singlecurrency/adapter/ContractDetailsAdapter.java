/*
 * Binds ContractDetailsModle label/value pairs to rows of item_contract_details_layout, one pair
 * per row, with no Context or derived values.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.ContractDetailsModle;

import java.util.List;

public class ContractDetailsAdapter extends BaseQuickAdapter<ContractDetailsModle, BaseViewHolder> {

    public ContractDetailsAdapter(List<ContractDetailsModle> data) {
        super(R.layout.item_contract_details_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractDetailsModle modle) {
        holder.setText(R.id.lable_tv, modle.getLabel());
        holder.setText(R.id.value_tv, modle.getValue());
    }

    /**
     * Position overload left empty; the two-argument convert does the binding.
     */
    @Override
    protected void convert(BaseViewHolder holder, ContractDetailsModle modle, int position) {
    }
}
