/*
 * Binds main-title tabs: each row shows the item's name, and its selected flag sets the view's
 * selected state so selector-based styles can mark the current tab.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.AccountSystemBean;

import java.util.List;

/**
 * 账户制度主标题
 */

public class AccountSystemTitleAdapter extends BaseQuickAdapter<AccountSystemBean.ListBeanXX, BaseViewHolder> {

    public AccountSystemTitleAdapter(List<AccountSystemBean.ListBeanXX> data) {
        super(R.layout.layout_partner_account_system_title_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX item,int position) {
        TextView tvAccountTitle = (TextView)helper.getView(R.id.tvAccountTitle);
        tvAccountTitle.setText(item.getName());
        // The selected state is set on every bind, so a recycled row does not keep the previous
        // item's highlight.
        tvAccountTitle.setSelected(item.isSelect());
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX item) {

    }
}
