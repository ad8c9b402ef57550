/*
 * Renders search results for coins and trading pairs, one row per result, and uses exchange_id to
 * tell the aggregated coin entry from an exchange pair. Each row shows a name, 24h volume, a
 * unit-prefixed price and a ratio that is visible only for pairs. It also shows either a signed
 * change badge or, when the result carries a non-zero special code, a status text instead.
 */
package com.qm.bitdata.pro.business.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.search.SearchResultModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class SearchCoinResultAdapter extends BaseQuickAdapter<SearchResultModle, BaseViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Currency unit label, read once in the constructor. A unit change made later appears only in
     * adapters created afterwards.
     */
    String unitlable;

    public SearchCoinResultAdapter(Context context, List<SearchResultModle> data, RecyclerView recyclerView) {
        super(R.layout.item_search_result_layout, data);
        this.context = context;
        this.recyclerView = recyclerView;
        unitlable= SPUtils.getUnitLable(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultModle item) {
        // exchange_id 1 marks the aggregated coin entry. Every other id is treated as a pair,
        // which shows the quote, the ratio and an approximate-price sign.
        boolean isShowRate = item.getExchange_id() != 1;//当前是否是现货交易对
        boolean isQutation =item.getSpecial_code()==0;
        // Rise is decided from the text: any '-' in the change string means a fall. So "2.5"
        // renders as "+2.5%" on the rise background, and "-1.2" renders as "-1.2%".
        boolean isRise = !item.getSpec().getChange_pct_view().contains("-");//是否增涨
        boolean isAdd =item.getIs_optional()==1;
        // Example: exchange name view "X", base "BTC" and quote "USDT" give "X,BTC/USDT". With
        // exchange_id 1 the row shows the global-price label, a comma and "BTC".
        helper.setText(R.id.name_tv, (isShowRate ? item.getExchange_name_view() : context.getResources().getString(R.string.globlal_price)) + "," + item.getCoinbase_name() + (isShowRate ? "/" + item.getCoinquote_name() : ""));
        helper.setText(R.id.volume_tv, context.getResources().getString(R.string.volume_24_h) + item.getSpec().getVolume_24h_view());
        helper.setText(R.id.price_tv, (isShowRate ? "≈" : "") + unitlable  + item.getSpec().getPrice_view());
        TextView ratioTV = (TextView) helper.getView(R.id.rate_tv);
        ratioTV.setVisibility(isShowRate? View.VISIBLE : View.GONE);
        ratioTV.setText(item.getSpec().getRatio_view());
        TextView changeTV = (TextView) helper.getView(R.id.change_tv);
        changeTV.setText((isRise ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
        changeTV.setBackground(AppConstantUtils.getBgDrawble(context, isRise));
        TextView noDataTV = (TextView) helper.getView(R.id.no_data_tv);
        // The change badge and the status text are mutually exclusive: special_code 0 shows the
        // badge, and any other code shows special_code_view instead.
        changeTV.setVisibility(isQutation  ? View.VISIBLE : View.GONE);
        noDataTV.setVisibility(isQutation ? View.GONE: View.VISIBLE);
        noDataTV.setText(item.getSpecial_code_view());
        // For a non-zero special code, price and ratio are blanked after being filled above, so
        // only the status text carries information.
        if (!isQutation) {
            helper.setText(R.id.price_tv, "");
            ratioTV.setText("");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultModle item, int position) {

    }

    /**
     * The fragment's swipe menu creator reads the view type as the row index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
