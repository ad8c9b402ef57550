/*
 * Shows the order history for the trading pair cached by CacheUtil as TradeBaseInfo, fetched with
 * the API key that App holds for that pair's exchange. initData and both EventBus handlers first
 * resolve the key with setCurrentKeyInfo and then start a load. Exchange id 43 first fetches order
 * ids through getExchangeOrderIds, ids 5, 6 and 9 first fetch a server time through getTimeMillis,
 * and every other id goes straight to getCurrentOrder, which builds that exchange's signed
 * parameters and sends one request. Responses fill orderModles, the list the adapter renders, and
 * post ReceiveAwardTvEvent with true when orders exist and false when the list is empty.
 * requestNum, reset at the start of each load, counts finished requests so that exchange 9's two
 * requests are merged before they are shown.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.event.CurrentCommissionEvent;
import com.qm.bitdata.pro.business.polymerization.adapter.HistoryDealAdapter;
import com.qm.bitdata.pro.business.polymerization.event.ReceiveAwardTvEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every request call casts context to BaseAcyivity, so the hosting context must be one.
 */
public class MiningRewardFragment extends BaseFragment {
    private View mView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;

    /**
     * Key for the exchange of the cached pair, or null when App holds none for it; null makes
     * getCurrentOrder show the empty state without sending a request.
     */
    public KeyInfo currentKeyInfo;
    public App mApp;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<TradeOrderModle> orderModles;
    private HistoryDealAdapter adapter;
    private DefaultView defaultView;
    public TradeBaseInfo baseInfo;
    /**
     * Server time text from getTimeMillis, used both in the signature and as the timestamp for
     * exchange ids 5, 6 and 9; it is set just before getCurrentOrder reads it.
     */
    String timeMillis;
    /**
     * Number of finished requests in the current load, whether they succeeded, failed or errored.
     * Only a response that sees the value 1 clears the list, and for exchange 9 that first
     * response is held back until the second one arrives.
     */
    private int requestNum;
    /**
     * Order ids for exchange 43, filled by getExchangeOrderIds and joined into the ids request
     * field.
     */
    private List<String> ids;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mining_reward, null);
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mApp = (App) (context.getApplicationContext());
        return mView;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            currentKeyInfo = GsonConvertUtil.fromJson(getArguments().getString("currentKeyInfo"), KeyInfo.class);
        }
        // The key read from the arguments is replaced at once, because setCurrentKeyInfo clears
        // the field and looks the key up again in App.
        setCurrentKeyInfo();

        recyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        defaultView = (DefaultView)mView.findViewById(R.id.default_view);
        orderModles = new ArrayList<>();
        ids = new ArrayList<>();
        // The adapter receives the exchange id as text, or an empty string when no key matched.
        adapter = new HistoryDealAdapter(orderModles, context, currentKeyInfo!=null ? (currentKeyInfo.getExchange_id()+"") : "");
        // Vertical scrolling is turned off on the list's own layout manager.
        recyclerview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerview.setAdapter(adapter);

        // Exchange 43 needs the order ids first, so its order request is sent from the ids
        // callback.
        if(currentKeyInfo!=null && "43".equals(currentKeyInfo.getExchange_id())){
            getExchangeOrderIds();
        } else {
            getCurrentOrders();
        }
        // The list was just created and is filled only in response callbacks, so this posts
        // whatever it holds now; each finished order response posts the flag again.
        if (orderModles.size() == 0) {
            EventBus.getDefault().post(new ReceiveAwardTvEvent(false));
        } else {
            EventBus.getDefault().post(new ReceiveAwardTvEvent(true));
        }

    }

    protected void getCurrentOrders() {
        // Resetting the counter marks the start of a new load for the response callbacks.
        requestNum = 0;
        // Exchanges 5, 6 and 9 sign with the server time, so their order request is sent from the
        // getTimeMillis callback instead of from here.
        if (isNeedTimeMills()) {
            getTimeMillis("filled");
            // Exchange 9 runs two loads, one per order state, each with its own time request.
            // Clearing here keeps old rows out even when the response that finishes first fails,
            // since only a response that sees a count of 1 clears the list.
            if ("9".equals(currentKeyInfo.getExchange_id())) {
                orderModles.clear();
                adapter.notifyDataSetChanged();
                getTimeMillis("partial_canceled");
            }
            return;
        }
        getCurrentOrder("");
    }

    private boolean isNeedTimeMills(){
        if(currentKeyInfo!=null) {
            String exchangeId = currentKeyInfo.getExchange_id();
            return (exchangeId.equals("6") || exchangeId.equals("9") || exchangeId.equals("5"));
        }
        return false;
    }

    protected void getCurrentOrder(final String states) {
        // baseInfo is reread from the cache on every request, and the adapter gets the base and
        // quote names for display.
        baseInfo = CacheUtil.getTradeBaseInfo(context);
        if (adapter != null && baseInfo != null) {
            adapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        }
        DialogCallback callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> response, Call call, Response response2) {
                try {
                    String exchangeId = currentKeyInfo.getExchange_id();
                    // Counted before the status check, so a non-200 reply also advances the count.
                    requestNum++;
                    if (response.status == 200) {
                        // Only the first response of a load clears the list and later ones append,
                        // so exchange 9's two state lists end up merged.
                        if(requestNum==1){
                            orderModles.clear();
                        }
                        orderModles.addAll(response.data);
                        // For exchange 9 the first response only stores its rows and returns,
                        // leaving display, sorting and the event to the second. Trace: filled
                        // arrives (count 1) and is stored; partial_canceled arrives (count 2), is
                        // appended, sorted and shown.
                        if(requestNum==1 && "9".equals(exchangeId)){
                            return;
                        }
                        defaultView.setFastStatus(true, orderModles.size());
                        refreshLayout.finishRefresh(true);
                        // Merged rows are ordered newest first by getTs, so a row with ts 200
                        // comes before one with ts 100.
                        if(exchangeId.equals("9")){
                            Collections.sort(orderModles, new Comparator<TradeOrderModle>() {
                                @Override
                                public int compare(TradeOrderModle o1, TradeOrderModle o2) {
                                    if(o1.getTs()==o2.getTs()){
                                        return 0;
                                    }
                                    return o1.getTs()>o2.getTs() ? -1 : 1;
                                }
                            });
                        }
                        if (orderModles.size() == 0) {
                            EventBus.getDefault().post(new ReceiveAwardTvEvent(false));
                        } else {
                            EventBus.getDefault().post(new ReceiveAwardTvEvent(true));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishRefresh(false);
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, such as a null data list in addAll,
                    // ends the refresh as failed and shows the empty view only when nothing is
                    // loaded.
                    L.e(e.toString());
                    refreshLayout.finishRefresh(false);
                    defaultView.setViewStatus(orderModles.size() == 0 ? DefaultView.NORMAL_NO_DATA_REFRESH : DefaultView.HIDE_VIEW);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors count too, so for exchange 9 the other response is not mistaken for the
                // first one and held back.
                requestNum++;
                refreshLayout.finishRefresh(false);
                defaultView.setViewStatus(orderModles.size() == 0 ? DefaultView.NORMAL_NO_DATA_REFRESH : DefaultView.HIDE_VIEW);
            }
        };
        HttpParams params = new HttpParams();
        Map map = new HashMap<>();
        String params_result;
        // With no key there is nothing to sign: the list is emptied, the empty view is shown and
        // no request is sent. The callback built above stays unused in that case.
        if (currentKeyInfo == null) {
            orderModles.clear();
            adapter.notifyDataSetChanged();
            defaultView.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
            recyclerview.setVisibility(View.GONE);
            return;
        }
        recyclerview.setVisibility(View.VISIBLE);
        String exchangeId = currentKeyInfo.getExchange_id();
        String secretKey = currentKeyInfo.getSecret_key();
        String accessKey = currentKeyInfo.getAccess_key();
        // Exchange 4 asks for filled, canceled and partial-canceled orders within the configured
        // date range and page size, signed by RequestUtil for that host and path.
        if (currentKeyInfo.getExchange_id().equals("4")) {
            map.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            //订单的输入类型。可能值: buy-market, sell-market, buy-limit, sell-limit
            map.put("types", "buy-market,sell-market,buy-limit,sell-limit");
            map.put("start-date", baseInfo.getConfig().getStart_date());
            map.put("end-date", baseInfo.getConfig().getEnd_date());
            map.put("states", "filled,canceled,partial-canceled");
            map.put("size", baseInfo.getConfig().getSize() + "");
            params_result = RequestUtil.getNormalparams(accessKey, secretKey, "GET", "api.huobi.pro", "/v1/order/orders", map);
        } else if (exchangeId.equals("5")) {
            map.put("status", "filled");
            map.put("instrument_id", baseInfo.getCoinbase_name().toLowerCase() + "-" + baseInfo.getCoinquote_name().toLowerCase());
            map.put("limit", "100");
            String sign = RequestUtil.getOkexSign(secretKey, timeMillis, "GET", "/api/spot/v3/orders", map);
            params_result = RequestUtil.getOkexParams(map);
            params.put("sign", sign);
            params.put("passphrase", currentKeyInfo.getPassphrase());
            params.put("account_id", currentKeyInfo.getAccount_id());
            params.put("action", "2");
        } else if (exchangeId.equals("6")) {
            map.put("symbol", baseInfo.getCoinbase_name().toUpperCase() + baseInfo.getCoinquote_name().toUpperCase());
            params_result = RequestUtil.getBianceparams(secretKey, timeMillis, map);
            params.put("action", "2");
            params.put("account_id", currentKeyInfo.getAccount_id());
        } else if (exchangeId.equals("10")) {
            map.put("currencyPair", baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());
            params_result = RequestUtil.getGateparams(map);
            String sign = RequestUtil.getGateSign(secretKey, map);
            params.put("sign", sign);
            params.put("account_id", currentKeyInfo.getAccount_id());
        } else if (exchangeId.equals("9")) {
            map.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            map.put("states", states);
            String sign = RequestUtil.getFcoinSign(secretKey, timeMillis, "GET", "orders", map);
            params_result = RequestUtil.getFcoinparams(map, timeMillis);
            params.put("sign", sign);
            params.put("account_id", currentKeyInfo.getAccount_id());
        } else if(exchangeId.equals("43")) {
            params_result = RequestUtil.getBitAssetParams(accessKey, secretKey, map);
            String strIds = "";
            for (int i=0; i<ids.size(); i++) {
                strIds += ids.get(i);
                if (i != ids.size()-1) {
                    strIds += ",";
                }
            }
            params.put("ids", strIds);
        }
        else if ("67".equals(exchangeId)) {
            map.put("api_key", accessKey);
            map.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            params_result = RequestUtil.getDcoinParams(accessKey, secretKey, map);
            params.put("account_id", currentKeyInfo.getAccount_id());
        } else if ("12".equals(exchangeId)) {
            map.put("api_key", accessKey);
            map.put("current_page", "1");
            map.put("page_length", "200");
            map.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());
            params_result = RequestUtil.getLbankParams(accessKey, secretKey, map);
        } else if ("27".equals(exchangeId)) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("cmd", "orderpending/pendingHistoryList");
            Map<String, Object> body = new HashMap<>();
            body.put("account_type", 0);
            body.put("page", 1);
            body.put("size", 200);
            parameters.put("body", body);
            params_result = RequestUtil.getBiboxParams(accessKey, secretKey, parameters);
            map.put("params", params_result);
        } else {
            map.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            //订单的输入类型。可能值: buy-market, sell-market, buy-limit, sell-limit
            map.put("types", "buy-market,sell-market,buy-limit,sell-limit");
            map.put("start-date", baseInfo.getConfig().getStart_date());
            map.put("end-date", baseInfo.getConfig().getEnd_date());
            map.put("states", "filled");
            params_result = RequestUtil.getBiBeiparams(accessKey, secretKey, "GET", RequestUtil.getHost(exchangeId), map);
        }
        params.put("params", params_result);
        params.put("action", "2");
        // Exchanges that signed with the server time must send that same time; the others send the
        // device clock in milliseconds.
        params.put("timestamp", isNeedTimeMills() ? timeMillis : (System.currentTimeMillis()+""));
        PolymerizationRequest.getInstance().getCurrentOrders((BaseAcyivity) context, params, callback, exchangeId);
    }

    /**
     * Fetches the server time for the current exchange and, on success, stores it in timeMillis
     * and sends the order request for the given state.
     */
    private void getTimeMillis(final String states) {
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // Exchange 5 takes the server time as its ready-made text value; the
                        // others convert the numeric time to a string.
                        if(currentKeyInfo!=null && "5".equals(currentKeyInfo.getExchange_id())){
                            timeMillis = response.data.getServerTime_view();
                        } else {
                            timeMillis = response.data.getServerTime()+"";
                        }
                        getCurrentOrder(states);
                    } else {
                        // A failed time request still counts as finished, so exchange 9's other
                        // half is not held back waiting for it.
                        requestNum++;
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(false);
                    }
                } catch (Exception e) {
                    // Exceptions are only logged here, and the refresh indicator is left as it is.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                requestNum++;
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(false);
            }
        };
        // When there is no key, "0" is sent as the exchange id.
        PositionRequest.getInstance().getTimeMillis((BaseAcyivity) context, null, callback, currentKeyInfo == null ? "0" : currentKeyInfo.getExchange_id());
    }

    /**
     * 获取订单 id
     */
    private void getExchangeOrderIds() {
        // With a non-empty id list the ids are stored and getCurrentOrders runs; 43 needs no
        // server time, so that goes straight to getCurrentOrder with the ids.
        DialogCallback callback = new DialogCallback<BaseResponse<List<String>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<String>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // No order ids means no order query. The list is emptied and the refresh
                        // indicator and the empty state are updated.
                        if(response.data==null || response.data.size()==0){
                            orderModles.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(true);
                            defaultView.setFastStatus(true, orderModles.size());
                        } else {
                            ids.clear();
                            ids.addAll(response.data);
                            getCurrentOrders();
                        }
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                    // Posted from the list as it is now; when ids were found, the order response
                    // posts the flag again after loading.
                    if (orderModles.size() == 0) {
                        EventBus.getDefault().post(new ReceiveAwardTvEvent(false));
                    } else {
                        EventBus.getDefault().post(new ReceiveAwardTvEvent(true));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error only the refresh is ended, and the list and the event are left
                // untouched.
                refreshLayout.finishRefresh(false);
            }
        };
        HttpParams params = new HttpParams();
        // The symbol is base and quote in lower case joined by a slash, so BTC and USDT give
        // btc/usdt.
        params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + "/" + baseInfo.getCoinquote_name().toLowerCase());
        PositionRequest.getInstance().getExchangeOrderIds((BaseAcyivity) context, params, callback, currentKeyInfo == null ? "0" : currentKeyInfo.getExchange_id());
    }

    //获取当前交易所对应的 key 信息
    private void setCurrentKeyInfo() {
        // Starts from null, so a pair whose exchange has no stored key leaves currentKeyInfo null;
        // otherwise the first key whose exchange id matches the pair's id, compared as text, wins.
        baseInfo = CacheUtil.getTradeBaseInfo(context);
        currentKeyInfo = null;
        for (int i = 0; i < mApp.keyInfoList.size(); i++) {
            if (mApp.keyInfoList.get(i).getExchange_id().equals(baseInfo.getExchange_id() + "")) {
                currentKeyInfo = mApp.getKeyInfoList().get(i);
                break;
            }
        }
    }


    /**
     * Runs on the main thread and reloads orders for the possibly changed pair or key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrentCommissionEvent event) {
        setCurrentKeyInfo();
        if(currentKeyInfo!=null && "43".equals(currentKeyInfo.getExchange_id())) {
            getExchangeOrderIds();
        } else {
            getCurrentOrders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event != null) {
            // The key is resolved again for any message, but only the cancel-success message
            // reloads the list.
            setCurrentKeyInfo();
            if("cancle_order_success".equals(event.getMessage())) {
                if(currentKeyInfo!=null && "43".equals(currentKeyInfo.getExchange_id())) {
                    getExchangeOrderIds();
                } else {
                    getCurrentOrders();
                }
            }
        }
    }
}
