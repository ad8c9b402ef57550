/*
 * Fetches long/short flow statistics for the current coin pair and shows them as a price line
 * chart, a mirrored net-flow bar chart and an in/out list. initData copies the ids from the host
 * activity, binds the views, configures both charts and sends one request. On status 200 the
 * response fills the line chart, the bar chart and the list, in that order. Any other status shows
 * the server message as a toast. A "singleCoin_start_refresh" event repeats the request after the
 * first load. Both the success and error callbacks finish the parent refresh layout. Loading is
 * signalled by an in-layout progress bar.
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
import com.qm.bitdata.pro.business.singlecurrency.adapter.LongShortAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.LongShortModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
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

/**
 * F10页面多空统计
 */
public class LongShortFragment extends BaseFragment {

    private SingleCurrencyActivity mActivity;

    private RecyclerView recyclerview;

    private SmartRefreshLayout parentRefreshLayout;

    private LongShortAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<LongShortModle.InOutModle> listModles;

    /**
     * Net-flow bars per point, drawn with an invisible mirror set so the axis is symmetric around
     * zero.
     */
    protected BarChart mChart;

    private TextView buy_tv;

    private TextView sell_tv;

    /**
     * Copied from the activity in initData; only coinquote_id is re-read on refresh, and
     * coinbase_id goes into the request path rather than the params.
     */
    public String coinbase_id;

    public String coinquote_id;

    public String exchange_id;

    private ProgressBar progressbar;

    private LineChart line_chart;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_long_short_layout, null);
        mActivity = (SingleCurrencyActivity) context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        parentRefreshLayout = mActivity.refreshLayout;
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        buy_tv = (TextView) view.findViewById(R.id.buy_tv);
        sell_tv = (TextView) view.findViewById(R.id.sell_tv);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        // The list must exist before the adapter is built, since the adapter is given this exact
        // reference.
        listModles = new ArrayList<>();
        adapter = new LongShortAdapter(listModles, context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        // Scrolling is left to the enclosing scroll container.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        // Places the circle drawables from AppConstantUtils at the left of the labels, true for
        // buy and false for sell.
        buy_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, true), null, null, null);
        sell_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, false), null, null, null);
        // Both charts are configured before the request, so the success callback finds them ready.
        initChart();
        initLineChart();
        getLongShortData();
    }

    /**
     * 初始化LineChart
     */
    private void initLineChart() {

        // Read once and captured by the formatter, so the prefix stays fixed for this view's
        // lifetime.
        final String unit = SPUtils.getUnitLable(context);

        line_chart = (LineChart) view.findViewById(R.id.line_chart);

        line_chart.setDrawGridBackground(false);

        line_chart.getDescription().setEnabled(false);

        line_chart.setDragEnabled(false);

        line_chart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        line_chart.setPinchZoom(false);

        // An empty no-data text keeps the chart blank until the response arrives.
        line_chart.setNoDataText("");

        line_chart.getXAxis().setEnabled(false);

        line_chart.getAxisLeft().setEnabled(false);

        line_chart.getLegend().setEnabled(false);

        // Padding converted from dp to pixels: 10dp on the left and 5dp on the top, right and
        // bottom; the bar chart uses the same values.
        float minOffset = ScreenUtils.dp2px(context, 10);
        float topOffset = ScreenUtils.dp2px(context, 5);
        float rightOffset = ScreenUtils.dp2px(context, 5);
        float bottomOffset = ScreenUtils.dp2px(context, 5);

        line_chart.setViewPortOffsets(minOffset, topOffset, rightOffset, bottomOffset);

        YAxis rightAxis = line_chart.getAxisRight();
        rightAxis.setGridColor(context.getResources().getColor(R.color.color_3a3a48));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        rightAxis.setTextSize(9f);
        // Forces exactly three evenly spaced labels running from the axis minimum to its maximum.
        rightAxis.setLabelCount(3, true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridLineWidth(1);
        rightAxis.setTextColor(context.getResources().getColor(R.color.color_cccccc));

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each label is the unit prefix followed by KUtil.FormatX of the value.
                return unit + KUtil.FormatX(value);
            }
        });
    }

    /**
     * 设置LineChar数据
     *
     * @param lists
     */
    private void setLineCharData(List<LongShortModle.PriceModle> lists) {
        // Null or empty input returns early and leaves the previous chart content.
        if (lists == null || lists.size() == 0) {
            return;
        }
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            // x is the list index, so the points are evenly spaced in list order; each price
            // string goes through StringUtils.convertToFloat.
            values1.add(new Entry(i, StringUtils.convertToFloat(lists.get(i).getPrice())));
        }

        LineDataSet set1;


        set1 = new LineDataSet(values1, "价格走势图");
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setColor(context.getResources().getColor(R.color.k_line_color));
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setHighlightEnabled(false);
        set1.setFillDrawable(context.getResources().getDrawable(R.drawable.long_short_line_bg));


        LineData data = new LineData(set1);

        // Pads the range by 3% each way: prices from 100 to 200 give an axis from 97 to 206.
        line_chart.getAxisRight().setAxisMaximum(data.getYMax() * 1.03f);
        line_chart.getAxisRight().setAxisMinimum(data.getYMin() * 0.97f);

        line_chart.setData(data);
        line_chart.invalidate();
    }

    /**
     * 初始化chart
     */
    private void initChart() {

        mChart = (BarChart) view.findViewById(R.id.chart);

        mChart.setScaleEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setDragEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragDecelerationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        mChart.getXAxis().setEnabled(false);
        // The left axis is disabled, so the right axis configured below is the only one shown.
        mChart.getAxisLeft().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        float minOffset = ScreenUtils.dp2px(context, 10);
        float topOffset = ScreenUtils.dp2px(context, 5);
        float rightOffset = ScreenUtils.dp2px(context, 5);
        float bottomOffset = ScreenUtils.dp2px(context, 5);
        mChart.setViewPortOffsets(minOffset, topOffset, rightOffset, bottomOffset);

        YAxis leftAxis = mChart.getAxisRight();
        leftAxis.setGridColor(mChart.getResources().getColor(R.color.color_3a3a48));
        leftAxis.setAxisLineColor(mChart.getResources().getColor(R.color.lineColor));
        leftAxis.setTextColor(mChart.getResources().getColor(R.color.color_cccccc));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextSize(9f);
        // Five forced labels from -max to max, so zero falls exactly on the middle one.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(1);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Drops the minus sign so the lower half reads as magnitudes: -20.0 is labelled
                // "20.0".
                return (value + "").replace("-", "");
            }
        });
    }

    /**
     * 设置BarChart数据
     *
     * @param lists
     */
    private void setChartData(List<LongShortModle.NetModle> lists) {
        // Null or empty input returns early, leaving the old bars and date labels.
        if (lists == null || lists.size() == 0) {
            return;
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            // Uses the net_10k string of each point, parsed to a float.
            float val = StringUtils.convertToFloat(lists.get(i).getNet_10k());
            yVals1.add(new BarEntry(i, val));
            // Negated copy of each value. With a transparent colour it is never seen, but it
            // widens the data range symmetrically.
            yVals2.add(new BarEntry(i, -1 * val));
            // The colour depends on the sign: positive values pass true, while zero and negative
            // values pass false.
            colors.add(AppConstantUtils.getRedOrGreen(this.context, val > 0));
        }

        BarDataSet up = new BarDataSet(yVals1, "流入流出");
        BarDataSet down = new BarDataSet(yVals2, "流入流出");

        up.setColors(colors);
        down.setColor(Color.TRANSPARENT);

        up.setHighlightEnabled(false);
        down.setHighlightEnabled(false);

        // down comes before up, so the visible bars are drawn over the invisible mirror at the
        // same x.
        BarData data = new BarData(down, up);
        data.setDrawValues(false);
        // Because of the mirror, getYMax is the largest magnitude: values 30 and -50 give max 50
        // and an axis from -50 to 50. If every value is zero, the axis collapses to 0..0.
        float max = data.getYMax();
        mChart.getAxisRight().setAxisMaximum(max);
        mChart.getAxisRight().setAxisMinimum(max * -1);
        mChart.setData(data);
        mChart.invalidate();

        ((TextView) view.findViewById(R.id.left_time_tv)).setText(lists.get(0).getDate());
        ((TextView) view.findViewById(R.id.right_time_tv)).setText(lists.get(lists.size() - 1).getDate());
    }

    /**
     * 多空统计
     */
    private void getLongShortData() {
        // Shows the in-layout progress bar; both callbacks hide it again.
        showLoading();
        DialogCallback callback = new DialogCallback<BaseResponse<LongShortModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<LongShortModle> response, Call call, Response response1) {
                try {
                    // The refresh indicator ends as a success only when status is 200.
                    parentRefreshLayout.finishRefresh(response.status == 200);
                    LongShortFragment.this.dissmissLoading();
                    if (response.status == 200) {
                        // If any step throws, for example on a null data field, the catch logs it
                        // and the later steps are skipped.
                        setLineCharData(response.data.getPrice_list());
                        setChartData(response.data.getNet_list());
                        // Cleared and refilled in place, then the adapter is told to redraw.
                        listModles.clear();
                        listModles.addAll(response.data.getInout_list());
                        adapter.notifyDataSetChanged();
                    } else {
                        LongShortFragment.this.showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LongShortFragment.this.dissmissLoading();
                // On network failure the refresh ends as failed and the charts keep their old
                // data.
                parentRefreshLayout.finishRefresh(false);
            }
        };
        HttpParams param = new HttpParams();
        param.put("coinquote_id", coinquote_id);
        param.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getLongShortData(((BaseAcyivity) context), param,
                callback, coinbase_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            // Before initData has run, the event is ignored, because initData makes the first
            // request itself. Unlike the web fragment, this runs even when the fragment is hidden.
            if (!isFirstLoad) {
                coinquote_id = mActivity.coinquote_id;
                // Rows are emptied before the request, so stale entries do not show while loading.
                listModles.clear();
                adapter.notifyDataSetChanged();
                getLongShortData();
            }
        }
    }

    @Override
    protected void onVisible() {
        // On later displays the bar is hidden, so a spinner left over from a background refresh is
        // not shown.
        if (!isFirstLoad) {
            dissmissLoading();
        }
        super.onVisible();
    }

    @Override
    public void showLoading() {
        // Changes visibility only when the bar exists and is not already shown.
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView; a recreated view registers again there through
        // the isRegistered check.
        EventBus.getDefault().unregister(this);
    }
}
