/*
 * Binds one coin row in an all-time-high list: logo, name, price, 24h volume, market cap, change
 * badge and the historic high price. Each money value is prefixed with the unit label from
 * SPUtils. A non-zero special code switches the row to a placeholder form that hides the change
 * badge and shows the code's display text instead.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class HistoryHighPriceAdapter extends BaseQuickAdapter<SingleCurrencyModle.ModleData,BaseViewHolder>{

    private Context context;

    public HistoryHighPriceAdapter(Context context, List<SingleCurrencyModle.ModleData> data){
        super(R.layout.item_history_high_price_layout,data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, SingleCurrencyModle.ModleData item) {
        String unitLabel = SPUtils.getUnitLable(context);
        // Rising is judged from the text alone: any '-' in the change string counts as a fall. For
        // example, '3.2' becomes '+3.2' with the rising background, while '-1.5' stays as it is
        // with the falling one.
        boolean ris = !item.getSpec().getChange_pct_view().contains("-");
        // A special code of 0 is the normal case. Any other value shows dashes for market cap and
        // volume, an empty price and the special_code_view text.
        boolean normal = (item.getSpecial_code() == 0);
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);

        TextView change_tv = helper.getView(R.id.change_tv);
        TextView market_val_tv = helper.getView(R.id.market_val_tv);
        TextView name_tv = helper.getView(R.id.name_tv);
        TextView last_tv = helper.getView(R.id.last_tv);
        TextView volume_tv = helper.getView(R.id.volume_tv);


        name_tv.setText(item.getName());
        TextView other_option_tv = helper.getView(R.id.other_option_tv);
        // Both visibilities are set on every bind, so exactly one of the change badge and the
        // special-code text is shown.
        change_tv.setVisibility(normal ? View.VISIBLE : View.GONE);
        other_option_tv.setVisibility(normal ? View.GONE : View.VISIBLE);


        if (!normal) {
            market_val_tv.setText(context.getResources().getString(R.string.market_cap) + unitLabel + "--");
            volume_tv.setText(context.getResources().getString(R.string.vol_24) + "--");
            last_tv.setText("");
            other_option_tv.setText(item.getSpecial_code_view());
        } else {
            market_val_tv.setText(context.getResources().getString(R.string.market_cap) + unitLabel + item.getSpec().getAmount_total_view());
            volume_tv.setText(context.getResources().getString(R.string.vol_24) + item.getSpec().getVolume_24h_view());
            last_tv.setText(unitLabel + item.getSpec().getPrice_view());
            change_tv.setText((ris ? "+" : "") + item.getSpec().getChange_pct_view());

            change_tv.setBackground(AppConstantUtils.getBgDrawble(context, ris));
        }
        helper.setText(R.id.history_high_tv, "历史最高 "+unitLabel+item.getSpec().getAth_view());
        // The history-high label always uses the spec's ath value, whether or not the coin is
        // normal.
        helper.setText(R.id.history_high_tv, context.getString(R.string.Highest_in_history)+" "+unitLabel+item.getSpec().getAth_view());
    }

    @Override
    protected void convert(BaseViewHolder holder, SingleCurrencyModle.ModleData modleData, int i) {

    }
}
