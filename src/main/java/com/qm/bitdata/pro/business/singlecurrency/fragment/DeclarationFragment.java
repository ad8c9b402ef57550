/*
 * Shows an order-book depth chart and a ten-row bid/ask table for the currency pair chosen in the
 * hosting SingleCurrencyActivity. When the activity's mWs_exchange_id is empty, data comes over
 * HTTP through getDeclaration (chart) and getDeclarationList (table), repeated every 10 seconds by
 * the handler while the fragment is visible. Otherwise it comes from two websocket subscriptions
 * whose scope is built by getStrId. Both paths write into the shared lists charBuys/charSells for
 * the chart and modleList for the adapter. init must run first, from onActivityCreated, because
 * callbacks, EventBus events and polling all use the views and lists it creates.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.qm.bitdata.pro.business.singlecurrency.adapter.SingleCurrencyDeclarationAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.DeclarationModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PriceComparator;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.DepthStep5Modle;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsConnectStatus;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host context is cast to both SingleCurrencyActivity and BaseAcyivity, so the fragment only
 * works inside an activity that is both.
 */
public class DeclarationFragment extends BaseFragment {

    /**
     * Pair ids copied from the activity in init and again on an HTTP-mode refresh; they become the
     * HTTP request parameters. getStrId reads the activity fields directly instead.
     */
    public String exchange_id;
    public String coinbase_id; //币种id
    public String coinquote_id;
    public String mWs_exchange_id;

    private RecyclerView recyclerview;
    private ProgressBar progressbar;
    private ProgressBar progressbar_list;
    private TextView buy_tv;
    private TextView sell_tv;
    private DefaultView default_view;
    private LinearLayout content_layout;

    private SmartRefreshLayout parentRefreshLayout;
    private LineChart mChart;
    private SingleCurrencyDeclarationAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so every change is a clear/add followed by
     * notifyDataSetChanged.
     */
    private List<ListModle> modleList;  //列表数据
    /**
     * Each inner list is one level, with the price at index 0 and the amount at index 1; the
     * socket path overwrites index 1 with a running total.
     */
    private List<List<String>> charBuys;       //流入量集合
    private List<List<String>> charSells;     //流出量集合
    private SingleCurrencyActivity mActivity;
    private PriceComparator priceComparator; //升序
    /**
     * Built with the false flag and used only to sort bid rows in setListData(DepthStep5Modle);
     * every other sort uses priceComparator.
     */
    private PriceComparator downComparator; //降序


    /**
     * Feeds the table from raw socket JSON. Messages are dropped unless the scope equals the
     * current getStrId and the channel is "market.depth.step20", so updates for a previously
     * selected pair are ignored. Parsing and list updates run on the UI thread, and parse failures
     * are only logged.
     */
    private WsSocketCallBack wsCallback = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String scope, String json) {
            if (getStrId().equals(scope) && channel.equals("market.depth.step20")) {
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DepthStep5Modle modle = GsonConvertUtil.fromJson(json, DepthStep5Modle.class);
                            setListData(modle);
                        } catch (Exception e) {
                            L.e("DeclarationFragment", "wsCallback_ex:" + e.getMessage());
                        }
                    }
                });

            }
        }

        @Override
        public void onSocketFail(String channel, String scope, String json) {

        }
    };

    /**
     * Typed variant of wsCallback that applies the same scope and "market.depth.step20" filter
     * before filling the table.
     */
    private SocketJsonCallback<SocketResponse<DepthStep5Modle>> callback = new SocketJsonCallback<SocketResponse<DepthStep5Modle>>() {
        @Override
        protected void onSuccess(SocketResponse<DepthStep5Modle> modle) {
            if (getStrId().equals(modle.scope) && modle.ch.equals("market.depth.step20")) {
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setListData(modle.data);
                    }
                });

            }
        }
    };


    /**
     * Feeds the chart from "market.depth.step0" messages for the current scope. Both chart lists
     * are cleared first. Each non-empty side is sorted with priceComparator and its amounts are
     * turned into running totals: bids are summed from the end, asks from the start. The chart is
     * then redrawn. A side missing from the message stays empty, and setData plots a single (0,0)
     * point for it.
     */
    private WsSocketCallBack wsCharCallback = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String scope, String json) {
            if (getStrId().equals(scope) && channel.equals("market.depth.step0")) {
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            charBuys.clear();
                            charSells.clear();

                            DepthStep5Modle modle = GsonConvertUtil.fromJson(json, DepthStep5Modle.class);

                            if (modle.getBids() != null && modle.getBids().size() > 0) {
                                charBuys.addAll(modle.getBids());
                                Collections.sort(charBuys, priceComparator);
                                setDepthData(charBuys, false);
                            }
                            if (modle.getAsks() != null && modle.getAsks().size() > 0) {
                                charSells.addAll(modle.getAsks());
                                Collections.sort(charSells, priceComparator);
                                setDepthData(charSells, true);
                            }
                            setData(charBuys, charSells);
                        } catch (Exception e) {

                        }
                    }
                });

            }
        }

        @Override
        public void onSocketFail(String channel, String scope, String json) {

        }
    };

    /**
     * Typed variant of wsCharCallback with the same filter, sorting, accumulation and redraw.
     */
    private SocketJsonCallback<SocketResponse<DepthStep5Modle>> charCallback = new SocketJsonCallback<SocketResponse<DepthStep5Modle>>() {
        @Override
        protected void onSuccess(SocketResponse<DepthStep5Modle> modle) {
            if (getStrId().equals(modle.scope) && modle.ch.equals("market.depth.step0")) {

                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            charBuys.clear();
                            charSells.clear();

                            if (modle.data.getBids() != null && modle.data.getBids().size() > 0) {
                                charBuys.addAll(modle.data.getBids());
                                Collections.sort(charBuys, priceComparator);
                                setDepthData(charBuys, false);
                            }
                            if (modle.data.getAsks() != null && modle.data.getAsks().size() > 0) {
                                charSells.addAll(modle.data.getAsks());
                                Collections.sort(charSells, priceComparator);
                                setDepthData(charSells, true);
                            }
                            setData(charBuys, charSells);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_single_currency_eclaration_layout, null);
        // Throws ClassCastException if the host is not a SingleCurrencyActivity.
        mActivity = (SingleCurrencyActivity) context;

        // EventBus throws when the same subscriber registers twice, so the check guards against
        // initView running again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {

    }

    /**
     * Copies the pair ids from the activity, binds the views and creates the lists and adapter.
     * Chart setup, requests and socket callbacks all depend on these objects existing.
     */
    private void init() {
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        mWs_exchange_id = mActivity.mWs_exchange_id;
        // The activity's pull-to-refresh layout; getDeclaration ends its refresh animation.
        parentRefreshLayout = mActivity.refreshLayout;

        recyclerview = view.findViewById(R.id.recyclerview);
        progressbar = view.findViewById(R.id.progressbar);
        progressbar_list = view.findViewById(R.id.progressbar_list);
        buy_tv = view.findViewById(R.id.buy_tv);
        sell_tv = view.findViewById(R.id.sell_tv);
        default_view = view.findViewById(R.id.default_view);
        content_layout = view.findViewById(R.id.content_layout);

        charBuys = new ArrayList<>();
        charSells = new ArrayList<>();
        modleList = new ArrayList<>();
        adapter = new SingleCurrencyDeclarationAdapter(modleList, context);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the outer scrolling container instead of
        // scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);

        priceComparator = new PriceComparator();
        downComparator = new PriceComparator(false);

        // The true/false flags choose buy versus sell styling; setData uses the same flags for the
        // two chart lines so colours match the labels.
        buy_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        sell_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        buy_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, true), null, null, null);
        sell_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, false), null, null, null);
    }

    /**
     * Order matters: init and initChart must run before any data arrives. The initial HTTP loads
     * run only in non-websocket mode, and onVisible then either subscribes or starts polling.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        initChart();

        if (TextUtils.isEmpty(mActivity.mWs_exchange_id)) {
            getDeclaration(true);
            getDeclarationList(true);
        }
        onVisible();
    }

    /**
     * Disables dragging, scaling and the legend. Only getAxisLeft is shown: it starts at 0 and its
     * labels go through KUtil.FormatX. getAxisRight is disabled, whatever the local variable names
     * suggest.
     */
    private void initChart() {
        mChart = view.findViewById(R.id.chart);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);//设置描述
        mChart.setExtraBottomOffset(15);
        mChart.setDragEnabled(false);// 是否可以拖动
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        // An empty no-data text keeps the chart blank, with no message, until the first data set
        // arrives.
        mChart.setNoDataText("");

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Forcing exactly 5 labels spreads them evenly across the price range instead of at
        // rounded steps.
        xAxis.setLabelCount(5, true);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));

        YAxis rightAxis = mChart.getAxisLeft();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextSize(9f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return KUtil.FormatX(value);
            }
        });

        YAxis leftAxis = mChart.getAxisRight();
        leftAxis.setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Rebuilds the chart from two level lists, using index 0 (price) as x and index 1 (amount) as
     * y. When both lists are empty it returns at once and keeps the previous chart. A single empty
     * side still gets a (0,0) entry, so the LineData always holds the buy set first and the sell
     * set second.
     */
    private void setData(List<List<String>> listBuys, List<List<String>> listSell) {
        if (listBuys.size() == 0 && listSell.size() == 0) return;


        ArrayList<Entry> buyValues = new ArrayList<>();

        for (int i = 0; i < listBuys.size(); i++) {
            buyValues.add(new Entry(StringUtils.convertToFloat(listBuys.get(i).get(0)), StringUtils.convertToFloat(listBuys.get(i).get(1))));
        }

        if (buyValues.size() == 0) {
            buyValues.add(new Entry(0f, 0f));
        }

        LineDataSet set1;
        set1 = new LineDataSet(buyValues, "流入");
        set1.setLineWidth(1.5f);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setColor(AppConstantUtils.getRedOrGreen(context, true));
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setHighlightEnabled(false);


        set1.setFillDrawable(AppConstantUtils.getChartDrawble(context, true));
        //设置卖单
        ArrayList<Entry> sellValues = new ArrayList<>();
        for (int i = 0; i < listSell.size(); i++) {
            sellValues.add(new Entry(StringUtils.convertToFloat(listSell.get(i).get(0)), StringUtils.convertToFloat(listSell.get(i).get(1))));
        }
        if (sellValues.size() == 0) {
            sellValues.add(new Entry(0f, 0f));
        }

        LineDataSet set2;
        set2 = new LineDataSet(sellValues, "流出");
        set2.setLineWidth(1.5f);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setColor(AppConstantUtils.getRedOrGreen(context, false));
        set2.setMode(LineDataSet.Mode.LINEAR);
        set2.setHighlightEnabled(false);
        set2.setFillDrawable(AppConstantUtils.getChartDrawble(context, false));

        LineData data = new LineData(set1, set2);
        mChart.setData(data);

        // The right padding grows with the decimal places of the first bid price. For example,
        // "0.00012345" has 8 decimals, giving max(24,15)+2 = 26; "1.5" gives max(3,15)+2 = 17; a
        // price with no decimal point, or no bids at all, gives 20.
        if (listBuys.size() > 0 && listBuys.get(0).size() > 0) {
            if (listBuys.get(0).get(0).contains(".")) {
                int legth = listBuys.get(0).get(0).split("\\.")[1].length();
                mChart.setExtraRightOffset(Math.max(legth * 3, 15) + 2);
            } else {
                mChart.setExtraRightOffset(20f);
            }
        } else {
            mChart.setExtraRightOffset(20f);
        }
        mChart.invalidate();
        // Hides the chart spinner after every redraw, including redraws from socket updates.
        dissmissLoading();
    }

    /**
     * Loads chart data over HTTP with t=chart. On success both chart lists are replaced by the
     * response's buys and sells sorted with priceComparator. These amounts are plotted as
     * returned, without setDepthData. The parent refresh finishes with success only for status
     * 200.
     */
    private void getDeclaration(final boolean isShowLoading) {
        if (isShowLoading)
            showLoading();

        DialogCallback dialogCallback = new DialogCallback<BaseResponse<DeclarationModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<DeclarationModle> data, Call call, Response response) {
                try {
                    parentRefreshLayout.finishRefresh(data.status == 200);
                    if (data.status != 200) {
                        showToast(data.message);
                    } else {
                        charBuys.clear();
                        charSells.clear();
                        charBuys.addAll(data.data.getBuys());
                        Collections.sort(charBuys, priceComparator);
                        charSells.addAll(data.data.getSells());
                        Collections.sort(charSells, priceComparator);

                        setData(charBuys, charSells);
                    }
                    if (isShowLoading)
                        dissmissLoading();
                    // Content is hidden and the default view gets status 0 only when both sides
                    // are empty; otherwise the status is 1.
                    content_layout.setVisibility(charBuys.size() == 0 && charSells.size() == 0 ? View.GONE : View.VISIBLE);
                    default_view.setFastStatus(false, charBuys.size() == 0 && charSells.size() == 0 ? 0 : 1);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Ends the parent refresh as failed and hides the spinner, even when this call did
                // not show it.
                super.onError(call, response, e);
                parentRefreshLayout.finishRefresh(false);
                dissmissLoading();
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("t", "chart");
        httpParams.put("exchange_id", exchange_id);
        httpParams.put("coinquote_id", coinquote_id);

        SingleCurrencyRequest.getInstance().getDeclaration(((BaseAcyivity) context), httpParams, dialogCallback, coinbase_id,mActivity.from_type);
    }

    /**
     * Loads table rows with the same request minus the t parameter. Buys and sells are paired by
     * index, and raw indexes 0, 1 and 2 fill the price, volume and total fields. If the two sides
     * differ in length, onSuccess returns early, keeping the old rows and visibility.
     */
    private void getDeclarationList(final boolean isShowLoading) {
        if (isShowLoading)
            showLoadingList();

        DialogCallback dialogCallback = new DialogCallback<BaseResponse<DeclarationModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<DeclarationModle> data, Call call, Response response) {
                try {
                    if (isShowLoading)
                        dissmissLoadingList();
                    if (data.status != 200) {
                        showToast(data.message);
                    } else {
                        //数据出现异常情况,数量不统一
                        if (data.data.getBuys().size() != data.data.getSells().size()) return;
                        modleList.clear();
                        for (int i = 0; i < data.data.getBuys().size(); i++) {
                            List<String> buylist = data.data.getBuys().get(i);
                            List<String> selllist = data.data.getSells().get(i);
                            modleList.add(new ListModle(buylist.get(0), selllist.get(0), buylist.get(1), selllist.get(1), buylist.get(2), selllist.get(2)));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // The default view receives the row count as its status, so any non-zero count
                    // counts as having data.
                    content_layout.setVisibility(modleList.size() == 0 ? View.GONE : View.VISIBLE);
                    default_view.setFastStatus(false, modleList.size());
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Hides the list spinner even if this request did not show it.
                dissmissLoadingList();
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("exchange_id", exchange_id);
        httpParams.put("coinquote_id", coinquote_id);

        SingleCurrencyRequest.getInstance().getDeclaration(((BaseAcyivity) context), httpParams, dialogCallback, coinbase_id,mActivity.from_type);
    }


    /**
     * Handles two EventBus messages on the main thread. "singleCoin_start_refresh" either
     * resubscribes via sendSocket(false), which does nothing if the scope is unchanged, or, in
     * HTTP mode, unsubscribes the old scope, re-reads the pair ids, clears all data and reloads
     * with spinners. "socket_connect_sucess" forces a new subscription after a reconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

        if (messageEvent.getMessage().equals("singleCoin_start_refresh")) {
            if (!TextUtils.isEmpty(mActivity.mWs_exchange_id)) {
                sendSocket(false);
            } else {
                onSubSocket();
                exchange_id = mActivity.exchange_id;
                coinbase_id = mActivity.coinbase_id;
                coinquote_id = mActivity.coinquote_id;
                mWs_exchange_id = mActivity.mWs_exchange_id;
                modleList.clear();
                charBuys.clear();
                charSells.clear();
                getDeclaration(true);
                getDeclarationList(true);
            }
        } else if ("socket_connect_sucess".equals(messageEvent.getMessage())) {
            sendSocket(true);
        }
    }

    /**
     * The null checks let the spinner helpers run safely before init has bound the progress bars.
     */
    @Override
    public void showLoading() {
        if (progressbar != null && !progressbar.isShown())
            progressbar.setVisibility(View.VISIBLE);
    }

    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != View.GONE)
            progressbar.setVisibility(View.GONE);
    }


    public void showLoadingList() {
        if (progressbar_list != null && !progressbar_list.isShown())
            progressbar_list.setVisibility(View.VISIBLE);
    }

    public void dissmissLoadingList() {
        if (progressbar_list != null && progressbar_list.getVisibility() != View.GONE)
            progressbar_list.setVisibility(View.GONE);
    }


    /**
     * Fills the table from one depth message. The message is ignored, keeping the previous rows,
     * unless both sides are present, each has at least 10 levels and the sides are the same
     * length. Only the first 10 levels are used. These are subList views, so the sorts and the
     * appended totals also change the message's own lists. Each row's last element, the total
     * added by setListData, becomes the total column.
     */
    public void setListData(DepthStep5Modle modle) {
        if (modle == null || modle.getAsks() == null || modle.getBids() == null) return;
        if (modle.getAsks().size() < 10
                || modle.getBids().size() < 10) return;
        if (modle.getAsks().size() != modle.getBids().size()) return;

        List<List<String>> buys = modle.getBids().subList(0, 10);
        List<List<String>> sells = modle.getAsks().subList(0, 10);

        //对买入量进行降序排序
        Collections.sort(buys, downComparator);
        Collections.sort(sells, priceComparator);

        setListData(buys);
        setListData(sells);

        modleList.clear();
        int size = buys.size();
        for (int i = 0; i < size; i++) {
            List<String> buylist = buys.get(i);
            List<String> selllist = sells.get(i);
            modleList.add(new ListModle(buylist.get(0), selllist.get(0), buylist.get(1), selllist.get(1), buylist.get(buylist.size() - 1), selllist.get(selllist.size() - 1)));
        }
        adapter.notifyDataSetChanged();
        dissmissLoadingList();
    }

    /**
     * Appends a running total of index 1 to each level, in list order. For amounts "2", "3", "1"
     * the appended totals are "2", "5" and "6".
     */
    private void setListData(List<List<String>> listSigns) {
        String distance = "0";
        int size = listSigns.size();
        for (int i = 0; i < size; i++) {
            // Amounts containing "-" are left out of the sum, but the level still gets the current
            // total appended, so every row gains exactly one element.
            if (!listSigns.get(i).get(1).contains("-")) {
                distance = StringUtils.add(listSigns.get(i).get(1), distance);
            }
            listSigns.get(i).add(distance);

        }
    }

    /**
     * Replaces each level's amount with a cumulative sum in place. For amounts [1, 2, 3], isPrice
     * true (asks) sums forward to [1, 3, 6], and false (bids) sums backward to [6, 5, 3]. This
     * makes both curves grow away from the region between bids and asks.
     */
    private void setDepthData(List<List<String>> listSigns, boolean isPrice) {
        int size = listSigns.size();
        String distance = "0";
        if (isPrice) {//升序排列
            for (int i = 0; i < size; i++) {
                distance = StringUtils.add(listSigns.get(i).get(1), distance);
                listSigns.get(i).set(1, distance);
            }
        } else {//降序排列
            for (int i = size - 1; i >= 0; i--) {
                distance = StringUtils.add(listSigns.get(i).get(1), distance);
                listSigns.get(i).set(1, distance);
            }
        }
    }

    /**
     * Scope of the current subscription. It stays null until the first sendSocket and is what
     * onSubSocket unsubscribes.
     */
    private String mScope;

    /**
     * When a scope is already held, the connection is neither failed nor closed and the call is
     * not forced, the method returns if the scope is unchanged and otherwise unsubscribes the old
     * scope. In every other case, including a forced call after reconnect, it subscribes again
     * without unsubscribing, then shows both spinners.
     */
    private void sendSocket(boolean isConnect) {
        if (!TextUtils.isEmpty(mScope)
                && WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_FAIL
                && WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_CLOSE
                && !isConnect) {
            if (mScope.equals(getStrId()))
                return;
            onSubSocket();
        }
        showLoading();
        showLoadingList();
        mScope = getStrId();
        // The STEP10 subscription delivers to wsCallback for the table, and STEP0 delivers to
        // wsCharCallback for the chart; both share mScope.
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP10.sub(), mScope, wsCallback);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP0.sub(), mScope, wsCharCallback);
    }


    /**
     * Unsubscribes both channels using the stored mScope, not the current getStrId, so it removes
     * whatever was last subscribed.
     */
    public void onSubSocket() {
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP10.unSub(), mScope, wsCallback);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP0.unSub(), mScope, wsCharCallback);
    }


    /**
     * Builds the socket scope as base:quote:wsExchange from the activity's live fields, with
     * Constant.USDT standing in for an empty quote id. For example, base "1", empty quote and
     * exchange "abc" give "1:" + Constant.USDT + ":abc".
     */
    private String getStrId() {
        return mActivity.coinbase_id + ":" + (TextUtils.isEmpty(mActivity.coinquote_id) ? Constant.USDT : mActivity.coinquote_id) + ":" + mActivity.mWs_exchange_id;
    }


    Handler handler = new Handler();
    /**
     * Polls every 10 seconds without spinners. It always reschedules itself, but only fetches
     * while the fragment is visible and the activity reports isStateEnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isVisibleToUser() && ((BaseAcyivity) context).isStateEnable()) {
                getDeclaration(false);
                getDeclarationList(false);
            }
            handler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * In websocket mode it subscribes and starts no polling. Otherwise it removes any pending
     * runnable before posting, so only one polling chain runs.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (!TextUtils.isEmpty(mActivity.mWs_exchange_id)) {
            sendSocket(false);
            return;
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10 * 1000);
    }

    /**
     * Polling stops here only when this is not the first load, isSingleBit is true and from_type
     * is 0. In other cases the runnable keeps rescheduling but skips fetching while invisible.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (!isFirstLoad && !mActivity.isSingleBit) {
            int from_type = mActivity.from_type;
        }
        if (!isFirstLoad && mActivity.isSingleBit && mActivity.from_type == 0)
            handler.removeCallbacks(runnable);
    }

    /**
     * Unsubscribes and cancels the polling callback before the fragment is destroyed, so neither
     * socket callbacks nor the handler can reach it afterwards.
     */
    @Override
    public void onDestroy() {
        onSubSocket();
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * One table row: the left fields come from a bid level and the right fields from the ask level
     * at the same index.
     */
    public class ListModle {

        public ListModle(String left_price, String right_price, String left_volume, String right_volume, String left_total, String right_total) {
            this.left_price = left_price;
            this.right_price = right_price;
            this.left_volume = left_volume;
            this.right_volume = right_volume;
            this.left_total = left_total;
            this.right_total = right_total;
        }

        public String left_price;
        public String right_price;
        public String left_volume;
        public String right_volume;
        public String left_total;
        public String right_total;
    }
}
