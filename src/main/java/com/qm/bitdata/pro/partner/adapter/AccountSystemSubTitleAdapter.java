/*
 * Binds the sub-title tabs of the account system screen, marking the selected one with its
 * underline and the view's selected state.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.AccountSystemBean;

import java.util.List;

/**
 * 账户制度副标题
 */
public class AccountSystemSubTitleAdapter extends BaseQuickAdapter<AccountSystemBean.ListBeanXX.ListBeanX, BaseViewHolder> {

    public AccountSystemSubTitleAdapter(List<AccountSystemBean.ListBeanXX.ListBeanX> data) {
        super(R.layout.layout_account_system_sub_title_item, data);
    }

    /**
     * An update that carries a payload does nothing, so notifyItemChanged with a payload leaves
     * the row as it is. Only updates without a payload run the full bind.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX.ListBeanX item, int position) {
        TextView tvSubTitle = (TextView) helper.getView(R.id.tvSubTitle);
        View vLine = helper.getView(R.id.vLine);

        tvSubTitle.setText(item.getName());
        // INVISIBLE rather than GONE keeps the underline's space, so tabs keep their size when the
        // selection moves.
        vLine.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        tvSubTitle.setSelected(item.isSelect());
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX.ListBeanX item) {

    }
}
