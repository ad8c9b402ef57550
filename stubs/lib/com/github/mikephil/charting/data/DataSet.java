// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart 3.0.x, not served here):
// the entries of one series with its label, colours, axis and value/highlight settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    /**
     * This default differs from the library's, which shows one fixed decimal: here 3 becomes "3"
     * and 2.456 becomes "2.46", where the library gives "3.0" and "2.5".
     */
    private static final IValueFormatter DEFAULT_VALUE_FORMATTER = new IValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("###,###,##0.##");

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
            return format.format(value);
        }
    };

    protected List<T> mValues;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean visible = true;
    private boolean highlightEnabled = true;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float highlightLineWidth = Utils.convertDpToPixel(0.5f);
    private boolean drawVerticalHighlight = true;
    private boolean drawHorizontalHighlight = true;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = Utils.convertDpToPixel(17f);
    private IValueFormatter valueFormatter;

    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private boolean sortedByX = true;

    public DataSet(List<T> values, String label) {
        this.mValues = values != null ? values : new ArrayList<T>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    // ------------------------------------------------------------------ entries

    public List<T> getValues() {
        return mValues;
    }

    /** Replaces the entries (the list itself is kept, not copied). */
    public void setValues(List<T> values) {
        mValues = values != null ? values : new ArrayList<T>();
        calcMinMax();
    }

    /** Removes all entries. */
    public void clear() {
        mValues.clear();
        calcMinMax();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getEntryIndex(T entry) {
        return mValues.indexOf(entry);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        int size = mValues.size();
        if (size == 0) {
            return null;
        }
        int best;
        if (sortedByX) {
            int low = 0;
            int high = size - 1;
            while (low < high) {
                int mid = (low + high) >>> 1;
                if (mValues.get(mid).getX() < xValue) {
                    low = mid + 1;
                } else {
                    high = mid;
                }
            }
            best = low;
            if (best > 0 && Math.abs(mValues.get(best - 1).getX() - xValue) <= Math.abs(mValues.get(best).getX() - xValue)) {
                best = best - 1;
            }
            // First of a run of equal x values.
            while (best > 0 && mValues.get(best - 1).getX() == mValues.get(best).getX()) {
                best--;
            }
        } else {
            best = 0;
            for (int i = 1; i < size; i++) {
                if (Math.abs(mValues.get(i).getX() - xValue) < Math.abs(mValues.get(best).getX() - xValue)) {
                    best = i;
                }
            }
        }
        if (!Float.isNaN(closestToY)) {
            float x = mValues.get(best).getX();
            int chosen = best;
            for (int i = 0; i < size; i++) {
                T e = mValues.get(i);
                if (e.getX() == x && Math.abs(e.getY() - closestToY) < Math.abs(mValues.get(chosen).getY() - closestToY)) {
                    chosen = i;
                }
            }
            best = chosen;
        }
        return mValues.get(best);
    }

    // ------------------------------------------------------------------ extent

    /** Lowest y extent of an entry (its low for candles, 0 or below for bars). */
    protected float entryYLow(T e) {
        return e.getY();
    }

    /** Highest y extent of an entry. */
    protected float entryYHigh(T e) {
        return e.getY();
    }

    @Override
    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        sortedByX = true;
        float previousX = -Float.MAX_VALUE;
        for (T e : mValues) {
            if (e == null) continue;
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, entryYLow(e));
            yMax = Math.max(yMax, entryYHigh(e));
            if (e.getX() < previousX) sortedByX = false;
            previousX = e.getX();
        }
    }

    @Override
    public float[] getYRange(float fromX, float toX) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (T e : mValues) {
            if (e == null || e.getX() < fromX || e.getX() > toX) continue;
            min = Math.min(min, entryYLow(e));
            max = Math.max(max, entryYHigh(e));
        }
        return min > max ? null : new float[]{min, max};
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    // ------------------------------------------------------------------ style

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    /** One colour for every entry. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** One colour for every entry, with the given alpha (0-255). */
    public void setColor(int color, int alpha) {
        setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** Entry i takes colors[i % colors.length]. */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    /** Entry i takes colors.get(i % colors.size()). */
    public void setColors(List<Integer> colors) {
        // This stub copies the given list, so later changes to it have no effect here; the library
        // stores the list itself.
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
    }

    @Override
    public int getColor() {
        // With no colours this stub returns black; the library reads the first element of the
        // empty list and throws.
        return colors.isEmpty() ? Color.BLACK : colors.get(0);
    }

    @Override
    public int getColor(int index) {
        // Math.abs keeps a negative index in range here, where the library's plain modulo gives a
        // negative index and throws; an empty list gives black here instead of a division by zero.
        return colors.isEmpty() ? Color.BLACK : colors.get(Math.abs(index) % colors.size());
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    @Override
    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /** Highlight line width in dp. */
    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlight;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlight = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    /** Whether entry icons are drawn; entries here carry no icons, so nothing is drawn either way. */
    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        this.valueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : DEFAULT_VALUE_FORMATTER;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", label: " + label + ", entries: " + mValues.size();
    }
}
