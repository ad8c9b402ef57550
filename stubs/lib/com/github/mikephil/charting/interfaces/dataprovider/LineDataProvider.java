// Stand-in for com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
// (MPAndroidChart 3.0.x, not served here): a chart that holds line data, as passed to fill
// formatters.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();

    YAxis getAxis(YAxis.AxisDependency axis);
}
