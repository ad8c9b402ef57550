/*
 * Loads and shows the filled-order history of one trading pair in a pull-to-refresh list. onCreate
 * parses the pair and the optional key from intent JSON, and init wires up the list and starts a
 * refresh. The refresh listener picks one of three paths by the key's exchange id: the in-house
 * order list when there is no key, an order-id lookup followed by a detail request for exchange
 * 43, or a request signed per exchange for every other id. Exchanges 5, 6 and 9 first fetch server
 * time into timeMillis, which getCurrentOrder then signs with. Every path writes into the shared
 * orderModles list that the adapter renders, and requestNum with listCleared coordinate the two
 * requests that exchange 9 issues per refresh.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.adapter.HistoryDealAdapter;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the filled order history of one trading pair for one exchange key, or of the in-house
 * exchange when no key is given. A refresh reloads the whole list, and the request flow depends
 * on the exchange id.
 */
public class HistoryDealRecordActivity extends BaseAcyivity{

    private LinearLayout back_layout;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private HistoryDealAdapter adapter;
    /**
     * Parsed from the "baseInfo" extra. Its coin names build every symbol parameter and its coin
     * ids drive the in-house request, so it must be non-null before init runs.
     */
    public TradeBaseInfo baseInfo;
    /**
     * Null selects the in-house path; otherwise its exchange id, keys, passphrase and account id
     * feed the request signing.
     */
    public KeyInfo currentKeyInfo;
    /**
     * The one list the adapter renders. Callbacks clear and refill it in place rather than
     * reassigning it, then notify the adapter.
     */
    private List<TradeOrderModle> orderModles;
    /**
     * Server time written by getTimeMillis and read by getCurrentOrder for the signature and the
     * timestamp parameter on exchanges 5, 6 and 9.
     */
    String timeMillis;
    private int requestNum;
    private boolean listCleared;
    /**
     * Order ids for exchange 43. Each successful lookup replaces them, and getCurrentOrder joins
     * them into the ids parameter.
     */
    private List<String> ids;
    /**
     * Shows the empty state or the no-internet state in place of the list.
     */
    private DefaultView defaultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_history_dealrecord_layout);
        // Both extras are JSON and are parsed before init. The in-house exchange route (from
        // AllCommissionSuperActivity) has no currentKeyInfo.
        String basejson = getIntent().getStringExtra("baseInfo");
        baseInfo = GsonConvertUtil.fromJson(basejson, TradeBaseInfo.class);

        String keyjson = getIntent().getStringExtra("currentKeyInfo");
        currentKeyInfo = GsonConvertUtil.fromJson(keyjson, KeyInfo.class);
        init();
    }


    private void init() {
        back_layout = (LinearLayout)findViewById(R.id.back_layout);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        defaultView = (DefaultView)findViewById(R.id.default_view);
        orderModles = new ArrayList<>();
        ids = new ArrayList<>();
        // Without a key the adapter receives the literal "8888" as its exchange id; otherwise the
        // key's id is converted to a string.
        adapter = new HistoryDealAdapter(orderModles,this,currentKeyInfo == null ? "8888" : ""+currentKeyInfo.getExchange_id());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setName(baseInfo.getCoinbase_name(),baseInfo.getCoinquote_name());
        recyclerview.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        // Paging is off, so each refresh reloads the whole list and only pull-to-refresh starts
        // requests.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (currentKeyInfo == null) {
                    getSuperOrders();
                } else if (currentKeyInfo.getExchange_id().equals("43")) {
                    getExchangeOrderIds();
                }else {
                    getCurrentOrders();
                }
            }
        });
        // autoRefresh fires the listener above, so the first load takes the same branch as a
        // manual pull.
        refreshLayout.autoRefresh();
        back_layout.setOnClickListener(listener);
    }

    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(back_layout)){
                finish();
            }
        }
    };

    /**
     * 获取历史成交订单
     */
    protected void getCurrentOrders(){
        // Reset on every refresh so the response counting and the single clear in the callbacks
        // start fresh.
        requestNum=0;
        listCleared=false;
        // These exchanges sign with server time, so the order request is only sent from the time
        // callback. Exchange 9 starts two such chains, one per order state.
        if (isNeedTimeMills()){
            getTimeMillis("filled");
            if (currentKeyInfo.getExchange_id().equals("9")){
                getTimeMillis("partial_canceled");
            }
        }else {
            // action only feeds the states parameter of exchange 9, so an empty string is passed
            // here.
            getCurrentOrder("");
        }
    }

    private boolean isNeedTimeMills(){
        // Dereferences currentKeyInfo, so it is only reached on the keyed paths.
        String exchangeId = currentKeyInfo.getExchange_id();
        return exchangeId.equals("6") || exchangeId.equals("9") || exchangeId.equals("5");
    }

    protected void getCurrentOrder(String action) {

        // Shares orderModles, requestNum and listCleared with the other request of the same
        // refresh.
        DialogCallback callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> listBaseResponse, Call call, Response response) {
                try {
                    String exchangeId = currentKeyInfo.getExchange_id();
                    // Counts every finished response since getCurrentOrders reset it, including
                    // errors, non-200 replies and failed server-time requests. Exchange 9 sends two
                    // requests ("filled" and "partial_canceled"), and the count shows whether this
                    // is the first or second to return.
                    requestNum++;
                    if (listBaseResponse.status==200) {
                        // Only the first successful response of a refresh clears the old rows. The
                        // second exchange 9 response therefore appends to the first instead of
                        // replacing it.
                        if (!listCleared) {
                            orderModles.clear();
                            listCleared=true;
                        }
                        if (listBaseResponse.data!=null) {
                            orderModles.addAll(listBaseResponse.data);
                        }
                        // 交易所9分两次请求，第一次返回后等待第二次
                        if (requestNum!=1||!exchangeId.equals("9")) {
                            // For exchange 9 the first arrival makes requestNum 1 and only stores
                            // rows. The second makes it 2, and then the view status, refresh end,
                            // sort and notify run once on the merged list.
                            defaultView.setFastStatus(true, orderModles.size());
                            refreshLayout.finishRefresh(true);
                            if (exchangeId.equals("9")){
                                // Orders are sorted newest first by ts because the two state lists
                                // arrive separately. For example, ts 200 sorts before ts 100.
                                Collections.sort(orderModles, new Comparator<TradeOrderModle>() {
                                    @Override
                                    public int compare(TradeOrderModle o1, TradeOrderModle o2) {
                                        if (o1.getTs() == o2.getTs()) {
                                            return 0;
                                        } else if (o1.getTs() > o2.getTs()) {
                                            return -1;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        refreshLayout.finishRefresh(false);
                        showToast(listBaseResponse.message);
                    }
                } catch (Exception e) {
                    // Exceptions are only logged; the list keeps whatever state it had reached.
                    L.e(e.toString());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Counted like a response so that the other exchange 9 request can still bring
                // requestNum to 2.
                requestNum++;
                refreshLayout.finishRefresh(false);
                // When rows are already shown, they stay visible instead of being replaced by the
                // no-internet view.
                if (orderModles.size()>0){
                    return;
                }
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };

        // Each branch fills tradeParams with that exchange's query fields and derives sign from
        // them with the matching RequestUtil helper. Several branches also put a separate
        // signature, account id or passphrase into params.
        HttpParams params = new HttpParams();
        Map<String,String> tradeParams = new HashMap<>();
        String id = currentKeyInfo.getExchange_id();
        String secret = currentKeyInfo.getSecret_key();
        String apiKey = currentKeyInfo.getAccess_key();
        String sign;
        if (currentKeyInfo.getExchange_id().equals("4")) {
            // The symbol is both lowercase coin names joined with no separator; for example, ABC
            // and XYZ give abcxyz.
            tradeParams.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());//交易对
            tradeParams.put("types", "buy-market,sell-market,buy-limit,sell-limit");//查询的订单类型组合，使用','分割
            tradeParams.put("start-date", baseInfo.getConfig().getStart_date());//查询开始日期
            tradeParams.put("end-date", baseInfo.getConfig().getEnd_date());//查询结束日期
            tradeParams.put("states", "filled,canceled,partial-canceled"); //查询的订单状态组合，使用','分割
            tradeParams.put("size", baseInfo.getConfig().getSize() + "");
            sign = RequestUtil.getNormalparams(apiKey, secret,"GET", "api.huobi.pro","/v1/order/orders",tradeParams);
        } else if(id.equals("5")){
            tradeParams.put("status", "filled");//查询的订单状态
            tradeParams.put("instrument_id", baseInfo.getCoinbase_name().toLowerCase() + "-" + baseInfo.getCoinquote_name().toLowerCase());
            tradeParams.put("limit","100");
            // The signature covers method, path and query together with timeMillis, so it depends
            // on getTimeMillis having set that field first. sign carries only the encoded query.
            String signature = RequestUtil.getOkexSign(secret, timeMillis, "GET", "/api/spot/v3/orders", tradeParams);
            sign = RequestUtil.getOkexParams(tradeParams);
            params.put("sign",signature);
            params.put("passphrase",currentKeyInfo.getPassphrase());
            params.put("account_id",currentKeyInfo.getAccount_id());
            params.put("action","2");
        }else if(id.equals("6")){
            // This exchange takes the symbol in uppercase, and its params are built with the
            // server time.
            tradeParams.put("symbol", baseInfo.getCoinbase_name().toUpperCase() + baseInfo.getCoinquote_name().toUpperCase());//交易对
            sign = RequestUtil.getBianceparams(secret, timeMillis, tradeParams);
            params.put("action","2");
            params.put("account_id",currentKeyInfo.getAccount_id());
        }else if (id.equals("10")) {
            tradeParams.put("currencyPair",baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());//交易对
            sign = RequestUtil.getGateparams(tradeParams);
            // Gate gets two values: sign holds the encoded query and fourSign is sent as a
            // separate signature.
            String fourSign = RequestUtil.getGateSign(secret,tradeParams);
            params.put("sign", fourSign);
            params.put("account_id",currentKeyInfo.getAccount_id());
        } else if (id.equals("9")) {
            tradeParams.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());//交易对
            // The state comes from getCurrentOrders, either "filled" or "partial_canceled", one
            // per request.
            tradeParams.put("states",action);
            String signature = RequestUtil.getFcoinSign(secret, timeMillis, "GET", "orders", tradeParams);
            sign = RequestUtil.getFcoinparams(tradeParams,timeMillis);
            params.put("sign", signature);
            params.put("account_id",currentKeyInfo.getAccount_id());
        } else if (id.equals("43")) {
            sign = RequestUtil.getBitAssetParams(apiKey,secret,tradeParams);
            // Joins the ids with commas and no trailing comma; for example, [a, b, c] gives
            // "a,b,c".
            String idArr = "";
            for (int i = 0; i < ids.size(); i++) {
                idArr += ids.get(i);
                if (i!=ids.size()-1) {
                    idArr += ",";
                }
            }
            params.put("ids", idArr);
        }else if ("67".equals(id)){
            // The api key is placed inside the signed parameters for this exchange and for
            // exchange 12.
            tradeParams.put("api_key",apiKey);
            tradeParams.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            sign = RequestUtil.getDcoinParams(apiKey,secret,tradeParams);
            params.put("account_id",currentKeyInfo.getAccount_id());
        }else if ("12".equals(id)){
            tradeParams.put("api_key",apiKey);
            // Only the first page of up to 200 rows is requested.
            tradeParams.put("current_page",1+"");
            tradeParams.put("page_length",200+"");
            tradeParams.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + "_" + baseInfo.getCoinquote_name().toLowerCase());
            sign = RequestUtil.getLbankParams(apiKey,secret,tradeParams);
        } else {
            tradeParams.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + baseInfo.getCoinquote_name().toLowerCase());
            tradeParams.put("types", "buy-market,sell-market,buy-limit,sell-limit");
            tradeParams.put("start-date", baseInfo.getConfig().getStart_date());//查询开始日期
            tradeParams.put("end-date", baseInfo.getConfig().getEnd_date());//查询结束日期
            tradeParams.put("states", "filled");
            // Any other id uses the shared date-range query, and RequestUtil.getHost picks the
            // host from the id.
            sign = RequestUtil.getBiBeiparams(apiKey, secret,"GET", RequestUtil.getHost(id), tradeParams);
        }
        params.put("params", sign);
        params.put("action","2");
        // For exchanges 5, 6 and 9 this is the same timeMillis the signature was built with; the
        // others send the device clock.
        params.put("timestamp",isNeedTimeMills()?timeMillis:(System.currentTimeMillis()+""));
        PolymerizationRequest.getInstance().getCurrentOrders(this, params, callback,id);
    }

    /**
     * 币币交易(superex)历史委托
     */
    private void getSuperOrders() {
        // The in-house path is a single request, so each success clears and refills the list
        // without the counters used by getCurrentOrder.
        DialogCallback<BaseResponse<List<TradeOrderModle>>> callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> listBaseResponse, Call call, Response response) {
                try {
                    if (listBaseResponse.status == 200) {
                        orderModles.clear();
                        if (listBaseResponse.data != null) {
                            orderModles.addAll(listBaseResponse.data);
                        }
                        defaultView.setFastStatus(true, orderModles.size());
                        refreshLayout.finishRefresh(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishRefresh(false);
                        showToast(listBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                // The no-internet view only replaces an empty list; rows that are already shown
                // stay.
                if (orderModles.size() == 0) {
                    defaultView.setViewStatus(DefaultView.NO_INTERNET);
                }
            }
        };
        HttpParams params = new HttpParams();
        // The login token identifies the user. Only the first page of 100 orders with status "0"
        // for the pair's coin ids is requested.
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("action", 2);
        params.put("per-page", 100);
        params.put("page", 1);
        params.put("status", "0");
        params.put("coinbase_id", baseInfo.getCoinbase_id());
        params.put("coinquote_id", baseInfo.getCoinquote_id());
        PolymerizationRequest.getInstance().getSuperExchangeOrderList(this, params, callback);
    }

    /**
     * 获取服务器时间毫秒数
     */
    private void getTimeMillis(final String action) {

        // On success it stores the server time and sends the order request for the given action.
        // On failure it only records a finished request.
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> childModleBaseResponse, Call call, Response response) {
                try {
                    if (childModleBaseResponse.status==200) {
                        // Exchange 5 signs with the server-time view string; the others use the
                        // numeric server time converted to text.
                        if (currentKeyInfo!=null&&"5".equals(currentKeyInfo.getExchange_id())){
                            timeMillis = childModleBaseResponse.data.getServerTime_view();
                        }else {
                            timeMillis = childModleBaseResponse.data.getServerTime()+"";
                        }
                        // action passes through unchanged, so each exchange 9 chain queries its
                        // own state.
                        getCurrentOrder(action);
                    } else {
                        refreshLayout.finishRefresh(false);
                        onTimeMillisFailed();
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                onTimeMillisFailed();
            }
        };

        PositionRequest.getInstance().getTimeMillis(this,null,callback, currentKeyInfo.getExchange_id());
    }

    private void onTimeMillisFailed() {
        // A failed time request counts as one finished request. If it is the second of exchange
        // 9's pair and the other request already filled the list, this shows the result that the
        // success callback held back while waiting; otherwise nothing else happens.
        requestNum++;
        if (requestNum==2&&listCleared) {
            defaultView.setFastStatus(true, orderModles.size());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取订单id
     */
    private void getExchangeOrderIds() {
        // A successful empty id list clears the table and shows the empty state without sending
        // the detail request.
        DialogCallback callback = new DialogCallback<BaseResponse<List<String>>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<List<String>> listBaseResponse, Call call, Response response) {
                try {
                    if (listBaseResponse.status==200) {
                        if (listBaseResponse.data==null||listBaseResponse.data.size()==0){
                            orderModles.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(true);
                            defaultView.setFastStatus(true, orderModles.size());
                            return;
                        }
                        // Replaces the ids and then runs getCurrentOrders. Exchange 43 needs no
                        // server time there, so getCurrentOrder("") joins these ids into the
                        // request.
                        ids.clear();
                        ids.addAll(listBaseResponse.data);
                        getCurrentOrders();
                    } else {
                        // A non-200 reply ends the refresh without a toast and keeps the current
                        // rows.
                        refreshLayout.finishRefresh(false);
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
            }
        };
        HttpParams params = new HttpParams();
        // This lookup uses a slash between the lowercase coin names, for example abc/xyz.
        params.put("symbol", baseInfo.getCoinbase_name().toLowerCase() + "/" + baseInfo.getCoinquote_name().toLowerCase());
        PositionRequest.getInstance().getExchangeOrderIds(this, params, callback,currentKeyInfo.getExchange_id());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

    }
}
