/*
 * Binds top-up record rows of AccountOtcRecordBean.ListBean into the item_legal_financial_record
 * layout, the same layout the legal financial record adapter uses. Each row shows the type and
 * amount view strings, the status text, a cancel control only for status "0", and the datetime cut
 * to at most 16 characters.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;

import java.util.List;

public class FillCoinRecordAdapter extends BaseQuickAdapter<AccountOtcRecordBean.ListBean, BaseViewHolder> {

    private Context context;

    public FillCoinRecordAdapter(List<AccountOtcRecordBean.ListBean> data, Context context) {
        super(R.layout.item_legal_financial_record, data);
        this.context = context;
    }

    /**
     * Left empty; all row binding happens in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, AccountOtcRecordBean.ListBean item, int position) {
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountOtcRecordBean.ListBean item) {
        TextView mTvType = helper.getView(R.id.tv_type);
        TextView mTvCancel = helper.getView(R.id.tv_cancel);
        TextView mTvNum = helper.getView(R.id.tv_num);
        TextView mTvStatus = helper.getView(R.id.tv_state);
        TextView mTvTime = helper.getView(R.id.tv_time);

        // Registers tv_cancel as a child click target on every bind, including rows where it then
        // ends up hidden.
        helper.addOnClickListener(R.id.tv_cancel);

        mTvType.setText(item.getType_view());
        /*
        0待受理 1成功 2失败 3撤销
         */
        if ("0".equals(item.getStatus())) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
        mTvNum.setText(item.getAmount_view());
        mTvStatus.setText(item.getStatus_view());
        // Text longer than 16 characters keeps only its first 16, so a 19-character value loses
        // its last 3; calling length() requires the text to be non-null.
        if (item.getDatetime_view().length() > 16) {
            mTvTime.setText(item.getDatetime_view().substring(0, 16));//交易时间
        } else {
            mTvTime.setText(item.getDatetime_view());
        }
    }
}
