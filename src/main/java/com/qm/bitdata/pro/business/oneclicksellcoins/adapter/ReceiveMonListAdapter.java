/*
 * Binds each receiving-method bean to one row of item_receive_mon_list. The type picks the icon
 * and decides whether the account shows in the plain or the bank text view. The status picks the
 * switch image. The edit and switch views are registered as child clicks, which the list activity
 * handles by position.
 */
package com.qm.bitdata.pro.business.oneclicksellcoins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclicksellcoins.bean.ReceiveMonListBean;

import java.util.List;

/**
 * 一键卖币——收款方式列表
 */

public class ReceiveMonListAdapter extends BaseQuickAdapter<ReceiveMonListBean, BaseViewHolder> {

    public ReceiveMonListAdapter(List<ReceiveMonListBean> data, Context context) {
        super(R.layout.item_receive_mon_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveMonListBean receiveMonListBean) {
        ImageView iv_receive_way = helper.getView(R.id.iv_receive_way);
        TextView tv_receive_way = helper.getView(R.id.tv_receive_way);
        ImageView iv_edit = helper.getView(R.id.iv_edit);
        ImageView iv_switch = helper.getView(R.id.iv_switch);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_account = helper.getView(R.id.tv_account);
        TextView tv_account_bank = helper.getView(R.id.tv_account_bank);
        // Registering these two ids lets taps reach the activity's OnItemChildClickListener, which
        // tells them apart by view id.
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_switch);

        // Bank rows show the number in tv_account_bank and the others in tv_account; both views
        // get the same text below, and visibility decides which one appears.
        if (1 == receiveMonListBean.getType()) {//1支付宝  2微信  3银行
            iv_receive_way.setImageResource(R.mipmap.one_click_ali_pay);
            tv_account.setVisibility(View.VISIBLE);
            tv_account_bank.setVisibility(View.GONE);
        } else if (2 == receiveMonListBean.getType()) {
            iv_receive_way.setImageResource(R.mipmap.ic_weixin_image);
            tv_account.setVisibility(View.VISIBLE);
            tv_account_bank.setVisibility(View.GONE);
        } else if (3 == receiveMonListBean.getType()) {
            iv_receive_way.setImageResource(R.mipmap.one_click_blank_pay);
            tv_account.setVisibility(View.GONE);
            tv_account_bank.setVisibility(View.VISIBLE);
        }
        tv_receive_way.setText(receiveMonListBean.getType_view());
        // Any status other than 1 shows the closed image.
        if (1 == receiveMonListBean.getStatus()) {//0关闭  1正常
            iv_switch.setBackgroundResource(R.mipmap.wallet_open);
        } else {
            iv_switch.setBackgroundResource(R.mipmap.wallet_close);
        }
        tv_name.setText(receiveMonListBean.getCard_name());
        tv_account.setText(receiveMonListBean.getCard_no());
        tv_account_bank.setText(receiveMonListBean.getCard_no());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReceiveMonListBean receiveMonListBean, int i) {

    }
}
