/*
 * Marker that shows the closing price of the highlighted candle, formatted by KUtil.FormatX into
 * the layout's time_tv text view.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.KDataUtil;
import com.qm.bitdata.pro.utils.KUtil;

import java.util.List;

public class RightPriceMarkerview extends MarkerView {

    public TextView price_tv;
    private List<KDataUtil.Modle> data;

    public RightPriceMarkerview(Context context, int layoutResource, List<KDataUtil.Modle> data) {
        super(context, layoutResource);
        this.data = data;
        price_tv = (TextView) findViewById(R.id.time_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Clamps x into 0..size-1 of data, so a highlight beyond the last candle shows the last
        // close and one at a negative x shows the first.
        int position = Math.min((int) e.getX(),data.size()-1);
        int realPos = Math.max(0,position);
        //价格
        price_tv.setText(KUtil.FormatX(data.get(realPos).getClose()));
        super.refreshContent(e, highlight);
    }
}
