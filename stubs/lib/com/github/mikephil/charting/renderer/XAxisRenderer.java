// Stand-in for com.github.mikephil.charting.renderer.XAxisRenderer (MPAndroidChart 3.0.x, not
// served here): draws a BarLineChartBase's x axis: grid lines, axis line and labels, for the
// part of the axis in view. Subclasses can change how labels are placed by overriding drawLabels
// or drawLabel.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();
    protected final Paint mAxisLinePaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mXAxis = xAxis;
        this.mTrans = trans;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    /** Computes the label values for the x range [min, max] in view. */
    public void computeAxis(float min, float max) {
        mXAxis.computeAxisValues(min, max);
    }

    /** Height in pixels the labels need under the content. */
    public float getRequiredHeightSpace() {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        return Utils.calcTextHeight(mAxisLabelPaint) + mXAxis.getYOffset() * 2f;
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = mTrans.getPixelX(mXAxis.mEntries[i]);
            if (x < mViewPortHandler.contentLeft() - 1 || x > mViewPortHandler.contentRight() + 1) continue;
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        // Baseline of the labels under the content.
        float pos = mViewPortHandler.contentBottom() + mXAxis.getYOffset() - fm.ascent;
        drawLabels(c, pos);
    }

    /**
     * Draws each label centred under its value. The first and last labels are kept inside the
     * content edges (moved in by the axis' start and end offsets) when first/last clipping is to
     * be avoided or an offset is set.
     */
    protected void drawLabels(Canvas c, float pos) {
        int count = mXAxis.mEntryCount;
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        for (int i = 0; i < count; i++) {
            float px = mTrans.getPixelX(mXAxis.mEntries[i]);
            if (px < left - 1 || px > right + 1) continue;
            String label = mXAxis.getFormattedLabel(i);
            float width = Utils.calcTextWidth(mAxisLabelPaint, label);
            float x = px - width / 2f;
            if (i == 0 && (mXAxis.isAvoidFirstLastClippingEnabled() || mXAxis.getLabelStartOffset() > 0)) {
                x = Math.max(x, left + mXAxis.getLabelStartOffset());
            }
            if (i == count - 1 && count > 1 && (mXAxis.isAvoidFirstLastClippingEnabled() || mXAxis.getLabelEndOffset() > 0)) {
                x = Math.min(x, right - mXAxis.getLabelEndOffset() - width);
            }
            drawLabel(c, label, x, pos);
        }
    }

    /** Draws one label with its left side at x and its baseline at y. */
    protected void drawLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mAxisLabelPaint);
    }
}
