/*
 * Fills the coin-choice rows for wallet creation from ChooseCreateWalletBean items, showing the
 * logo, the coin name and a selector image. The selector has three states: chosen, not chosen, or
 * wallet_un_created with the view disabled when can_select is false. Taps only pass the item to
 * the listener. The image is set only from isSelected during a bind, so the receiver must update
 * the bean and rebind the row before the change shows.
 */
package com.qm.bitdata.pro.business.wallet.adapter.createwallet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ChooseCreateWalletBean;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

/**
 * @describe 创建钱包选择币种
 */

public class ChooseCreateWalletAdapter extends BaseQuickAdapter<ChooseCreateWalletBean, BaseViewHolder> {

    private Context mContext;
    private onSelectedClickListener mOnSelectedClickListener;

    public ChooseCreateWalletAdapter(List<ChooseCreateWalletBean> list, Context context) {
        super(R.layout.item_choose_wallet, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCreateWalletBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvCoinShortName = helper.getView(R.id.tv_coin_short_name);
        TextView tvCoinName = helper.getView(R.id.iv_coin_name);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        ImageLoader.dispalyDefault(mContext, item.getCoin_logo(), ivIcon, R.mipmap.ic_defoult_bit);
        tvCoinShortName.setText(item.getCoin_name());
        // Both text views get getCoin_name, so the short-name and name fields show the same text.
        tvCoinName.setText(item.getCoin_name());
        // The listener is attached on every row. For rows that cannot be selected,
        // setEnabled(false) below keeps touch taps from reaching it.
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectedClickListener != null) {
                    mOnSelectedClickListener.selectedClickListener(item);
                }
            }
        });
        // Example: can_select true with selected false shows wallet_un_choose on an enabled view.
        // can_select false shows wallet_un_created whatever selected holds.
        if (item.isCan_select()) {
            // Re-enabling is needed because an earlier bind of this view may have disabled it.
            ivSelect.setEnabled(true);

            if (item.isSelected()) {
                ivSelect.setImageResource(R.mipmap.wallet_choosed);
            } else {
                ivSelect.setImageResource(R.mipmap.wallet_un_choose);
            }
        } else {
            ivSelect.setImageResource(R.mipmap.wallet_un_created);
            ivSelect.setEnabled(false);
        }


    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCreateWalletBean item, int positions) {

    }

    /**
     * Passing null makes selector taps do nothing.
     */
    public void setOnSelectedClickListener(onSelectedClickListener onSelectedClickListener) {
        mOnSelectedClickListener = onSelectedClickListener;
    }

    public interface onSelectedClickListener {
        void selectedClickListener(ChooseCreateWalletBean bean);
    }
}
