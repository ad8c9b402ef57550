/*
 * Fills each row of the item_import_wallet layout from an ImportWalletBean, showing only the
 * wallet name and the coin logo. The logo is loaded through ImageLoader with ic_defoult_bit as its
 * default image. No click handling is set up here.
 */
package com.qm.bitdata.pro.business.wallet.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.ImportWalletBean;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

/**
 * @describe 创建/导入钱包首界面适配器
 */

public class ImportWalletAdapter extends BaseQuickAdapter<ImportWalletBean, BaseViewHolder> {

    private Context mContext;

    public ImportWalletAdapter(List<ImportWalletBean> list, Context context) {
        super(R.layout.item_import_wallet, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImportWalletBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvIconName = helper.getView(R.id.tv_icon_name);

        tvIconName.setText(item.getWallet_name());
        // The Context given to the constructor is passed to ImageLoader along with the logo value
        // from the bean.
        ImageLoader.dispalyDefault(mContext, item.getCoin_logo(), ivIcon, R.mipmap.ic_defoult_bit);

    }

    @Override
    protected void convert(BaseViewHolder helper, ImportWalletBean item, int positions) {


    }
}
