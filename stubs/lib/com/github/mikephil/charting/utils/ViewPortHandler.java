// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart 3.0.x, not
// served here): the chart's size, its content rectangle (the chart minus its offsets) and the
// touch matrix that holds the current zoom and scroll of the content.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Keeps the chart's size and edge offsets and derives the content rectangle from them; its right
 * and bottom are held at least at its left and top, so it never has negative size. Owns the touch
 * matrix of zoom and scroll. Every change to the matrix, the offsets or the zoom limits runs
 * limitTransAndScale, which clamps the scale to its limits, zeroes skew and keeps the translation
 * between 0 and -size*(scale-1): at width 100 and scale 2, x translation stays within [-100, 0].
 * The getters read the matrix through one shared values array.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    /**
     * Scale and translation of the content, in content coordinates: (0,0) is the content's top
     * left corner, (contentWidth, contentHeight) its bottom right corner at zoom 1.
     */
    private final Matrix matrixTouch = new Matrix();
    private final float[] values = new float[9];
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float minScaleY = 1f;
    private float maxScaleY = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return chartWidth > 0 && chartHeight > 0;
    }

    /** Sets the space in pixels between the chart's edges and its content. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        this.offsetLeft = offsetLeft;
        this.offsetTop = offsetTop;
        this.offsetRight = offsetRight;
        this.offsetBottom = offsetBottom;
        contentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, chartWidth - offsetRight),
                Math.max(offsetTop, chartHeight - offsetBottom));
        limitTransAndScale(matrixTouch);
    }

    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetRight() {
        return offsetRight;
    }

    public float offsetTop() {
        return offsetTop;
    }

    public float offsetBottom() {
        return offsetBottom;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    /** Takes over the given matrix (limited to the allowed zoom and scroll) and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        limitTransAndScale(matrixTouch);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        newMatrix.set(matrixTouch);
        return newMatrix;
    }

    /** Zooms by the factors around the chart pixel (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        matrixTouch.postScale(scaleX, scaleY, x - contentRect.left, y - contentRect.top);
        limitTransAndScale(matrixTouch);
    }

    /** Moves the content by dx, dy pixels. */
    public void translate(float dx, float dy) {
        matrixTouch.postTranslate(dx, dy);
        limitTransAndScale(matrixTouch);
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        // In this stub the minimum zoom can go as low as 0.001, whereas MPAndroidChart raises any
        // minimum below 1 up to 1.
        this.minScaleX = Math.max(minScaleX, 1e-3f);
        this.maxScaleX = Math.max(this.minScaleX, maxScaleX);
        limitTransAndScale(matrixTouch);
    }

    public void setMinMaxScaleY(float minScaleY, float maxScaleY) {
        this.minScaleY = Math.max(minScaleY, 1e-3f);
        this.maxScaleY = Math.max(this.minScaleY, maxScaleY);
        limitTransAndScale(matrixTouch);
    }

    /** Keeps the zoom inside its limits and the zoomed content covering the content rectangle. */
    public void limitTransAndScale(Matrix matrix) {
        matrix.getValues(values);
        float scaleX = Math.min(Math.max(minScaleX, values[Matrix.MSCALE_X]), maxScaleX);
        float scaleY = Math.min(Math.max(minScaleY, values[Matrix.MSCALE_Y]), maxScaleY);
        float width = contentRect.width();
        float height = contentRect.height();
        float minTransX = Math.min(0f, -width * (scaleX - 1f));
        float minTransY = Math.min(0f, -height * (scaleY - 1f));
        float maxTransX = Math.max(0f, -width * (scaleX - 1f));
        float maxTransY = Math.max(0f, -height * (scaleY - 1f));
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MSCALE_Y] = scaleY;
        values[Matrix.MTRANS_X] = Math.min(Math.max(values[Matrix.MTRANS_X], minTransX), maxTransX);
        values[Matrix.MTRANS_Y] = Math.min(Math.max(values[Matrix.MTRANS_Y], minTransY), maxTransY);
        values[Matrix.MSKEW_X] = 0f;
        values[Matrix.MSKEW_Y] = 0f;
        matrix.setValues(values);
    }

    public float getScaleX() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    public float getTransX() {
        matrixTouch.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getTransY() {
        matrixTouch.getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        return contentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y + 1;
    }

    public boolean isInBoundsBottom(float y) {
        return contentRect.bottom >= y - 1;
    }

}
