// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.0.x, not served
// here): the row of colour squares and data set labels under a chart, drawn while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
