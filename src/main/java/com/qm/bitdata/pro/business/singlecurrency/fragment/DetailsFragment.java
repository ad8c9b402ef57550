/*
 * Shows a coin pair's recent trades on one exchange, with a big-order chart and a paged big-order
 * list below. Data comes from HTTP requests in initData and on the "singleCoin_start_refresh"
 * event. When the activity's isTrade is set, trades instead arrive over a websocket subscription
 * that is opened while the fragment is visible and closed when it is hidden or destroyed. init
 * must run before any request or callback, because it creates the lists, adapters and views they
 * touch. Every response path recomputes the default empty-state view from the two layouts'
 * visibility and the big-order list size.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.BigSingleAdapter;
import com.qm.bitdata.pro.business.singlecurrency.adapter.SingleCurrencyDetailsAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.BigSingleModle;
import com.qm.bitdata.pro.business.singlecurrency.modle.DetailsModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.klinelib.view.BigSingleView;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.PloyRecentTransModle;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailsFragment extends BaseFragment {

    private RecyclerView recyclerview;
    private SingleCurrencyDetailsAdapter adapter;
    /**
     * Rows the details adapter renders; getDetails replaces them outright, and each socket push
     * rebuilds them from listSocket.
     */
    private List<DetailsModle> list;
    /**
     * Raw trades from socket pushes, newest first, capped at 20 entries.
     */
    private List<PloyRecentTransModle.DataBean> listSocket;
    private ProgressBar progressbar;
    /**
     * Copied from the activity in init; coinquote_id is refreshed on the refresh event, and all
     * three form the socket parameter and the request parameters.
     */
    public String exchange_id;
    public String coinbase_id;
    public String coinquote_id;
    private SingleCurrencyActivity mActivity;
    /**
     * Keeps at most six decimals and drops trailing zeros, e.g. 0.12345678 becomes "0.123457" and
     * 2.50 becomes "2.5".
     */
    private DecimalFormat mDecimalFormat;
    private LinearLayout detail_layout;
    private LinearLayout big_order_chart_layout;
    private DefaultViewNew default_view;

    private LinearLayout big_order_list_layout;

    private BigSingleView bigView;
    private TextView buy_tv;
    private TextView sell_tv;
    private TextView money_tv;
    private RecyclerView bigRecyclerview;
    private BigSingleAdapter bigAdapter;
    private List<BigSingleModle.ListModle> listModles;

    private SmartRefreshLayout parentRefreshLayout;
    private SmartRefreshLayout child_refreshLayout;
    /**
     * One-based page number for the big-order list: reset to 1 on refresh and advanced after each
     * non-empty page.
     */
    private int index = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_single_currency_detail_layout, null);
        // The cast requires the host to be a SingleCurrencyActivity; any other host throws
        // ClassCastException.
        mActivity = (SingleCurrencyActivity) context;

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        return view;
    }

    private TextView unit_tv;

    /**
     * Binds the views, builds both adapters and copies the ids from the activity; it relies on
     * view and mActivity, which initView sets.
     */
    private void init() {
        mDecimalFormat = new DecimalFormat("0.######");

        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;

        // The activity owns the pull-to-refresh layout; the request callbacks here end its
        // refresh.
        parentRefreshLayout = mActivity.refreshLayout;
        child_refreshLayout = view.findViewById(R.id.child_refreshLayout);

        recyclerview = view.findViewById(R.id.recyclerview);

        progressbar = view.findViewById(R.id.detail_progressbar);
        default_view = view.findViewById(R.id.default_view);

        list = new ArrayList<>();
        listSocket = new ArrayList<>();
        adapter = new SingleCurrencyDetailsAdapter(list, context, mActivity.isSingleBit, mActivity.from_type);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);

        // For from_type 1, the exchange column is hidden, the direction header is right-aligned
        // with weight 3, and the volume header is labelled in pieces.
        if (mActivity.from_type == 1) {
            view.findViewById(R.id.exchange_lable_tv).setVisibility(View.GONE);

            TextView direction_lable_tv = view.findViewById(R.id.direction_lable_tv);
            LinearLayout.LayoutParams directionLp = (LinearLayout.LayoutParams) direction_lable_tv.getLayoutParams();
            direction_lable_tv.setGravity(Gravity.RIGHT);
            direction_lable_tv.setPadding(0, 0, ScreenUtils.dp2px(context, 15), 0);
            directionLp.weight = 3f;
            directionLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            direction_lable_tv.setLayoutParams(directionLp);

            TextView volTv = view.findViewById(R.id.vol_lable_tv);
            volTv.setText(context.getResources().getString(R.string.spread_volume) + "(" + context.getResources().getString(R.string.piece) + ")");
        }

        TextView price_tv = view.findViewById(R.id.price_lable_tv);
        // The price header is suffixed with the unit label stored in SPUtils.
        price_tv.setText(context.getResources().getString(R.string.price) + "(" + SPUtils.getUnitLable(context) + ")");

        bigView = view.findViewById(R.id.big_view);
        buy_tv = view.findViewById(R.id.buy_tv);
        sell_tv = view.findViewById(R.id.sell_tv);
        money_tv = view.findViewById(R.id.money_tv);
        bigRecyclerview = view.findViewById(R.id.bigrecyclerview);

        unit_tv = view.findViewById(R.id.unit_tv);

        money_tv.setText(context.getResources().getString(R.string.amount) + "(" + SPUtils.getUnitLable(context) + ")");
        buy_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        sell_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        buy_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, true), null, null, null);
        sell_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, false), null, null, null);


        listModles = new ArrayList<>();
        bigAdapter = new BigSingleAdapter(listModles, context);

        bigRecyclerview.setNestedScrollingEnabled(false);
        bigRecyclerview.setHasFixedSize(true);

        bigRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        bigRecyclerview.setAdapter(bigAdapter);
        bigRecyclerview.setNestedScrollingEnabled(false);

        unit_tv.setText(context.getResources().getString(R.string.currency) + ": " + SPUtils.getUnitLable(context));

        detail_layout = view.findViewById(R.id.detail_layout);
        big_order_chart_layout = view.findViewById(R.id.big_order_chart_layout);
        big_order_list_layout = view.findViewById(R.id.big_order_list_layout);

        // Load-more stays off until the first big-order page succeeds; getBigSingleListData
        // enables it when index is 1.
        child_refreshLayout.setEnableLoadMore(false);
        child_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getBigSingleListData();
            }
        });
    }

    /**
     * Socket callback with a typed SocketResponse; it merges pushed trades the same way
     * wsCallbackTradeDetail does.
     */
    private SocketJsonCallback<SocketResponse<PloyRecentTransModle>> callbackTradeDetail = new SocketJsonCallback<SocketResponse<PloyRecentTransModle>>() {
        @Override
        protected void onSuccess(SocketResponse<PloyRecentTransModle> modle) {
            // Pushes are dropped while the fragment is not visible, so the list only holds trades
            // received while shown.
            if (!isVisibleToUser()) {
                return;
            }

            child_refreshLayout.setEnableAutoLoadMore(false);
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A parse or format failure is swallowed, which leaves the list as it was
                    // before this push.
                    try {
                        List<PloyRecentTransModle.DataBean> dataBeans = modle.data.getData();
                        if (dataBeans != null) {
                            // A batch is prepended from its last element to its first so it keeps
                            // its order at the front, e.g. batch [A,B,C] onto [X] gives [C,X],
                            // then [B,C,X], then [A,B,C,X].
                            if (dataBeans.size() == 1) {
                                listSocket.add(0, dataBeans.get(0));
                            } else {
                                for (int i = dataBeans.size() - 1; i >= 0; i--) {
                                    listSocket.add(0, dataBeans.get(i));
                                }
                            }
                            // Drops the oldest entries from the end until 20 remain.
                            while (listSocket.size() > 20) {
                                listSocket.remove(listSocket.size() - 1);
                            }
                            // list is rebuilt from the whole buffer on every push; the HTTP rows
                            // it held are replaced.
                            list.clear();
                            for (int i = 0; i < listSocket.size(); i++) {
                                PloyRecentTransModle.DataBean bean = listSocket.get(i);
                                if (bean != null) {
                                    DetailsModle modle = new DetailsModle();
                                    // Any side other than "buy", including null, is shown as sell.
                                    if ("buy".equals(bean.getSide())) {
                                        modle.setFlow_view(context.getResources().getString(R.string.buy));
                                    } else {
                                        modle.setFlow_view(context.getResources().getString(R.string.sell));
                                    }

                                    // ts is treated as seconds and multiplied by 1000 for the
                                    // millisecond Date.
                                    modle.setTrade_ts_view(DateUtil.formatTime(new Date(bean.getTs() * 1000L)));

                                    // An empty price leaves the field unset; a non-numeric one
                                    // throws NumberFormatException, and the catch below ends the
                                    // update.
                                    if (!TextUtils.isEmpty(bean.getPrice())) {
                                        double doubleValue = Double.parseDouble(bean.getPrice());
                                        modle.setRatio_view(mDecimalFormat.format(doubleValue));
                                    }

                                    if (!TextUtils.isEmpty(bean.getAmount())) {
                                        double doubleValue = Double.parseDouble(bean.getAmount());
                                        modle.setVolume_view(mDecimalFormat.format(doubleValue));
                                    }
                                    modle.setExchange_name(mActivity.mExchange_name_view);
                                    list.add(modle);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            // The details layout shows only when the buffer holds at least one
                            // trade.
                            detail_layout.setVisibility(listSocket.size() > 0 ? View.VISIBLE : View.GONE);
                        }
                        //默认view显示控制
                        default_view.setViewStatus(detail_layout.isShown() || big_order_chart_layout.isShown() || listModles.size() > 0 ? DefaultView.HIDE_VIEW : DefaultView.NORMAL_NO_DATA_REFRESH);

                    } catch (Exception e) {

                    }
                }
            });
        }
    };

    /**
     * Handles pushes from WsManagerUtils; only the "market.trade.detail" topic is acted on, and
     * msg is parsed as JSON into PloyRecentTransModle.
     */
    private WsSocketCallBack wsCallbackTradeDetail = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(final String topic, String channel, final String msg) {
            // Like the typed callback, pushes are ignored while the fragment is hidden.
            if(!isVisibleToUser()) return;

            if (topic.equals("market.trade.detail")) {
                try {
                    child_refreshLayout.setEnableAutoLoadMore(false);
                    ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The whole message body is parsed here, and the resulting list
                                // goes through the same prepend, trim-to-20 and rebuild steps as
                                // the typed callback.
                                List<PloyRecentTransModle.DataBean> dataBeans = GsonConvertUtil.fromJson(msg, PloyRecentTransModle.class).getData();
                                if (dataBeans != null) {
                                    if (dataBeans.size() == 1) {
                                        listSocket.add(0, dataBeans.get(0));
                                    } else {
                                        for (int i = dataBeans.size() - 1; i >= 0; i--) {
                                            listSocket.add(0, dataBeans.get(i));
                                        }
                                    }
                                    // Keeps the newest 20 trades, removing from the tail.
                                    while (listSocket.size() > 20) {
                                        listSocket.remove(listSocket.size() - 1);
                                    }
                                    list.clear();
                                    for (int i = 0; i < listSocket.size(); i++) {
                                        PloyRecentTransModle.DataBean bean = listSocket.get(i);
                                        if (bean != null) {
                                            DetailsModle modle = new DetailsModle();
                                            if ("buy".equals(bean.getSide())) {
                                                modle.setFlow_view(context.getResources().getString(R.string.buy));
                                            } else {
                                                modle.setFlow_view(context.getResources().getString(R.string.sell));
                                            }

                                            modle.setTrade_ts_view(DateUtil.formatTime(new Date(bean.getTs() * 1000L)));

                                            if (!TextUtils.isEmpty(bean.getPrice())) {
                                                double doubleValue = Double.parseDouble(bean.getPrice());
                                                modle.setRatio_view(mDecimalFormat.format(doubleValue));
                                            }

                                            if (!TextUtils.isEmpty(bean.getAmount())) {
                                                double doubleValue = Double.parseDouble(bean.getAmount());
                                                modle.setVolume_view(mDecimalFormat.format(doubleValue));
                                            }
                                            modle.setExchange_name(mActivity.mExchange_name_view);
                                            list.add(modle);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();

                                    // The details layout hides again if the buffer is empty after
                                    // the update.
                                    detail_layout.setVisibility(listSocket.size() > 0 ? View.VISIBLE : View.GONE);
                                }
                                //默认view显示控制
                                default_view.setViewStatus(detail_layout.isShown() || big_order_chart_layout.isShown() || listModles.size() > 0 ? DefaultView.HIDE_VIEW : DefaultView.NORMAL_NO_DATA_REFRESH);

                            } catch (Exception e) {

                            }
                        }
                    });
                } catch (Exception e) {
                    // Logs failures from setting up the UI-thread post; failures inside the posted
                    // Runnable are caught there and dropped.
                    e.printStackTrace();
                    L.e("DetailsFrag","wsCallbackTradeDetail_ex:" + e.getMessage());
                }
            }
        }

        // Socket failures for this subscription are ignored.
        @Override
        public void onSocketFail(String topic, String channel, String msg) {

        }
    };

    /**
     * Runs init first, then loads data; in trade mode, trade details come from the socket, so
     * getDetails is skipped.
     */
    @Override
    protected void initData() {
        init();
        if (!mActivity.isTrade) {
            getDetails();
        }

        // The big-order chart and its first list page load here only for from_type 0.
        if (mActivity.from_type == 0) {
            getBigSingleData();
            getBigSingleListData();
        }
    }

    /**
     * Shows the progress bar and requests the trade list. On status 200 the rows are replaced;
     * otherwise the server message is shown as a toast. Either way the parent refresh ends and the
     * empty state is recomputed.
     */
    private void getDetails() {
        showLoading();
        DialogCallback callback = new DialogCallback<BaseResponse<List<DetailsModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<DetailsModle>> response, Call call, Response response2) {

                try {
                    if (response.status != 200) {
                        showToast(response.message);

                    } else {
                        list.clear();
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                    }

                    // The parent refresh is reported as successful only for status 200.
                    parentRefreshLayout.finishRefresh(response.status == 200);
                    // On a non-200 response the previous rows stay, so the layout may remain
                    // visible.
                    detail_layout.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                    //默认view显示控制
                    default_view.setViewStatus(detail_layout.isShown() || big_order_chart_layout.isShown() || listModles.size() > 0 ? DefaultView.HIDE_VIEW : DefaultView.NORMAL_NO_DATA_REFRESH);

                    dissmissLoading();
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dissmissLoading();
                parentRefreshLayout.finishRefresh(false);
            }
        };

        // exchange_id and coinquote_id go in the params; coinbase_id and from_type are passed to
        // the request method separately.
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        SingleCurrencyRequest.getInstance().getDetail(((BaseAcyivity) context), params, callback, coinbase_id, mActivity.from_type);
    }

    /**
     * Requests the big-order chart data; on status 200 it feeds the chart and shows its layout
     * only when the values are non-empty. Other statuses change nothing.
     */
    private void getBigSingleData() {

        DialogCallback callback = new DialogCallback<BaseResponse<BigSingleModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BigSingleModle> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status == 200) {
                        bigView.setData(baseResponse.data);

                        big_order_chart_layout.setVisibility(baseResponse.data.getValues().size() > 0 ? View.VISIBLE : View.GONE);

                        //默认view显示控制
                        default_view.setViewStatus(detail_layout.isShown() || big_order_chart_layout.isShown() || listModles.size() > 0 ? DefaultView.HIDE_VIEW : DefaultView.NORMAL_NO_DATA_REFRESH);

                    }
                } catch (Exception ex) {
                    L.e(ex.toString());
                }

            }
        };

        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        // "t" set to "chart" is what separates this call from the list call, which uses the same
        // request method.
        params.put("t", "chart");


        SingleCurrencyRequest.getInstance().getBigSingleData(((BaseAcyivity) context), params, callback, coinbase_id, mActivity.from_type);
    }

    /**
     * Loads one page of the big-order list for the current index, and is also the load-more
     * handler set up in init.
     */
    private void getBigSingleListData() {

        DialogCallback callback = new DialogCallback<BaseResponse<List<BigSingleModle.ListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<BigSingleModle.ListModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // A first page clears the old rows, ends the parent refresh, clears the
                        // no-more-data flag and turns load-more on, and the list layout shows only
                        // if this page has rows.
                        if (index == 1) {
                            listModles.clear();
                            parentRefreshLayout.finishRefresh();
                            child_refreshLayout.setNoMoreData(false);
                            big_order_list_layout.setVisibility(response.data.size() > 0 ? View.VISIBLE : View.GONE);
                            child_refreshLayout.setEnableLoadMore(true);
                        }
                        listModles.addAll(response.data);
                        bigAdapter.notifyDataSetChanged();

                        // An empty page marks the end of the data; a non-empty one advances index.
                        // For example, a first page of 15 rows sets index to 2, so the next load
                        // asks for page 2.
                        if (response.data.size() == 0) {
                            child_refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            child_refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // On a non-200 status both refresh layouts finish as failed and index is
                        // unchanged, so the next load retries the same page.
                        child_refreshLayout.finishLoadMore(false);
                        parentRefreshLayout.finishRefresh(false);
                        showToast(response.message);
                    }
                    //默认view显示控制
                    default_view.setViewStatus(detail_layout.isShown() || big_order_chart_layout.isShown() || listModles.size() > 0 ? DefaultView.HIDE_VIEW : DefaultView.NORMAL_NO_DATA_REFRESH);

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                child_refreshLayout.finishLoadMore(false);
                parentRefreshLayout.finishRefresh(false);
            }
        };

        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        params.put("page", index);
        // Each page asks for 15 rows.
        params.put("per-page", 15);

        // Later pages also send the ts of the last loaded row as a cursor. index only exceeds 1
        // after a non-empty page, so listModles has at least one row here.
        if (index > 1) {
            params.put("last_ts", listModles.get(listModles.size() - 1).getTs().longValue());
        }


        SingleCurrencyRequest.getInstance().getBigSingleData(((BaseAcyivity) context), params, callback, coinbase_id, mActivity.from_type);
    }


    /**
     * Receives app events on the main thread: a refresh request from the activity, and a websocket
     * (re)connect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }

        // Refreshes before the first load are ignored; isFirstLoad is inherited from BaseFragment.
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            if (!isFirstLoad) {
                // The socket is moved only in trade mode, while visible, and when the quote id has
                // changed. The unsubscribe must run before coinquote_id is updated, because
                // onSubSocket builds its parameter from the field.
                boolean resub = mActivity.isTrade && isVisibleToUser() && !TextUtils.equals(coinquote_id, mActivity.coinquote_id);
                if (resub) {
                    onSubSocket();
                }
                coinquote_id = mActivity.coinquote_id;
                if (resub) {
                    sendSocket();
                }
                // Paging restarts so that the list call below clears the old rows.
                index = 1;

                if (!mActivity.isTrade) {
                    getDetails();
                }

                // Unlike initData, a refresh reloads the chart and list for any from_type.
                getBigSingleData();
                getBigSingleListData();
            }
        } else if ("socket_connect_sucess".equals(event.getMessage())) {
            if (mActivity.isTrade) {
                sendSocket();
            }
        }
    }

    @Override
    public void showLoading() {
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the progress bar unless it is already GONE.
     */
    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!isFirstLoad) {
            dissmissLoading();
        }

        if (mActivity.isTrade) {
            sendSocket();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (mActivity != null && mActivity.isTrade) {
            onSubSocket();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity.isTrade) {
            onSubSocket();
        }
    }

    private void sendSocket() {
        // The parameter is "coinbase:coinquote:exchange"; with ids 1, 2 and 3 it is "1:2:3". It
        // must match the one sent by onSubSocket.
        String param = coinbase_id + ":" + coinquote_id + ":" + exchange_id;
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.sub(), param, wsCallbackTradeDetail);
    }

    /**
     * Unsubscribes with the same parameter format and callback as sendSocket, so it must run while
     * the ids still hold the subscribed values.
     */
    public void onSubSocket() {
        String param = coinbase_id + ":" + coinquote_id + ":" + exchange_id;
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.unSub(), param, wsCallbackTradeDetail);
    }
}
