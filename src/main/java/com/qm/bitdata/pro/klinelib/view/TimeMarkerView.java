/*
 * A chart marker that shows the time text of a highlighted point, taken from a list of model
 * items. refreshContent turns the entry's x into a list index clamped into range, sets the text
 * from that item, and only then calls the superclass.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.KDataUtil;

import java.util.List;

/**
 * 自定义appcombinechart的点击控件，将初始化参数化
 */
public class TimeMarkerView extends MarkerView {
    private List<KDataUtil.Modle> data;
    public TextView time_tv;

    public TimeMarkerView(Context context, int layoutResource, List<KDataUtil.Modle> data) {
        super(context, layoutResource);
        this.data = data;
        time_tv = (TextView) findViewById(R.id.time_tv);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Clamps the index, for example x 40 with 30 items gives 29, and a negative x gives 0. An
        // empty list would still ask for index 0.
        int finalPosition = Math.min((int) e.getX(), data.size() - 1);
        int position = finalPosition;

        if (position < 0) {
            position = 0;

        }

        time_tv.setText(data.get(position).getTimeLables());
        super.refreshContent(e, highlight);
    }


}
