/*
 * Binds coin-pair price rows showing the pair name and its ratio. Each item's type field decides
 * the row colour. Rows with no change are painted plainly for the current theme. Others are handed
 * to AnimationUtils with an up-or-down flag. The theme is fixed when the adapter is built.
 */
package com.qm.bitdata.pro.business.polymerization.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.modle.PolySuperPairTradeBean;
import com.qm.bitdata.pro.utils.AnimationUtils;

import java.util.List;

public class PolySuperPriceAdapter extends BaseQuickAdapter<PolySuperPairTradeBean.ExpandBean,
        BaseViewHolder> {

    private Context mContext;
    private boolean isDarkTheme;

    public PolySuperPriceAdapter(List<PolySuperPairTradeBean.ExpandBean> data, Context context,
                                 boolean isDarkTheme) {
        super(R.layout.item_poly_super_price_layout, data);
        this.mContext = context;
        this.isDarkTheme = isDarkTheme;
    }

    @Override
    protected void convert(BaseViewHolder helper, PolySuperPairTradeBean.ExpandBean item) {
        TextView tvCoinPair = helper.getView(R.id.tv_coin_pair);
        TextView tvCoinPrice = helper.getView(R.id.tv_price);
        TextView tvCoinLabel = helper.getView(R.id.tv_coin_label);

        // An empty or null ratio clears the price, so a recycled row doesn't keep an old value.
        if (!TextUtils.isEmpty(item.getRatio())) {
            tvCoinPrice.setText(item.getRatio());
        } else {
            tvCoinPrice.setText("");
        }
        tvCoinPair.setText(item.getCoinbase_name() + "/" + item.getCoinquote_name());
        tvCoinPair.setTextColor(ContextCompat.getColor(mContext, isDarkTheme ? R.color.white :
                R.color.color_1A2634));
        //0无变化，1涨，其余为跌
        int changeStatus = item.getType();
        // Type 0 resets the background and price colour directly. Any other type animates instead.
        // Type 1 passes true for a rise, and 2 or any other value passes false.
        if (changeStatus == 0) {
            helper.getView(R.id.ll_coin_pair).setBackgroundColor(ContextCompat.getColor(
                    mContext, isDarkTheme ? R.color.color_3e3e50 : R.color.white));
            tvCoinPrice.setTextColor(ContextCompat.getColor(mContext, isDarkTheme ? R.color.white :
                    R.color.color_1A2634));
        } else {
            AnimationUtils.startItemTextBgAm(mContext, helper.getView(R.id.ll_coin_pair), tvCoinPrice,
                    changeStatus == 1, isDarkTheme);
        }
    }

    /**
     * Left empty. Binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, PolySuperPairTradeBean.ExpandBean item, int position) {

    }
}
