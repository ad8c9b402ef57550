/*
 * Shows two stacked line charts that share one x index: an upper chart with a high and a low price
 * series, and a lower chart with their spread. The attribute constructors inflate the layout,
 * configure both charts and then wire paired listeners, so gestures, highlights and touches on one
 * chart are mirrored on the other. setData turns the three lists into entries at x = 0..n-1,
 * bounds the visible range, scrolls to the newest point and reports its index to an optional
 * XChangeListener. Selecting a value also reports its index, clamped into the label range, through
 * that listener.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.klinelib.SpreadPriceMarkerView;
import com.qm.bitdata.pro.klinelib.chart.AppCombinedChart;
import com.qm.bitdata.pro.klinelib.chart.ChartInfoViewHandler;
import com.qm.bitdata.pro.klinelib.chart.CoupleChartGestureListener;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SpreadLineView extends LinearLayout implements CoupleChartGestureListener.OnAxisChangeListener {


    /**
     * Type codes for setLine: each one picks the colour and highlight behaviour of a series, and
     * it also becomes the data set label.
     */
    public static final int HIGH_LINE = 0;
    public static final int LOW_LINE = 1;
    public static final int SPREAD_LINE = 2;
    public static final int HIGH_COLOR = Color.parseColor("#E7883C");
    public static final int LOW_COLOR = Color.parseColor("#518ED4");
    public static final int SPREAD_COLOR = Color.parseColor("#E9CA95");
    public static final int XY_COLOR = Color.parseColor("#95a1b3");
    public static final int GRID_COLOR = Color.parseColor("#EAEAEA");
    private static final int HIGH_LIGHT_COLOR = Color.parseColor("#1A2634");
    /**
     * Labels indexed by entry x. The axis formatter, the markers and moveToLast all read this
     * list, so it must be set before the charts are drawn.
     */
    private List<String> timeLables;
    protected Context mContext;
    /**
     * mChartPrice holds the high and low series, and mChartSpread holds the spread series. Both
     * charts are configured alike so that they can scroll together.
     */
    protected AppCombinedChart mChartPrice,mChartSpread;
    private List<Float> highList;
    private List<Float> lowList;
    private List<Float> spreadList;
    private ProgressBar progressbar;
    /**
     * Optional callback; it may stay null, and every use checks for that.
     */
    private XChangeListener xChangeListener;

    public SpreadLineView(Context context) {
        super(context);
    }

    public SpreadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpreadLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The two charts must be found before they are configured, and the listeners are installed
     * last because they need both charts to exist.
     */
    private void init(Context  context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_spread, this);

        mChartPrice = (AppCombinedChart) findViewById(R.id.price_chart);
        mChartSpread = (AppCombinedChart) findViewById(R.id.spread_chart);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        // An empty no-data text keeps the charts blank until setData supplies entries.
        mChartPrice.setNoDataText("");
        mChartSpread.setNoDataText("");

        initChartPrice();
        initBottomChart();
        initChartListener();
    }


    //价格图初始化
    protected void initChartPrice() {
        mChartPrice.setScaleEnabled(true);

        mChartPrice.setDrawBorders(false);
        mChartPrice.setDragEnabled(true);

        // Only horizontal scaling is allowed, and the chart's own tap or drag highlighting is off,
        // so highlights arrive only through the installed listeners and handlers.
        mChartPrice.setScaleYEnabled(false);
        mChartPrice.setAutoScaleMinMaxEnabled(false);
        mChartPrice.setDragDecelerationEnabled(false);
        mChartPrice.setHighlightPerTapEnabled(false);
        mChartPrice.setHighlightPerDragEnabled(false);

        // 设置下X和Y坐标轴的图例样式以及初始化左右Y轴
        mChartPrice.getLegend().setEnabled(false);
        mChartPrice.getDescription().setEnabled(false);
        // The extra offsets are set first because setViewPortOffsets reads back top, right and
        // bottom from them. The left side is fixed at 50dp, the same as the lower chart, so the
        // two plot areas line up.
        mChartPrice.setExtraOffsets(10, 15, 15, 18);
        mChartPrice.setViewPortOffsets(ScreenUtils.dp2px(getContext(), 50), mChartPrice.getExtraTopOffset(),
                mChartPrice.getExtraRightOffset(), mChartPrice.getExtraBottomOffset());
        XAxis xAxis1 = mChartPrice.getXAxis();
        xAxis1.setTextColor(XY_COLOR);
        xAxis1.setDrawLabels(true);
        xAxis1.setDrawAxisLine(true);
        xAxis1.setDrawGridLines(true);
        // With force set to true the axis draws exactly five evenly spaced labels, whatever the
        // data range.
        xAxis1.setLabelCount(5, true);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setGridColor(GRID_COLOR);
        xAxis1.setAxisLineColor(XY_COLOR);
        xAxis1.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Clamps the axis value to a valid label index. For example, -2.4 gives label 0,
                // and 120 with 100 labels gives label 99. The list must be non-empty here, because
                // size() - 1 would otherwise be -1.
                return timeLables.get(Math.min(Math.max((int) value, 0), timeLables.size() - 1));
            }
        });


        YAxis leftAxis1 = mChartPrice.getAxisLeft();
        leftAxis1.setLabelCount(5, true);
        leftAxis1.setDrawLabels(true);
        leftAxis1.setDrawGridLines(true);
        leftAxis1.setEnabled(true);
        leftAxis1.setDrawAxisLine(true);
        leftAxis1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis1.setTextColor(XY_COLOR);

        // Every series is bound to the left axis (see setLine), so the right axis has nothing to
        // show.
        mChartPrice.getAxisRight().setEnabled(false);


        leftAxis1.setGridColor(GRID_COLOR);
        leftAxis1.setAxisLineColor(XY_COLOR);
    }

    //底部价差图初始化
    protected void initBottomChart() {
        mChartSpread.setScaleEnabled(true);
        mChartSpread.setDrawBorders(false);
        mChartSpread.setDragEnabled(true);

        mChartSpread.setScaleYEnabled(false);
        mChartSpread.setAutoScaleMinMaxEnabled(false);
        mChartSpread.setDragDecelerationEnabled(false);
        mChartSpread.setHighlightPerTapEnabled(false);
        mChartSpread.setHighlightPerDragEnabled(false);


        mChartSpread.getLegend().setEnabled(false);
        mChartSpread.getDescription().setEnabled(false);
        mChartSpread.setExtraOffsets(10, 5, 15, 15);
        mChartSpread.setViewPortOffsets(ScreenUtils.dp2px(getContext(), 50), mChartSpread.getExtraTopOffset(),
                mChartSpread.getExtraRightOffset(), mChartSpread.getExtraBottomOffset());
        XAxis xAxis2 = mChartSpread.getXAxis();
        xAxis2.setTextColor(XY_COLOR);
        // The lower chart hides its x labels, so the time labels appear only under the upper
        // chart.
        xAxis2.setDrawLabels(false);
        xAxis2.setDrawAxisLine(true);
        xAxis2.setDrawGridLines(true);
        xAxis2.setLabelCount(5, true);
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setGridColor(GRID_COLOR);
        xAxis2.setAxisLineColor(XY_COLOR);

        YAxis leftAxis2 = mChartSpread.getAxisLeft();
        leftAxis2.setLabelCount(3, true);
        leftAxis2.setDrawLabels(true);
        leftAxis2.setDrawGridLines(true);
        leftAxis2.setEnabled(true);
        leftAxis2.setDrawAxisLine(true);
        leftAxis2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis2.setTextColor(XY_COLOR);
        // The spread axis always starts at zero instead of at the data minimum.
        leftAxis2.setAxisMinimum(0);

        leftAxis2.setGridColor(GRID_COLOR);
        leftAxis2.setAxisLineColor(XY_COLOR);

        mChartSpread.getAxisRight().setEnabled(false);
    }



    private void initChartListener() {

        // Each gesture listener gets its own chart first and the partner chart second, so a drag
        // or zoom on either chart is repeated on the other. This view receives the onAxisChange
        // callbacks.
        mChartPrice.setOnChartGestureListener(new CoupleChartGestureListener(this, mChartPrice, mChartSpread));
        mChartSpread.setOnChartGestureListener(new CoupleChartGestureListener(this, mChartSpread, mChartPrice));
        // A selection on one chart is copied as a highlight onto the other chart.
        mChartPrice.setOnChartValueSelectedListener(new MyChartValueSelectedListener(mChartSpread));
        mChartSpread.setOnChartValueSelectedListener(new MyChartValueSelectedListener(mChartPrice));

        mChartPrice.setOnTouchListener(new ChartInfoViewHandler(mChartPrice, mChartSpread));
        mChartSpread.setOnTouchListener(new ChartInfoViewHandler(mChartSpread, mChartPrice));
    }

    /**
     * Builds one series from the given entries. The high and spread series get a thin dark
     * highlight line, while the low series cannot be highlighted, so on the upper chart only the
     * high series responds. A type other than the three codes keeps the library's default colour.
     * Every type shares the left axis, 1px width and no circles.
     */
    private LineDataSet setLine(int type,ArrayList<Entry> entries) {

        LineDataSet lineDataSet1 = new LineDataSet(entries,""+type);
        lineDataSet1.setDrawValues(false);
        if (type == HIGH_LINE){
            lineDataSet1.setColor(HIGH_COLOR);
            lineDataSet1.setHighlightEnabled(true);
            lineDataSet1.setHighlightLineWidth(0.75f);
            lineDataSet1.setHighLightColor(HIGH_LIGHT_COLOR);
        }else if (type == LOW_LINE){
            lineDataSet1.setColor(LOW_COLOR);
            lineDataSet1.setHighlightEnabled(false);

        }else if (type == SPREAD_LINE){
            lineDataSet1.setColor(SPREAD_COLOR);
            lineDataSet1.setHighLightColor(HIGH_LIGHT_COLOR);
            lineDataSet1.setHighlightLineWidth(0.75f);
            lineDataSet1.setHighlightEnabled(true);
            lineDataSet1.setDrawHorizontalHighlightIndicator(false);
        }

        lineDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setCircleRadius(1f);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCircleHole(false);

        return lineDataSet1;
    }


    /**
     * 设置数据
     */
    public void setData(List<Float> highList, List<Float> lowList, List<Float> spreadList, List<String> timeLables) {

        // Fresh markers are built on each call, so they read the lists passed in this time.
        SpreadTimeMarkerView mv1 = new SpreadTimeMarkerView(getContext(), R.layout.top_time_mark_view, timeLables);
        SpreadPriceMarkerView mv2 = new SpreadPriceMarkerView(getContext(), R.layout.top_time_mark_view, highList);
        mChartPrice.setSpreadTimeMarkerView(mv1, mv2);
        // Assigned before moveToLast runs below, because moveToLast sizes its target from
        // timeLables.
        this.timeLables = timeLables;

        this.highList = highList;
        this.lowList = lowList;
        this.spreadList = spreadList;


        int count = highList.size();//数据长度

        ArrayList<Entry> yVals1 = new ArrayList<>();//买一价格
        ArrayList<Entry> yVals2 = new ArrayList<>();//卖一价格
        ArrayList<Entry> yVals3 = new ArrayList<>();//价差


        // x equals the list index, so an entry's x maps straight to timeLables, highList and the
        // listener index.
        for (int i = 0; i < count; i++) {
            float vx = i;
            yVals1.add(new Entry(vx, highList.get(i)));
            yVals2.add(new Entry(vx, lowList.get(i)));
            yVals3.add(new Entry(vx, spreadList.get(i)));

        }

        LineDataSet highLine = setLine(HIGH_LINE,yVals1);
        LineDataSet lowLine = setLine(LOW_LINE,yVals2);
        LineData lineData = new LineData(highLine,lowLine);
        CombinedData data = new CombinedData();
        data.setData(lineData);
        mChartPrice.setData(data);


        // The visible window is limited to 15 to 80 points. The zoom factor uses integer division:
        // 200 points give 200/80 = 2, 100 points give 1, and fewer than 80 give 1. The order data,
        // then range, then zoom, then scroll needs the data in place first.
        mChartPrice.setVisibleXRange(15, 80);
        mChartPrice.zoom(count >= 80 ? count / 80 : 1, 0, 0, 0);
        moveToLast(mChartPrice);


        // The spread chart repeats the same range, zoom and scroll, so both charts start on the
        // same window.
        LineDataSet spreadLine = setLine(SPREAD_LINE,yVals3);
        LineData spreadLineData = new LineData(spreadLine);
        CombinedData datas = new CombinedData();
        datas.setData(spreadLineData);
        mChartSpread.setData(datas);

        mChartSpread.setVisibleXRange(15, 80);
        mChartSpread.zoom(count >= 80 ? count / 80 : 1, 0, 0, 0);
        moveToLast(mChartSpread);

        // Both charts recompute their bounds from the new data and redraw.
        mChartPrice.notifyDataSetChanged();
        mChartPrice.invalidate();
        mChartSpread.notifyDataSetChanged();
        mChartSpread.invalidate();

        // Reports the last index, so a listener starts on the newest point, the one the charts
        // just scrolled to.
        if (null != xChangeListener) {
            xChangeListener.xIndexSelected(timeLables.size()-1);
        }
    }
    /**
     * Aligns the left edges of the plot areas by padding whichever chart sits further left. For
     * example, if lineLeft is 120px and barLeft is 100px, the spread chart gets 20px, converted to
     * dp, of extra left offset.
     */
    private void setOffset() {
        float lineLeft = mChartPrice.getViewPortHandler().offsetLeft();
        float barLeft = mChartSpread.getViewPortHandler().offsetLeft();
        float offsetLeft;
        // 左偏移较小的图补上差值，使两图左边对齐
        if (barLeft < lineLeft) {
            offsetLeft = Utils.convertPixelsToDp(lineLeft - barLeft);
            mChartSpread.setExtraLeftOffset(offsetLeft);
        } else {
            offsetLeft = Utils.convertPixelsToDp(barLeft - lineLeft);
            mChartPrice.setExtraLeftOffset(offsetLeft);
        }
    }

    public void setxChangeListener(XChangeListener xChangeListener) {
        this.xChangeListener = xChangeListener;
    }

    /**
     * Called by the coupled gesture listeners when an axis changes; no extra work is done here.
     */
    @Override
    public void onAxisChange(BarLineChartBase chart) {


    }

    /**
     * Receives the x index (0 to size - 1 of the labels) that is now in focus.
     */
    public interface XChangeListener {

        void xIndexSelected(int xIndex);
    }



    /**
     * Mirrors a selection on one chart onto the charts given at construction and forwards the
     * selected index to xChangeListener.
     */
    public class MyChartValueSelectedListener implements OnChartValueSelectedListener {

        private Chart[] mOtherChart;

        public MyChartValueSelectedListener(Chart... chart) {
            mOtherChart = chart;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // A new highlight at the same x, with no y value and the same data set and data index,
            // makes the partner chart mark the same index.
            Highlight highlight = new Highlight(h.getX(), Float.NaN, h.getDataSetIndex());
            highlight.setDataIndex(h.getDataIndex());
            if (mOtherChart != null) {
                for (Chart chart : mOtherChart) {
                    chart.highlightValues(new Highlight[]{highlight});
                }
            }
            if (null!=xChangeListener){
                // Clamps the index into the labels, for example x 95 with 90 labels gives 89, and
                // a negative x gives 0.
                int finalPosition = Math.min((int) e.getX(), timeLables.size() - 1);
                int position = finalPosition;
                if (position < 0) {
                    position = 0;

                }
                xChangeListener.xIndexSelected(position);

            }


        }

        @Override
        public void onNothingSelected() {
            // Clears highlights on the partner charts, so both charts lose their selection
            // together.
            if (mOtherChart != null) {
                for (int i = 0; i < mOtherChart.length; i++) {
                    mOtherChart[i].highlightValues(null);
                }
            }
        }
    }

    //移动到最后一条数据
    protected void moveToLast(AppCombinedChart mChart) {
        // Scrolls to the x of the last label, which equals the last entry index when the lists are
        // the same length.
        mChart.moveViewToX(timeLables.size() - 1);
    }

    public void showLoading() {
        // isShown also needs the parent chain to be visible, so the bar is made visible whenever
        // it is not actually on screen.
        if (null != progressbar && !progressbar.isShown()) {
            progressbar.setVisibility(VISIBLE);
        }
    }

    public void dissmissLoading() {
        // Hides the bar unless it is already GONE, so calling this twice is harmless.
        if (null != progressbar && progressbar.getVisibility() != GONE) {
            progressbar.setVisibility(GONE);
        }
    }
}
