/*
 * Marker that shows the asset value of the highlighted entry. It hides the layout's image and
 * reads values from the caller's LineDataModle list by the entry's x.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.modle.LineDataModle;

import java.util.List;

public class PositionPieMarkView extends MarkerView {

    private Context context;
    private TextView money_tv;
    private List<LineDataModle> list;

    public PositionPieMarkView(Context context, List<LineDataModle> list) {
        super(context, R.layout.view_position_pie_layout);
        this.list = list;
        this.context = context;
        money_tv = (TextView) findViewById(R.id.money_tv);
        findViewById(R.id.image).setVisibility(GONE);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Clamps x into the list's index range, so points past the end show the last value.
        int realPos = Math.min((int) entry.getX(), list.size() - 1);
        int realPosf = Math.max(0, realPos);
        // Formats with two decimals in the default locale, so 1234.567 shows as 1234.57 after the
        // localized assets label and a colon.
        money_tv.setText(context.getResources().getString(R.string.assets) + ":" + String.format("%.2f", list.get(realPosf).getValue()));
        super.refreshContent(entry, highlight);
    }
}
