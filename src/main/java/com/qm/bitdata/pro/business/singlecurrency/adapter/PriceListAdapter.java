/*
 * Binds market-price rows: exchange and pair name, an approximate price with the user's unit
 * label, 24-hour volume, ratio and a signed, colored change percentage. The unit label is read
 * once in the constructor and reused for every row.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.PriceListModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class PriceListAdapter extends BaseQuickAdapter<PriceListModle,BaseViewHolder> {
    private Context context;
    private String unitlable;

    public PriceListAdapter(List<PriceListModle> priceListModles, Context context) {
        super(R.layout.item_price_list_layout, priceListModles);
        this.context = context;

        // Cached here, so each bind avoids reading preferences again; a changed unit shows only in
        // a newly built adapter.
        unitlable = SPUtils.getUnitLable(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceListModle item) {

        if (item!=null){


            // Gives "Name  BASE/QUOTE" with two spaces after the exchange, or just "Name  BASE"
            // when the quote name is empty or null.
            helper.setText(R.id.exchange_name_tv,item.getExchange_name_view()+"  "+item.getCoinbase_name()+(TextUtils.isEmpty(item.getCoinquote_name())?"":"/"+item.getCoinquote_name()));
            helper.setText(R.id.price_tv,"≈"+unitlable+item.getSpec().getCoinbase_price_view());
            helper.setText(R.id.volume_tv,context.getResources().getString(R.string.vol_24)+" "+item.getSpec().getVolume_24h_view());
            helper.setText(R.id.quate_tv, item.getSpec().getRatio_view());
            TextView pct=helper.getView(R.id.pct_tv);
            String pctString=item.getSpec().getChange_pct_view()+"%";
            // A value like "2.5" becomes "+2.5%", while "-1.2" keeps its own sign as "-1.2%"; the
            // same "-" test then picks the color below.
            if (pctString.contains("-")){
                pct.setText(pctString);
            }else {
                pct.setText("+"+pctString);
            }
            pct.setTextColor(AppConstantUtils.getRedOrGreen(context,!pctString.contains("-")));

        }



    }

    /**
     * Left empty; binding for this adapter is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, PriceListModle item, int position) {

    }
}
