/*
 * Binds each HomeListModle to a fund-flow row showing the coin logo, trading pair, net flow and
 * amount ratio, plus the exchange and coin names. Both flow figures share one color picked from
 * the sign of the net flow text.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

public class FundDirectionAdapter extends BaseQuickAdapter<HomeListModle, BaseViewHolder> {
    private Context context;

    public FundDirectionAdapter(Context context, List<HomeListModle> data) {
        super(R.layout.item_fundirection_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item) {
        // The logo is requested here through ImageLoader and again through Glide just below, both
        // with the default coin image as placeholder.
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo),R.mipmap.ic_defoult_bit);
        Glide.with(context).asBitmap().placeholder(R.mipmap.ic_defoult_bit)
                .load(item.getPic()).into((ImageView) helper.getView(R.id.logo));
        helper.setText(R.id.base_name_tv, item.getCoinbase_name());
        // Quote name is shown after a slash to complete the "BASE/QUOTE" pair.
        helper.setText(R.id.quote_name_tv, "/" + item.getCoinquote_name());

        TextView tv_in = helper.getView(R.id.in_tv);
        TextView tv_in_pct = helper.getView(R.id.in_pct_tv);
        tv_in.setText(item.getNet_view());
        tv_in_pct.setText(item.getAmount_ratio_view());
        // Up is true unless the net text contains "-", so "-300" colors both values with the false
        // color and "300" or "0" with the true color.
        boolean isUp = item.getNet_view().contains("-") ? false : true;
        tv_in.setTextColor(AppConstantUtils.getRedOrGreen(context, isUp));
        tv_in_pct.setTextColor(AppConstantUtils.getRedOrGreen(context, isUp));
        // Exchange and coin display names are joined with a comma, for example "ExA,BTC".
        helper.setText(R.id.exchange_name_tv, item.getExchange_name_view() + "," + item.getCoinbase_name_view());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item, int position) {
    }
}
