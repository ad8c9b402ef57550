/*
 * Renders deposit and withdrawal records as rows with a colored type label, date, price, a delete
 * link and an optional remark. Clicks on the delete link are registered as child clicks, so the
 * owner of the adapter decides what deleting does.
 */
package com.qm.bitdata.pro.business.position.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.modle.InOutRecordModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;

import java.util.List;

public class InOutRecordAdapter extends BaseQuickAdapter<InOutRecordModle,BaseViewHolder> {

    private Context context;

    public InOutRecordAdapter(List<InOutRecordModle> data, Context context) {
        super(R.layout.item_in_out_record_layout,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutRecordModle item) {
        helper.addOnClickListener(R.id.delete_tv);
        TextView type_tv=(TextView)helper.getView(R.id.type_tv);
        String value=item.getType_view();
        type_tv.setText(value);
        // The color comes from comparing the display text with the localized deposit string: a
        // match passes true to getRedOrGreen, and any other type passes false.
        type_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,value.equals(context.getResources().getString(R.string.deposit))));
        helper.setText(R.id.date_tv,item.getDate_view());
        helper.setText(R.id.price_tv,item.getPrice_view());
        TextViewUtil.addLine((TextView) helper.getView(R.id.delete_tv));
        String remark=item.getRemark();
        TextView remark_tv=(TextView)helper.getView(R.id.remark_tv);
        // A null or empty remark hides the row, so the placeholder text set just before it is
        // never seen while the view is gone.
        if(TextUtils.isEmpty(remark)){
            remark_tv.setText(context.getResources().getString(R.string.no_remarks));
            remark_tv.setVisibility(View.GONE);
        }else {
            // A non-empty remark is prefixed with the localized remarks label and a full-width
            // colon.
            remark_tv.setText(context.getResources().getString(R.string.remarks)+"："+remark);
            remark_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutRecordModle item, int position) {
    }
}
