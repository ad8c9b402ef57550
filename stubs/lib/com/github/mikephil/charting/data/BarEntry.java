// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart 3.0.x, not served
// here): one bar, drawn from 0 to y at x. A highlighted bar always gets a vertical line; it also
// gets a horizontal line at y when setDrawHorizontalHighlightIndicator(true) was called.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private boolean drawHorizontalHighlightIndicator;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlightIndicator = enabled;
    }

    public boolean isDrawHorizontalHighlightIndicator() {
        return drawHorizontalHighlightIndicator;
    }
}
