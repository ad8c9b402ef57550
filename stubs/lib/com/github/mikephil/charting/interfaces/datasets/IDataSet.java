// Stand-in for com.github.mikephil.charting.interfaces.datasets.IDataSet (MPAndroidChart 3.0.x,
// not served here): what charts read from a data set of any kind.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** Entry whose x is closest to xValue; among equal x the one whose y is closest to closestToY (NaN: the first). Null when empty. */
    T getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(T entry);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** {min, max} of the entries' y extent among the entries with fromX <= x <= toX; null when none. */
    float[] getYRange(float fromX, float toX);

    /** Recomputes the cached minimum and maximum after the entries changed. */
    void calcMinMax();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    boolean isVisible();

    boolean isHighlightEnabled();

    int getHighLightColor();

    /** Width in pixels of the highlight lines. */
    float getHighlightLineWidth();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    int getValueTextColor();

    void setValueTextColor(int color);

    /** Value text size in pixels. */
    float getValueTextSize();

    /** Value text size in dp. */
    void setValueTextSize(float size);

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);
}
