/*
 * Fills invite-record rows in layout_invite_reward_item from one InviteItemBean, using its
 * preformatted *_view strings: user name and time on the left, the award in the centre and the
 * status on the right. RewardRecordsAdapter uses the same layout but hides the centre view.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.InviteItemBean;

import java.util.List;

public class InviteRecordAdapter extends BaseQuickAdapter<InviteItemBean, BaseViewHolder> {

    public InviteRecordAdapter(List<InviteItemBean> data) {
        super(R.layout.layout_invite_reward_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteItemBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, InviteItemBean item, int position) {
        TextView tvLeftTop = helper.getView(R.id.tvLeftTop);
        TextView tvLeftBottom = helper.getView(R.id.tvLeftBottom);
        TextView tvRightValue = helper.getView(R.id.tvRightValue);
        TextView tvCenterValue = helper.getView(R.id.tvCenterValue);
        tvLeftTop.setText(item.getUsername_view());
        tvLeftBottom.setText(item.getDatetime_view());
        tvRightValue.setText(item.getStatus_view());
        tvCenterValue.setText(item.getAward_view());
    }
}
