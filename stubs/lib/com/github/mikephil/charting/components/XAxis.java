// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart 3.0.x, not served
// here): the horizontal axis. Besides the usual settings it keeps a start and end offset: the
// first and last labels stay at least that far inside the content's left and right edges.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        /** Labels under the content. */
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;
    private float labelStartOffset;
    private float labelEndOffset;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Keeps the first and last labels inside the content's left and right edges. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** Least distance in dp between the content's left edge and the first label's left side. */
    public void setLabelStartOffset(float offset) {
        labelStartOffset = Utils.convertDpToPixel(offset);
    }

    /** In pixels. */
    public float getLabelStartOffset() {
        return labelStartOffset;
    }

    /** Least distance in dp between the last label's right side and the content's right edge. */
    public void setLabelEndOffset(float offset) {
        labelEndOffset = Utils.convertDpToPixel(offset);
    }

    /** In pixels. */
    public float getLabelEndOffset() {
        return labelEndOffset;
    }
}
