/*
 * Binds trade-history rows: time, price or ratio, volume, and a direction label whose text picks
 * the coloring from AppConstantUtils.getRedOrGreen. from_type is fixed at construction and
 * controls the layout. A value of 0 shows an exchange column. Any other value hides that column
 * and widens the direction label instead, and 1 also forces the price column to show prices.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.DetailsModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.List;

public class SingleCurrencyDetailsAdapter extends BaseQuickAdapter<DetailsModle, BaseViewHolder> {


    private Context context;
    private boolean isSingleBit;
    private int from_type=0;

    public SingleCurrencyDetailsAdapter(List<DetailsModle> data, Context context, boolean isSingleBit,int from_type) {
        super(R.layout.item_single_currency_details_layout,data);
        this.context=context;
        this.isSingleBit=isSingleBit;
        this.from_type=from_type;
        if (from_type==1){
            this.isSingleBit=true;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsModle item) {

        // Matched against the localized buy string, so only a flow label equal to it counts as a
        // buy; every other label takes the false color.
        boolean b=item.getFlow_view().equals(context.getResources().getString(R.string.buy));

        helper.setText(R.id.time_tv,item.getTrade_ts_view());
        TextView price=helper.getView(R.id.price_tv);
        TextView direction_tv=helper.getView(R.id.direction_tv);
        price.setText(isSingleBit? item.getPrice_view() :item.getRatio_view());
        price.setTextColor(AppConstantUtils.getRedOrGreen(context,b));
        helper.setText(R.id.volume_tv,item.getVolume_view());
        direction_tv.setText(item.getFlow_view());
        direction_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,b));
        TextView exchange_tv=helper.getView(R.id.exchange_tv);
        exchange_tv.setVisibility(from_type==0?View.VISIBLE:View.GONE);
          if (from_type==0){
              helper.setText(R.id.exchange_tv,item.getExchange_name());
          }else {
              // Because from_type never changes after construction, every recycled row takes this
              // same branch, so these layout changes never need undoing.
              LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)direction_tv.getLayoutParams();
              direction_tv.setGravity(Gravity.RIGHT);
              direction_tv.setPadding(0,0,ScreenUtils.dp2px(context,15),0);
              // Weight 3, right gravity and 15dp of right padding let the label fill the space
              // left by the hidden exchange column and align its text to the right.
              layoutParams.weight=3;
              layoutParams.gravity=Gravity.RIGHT|Gravity.CENTER;
              direction_tv.setLayoutParams(layoutParams);
          }

    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsModle item, int position) {

    }
}
