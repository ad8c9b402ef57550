/*
 * Binds each HomeListModle to one arbitrage row: a numbered rank badge, the high-side and low-side
 * exchange with their prices and trading pairs, and the spread between them. The currency unit
 * label is read once in the constructor and placed before every price and the spread. Taps on the
 * row's calculation view are registered in convert so the adapter's child-click listener receives
 * them.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class ArbitrageTradingAdapter extends BaseQuickAdapter<HomeListModle, BaseViewHolder> {
    private Context context;
    private String unit;

    public ArbitrageTradingAdapter(List<HomeListModle> data, Context context) {
        super(R.layout.item_arbitrage_trading_layout, data);
        this.context = context;
        // Read once here, so every row bound later uses the same label until a new adapter is
        // built.
        this.unit = SPUtils.getUnitLable(context);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item) {
        // Registered on each bind because views are recycled; without it a rebound row would not
        // report taps on calculation_tv.
        helper.addOnClickListener(R.id.calculation_tv);
        // A new oval drawable is made per bind so recycled badges never share or keep a previous
        // row's color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Adapter positions 0, 1 and 2 each get their own color; every later position falls to the
        // shared color_e4e4e4.
        if (helper.getAdapterPosition() == 0) {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_00cdc6));
        } else if (helper.getAdapterPosition() == 1) {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_ffb400));
        } else if (helper.getAdapterPosition() == 2) {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_ff686e));
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_e4e4e4));
        }
        TextView tv_number = helper.getView(R.id.number_tv);
        // The badge shows a 1-based rank, so position 0 reads "1" and position 3 reads "4".
        tv_number.setText("" + (helper.getAdapterPosition() + 1));
        tv_number.setBackground(gradientDrawable);

        TextView tv_high_price = helper.getView(R.id.high_price);
        TextView tv_low_price = helper.getView(R.id.low_price);
        // The colors are fixed by side, not by data: the high price always gets the true color and
        // the low price the false one.
        tv_high_price.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        tv_low_price.setTextColor(AppConstantUtils.getRedOrGreen(context, false));

        helper.setText(R.id.high_exchange, item.getExchange_high().getNameX());
        // Builds text like "≈" + unit + price_view, so a unit "$" and price "100.5" show as
        // "≈$100.5".
        tv_high_price.setText("≈" + unit + item.getExchange_high().getPrice_view());
        helper.setText(R.id.low_exchange, item.getExchange_low().getNameX());
        tv_low_price.setText("≈" + unit + item.getExchange_low().getPrice_view());
        helper.setText(R.id.spread_tv, "≈" + unit + item.getSpread_view());
        helper.setText(R.id.bit_name_tv, item.getName());
        helper.setText(R.id.high_base_name, item.getName());
        helper.setText(R.id.low_base_name, item.getName());
        // Each side shows its own quote coin after a slash, so the two exchanges may show
        // different pairs for the same base name.
        helper.setText(R.id.high_quate_name, "/" + item.getExchange_high().getCoinquote_name());
        helper.setText(R.id.low_quate_name, "/" + item.getExchange_low().getCoinquote_name());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListModle item, int position) {
    }
}
