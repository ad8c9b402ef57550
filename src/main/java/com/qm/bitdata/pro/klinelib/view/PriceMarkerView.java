/*
 * Marker for candle data that shows a price on a background chosen by whether the candle rose.
 * refreshContent uses the highlighted entry's close, while setContent lets the caller pick a
 * candle index directly and shows the midpoint of its high and low.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.KDataUtil;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

public class PriceMarkerView extends MarkerView {

    public TextView price_tv;
    private List<KDataUtil.Modle> data;

    public PriceMarkerView(Context context, int layoutResource, List<KDataUtil.Modle> data) {
        super(context, layoutResource);
        this.data = data;
        price_tv = (TextView) findViewById(R.id.price_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int position = Math.min((int) e.getX(), data.size() - 1);
        int realPos = Math.max(0, position);
        boolean isPos = ((data.get(position).getClose() - data.get(realPos).getOpen()) > 0 ? true : false);
        //价格
        price_tv.setText(StringUtils.moneyAmountFormat(String.valueOf(data.get(realPos).getClose()), StringUtils.VALUE_PRECISION_8));
        // The flag passed in is true only when close is strictly above open; an equal close gets
        // the other background.
        price_tv.setBackground(AppConstantUtils.getBgDrawble(getContext(), isPos));
        super.refreshContent(e, highlight);
    }

    /**
     * realPos is used without clamping, so it must be a valid index into data.
     */
    public void setContent(int realPos) {
        boolean isPos = ((data.get(realPos).getClose() - data.get(realPos).getOpen()) > 0 ? true : false);
        //价格
        price_tv.setText(KUtil.FormatX((data.get(realPos).getHigh() + data.get(realPos).getLow()) / 2));
        // Midpoint example: high 10 and low 8 give 9, formatted with VALUE_PRECISION_8.
        price_tv.setText(StringUtils.moneyAmountFormat(String.valueOf((data.get(realPos).getHigh() + data.get(realPos).getLow()) / 2), StringUtils.VALUE_PRECISION_8));
        price_tv.setBackground(AppConstantUtils.getBgDrawble(getContext(), isPos));
    }

}
