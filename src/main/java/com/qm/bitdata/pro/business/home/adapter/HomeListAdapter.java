/*
 * Binds home-page ranking rows whose layout depends on the list type chosen at construction.
 * Rising and falling lists show price and change, the spread list shows high and low exchange
 * prices with their spread, and the volume list shows 24h volume. All types share one row layout.
 * Each bind first sets every optional view's visibility from the type and only then fills in text,
 * so only that type's views appear.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

/**
 * 首页列表
 */

public class HomeListAdapter extends BaseQuickAdapter<HomeListModle, BaseViewHolder> {

    private Context context;
    //1涨2跌3利差4成交量
    private int type;

    public HomeListAdapter(List<HomeListModle> data, int type, Context context){
        super(R.layout.item_list_layout,data);
        this.type = type;
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item) {

        String unit = SPUtils.getUnitLable(context);
        TextView high_exchange = helper.getView(R.id.high_exchange);
        TextView high_price = helper.getView(R.id.high_price);
        TextView high_quate_name = helper.getView(R.id.high_quate_name);
        TextView low_exchange = helper.getView(R.id.low_exchange);
        TextView low_price = helper.getView(R.id.low_price);
        TextView low_quate_name = helper.getView(R.id.low_quate_name);
        TextView spread_tv = helper.getView(R.id.spread_tv);
        TextView amount_tv = helper.getView(R.id.amount_tv);
        TextView price_tv = helper.getView(R.id.price_tv);
        TextView change_pct_tv = helper.getView(R.id.change_pct_tv);
        // Type 3 shows the spread block and spread text and hides the price. Any value up to 2
        // shows the change badge. Type 4 shows the amount and keeps the price visible but empty.
        // For example, type 2 shows price and change and hides spread and amount.
        helper.getView(R.id.spread_layout).setVisibility(type==3? View.VISIBLE:View.GONE);
        spread_tv.setVisibility(type==3? View.VISIBLE:View.GONE);
        price_tv.setVisibility(type==3? View.GONE:View.VISIBLE);
        change_pct_tv.setVisibility(type<=2? View.VISIBLE:View.GONE);
        amount_tv.setVisibility(type==4? View.VISIBLE:View.GONE);

        ImageLoader.dispalyDefault(context,item.getPic(),(ImageView) helper.getView(R.id.logo),R.mipmap.ic_defoult_bit);
        helper.setText(R.id.bit_name_tv,item.getName());
        // Spread rows colour the higher exchange price with the true variant of getRedOrGreen and
        // the lower price with the false one. Each quote currency is wrapped as '(/NAME)'.
        if (type==3){
            high_exchange.setText(item.getExchange_high().getNameX());
            high_price.setText(unit+item.getExchange_high().getPrice_view());
            high_price.setTextColor(AppConstantUtils.getRedOrGreen(context,true));
            high_quate_name.setText("(/"+item.getExchange_high().getCoinquote_name()+")");
            low_exchange.setText(item.getExchange_low().getNameX());
            low_price.setText(unit+item.getExchange_low().getPrice_view());
            low_price.setTextColor(AppConstantUtils.getRedOrGreen(context,false));
            low_quate_name.setText("(/"+item.getExchange_low().getCoinquote_name()+")");
            spread_tv.setText(unit+item.getSpread_view());
        }else if(type==4){
            amount_tv.setText(item.getSpec().getVolume_24h_view());
            price_tv.setText("");
        }else {
            // Any type other than 3 or 4 ends up here. Only type 1 gets a '+' prefix and the
            // rising background, so '-2.1' in a type 2 list shows as '-2.1%'.
            price_tv.setText(unit+item.getSpec().getPrice_view());
            change_pct_tv.setText((type==1? "+":"")+item.getSpec().getChange_pct_view()+"%");
            change_pct_tv.setBackground(AppConstantUtils.getBgDrawble(context,type==1));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeListModle modle, int i) {

    }

}
