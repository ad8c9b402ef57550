/*
 * Binds rows of a coin-pair picker: pair and exchange names, approximate price with the cached
 * unit label, ratio, and a check mark on the selected entry. Price and ratio share one color
 * chosen from the sign of the change percentage, and a divider is drawn under every row but the
 * last.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.SelectCoinPairModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class SelectPairAdapter extends BaseQuickAdapter<SelectCoinPairModle,BaseViewHolder> {
    private Context context;
    private String unit;

    public SelectPairAdapter(List<SelectCoinPairModle> data, Context context) {
        super(R.layout.item_select_pair_layout,data);
        this.context=context;
        this.unit= SPUtils.getUnitLable(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCoinPairModle item) {


        // With five rows, positions 0 to 3 show the divider, and position 4, equal to size minus
        // one, hides it.
        helper.getView(R.id.line_view).setVisibility(helper.getAdapterPosition()==mData.size()-1?View.GONE:View.VISIBLE);
        // A change view containing "-" selects the false color, anything else the true one.
        int color=AppConstantUtils.getRedOrGreen(context,!item.getSpec().getChange_pct_view().contains("-"));
        TextView price_tv=helper.getView(R.id.price_tv);
        TextView rate_tv=helper.getView(R.id.rate_tv);
        price_tv.setText("≈"+unit+item.getSpec().getCoinbase_price_view());
        rate_tv.setText(item.getSpec().getRatio_view());
        price_tv.setTextColor(color);
        rate_tv.setTextColor(color);
        helper.setText(R.id.pair_name_tv,item.getName());
        helper.setText(R.id.exchange_name_tv,item.getExchange_name_view());
        ImageView select_image=helper.getView(R.id.select_image);
        // Set on both paths, so a recycled row never keeps the mark of a previously selected item.
        select_image.setVisibility(item.isSelected()?View.VISIBLE:View.GONE);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCoinPairModle item, int position) {

    }
}
