// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart 3.0.x, not
// served here): what axes, legend and description share: on/off, text colour and size, offsets.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = Utils.convertDpToPixel(10f);
    protected float mXOffset = Utils.convertDpToPixel(5f);
    protected float mYOffset = Utils.convertDpToPixel(5f);

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    /** Text size in dp (6 to 24). */
    public void setTextSize(float size) {
        this.textSize = Utils.convertDpToPixel(Math.max(6f, Math.min(size, 24f)));
    }

    /** Horizontal gap in pixels between the component's text and what it labels. */
    public float getXOffset() {
        return mXOffset;
    }

    /** Vertical shift in pixels of the component's text. */
    public float getYOffset() {
        return mYOffset;
    }

    /** Vertical shift of the text in dp; negative moves it up. */
    public void setYOffset(float offset) {
        this.mYOffset = Utils.convertDpToPixel(offset);
    }
}
