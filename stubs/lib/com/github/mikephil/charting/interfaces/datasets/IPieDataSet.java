// Stand-in for com.github.mikephil.charting.interfaces.datasets.IPieDataSet (MPAndroidChart
// 3.0.x, not served here): the slices of a pie as the chart draws them.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    /** Gap between slices in pixels. */
    float getSliceSpace();

    PieDataSet.ValuePosition getYValuePosition();

    int getValueLineColor();

    /** Length of the radial part of an outside value's line, relative to the radius. */
    float getValueLinePart1Length();

    /** Length of the horizontal part of an outside value's line, relative to the radius. */
    float getValueLinePart2Length();

    /** How far a highlighted slice moves out, in pixels. */
    float getSelectionShift();
}
