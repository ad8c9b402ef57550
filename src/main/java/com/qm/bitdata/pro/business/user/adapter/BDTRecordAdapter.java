/*
 * Binds BDT balance records to list rows, each row showing a time, a description and a signed
 * amount. The amount's sign picks its colour.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.BDTRecordModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

public class BDTRecordAdapter extends BaseQuickAdapter<BDTRecordModle, BaseViewHolder> {
    private Context context;

    public BDTRecordAdapter(List<BDTRecordModle> list, Context context) {
        super(R.layout.item_bdt_record_layout, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BDTRecordModle item) {
        helper.setText(R.id.time, item.getDatetime_view());
        helper.setText(R.id.option, item.getDesc());
        // An amount counts as an increase unless its text contains "-": "+20" or "20" give true,
        // and "-5" gives false. getBdt must not be null.
        boolean isAdd = !item.getBdt().contains("-");
        TextView numTv = helper.getView(R.id.num_tv);
        numTv.setText(item.getBdt());
        // AppConstantUtils.getRedOrGreen maps that flag to the row's rise or fall colour.
        numTv.setTextColor(AppConstantUtils.getRedOrGreen(context, isAdd));
    }

    @Override
    protected void convert(BaseViewHolder helper, BDTRecordModle item, int positions) {

    }
}
