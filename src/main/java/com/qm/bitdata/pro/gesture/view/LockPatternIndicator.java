/*
 * Draws a small 3 x 3 grid of circles, filled for the cells of a given pattern and outlined for
 * the rest. setIndicator and setDefaultIndicator update the selected grid and request a redraw;
 * onDraw only reads that grid.
 */
package com.qm.bitdata.pro.gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A small 3 x 3 grid that shows which dots the first drawing of a new gesture joined.
 */
public class LockPatternIndicator extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#d8dce3");
    private static final int SELECTED_COLOR = Color.parseColor("#5f51f0");

    /**
     * Indexed as selected[row][column]; the cells of a pattern must have row and column in 0..2.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows no dot as joined.
     */
    public void setDefaultIndicator() {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                selected[r][c] = false;
            }
        }
        invalidate();
    }

    /**
     * Shows the dots of pattern as joined.
     */
    public void setIndicator(List<LockPatternView.Cell> pattern) {
        // Clearing first keeps dots of an earlier pattern from staying lit.
        setDefaultIndicator();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                selected[cell.getRow()][cell.getColumn()] = true;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is a square with side equal to the smaller padded dimension, placed at the
        // top-left padding; e.g. 300 x 240 with no padding gives cells of 80, centres at 40, 120
        // and 200, and a dot radius of 24.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        // A view not yet laid out, or padded down to nothing, draws no dots.
        if (size <= 0) {
            return;
        }
        float radius = size * 0.3f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float cx = getPaddingLeft() + size * (c + 0.5f);
                float cy = getPaddingTop() + size * (r + 0.5f);
                if (selected[r][c]) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(SELECTED_COLOR);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(size * 0.06f);
                    paint.setColor(NORMAL_COLOR);
                }
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
    }
}
