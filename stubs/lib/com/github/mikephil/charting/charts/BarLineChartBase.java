// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart 3.0.x, not
// served here): the base of the charts with an x axis and two y axes (line, bar, candle, scatter
// and combined). It computes the axis ranges from the data (or the caller's limits), lays out
// the content inside the offsets, draws grid, limit lines, data, highlights, axes and values,
// and handles touch: drag, pinch zoom, tap and drag highlighting, with the gesture listener
// told of each. The visible x range can be limited and the view moved to an x value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    /** Values are drawn only while at most this many entries of a data set are in view. */
    private static final int MAX_VISIBLE_VALUE_COUNT = 100;

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDrawBorders;
    protected boolean mDrawGridBackground;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mHighlightPerDragEnabled = true;

    private boolean customViewPort;
    private final float[] customOffsets = new float[4];
    private float visibleRangeMin = Float.NaN;
    private float visibleRangeMax = Float.NaN;
    private float pendingMoveX = Float.NaN;

    private final Paint gridPaint = new Paint();
    private final Paint axisLinePaint = new Paint();
    private final Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();
    private final Paint gridBackgroundPaint = new Paint();

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private float touchStartX;
    private float touchStartY;
    private float lastTouchX;
    private float lastTouchY;
    private boolean highlightDragging;
    private Highlight lastDragHighlight;
    private float flingVelocityX;
    private float flingVelocityY;
    private long lastFlingFrame;
    private MotionEvent currentEvent;

    public BarLineChartBase(Context context) {
        super(context);
        init(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        gestureDetector = new GestureDetector(context, new TapListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    // ------------------------------------------------------------------ axes and data

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    /** Draws the x axis with this renderer from now on. */
    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
        invalidate();
    }

    /**
     * The data drawn, one part per kind: the data itself, or for combined data its parts in the
     * order of CombinedData.getAllData (a highlight's data index points into this list).
     */
    protected List<ChartData<? extends IDataSet<? extends Entry>>> getDrawnData() {
        List<ChartData<? extends IDataSet<? extends Entry>>> parts = new ArrayList<>();
        if (mData != null) parts.add(mData);
        return parts;
    }

    /** Whether highlights of this chart carry a data index (combined data). */
    protected boolean usesDataIndex() {
        return false;
    }

    /** Space added before the first and after the last x value so bars and candles fit. */
    protected float getXPadding() {
        float padding = 0f;
        for (ChartData<? extends IDataSet<? extends Entry>> part : getDrawnData()) {
            // Bars always get half a bar width of padding at each end here. MPAndroidChart's
            // BarChart adds this padding only after setFitBars(true); otherwise its x axis runs
            // from the first x value to the last.
            if (part instanceof BarData) padding = Math.max(padding, ((BarData) part).getBarWidth() / 2f);
            if (part instanceof CandleData) padding = Math.max(padding, 0.5f);
        }
        return padding;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        calculateOffsets();
        invalidate();
    }

    /** Sets the x axis range from the data and both y axes' ranges (of the x range in view with auto scale). */
    protected void calcMinMax() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        float padding = getXPadding();
        mXAxis.calculate(xMin - padding, xMax + padding);
        calcYMinMax();
        prepareTransformers();
    }

    private void calcYMinMax() {
        float fromX = -Float.MAX_VALUE;
        float toX = Float.MAX_VALUE;
        if (mAutoScaleMinMaxEnabled && mViewPortHandler.hasChartDimens()) {
            prepareTransformers();
            fromX = mLeftAxisTransformer.getValueX(mViewPortHandler.contentLeft());
            toX = mLeftAxisTransformer.getValueX(mViewPortHandler.contentRight());
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (ChartData<? extends IDataSet<? extends Entry>> part : getDrawnData()) {
                for (IDataSet<? extends Entry> set : part.getDataSets()) {
                    if (set == null || set.getEntryCount() == 0) continue;
                    float[] range = set.getYRange(fromX, toX);
                    if (range == null) continue;
                    if (set.getAxisDependency() == axis.getAxisDependency()) {
                        min = Math.min(min, range[0]);
                        max = Math.max(max, range[1]);
                    }
                }
            }
            if (min > max) {
                // No data set on this axis: it follows the other axis' data.
                float other = axis == mAxisLeft ? mData.getYMin(YAxis.AxisDependency.RIGHT) : mData.getYMin(YAxis.AxisDependency.LEFT);
                float otherMax = axis == mAxisLeft ? mData.getYMax(YAxis.AxisDependency.RIGHT) : mData.getYMax(YAxis.AxisDependency.LEFT);
                min = other;
                max = otherMax;
                if (min > max) {
                    min = 0f;
                    max = 0f;
                }
            }
            axis.calculate(min, max);
        }
    }

    protected void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisRight.getAxisRange(), mAxisRight.getAxisMinimum());
    }

    // ------------------------------------------------------------------ offsets and viewport

    /** Fixed space in pixels around the content; offsets are no longer computed from the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPort = true;
        customOffsets[0] = left;
        customOffsets[1] = top;
        customOffsets[2] = right;
        customOffsets[3] = bottom;
        calculateOffsets();
        invalidate();
    }

    @Override
    protected void calculateOffsets() {
        if (customViewPort) {
            mViewPortHandler.restrainViewPort(customOffsets[0], customOffsets[1], customOffsets[2], customOffsets[3]);
        } else {
            float left = mExtraLeftOffset;
            float top = mExtraTopOffset;
            float right = mExtraRightOffset;
            float bottom = mExtraBottomOffset + getLegendHeight();
            if (mData != null) {
                if (mAxisLeft.needsOffset()) {
                    mAxisLeft.computeAxisValues(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
                    left += mAxisLeft.getRequiredWidthSpace(axisLabelPaint);
                }
                if (mAxisRight.needsOffset()) {
                    mAxisRight.computeAxisValues(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
                    right += mAxisRight.getRequiredWidthSpace(axisLabelPaint);
                }
                if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                    bottom += mXAxisRenderer.getRequiredHeightSpace();
                }
            }
            float minOffset = Utils.convertDpToPixel(10f);
            mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                    Math.max(minOffset, right), Math.max(minOffset, bottom));
        }
        applyVisibleRange();
        prepareTransformers();
    }

    /**
     * Limits zooming so that between minXRange and maxXRange x units are in view (the smaller of
     * the two numbers is taken as the minimum).
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleRangeMin = Math.min(minXRange, maxXRange);
        visibleRangeMax = Math.max(minXRange, maxXRange);
        applyVisibleRange();
        invalidate();
    }

    private void applyVisibleRange() {
        if (Float.isNaN(visibleRangeMin)) {
            mViewPortHandler.setMinMaxScaleX(1f, Float.MAX_VALUE);
            return;
        }
        float range = mXAxis.getAxisRange();
        float minScale = visibleRangeMax > 0 ? Math.max(1f, range / visibleRangeMax) : 1f;
        float maxScale = visibleRangeMin > 0 ? Math.max(minScale, range / visibleRangeMin) : Float.MAX_VALUE;
        mViewPortHandler.setMinMaxScaleX(minScale, maxScale);
    }

    /** Zooms by the factors around the chart pixel (x, y), within the zoom limits. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    /**
     * Scrolls so that xValue is at the left edge of the content, as far as the axis range
     * allows. It takes effect when the chart is next drawn, after the zoom calls made with it.
     */
    public void moveViewToX(float xValue) {
        pendingMoveX = xValue;
        invalidate();
    }

    private void applyPendingMove() {
        if (Float.isNaN(pendingMoveX) || !mViewPortHandler.hasChartDimens()) return;
        float px = mLeftAxisTransformer.getPixelX(pendingMoveX);
        pendingMoveX = Float.NaN;
        mViewPortHandler.translate(mViewPortHandler.contentLeft() - px, 0f);
    }

    /** The x value at the content's left edge (not below the axis minimum). */
    public float getLowestVisibleX() {
        applyPendingMove();
        return Math.max(mXAxis.getAxisMinimum(), mLeftAxisTransformer.getValueX(mViewPortHandler.contentLeft()));
    }

    /** The x value at the content's right edge (not above the axis maximum). */
    public float getHighestVisibleX() {
        applyPendingMove();
        return Math.min(mXAxis.getAxisMaximum(), mLeftAxisTransformer.getValueX(mViewPortHandler.contentRight()));
    }

    // ------------------------------------------------------------------ settings

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Pinch zoom on both axes on or off. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** True: a pinch zooms both axes by the same factor; false: each axis by the pinch's span along it. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Fills the content rectangle with light grey behind the data. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The y axes fit the entries in view instead of all entries. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /** Dragging over a chart that cannot scroll moves the selection with the finger. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    // ------------------------------------------------------------------ highlight lookup

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        float xValue = mLeftAxisTransformer.getValueX(x);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<ChartData<? extends IDataSet<? extends Entry>>> parts = getDrawnData();
        for (int dataIndex = 0; dataIndex < parts.size(); dataIndex++) {
            List<? extends IDataSet<? extends Entry>> sets = parts.get(dataIndex).getDataSets();
            for (int setIndex = 0; setIndex < sets.size(); setIndex++) {
                IDataSet<? extends Entry> set = sets.get(setIndex);
                if (set == null || !set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
                Entry e = set.getEntryForXValue(xValue, Float.NaN);
                if (e == null) continue;
                Transformer trans = getTransformer(set.getAxisDependency());
                float px = trans.getPixelX(e.getX());
                float py = trans.getPixelY(e.getY());
                float dx = Math.abs(px - x);
                float dy = Math.abs(py - y);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), px, py, setIndex, set.getAxisDependency());
                    if (usesDataIndex()) best.setDataIndex(dataIndex);
                }
            }
        }
        return best;
    }

    /** The data set a highlight points at, or null. */
    protected IDataSet<? extends Entry> getDataSetForHighlight(Highlight h) {
        List<ChartData<? extends IDataSet<? extends Entry>>> parts = getDrawnData();
        ChartData<? extends IDataSet<? extends Entry>> part;
        if (usesDataIndex()) {
            if (h.getDataIndex() < 0 || h.getDataIndex() >= parts.size()) return null;
            part = parts.get(h.getDataIndex());
        } else {
            part = mData;
        }
        return part == null ? null : part.getDataSetByIndex(h.getDataSetIndex());
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void drawChart(Canvas canvas) {
        // Axis limits set after setData (without notifyDataSetChanged) take effect here.
        calcMinMax();
        calculateOffsets();
        applyPendingMove();
        if (mAutoScaleMinMaxEnabled) {
            calcYMinMax();
            prepareTransformers();
        }
        RectF content = mViewPortHandler.getContentRect();
        mXAxisRenderer.computeAxis(mLeftAxisTransformer.getValueX(content.left), mLeftAxisTransformer.getValueX(content.right));
        mAxisLeft.computeAxisValues(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mAxisRight.computeAxisValues(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());

        if (mDrawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(content, borderPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        drawYGrid(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYGrid(canvas, mAxisRight, mRightAxisTransformer);

        int save = canvas.save();
        canvas.clipRect(content);
        for (ChartData<? extends IDataSet<? extends Entry>> part : getDrawnData()) {
            if (part instanceof BarData) drawBarData(canvas, (BarData) part);
        }
        for (ChartData<? extends IDataSet<? extends Entry>> part : getDrawnData()) {
            if (part instanceof CandleData) drawCandleData(canvas, (CandleData) part);
        }
        for (ChartData<? extends IDataSet<? extends Entry>> part : getDrawnData()) {
            if (part instanceof LineData) drawLineData(canvas, (LineData) part);
        }
        for (ChartData<? extends IDataSet<? extends Entry>> part : getDrawnData()) {
            if (part instanceof ScatterData) drawScatterData(canvas, (ScatterData) part);
        }
        if (valuesToHighlight()) {
            drawHighlights(canvas);
        }
        canvas.restoreToCount(save);

        mXAxisRenderer.renderAxisLine(canvas);
        drawYAxisLine(canvas, mAxisLeft);
        drawYAxisLine(canvas, mAxisRight);
        drawLimitLines(canvas, mAxisLeft, mLeftAxisTransformer);
        drawLimitLines(canvas, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYLabels(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYLabels(canvas, mAxisRight, mRightAxisTransformer);
        drawValues(canvas);
    }

    private void drawYGrid(Canvas canvas, YAxis axis, Transformer trans) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) return;
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = trans.getPixelY(axis.mEntries[i]);
            if (y < mViewPortHandler.contentTop() - 1 || y > mViewPortHandler.contentBottom() + 1) continue;
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, gridPaint);
        }
    }

    private void drawYAxisLine(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) return;
        axisLinePaint.setColor(axis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
        float x = axis == mAxisLeft ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), axisLinePaint);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Transformer trans) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        axisLabelPaint.setTextSize(axis.getTextSize());
        axisLabelPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (axis == mAxisLeft) {
            axisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.contentLeft() - axis.getXOffset() : mViewPortHandler.contentLeft() + axis.getXOffset();
        } else {
            axisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + axis.getXOffset() : mViewPortHandler.contentRight() - axis.getXOffset();
        }
        Paint.FontMetrics fm = axisLabelPaint.getFontMetrics();
        float centre = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = trans.getPixelY(axis.mEntries[i]);
            if (y < mViewPortHandler.contentTop() - 1 || y > mViewPortHandler.contentBottom() + 1) continue;
            canvas.drawText(axis.getFormattedLabel(i), x, y + centre + axis.getYOffset(), axisLabelPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis, Transformer trans) {
        if (!axis.isEnabled()) return;
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) continue;
            float y = trans.getPixelY(line.getLimit());
            if (y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) continue;
            limitLinePaint.setStyle(Paint.Style.STROKE);
            limitLinePaint.setColor(line.getLineColor());
            limitLinePaint.setStrokeWidth(line.getLineWidth());
            limitLinePaint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), y);
            path.lineTo(mViewPortHandler.contentRight(), y);
            canvas.drawPath(path, limitLinePaint);
            String label = line.getLabel();
            if (label != null && label.length() > 0) {
                limitLinePaint.setPathEffect(null);
                limitLinePaint.setStyle(Paint.Style.FILL);
                limitLinePaint.setColor(line.getTextColor());
                limitLinePaint.setTextSize(line.getTextSize());
                // The label always goes at the right end, above the line, and the limit line's own
                // label position is ignored. MPAndroidChart also places limit-line labels at the
                // left end or below the line, as the label position asks.
                limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                // RIGHT_TOP: at the right end, just above the line.
                canvas.drawText(label, mViewPortHandler.contentRight() - line.getXOffset(),
                        y - line.getLineWidth() - Utils.convertDpToPixel(2f), limitLinePaint);
            }
        }
    }

    /** Index range [first, last] of a sorted data set's entries in view, with one more on each side. */
    private int[] visibleRange(IDataSet<? extends Entry> set, Transformer trans) {
        int count = set.getEntryCount();
        float low = trans.getValueX(mViewPortHandler.contentLeft());
        float high = trans.getValueX(mViewPortHandler.contentRight());
        Entry first = set.getEntryForXValue(low, Float.NaN);
        Entry last = set.getEntryForXValue(high, Float.NaN);
        int from = first == null ? 0 : indexOf(set, first);
        int to = last == null ? count - 1 : indexOf(set, last);
        if (from < 0 || to < 0 || from > to) {
            return new int[]{0, count - 1};
        }
        return new int[]{Math.max(0, from - 1), Math.min(count - 1, to + 1)};
    }

    @SuppressWarnings("unchecked")
    private static int indexOf(IDataSet<? extends Entry> set, Entry e) {
        return ((IDataSet<Entry>) set).getEntryIndex(e);
    }

    protected void drawLineData(Canvas canvas, LineData data) {
        for (ILineDataSet set : data.getDataSets()) {
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            int[] range = visibleRange(set, trans);
            int n = range[1] - range[0] + 1;
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(range[0] + i);
                xs[i] = trans.getPixelX(e.getX());
                ys[i] = trans.getPixelY(e.getY() * mPhaseY);
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            // Only CUBIC_BEZIER is drawn as a curve. STEPPED and HORIZONTAL_BEZIER sets fall
            // through to straight segments, where MPAndroidChart draws steps and
            // horizontal-tangent curves.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float intensity = set.getCubicIntensity();
                for (int i = 1; i < n; i++) {
                    int pp = Math.max(i - 2, 0);
                    int nx = Math.min(i + 1, n - 1);
                    float c1x = xs[i - 1] + (xs[i] - xs[pp]) * intensity;
                    float c1y = ys[i - 1] + (ys[i] - ys[pp]) * intensity;
                    float c2x = xs[i] - (xs[nx] - xs[i - 1]) * intensity;
                    float c2y = ys[i] - (ys[nx] - ys[i - 1]) * intensity;
                    line.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
                }
            } else {
                for (int i = 1; i < n; i++) {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled() && n > 1) {
                float fillY = trans.getPixelY(getFillLinePosition(set));
                Path fill = new Path(line);
                fill.lineTo(xs[n - 1], fillY);
                fill.lineTo(xs[0], fillY);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int fillSave = canvas.save();
                    canvas.clipPath(fill);
                    RectF c = mViewPortHandler.getContentRect();
                    drawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                    drawable.draw(canvas);
                    canvas.restoreToCount(fillSave);
                } else {
                    renderPaint.setStyle(Paint.Style.FILL);
                    int color = set.getFillColor();
                    renderPaint.setColor(Color.argb(set.getFillAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
                    canvas.drawPath(fill, renderPaint);
                }
            }
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(set.getLineWidth());
            renderPaint.setColor(set.getColor());
            canvas.drawPath(line, renderPaint);
            if (set.isDrawCirclesEnabled()) {
                renderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < n; i++) {
                    renderPaint.setColor(set.getCircleColor(range[0] + i));
                    canvas.drawCircle(xs[i], ys[i], set.getCircleRadius(), renderPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // Circle holes are always filled white here. MPAndroidChart fills them
                        // with the data set's circle hole colour.
                        renderPaint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], set.getCircleRadius() / 2f, renderPaint);
                    }
                }
            }
        }
    }

    /** The y value a filled line is filled to: the fill formatter's, else 0 or the axis end nearest 0. */
    private float getFillLinePosition(ILineDataSet set) {
        if (set.getFillFormatter() != null && this instanceof LineDataProvider) {
            return set.getFillFormatter().getFillLinePosition(set, (LineDataProvider) this);
        }
        YAxis axis = getAxis(set.getAxisDependency());
        if (axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) return 0f;
        return axis.getAxisMinimum() > 0f ? axis.getAxisMinimum() : axis.getAxisMaximum();
    }

    protected void drawBarData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2f;
        renderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            int[] range = visibleRange(set, trans);
            for (int i = range[0]; i <= range[1]; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y = e.getY() * mPhaseY;
                // Each bar is one rectangle from 0 to the entry's y value. A stacked entry's
                // separate values are not drawn as segments, and there are no bar shadows or bar
                // borders; MPAndroidChart's bar renderer draws all of these.
                float left = trans.getPixelX(e.getX() - half);
                float right = trans.getPixelX(e.getX() + half);
                float top = trans.getPixelY(Math.max(y, 0f));
                float bottom = trans.getPixelY(Math.min(y, 0f));
                renderPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, renderPaint);
            }
        }
    }

    protected void drawCandleData(Canvas canvas, CandleData data) {
        for (ICandleDataSet set : data.getDataSets()) {
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            int[] range = visibleRange(set, trans);
            float half = 0.5f - set.getBarSpace();
            for (int i = range[0]; i <= range[1]; i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float open = e.getOpen() * mPhaseY;
                float close = e.getClose() * mPhaseY;
                float cx = trans.getPixelX(e.getX());
                float high = trans.getPixelY(e.getHigh() * mPhaseY);
                float low = trans.getPixelY(e.getLow() * mPhaseY);
                float bodyTop = trans.getPixelY(Math.max(open, close));
                float bodyBottom = trans.getPixelY(Math.min(open, close));
                int color;
                Paint.Style style;
                if (close > open) {
                    color = set.getIncreasingColor();
                    style = set.getIncreasingPaintStyle();
                } else if (close < open) {
                    color = set.getDecreasingColor();
                    style = set.getDecreasingPaintStyle();
                } else {
                    color = set.getNeutralColor();
                    style = Paint.Style.STROKE;
                }
                renderPaint.setStyle(Paint.Style.STROKE);
                renderPaint.setStrokeWidth(set.getShadowWidth());
                renderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getShadowColor());
                canvas.drawLine(cx, high, cx, bodyTop, renderPaint);
                canvas.drawLine(cx, bodyBottom, cx, low, renderPaint);
                float left = trans.getPixelX(e.getX() - half);
                float right = trans.getPixelX(e.getX() + half);
                renderPaint.setColor(color);
                if (bodyBottom - bodyTop < 1f) {
                    canvas.drawLine(left, bodyTop, right, bodyTop, renderPaint);
                } else {
                    renderPaint.setStyle(style);
                    canvas.drawRect(left, bodyTop, right, bodyBottom, renderPaint);
                }
            }
        }
    }

    protected void drawScatterData(Canvas canvas, ScatterData data) {
        renderPaint.setStyle(Paint.Style.FILL);
        for (IScatterDataSet set : data.getDataSets()) {
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            float radius = set.getScatterShapeSize() / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                renderPaint.setColor(set.getColor(i));
                // CIRCLE is the only shape.
                canvas.drawCircle(trans.getPixelX(e.getX()), trans.getPixelY(e.getY() * mPhaseY), radius, renderPaint);
            }
        }
    }

    /** Draws the highlight lines of the selected values and remembers where they were drawn. */
    protected void drawHighlights(Canvas canvas) {
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) continue;
            IDataSet<? extends Entry> set = getDataSetForHighlight(h);
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            float px = trans.getPixelX(e.getX());
            float py = trans.getPixelY(e.getY() * mPhaseY);
            h.setDraw(px, py);
            highlightPaint.setColor(set.getHighLightColor());
            highlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            // Bars are highlighted with the same vertical and horizontal lines as other entries.
            // MPAndroidChart's bar renderer instead fills the highlighted bar's rectangle with the
            // translucent highlight colour.
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), highlightPaint);
            }
            boolean horizontal = e instanceof BarEntry
                    ? ((BarEntry) e).isDrawHorizontalHighlightIndicator()
                    : set.isHorizontalHighlightIndicatorEnabled();
            if (horizontal) {
                canvas.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, highlightPaint);
            }
        }
    }

    /** Draws the value text over each entry in view of the data sets that draw values. */
    protected void drawValues(Canvas canvas) {
        List<ChartData<? extends IDataSet<? extends Entry>>> parts = getDrawnData();
        for (ChartData<? extends IDataSet<? extends Entry>> part : parts) {
            List<? extends IDataSet<? extends Entry>> sets = part.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                IDataSet<? extends Entry> set = sets.get(s);
                if (set == null || !set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
                Transformer trans = getTransformer(set.getAxisDependency());
                int[] range = visibleRange(set, trans);
                // Whether values are drawn is decided per data set, from the entries of that set
                // in view, against a fixed limit of 100. MPAndroidChart instead compares the
                // data's total entry count with its settable maximum visible value count times the
                // current x zoom.
                if (range[1] - range[0] + 1 > MAX_VISIBLE_VALUE_COUNT) continue;
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                mValuePaint.setTextSize(set.getValueTextSize());
                mValuePaint.setColor(set.getValueTextColor());
                float gap = Utils.convertDpToPixel(4f);
                for (int i = range[0]; i <= range[1]; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float value = e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getY();
                    float px = trans.getPixelX(e.getX());
                    float py = trans.getPixelY(value * mPhaseY);
                    if (!mViewPortHandler.isInBounds(px, py)) continue;
                    String text = set.getValueFormatter().getFormattedValue(value, e, s, mViewPortHandler);
                    canvas.drawText(text, px, py - gap, mValuePaint);
                }
            }
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        currentEvent = event;
        if (mScaleXEnabled || mScaleYEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                flingVelocityX = 0f;
                flingVelocityY = 0f;
                lastGesture = ChartTouchListener.ChartGesture.NONE;
                touchStartX = lastTouchX = x;
                touchStartY = lastTouchY = y;
                highlightDragging = false;
                lastDragHighlight = null;
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, lastGesture);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    lastTouchX = x;
                    lastTouchY = y;
                    break;
                }
                if (lastGesture == ChartTouchListener.ChartGesture.NONE && !highlightDragging) {
                    float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.hypot(x - touchStartX, y - touchStartY) > slop) {
                        boolean canScroll = mDragEnabled && (mViewPortHandler.getScaleX() > 1.001f || mViewPortHandler.getScaleY() > 1.001f);
                        if (canScroll) {
                            lastGesture = ChartTouchListener.ChartGesture.DRAG;
                            disallowParentIntercept(true);
                        } else if (mHighlightPerDragEnabled) {
                            highlightDragging = true;
                            disallowParentIntercept(true);
                        }
                    }
                }
                if (lastGesture == ChartTouchListener.ChartGesture.DRAG) {
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    mViewPortHandler.translate(dx, dy);
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dx, dy);
                    invalidate();
                } else if (highlightDragging) {
                    Highlight h = getHighlightByTouchPoint(x, y);
                    if (h != null && !h.equalTo(lastDragHighlight)) {
                        lastDragHighlight = h;
                        highlightValue(h, true);
                    }
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                disallowParentIntercept(false);
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, lastGesture);
                if (lastGesture == ChartTouchListener.ChartGesture.FLING) {
                    startDeceleration();
                }
                highlightDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }

    private void startDeceleration() {
        lastFlingFrame = System.currentTimeMillis();
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                float seconds = Math.max(0.001f, (now - lastFlingFrame) / 1000f);
                lastFlingFrame = now;
                flingVelocityX *= mDragDecelerationFrictionCoef;
                flingVelocityY *= mDragDecelerationFrictionCoef;
                float dx = flingVelocityX * seconds;
                float dy = flingVelocityY * seconds;
                mViewPortHandler.translate(dx, dy);
                if (mGestureListener != null) mGestureListener.onChartTranslate(null, dx, dy);
                invalidate();
                if (Math.abs(flingVelocityX) >= 10f || Math.abs(flingVelocityY) >= 10f) {
                    postOnAnimation(this);
                } else {
                    flingVelocityX = 0f;
                    flingVelocityY = 0f;
                }
            }
        });
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
            if (mHighLightPerTapEnabled) {
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                    highlightValue(null, true);
                } else {
                    highlightValue(h, true);
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap only notifies the gesture listener here. With its default
            // double-tap-to-zoom setting, MPAndroidChart also zooms in by 1.4 times on each axis
            // that can scale, around the tapped point.
            lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
            if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            if (lastGesture == ChartTouchListener.ChartGesture.DRAG && mDragDecelerationEnabled) {
                lastGesture = ChartTouchListener.ChartGesture.FLING;
                flingVelocityX = velocityX;
                flingVelocityY = velocityY;
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            disallowParentIntercept(true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float sx = 1f;
            float sy = 1f;
            if (mPinchZoomEnabled) {
                sx = mScaleXEnabled ? detector.getScaleFactor() : 1f;
                sy = mScaleYEnabled ? detector.getScaleFactor() : 1f;
            } else {
                if (mScaleXEnabled && detector.getPreviousSpanX() > 0f) sx = detector.getCurrentSpanX() / detector.getPreviousSpanX();
                if (mScaleYEnabled && detector.getPreviousSpanY() > 0f) sy = detector.getCurrentSpanY() / detector.getPreviousSpanY();
            }
            lastGesture = mScaleXEnabled && mScaleYEnabled ? ChartTouchListener.ChartGesture.PINCH_ZOOM
                    : mScaleXEnabled ? ChartTouchListener.ChartGesture.X_ZOOM : ChartTouchListener.ChartGesture.Y_ZOOM;
            mViewPortHandler.zoom(sx, sy, detector.getFocusX(), detector.getFocusY());
            if (mGestureListener != null) mGestureListener.onChartScale(currentEvent, sx, sy);
            invalidate();
            return true;
        }
    }
}
