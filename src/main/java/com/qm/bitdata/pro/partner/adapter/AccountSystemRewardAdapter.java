/*
 * Binds one reward row: name, description, value and color label, each shown with its text or
 * hidden when that text is null or empty. Rows take no clicks and hold no state.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.AccountSystemBean;

import java.util.List;

public class AccountSystemRewardAdapter extends BaseQuickAdapter<AccountSystemBean.ListBeanXX.ListBeanX.ListBean.RewardBean, BaseViewHolder> {

    public AccountSystemRewardAdapter(List<AccountSystemBean.ListBeanXX.ListBeanX.ListBean.RewardBean> data) {
        super(R.layout.layout_account_system_reward_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX.ListBeanX.ListBean.RewardBean item, int position) {
        TextView tvItemTitle = (TextView)helper.getView(R.id.tvItemTitle);
        TextView tvDescription = (TextView)helper.getView(R.id.tvDescription);
        TextView tvValue = (TextView)helper.getView(R.id.tvValue);
        TextView tvColor = (TextView)helper.getView(R.id.tvColor);

        // VISIBLE is set in each branch because rows are recycled. Without it, an item that has a
        // name, shown after one without, would keep the title hidden. TextUtils.isEmpty treats
        // null and "" alike, so both hide the view.
        if (TextUtils.isEmpty(item.getName())) {
            tvItemTitle.setVisibility(View.GONE);
        } else {
            tvItemTitle.setVisibility(View.VISIBLE);
            tvItemTitle.setText(item.getName());
        }

        if (TextUtils.isEmpty(item.getDesc())) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(item.getDesc());
        }

        if (TextUtils.isEmpty(item.getValue())) {
            tvValue.setVisibility(View.GONE);
        } else {
            tvValue.setVisibility(View.VISIBLE);
            tvValue.setText(item.getValue());
        }

        if (TextUtils.isEmpty(item.getColor())) {
            tvColor.setVisibility(View.GONE);
        } else {
            tvColor.setVisibility(View.VISIBLE);
            tvColor.setText(item.getColor());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX.ListBeanX.ListBean.RewardBean item) {

    }
}
