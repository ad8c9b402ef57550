/*
 * Binds one trading-pair row per ModleData, showing the logo, exchange and base names, the
 * base/quote pair, price, 24h volume, change percentage and ratio. A row counts as normal only
 * when special_code is 0. Otherwise the price and ratio are blank, the volume shows "--", and the
 * special-code text replaces the change badge. A nonzero type starts a background animation on the
 * row and price.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.TransactionPairModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AnimationUtils;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

public class TransactionPairAdapter extends BaseQuickAdapter<TransactionPairModle.ModleData, BaseViewHolder> {

    private Context context;

    public TransactionPairAdapter(List<TransactionPairModle.ModleData> data,Context context) {
        super(R.layout.new_item_transaction_pair_layout, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, TransactionPairModle.ModleData item) {
        String unitLable = SPUtils.getUnitLable(context);
        if (item != null) {
            boolean isRising = false;
            // isRising is true only when a non-empty change view has no minus sign. For example
            // "2.31" gives true and "-0.8" gives false, and a missing spec leaves it false.
            if (item.getSpec() != null && !TextUtils.isEmpty(item.getSpec().getChange_pct_view()))
                isRising = !item.getSpec().getChange_pct_view().contains("-");
            // special_code 0 marks an ordinary row, so isSpecial is true for normal data and false
            // for rows carrying a special code.
            boolean isSpecial = item.getSpecial_code() != 0 ? false : true;
            int type = item.getType();

            //交易所logo name
            ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo),R.mipmap.ic_defoult_bit);
            TextView changeTv = (TextView) helper.getView(R.id.change_tv);
            TextView nameTv = (TextView) helper.getView(R.id.name_tv);
            TextView equalLastTv = (TextView) helper.getView(R.id.equal_last_tv);
            TextView volumeTv = (TextView)helper. getView(R.id.volume_tv);

            TextView baseNameTv = (TextView) helper.getView(R.id.base_name_tv);
            TextView quoteNameTv = (TextView) helper.getView(R.id.quote_name_tv);
            TextView priceTv = (TextView) helper.getView(R.id.price_tv);
            nameTv.setText(item.getExchange_name_view()+","+item.getCoinbase_name_view());

            baseNameTv.setText(item.getCoinbase_name());
            quoteNameTv.setText("/"+item.getCoinquote_name());
            TextView otherOptionTv = (TextView) helper.getView(R.id.other_option_tv);
            changeTv.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
            otherOptionTv.setVisibility(!isSpecial ? View.VISIBLE : View.GONE);
            // Special-code rows have no market values, so the fields are blanked, volume gets a
            // "--" placeholder, and otherOptionTv shows the code's text instead.
            if (!isSpecial) {
                priceTv.setText("");
                volumeTv.setText(context.getResources().getString(R.string.vol_24)+"--");
                equalLastTv.setText("");
                otherOptionTv.setText(item.getSpecial_code_view());
            } else {
                // The price is prefixed with "≈" and the unit label read from preferences, and
                // formatted through moneyAmountFormat at VALUE_PRECISION_8.
                priceTv.setText(item.getSpec() != null ? "≈"+unitLable+StringUtils.moneyAmountFormat(item.getSpec().getCoinbase_price_view(),StringUtils.VALUE_PRECISION_8) : "");
                if (item.getSpec() != null){
                    volumeTv.setText(context.getResources().getString(R.string.vol_24)+item.getSpec().getVolume_24h_view());
                    // A plus sign is added only for rising values because negative views already
                    // carry their minus, so "2.31" shows as "+2.31%".
                    changeTv.setText((isRising ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
                    equalLastTv.setText(item.getSpec().getRatio_view());
                } else {
                    volumeTv.setText( ""+context.getResources().getString(R.string.vol_24));
                    changeTv.setText("");
                    equalLastTv.setText("");
                }
                // The badge colour follows isRising even without a spec, where isRising stays
                // false.
                changeTv.setBackground(AppConstantUtils .getBgDrawble(context,isRising));
            }
            // type 0 means no animation; type 1 passes true and any other nonzero value passes
            // false.
            if (type != 0) {
                AnimationUtils.startItemTextBgAm(context,helper.getView(R.id.item_parent_layout), priceTv, type == 1 ? true : false);
            }
        }
    }


    /**
     * The positional overload is empty; all binding happens in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransactionPairModle.ModleData item, int position) {

    }
}
