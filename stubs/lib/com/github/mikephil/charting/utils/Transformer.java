// Stand-in for com.github.mikephil.charting.utils.Transformer (MPAndroidChart 3.0.x, not served
// here): converts chart values to pixels and back, for one y axis, using the axis ranges and the
// viewport's content rectangle and touch matrix.
package com.github.mikephil.charting.utils;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges that fill the content rectangle at zoom 1. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public float getPixelX(float x) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentLeft() + (x - xMin) / xRange * v.contentWidth() * v.getScaleX() + v.getTransX();
    }

    public float getPixelY(float y) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentTop() + (1f - (y - yMin) / yRange) * v.contentHeight() * v.getScaleY() + v.getTransY();
    }

    public float getValueX(float pixelX) {
        ViewPortHandler v = mViewPortHandler;
        float width = v.contentWidth() * v.getScaleX();
        return width == 0f ? xMin : xMin + (pixelX - v.contentLeft() - v.getTransX()) / width * xRange;
    }

    public float getValueY(float pixelY) {
        ViewPortHandler v = mViewPortHandler;
        float height = v.contentHeight() * v.getScaleY();
        return height == 0f ? yMin : yMin + (1f - (pixelY - v.contentTop() - v.getTransY()) / height) * yRange;
    }

    /** Converts x,y value pairs in place to pixel pairs. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = getPixelX(pts[i]);
            pts[i + 1] = getPixelY(pts[i + 1]);
        }
    }

    /** Converts x,y pixel pairs in place to value pairs. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            float x = getValueX(pixels[i]);
            float y = getValueY(pixels[i + 1]);
            pixels[i] = x;
            pixels[i + 1] = y;
        }
    }

}
