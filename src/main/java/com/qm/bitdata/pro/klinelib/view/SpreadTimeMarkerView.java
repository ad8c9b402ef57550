/*
 * A chart marker that shows the time label of a highlighted point. The constructor keeps the label
 * list and finds the text view in the inflated layout. On each redraw, refreshContent turns the
 * entry's x into a list index, clamped into range, and shows that label.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;

import java.util.List;

/**
 * 自定义appcombinechart的点击控件，将初始化参数化
 */
public class SpreadTimeMarkerView extends MarkerView {
    private List<String> timeLables;
    public TextView time_tv;

    public SpreadTimeMarkerView(Context context, int layoutResource,List<String> timeLables) {
        super(context, layoutResource);
        this.timeLables = timeLables;
        time_tv = (TextView) findViewById(R.id.time_tv);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        // Clamps the index, for example x 12.7 with 10 labels gives 9, and a negative x gives 0.
        // The list must not be empty.
        int finalPosition = Math.min((int) e.getX(), timeLables.size() - 1);
        int position = finalPosition;

        if (position < 0) {
            position = 0;

        }

        time_tv.setText(timeLables.get(position));
    }


}
