/*
 * Shows a coin's code-activity counters and three charts: commit counts over time, popularity
 * against price, and search trend against price. init finds the widgets and builds the three tab
 * rows. It then sets up the charts and sends four requests, whose callbacks fill the counter text
 * views or the shared lists and redraw the matching chart. Each tab row stores its selected
 * position in its own index field, and that index picks the period string sent with the next
 * request. The IDs and the refresh layout come from the hosting SingleCurrencyActivity, and an
 * EventBus refresh message sends all four requests again.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.modle.CodeActiveModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.klinelib.chart.AppCombinedChart;
import com.qm.bitdata.pro.klinelib.chart.ChartInfoViewHandler;
import com.qm.bitdata.pro.klinelib.view.CodeActiveMarkView;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host context must be a SingleCurrencyActivity, or the cast in initView throws
 * ClassCastException. view, context and isFirstLoad are inherited from BaseFragment, and initView
 * has to run before initData because init looks up every widget in the inflated view.
 */
public class CodeActiveFragment extends BaseFragment {

    /**
     * The six counters are filled only by getCodeActiveInfo, each one set to its raw number turned
     * into text.
     */
    private TextView watchers_tv;//关注正
    private TextView stars_tv;//点赞数
    private TextView forks_tv;//分支数
    private TextView total_commits_tv;//总提交数
    private TextView closed_issues_tv;//已经关闭提问数
    private TextView total_issues_tv;//总提问数

    /**
     * Selected position of tab_layout, used as an index into period: position 0 sends "1M" and
     * position 4 sends "all". The default of 0 makes the first chart request ask for one month.
     */
    private int index;

    /**
     * Text and axis-line colour of the commit chart. GRID_COLOR draws its grid and right axis
     * line, and LINE_COLOR draws its series line and points.
     */
    public static final int XY_COLOR = Color.parseColor("#95a1b3");
    public static final int GRID_COLOR = Color.parseColor("#EAEAEA");
    public static final int LINE_COLOR = Color.parseColor("#F0AF69");

    /**
     * Points from the last non-empty chart response. Each point's x position is its index in this
     * list.
     */
    private List<CodeActiveModle.CharModle> charModles;

    private AppCombinedChart mainChart;

    /**
     * Copied from the host activity in init. All four requests send the exchange and quote IDs as
     * parameters and pass coinbase_id as a separate argument.
     */
    public String exchange_id;//	数字资产所在交易所ID
    public String coinbase_id;//	主币id
    public String coinquote_id;//	报价币ID

    private CommonTabLayout tab_layout;

    /**
     * Placeholder titles that init replaces with string resources. Each title lines up with the
     * period value at the same index, so both arrays need five entries in matching order.
     */
    private String[] title = {"一个月", "三个月", "六个月", "一年", "全部"};
    private String[] period = {"1M", "3M", "6M", "12M", "all"};
    private ProgressBar progressbar;
    private SmartRefreshLayout parentRefreshLayout;
    /**
     * Axis labels for the commit chart, one for each point that has a time. setData builds them,
     * and the x-axis formatter and the mark view read them.
     */
    private List<String> timeLables;

    private SingleCurrencyActivity mActivity;

    private CommonTabLayout popularity_tab;
    private LineChart line_chart;
    /**
     * Selected popularity tab, used as an index into popularityPeriod: position 0 sends "14d".
     */
    private int popularityIndex;
    private String[] popularityTitle = {"14天", "一月", "三月", "六月", "一年"};
    private String[] popularityPeriod = {"14d", "1M", "3M", "6M", "12M"};

    /**
     * Last popularity response. The popularity x-axis formatter reads its labels from this list.
     */
    List<CodeActiveModle.Popularity> popularityList;
    private TextView popularity_tips_tv;
    private TextView search_tips_tv;

    private CommonTabLayout search_tab;
    private LineChart search_chart;
    private String[] searchTitle = {"14天", "一月", "三月", "六月", "一年"};
    private String[] searchPeriod = {"14d", "1M", "3M", "6M", "12M"};
    /**
     * Tab entries for the three tab rows. They start empty and init appends one entry per title,
     * so init is expected to run once per fragment instance.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<CustomTabEntity> popularityEntities = new ArrayList<>();
    private ArrayList<CustomTabEntity> searchEntities = new ArrayList<>();
    /**
     * Last search-trend response, read by the search chart's x-axis formatter.
     */
    List<CodeActiveModle.Popularity> searchList;
    /**
     * Selected search tab, used as an index into searchPeriod.
     */
    private int searchIndex = 0;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container layout params are applied to
        // its root.
        view = inflater.inflate(R.layout.frag_code_active_layout, null);
        // 拿到主Activity
        mActivity = (SingleCurrencyActivity) this.context;

        // EventBus throws if the same subscriber registers twice, and initView can run again when
        // the view is recreated. The check stops a second register call.
        if (!EventBus.getDefault().isRegistered(CodeActiveFragment.this)) {
            EventBus.getDefault().register(CodeActiveFragment.this);
        }
        return view;
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initData() {
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        // Titles come from string resources so the tabs follow the app language. The period arrays
        // keep their fixed values, matched to the titles by index.
        title = new String[]{context.getResources().getString(R.string.one_m),
                context.getResources().getString(R.string.three_m),
                context.getResources().getString(R.string.six_m),
                context.getResources().getString(R.string.one_year),
                context.getResources().getString(R.string.all)};
        popularityTitle = new String[]{context.getResources().getString(R.string.ten_four_d),
                context.getResources().getString(R.string.one_m),
                context.getResources().getString(R.string.three_m),
                context.getResources().getString(R.string.six_m),
                context.getResources().getString(R.string.one_year)};
        searchTitle = new String[]{context.getResources().getString(R.string.ten_four_d),
                context.getResources().getString(R.string.one_m),
                context.getResources().getString(R.string.three_m),
                context.getResources().getString(R.string.six_m),
                context.getResources().getString(R.string.one_year)};

        //交易所id
        exchange_id = mActivity.exchange_id;
        //主币id
        coinbase_id = mActivity.coinbase_id;
        //报价币id
        coinquote_id = mActivity.coinquote_id;

        //刷新控件
        parentRefreshLayout = mActivity.refreshLayout;

        watchers_tv = (TextView) view.findViewById(R.id.watchers_tv);
        stars_tv = (TextView) view.findViewById(R.id.stars_tv);
        forks_tv = (TextView) view.findViewById(R.id.forks_tv);
        total_commits_tv = (TextView) view.findViewById(R.id.total_commits_tv);
        closed_issues_tv = (TextView) view.findViewById(R.id.closed_issues_tv);
        total_issues_tv = (TextView) view.findViewById(R.id.total_issues_tv);
        tab_layout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        popularity_tab = (CommonTabLayout) view.findViewById(R.id.popularity_tab);
        search_tab = (CommonTabLayout) view.findViewById(R.id.search_tab);

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        popularity_tips_tv = (TextView) view.findViewById(R.id.popularity_tips_tv);
        search_tips_tv = (TextView) view.findViewById(R.id.search_tips_tv);

        // The lists are created before any request is sent because the callbacks and axis
        // formatters use them directly.
        charModles = new ArrayList<>();
        timeLables = new ArrayList<>();
        popularityList = new ArrayList<>();
        searchList = new ArrayList<>();

        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(title[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position is stored first because getCodeActiveChar reads index to choose the
                // period.
                index = position;
                getCodeActiveChar();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        for (int i = 0; i < popularityTitle.length; i++) {
            popularityEntities.add(new TabEntity(popularityTitle[i], 0, 0));
        }
        popularity_tab.setTabData(popularityEntities);
        popularity_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // popularityIndex is stored before the call because getPopularityData reads it to
                // choose the period.
                popularityIndex = position;
                getPopularityData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        for (int i = 0; i < searchTitle.length; i++) {
            searchEntities.add(new TabEntity(searchTitle[i], 0, 0));
        }
        search_tab.setTabData(searchEntities);
        search_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // searchIndex is stored before the call because getSearchData reads it to choose
                // searchPeriod.
                searchIndex = position;
                getSearchData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // One listener serves both tip labels and tells them apart by the clicked view.
        popularity_tips_tv.setOnClickListener(fastListener);
        search_tips_tv.setOnClickListener(fastListener);

        //初始化图表
        initChart();
        // The charts are set up before any data is requested, so their formatters and axes are in
        // place when the first response is drawn.
        initPopularityChart();
        initSearchChart();
        //获取团队活跃信息
        getCodeActiveInfo();
        //获取代码活跃图表数据
        getCodeActiveChar();
        // The four requests are independent. Only the commit chart request shows the progress bar
        // and ends the pull-to-refresh.
        getPopularityData();
        getSearchData();
    }

    private void initChart() {
        mainChart = (AppCombinedChart) view.findViewById(R.id.chart);
        // The chart shows this text when it holds no data, for example after the empty-response
        // branch in getCodeActiveChar clears it.
        mainChart.setNoDataText(context.getResources().getString(R.string.no_data));
        mainChart.setScaleEnabled(false);// 禁止缩放
        mainChart.setDrawBorders(false);// 不画边框
        //x轴可以拖动
        mainChart.setDragEnabled(true);
        // 不允许y轴方向放大缩小
        mainChart.setScaleYEnabled(false);
        //自适应缩放(默认开启)
        mainChart.setAutoScaleMinMaxEnabled(true);
        //设置滑动效果
        mainChart.setDragDecelerationEnabled(false);
        //设置点击图形，出现的标记线
        mainChart.setHighlightPerTapEnabled(false);
        mainChart.setHighlightPerDragEnabled(false);
        //隐藏图例
        mainChart.getLegend().setEnabled(false);
        mainChart.getDescription().setEnabled(false);
        // The left axis is turned off here, but setEnabled(true) further down in this method runs
        // later and is the call that takes effect.
        mainChart.getAxisLeft().setEnabled(false);
        //图表的偏移
        mainChart.setExtraOffsets(30, 15, 30, 30);
        //内容与图表的宽度
        mainChart.setViewPortOffsets(ScreenUtils.dp2px(getContext(), 45), mainChart.getExtraTopOffset(),
                mainChart.getExtraRightOffset(), mainChart.getExtraBottomOffset());

        mainChart.setNeedLineDataHigh(false);
        mainChart.setNeedLineDataPointCircle(false);

        // 设置x轴
        XAxis xAxis = mainChart.getXAxis();
        //文字颜色
        xAxis.setTextColor(XY_COLOR);
        //是否启用可以绘制标签
        xAxis.setDrawLabels(true);
        //是否绘制轴线
        xAxis.setDrawAxisLine(true);
        //设置x轴网格线
        xAxis.setDrawGridLines(false);
        //设置X轴坐标数量
        xAxis.setLabelCount(4, true);
        //x轴 是否在上侧（默认底部）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴网格线颜色
        xAxis.setGridColor(GRID_COLOR);
        xAxis.setAxisLineColor(XY_COLOR);
        xAxis.setTextSize(9.6f);
        // With a forced count of four, x labels are spaced evenly and can fall between points. The
        // value is truncated and clamped to 0..size-1, so 2.7 with 5 labels gives index 2, and 7.2
        // gives 4. With an empty list the upper bound is -1, get throws, and the catch returns an
        // empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return timeLables.get(Math.min(Math.max((int) value, 0), timeLables.size() - 1));
                } catch (Exception e) {
                    return "";
                }
            }
        });

        // 设置Y轴
        YAxis yAxis = mainChart.getAxisLeft();
        //设置Y轴坐标数量
        yAxis.setLabelCount(4, true);

        //是否启用可以绘制标签
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        //是否可用
        yAxis.setEnabled(true);
        //是否绘制轴线
        yAxis.setDrawAxisLine(true);
        //Y轴 是否在内侧（默认外侧）
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 文字颜色
        yAxis.setTextColor(XY_COLOR);
        // 右边Y轴
        YAxis rightAxis = mainChart.getAxisRight();
        // The right axis is kept only to draw its line in GRID_COLOR; its labels and grid are
        // turned off.
        rightAxis.setEnabled(true);
        //是否启用可以绘制标签
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineColor(GRID_COLOR);

        //y轴网格线
        yAxis.setGridColor(GRID_COLOR);
        yAxis.setAxisLineColor(XY_COLOR);
        //设置图表滑动事件
        mainChart.setOnTouchListener(new ChartInfoViewHandler(mainChart));
    }

    private void initPopularityChart() {
        // The unit label is read once here and captured by the left-axis formatter, so a later
        // unit change shows only after init runs again.
        String unit = SPUtils.getUnitLable(context);

        line_chart = view.findViewById(R.id.line_chart);
        //背景
        line_chart.setDrawGridBackground(false);
        //描述
        line_chart.getDescription().setEnabled(false);
        //可拖
        line_chart.setDragEnabled(false);
        //可缩放
        line_chart.setScaleEnabled(false);
        // If disabled, scaling can be done on x- and y-axis separately
        line_chart.setPinchZoom(false);
        // Dragging and scaling are off, so each period always fits the view. The empty no-data
        // text keeps the chart blank until the first response arrives.
        line_chart.setNoDataText("");
        line_chart.getLegend().setEnabled(false);
        //图表的偏移
        line_chart.setViewPortOffsets(ScreenUtils.dp2px(context, 45), ScreenUtils.dp2px(context, 5),
                ScreenUtils.dp2px(context, 36), ScreenUtils.dp2px(context, 15));

        XAxis xAxis = line_chart.getXAxis();
        //是否绘制轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        //x轴 是否在上侧（默认底部）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getResources().getColor(R.color.textColor2));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        xAxis.setTextSize(9f);
        //设置X轴坐标数量
        xAxis.setLabelCount(4, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Same truncate-and-clamp rule as the main chart: 3.9 with 6 points maps to index
                // 3, and anything above 5 maps to 5. An empty popularityList gives an empty label.
                if (popularityList.isEmpty()) return "";
                int index = Math.min(Math.max((int) value, 0), popularityList.size() - 1);
                return popularityList.get(index).getTs_view();
            }
        });

        // 右边Y轴
        YAxis rightAxis = line_chart.getAxisRight();
        // The right axis carries the popularity series, as set in setPopularityChartData, and its
        // labels are plain numbers.
        rightAxis.setGridColor(context.getResources().getColor(R.color.lineColor));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        rightAxis.setTextSize(9f);
        //设置Y轴坐标数量
        rightAxis.setLabelCount(4, true);
        //绘制网格线
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(context.getResources().getColor(R.color.textColor2));

        // 左边Y轴
        YAxis axisLeft = line_chart.getAxisLeft();
        axisLeft.setGridColor(context.getResources().getColor(R.color.lineColor));
        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        axisLeft.setTextSize(9f);
        //设置Y轴坐标数量
        axisLeft.setLabelCount(4, true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(context.getResources().getColor(R.color.textColor2));
        // The left axis carries the price series, so each label is the unit followed by
        // KUtil.FormatX of the value.
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return unit + KUtil.FormatX(value);
            }
        });
    }

    /**
     * Same setup as initPopularityChart, applied to search_chart, including the unit captured once
     * for the left-axis labels.
     */
    private void initSearchChart() {
        String unit = SPUtils.getUnitLable(context);

        search_chart = view.findViewById(R.id.search_chart);
        //背景
        search_chart.setDrawGridBackground(false);
        //描述
        search_chart.getDescription().setEnabled(false);
        //可拖
        search_chart.setDragEnabled(false);
        //可缩放
        search_chart.setScaleEnabled(false);
        // If disabled, scaling can be done on x- and y-axis separately
        search_chart.setPinchZoom(false);
        search_chart.setNoDataText("");
        search_chart.getLegend().setEnabled(false);
        //图表的偏移
        search_chart.setViewPortOffsets(ScreenUtils.dp2px(context, 45), ScreenUtils.dp2px(context, 5),
                ScreenUtils.dp2px(context, 36), ScreenUtils.dp2px(context, 15));

        XAxis xAxis = search_chart.getXAxis();
        //是否绘制轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        //x轴 是否在上侧（默认底部）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getResources().getColor(R.color.textColor2));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        xAxis.setTextSize(9f);
        //设置X轴坐标数量
        xAxis.setLabelCount(4, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Same clamp as the popularity chart, over searchList. An empty searchList gives
                // an empty label.
                if (searchList.isEmpty()) return "";
                int index = Math.min(Math.max((int) value, 0), searchList.size() - 1);
                return searchList.get(index).getTs_view();
            }
        });

        // 右边Y轴
        YAxis rightAxis = search_chart.getAxisRight();
        rightAxis.setGridColor(context.getResources().getColor(R.color.lineColor));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        rightAxis.setTextSize(9f);
        //设置Y轴坐标数量
        rightAxis.setLabelCount(4, true);
        //绘制网格线
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(context.getResources().getColor(R.color.textColor2));

        // 左边Y轴
        YAxis axisLeft = search_chart.getAxisLeft();
        axisLeft.setGridColor(context.getResources().getColor(R.color.lineColor));
        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        axisLeft.setTextSize(9f);
        //设置Y轴坐标数量
        axisLeft.setLabelCount(4, true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(context.getResources().getColor(R.color.textColor2));
        // The left labels use the unit read when this chart was set up.
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return unit + KUtil.FormatX(value);
            }
        });

    }

    /**
     * 开始显示图表
     */
    private void setData() {
        //设置数据
        CodeActiveMarkView mv = new CodeActiveMarkView(context, timeLables, charModles);
        // The mark view receives timeLables and charModles. timeLables is filled further down in
        // this method.
        mainChart.setCodeActiveMarkView(mv);
        //需要显示的数据总数量
        int count = charModles.size();
        //设置折线图数据
        ArrayList<Entry> values3 = new ArrayList<>();
        // x is the index in charModles, so a null element adds no point and leaves a gap at its
        // index. An element with a null time still adds a point but no label, which leaves
        // timeLables shorter than the point list.
        for (int i = 0; i < count; i++) {
            if (charModles != null && charModles.get(i) != null) {
                //总提交数
                float total_commits = charModles.get(i).getTotal_commits();
                values3.add(new Entry(i, total_commits));

                if (charModles.get(i).getTime() != null) {
                    // Labels are appended, so timeLables has to be empty before setData.
                    // getCodeActiveChar clears both lists before it calls setData.
                    timeLables.add(DateUtil.getCodeActiveY(charModles.get(i).getTime()));
                }
            }
        }

        //代码活跃
        LineDataSet codactive = new LineDataSet(values3, "代码活跃");
        codactive.setDrawIcons(false);
        codactive.setDrawValues(false);
        codactive.setColor(LINE_COLOR);
        codactive.setCircleColor(LINE_COLOR);
        codactive.setLineWidth(1f);
        codactive.setCircleRadius(1.5f);//原点大小
        codactive.setDrawCircleHole(false);
        codactive.setDrawFilled(true);//（填充可用 启用图表视图端口）
        codactive.setHighlightEnabled(true);//启用最高亮光标
        // A colour value of 0 is fully transparent, so highlighting stays enabled while its line
        // is drawn invisible.
        codactive.setHighLightColor(0);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.code_active_fade);
        codactive.setFillDrawable(drawable);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(codactive);

        LineData lineData = new LineData(dataSets);

        CombinedData data = new CombinedData();
        data.setData(lineData);

        // AppCombinedChart takes CombinedData, which here holds a single line data set.
        mainChart.setData(data);

        // The y range runs from the lowest commit value to 30% above the highest. For example,
        // values from 40 to 100 give an axis from 40 to 130, which leaves room above the line.
        mainChart.getAxisLeft().setAxisMinimum(lineData.getYMin());
        mainChart.getAxisLeft().setAxisMaximum(lineData.getYMax() * 1.3f);

        //开始显示
        mainChart.invalidate();
    }

    /**
     * 人气指数走势图表数据
     */
    private void setPopularityChartData(final List<CodeActiveModle.Popularity> charModles) {
        // Null or empty input returns early, so the chart keeps whatever it showed before.
        if (charModles == null || charModles.size() == 0) {
            return;
        }
        //人气指数
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        // Both series use the same x index for each element. The string values are turned into
        // floats by StringUtils.convertToFloat.
        for (int i = 0; i < charModles.size(); i++) {
            values.add(new Entry(i, StringUtils.convertToFloat(charModles.get(i).getVal())));
            values2.add(new Entry(i, StringUtils.convertToFloat(charModles.get(i).getPrice())));
        }

        //人气指数
        LineDataSet renSet1 = new LineDataSet(values, "人气指数");
        renSet1.setLineWidth(0.8f);
        renSet1.setDrawCircles(false);
        renSet1.setDrawValues(false);
        renSet1.setDrawFilled(false);
        renSet1.setColor(ContextCompat.getColor(context, R.color.color_ff514c));
        renSet1.setMode(LineDataSet.Mode.LINEAR);
        renSet1.setHighlightEnabled(false);
        // Popularity is plotted against the right axis and price against the left, so two
        // different scales share one chart.
        renSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        //价格走势图
        LineDataSet priceSet1 = new LineDataSet(values2, "价格走势图");
        priceSet1.setLineWidth(0.8f);
        priceSet1.setDrawCircles(false);
        priceSet1.setDrawValues(false);
        priceSet1.setDrawFilled(true);//（填充可用 启用图表视图端口）
        priceSet1.setColor(context.getResources().getColor(R.color.k_line_color));
        priceSet1.setMode(LineDataSet.Mode.LINEAR);
        priceSet1.setHighlightEnabled(false);
        Drawable bg = context.getResources().getDrawable(R.drawable.long_short_line_bg);
        priceSet1.setFillDrawable(bg);
        priceSet1.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The price set is listed first, so it is drawn first and the popularity line is drawn
        // over its filled area.
        LineData data = new LineData(priceSet1, renSet1);

        line_chart.setData(data);
        line_chart.invalidate();
    }

    /**
     * 搜索趋势图表数据
     */
    private void setSearchChartData(final List<CodeActiveModle.Popularity> charModles) {
        // Same steps as setPopularityChartData, drawn on search_chart.
        if (charModles == null || charModles.size() == 0) {
            return;
        }
        //人气指数
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < charModles.size(); i++) {
            values.add(new Entry(i, StringUtils.convertToFloat(charModles.get(i).getVal())));
            values2.add(new Entry(i, StringUtils.convertToFloat(charModles.get(i).getPrice())));
        }

        //人气指数
        LineDataSet set1 = new LineDataSet(values, "人气指数");
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);
        set1.setColor(ContextCompat.getColor(context, R.color.color_ff514c));
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setHighlightEnabled(false);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        //价格走势图
        LineDataSet priceSet1 = new LineDataSet(values2, "价格走势图");
        priceSet1.setLineWidth(0.8f);
        priceSet1.setDrawCircles(false);
        priceSet1.setDrawValues(false);
        priceSet1.setDrawFilled(true);//（填充可用 启用图表视图端口）
        priceSet1.setColor(context.getResources().getColor(R.color.k_line_color));
        priceSet1.setMode(LineDataSet.Mode.LINEAR);
        priceSet1.setHighlightEnabled(false);
        Drawable bg = context.getResources().getDrawable(R.drawable.long_short_line_bg);
        priceSet1.setFillDrawable(bg);
        priceSet1.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData data = new LineData(priceSet1, set1);

        search_chart.setData(data);
        search_chart.invalidate();
    }

    /**
     * 获取团队活跃信息
     */
    private void getCodeActiveInfo() {
        DialogCallback callback = new DialogCallback<BaseResponse<CodeActiveModle.Info>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<CodeActiveModle.Info> res, Call call, Response response) {
                try {
                    // Only status 200 fills the counters. Any other status shows the server
                    // message and leaves the old numbers in place.
                    if (res.status == 200) {
                        watchers_tv.setText(res.data.getWatchers() + "");
                        stars_tv.setText(res.data.getStars() + "");
                        forks_tv.setText(res.data.getForks() + "");
                        total_commits_tv.setText(res.data.getTotal_commits() + "");
                        closed_issues_tv.setText(res.data.getClosed_issues() + "");
                        total_issues_tv.setText(res.data.getTotal_issues() + "");
                    } else {
                        showToast(res.message);
                    }
                } catch (Exception e) {
                    // A missing data object or any other exception is only logged, so the counters
                    // keep their previous text.
                    L.e(e.toString());
                }
            }
        };

        // Sends an empty period and no "t" field. getCodeActiveChar calls the same request method
        // with t set to "chart" and a period, and its callback expects a list instead.
        HttpParams params = new HttpParams();
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        params.put("period", "");

        SingleCurrencyRequest.getInstance().getCodeActive((BaseAcyivity) context, params, callback, coinbase_id);
    }

    /**
     * 获取代码活跃图表信息
     */
    private void getCodeActiveChar() {
        // The progress bar stays visible until onSuccess or onError hides it.
        showLoading();

        DialogCallback callback = new DialogCallback<BaseResponse<List<CodeActiveModle.CharModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<CodeActiveModle.CharModle>> res, Call call, Response response) {
                dissmissLoading();
                try {
                    if (res.status == 200) {
                        // An empty list clears the chart and ends the refresh as successful, then
                        // returns before the shared finishRefresh call below.
                        if (res.data.size() != 0) {
                            // Both lists are cleared before refilling because setData appends a
                            // label and builds a point for every element.
                            charModles.clear();
                            timeLables.clear();
                            charModles.addAll(res.data);
                            setData();
                        } else {
                            mainChart.clear();
                            mainChart.notifyDataSetChanged();
                            parentRefreshLayout.finishRefresh(true);
                            return;
                        }
                    } else {
                        showToast(res.message);
                    }
                    // Reached after a non-empty list (ends as success) or a non-200 status (ends
                    // as failure).
                    parentRefreshLayout.finishRefresh(res.status == 200);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base onError runs first. The loading bar is then hidden and the refresh is
                // ended as failed, so the refresh indicator is closed on errors too.
                super.onError(call, response, e);
                dissmissLoading();
                parentRefreshLayout.finishRefresh(false);
            }
        };

        HttpParams params = new HttpParams();
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        params.put("t", "chart");
        // index picks the period, so the third tab sends "6M".
        params.put("period", period[index]);

        SingleCurrencyRequest.getInstance().getCodeActive((BaseAcyivity) context, params, callback, coinbase_id);
    }

    /**
     * 获取人气指数与价格走势图数据
     */
    private void getPopularityData() {
        // This request shows no loading bar, and a non-200 status is ignored without a message.
        DialogCallback callback = new DialogCallback<BaseResponse<List<CodeActiveModle.Popularity>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<CodeActiveModle.Popularity>> res, Call call, Response response) {
                try {
                    if (res.status == 200) {
                        // The list is cleared and refilled in place because the popularity x-axis
                        // formatter reads this same list object.
                        popularityList.clear();
                        popularityList.addAll(res.data);
                        setPopularityChartData(popularityList);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        // popularityIndex picks the period, so the second tab sends "1M".
        params.put("period", popularityPeriod[popularityIndex]);

        SingleCurrencyRequest.getInstance().getCodePopularity((BaseAcyivity) context, params, callback, coinbase_id);
    }

    /**
     * 获取搜索趋势图数据信息
     */
    private void getSearchData() {
        // Mirrors getPopularityData, using the search request, searchList and search_chart.
        DialogCallback callback = new DialogCallback<BaseResponse<List<CodeActiveModle.Popularity>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<CodeActiveModle.Popularity>> res, Call call, Response response) {
                try {
                    if (res.status == 200) {
                        searchList.clear();
                        searchList.addAll(res.data);
                        setSearchChartData(searchList);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        params.put("period", searchPeriod[searchIndex]);

        SingleCurrencyRequest.getInstance().getCodeSearch((BaseAcyivity) context, params, callback, coinbase_id);
    }

    /**
     * 收到刷新消息时重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final MessageEvent event) {
        // Runs on the main thread because it starts requests whose callbacks update views. Only
        // this message string triggers a reload, and a null message would make equals throw.
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            // Returns without sending any request while isFirstLoad is set.
            if (isFirstLoad) return;
            // Only the quote coin ID is read again from the activity. The exchange and base IDs
            // keep the values copied in init.
            coinquote_id = mActivity.coinquote_id;
            // Only charModles is cleared here. timeLables is cleared when a non-empty chart
            // response arrives.
            charModles.clear();
            getCodeActiveChar();
            getCodeActiveInfo();
            getPopularityData();
            getSearchData();
        }
    }

    /**
     * 界面可见时
     */
    @Override
    protected void onVisible() {
        // After the first load, the progress bar is hidden before the base class handles
        // visibility.
        if (!isFirstLoad) dissmissLoading();
        super.onVisible();
    }

    /**
     * 显示加载中的布局
     */
    @Override
    public void showLoading() {
        // isShown is false when the bar or any ancestor is hidden, and only then is the bar set
        // visible. The null check covers calls made before init has found the bar.
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载中的布局
     */
    public void dissmissLoading() {
        // The null check covers calls made before init has found the bar. Hiding uses GONE, so the
        // bar takes no space.
        if (progressbar != null && progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Created when the field is initialized, before init runs. init attaches it to both tip
     * labels.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Any view other than popularity_tips_tv gets the search title and text.
            String content = context.getResources().getString(v.equals(popularity_tips_tv) ? R.string.popularity_tips_content : R.string.search_tips_content);
            String title = context.getResources().getString(v.equals(popularity_tips_tv) ? R.string.popularity_tips_title : R.string.search_tips_title);
            // The dialog is shown before its button text and listener are set.
            final SelectCustomDialog selectDialog = new SelectCustomDialog(context, title, content, false);
            selectDialog.show();
            //只设置确定按钮
            selectDialog.setBottonText(context.getResources().getString(R.string.sure), "");
            // The button click arrives as leftClick and closes the dialog.
            selectDialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                @Override
                public void leftClick() {
                    selectDialog.dismiss();
                }
            });
        }
    };
}
