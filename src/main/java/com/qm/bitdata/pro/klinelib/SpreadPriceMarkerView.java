package com.qm.bitdata.pro.klinelib;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

/**
 * Marker of the spread chart that shows the price of the highlighted point, read from the list
 * passed in at the entry's index.
 */
public class SpreadPriceMarkerView extends MarkerView {

    private List<Float> prices;
    public TextView price_tv;

    public SpreadPriceMarkerView(Context context, int layoutResource, List<Float> prices) {
        super(context, layoutResource);
        this.prices = prices;
        price_tv = (TextView) findViewById(R.id.time_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        if (prices == null || prices.isEmpty()) {
            return;
        }
        int position = Math.max(0, Math.min((int) e.getX(), prices.size() - 1));
        price_tv.setText(StringUtils.moneyAmountFormat(String.valueOf(prices.get(position)), StringUtils.VALUE_PRECISION_8));
    }
}
