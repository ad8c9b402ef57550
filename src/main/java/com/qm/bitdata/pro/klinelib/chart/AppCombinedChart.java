package com.qm.bitdata.pro.klinelib.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.qm.bitdata.pro.klinelib.SpreadPriceMarkerView;
import com.qm.bitdata.pro.klinelib.view.CodeActiveMarkView;
import com.qm.bitdata.pro.klinelib.view.PositionCircleMarkView;
import com.qm.bitdata.pro.klinelib.view.PositionPieMarkView;
import com.qm.bitdata.pro.klinelib.view.PriceMarkerView;
import com.qm.bitdata.pro.klinelib.view.SpreadTimeMarkerView;
import com.qm.bitdata.pro.klinelib.view.TimeMarkerView;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The combined chart of the K-line, spread, code-activity and position charts. Besides the
 * combined chart it
 * <ul>
 * <li>draws the marker views set on it at the selected value: a time at the top or bottom edge,
 * a price at the right (K-line) or left (spread) edge, or a bubble at the point;</li>
 * <li>colours a bar whose entry data is a Boolean with the set's second colour when true (rising)
 * and its first when false (falling);</li>
 * <li>of a candle set that draws values, marks only the highest high and the lowest low in view;</li>
 * <li>draws a logo in the bottom left corner of the content.</li>
 * </ul>
 */
public class AppCombinedChart extends CombinedChart {

    private TimeMarkerView topTimeMarkerView;
    private TimeMarkerView bottomTimeMarkerView;
    private PriceMarkerView priceMarkerView;
    private boolean priceMarkViewInner;
    private SpreadTimeMarkerView spreadTimeMarkerView;
    private SpreadPriceMarkerView spreadPriceMarkerView;
    private CodeActiveMarkView codeActiveMarkView;
    private PositionPieMarkView positionPieMarkView;
    private PositionCircleMarkView positionCircleMarkView;
    /** Whether a selected line point gets the highlight lines. */
    private boolean needLineDataHigh = true;
    /** Whether a selected line point gets a dot. */
    private boolean needLineDataPointCircle = true;

    private Bitmap logoBitmap;
    private float logoMarginLeft, logoMarginTop, logoMarginRight, logoMarginBottom;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppCombinedChart(Context context) {
        super(context);
    }

    public AppCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ------------------------------------------------------------------ settings

    /** Time of the selected value, drawn at the top edge of the content. */
    public void setTopTimeMarkerView(TimeMarkerView markerView) {
        this.topTimeMarkerView = markerView;
    }

    /** Time of the selected value, drawn under the content (over the x labels). */
    public void setBottomTimeMarkerView(TimeMarkerView markerView) {
        this.bottomTimeMarkerView = markerView;
    }

    /** Price at the selected value's height, at the right edge. */
    public void setPriceMarkerView(PriceMarkerView markerView) {
        this.priceMarkerView = markerView;
    }

    /** True: the price marker sits inside the content at its right edge; false: just outside it. */
    public void setPriceMarkViewInner(boolean inner) {
        this.priceMarkViewInner = inner;
    }

    /** Time under the content and price left of the content, for the spread chart. */
    public void setSpreadTimeMarkerView(SpreadTimeMarkerView timeMarkerView, SpreadPriceMarkerView priceMarkerView) {
        this.spreadTimeMarkerView = timeMarkerView;
        this.spreadPriceMarkerView = priceMarkerView;
    }

    public void setCodeActiveMarkView(CodeActiveMarkView markView) {
        this.codeActiveMarkView = markView;
    }

    public void setPositionPieMarkView(PositionPieMarkView markView) {
        this.positionPieMarkView = markView;
    }

    public void setPositionCircleMarkView(PositionCircleMarkView markView) {
        this.positionCircleMarkView = markView;
    }

    public void setNeedLineDataHigh(boolean needLineDataHigh) {
        this.needLineDataHigh = needLineDataHigh;
    }

    public void setNeedLineDataPointCircle(boolean needLineDataPointCircle) {
        this.needLineDataPointCircle = needLineDataPointCircle;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
        invalidate();
    }

    /**
     * Margins in pixels between the logo and the content's edges. The logo keeps to the left and
     * bottom edges, or to the right / top edge when only that margin of the pair is set.
     */
    public void setLogoMargin(float left, float top, float right, float bottom) {
        this.logoMarginLeft = left;
        this.logoMarginTop = top;
        this.logoMarginRight = right;
        this.logoMarginBottom = bottom;
        invalidate();
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void drawChart(Canvas canvas) {
        drawLogo(canvas);
        super.drawChart(canvas);
    }

    private void drawLogo(Canvas canvas) {
        if (logoBitmap == null || logoBitmap.isRecycled()) {
            return;
        }
        float left = logoMarginRight > 0 && logoMarginLeft == 0
                ? mViewPortHandler.contentRight() - logoMarginRight - logoBitmap.getWidth()
                : mViewPortHandler.contentLeft() + logoMarginLeft;
        float top = logoMarginTop > 0 && logoMarginBottom == 0
                ? mViewPortHandler.contentTop() + logoMarginTop
                : mViewPortHandler.contentBottom() - logoMarginBottom - logoBitmap.getHeight();
        canvas.drawBitmap(logoBitmap, left, top, null);
    }

    /**
     * A bar whose entry carries a Boolean takes colour 1 of its set for true and colour 0 for
     * false; other bars take the set's colour by index.
     */
    @Override
    protected void drawBarData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2f;
        barPaint.setStyle(Paint.Style.FILL);
        float contentLeft = mViewPortHandler.contentLeft();
        float contentRight = mViewPortHandler.contentRight();
        for (IBarDataSet set : data.getDataSets()) {
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            List<Integer> colors = set.getColors();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = trans.getPixelX(e.getX() - half);
                float right = trans.getPixelX(e.getX() + half);
                if (right < contentLeft || left > contentRight) {
                    continue;
                }
                float y = e.getY() * mPhaseY;
                float top = trans.getPixelY(Math.max(y, 0f));
                float bottom = trans.getPixelY(Math.min(y, 0f));
                if (e.getData() instanceof Boolean && colors.size() >= 2) {
                    barPaint.setColor(colors.get((Boolean) e.getData() ? 1 : 0));
                } else {
                    barPaint.setColor(set.getColor(i));
                }
                canvas.drawRect(left, top, right, bottom, barPaint);
            }
        }
    }

    /**
     * Without needLineDataHigh, selections of line points draw no highlight lines; with
     * needLineDataPointCircle a selected line point gets a dot.
     */
    @Override
    protected void drawHighlights(Canvas canvas) {
        Highlight[] all = mIndicesToHighlight;
        List<Highlight> lineHighlights = new ArrayList<>();
        List<Highlight> drawn = new ArrayList<>();
        for (Highlight h : all) {
            if (h != null && isLineHighlight(h)) {
                lineHighlights.add(h);
                if (needLineDataHigh) {
                    drawn.add(h);
                }
            } else {
                drawn.add(h);
            }
        }
        if (!drawn.isEmpty()) {
            mIndicesToHighlight = drawn.toArray(new Highlight[0]);
            super.drawHighlights(canvas);
            mIndicesToHighlight = all;
        }
        if (needLineDataPointCircle) {
            extraPaint.setStyle(Paint.Style.FILL);
            for (Highlight h : lineHighlights) {
                IDataSet<? extends Entry> set = getDataSetForHighlight(h);
                float[] pos = getEntryPosition(h);
                if (set == null || pos == null) {
                    continue;
                }
                extraPaint.setColor(set.getColor());
                canvas.drawCircle(pos[0], pos[1], Utils.convertDpToPixel(3f), extraPaint);
            }
        }
    }

    private boolean isLineHighlight(Highlight h) {
        if (mData == null) {
            return false;
        }
        ChartData<? extends IDataSet<? extends Entry>> part = mData.getDataByIndex(h.getDataIndex());
        return part instanceof LineData;
    }

    /** Pixel position of the entry a highlight points at, or null. */
    private float[] getEntryPosition(Highlight h) {
        IDataSet<? extends Entry> set = getDataSetForHighlight(h);
        if (set == null) {
            return null;
        }
        Entry e = set.getEntryForXValue(h.getX(), h.getY());
        if (e == null) {
            return null;
        }
        Transformer trans = getTransformer(set.getAxisDependency());
        return new float[]{trans.getPixelX(e.getX()), trans.getPixelY(e.getY() * mPhaseY)};
    }

    /**
     * Candle sets that draw values show the highest high and the lowest low of the candles in
     * view, each with a short line from the candle towards the middle of the chart; the other
     * sets draw their values as usual.
     */
    @Override
    protected void drawValues(Canvas canvas) {
        CandleData candleData = mData == null ? null : mData.getCandleData();
        List<ICandleDataSet> candleSets = new ArrayList<>();
        if (candleData != null) {
            for (ICandleDataSet set : candleData.getDataSets()) {
                if (set != null && set.isDrawValuesEnabled()) {
                    candleSets.add(set);
                    set.setDrawValues(false);
                }
            }
        }
        super.drawValues(canvas);
        for (ICandleDataSet set : candleSets) {
            set.setDrawValues(true);
            if (set.isVisible()) {
                drawCandleExtremes(canvas, set);
            }
        }
    }

    private void drawCandleExtremes(Canvas canvas, ICandleDataSet set) {
        Transformer trans = getTransformer(set.getAxisDependency());
        float fromX = trans.getValueX(mViewPortHandler.contentLeft());
        float toX = trans.getValueX(mViewPortHandler.contentRight());
        CandleEntry highest = null;
        CandleEntry lowest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            if (e.getX() < fromX || e.getX() > toX) {
                continue;
            }
            if (highest == null || e.getHigh() > highest.getHigh()) {
                highest = e;
            }
            if (lowest == null || e.getLow() < lowest.getLow()) {
                lowest = e;
            }
        }
        if (highest == null) {
            return;
        }
        extraPaint.setStyle(Paint.Style.FILL);
        extraPaint.setColor(set.getValueTextColor());
        extraPaint.setTextSize(set.getValueTextSize());
        extraPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        drawExtreme(canvas, trans, highest.getX(), highest.getHigh());
        drawExtreme(canvas, trans, lowest.getX(), lowest.getLow());
    }

    private void drawExtreme(Canvas canvas, Transformer trans, float x, float value) {
        float px = trans.getPixelX(x);
        float py = trans.getPixelY(value * mPhaseY);
        float lineLength = Utils.convertDpToPixel(15f);
        boolean toRight = px < mViewPortHandler.getContentRect().centerX();
        float end = toRight ? px + lineLength : px - lineLength;
        canvas.drawLine(px, py, end, py, extraPaint);
        String text = StringUtils.moneyAmountFormat(String.valueOf(value), StringUtils.VALUE_PRECISION_8);
        float gap = Utils.convertDpToPixel(2f);
        Paint.FontMetrics fm = extraPaint.getFontMetrics();
        float baseline = py - (fm.ascent + fm.descent) / 2f;
        extraPaint.setTextAlign(toRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, toRight ? end + gap : end - gap, baseline, extraPaint);
    }

    // ------------------------------------------------------------------ markers

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) {
                continue;
            }
            IDataSet<? extends Entry> set = getDataSetForHighlight(h);
            if (set == null) {
                continue;
            }
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            float[] pos = getEntryPosition(h);
            if (e == null || pos == null || !mViewPortHandler.isInBoundsX(pos[0])) {
                continue;
            }
            drawMarkersAt(canvas, e, h, pos[0], pos[1]);
            // One selection at a time: the markers of the first one.
            return;
        }
    }

    private void drawMarkersAt(Canvas canvas, Entry e, Highlight h, float px, float py) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (topTimeMarkerView != null) {
            topTimeMarkerView.refreshContent(e, h);
            measure(topTimeMarkerView);
            drawMarker(canvas, topTimeMarkerView, centredX(topTimeMarkerView, px), top);
        }
        if (bottomTimeMarkerView != null) {
            bottomTimeMarkerView.refreshContent(e, h);
            measure(bottomTimeMarkerView);
            drawMarker(canvas, bottomTimeMarkerView, centredX(bottomTimeMarkerView, px), underContent(bottomTimeMarkerView));
        }
        if (priceMarkerView != null) {
            if (e instanceof CandleEntry) {
                // The highlight line of a candle is at the middle of its high and low.
                int index = (int) e.getX();
                priceMarkerView.setContent(Math.max(0, index));
            } else {
                priceMarkerView.refreshContent(e, h);
            }
            measure(priceMarkerView);
            float x = priceMarkViewInner ? right - priceMarkerView.getMeasuredWidth() : right;
            drawMarker(canvas, priceMarkerView, x, centredY(priceMarkerView, py));
        }
        if (spreadTimeMarkerView != null) {
            spreadTimeMarkerView.refreshContent(e, h);
            measure(spreadTimeMarkerView);
            drawMarker(canvas, spreadTimeMarkerView, centredX(spreadTimeMarkerView, px), underContent(spreadTimeMarkerView));
        }
        if (spreadPriceMarkerView != null) {
            spreadPriceMarkerView.refreshContent(e, h);
            measure(spreadPriceMarkerView);
            float x = Math.max(0f, left - spreadPriceMarkerView.getMeasuredWidth());
            drawMarker(canvas, spreadPriceMarkerView, x, centredY(spreadPriceMarkerView, py));
        }
        if (positionCircleMarkView != null) {
            positionCircleMarkView.refreshContent(e, h);
            measure(positionCircleMarkView);
            drawMarker(canvas, positionCircleMarkView, px - positionCircleMarkView.getMeasuredWidth() / 2f,
                    py - positionCircleMarkView.getMeasuredHeight() / 2f);
        }
        drawBubble(canvas, codeActiveMarkView, e, h, px, py);
        drawBubble(canvas, positionPieMarkView, e, h, px, py);
    }

    /** A marker above the point (below it when there is no room), kept inside the content. */
    private void drawBubble(Canvas canvas, MarkerView marker, Entry e, Highlight h, float px, float py) {
        if (marker == null) {
            return;
        }
        marker.refreshContent(e, h);
        measure(marker);
        float gap = Utils.convertDpToPixel(8f);
        float y = py - gap - marker.getMeasuredHeight();
        if (y < mViewPortHandler.contentTop()) {
            y = py + gap;
        }
        drawMarker(canvas, marker, centredX(marker, px), y);
    }

    private static void measure(View marker) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        marker.measure(spec, spec);
    }

    /** Left of a marker centred on px, kept between the content's left and right edges. */
    private float centredX(View marker, float px) {
        float x = px - marker.getMeasuredWidth() / 2f;
        x = Math.min(x, mViewPortHandler.contentRight() - marker.getMeasuredWidth());
        return Math.max(x, mViewPortHandler.contentLeft());
    }

    /** Top of a marker centred on py, kept between the content's top and bottom edges. */
    private float centredY(View marker, float py) {
        float y = py - marker.getMeasuredHeight() / 2f;
        y = Math.min(y, mViewPortHandler.contentBottom() - marker.getMeasuredHeight());
        return Math.max(y, mViewPortHandler.contentTop());
    }

    /** Top of a marker just under the content, moved up as far as needed to stay in the chart. */
    private float underContent(View marker) {
        return Math.max(0f, Math.min(mViewPortHandler.contentBottom(), getHeight() - marker.getMeasuredHeight()));
    }

    private static void drawMarker(Canvas canvas, MarkerView marker, float x, float y) {
        marker.draw(canvas, x, y);
    }
}
