// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart 3.0.x, not served
// here): a pie (or ring, with a hole) of one PieDataSet. Slices start at the rotation angle and
// go clockwise; values can show as percentages inside or outside the slices; a tapped slice is
// highlighted (moved out) and reported; dragging rotates the pie when rotation is enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws a pie, or a ring when the hole is on, from the data's single data set. Each slice sweeps
 * an angle in proportion to its absolute y value, starting at the rotation angle, and a
 * highlighted slice is drawn shifted outward. calculateOffsets sets circleBox, which drawing,
 * hit-testing and angleOf all read, so it has to run after the data changes and before either of
 * them. Unlike the library class, which extends PieRadarChartBase and by default keeps a dragged
 * pie spinning with deceleration after release, this stub extends Chart directly and stops
 * rotating as soon as the finger lifts.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    private GestureDetector gestureDetector;
    private float touchStartAngle;
    private float rotationAtTouchStart;
    private boolean rotating;

    public PieChart(Context context) {
        super(context);
        init(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextSize(Utils.convertDpToPixel(13f));
        valueLinePaint.setStyle(Paint.Style.STROKE);
        valueLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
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
        });
    }

    // ------------------------------------------------------------------ settings

    /** Values are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    /** Draws each slice's label inside it. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelPaint.setColor(color);
    }

    /** Entry label size in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** Radius in percent of the pie radius of the half-transparent ring around the hole; at or below the hole radius there is none. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    // ------------------------------------------------------------------ layout

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calculateOffsets();
        invalidate();
    }

    @Override
    protected void calculateOffsets() {
        float min = Utils.convertDpToPixel(5f);
        mViewPortHandler.restrainViewPort(Math.max(min, mExtraLeftOffset), Math.max(min, mExtraTopOffset),
                Math.max(min, mExtraRightOffset), Math.max(min, mExtraBottomOffset + getLegendHeight()));
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f;
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set != null) {
            // Room for the highlight shift, and for the value lines and texts outside.
            radius -= set.getSelectionShift();
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE && set.isDrawValuesEnabled()) {
                radius *= 0.7f;
            }
        }
        radius = Math.max(0f, radius);
        circleBox.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius, content.centerY() + radius);
    }

    private float getRadius() {
        return circleBox.width() / 2f;
    }

    // ------------------------------------------------------------------ selection

    /** The slice under the pixel, as a highlight whose x is the slice index; null outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null) return null;
        float dx = x - circleBox.centerX();
        float dy = y - circleBox.centerY();
        float distance = (float) Math.hypot(dx, dy);
        float radius = getRadius();
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) return null;
        int index = getIndexForAngle(angleOf(x, y));
        if (index < 0) return null;
        PieEntry e = mData.getDataSet().getEntryForIndex(index);
        return new Highlight(index, e.getY(), x, y, 0, mData.getDataSet().getAxisDependency());
    }

    private float angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - circleBox.centerY(), x - circleBox.centerX()));
        return (float) ((angle + 360.0) % 360.0);
    }

    /** Index of the slice covering the screen angle (degrees clockwise from 3 o'clock), or -1. */
    private int getIndexForAngle(float angle) {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        float total = mData == null ? 0f : mData.getYValueSum();
        if (set == null || total <= 0f) return -1;
        float relative = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (relative >= start && relative < start + sweep) return i;
            start += sweep;
        }
        return -1;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float radius = getRadius();
        if (set == null || radius <= 0f) return;
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        float cx = circleBox.centerX();
        float cy = circleBox.centerY();
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float start = rotationAngle;
        int highlighted = valuesToHighlight() ? (int) mIndicesToHighlight[0].getX() : -1;
        float[] mids = new float[set.getEntryCount()];
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = Math.abs(set.getEntryForIndex(i).getY());
            float sweep = total > 0f ? value / total * 360f * mPhaseY : 0f;
            mids[i] = start + sweep / 2f;
            if (sweep > 0f) {
                float shift = i == highlighted ? set.getSelectionShift() : 0f;
                float ox = (float) (Math.cos(Math.toRadians(mids[i])) * shift);
                float oy = (float) (Math.sin(Math.toRadians(mids[i])) * shift);
                float gap = set.getSliceSpace() > 0f && radius > 0f
                        ? (float) Math.toDegrees(set.getSliceSpace() / radius) / 2f : 0f;
                float drawSweep = Math.max(0f, sweep - gap * 2f);
                slicePaint.setColor(set.getColor(i));
                slicePaint.setStyle(Paint.Style.FILL);
                Path path = new Path();
                RectF outer = new RectF(cx + ox - radius, cy + oy - radius, cx + ox + radius, cy + oy + radius);
                if (drawSweep >= 360f) {
                    path.addCircle(cx + ox, cy + oy, radius, Path.Direction.CW);
                    if (holeRadius > 0f) path.addCircle(cx + ox, cy + oy, holeRadius, Path.Direction.CCW);
                } else if (holeRadius > 0f) {
                    RectF inner = new RectF(cx + ox - holeRadius, cy + oy - holeRadius, cx + ox + holeRadius, cy + oy + holeRadius);
                    path.arcTo(outer, start + gap, drawSweep);
                    path.arcTo(inner, start + gap + drawSweep, -drawSweep);
                    path.close();
                } else {
                    path.moveTo(cx + ox, cy + oy);
                    path.arcTo(outer, start + gap, drawSweep);
                    path.close();
                }
                canvas.drawPath(path, slicePaint);
            }
            start += sweep;
        }
        if (drawHole && holeRadius > 0f) {
            if (transparentCircleRadiusPercent > holeRadiusPercent) {
                slicePaint.setColor(Color.argb(100, Color.red(transparentCircleColor), Color.green(transparentCircleColor),
                        Color.blue(transparentCircleColor)));
                Path ring = new Path();
                ring.addCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, Path.Direction.CW);
                ring.addCircle(cx, cy, holeRadius, Path.Direction.CCW);
                canvas.drawPath(ring, slicePaint);
            }
            if (Color.alpha(holeColor) > 0) {
                slicePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, holeRadius, slicePaint);
            }
        }
        drawLabelsAndValues(canvas, set, total, mids, radius, holeRadius);
        if (drawCenterText && centerText.length() > 0) {
            Paint.FontMetrics fm = centerTextPaint.getFontMetrics();
            // The centre text is drawn here as a single line with drawText at the centre, so line
            // breaks in it are not honoured. The library instead lays the text out with a
            // StaticLayout, which wraps it and keeps line breaks.
            canvas.drawText(centerText, 0, centerText.length(), cx, cy - (fm.ascent + fm.descent) / 2f, centerTextPaint);
        }
    }

    private void drawLabelsAndValues(Canvas canvas, IPieDataSet set, float total, float[] mids, float radius, float holeRadius) {
        float cx = circleBox.centerX();
        float cy = circleBox.centerY();
        boolean drawValues = set.isDrawValuesEnabled();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float labelRadius = holeRadius > 0f ? (radius + holeRadius) / 2f : radius * 0.6f;
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setColor(set.getValueTextColor());
        Paint.FontMetrics vfm = mValuePaint.getFontMetrics();
        Paint.FontMetrics lfm = entryLabelPaint.getFontMetrics();
        RectF content = mViewPortHandler.getContentRect();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (total <= 0f || e.getY() == 0f) continue;
            double rad = Math.toRadians(mids[i]);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float value = usePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
            String valueText = drawValues ? set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler) : null;
            float lx = cx + cos * labelRadius;
            float ly = cy + sin * labelRadius;
            boolean label = drawEntryLabels && e.getLabel() != null;
            boolean both = label && valueText != null && !outside;
            if (label) {
                // When both the label and the value are drawn inside the slice, this stub places
                // the label half a line above the slice point and the value half a line below it.
                // The library draws the value at the slice point and the entry label one line
                // below it.
                float base = ly - (lfm.ascent + lfm.descent) / 2f - (both ? (lfm.descent - lfm.ascent) / 2f : 0f);
                canvas.drawText(e.getLabel(), lx, base, entryLabelPaint);
            }
            if (valueText == null) continue;
            if (outside) {
                // Radial part from the slice edge, then a horizontal part to the text.
                float x1 = cx + cos * radius;
                float y1 = cy + sin * radius;
                float x2 = cx + cos * radius * (1f + set.getValueLinePart1Length());
                float y2 = cy + sin * radius * (1f + set.getValueLinePart1Length());
                float length = radius * set.getValueLinePart2Length() * 0.5f;
                float x3 = cos >= 0 ? Math.min(x2 + length, content.right - mValuePaint.measureText(valueText))
                        : Math.max(x2 - length, content.left + mValuePaint.measureText(valueText));
                valueLinePaint.setColor(set.getValueLineColor());
                canvas.drawLine(x1, y1, x2, y2, valueLinePaint);
                canvas.drawLine(x2, y2, x3, y2, valueLinePaint);
                mValuePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(valueText, x3 + (cos >= 0 ? 4f : -4f), y2 - (vfm.ascent + vfm.descent) / 2f, mValuePaint);
            } else {
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                float offset = both ? (vfm.descent - vfm.ascent) / 2f : 0f;
                canvas.drawText(valueText, lx, ly - (vfm.ascent + vfm.descent) / 2f + offset, mValuePaint);
            }
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                rotating = false;
                touchStartAngle = angleOf(event.getX(), event.getY());
                rotationAtTouchStart = rotationAngle;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    float delta = angleOf(event.getX(), event.getY()) - touchStartAngle;
                    if (!rotating && Math.abs(delta) > 3f) {
                        rotating = true;
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (rotating) {
                        setRotationAngle(rotationAtTouchStart + delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, rotating ? ChartTouchListener.ChartGesture.ROTATE
                            : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
