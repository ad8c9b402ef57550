// Stand-in for com.github.mikephil.charting.interfaces.datasets.IScatterDataSet (MPAndroidChart
// 3.0.x, not served here): a scatter series as the chart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;

public interface IScatterDataSet extends IDataSet<Entry> {

    ScatterChart.ScatterShape getScatterShape();

    /** Shape size in pixels. */
    float getScatterShapeSize();
}
