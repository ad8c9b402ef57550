// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 3.0.x, not served
// here): what the x and y axes share: the axis range (from the data or set by the caller), the
// label values computed for it, the label formatter, grid and axis line, and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = Utils.convertDpToPixel(1f);
    private int axisLineColor = Color.GRAY;
    private final float axisLineWidth = Utils.convertDpToPixel(1f);
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels;
    private int labelCount = 6;
    private boolean forceLabels;
    private final List<LimitLine> limitLines = new ArrayList<>();

    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    protected float mAxisRange;

    /** Values at which labels (and grid lines) are drawn, from the last computeAxisValues. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    /** Decimals the default formatter shows, from the last label interval. */
    private int decimals;

    // ------------------------------------------------------------------ range

    /** Sets the axis range from the data's extent, keeping any minimum/maximum the caller set. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getAxisRange() {
        return mAxisRange;
    }

    /** Fixes the low end of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    /** Fixes the high end of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    // ------------------------------------------------------------------ labels

    /**
     * Computes the label values between min and max: with forced labels exactly labelCount evenly
     * spaced values from min to max, otherwise round values about labelCount apart.
     */
    public void computeAxisValues(float min, float max) {
        int count = labelCount;
        double range = Math.abs(max - min);
        if (count <= 0 || range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = new float[0];
            mEntryCount = 0;
            return;
        }
        double interval;
        if (forceLabels) {
            interval = count == 1 ? range : range / (count - 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = (float) (min + i * interval);
            }
        } else {
            double raw = range / count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normalized = raw / magnitude;
            double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
            interval = nice * magnitude;
            double first = Math.ceil(min / interval) * interval;
            if (centerAxisLabels) {
                first -= interval;
            }
            double last = Math.floor(max / interval) * interval;
            List<Float> values = new ArrayList<>();
            for (double v = first; v <= last + interval * 1e-6 && values.size() < 1000; v += interval) {
                values.add((float) (v == 0 ? 0 : v));
            }
            mEntries = new float[values.size()];
            for (int i = 0; i < values.size(); i++) {
                mEntries[i] = values.get(i);
            }
        }
        if (centerAxisLabels) {
            for (int i = 0; i < mEntries.length; i++) {
                mEntries[i] += (float) (interval / 2);
            }
        }
        mEntryCount = mEntries.length;
        decimals = interval <= 0 || Double.isNaN(interval) ? 0
                : Math.max(0, (int) Math.ceil(-Math.log10(interval)) + (forceLabels ? 1 : 0));
    }

    /** Text of label number index, from the caller's formatter or the default one. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) {
            return "";
        }
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            final StringBuilder pattern = new StringBuilder("###,###,###,##0");
            if (decimals > 0) {
                pattern.append('.');
                for (int i = 0; i < decimals; i++) pattern.append('0');
            }
            final DecimalFormat format = new DecimalFormat(pattern.toString());
            return (value, axis) -> format.format(value);
        }
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * @param count number of labels (2 to 25)
     * @param force true: exactly count labels, evenly from the axis minimum to maximum
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(count, 25));
        forceLabels = force;
    }

    /** Labels go between the computed values instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    // ------------------------------------------------------------------ lines

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Grid line width in dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    /** Grid line width in pixels. */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Axis line width in pixels. */
    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** The limit lines of this axis; the list itself, so callers can clear it. */
    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
