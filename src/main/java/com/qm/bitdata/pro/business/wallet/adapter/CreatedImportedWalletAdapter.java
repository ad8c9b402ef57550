/*
 * Fills each row of the item_create_import_wallet layout from a CreateImportWalletBean: the wallet
 * name, the address and the coin logo, with ic_defoult_bit passed to ImageLoader as the default
 * image. It also hides the waiting label. Taps on the arrow go to the single listener set with
 * setOnArrowClickListener. That field is read when the tap happens, so the listener can be set
 * before or after rows are bound.
 */
package com.qm.bitdata.pro.business.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.CreateImportWalletBean;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

/**
 * @describe 已经有的货币
 */

public class CreatedImportedWalletAdapter extends BaseQuickAdapter<CreateImportWalletBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Stays null until setOnArrowClickListener is called; until then, arrow taps do nothing.
     */
    private onArrowClickListener mOnArrowClickListener;

    public CreatedImportedWalletAdapter(List<CreateImportWalletBean> list, Context context) {
        super(R.layout.item_create_import_wallet, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateImportWalletBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvIconName = helper.getView(R.id.tv_icon_name);
        TextView tvIconAddress = helper.getView(R.id.iv_icon_address);
        TextView tvWaitWake = helper.getView(R.id.tv_waite_wake);
        ImageView ivArrow = helper.getView(R.id.iv_arrow);

        tvIconName.setText(item.getWallet_name());
        tvIconAddress.setText(item.getAddress());
        ImageLoader.dispalyDefault(mContext, item.getCoin_logo(), ivIcon, R.mipmap.ic_defoult_bit);
        // INVISIBLE hides the label but keeps its space in the row layout, and every row hides it
        // the same way.
        tvWaitWake.setVisibility(View.INVISIBLE);
        // Each bind attaches a new listener, which replaces any listener left on this view by an
        // earlier bind. The callback carries no item or position, so the receiver cannot tell
        // which row's arrow was tapped.
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnArrowClickListener != null) {
                    mOnArrowClickListener.arrowClickListener();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateImportWalletBean item, int positions) {


    }

    /**
     * Passing null turns arrow taps back into no-ops.
     */
    public void setOnArrowClickListener(onArrowClickListener onArrowClickListener) {
        mOnArrowClickListener = onArrowClickListener;
    }

    public interface onArrowClickListener {
        void arrowClickListener();
    }
}
