/*
 * Shows the open orders that the user's stored key has on one exchange for the cached trading
 * pair, and lets each row cancel its order. initData loads the cached pair, picks the matching key
 * and starts getCurrentOrders. For exchanges 5, 6 and 9, getTimeMillis first fetches the server
 * time and then continues into getCurrentOrder; other exchanges call getCurrentOrder directly.
 * getCurrentOrder builds signed parameters for the exchange and merges each response into
 * orderModles, the list the adapter draws, and requestNum tracks the two responses that exchange 9
 * returns. A row click stores orderId and goes through the same time-then-request path to
 * submitCancels, which removes that row on success.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.event.CurrentCommissionEvent;
import com.qm.bitdata.pro.business.polymerization.adapter.TradeOrderAdapter;
import com.qm.bitdata.pro.business.polymerization.event.AllTvEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * orderModles is the adapter's backing list, so each change to it here is followed by
 * notifyDataSetChanged. Event is called on the main thread for every CurrentCommissionEvent once
 * initView has registered the fragment.
 */
public class CurrentCommissionFragment extends BaseFragment {

    private DefaultView default_view;
    private TextView null_tv;
    private RecyclerView commission_rv;

    /**
     * The cached pair is read again before each list request and each key lookup, so a pair
     * changed elsewhere is used from the next refresh.
     */
    private TradeBaseInfo baseInfo;
    private View mView;

    /**
     * Key used for every request; null means no key matches the pair's exchange, and
     * getCurrentOrder then shows the empty state.
     */
    public KeyInfo currentKeyInfo;
    public TradeOrderAdapter orderAdapter;
    /**
     * This one list instance is shared with orderAdapter and is changed in place for the
     * fragment's life, never replaced.
     */
    public List<TradeOrderModle> orderModles;
    private String orderId; //取消订单用到的id
    private int orderPosition; //取消订单点击那行的position
    /**
     * Server time from the last successful getTimeMillis call; for exchanges 5, 6 and 9,
     * submitCancels signs with it, so it must be fetched right before each cancel.
     */
    String timeMillis;
    /**
     * Both onSuccess and onError increment it, so a failed response still counts toward its round.
     */
    private int requestNum = 0;//记录订单请求次数，交易所9同时请求submitted和partial_filled两种状态，用来判断
    /**
     * Holds keyInfoList, which setCurrentKeyInfo scans.
     */
    public App mApp;
    //密钥
    private String mSecret = "";
    //key
    private String mAccess = "";
    //Exchange_id
    private String mExchangeId = "";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_current_commission, null);
        // The check stops a recreated view from registering a second time, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // setCurrentKeyInfo reads keyInfoList from mApp, so key lookup depends on this having run
        // before initData.
        mApp = (App) context.getApplicationContext();
        return mView;
    }

    @Override
    protected void initData() {
        default_view = view.findViewById(R.id.default_view);
        null_tv =  view.findViewById(R.id.null_tv);
        commission_rv = view.findViewById(R.id.commission_rv);
        commission_rv.setNestedScrollingEnabled(false);
        commission_rv.setHasFixedSize(true);
        commission_rv.setNestedScrollingEnabled(false);
        // The layout manager refuses vertical scrolling, so the list never scrolls itself; with
        // nested scrolling off as well, drags are left to the view around it.
        commission_rv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The key lookup matches against baseInfo, so it is loaded first. The "currentKeyInfo"
        // argument, when present, replaces whatever it found.
        baseInfo = CacheUtil.getTradeBaseInfo(context);
        setCurrentKeyInfo();

        if (getArguments() != null) {
            String argument = getArguments().getString("currentKeyInfo");
            currentKeyInfo = GsonConvertUtil.fromJson(argument, KeyInfo.class);
        }

        orderModles = new ArrayList<>();
        // The adapter gets the same list object, which is why the callbacks below change
        // orderModles rather than assign a new list.
        orderAdapter = new TradeOrderAdapter(orderModles, context);
        commission_rv.setAdapter(orderAdapter);

        getCurrentOrders();
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes orderModles directly because the adapter draws its rows from
                // this same list.
                if (orderModles != null && orderModles.get(position) != null) {
                    // The id is kept as text because submitCancels sends it and matches rows
                    // against it as a string.
                    orderId = orderModles.get(position).getId() + "";
                    orderPosition = position;
                    submitCancel();
                }
            }
        });
    }
    //-----------当前委托------------
    protected void getCurrentOrders() {
        // Each refresh restarts the response count. Event() restarts it too, on the first event
        // after the last round's responses are in.
        requestNum = 0;
        // Exchanges 5, 6 and 9 must fetch the server time first, and the order request then runs
        // from getTimeMillis' callback. Exchange 9 starts two such chains, one per state, and
        // their two responses share the requestNum count.
        if (isNeedTimeMills()) {
            getTimeMillis(1, "submitted");
            if (currentKeyInfo.getExchange_id().equals("9")) {
                getTimeMillis(1, "partial_filled");
            }
        } else {
            // Empty state and time are fine here: only exchange 9 reads states, only 5, 6 and 9
            // read time, and the timestamp falls back to System.currentTimeMillis().
            getCurrentOrder("", "");
        }
    }

    /**
     * Requests the current key's open orders for the cached pair. Only exchange 9 reads states,
     * and only the signing for 5, 6 and 9 reads time.
     */
    protected void getCurrentOrder(final String states, String time) {
        // With no key, no request is sent: the list is emptied, the empty view with refresh is
        // shown, and AllTvEvent(false) tells listeners there are no orders.
        if (currentKeyInfo == null || TextUtils.isEmpty(currentKeyInfo.getExchange_id())) {
            orderModles.clear();
            orderAdapter.notifyDataSetChanged();
            default_view.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
            commission_rv.setVisibility(View.GONE);
            EventBus.getDefault().post(new AllTvEvent(false));
            return;
        }
        commission_rv.setVisibility(View.VISIBLE);
        // Read again so the adapter's coin names and the request parameters match the current
        // pair.
        baseInfo = CacheUtil.getTradeBaseInfo(context);
        orderAdapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        DialogCallback<BaseResponse<List<TradeOrderModle>>> callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> tradeOrderModleList, Call call, Response response) {
                try {
                    // setCurrentKeyInfo can clear the key while the request is in flight; such a
                    // response is ignored and is not counted.
                    if (currentKeyInfo == null || TextUtils.isEmpty(currentKeyInfo.getExchange_id())) {
                        return;
                    }
                    String exchangeId = currentKeyInfo.getExchange_id();
                    requestNum++;

                    if (tradeOrderModleList.status != 200) {
                        // Code 20106 logs the user out and opens the login screen, but only while
                        // this fragment is visible to the user, so hidden instances do not each
                        // open it.
                        if (tradeOrderModleList.code == 20106 && isVisible && isVisibleToUser()) {
                            EventBus.getDefault().post(new MessageEvent("login_out"));
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                        }
                        return;
                    }
                    // For exchange 9 the submitted and partial_filled lists arrive as two
                    // responses. The first response always replaces the list and the second one
                    // appends to it. A later partial_filled response appends, and any other state
                    // replaces it.
                    if (requestNum == 1 || !states.equals("partial_filled") && !(requestNum == 2 && exchangeId.equals("9"))) {
                        orderModles.clear();
                    }
                    // Only the first two responses of a round are added. A partial_filled response
                    // counted third or later (a new round began before the last one's replies were
                    // all in) is dropped, so it cannot stack duplicates.
                    if (requestNum <= 2 || !states.equals("partial_filled")) {
                        orderModles.addAll(tradeOrderModleList.data);
                    }
                    // Listeners hear AllTvEvent(true) only for a non-empty list; an empty result
                    // posts nothing here.
                    if (orderModles.size() > 0) {
                        EventBus.getDefault().post(new AllTvEvent(true));
                    }
                    orderAdapter.notifyDataSetChanged();

                    // After the first of exchange 9's two responses, the empty-view update is
                    // skipped so that "no data" does not flash before the second half arrives.
                    if (requestNum == 1 && exchangeId.equals("9")) {
                        return;
                    }
                    default_view.setViewStatus(orderModles.size() == 0 ? DefaultView.NORMAL_NO_DATA_REFRESH : DefaultView.HIDE_VIEW);

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Counting the error keeps exchange 9's round total correct, so the next refresh
                // can still recognise that the round is over.
                requestNum++;
                default_view.setViewStatus(orderModles.size() == 0 ? DefaultView.NORMAL_NO_DATA_REFRESH : DefaultView.HIDE_VIEW);
            }
        };

        HttpParams httpParams = new HttpParams();
        Map params = new HashMap();
        // mExchangeId outlives this call: Event reads it to learn which exchange the last round
        // went to.
        if (currentKeyInfo != null) {
            mSecret = currentKeyInfo.getSecret_key();
            mAccess = currentKeyInfo.getAccess_key();
            mExchangeId = currentKeyInfo.getExchange_id();
        }

        String param = null;
        // Each branch writes the pair in the form that exchange expects (joined lowercase, dash,
        // underscore or uppercase) and signs or encodes it with that exchange's RequestUtil
        // helper; the result is sent under "params".
        if (mExchangeId.equals("4")) {
            params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            params.put("account_id", currentKeyInfo.getAccount_id());
            params.put("types", "buy-market,sell-market,buy-limit,sell-limit");
            params.put("start-date", baseInfo.getConfig().getStart_date());
            params.put("end-date", baseInfo.getConfig().getEnd_date());
            params.put("states", "submitted,partial-filled");
            params.put("size", "5");
            param = RequestUtil.getNormalparams(mAccess, mSecret, "GET", "api.huobi.pro", "/v1/order/orders", params);

        } else if (mExchangeId.equals("5")) {
            params.put("instrument_id", baseInfo.getCoinbase_name().toLowerCase() + "-" + baseInfo.getCoinquote_name().toLowerCase());
            params.put("limit", "5");
            // The signature is computed over the raw map before it is encoded, and it travels with
            // the passphrase as separate fields.
            String sign = RequestUtil.getOkexSign(mSecret, time, "GET", "/api/spot/v3/orders_pending", params);
            param = RequestUtil.getOkexParams(params);
            httpParams.put("sign", sign);
            httpParams.put("passphrase", currentKeyInfo.getPassphrase());
        } else if (mExchangeId.equals("6")) {
            params.put("symbol", baseInfo.getCoinbase_name().toUpperCase() + baseInfo.getCoinquote_name().toUpperCase());
            param = RequestUtil.getBianceparams(mSecret, time, params);
        } else if (mExchangeId.equals("10")) {
            params.put("currencyPair", baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());
            param = RequestUtil.getGateparams(params);
            String sign = RequestUtil.getGateSign(mSecret, params);
            httpParams.put("sign", sign);
        } else if (mExchangeId.equals("9")) {
            params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            params.put("size", "5");
            params.put("states", states);
            String sign = RequestUtil.getFcoinSign(mSecret, time, "GET", "orders", params);
            param = RequestUtil.getFcoinparams(params, time);
            httpParams.put("sign", sign);

        } else if (mExchangeId.equals("43")) {
            // This exchange is addressed by the pair's numeric id rather than by coin names.
            params.put("contractId", baseInfo.getExchange_coinpair_id() + "");
            param = RequestUtil.getBitAssetParams(mAccess, mSecret, params);

        } else if ("67".equals(mExchangeId)) {
            params.put("api_key", mAccess);
            params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            param = RequestUtil.getDcoinParams(mAccess, mSecret, params);

        } else if ("12".equals(mExchangeId)) {
            params.put("api_key", mAccess);
            params.put("current_page", "1");
            params.put("page_length", "15");
            params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());
            param = RequestUtil.getLbankParams(mAccess, mSecret, params);

        } else if ("27".equals(mExchangeId)) {
            // This exchange takes a command map: "cmd" names the operation and "body" holds its
            // query fields.
            Map<String, Object> maps = new HashMap<>();
            maps.put("cmd", "orderpending/orderPendingList");
            Map<String, Object> params1 = new HashMap<>();
            params1.put("account_type", 0);
            params1.put("order_type", "2");
            params1.put("page", 1);
            params1.put("size", 15);

            params1.put("coin_symbol", baseInfo.getCoinbase_name().toLowerCase());
            params1.put("currency_symbol", baseInfo.getCoinquote_name().toLowerCase());
            maps.put("body", params1);
            param = RequestUtil.getBiboxParams(mAccess, mSecret, maps);


        } else {
            // Any exchange id without its own branch uses this request, sent to the host that
            // RequestUtil.getHost returns for that id.
            params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            params.put("types", "buy-market,sell-market,buy-limit,sell-limit");
            params.put("start-date", baseInfo.getConfig().getStart_date());
            params.put("end-date", baseInfo.getConfig().getEnd_date());
            params.put("states", "submitted,partial-filled");
            param = RequestUtil.getBiBeiparams(mAccess, mSecret, "GET", RequestUtil.getHost(mExchangeId), params);

        }
        httpParams.put("params", param);
        // Exchanges that sign with the server time send that same time as the timestamp; the rest
        // send the local clock in milliseconds.
        httpParams.put("timestamp", isNeedTimeMills() ? time : System.currentTimeMillis() + "");
        httpParams.put("account_id", currentKeyInfo.getAccount_id());
        httpParams.put("action", "1");
        // The cast requires the hosting activity to extend BaseAcyivity.
        PolymerizationRequest.getInstance().getCurrentOrders((BaseAcyivity) context, httpParams, callback, mExchangeId);
    }

    /**
     * 提交撤单
     */
    protected void submitCancel() {
        ((BaseAcyivity) context).showLoading();
        // showLoading is paired with dismissLoading in submitCancels' onAfter, or in getTimeMillis
        // when the time request's status is not 200.
        if (isNeedTimeMills()) {
            getTimeMillis(2, "");
        } else {
            submitCancels();
        }
    }

    /**
     * Fetches the exchange's server time into timeMillis. type 1 then loads the list for states,
     * type 2 sends the cancel, and any other type only stores the time.
     */
    private void getTimeMillis(int type, String states) {
        DialogCallback<BaseResponse<BaseChildModle>> callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> tradeOrderModle, Call call, Response response) {
                try {
                    if (tradeOrderModle.status != 200) {
                        ((BaseAcyivity) context).dismissLoading();
                        return;
                    }
                    // Exchange 5 uses the display form of the server time, and the other exchanges
                    // use the numeric value turned into text.
                    if (currentKeyInfo != null && "5".equals(currentKeyInfo.getExchange_id())) {
                        timeMillis = tradeOrderModle.data.getServerTime_view();
                    } else {
                        timeMillis = tradeOrderModle.data.getServerTime() + "";
                    }
                    if (type == 1) {
                        getCurrentOrder(states, timeMillis);
                    } else if (type == 2) {
                        submitCancels();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // No parameters are sent; the exchange id picks which server's time is fetched.
        PositionRequest.getInstance().getTimeMillis((BaseAcyivity) context, null, callback, currentKeyInfo.getExchange_id());
    }

    /**
     * 提交撤单
     */
    protected void submitCancels() {
        // Cancels the order in orderId. For exchanges 5, 6 and 9 it needs the timeMillis fetched
        // just before by getTimeMillis.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> tradeOrderModle, Call call, Response response) {
                try {
                    if (tradeOrderModle.status != 200) {
                        // Unlike the list request, this check only needs isVisible before logging
                        // out.
                        if (tradeOrderModle.code == 20106 && isVisible) {
                            EventBus.getDefault().post(new MessageEvent("login_out"));
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                            return;
                        }
                    } else {
                        // Removes the row whose id matches the orderId set by the row click that
                        // started this cancel.
                        for (int i = 0; i < orderModles.size(); i++) {
                            // Matching by id rather than orderPosition still finds the right row
                            // if a refresh has changed the list between the click and this
                            // response.
                            if (orderId.equals(orderModles.get(i).getId() + "")) {
                                orderModles.remove(i);
                                break;
                            }
                        }
                        orderAdapter.notifyDataSetChanged();
                        // The success message tells other listeners that an order was cancelled.
                        EventBus.getDefault().post(new MessageEvent("cancle_order_success"));
                    }
                    // The server's message is shown as a toast whether the cancel worked or
                    // failed, except on the 20106 logout path, which returns first.
                    showToast(tradeOrderModle.message);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            // onAfter runs after success or error, so the loading shown by submitCancel is always
            // dismissed.
            @Override
            public void onAfter(BaseResponse<Object> result, Exception e) {
                super.onAfter(result, e);
                ((BaseAcyivity) context).dismissLoading();
            }
        };

        HttpParams httpParams = new HttpParams();
        Map params = new HashMap();
        String secret_key = currentKeyInfo.getSecret_key();
        String apikey = currentKeyInfo.getAccess_key();
        String exchange_id = currentKeyInfo.getExchange_id();
        String param;

        // Exchange 4 signs an empty map; the order id reaches the server only through the "ids"
        // field added below.
        if (exchange_id.equals("4")) {
            param = RequestUtil.getNormalparams(apikey, secret_key, "POST", "api.huobi.pro", "/v1/order/orders/batchcancel", params);
        } else if (exchange_id.equals("5")) {
            params.put("order_id", orderId);
            params.put("instrument_id", (baseInfo.getCoinbase_name() + "-" + baseInfo.getCoinquote_name()).toLowerCase());
            // The order id is part of the signed path as well as the body.
            String sign = RequestUtil.getOkexSign(secret_key, timeMillis, "POST", "/api/spot/v3/cancel_orders/" + orderId, params);
            param = RequestUtil.getOkexParams(params);
            httpParams.put("sign", sign);
            httpParams.put("coinpair_id", (baseInfo.getCoinbase_name() + "-" + baseInfo.getCoinquote_name()).toLowerCase());
            httpParams.put("passphrase", currentKeyInfo.getPassphrase());
        } else if (exchange_id.equals("6")) {
            params.put("symbol", baseInfo.getCoinbase_name().toUpperCase() + baseInfo.getCoinquote_name().toUpperCase());
            params.put("orderId", orderId);
            param = RequestUtil.getBianceparams(secret_key, timeMillis, params);
        } else if (exchange_id.equals("10")) {
            params.put("orderNumber", orderId);
            params.put("currencyPair", baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());
            param = RequestUtil.getGateparams(params);
            String sign = RequestUtil.getGateSign(secret_key, params);
            httpParams.put("sign", sign);

        } else if (exchange_id.equals("9")) {
            // Here the order id goes only in the signed path, and the params map stays empty.
            String sign = RequestUtil.getFcoinSign(secret_key, timeMillis, "POST", "orders/" + orderId + "/submit-cancel", params);
            param = RequestUtil.getFcoinparams(params, timeMillis);
            httpParams.put("sign", sign);

        } else if (exchange_id.equals("43")) {
            params.put("orderId", orderId);
            param = RequestUtil.getBitAssetParams(apikey, secret_key, params);
            httpParams.put("coinpair_id", baseInfo.getExchange_coinpair_id() + "");

        } else if ("67".equals(exchange_id)) {
            params.put("order_id", orderId);
            params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            params.put("api_key", apikey);
            param = RequestUtil.getDcoinParams(apikey, secret_key, params);

        } else if ("12".equals(exchange_id)) {
            params.put("api_key", apikey);
            params.put("order_id", orderId);
            params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());
            param = RequestUtil.getLbankParams(apikey, secret_key, params);

        } else if ("27".equals(exchange_id)) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("cmd", "orderpending/cancelTrade");
            Map<String, Object> params1 = new HashMap<>();
            params1.put("orders_id", orderId);
            maps.put("body", params1);
            param = RequestUtil.getBiboxParams(mAccess, mSecret, maps);

        } else {
            param = RequestUtil.getBiBeiparams(apikey, secret_key, "POST", RequestUtil.getHost(exchange_id), params);
        }

        httpParams.put("params", param);
        httpParams.put("ids", orderId);
        // The timestamp must be the same value used to sign above, which is why exchanges 5, 6 and
        // 9 reuse timeMillis.
        httpParams.put("timestamp", isNeedTimeMills() ? timeMillis : System.currentTimeMillis() + "");
        httpParams.put("account_id", currentKeyInfo.getAccount_id());
        PolymerizationRequest.getInstance().submitCancel((BaseAcyivity) context, httpParams, callback, exchange_id);
    }

    /**
     * Picks the first stored key whose exchange id equals the pair's exchange id as text, for
     * example a key with "6" for a pair on exchange 6. It leaves null when there is no App, no key
     * list, no cached pair or no match.
     */
    private void setCurrentKeyInfo() {
        currentKeyInfo = null;
        if (mApp != null && mApp.keyInfoList != null) {
            for (int i = 0; i < mApp.keyInfoList.size(); i++) {
                if (mApp.keyInfoList.get(i) != null && baseInfo != null && mApp.keyInfoList.get(i).getExchange_id().equals(baseInfo.getExchange_id() + "")) {
                    currentKeyInfo = mApp.getKeyInfoList().get(i);
                    return;
                }
            }
        }
    }

    //订阅方法,当收到事件的时候会执行这个方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrentCommissionEvent event) {
        // Rereads the pair and key before loading, so the refresh follows the latest selection.
        if (event == null) {
            return;
        }
        baseInfo = CacheUtil.getTradeBaseInfo(context);
        setCurrentKeyInfo();
        // The state and time come from the event, so any server-time fetch is the sender's job
        // here. The last round is over once its responses are in: two when it went to exchange 9
        // (mExchangeId is the exchange of the last request), one elsewhere. The next event then
        // begins a round and the count restarts, so exchange 9's two responses count 1 and 2
        // whichever of its two events (each sent when its server time arrives) comes first.
        if (requestNum >= 2 || !"9".equals(mExchangeId)) requestNum = 0;
        getCurrentOrder(event.getState(), event.getTime());
    }

    /**
     * True only for exchanges 5, 6 and 9, whose requests are signed with the exchange's server
     * time; without a key, no time is fetched.
     */
    private boolean isNeedTimeMills() {
        if (currentKeyInfo != null) {
            String exchangeId = currentKeyInfo.getExchange_id();
            return exchangeId.equals("6") || exchangeId.equals("9") || exchangeId.equals("5");
        } else {
            return false;
        }
    }

    /**
     * Call only after initData has created orderAdapter; the next list request overwrites these
     * names with the cached pair's names.
     */
    public void setName(String buy, String sell) {
        orderAdapter.setName(buy, sell);
    }


}
