// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 3.0.x, not served
// here): a vertical axis, left or right. Its range is the data's extent with 10% space added
// above and below (unless the caller fixed an end).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        /** Labels beside the content, in the chart's offset. */
        OUTSIDE_CHART,
        /** Labels over the content, along its edge. */
        INSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private final float spacePercentTop = 10f;
    private final float spacePercentBottom = 10f;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        if (!mCustomAxisMin) {
            min = min - range / 100f * spacePercentBottom;
        }
        if (!mCustomAxisMax) {
            max = max + range / 100f * spacePercentTop;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Whether the labels take room beside the content. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && position == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Width in pixels the widest label needs, plus the gap to the content. */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(getTextSize());
        float width = 0f;
        for (int i = 0; i < mEntryCount; i++) {
            width = Math.max(width, Utils.calcTextWidth(paint, getFormattedLabel(i)));
        }
        return width + getXOffset() * 2f;
    }
}
