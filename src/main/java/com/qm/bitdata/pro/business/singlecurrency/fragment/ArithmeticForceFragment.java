/*
 * Shows a coin's computing-power data inside SingleCurrencyActivity as a price line chart, a bar
 * chart of pool values and a list of rows. initView inflates the layout and registers for
 * EventBus, then initData copies ids from the host activity, builds the list adapter and both
 * charts, and sends two requests to the same endpoint: type 1 for the chart data and type 2 for
 * the list rows. Only the type 1 request drives the progress bar and ends the activity's
 * pull-to-refresh. A "singleCoin_start_refresh" event repeats both requests using the activity's
 * current quote id.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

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
import com.github.mikephil.charting.components.YAxis;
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
import com.qm.bitdata.pro.business.singlecurrency.adapter.ArithmeticForceAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.ArithmeticForceModle;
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

public class ArithmeticForceFragment extends BaseFragment {
    protected BarChart mChart;
    private LineChart line_chart;
    /**
     * Copied from the host activity in initData and sent with every request; of these, only
     * coinquote_id is re-read on refresh.
     */
    public String exchange_id;
    public String coinbase_id;
    public String coinquote_id;
    public String coinbase_name;
    private SingleCurrencyActivity mActivity;
    private SmartRefreshLayout parentRefreshLayout;
    private RecyclerView recyclerView;
    private ArithmeticForceAdapter adapter;
    /**
     * The adapter holds this same instance, so updates must clear and refill it in place rather
     * than assign a new list.
     */
    private List<ArithmeticForceModle.ListModle> list;
    private ProgressBar progressbar;
    private TextView unit_tv;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_arithmetic_force_layout, null);
        // The hosting context must be a SingleCurrencyActivity, or this cast throws
        // ClassCastException.
        mActivity = (SingleCurrencyActivity) context;
        // EventBus throws if an already registered subscriber registers again, so the view can be
        // inflated more than once without failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        // Snapshot of the activity's selection at init time.
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        coinbase_name = mActivity.coinbase_name;
        parentRefreshLayout = mActivity.refreshLayout;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        unit_tv = (TextView) view.findViewById(R.id.unit_tv);
        // The list must exist before the adapter is built, because the adapter is handed this
        // instance.
        list = new ArrayList<>();
        adapter = new ArithmeticForceAdapter(list, context);
        recyclerView.setHasFixedSize(true);
        // Lets the enclosing scroll container move the list instead of the RecyclerView scrolling
        // by itself.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Both charts are set up before the requests go out, because the callbacks write into
        // line_chart and mChart.
        initChart();
        initLineChart();

        getArithmeticForce();
        getArithmeticForceList();
    }

    private void initLineChart() {

        // Read once and captured by the axis formatter below, so a later change of the unit label
        // is not shown until the chart is set up again.
        String unit = SPUtils.getUnitLable(context);

        line_chart = (LineChart) view.findViewById(R.id.line_chart);
        //背景颜色
        line_chart.setDrawGridBackground(false);
        //不显示图表的说明 参数
        line_chart.getDescription().setEnabled(false);
        //没有数据的时候显示
        line_chart.setNoDataText("");
        //不显示X轴
        line_chart.getXAxis().setEnabled(false);
        //不显示y轴
        line_chart.getAxisLeft().setEnabled(false);
        //不显示比例图标
        line_chart.getLegend().setEnabled(false);

        //侧轴
        YAxis rightAxis = line_chart.getAxisRight();

        rightAxis.setGridColor(context.getResources().getColor(R.color.color_3a3a48));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        rightAxis.setTextSize(9f);
        // Forces exactly three evenly spaced labels, from the axis minimum to the axis maximum.
        rightAxis.setLabelCount(3, true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridLineWidth(1);
        rightAxis.setTextColor(context.getResources().getColor(R.color.color_999999));

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each label is the unit prefix followed by KUtil.FormatX of the raw value.
                return unit + KUtil.FormatX(value);
            }
        });

        //设置上下左右的偏移量
        line_chart.setViewPortOffsets(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5));

        line_chart.setDragEnabled(false);
        line_chart.setScaleEnabled(false);
        line_chart.setPinchZoom(false);

    }

    /**
     * Plots prices against their list index, parsing each with StringUtils.convertToFloat; a null
     * or empty list leaves the chart as it was.
     */
    private void setLineCharData(List<ArithmeticForceModle.PriceModle> price_list) {

        if (price_list != null && price_list.size() != 0) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0; i < price_list.size(); i++) {
                entries.add(new Entry(i, StringUtils.convertToFloat(price_list.get(i).getPrice())));
            }

            LineDataSet lineDataSet = new LineDataSet(entries, "价格走势图");
            lineDataSet.setLineWidth(0.8f);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setColor(context.getResources().getColor(R.color.k_line_color));
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setHighlightEnabled(false);
            lineDataSet.setFillDrawable(context.getResources().getDrawable(R.drawable.long_short_line_bg));

            LineData data = new LineData(lineDataSet);
            // Pads the axis range so the line stays off the edges: a max price of 100 gives an
            // axis top of 103.6, and a min of 50 gives a bottom of about 48.17.
            line_chart.getAxisRight().setAxisMaximum(data.getYMax() * 1.036f);
            line_chart.getAxisRight().setAxisMinimum(data.getYMin() * 0.9634f);
            line_chart.setData(data);
            line_chart.invalidate();

        }

    }

    /**
     * Sets up a static bar chart with no zoom, drag or tap highlight, and only the right axis
     * showing, inside the chart area.
     */
    private void initChart() {
        mChart = (BarChart) view.findViewById(R.id.chart);
        //关闭缩放
        mChart.setScaleEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setDragEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        //自动缩放适应范围
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragDecelerationEnabled(false);

        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        //不显示图表的说明 参数
        mChart.getLegend().setEnabled(false);
        mChart.getDescription().setEnabled(false);
        //没有数据的时候显示
        mChart.setNoDataText("");
        mChart.getXAxis().setEnabled(false);
        //不显示y轴
        mChart.getAxisLeft().setEnabled(false);
        //不显示比例图标
        mChart.getLegend().setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setGridColor(mChart.getResources().getColor(R.color.color_3a3a48));
        rightAxis.setAxisLineColor(mChart.getResources().getColor(R.color.lineColor));
        rightAxis.setTextColor(mChart.getResources().getColor(R.color.color_999999));

        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextSize(9f);
        rightAxis.setLabelCount(3, true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridLineWidth(1);

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Drops any minus sign from the label, so -2.5 is shown as "2.5".
                return (value + "").replace("-", "");
            }
        });

        //设置上下左右的偏移量
        mChart.setViewPortOffsets(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5));

    }

    /**
     * Builds one bar per entry from its pool value, all in the same colour, and labels the first
     * and last dates; null or empty input leaves the chart and date labels unchanged.
     */
    private void setChartData(List<ArithmeticForceModle.Compute> compute_list) {

        if (compute_list != null && compute_list.size() != 0) {

            ArrayList<BarEntry> values1 = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            int greenColor = context.getResources().getColor(R.color.power_line_color);

            for (int i = 0; i < compute_list.size(); i++) {

                float pool = StringUtils.convertToFloat(compute_list.get(i).getPool());

                values1.add(new BarEntry(
                        i, pool
                ));

                // specific colors
                colors.add(greenColor);
            }
            BarDataSet set1;
            set1 = new BarDataSet(values1, "算力");

            set1.setColors(colors);

            set1.setHighlightEnabled(false);
            // Bars are bound to the right axis, since the left axis is disabled and the axis range
            // is set on the right one.
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            BarData barData = new BarData(set1);
            //不绘制值
            barData.setDrawValues(false);


            // The axis runs from 0 to 3.6% above the tallest bar; for example, a largest pool of
            // 200 gives an axis top of 207.2.
            mChart.getAxisRight().setAxisMaximum(barData.getYMax() * 1.036f);
            mChart.getAxisRight().setAxisMinimum(0);

            mChart.setData(barData);
            mChart.invalidate();

            TextView left_time_tv = (TextView) view.findViewById(R.id.left_time_tv);
            TextView right_time_tv = (TextView) view.findViewById(R.id.right_time_tv);
            // The labels show the dates of the first and last entries in the order the server
            // returned them.
            left_time_tv.setText(compute_list.get(0).getDate());
            right_time_tv.setText(compute_list.get(compute_list.size() - 1).getDate());
        }
    }

    /**
     * Requests the chart payload (type 1), shows the loader and, when the reply arrives, fills
     * both charts and the unit label, then ends the parent refresh.
     */
    private void getArithmeticForce() {
        showLoading();
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<ArithmeticForceModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<ArithmeticForceModle> response, Call call, Response response1) {
                try {
                    // Only status 200 updates the views; any other status shows the server message
                    // and leaves the charts as they were.
                    if (response.status == 200) {

                        setLineCharData(response.data.getPrice_list());
                        setChartData(response.data.getCompute_list());
                        // The label reads the localized power string followed by the server's unit
                        // in brackets, such as "<label>(X)" for unite "X".
                        unit_tv.setText(context.getResources().getString(R.string.Calculation_power) + "(" + response.data.getUnite() + ")");


                    } else {
                        showToast(response.message);
                    }

                    // Tells the activity's pull-to-refresh whether this load worked, so its header
                    // shows success or failure.
                    parentRefreshLayout.finishRefresh(response.status == 200);
                    dissmissLoading();
                } catch (Exception e) {
                    L.e(e.toString());
                    parentRefreshLayout.finishRefresh(false);
                    dissmissLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Calls the base class first so its own error handling still runs before the
                // refresh is ended.
                super.onError(call, response, e);

                parentRefreshLayout.finishRefresh(false);
                dissmissLoading();
            }
        };

        HttpParams params = new HttpParams();
        // Type 1 selects the chart payload; type 2, below, selects the list rows from the same
        // endpoint.
        params.put("type", 1);
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getArithmeticForce((BaseAcyivity) context, params, dialogCallback, coinbase_id);

    }

    /**
     * Loads the list rows (type 2) with no loader and no refresh completion; an error or non-200
     * reply leaves the current rows in place.
     */
    private void getArithmeticForceList() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<ArithmeticForceModle.ListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ArithmeticForceModle.ListModle>> response, Call call, Response response1) {
                try {
                    if (response.status == 200 && response.data != null) {
                        // Clear then addAll keeps the adapter's list instance and swaps its
                        // contents in one pass before notifying.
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
        SingleCurrencyRequest.getInstance().getArithmeticForce((BaseAcyivity) context, params, dialogCallback, coinbase_id);

    }


    /**
     * Delivered on the main thread because the handler starts requests whose results update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            // isFirstLoad comes from BaseFragment; while it is true, the refresh event is ignored
            // here.
            if (!isFirstLoad) {
                // Only the quote id is re-read from the activity; the exchange and base ids keep
                // their values from initData.
                coinquote_id = mActivity.coinquote_id;
                getArithmeticForce();
                getArithmeticForceList();
            }
        }
    }

    /**
     * Once the first load is past, a stale loader is hidden each time the fragment becomes
     * visible, before the base handling runs.
     */
    @Override
    protected void onVisible() {

        if (!isFirstLoad) {
            dissmissLoading();
        }

        super.onVisible();
    }

    /**
     * The null check covers calls made before initData has found the progress bar.
     */
    @Override
    public void showLoading() {
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the fragment's own progress bar if it is not already gone; it is safe to call before
     * the view is found.
     */
    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }
    }
}
