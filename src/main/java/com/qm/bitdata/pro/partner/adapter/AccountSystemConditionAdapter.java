/*
 * Binds one condition row of the account system screen: investment title, completion text, action
 * button and color label. Each of these views is hidden when its string is null or empty. The
 * button is disabled when getIsClick is "1"; otherwise a click passes the row's bean to the
 * listener set through setButtonClick.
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

public class AccountSystemConditionAdapter extends BaseQuickAdapter<AccountSystemBean.ListBeanXX.ListBeanX.ListBean.ConditionBean, BaseViewHolder> {

    /**
     * Read during binding, so it must be set before rows are bound, or their buttons get no click
     * handler.
     */
    private ButtonClickListener mButtonClick;

    public void setButtonClick(ButtonClickListener click) {
        this.mButtonClick = click;
    }

    public AccountSystemConditionAdapter(List<AccountSystemBean.ListBeanXX.ListBeanX.ListBean.ConditionBean> data) {
        super(R.layout.layout_account_system_condition_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX.ListBeanX.ListBean.ConditionBean item, int position) {
        TextView tvItemTitle = (TextView)helper.getView(R.id.tvItemTitle);
        TextView tvDescription = (TextView)helper.getView(R.id.tvDescription);
        TextView tvBtnAction = (TextView)helper.getView(R.id.tvBtnAction);
        TextView tvColor = (TextView)helper.getView(R.id.tvColor);

        // Any getIsClick value other than "1", including null, enables the button. "1" disables it
        // and skips attaching the listener.
        tvBtnAction.setEnabled(!"1".equals(item.getIsClick()));
        if (!"1".equals(item.getIsClick())) {
            if(mButtonClick != null) {
                tvBtnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mButtonClick.onClick(item);
                    }
                });
            }
        }

        // Each view is set back to VISIBLE when it has text, because a recycled row may have been
        // hidden for an earlier item. A getBtn of "" hides the button even when it is enabled.
        if (TextUtils.isEmpty(item.getInvestInBdt())) {
            tvItemTitle.setVisibility(View.GONE);
        } else {
            tvItemTitle.setVisibility(View.VISIBLE);
            tvItemTitle.setText(item.getInvestInBdt());
        }

        if (TextUtils.isEmpty(item.getComplete())) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(item.getComplete());
        }

        if (TextUtils.isEmpty(item.getBtn())) {
            tvBtnAction.setVisibility(View.GONE);
        } else {
            tvBtnAction.setVisibility(View.VISIBLE);
            tvBtnAction.setText(item.getBtn());
        }

        if (TextUtils.isEmpty(item.getColor())) {
            tvColor.setVisibility(View.GONE);
        } else {
            tvColor.setVisibility(View.VISIBLE);
            tvColor.setText(item.getColor());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSystemBean.ListBeanXX.ListBeanX.ListBean.ConditionBean item) {

    }

    /**
     * Callback that receives the condition bean whose action button was clicked.
     */
    public interface ButtonClickListener {
        void onClick(AccountSystemBean.ListBeanXX.ListBeanX.ListBean.ConditionBean bean);
    }
}
