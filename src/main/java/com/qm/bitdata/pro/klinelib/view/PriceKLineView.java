/*
 * Shows price history as three stacked, x-aligned chart panels. The main panel holds candles or a
 * single time-sharing price line, plus indicator lines; the middle panel holds volume bars with
 * optional indicator lines; the bottom panel holds MACD bars or other indicator lines. setData
 * turns raw rows into dataList through KDataUtil, reloads the saved indicator types, builds each
 * panel's CombinedData, scrolls to the newest entry and fills the label TextViews through
 * setDescription. Gesture, selection and touch listeners tie each chart to the other two so
 * scrolling and highlighting move together. changeLine swaps indicator sets at runtime and saves
 * the choice, and onAxisChange refreshes labels from the rightmost visible entry.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.modle.BitBaseModle;
import com.qm.bitdata.pro.business.singlecurrency.modle.SpreadModle;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.klinelib.chart.AppCombinedChart;
import com.qm.bitdata.pro.klinelib.chart.ChartInfoViewHandler;
import com.qm.bitdata.pro.klinelib.chart.CoupleChartGestureListener;
import com.qm.bitdata.pro.klinelib.chart.KXAxisRenderer;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.KDataUtil;
import com.qm.bitdata.pro.utils.KDataUtil.Modle;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.KlineGuideDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnAxisChangeListener so the CoupleChartGestureListener attached to each chart can
 * call onAxisChange after a drag or zoom.
 */
public class PriceKLineView extends LinearLayout implements CoupleChartGestureListener.OnAxisChangeListener {
    //线
    private static final int FIRST_LINE = 2;
    /**
     * These even codes are passed to setLine to pick a line color. The main indicator type shares
     * the same number space, so FIRST_LINE matches the default main type 2, and FOUR_LINE colors
     * the time-sharing price line.
     */
    private static final int TWO_LINE = 4;
    private static final int THREE_LINE = 6;
    private static final int FOUR_LINE = 8;
    //坐标轴文字颜色
    public static final int TEXT_COLOR = Color.parseColor("#cccccc");
    //坐标轴线颜色
    public static final int XY_COLOR = Color.parseColor("#3a3a48");
    //网格颜色
    public static final int GRID_COLOR = Color.parseColor("#3a3a48");

    /**
     * Highlight color shared by the candle set and every bar set, so a highlighted x looks the
     * same on all three panels.
     */
    private static final int HIGH_LIGHT_COLOR = Color.parseColor("#A59DF6");
    //线1颜色
    private static final int FIST_LINE_COLOR = Color.parseColor("#ff4d92");
    //线2颜色
    private static final int TWO_LINE_COLOR = Color.parseColor("#ffaa4d");
    //线3颜色
    private static final int THREE_LINE_COLOR = Color.parseColor("#5f51f0");
    //线4颜色
    private static final int FOUR_LINE_COLOR = Color.parseColor("#ffa500");

    /**
     * 主图k线
     */
    private AppCombinedChart mainChart;
    /**
     * 副图v1
     */
    private AppCombinedChart subChart;
    /**
     * 副图v2
     */
    private AppCombinedChart subTwoChart;

    /**
     * Created once in init and refilled in place by setData rather than replaced. It is the same
     * list passed to the marker views and read by the bottom x-axis formatter and every label
     * lookup.
     */
    public List<Modle> dataList;
    //最多一屏 显示150条
    public int MAX_COUNT = 150;
    /**
     * MAX_COUNT and MIN_COUNT bound the visible x range and set the initial zoom factor MAX_COUNT
     * / MIN_COUNT. setData lowers MAX_COUNT to the row count when fewer rows arrive, and only
     * setMaxMinCount raises it again.
     */
    public int MIN_COUNT = 50;
    /**
     * Blank x slots added past the last entry on every axis maximum. Integer division gives 50 / 4
     * = 12 here, while setMaxMinCount recomputes it as MIN_COUNT / 5, for example 50 / 5 = 10.
     */
    private int rightSpaceCount = MIN_COUNT / 4;
    //主图类型
    private int mainType = FIRST_LINE;
    //副图类型
    private int subType = 8;
    //第二副图类型 默认 MACD
    private int subTwoType = 10;

    //主指标是否显示
    private boolean mainIndexShow = true;
    //副指标是否显示
    private boolean subIndexShow = true;
    /**
     * Used for inflation, resources, SPUtils preferences and toasts. showGuide also casts it to
     * BaseAcyivity.
     */
    private Context context;
    /**
     * Label rows above each panel, filled by setDescription with the indicator values for one
     * entry.
     */
    private TextView main_one, main_two, main_three;
    private TextView sub_zero, sub_one, sub_two, sub_three;
    private TextView twoSub_zero, twoSub_one, twoSub_two, twoSub_three;
    /**
     * Receives whether the visible window is clear of both axis ends each time onAxisChange runs.
     */
    private OnXScrollListener xScrollListener;
    /**
     * Chooses between the candle panel (false) and the time-sharing price line (true) in
     * initMainData and changeLine.
     */
    private boolean isCurrentTime;
    private ProgressBar progressbar;
    private BitBaseModle.BitInfoModle bitInfoModle;
    private XChangeListener xChangeListener;
    /**
     * Index of the entry last shown by onAxisChange, or -1 when none. setData resets it, and
     * changeLine uses it to decide which entry's labels to redraw.
     */
    private int currentX = -1;


    /**
     * Inflates the layout and configures all three charts, so only the XML-inflation constructor
     * is provided.
     */
    public PriceKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setXScrollListener(OnXScrollListener xScrollListener) {
        this.xScrollListener = xScrollListener;
    }


    /**
     * Order matters here: dataList is created before initChartListener, which hands that list to
     * the marker views.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.price_kline_view_layout, this);
        mainChart = findViewById(R.id.main_chart);
        subChart = findViewById(R.id.sub_chart);
        subTwoChart = findViewById(R.id.sub_two_chart);
        mainChart.setNoDataText("");
        subChart.setNoDataText("");
        subTwoChart.setNoDataText("");

        dataList = new ArrayList<>();

        main_one = findViewById(R.id.main_one);
        main_two = findViewById(R.id.main_two);
        main_three = findViewById(R.id.main_three);

        sub_zero = findViewById(R.id.sub_zero);
        sub_one = findViewById(R.id.sub_one);
        sub_two = findViewById(R.id.sub_two);
        sub_three = findViewById(R.id.sub_three);

        twoSub_zero = findViewById(R.id.two_sub_zero);
        twoSub_one = findViewById(R.id.two_sub_one);
        twoSub_two = findViewById(R.id.two_sub_two);
        twoSub_three = findViewById(R.id.two_sub_three);

        progressbar = findViewById(R.id.progressbar);


        // Each chart is styled before listeners are attached, so the listeners see the final axis
        // and renderer setup.
        initMainChart();

        initSubOneChart();

        initSubTwoChart();

        initChartListener();
    }

    /**
     * Applies the styling common to all three panels. Only x scaling and dragging are allowed, and
     * the y range auto-fits the visible entries. Tap and drag highlighting are off because
     * ChartInfoViewHandler handles touches. isLableShow decides whether this panel draws x labels,
     * and labelCount fixes the evenly spaced right-axis label count.
     */
    private void setNormalChart(AppCombinedChart mChart, boolean isLableShow, int labelCount) {
        XAxis xAxis;
        // 允许拖动缩放
        mChart.setScaleEnabled(true);
        //无边框
        mChart.setDrawBorders(false);
        mChart.setDragEnabled(true);
        mChart.setScaleYEnabled(false);
        // Recomputes the y minimum and maximum from the visible entries on each scroll, so the
        // price range follows the window instead of the whole history.
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragDecelerationEnabled(false);
        //关闭点击高亮
        mChart.setHighlightPerTapEnabled(false);
        //关闭拖拽高亮
        mChart.setHighlightPerDragEnabled(false);

        //图注
        Legend mChartLegend = mChart.getLegend();
        mChartLegend.setEnabled(false);

        //关闭描述标签
        Description description = mChart.getDescription();
        description.setEnabled(false);
        //左侧y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(false);

        xAxis = mChart.getXAxis();
        xAxis.setTextColor(TEXT_COLOR);
        //是否绘制X轴标签
        xAxis.setDrawLabels(isLableShow);
        //是否绘制坐标轴的线
        xAxis.setDrawAxisLine(true);
        //是否绘制网格
        xAxis.setDrawGridLines(true);

        // Starts the x axis half a slot before index 0, so the first 0.75-wide bar or candle is
        // not cut in half at the left edge.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置网格颜色
        xAxis.setGridColor(GRID_COLOR);
        xAxis.setAxisLineColor(XY_COLOR);
        xAxis.setTextSize(8f);


        //右侧y轴
        YAxis yAxis = mChart.getAxisRight();
        //标签个数
        yAxis.setLabelCount(labelCount, true);
        yAxis.setDrawLabels(true);
        //是否绘制网格
        yAxis.setDrawGridLines(true);

        yAxis.setEnabled(true);
        yAxis.setDrawAxisLine(false);
        // Draws right-axis labels inside the plot area, so the viewport needs no right offset and
        // all three panels keep the same width.
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setTextColor(TEXT_COLOR);
        //设置网格颜色
        yAxis.setGridColor(GRID_COLOR);
        yAxis.setAxisLineColor(XY_COLOR);
        yAxis.setTextSize(8f);
        yAxis.setYOffset(-5f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Formats every axis value as a money amount with up to
                // StringUtils.VALUE_PRECISION_8 digits.
                return StringUtils.moneyAmountFormat(String.valueOf(value), StringUtils.VALUE_PRECISION_8);
            }
        });

    }

    /**
     * The main panel draws no x labels and uses five y labels. Its viewport offsets are pinned to
     * its extra offsets, so the left and right edges of the drawing area match the other panels
     * and the x positions line up.
     */
    private void initMainChart() {
        setNormalChart(mainChart, false, 5);
        mainChart.setLogoBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.k_logo));
        mainChart.setLogoMargin(ScreenUtils.dp2px(context, 10), 0f, 0f, ScreenUtils.dp2px(context, 8));
        mainChart.setExtraOffsets(0, 10f, 0, 10f);
        mainChart.setViewPortOffsets(mainChart.getExtraLeftOffset(), mainChart.getExtraTopOffset(), mainChart.getExtraRightOffset(), mainChart.getExtraBottomOffset());

    }



    /**
     * The volume panel uses three y labels and the same pinned offsets, with 10 units above and
     * below.
     */
    private void initSubOneChart() {
        setNormalChart(subChart, false, 3);
        subChart.setExtraOffsets(0, 10, 0, 10);
        subChart.setViewPortOffsets(subChart.getExtraLeftOffset(), subChart.getExtraTopOffset(), subChart.getExtraRightOffset(), subChart.getExtraBottomOffset());
    }

    /**
     * Only the bottom panel draws x labels. It gets a larger bottom offset of 18 to fit them, and
     * a KXAxisRenderer that reuses the chart's existing transformer so labels land on the same x
     * mapping.
     */
    private void initSubTwoChart() {
        setNormalChart(subTwoChart, true, 3);
        subTwoChart.setExtraOffsets(0, 10, 0, 18);
        subTwoChart.setViewPortOffsets(subTwoChart.getExtraLeftOffset(), subTwoChart.getExtraTopOffset(), subTwoChart.getExtraRightOffset(), subTwoChart.getExtraBottomOffset());
        Transformer trans = subTwoChart.getRendererXAxis().getTransformer();
        KXAxisRenderer xAxisRenderer = new KXAxisRenderer(subTwoChart.getViewPortHandler(), subTwoChart.getXAxis(), trans);
        subTwoChart.setXAxisRenderer(xAxisRenderer);

        XAxis xAxis = subTwoChart.getXAxis();
        // Two labels, not forced evenly, with start and end offsets and first/last clipping
        // avoidance keep the date text inside the panel.
        xAxis.setLabelCount(2, false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelStartOffset(15f);
        xAxis.setLabelEndOffset(15f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Clamps the axis value to a valid index before reading its time label. For
                // example, -0.5 maps to 0, and with 200 rows a value of 205 in the right blank
                // space maps to 199.
                return dataList.get(Math.min(Math.max((int) value, 0), dataList.size() - 1)).getTimeLables();
            }
        });


    }


    /**
     * Wires each chart to the other two. Each gesture listener and touch handler gets its own
     * chart first, so drags and touch info propagate to the others. Each selection listener gets
     * only the other two charts, so it can mirror a highlight to them. Time markers go on the top
     * and bottom panels, and the price marker on the main panel.
     */
    private void initChartListener() {
        TimeMarkerView topTimeMarkerView = new TimeMarkerView(context, R.layout.top_time_mark_view, dataList);
        TimeMarkerView bottomTimeMarkerView = new TimeMarkerView(context, R.layout.top_time_mark_view, dataList);
        PriceMarkerView priceMarkerView = new PriceMarkerView(context, R.layout.price_mark_view, dataList);
        subTwoChart.setBottomTimeMarkerView(bottomTimeMarkerView);
        mainChart.setTopTimeMarkerView(topTimeMarkerView);
        mainChart.setPriceMarkViewInner(true);
        mainChart.setPriceMarkerView(priceMarkerView);

        //监听拖动
        mainChart.setOnChartGestureListener(new CoupleChartGestureListener(this, mainChart, subChart, subTwoChart));
        subChart.setOnChartGestureListener(new CoupleChartGestureListener(this, subChart, mainChart, subTwoChart));
        subTwoChart.setOnChartGestureListener(new CoupleChartGestureListener(this, subTwoChart, subChart, mainChart));

        mainChart.setOnChartValueSelectedListener(new MyChartValueSelectedListener(subChart, subTwoChart));

        subChart.setOnChartValueSelectedListener(new MyChartValueSelectedListener(subTwoChart, mainChart));
        subTwoChart.setOnChartValueSelectedListener(new MyChartValueSelectedListener(subChart, mainChart));

        //监听点击事件
        mainChart.setOnTouchListener(new ChartInfoViewHandler(mainChart, subChart, subTwoChart));
        subChart.setOnTouchListener(new ChartInfoViewHandler(subChart, mainChart, subTwoChart));
        subTwoChart.setOnTouchListener(new ChartInfoViewHandler(subTwoChart, subChart, mainChart));


    }


    /**
     * Replaces all chart content with a new series. An empty series shows a toast and clears the
     * three charts but leaves dataList, bitInfoModle and the types untouched. Otherwise it
     * rebuilds dataList, reloads saved types, builds the panels, shows labels for the newest
     * entry, reports it to xChangeListener and may show the guide dialog. isLive is not read here.
     */
    public void setData(boolean isCurrentTime, SpreadModle model, BitBaseModle.BitInfoModle modle, boolean isLive) {
        if (model.getValues().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            mainChart.clear();
            subChart.clear();
            subTwoChart.clear();
            mainChart.notifyDataSetChanged();
            subChart.notifyDataSetChanged();
            subTwoChart.notifyDataSetChanged();
            return;
        }
        bitInfoModle = modle;
        currentX = -1;
        this.isCurrentTime = isCurrentTime;
        dataList.clear();
        int l = model.getValues().size();
        for (int i = 0; i < l; i++) {
            // Each value is one raw row list, converted to a Modle by KDataUtil.getNeedModle.
            List objects = (List) model.getValues().get(i);
            Modle kdata = KDataUtil.getNeedModle(objects);
            dataList.add(kdata);
        }
        // Filtering runs after every row is converted and before MAX_COUNT is adjusted, so the cap
        // reflects the filtered size.
        KDataUtil.filterData(dataList);
        // With fewer rows than the window, the window shrinks to the data. For example, 80 rows
        // set MAX_COUNT to 80, making the later zoom factor 80 / 50 = 1.6 instead of 3.
        if (dataList.size() < MAX_COUNT) {
            MAX_COUNT = dataList.size();
        }

        // Must run before the init*Data calls, which pick indicator lines by mainType, subType and
        // subTwoType.
        getLastIndex();

        initMainData();
        initSubOneData();
        initSubTwoData();
        setDescription(dataList.get(dataList.size() - 1));
        if (xChangeListener != null)
            xChangeListener.xIndexSelected(dataList.size() - 1, dataList.get(dataList.size() - 1));
        showGuide();
    }

    /**
     * Reads the indicator types that changeLine saves, falling back to main 2, volume panel 8 and
     * second panel 10 (MACD).
     */
    private void getLastIndex() {
        mainType = (int) SPUtils.get(context, "main_kline_type", 2);
        subType = (int) SPUtils.get(context, "sub_kline_type", 8);
        subTwoType = (int) SPUtils.get(context, "twoSub_kline_type", 10);
    }


    /**
     * Builds the main panel. Candle mode adds a CandleData. Time-sharing mode adds invisible bars
     * and the price line. Either mode then adds the main indicator lines when shown, and an
     * optional dashed price limit line.
     */
    private void initMainData() {
        CombinedData combinedData = new CombinedData();
        LineData lineData = new LineData();

        if (!isCurrentTime) {
            CandleData candleData = new CandleData(setCandle(0, KDataUtil.getCandleData(dataList)));
            combinedData.setData(candleData);
        } else {
            // In time-sharing mode the price is a single line, drawn in FOUR_LINE's color.
            // Invisible bars at the close prices still give each x a highlightable entry.
            BarData barData = new BarData(getNullBarData(1));
            barData.setBarWidth(0.75f);
            combinedData.setData(barData);
            lineData.addDataSet(setLine(FOUR_LINE, KDataUtil.getCurrentTimeData(dataList)));
        }


        if (mainIndexShow) {
            // getLineData rebuilds the sets from dataList on each call. The count comes from one
            // build, and each set is taken from a fresh build.
            int count = getLineData(mainType).getDataSetCount();
            for (int i = 0; i < count; i++) {
                lineData.addDataSet(getLineData(mainType).getDataSetByIndex(i));
            }
        }

        // Draws the dashed horizontal price line only when the info model carries a non-empty
        // price view string.
        if (bitInfoModle != null && bitInfoModle.getSpec() != null && !TextUtils.isEmpty(bitInfoModle.getSpec().getCoinbase_price_view())) {
            // Clears earlier limit lines so repeated setData calls do not stack several price
            // lines.
            mainChart.getAxisRight().getLimitLines().clear();
            float nowHigh = StringUtils.convertToFloat(bitInfoModle.getSpec().getCoinbase_price_view());
            LimitLine nowHighY = new LimitLine(nowHigh, StringUtils.moneyAmountFormat(bitInfoModle.getSpec().getCoinbase_price_view(), StringUtils.VALUE_PRECISION_8));
            // A change percentage with no "-" picks the rising color; otherwise the falling color
            // is used, for both the line and its label.
            int color = AppConstantUtils.getRedOrGreen(context, !bitInfoModle.getSpec().getChange_pct_view().contains("-"));
            nowHighY.setLineColor(color);
            nowHighY.setTextColor(color);
            nowHighY.setLineWidth(0.5f);
            nowHighY.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            //      画虚线
            nowHighY.enableDashedLine(ScreenUtils.dp2px(context, 3), ScreenUtils.dp2px(context, 3), 0);
            mainChart.getAxisRight().addLimitLine(nowHighY);
        }
        // Line data is attached after any candle or bar data, so both sit in the same
        // CombinedData.
        combinedData.setData(lineData);
        mainChart.setData(combinedData);


        L.e("PriceKLineView", "initMainData mainCombinedData.getXMax() = " + combinedData.getXMax());
        // Extends the axis past the last index to leave blank space. For example, 200 rows give
        // xMax 199 plus 12, so the axis ends at 211.
        mainChart.getXAxis().setAxisMaximum(combinedData.getXMax() + rightSpaceCount);
        mainChart.setVisibleXRange(MAX_COUNT, MIN_COUNT);

        // Scrolls to the newest entry after the axis maximum and visible range are set, then
        // multiplies the x scale by MAX_COUNT / MIN_COUNT (150 / 50 = 3 by default) around the
        // origin.
        moveToLast(mainChart);
        mainChart.notifyDataSetChanged();
        mainChart.zoom(MAX_COUNT * 1.0f / MIN_COUNT, 0f, 0f, 0f);
    }

    /**
     * Changes the window bounds at runtime and reapplies them to all three charts. It reads
     * getData() from each chart, so it must follow a successful setData.
     */
    public void setMaxMinCount(int maxCount, int minCount) {
        MAX_COUNT = maxCount;
        MIN_COUNT = minCount;
        rightSpaceCount = MIN_COUNT / 5;
        mainChart.setVisibleXRange(MAX_COUNT, MIN_COUNT);
        subChart.setVisibleXRange(MAX_COUNT, MIN_COUNT);
        subTwoChart.setVisibleXRange(MAX_COUNT, MIN_COUNT);
        mainChart.getXAxis().setAxisMaximum(mainChart.getData().getXMax() + rightSpaceCount);
        subChart.getXAxis().setAxisMaximum(subChart.getData().getXMax() + rightSpaceCount);
        subTwoChart.getXAxis().setAxisMaximum(subTwoChart.getData().getXMax() + rightSpaceCount);
    }



    /**
     * Builds the volume panel: volume bars from KDataUtil.getVolumeData, plus subType indicator
     * lines when subIndexShow is true. It uses the same axis maximum, visible range, scroll and
     * zoom steps as the main panel, so the panels stay aligned.
     */
    private void initSubOneData() {
        CombinedData combinedData = new CombinedData();
        LineData lineData = new LineData();
        BarData barData = new BarData(setBarData(KDataUtil.getVolumeData(dataList), 10));
        barData.setBarWidth(0.75f);
        combinedData.setData(barData);
        if (subIndexShow) {
            int count = getLineData(subType).getDataSetCount();
            for (int i = 0; i < count; i++) {
                lineData.addDataSet(getLineData(subType).getDataSetByIndex(i));
            }
        }
        combinedData.setData(lineData);

        subChart.setData(combinedData);

        subChart.getXAxis().setAxisMaximum(combinedData.getXMax() + rightSpaceCount);
        //设置右侧label 最小值为0
        subChart.getAxisRight().setAxisMinimum(0);
        //设置显示的范围
        subChart.setVisibleXRange(MAX_COUNT, MIN_COUNT);

        moveToLast(subChart);

        //设置显示x label的个数  false 不均分
        subChart.getXAxis().setLabelCount(2, true);
        subChart.zoom(MAX_COUNT * 1.0f / MIN_COUNT, 0f, 0f, 0f);
    }

    /**
     * Builds the bottom panel. Type 10 (MACD) adds real bars from KDataUtil.getMACDData. Every
     * other type adds zero-height bars, so each x still has a selectable entry. The type's
     * indicator lines are always added, since this panel has no show flag.
     */
    private void initSubTwoData() {
        CombinedData combinedData = new CombinedData();
        LineData lineData = new LineData();
        //线
        int count = getLineData(subTwoType).getDataSetCount();
        //柱状图
        if (subTwoType == 10) {
            BarData barData = new BarData(setBarData(KDataUtil.getMACDData(dataList), 0));
            barData.setBarWidth(0.75f);
            combinedData.setData(barData);
        } else {
            BarData barData = new BarData(getNullBarData(0));
            barData.setBarWidth(0.75f);
            combinedData.setData(barData);
        }
        for (int i = 0; i < count; i++) {
            lineData.addDataSet(getLineData(subTwoType).getDataSetByIndex(i));
        }
        combinedData.setData(lineData);

        subTwoChart.setData(combinedData);
        subTwoChart.getXAxis().setAxisMaximum(combinedData.getXMax() + rightSpaceCount);

        //设置显示的范围
        subTwoChart.setVisibleXRange(MAX_COUNT, MIN_COUNT);
        moveToLast(subTwoChart);

        subTwoChart.getXAxis().setLabelCount(2, true);
        subTwoChart.zoom(MAX_COUNT * 1.0f / MIN_COUNT, 0f, 0f, 0f);

    }


    @Override
    public void onAxisChange(BarLineChartBase chart) {
        float lowestVisibleX = chart.getLowestVisibleX();
        if (xScrollListener != null) {
            // True only while the window touches neither the left end (-0.5) nor the right end,
            // which includes the blank space.
            boolean isInRange = lowestVisibleX > chart.getXAxis().getAxisMinimum() && chart.getHighestVisibleX() < chart.getXAxis().getAxisMaximum();
            xScrollListener.onXScroll(isInRange);
        }
        // At the left end, or when the rightmost visible index reaches the last entry, the labels
        // and currentX keep their previous values.
        if (lowestVisibleX <= chart.getXAxis().getAxisMinimum()) {
            return;
        }
        int highestIndex = (int) chart.getHighestVisibleX();
        if (highestIndex >= dataList.size() - 1) {
            return;
        }

        // Clamps the index to 0 through size - 1 before it is stored in currentX and used for
        // lookups.
        int index = Math.min(highestIndex, dataList.size() - 1);
        index = index >= 0 ? index : 0;
        currentX = index;
        Modle data = dataList.get(index);
        setDescription(data);
        if (xChangeListener != null) {
            xChangeListener.xIndexSelected(index, data);
        }

    }


    /**
     * type picks one of four colors and turns highlighting off for those four. Any other code
     * keeps the library's default color and highlight setting. All lines use the right axis, so
     * they share a scale with the candles and bars.
     */
    private LineDataSet setLine(int type, ArrayList<Entry> data) {
        LineDataSet lineDataSet = new LineDataSet(data, "" + type);
        lineDataSet.setDrawValues(false);
        if (type == FIRST_LINE) {
            lineDataSet.setColor(FIST_LINE_COLOR);
            lineDataSet.setHighlightEnabled(false);
        } else if (type == TWO_LINE) {
            lineDataSet.setColor(TWO_LINE_COLOR);
            lineDataSet.setHighlightEnabled(false);
        } else if (type == THREE_LINE) {
            lineDataSet.setColor(THREE_LINE_COLOR);
            lineDataSet.setHighlightEnabled(false);
        } else if (type == FOUR_LINE) {
            lineDataSet.setColor(FOUR_LINE_COLOR);
            lineDataSet.setHighlightEnabled(false);
        }
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        return lineDataSet;
    }

    /**
     * Builds the candle set. Falling candles get AppConstantUtils.getRedOrGreen(false), while
     * rising and neutral candles get getRedOrGreen(true), all filled. Highlighting uses
     * HIGH_LIGHT_COLOR, and values are drawn with TEXT_COLOR.
     */
    public CandleDataSet setCandle(int type, ArrayList<CandleEntry> data) {
        /**
         * 蜡烛
         */

        CandleDataSet mCandleDataSet = new CandleDataSet(data, "KLine" + type);
        //是否绘制 bar 上的图标
        mCandleDataSet.setDrawIcons(false);
        mCandleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        mCandleDataSet.setShadowColor(Color.DKGRAY);
        mCandleDataSet.setShadowWidth(0.75f);
        mCandleDataSet.setDecreasingColor(AppConstantUtils.getRedOrGreen(context, false));
        mCandleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        //线和填充颜色是否相同
        mCandleDataSet.setShadowColorSameAsCandle(true);
        mCandleDataSet.setIncreasingColor(AppConstantUtils.getRedOrGreen(context, true));
        mCandleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        mCandleDataSet.setNeutralColor(AppConstantUtils.getRedOrGreen(context, true));
        //是否绘制数值
        mCandleDataSet.setDrawValues(true);
        mCandleDataSet.setValueTextSize(10f);
        mCandleDataSet.setHighlightEnabled(true);
        mCandleDataSet.setValueTextColor(TEXT_COLOR);
        mCandleDataSet.setHighLightColor(HIGH_LIGHT_COLOR);
        return mCandleDataSet;
    }

    public void setxChangeListener(XChangeListener xChangeListener) {
        this.xChangeListener = xChangeListener;
    }

    /**
     * Builds a visible, highlightable bar set on the right axis with the falling and rising
     * colors. The type argument is not used.
     */
    private BarDataSet setBarData(ArrayList<BarEntry> contents, int type) {
        //创建BarDataSet对象
        BarDataSet barDataSet = new BarDataSet(contents, "type");
        barDataSet.setDrawValues(false);
        barDataSet.setVisible(true);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighLightColor(HIGH_LIGHT_COLOR);
        barDataSet.setColors(new int[] { AppConstantUtils.getRedOrGreen(context, false), AppConstantUtils.getRedOrGreen(
                context, true) });
        return barDataSet;
    }

    /**
     * Builds placeholder bars, one per dataList index. Type 1 (time-sharing) puts each bar at the
     * close price and enables its horizontal highlight line, so a selection shows a price
     * crosshair. Any other type gives zero-height bars with no horizontal line.
     */
    private BarDataSet getNullBarData(int type) {
        boolean isCurrentTime = false;
        if (type == 1) {
            isCurrentTime = true;
        }
        //创建BarDataSet对象
        ArrayList<BarEntry> yVals = new ArrayList<>();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            BarEntry barEntry = new BarEntry(i, isCurrentTime ? dataList.get(i).getClose() : 0, true);
            barEntry.setDrawHorizontalHighlightIndicator(isCurrentTime);
            yVals.add(barEntry);
        }

        BarDataSet barDataSet = new BarDataSet(yVals, "" + type);
        barDataSet.setDrawValues(false);
        barDataSet.setVisible(true);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighLightColor(HIGH_LIGHT_COLOR);
        // 0x000000 has zero alpha in Android color ints, so these bars are never visible even
        // though the set is marked visible.
        barDataSet.setColors(new int[] { 0x000000, 0x000000 });
        return barDataSet;
    }


    /**
     * Fills every label row from one entry. Volume precision depends on size: 1 digit at 1000 or
     * more, 5 above 10, and 8 otherwise. For example, 12.3 uses 5 and exactly 10 uses 8. Main and
     * volume-panel index labels are blanked when hidden, while the bottom panel always shows its
     * labels.
     */
    public void setDescription(Modle modle) {
        float lableSize = modle.getVolume();
        int precision;
        if (lableSize >= 1000) {
            precision = 1;
        } else {
            if (modle.getVolume() > 10) {
                precision = 5;
            } else {
                precision = 8;
            }
        }
        String volString = context.getResources().getString(R.string.k_volume) + ":" + StringUtils
                .moneyAmountFormat(String.valueOf(modle.getVolume()), precision);
        // KUtil.getIndexLable is asked for slots 0, 1 and 2 of each panel's type, one slot per
        // TextView.
        String sub_one = KUtil.getIndexLable(subType, 0, modle);
        String sub_two = KUtil.getIndexLable(subType, 1, modle);
        String sub_three = KUtil.getIndexLable(subType, 2, modle);

        String main_one = KUtil.getIndexLable(mainType, 0, modle);
        String main_two = KUtil.getIndexLable(mainType, 1, modle);
        String main_three = KUtil.getIndexLable(mainType, 2, modle);

        String twoSub_one = KUtil.getIndexLable(subTwoType, 0, modle);
        String twoSub_two = KUtil.getIndexLable(subTwoType, 1, modle);
        String twoSub_three = KUtil.getIndexLable(subTwoType, 2, modle);

        this.sub_zero.setText(volString);
        this.sub_one.setText(subIndexShow ? sub_one : "");
        this.sub_two.setText(subIndexShow ? sub_two : "");
        this.sub_three.setText(subIndexShow ? sub_three : "");

        this.twoSub_one.setText(twoSub_one);
        this.twoSub_two.setText(twoSub_two);
        this.twoSub_three.setText(twoSub_three);
        // Type 16 has no third label slot shown, so that TextView is hidden instead of left blank.
        this.twoSub_three.setVisibility(subTwoType == 16 ? GONE : VISIBLE);
        this.twoSub_zero.setText(AppConstant.getThreeLable(subTwoType));

        this.main_one.setText(mainIndexShow ? main_one : "");
        this.main_two.setText(mainIndexShow ? main_two : "");
        this.main_three.setText(mainIndexShow ? main_three : "");

    }


    /**
     * Switches or toggles an indicator and saves it before checking for chart data, so the choice
     * still applies on the next setData. index 10 or more sets the bottom panel type. Exactly 8
     * only toggles the volume panel's lines. Anything else sets the main type and its show flag.
     */
    public void changeLine(int index, boolean isShow) {

        //第二副图
        if (index >= 10) {
            SPUtils.put(context, "twoSub_kline_type", index);
            subTwoType = index;
            CombinedData combinedData = subTwoChart.getData();

            if (combinedData == null) {
                return;
            }
            // MACD gets real bars; types 12, 14 and 16 get zero-height bars. Any other code of 10
            // or more keeps the existing bar data.
            if (subTwoType == 10) {
                BarData barData = new BarData(setBarData(KDataUtil.getMACDData(dataList), 0));
                barData.setBarWidth(0.75f);
                combinedData.setData(barData);
            } else if (subTwoType == 12) {
                BarData barData = new BarData(getNullBarData(0));
                barData.setBarWidth(0.75f);
                combinedData.setData(barData);
            } else if (subTwoType == 14) {
                BarData barData = new BarData(getNullBarData(0));
                barData.setBarWidth(0.75f);
                combinedData.setData(barData);
            } else if (subTwoType == 16) {
                BarData barData = new BarData(getNullBarData(0));
                barData.setBarWidth(0.75f);
                combinedData.setData(barData);
            }
            LineData lineData = new LineData();
            int count = getLineData(subTwoType).getDataSetCount();
            for (int i = 0; i < count; i++) {
                lineData.addDataSet(getLineData(subTwoType).getDataSetByIndex(i));
            }
            // The new line data replaces the old one inside the existing CombinedData. setData is
            // then called again so the chart recalculates bounds before it redraws.
            subTwoChart.getData().setData(lineData);
            subTwoChart.getData().notifyDataChanged();
            subTwoChart.setData(combinedData);
            subTwoChart.notifyDataSetChanged();
            subTwoChart.invalidate();
        } else if (index == 8) {
            //副图
            SPUtils.put(context, "sub_kline_type", index);
            subIndexShow = isShow;

            CombinedData combinedData = subChart.getData();
            if (combinedData == null) {
                return;
            }

            LineData lineData = new LineData();
            if (subIndexShow) {
                int count = getLineData(index).getDataSetCount();
                for (int i = 0; i < count; i++) {
                    lineData.addDataSet(getLineData(index).getDataSetByIndex(i));
                }
            }
            // Only the visibility flag changes here; subType is not updated by this branch.
            subChart.getData().setData(lineData);
            subChart.getData().notifyDataChanged();
            subChart.setData(combinedData);
            subChart.notifyDataSetChanged();
            subChart.invalidate();
        } else {
            //主图
            SPUtils.put(context, "main_kline_type", index);
            mainType = index;
            mainIndexShow = isShow;

            CombinedData combinedData = mainChart.getData();

            if (combinedData == null) {
                return;
            }
            LineData lineData = new LineData();
            // In time-sharing mode, bars and the price line are rebuilt because the new line data
            // replaces the old price line too. In candle mode, any bar values are cleared and the
            // candles are kept.
            if (isCurrentTime) {
                BarData barData = new BarData(getNullBarData(1));
                barData.setBarWidth(0.75f);
                combinedData.setData(barData);
                lineData.addDataSet(setLine(FOUR_LINE, KDataUtil.getCurrentTimeData(dataList)));
            } else {
                if (combinedData.getBarData() != null) {
                    combinedData.getBarData().clearValues();
                }
            }
            if (mainIndexShow) {
                int count = getLineData(mainType).getDataSetCount();
                for (int i = 0; i < count; i++) {
                    lineData.addDataSet(getLineData(mainType).getDataSetByIndex(i));
                }
            }

            mainChart.getData().setData(lineData);
            mainChart.getData().notifyDataChanged();
            mainChart.setData(combinedData);
            mainChart.notifyDataSetChanged();
            mainChart.invalidate();
        }
        // Redraws labels for the entry last set by onAxisChange, or for the newest entry when
        // currentX is -1.
        setDescription(dataList.get(currentX == -1 ? dataList.size() - 1 : currentX));

    }

    /**
     * Turns KDataUtil.getEntriesList into up to three line sets, reading lists 0, 1 and 2 and
     * skipping empty ones. For bottom-panel types 10, 12, 14 and 16, the first and third colors
     * are swapped, so list 0 uses THREE_LINE_COLOR and list 2 uses FIST_LINE_COLOR.
     */
    private LineData getLineData(int type) {
        ArrayList<ArrayList<Entry>> data = KDataUtil.getEntriesList(dataList, type);
        LineData lineData = new LineData();
        boolean isR = false;
        if (type == 10 || type == 12 || type == 14 || type == 16) {
            isR = true;
        }
        if (data.get(0).size() > 0) {
            lineData.addDataSet(setLine(isR ? THREE_LINE : FIRST_LINE, data.get(0)));
        }
        if (data.get(1).size() > 0) {
            lineData.addDataSet(setLine(TWO_LINE, data.get(1)));
        }
        if (data.get(2).size() > 0) {
            lineData.addDataSet(setLine(isR ? FIRST_LINE : THREE_LINE, data.get(2)));
        }
        return lineData;
    }

    /**
     * Mirrors a selection on one chart to the charts passed in, so all panels highlight the same
     * x.
     */
    public class MyChartValueSelectedListener implements OnChartValueSelectedListener {

        private Chart[] mOtherChart;

        public MyChartValueSelectedListener(Chart... otherCharts) {
            this.mOtherChart = otherCharts;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            if (mOtherChart != null) {
                // The y is NaN so each receiving chart places the highlight from its own data at
                // that x. The data set and data indices are copied from the source highlight.
                Highlight highlight = new Highlight(h.getX(), Float.NaN, h.getDataSetIndex());
                if (mOtherChart != null) {
                    for (Chart chart : mOtherChart) {
                        highlight.setDataIndex(h.getDataIndex());
                        chart.highlightValues(new Highlight[] { highlight });
                    }
                }
            }

            // The index is clamped to 0 through size - 1. Labels are refreshed only when an
            // xChangeListener is registered.
            if (xChangeListener != null) {
                int index = Math.min((int) e.getX(), dataList.size() - 1);
                index = index >= 0 ? index : 0;
                xChangeListener.xIndexSelected(index, dataList.get(index));
                setDescription(dataList.get(index));
            }
        }

        @Override
        public void onNothingSelected() {
            if (mOtherChart != null) {
                for (int i = 0; i < mOtherChart.length; i++) {
                    mOtherChart[i].highlightValues(null);
                }
            }
        }
    }

    /**
     * Told the index and entry of the newest row after setData, of the rightmost visible row after
     * a scroll, and of the selected row on a highlight.
     */
    public interface XChangeListener {
        void xIndexSelected(int index, Modle modle);
    }

    /**
     * isInRange is true while the visible window touches neither x axis end.
     */
    public interface OnXScrollListener {
        void onXScroll(boolean isInRange);
    }

    /**
     * Shows the progress bar only when it is not already shown.
     */
    public void showLoading() {
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the progress bar unless it is already GONE.
     */
    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != GONE) {
            progressbar.setVisibility(GONE);
        }
    }


    /**
     * Shown once, with the flag stored after showing. The hosting context must be a
     * BaseAcyivity (SingleCurrencyActivity or LandscapeKLineActivity).
     */
    private void showGuide() {
        // An empty stored flag means the guide has not been shown. When isStateEnable is false,
        // nothing is shown or saved, so the next setData tries again.
        if (TextUtils.isEmpty(SPUtils.get(context, "klineGuide", "").toString()) && ((BaseAcyivity) context)
                .isStateEnable()) {
            new KlineGuideDialog().show(((BaseAcyivity) context).getSupportFragmentManager(), "klineGuide");
            SPUtils.put(context, "klineGuide", "klineGuide");
        }
    }

    /**
     * Scrolls the chart to the index of the newest entry. Callers run it after setting the axis
     * maximum and visible range, so the scroll uses the final bounds.
     */
    protected void moveToLast(AppCombinedChart chart) {
        chart.moveViewToX(dataList.size() - 1);
    }

}
