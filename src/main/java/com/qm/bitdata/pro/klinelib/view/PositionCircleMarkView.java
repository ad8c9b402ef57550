/*
 * Marker that reuses the pie marker layout but hides its amount text and shows only the image; its
 * empty refreshContent keeps the same content for every highlighted entry.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;

public class PositionCircleMarkView extends MarkerView {

    public PositionCircleMarkView(Context context) {
        super(context, R.layout.view_position_pie_layout);
        findViewById(R.id.money_tv).setVisibility(GONE);
        findViewById(R.id.image).setVisibility(VISIBLE);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }
}
