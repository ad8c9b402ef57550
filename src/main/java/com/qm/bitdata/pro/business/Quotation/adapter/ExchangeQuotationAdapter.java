/*
 * Binds each trading pair listed under an exchange. A pair counts as active only when special_code
 * is 0. Active rows show the price with the stored unit, the ratio, the 24h volume and the signed
 * change on a rise or fall background. Inactive rows hide the change, show the special-code text
 * instead and blank the price and ratio. Pairs with recommend equal to 1 also show the push
 * layout.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeQuotationModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

/**
 * 交易所下行情适配器
 */
public class ExchangeQuotationAdapter extends BaseQuickAdapter<ExchangeQuotationModle.ModleData, BaseViewHolder> {
    private Context context;

    public ExchangeQuotationAdapter(List<ExchangeQuotationModle.ModleData> data, Context context) {
        super(R.layout.item_exchange_ouotation_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeQuotationModle.ModleData item) {
        String unit = SPUtils.getUnitLable(context);
        //logo
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
        //判断涨跌、是否活跃
        boolean isRedUp = !item.getSpec().getChange_pct_view().contains("-");
        // Any non-zero special_code, whatever its value, switches the row to the inactive layout.
        boolean isActivty = item.getSpecial_code() == 0;
        //涨跌幅
        TextView changeTv = helper.getView(R.id.change_tv);
        TextView nameTv = helper.getView(R.id.name_tv);
        TextView equalLastTv = helper.getView(R.id.equal_last_tv);
        TextView volumeTv = helper.getView(R.id.volume_tv);
        TextView baseNameTv = helper.getView(R.id.base_name_tv);
        TextView quoteNameTv = helper.getView(R.id.quote_name_tv);
        TextView priceTv = helper.getView(R.id.price_tv);
        LinearLayout pushLayout = helper.getView(R.id.push_layout);

        nameTv.setText(item.getCoinbase_name());
        baseNameTv.setText(item.getCoinbase_name());
        quoteNameTv.setText("/"+item.getCoinquote_name());
        // The push layout is visible only for recommend == 1; every other value hides it.
        pushLayout.setVisibility(item.getRecommend()==1?View.VISIBLE:View.GONE);
        //活跃显示涨幅，不活跃显示全天暂停交易

        TextView otherOptionTv = helper.getView(R.id.other_option_tv);
        changeTv.setVisibility(isActivty ? View.VISIBLE : View.GONE);
        otherOptionTv.setVisibility(isActivty ? View.GONE : View.VISIBLE);
        // Because rows are recycled, the inactive path resets every field the active path fills,
        // setting volume to "--" and price and ratio to empty, so no numbers carry over from a
        // previous active pair. It then returns before the change text is set.
        if (!isActivty) {
            //不活跃
            volumeTv.setText(context.getResources().getString(R.string.vol_24)+"--");
            priceTv.setText("");
            equalLastTv.setText("");
            otherOptionTv.setText(item.getSpecial_code_view());
            return;
        }
        volumeTv.setText(context.getResources().getString(R.string.vol_24)+item.getSpec().getVolume_24h_view());
        // The "≈" mark goes before the unit; for example, a unit "$" and a price "0.5" give
        // "≈$0.5".
        priceTv.setText("≈"+unit + item.getSpec().getPrice_view());
        equalLastTv.setText(item.getSpec().getRatio_view());
        // The "+" is added only when the change text has no "-"; for example, "1.8" shows "+1.8%"
        // on the rise background.
        changeTv.setText((isRedUp ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
        changeTv.setBackground(AppConstantUtils.getBgDrawble(context,isRedUp));
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeQuotationModle.ModleData item, int position) {
    }
}
