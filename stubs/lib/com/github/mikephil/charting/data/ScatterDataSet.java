// Stand-in for com.github.mikephil.charting.data.ScatterDataSet (MPAndroidChart 3.0.x, not served
// here): a scatter series, one shape per entry.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A scatter series that stores its shape, a circle by default, and its shape size in pixels, which
 * starts at 15 dp.
 */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {

    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.CIRCLE;
    private float shapeSize = Utils.convertDpToPixel(15f);

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    @Override
    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    @Override
    public float getScatterShapeSize() {
        return shapeSize;
    }

    /** Shape size in pixels. */
    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }
}
