/*
 * Shows position analysis for the coin chosen in the host SingleCurrencyActivity. It takes the
 * exchange, base and quote ids from that activity, sets up one bar chart, three line charts and a
 * list, then sends two requests to the same endpoint: type 1 for the title and chart series, type
 * 2 for the list rows. The type 1 reply fills the title and all four charts, and it ends the
 * progress bar and the parent activity's pull-to-refresh. The type 2 reply refills the adapter's
 * list in place. An EventBus refresh message repeats both requests, so the charts must be set up
 * before any reply arrives.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.PositionAnalysisAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.PositionModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionAnalysisFragment extends BaseFragment {

    private LineChart line_chart;
    private LineChart line_two_chart;
    private LineChart line_three_chart;
    /**
     * Backing list handed to the adapter; replies clear and refill this same instance, so the
     * adapter never needs a new reference.
     */
    private List<PositionModle.ListModle> list;
    private PositionAnalysisAdapter adapter;
    /**
     * Pull-to-refresh owned by the host activity; only the type 1 request calls finishRefresh on
     * it, on success, failure and exception paths.
     */
    private SmartRefreshLayout parentRefreshLayout;
    /**
     * Query ids copied from the host activity in initData; refresh events re-read only
     * coinquote_id, so the other two keep their first values.
     */
    public String coinquote_id;
    public String coinbase_id;
    public String exchange_id;
    private SingleCurrencyActivity mActivity;
    private RecyclerView recyclerView;
    private TextView title_tv;
    private ProgressBar progressbar;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned to the inherited view field, which every findViewById call in this class reads,
        // so initData must run after this.
        view = inflater.inflate(R.layout.frag_position_analysis_layout, null);
        // Cast requires the host to be SingleCurrencyActivity; initData reads its public ids and
        // refreshLayout through this reference.
        mActivity = (SingleCurrencyActivity) context;
        // Guarded because EventBus throws if the same subscriber registers twice, which a
        // re-created view would otherwise do.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        parentRefreshLayout = mActivity.refreshLayout;
        recyclerView = view.findViewById(R.id.recyclerview);
        progressbar = view.findViewById(R.id.progressbar);
        title_tv = view.findViewById(R.id.title_tv);
        list = new ArrayList<>();
        adapter = new PositionAnalysisAdapter(list, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // All chart setup runs before the two requests because the reply handlers write data into
        // the chart fields these methods assign.
        initChart();
        initLineChart();
        initLineTwoChart();
        initLineThreeChart();
        // Both requests are sent without waiting on each other; neither handler relies on the
        // other having finished.
        getPositionAnalysis();
        getPositionAnalysisList();
    }

    @Override
    public void showLoading() {
        // isShown is also false when an ancestor is hidden, so this may set VISIBLE again; that
        // only repeats the same state.
        if (progressbar!=null&&!progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every exit of the type 1 handlers and from onVisible; the null check covers calls
     * before initData has found the view.
     */
    public void dissmissLoading() {
        if (progressbar!=null&&progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }

    }

    private void initLineChart() {
        // The unit label is read once here and captured by the formatter, so later unit changes
        // are not seen until the view is rebuilt.
        final String unit = SPUtils.getUnitLable(context);
        line_chart = view.findViewById(R.id.line_chart);
        initBaseLineChart(line_chart);
        // 右侧 y 轴标签：单位 + 格式化后的数值
        YAxis yAxis = line_chart.getAxisRight();
        // Forces exactly four evenly spaced labels from the axis minimum to its maximum, which
        // initLineChartDate sets from the data.
        yAxis.setLabelCount(4, true);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Example: with unit label U and value 1234.5, the label is U followed by whatever
                // KUtil.FormatX returns for 1234.5.
                return unit+KUtil.FormatX(value);
            }
        });
    }

    private void initLineTwoChart() {
        line_two_chart = view.findViewById(R.id.line_two_chart);
        initBaseLineChart(line_two_chart);
        YAxis yAxis = line_two_chart.getAxisRight();
        // Three forced labels and no custom formatter, so this axis shows the library's default
        // number text.
        yAxis.setLabelCount(3, true);

    }
    private void initLineThreeChart() {
        line_three_chart = view.findViewById(R.id.line_three_chart);
        initBaseLineChart(line_three_chart);
        YAxis yAxis = line_three_chart.getAxisRight();
        yAxis.setLabelCount(3, true);

    }


    private void initChart() {
        // The bar chart has all zoom, drag and highlight turned off, so it is display only and
        // taps do nothing.
        mChart = view.findViewById(R.id.chart);
        mChart.setScaleEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setDragEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        // Lets the right axis follow the visible data range; the maximum is still pinned in
        // setChartData.
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragDecelerationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        Description des = mChart.getDescription();
        des.setEnabled(false);
        mChart.setNoDataText("");
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(false);
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setEnabled(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        // Same fixed offsets as the line charts: 10dp on the left, 5dp on the other sides, with no
        // room reserved for outside labels.
        mChart.setViewPortOffsets(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5));

        YAxis yAxis = mChart.getAxisRight();
        yAxis.setGridColor(mChart.getResources().getColor(R.color.color_3a3a48));
        yAxis.setAxisLineColor(mChart.getResources().getColor(R.color.lineColor));
        yAxis.setTextColor(mChart.getResources().getColor(R.color.color_999999));
        // Labels are drawn inside the plot, which is why the small viewport offsets are enough.
        yAxis.setPosition(YAxisLabelPosition.INSIDE_CHART);
        yAxis.setTextSize(9f);
        yAxis.setLabelCount(3, true);
        yAxis.setDrawGridLines(true);

        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Values are already in units of ten thousand because setChartData divides by
                // 10000, so 12.5 is shown as "12.5万".
                return value + "万";
            }
        });
    }

    private void setLineCharData(List<PositionModle.PriceModle> price_list) {
        // On null or empty input the chart keeps whatever data it had, so a refresh with no series
        // leaves the old line shown.
        if (price_list == null || price_list.size() == 0) {
            return;
        }
        ArrayList<Entry> values = new ArrayList<>();
        // The x value is the list index, not a date, so points are evenly spaced whatever the gaps
        // between dates.
        for (int i = 0; i < price_list.size(); i++) {
            values.add(new Entry(i, StringUtils.convertToFloat(price_list.get(i).getPrice())));
        }
        initLineChartDate(values);
    }

    private void setLineTwoCharData(List<PositionModle.Holder> holder_list) {
        if (holder_list == null || holder_list.size() == 0) {
            return;
        }
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < holder_list.size(); i++) {
            values.add(new Entry(i, StringUtils.convertToFloat(holder_list.get(i).getPercent())));
        }
        initLineTwoChartDate(values);
    }


    private void setLineThreeCharData(List<PositionModle.Birth> birth_cnt_list) {
        if (birth_cnt_list == null || birth_cnt_list.size() == 0) {
            return;
        }
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < birth_cnt_list.size(); i++) {
            values.add(new Entry(i, StringUtils.convertToFloat(birth_cnt_list.get(i).getBirth_cnt())));
        }
        initLineThreeChartDate(values);
    }

    /**
     * The x axis is hidden, so the two text views set at the end are the only date labels for this
     * chart.
     */
    private void setChartData(List<PositionModle.ActiveModle> activeModleList) {
        if (activeModleList == null || activeModleList.size() == 0) {
            return;
        }

        ArrayList<BarEntry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int color = context.getResources().getColor(R.color.position_line_color);
        for (int i = 0; i < activeModleList.size(); i++) {
            // 以万为单位显示
            String active_cnt = StringUtils.div(activeModleList.get(i).getActive_cnt(), "10000", 2);
            values.add(new BarEntry(i, StringUtils.convertToFloat(active_cnt)));
            colors.add(color);
        }
        BarDataSet d = new BarDataSet(values, "算力");
        d.setColors(colors);
        d.setHighlightEnabled(false);

        BarData mChartData = new BarData(d);
        mChartData.setDrawValues(false);
        // Only the top is pinned, with headroom: a highest bar of 50 gives an axis maximum of
        // 51.8, so the top bar stays below the edge.
        mChart.getAxisRight().setAxisMaximum(mChartData.getYMax() * 1.036f);
        mChart.setData(mChartData);
        mChart.invalidate();
        TextView left_time_tv = view.findViewById(R.id.left_time_tv);
        TextView right_time_tv = view.findViewById(R.id.right_time_tv);
        // Edge labels take the dates of the first and last entries in the order the response lists
        // them.
        left_time_tv.setText(activeModleList.get(0).getDate());
        right_time_tv.setText(activeModleList.get(activeModleList.size() - 1).getDate());


    }

    /**
     * 请求持仓分析的标题和图表数据
     */
    private void getPositionAnalysis() {
        // Only the type 1 request shows the progress bar, so only its handlers hide it.
        showLoading();
        DialogCallback<BaseResponse<PositionModle>> callback = new DialogCallback<BaseResponse<PositionModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<PositionModle> response, Call call, Response response1) {

                try {
                    // Any other status shows the server message and leaves the title and charts as
                    // they were.
                    if (response.status == 200) {
                        String resTitle = PositionAnalysisFragment.this.context.getResources().getString(R.string.The_number_of_addresses);
                        // The resource format receives three values in this order: weekly added
                        // holders count, weekly added percent, then the top-50 holder percent.
                        String title = String.format(resTitle, response.data.getTitle().getWeek_add_holders_cnt(), response.data.getTitle().getWeek_add_holders_percent(), response.data.getTitle().get_$50_holder_percent());
                        title_tv.setText(title);

                        setLineCharData(response.data.getPrice_list());
                        setLineTwoCharData(response.data.getHolder_list());
                        setLineThreeCharData(response.data.getBirth_cnt_list());
                        // Each setter returns early on a null or empty series, so one missing
                        // series does not block the others. A null title object throws and goes to
                        // the catch, which skips all four charts.
                        setChartData(response.data.getActive_cnt_list());
                    } else {
                        showToast(response.message);
                    }

                    dissmissLoading();
                    // The refresh is reported as successful only when the status is 200.
                    parentRefreshLayout.finishRefresh(response.status==200);
                } catch (Exception e) {
                    L.e(e.toString());
                    parentRefreshLayout.finishRefresh(false);
                    dissmissLoading();
                }

            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's own error handling runs first; this method then ends the
                // refresh and the progress bar.
                super.onError(call, response, e);
                parentRefreshLayout.finishRefresh(false);
                dissmissLoading();

            }
        };
        HttpParams params = new HttpParams();
        // type 1 asks for the title and chart payload; getPositionAnalysisList sends type 2 to the
        // same call for the list rows.
        params.put("type", 1);
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        // coinbase_id is passed to the request method as its own argument, separate from the query
        // params.
        SingleCurrencyRequest.getInstance().getPositionAnalysis((BaseAcyivity) context, params, callback, coinbase_id);
    }

    /**
     * 请求持仓分析列表数据
     */
    private void getPositionAnalysisList() {
        // No onError override here, so a failed list request leaves the current rows and does not
        // touch the refresh or progress bar.
        DialogCallback<BaseResponse<List<PositionModle.ListModle>>> callback = new DialogCallback<BaseResponse<List<PositionModle.ListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<PositionModle.ListModle>> response, Call call, Response response1) {
                try {
                    // A null or failed reply keeps the previous rows instead of emptying the list.
                    if (response.status == 200 && response.data != null) {
                        list.clear();
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", 2);
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getPositionAnalysis((BaseAcyivity) context, params, callback, coinbase_id);
    }


    private void initLineChartDate(ArrayList<Entry> values) {

        LineDataSet set = new LineDataSet(values, "价格走势图");
        set.setLineWidth(0.8f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        // The area under the line is filled with the position_line_bg drawable; the other two line
        // charts draw no fill.
        set.setDrawFilled(true);
        set.setColor(context.getResources().getColor(R.color.position_line_color));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setHighlightEnabled(false);
        set.setFillDrawable(context.getResources().getDrawable(R.drawable.position_line_bg));

        // 创建一个数据集的数据对象
        LineData data = new LineData(set);

        // 设置数据
        line_chart.getAxisRight().setAxisMaximum(data.getYMax() * 1.036f);
        line_chart.getAxisRight().setAxisMinimum(data.getYMin() * 0.9634f);
        line_chart.setData(data);
        line_chart.invalidate();

    }

    private void initLineTwoChartDate(ArrayList<Entry> values) {

        LineDataSet set = new LineDataSet(values, "前50名持币");
        set.setLineWidth(0.8f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setDrawFilled(false);
        // Colour is a fixed hex value here rather than a resource, unlike the price line.
        set.setColor(Color.parseColor("#9013FE"));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setHighlightEnabled(false);

        // 创建一个数据集的数据对象
        LineData data = new LineData(set);

        // 设置数据
        line_two_chart.getAxisRight().setAxisMaximum(data.getYMax() * 1.036f);
        line_two_chart.getAxisRight().setAxisMinimum(data.getYMin() * 0.9634f);
        line_two_chart.setData(data);
        line_two_chart.invalidate();

    }

    private void initLineThreeChartDate(ArrayList<Entry> values) {

        // Set up the same way as the second chart except for the colour.
        LineDataSet set = new LineDataSet(values, "前50名持币");
        set.setLineWidth(0.8f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setDrawFilled(false);
        set.setColor(Color.parseColor("#E7883C"));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setHighlightEnabled(false);

        // 创建一个数据集的数据对象
        LineData data = new LineData(set);

        // 设置数据
        line_three_chart.getAxisRight().setAxisMaximum(data.getYMax() * 1.036f);
        line_three_chart.getAxisRight().setAxisMinimum(data.getYMin() * 0.9634f);
        line_three_chart.setData(data);
        line_three_chart.invalidate();
    }


    /**
     * 初始化线性图（走势图）
     */
    private void initBaseLineChart(LineChart lineChart) {
        // Shared setup for all three line charts; callers then set their own label count and any
        // formatter on the right axis.
        lineChart.setDrawGridBackground(false);
        // no description text
        lineChart.getDescription().setEnabled(false);
        // drag disabled
        lineChart.setDragEnabled(false);
        // scaling disabled
        lineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);
        lineChart.setNoDataText("");

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false);
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setEnabled(false);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        // Same offsets as the bar chart, so all four charts line up on screen.
        lineChart.setViewPortOffsets(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5));

        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setGridColor(context.getResources().getColor(R.color.color_3a3a48));
        yAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        yAxis.setTextSize(9f);
        yAxis.setPosition(YAxisLabelPosition.INSIDE_CHART);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(context.getResources().getColor(R.color.color_999999));


    }

    protected BarChart mChart;

    /**
     * Delivered on the main thread, so the request calls and later view updates run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only the exact "singleCoin_start_refresh" message acts; all other messages are ignored.
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            // Requests are repeated only when isFirstLoad is false. coinquote_id is re-read from
            // the activity first so the new requests use the current quote.
            if (!isFirstLoad) {
                coinquote_id = mActivity.coinquote_id;
                getPositionAnalysis();
                getPositionAnalysisList();
            }

        }

    }

    @Override
    protected void onVisible() {
        // Once isFirstLoad is false, becoming visible hides the progress bar before the base class
        // handles the visibility change.
        if(!isFirstLoad){
            dissmissLoading();
        }

        super.onVisible();
    }
}
