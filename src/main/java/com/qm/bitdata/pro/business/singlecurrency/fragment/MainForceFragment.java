/*
 * Shows transaction data for one coin. A type 1 request fills a price line chart and a mirrored
 * inflow/outflow bar chart. A paged type 2 request fills a list of address rows that expand in
 * place or open a detail screen. Both requests go to the same endpoint with the exchange, quote
 * and base ids copied from the host activity in initData. A refresh message over EventBus resets
 * paging and bumps a sequence number, so list replies from older requests are dropped. Refresh
 * completion is reported to the activity's refresh layout, and load-more to the fragment's own.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.MainForceDetailActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.MainForceAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.MainForceModle;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单币种-币种主力
 */
public class MainForceFragment extends BaseFragment {

    private MainForceAdapter adapter;
    /**
     * Backing list shared with the adapter by reference. It is only cleared and refilled in place,
     * so the adapter always sees the current rows.
     */
    private List<MainForceModle.ListModle> list;
    /**
     * Next list page to request. It starts at 1, rises by one after each non-empty page and is
     * reset to 1 on refresh. A page 1 reply replaces the list, while later pages append to it.
     */
    private int page = 1;
    /**
     * Generation counter captured by each list request. A refresh increments it, so replies to
     * earlier requests are ignored instead of mixing old pages into the new list.
     */
    private int listRequestSeq;
    /**
     * The fragment's own layout, used only for load-more.
     */
    private SmartRefreshLayout child_refreshLayout;
    private SingleCurrencyActivity mActivity;
    /**
     * The activity's refresh layout. Both requests report refresh success or failure to it.
     */
    private SmartRefreshLayout parentRefreshLayout;
    protected BarChart mChart;
    private LineChart line_chart;
    private TextView sell_tv, buy_tv;
    private ProgressBar progressbar;
    private RecyclerView recyclerview;
    /**
     * These ids are copied from the host activity in initData and sent with both requests. Only
     * coinquote_id is re-read on refresh.
     */
    public String exchange_id;
    public String coinbase_id;
    public String coinquote_id;
    public String coinbase_name;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent. The cast below requires the host to be a
        // SingleCurrencyActivity, which supplies the ids and the shared refresh layout.
        view = inflater.inflate(R.layout.frag_main_force_layout, null);
        mActivity = (SingleCurrencyActivity) context;
        // The check avoids registering twice when the view is created again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        // The ids must be copied before the requests at the end of this method, because both
        // requests read them as parameters.
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        coinbase_name = mActivity.coinbase_name;
        parentRefreshLayout = mActivity.refreshLayout;
        child_refreshLayout = view.findViewById(R.id.child_refreshLayout);
        parentRefreshLayout.setEnableLoadMore(true);
        recyclerview = view.findViewById(R.id.recyclerview);
        buy_tv = view.findViewById(R.id.buy_tv);
        sell_tv = view.findViewById(R.id.sell_tv);
        progressbar = view.findViewById(R.id.progressbar);

        list = new ArrayList<>();
        adapter = new MainForceAdapter(list, context, mActivity.coinbase_name);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with no transactions neither expand nor open details. A click flips the
                // row's expand flag. Only the last row triggers a full list redraw; any other row
                // redraws just its own position.
                if (list.get(position).getTxns_list() != null && list.get(position).getTxns_list().size() != 0) {
                    list.get(position).setExpand(!list.get(position).isExpand());
                    if (position == list.size() - 1) MainForceFragment.this.adapter.notifyDataSetChanged();
                    else MainForceFragment.this.adapter.notifyItemChanged(position);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for this row's address, passing the coin's base name and
                // id along with it.
                if (list.get(position).getTxns_list() != null && list.get(position).getTxns_list().size() != 0) {
                    Intent intent = new Intent(context, MainForceDetailActivity.class);
                    intent.putExtra("coinbase_name", mActivity.coinbase_name);
                    intent.putExtra("coinbase_id", mActivity.coinbase_id);
                    intent.putExtra("address", list.get(position).getAddress());
                    startActivity(intent);
                }
            }
        });
        // Each load-more asks for the current value of page, which a successful non-empty reply
        // has already advanced.
        child_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMainForceList();
            }
        });

        // Buy uses the colour for true and sell the colour for false, the same pairing the bar
        // chart uses for inflow and outflow bars.
        buy_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        sell_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        buy_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, true), null, null, null);
        sell_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, false), null, null, null);


        // The charts are set up before the requests start, so mChart and line_chart exist when
        // replies arrive. The two requests run independently and may finish in either order.
        initChart();
        initLineChart();
        getMainForce();
        getMainForceList();
    }


    /**
     * The price chart takes no touch input and shows only the right axis. Its labels sit inside
     * the plot, with three evenly spaced labels.
     */
    private void initLineChart() {
        String unit = SPUtils.getUnitLable(context);
        line_chart = view.findViewById(R.id.line_chart);
        line_chart.setDrawGridBackground(false);
        line_chart.getDescription().setEnabled(false);
        line_chart.setDragEnabled(false);
        line_chart.setScaleEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.setNoDataText("");

        line_chart.getXAxis().setEnabled(false);
        line_chart.getAxisLeft().setEnabled(false);
        line_chart.getLegend().setEnabled(false);
        line_chart.setViewPortOffsets(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5));

        YAxis rightYAxis = line_chart.getAxisRight();
        rightYAxis.setGridColor(context.getResources().getColor(R.color.color_3a3a48));
        rightYAxis.setAxisLineColor(context.getResources().getColor(R.color.lineColor));
        rightYAxis.setTextSize(9f);
        rightYAxis.setLabelCount(3, true);
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.setDrawGridLines(true);
        rightYAxis.setGridLineWidth(1);
        rightYAxis.setTextColor(context.getResources().getColor(R.color.color_999999));
        rightYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each label is the saved unit label followed by the KUtil-formatted price.
                return unit + KUtil.FormatX(value);
            }
        });
    }

    /**
     * The bar chart has no touch, highlight, legend or x axis. Only the right axis is shown, with
     * its labels inside the plot.
     */
    private void initChart() {
        mChart = view.findViewById(R.id.chart);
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
        mChart.getAxisLeft().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setViewPortOffsets(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 5));


        YAxis rightYAxis = mChart.getAxisRight();
        rightYAxis.setGridColor(mChart.getResources().getColor(R.color.color_3a3a48));
        rightYAxis.setAxisLineColor(mChart.getResources().getColor(R.color.lineColor));
        rightYAxis.setTextColor(mChart.getResources().getColor(R.color.color_999999));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.setTextSize(9f);
        // Five forced labels on the symmetric axis set in setCharData fall on minus max, half of
        // that, zero and the positive values. For a maximum of 8 they read -8, -4, 0, 4 and 8
        // before formatting.
        rightYAxis.setLabelCount(5, true);
        rightYAxis.setDrawGridLines(true);

        rightYAxis.setGridLineWidth(1);
        rightYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Outflow bars lie below zero, so labels drop the sign. For example, -4 is shown
                // as 4.0.
                return (value < 0 ? value * -1 : value) + "";
            }
        });
    }


    private void setCharData(List<MainForceModle.TxnsModle> main_txns_list) {
        // Null or empty input leaves the previous bars and dates on screen.
        if (main_txns_list == null || main_txns_list.size() == 0) return;

        ArrayList<BarEntry> values1 = new ArrayList<>();
        List<Integer> color1 = new ArrayList<>();

        ArrayList<BarEntry> values2 = new ArrayList<>();
        List<Integer> color2 = new ArrayList<>();

        int red = AppConstantUtils.getRedOrGreen(context, true);
        int green = AppConstantUtils.getRedOrGreen(context, false);


        //占位
        ArrayList<BarEntry> values3 = new ArrayList<>();
        ArrayList<BarEntry> values4 = new ArrayList<>();

        for (int i = 0; i < main_txns_list.size(); i++) {
            // At each index, inflow is drawn upward from zero and outflow downward.
            values1.add(new BarEntry(i, StringUtils.convertToFloat(main_txns_list.get(i).getTxn_in())));
            values2.add(new BarEntry(i, StringUtils.convertToFloat("-" + main_txns_list.get(i).getTxn_out())));

            // Transparent mirror entries repeat each inflow below zero and each outflow above it.
            // This makes the data's maximum equal to the largest magnitude on either side.
            values3.add(new BarEntry(i, StringUtils.convertToFloat("-" + main_txns_list.get(i).getTxn_in())));
            values4.add(new BarEntry(i, StringUtils.convertToFloat(main_txns_list.get(i).getTxn_out())));

            color1.add(red);
            color2.add(green);
        }


        //转入
        BarDataSet set1 = new BarDataSet(values1, "转入");
        set1.setColors(color1);
        set1.setHighlightEnabled(false);

        //转出
        BarDataSet set2 = new BarDataSet(values2, "转出");
        set2.setColors(color2);
        set2.setHighlightEnabled(false);

        //占位
        BarDataSet set3 = new BarDataSet(values3, "");
        BarDataSet set4 = new BarDataSet(values4, "");
        set3.setColor(Color.TRANSPARENT);
        set4.setColor(Color.TRANSPARENT);

        // All four sets share the same x positions, so bars overlap. The transparent sets come
        // first, so the coloured sets are drawn over them.
        BarData data = new BarData(set3, set4, set1, set2);
        data.setDrawValues(false);

        // With an inflow of 5 and an outflow of 8 at one index, the sets hold 5, -8, -5 and 8.
        // YMax is then 8, and the axis runs from -8 to 8 with zero centred.
        float ymax = data.getYMax();
        mChart.getAxisRight().setAxisMaximum(ymax);
        mChart.getAxisRight().setAxisMinimum(ymax * -1);
        mChart.setData(data);
        mChart.invalidate();


        ((TextView) view.findViewById(R.id.left_time_tv)).setText(main_txns_list.get(0).getDate());
        ((TextView) view.findViewById(R.id.right_time_tv)).setText(main_txns_list.get(main_txns_list.size() - 1).getDate());
    }

    private void setLineCharData(List<MainForceModle.PriceModle> price_list) {
        // Null or empty input leaves the previous line chart as it was.
        if (price_list == null || price_list.size() == 0) return;

        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < price_list.size(); i++) {
            // The x value is the list index, so points are evenly spaced whatever their dates.
            values1.add(new Entry(i, StringUtils.convertToFloat(price_list.get(i).getPrice())));
        }


        LineDataSet lineDataSet1 = new LineDataSet(values1, "价格走势图");
        lineDataSet1.setLineWidth(0.8f);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(true);
        lineDataSet1.setColor(context.getResources().getColor(R.color.k_line_color));

        LineDataSet.Mode mode = LineDataSet.Mode.LINEAR;
        lineDataSet1.setMode(mode);
        lineDataSet1.setHighlightEnabled(false);
        Drawable drawable = null;
        drawable = context.getResources().getDrawable(R.drawable.long_short_line_bg);
        lineDataSet1.setFillDrawable(drawable);

        LineData data = new LineData(lineDataSet1);


        // Pads the axis around the price range. For prices from 100 to 200, the axis runs from
        // 96.34 to 207.2.
        line_chart.getAxisRight().setAxisMaximum(data.getYMax() * 1.036f);
        line_chart.getAxisRight().setAxisMinimum(data.getYMin() * 0.9634f);


        line_chart.setData(data);
        line_chart.invalidate();
    }


    private void getMainForce() {
        // Only this request shows the progress bar. Both of its callbacks hide it again.
        showLoading();
        DialogCallback callback = new DialogCallback<BaseResponse<MainForceModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<MainForceModle> response, Call call, Response response1) {
                try {
                    // The activity's refresh is marked successful only on status 200. A non-200
                    // reply shows its message and leaves both charts unchanged.
                    parentRefreshLayout.finishRefresh(response.status == 200);
                    dissmissLoading();
                    if (response.status != 200) {
                        showToast(response.message);
                        return;
                    }
                    // The line chart is filled first. If it throws, the exception is logged below
                    // and the bar chart is not updated.
                    setLineCharData(response.data.getPrice_list());
                    setCharData(response.data.getMain_txns_list());
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed chart request also ends the activity's refresh as failed.
                parentRefreshLayout.finishRefresh(false);
                dissmissLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", "1");
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getMainForce((BaseAcyivity) context, params, callback, coinbase_id);
    }

    private void getMainForceList() {
        // Captures the generation at send time, to compare with listRequestSeq when the reply
        // arrives.
        final int seq = listRequestSeq;
        DialogCallback callback = new DialogCallback<BaseResponse<List<MainForceModle.ListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<MainForceModle.ListModle>> response, Call call, Response response1) {
                try {
                    // A reply from before the latest refresh only closes the load-more indicator.
                    // It does not touch the list or page.
                    if (seq != listRequestSeq) {
                        child_refreshLayout.finishLoadMore();
                        return;
                    }
                    if (response.status == 200) {
                        // A page 1 reply is a fresh load. It clears old rows, ends the activity's
                        // refresh and turns load-more back on if an earlier empty page had turned
                        // it off.
                        if (page == 1) {
                            list.clear();
                            parentRefreshLayout.finishRefresh();
                            child_refreshLayout.setNoMoreData(false);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // An empty page marks the end of the list and leaves page unchanged. For
                        // example, if pages 1 and 2 return rows and page 3 is empty, page stays 3
                        // and no more loads are offered.
                        if (response.data.size() == 0) {
                            child_refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            child_refreshLayout.finishLoadMore();
                            page++;
                        }
                    } else {
                        // A failure is reported to the layout that started the load: page 1
                        // belongs to the refresh, later pages to load-more. Page is not advanced,
                        // so a retry asks for the same page.
                        if (page != 1) {
                            child_refreshLayout.finishLoadMore(false);
                        } else parentRefreshLayout.finishRefresh(false);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed reply from before the latest refresh only closes the load-more
                // indicator.
                if (seq != listRequestSeq) {
                    child_refreshLayout.finishLoadMore(false);
                    return;
                }
                if (page != 1) {
                    child_refreshLayout.finishLoadMore(false);
                } else parentRefreshLayout.finishRefresh(false);
            }
        };
        HttpParams params = new HttpParams();
        // Type 2 selects the paged list from the same endpoint the charts use, with type 1.
        params.put("type", "2");
        params.put("page", page);
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getMainForce((BaseAcyivity) context, params, callback, coinbase_id);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Acts only on the refresh message and only while isFirstLoad is false. Page is reset and
        // the sequence is bumped before sending, so the new list request asks for page 1 and older
        // replies are discarded.
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            if (!isFirstLoad) {
                coinquote_id = mActivity.coinquote_id;
                page = 1;
                listRequestSeq++;
                getMainForceList();
                getMainForce();
            }
        }
    }

    @Override
    protected void onVisible() {
        // Hides the progress bar when the fragment becomes visible again, as long as isFirstLoad
        // is false.
        if (!isFirstLoad) dissmissLoading();
        super.onVisible();
    }

    @Override
    public void showLoading() {
        // The null check allows this to be called before initData has looked up the progress bar.
        if (progressbar != null && !progressbar.isShown()) progressbar.setVisibility(View.VISIBLE);
    }

    public void dissmissLoading() {
        // The null check applies here too. The bar is hidden only if it is not already gone.
        if (progressbar != null && progressbar.getVisibility() != View.GONE) progressbar.setVisibility(View.GONE);
    }
}
