// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart 3.0.x, not served
// here): a bar series; bar i is drawn in colour i of the set (cycling).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

}
