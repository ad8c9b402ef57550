/*
 * Fills reward-record rows from one RewardItemBean, using the same layout as InviteRecordAdapter:
 * user name and time on the left and the amount on the right.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.RewardItemBean;

import java.util.List;

public class RewardRecordsAdapter extends BaseQuickAdapter<RewardItemBean, BaseViewHolder> {

    public RewardRecordsAdapter(List<RewardItemBean> data) {
        super(R.layout.layout_invite_reward_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardItemBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, RewardItemBean item, int position) {
        TextView tvLeftTop = helper.getView(R.id.tvLeftTop);
        TextView tvLeftBottom = helper.getView(R.id.tvLeftBottom);
        TextView tvRightValue = helper.getView(R.id.tvRightValue);
        TextView tvCenterValue = helper.getView(R.id.tvCenterValue);
        // The centre view is hidden on every bind and never shown by this adapter, so reused rows
        // keep two columns.
        tvCenterValue.setVisibility(View.GONE);
        tvLeftTop.setText(item.getUsername_view());
        tvLeftBottom.setText(item.getDatetime_view());
        tvRightValue.setText(item.getAmount());
    }
}
