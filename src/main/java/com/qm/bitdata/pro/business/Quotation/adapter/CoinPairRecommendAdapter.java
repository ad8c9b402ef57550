/*
 * Binds each recommended trading pair to a row. The row shows the base and quote names, the
 * exchange name, the price with the stored currency unit, a signed and coloured change percent,
 * and a selected or unselected image. Only the two-argument convert fills the row; the position
 * overload is empty.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.TransactionPairModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

/**
 * 币币交易推荐选择
 */
public class CoinPairRecommendAdapter extends BaseQuickAdapter<TransactionPairModle.ModleData, BaseViewHolder> {
    private Context context;
    private String unit;

    public CoinPairRecommendAdapter(List<TransactionPairModle.ModleData> data, Context context) {
        super(R.layout.item_coin_pair_recommend_layot, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionPairModle.ModleData item) {
        // The unit label is read from preferences again on every bind, so a unit change shows on
        // the next redraw.
        unit = SPUtils.getUnitLable(context);
        helper.setText(R.id.base_name_tv, item.getCoinbase_name());
        helper.setText(R.id.quote_name_tv, "/" + item.getCoinquote_name());
        helper.setText(R.id.exchange_bit_name_tv, item.getExchange_name_view());
        helper.setText(R.id.price_tv, unit + item.getSpec().getCoinbase_price_view());
        TextView pctTv = helper.getView(R.id.pct_tv);
        //涨跌幅
        String pct = item.getSpec().getChange_pct_view();
        // A change text without "-" counts as a rise and gets a "+" prefix. For example, "2.5"
        // becomes "+2.5%", "-1.2" stays "-1.2%", and "0" shows as "+0%" with the rise colour.
        boolean isRedUp = !item.getSpec().getChange_pct_view().contains("-");
        String s = isRedUp ? "+" : "";
        pctTv.setText(s + pct + "%");
        pctTv.setTextColor(AppConstantUtils.getRedOrGreen(context, isRedUp));
        ImageView imageView = helper.getView(R.id.select_image);
        // The image follows item.isSelecte(), so after changing the flag the row must be rebound
        // for the icon to switch.
        imageView.setImageResource(item.isSelecte() ? R.mipmap.ic_recommend_image : R.mipmap.ic_un_recommend_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionPairModle.ModleData item, int position) {
    }
}
