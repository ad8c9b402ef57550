/*
 * Lists the open orders of the activity's current trading pair for one account and lets the user
 * cancel one order or all of them. A pull-to-refresh runs getCurrentOrders; for exchange ids 5, 6
 * and 9 it first asks getTimeMillis for the server time, and that callback then calls
 * getCurrentOrder, while other ids call getCurrentOrder at once. Cancelling runs the same way
 * through submitCancel, getTimeMillis and submitCancels. The asynchronous steps hand values to
 * each other through the fields timeMillis, orderId and orderPosition, so the time request has to
 * finish before the request that reads them is built.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.AllCommissionActivity;
import com.qm.bitdata.pro.business.polymerization.adapter.TradeOrderAdapter;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeOrdersFragment extends BaseFragment {
    /**
     * Read from the "type" argument. It picks the filter that getTypes, getSide and getOrderSide
     * return, and for exchange id 10 it picks the cancel "type" value.
     */
    private int type;//1代表全部，2代表卖，其他代表买
    private AllCommissionActivity mContext;
    private RecyclerView recyclerview;
    private List<TradeOrderModle> orderModles;
    private TradeOrderAdapter orderAdapter;
    private SmartRefreshLayout refreshLayout;
    private DefaultView defaultView;
    private TextView cancle_all_tv;
    /**
     * Holds one order id for a single cancel, or a comma-joined list for cancel-all. It is set
     * before submitCancel, and submitCancels reads it both as its id argument and directly inside
     * the exchange branches.
     */
    private String orderId;
    /**
     * Adapter position of the row being cancelled, or -1 for cancel-all. It is only used when
     * isSingle is true.
     */
    private int orderPosition;
    private LinearLayout cancle_layout;
    /**
     * Server time from the last getTimeMillis success. For ids 5, 6 and 9 it goes into the
     * signatures and into the "timestamp" parameter.
     */
    String timeMillis;
    /**
     * Copied from currentKeyInfo on each getCurrentOrder call and left unchanged when that is
     * null. The id 27 branch of submitCancels also signs with mAccess and mSecret.
     */
    private String mSecret = "",mAccess = "",mExchangeId="";
    /**
     * Counts the order responses of the current refresh, successes and errors alike.
     * getCurrentOrders resets it to 0, and exchange 9 expects two responses.
     */
    private int requestNum;
    /**
     * Lets only the first successful response of a refresh clear the list, so a second response
     * for exchange 9 is added after it instead of replacing it.
     */
    private boolean ordersCleared;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_trade_orders_layout, null);
        // Needs arguments to be set. Bundle.getInt returns 0 when "type" is missing, and 0 falls
        // into the buy branches of the helpers.
        type = getArguments().getInt("type");
        // The host activity must be an AllCommissionActivity, otherwise this cast throws. Its
        // baseInfo and currentKeyInfo drive every request.
        mContext = (AllCommissionActivity) context;
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if(!EventBus.getDefault().isRegistered(TradeOrdersFragment.this)){
            EventBus.getDefault().register(TradeOrdersFragment.this);
        }
        return view;
    }

    @Override
    protected void initData() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        defaultView = view.findViewById(R.id.default_view);
        cancle_all_tv=view.findViewById(R.id.cancle_all_tv);
        cancle_layout=view.findViewById(R.id.cancle_layout);
        orderModles = new ArrayList<>();
        // The adapter keeps this same list instance, so clear, addAll and remove on orderModles
        // followed by notifyDataSetChanged are what update the rows.
        orderAdapter = new TradeOrderAdapter(orderModles, context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        if(mContext.baseInfo!=null) {
            orderAdapter.setName(mContext.baseInfo.getCoinbase_name(), mContext.baseInfo.getCoinquote_name());
        }
        recyclerview.setAdapter(orderAdapter);
        //启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off because each refresh fetches the whole open-order list in one
        // request, or two for exchange 9.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
                if (itemView.getId() == R.id.cancle_tv) {
                    // The id and position are kept in fields because the cancel may first wait for
                    // a server-time request before submitCancels reads them.
                    orderId = orderModles.get(position).getId() + "";
                    orderPosition=position;
                    submitCancel(true);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCurrentOrders();
            }
        });
        cancle_all_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // With nothing listed, cancel-all sends no request and shows no loading dialog.
                if (orderModles.size()==0){
                    return;
                }
                String ids="";
                // Joins the ids with commas and no trailing comma. For example, ids 11, 12 and 13
                // give "11,12,13".
                for (int i = 0; i <orderModles.size() ; i++) {
                    ids=ids+orderModles.get(i).getId();
                    if (i==orderModles.size()-1){
                        continue;
                    }else {
                        ids=ids+",";
                    }
                }
                orderId=ids;
                // -1 marks cancel-all; submitCancels then clears the whole list instead of
                // removing one row.
                orderPosition=-1;
                submitCancel(false);
            }
        });
        // Starts the refresh animation, which fires onRefresh and therefore the first
        // getCurrentOrders.
        refreshLayout.autoRefresh();
    }

    protected void getCurrentOrders() {
        // Resetting both counters here makes each refresh start a fresh two-response sequence and
        // a fresh clear of the list.
        requestNum=0;
        ordersCleared=false;
        if(isNeedTimeMills()) {
            // For exchange 9 two time requests run, each followed by a getCurrentOrder with its
            // own state ("submitted" and "partial_filled"). Their answers are merged, and the
            // refresh finishes when the second one arrives.
            getTimeMillis(1,false,"submitted");
            if(mContext.currentKeyInfo!=null&&"9".equals(mContext.currentKeyInfo.getExchange_id())){
                getTimeMillis(1,false,"partial_filled");
            }
        }else{
            // Other ids send no server-time request. The states argument is only read in the id 9
            // branch, so an empty string is enough.
            getCurrentOrder("");
        }
    }
    protected void getCurrentOrder(final String states){
        DialogCallback callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> response, Call call, Response response2) {
                try {
                    if (mContext.currentKeyInfo != null){
                        mExchangeId=mContext.currentKeyInfo.getExchange_id();
                    }
                    // Counted before the status check, so a non-200 answer also counts toward the
                    // two exchange-9 responses.
                    requestNum++;
                    if (response.status == 200) {
                        // Only the first successful response of a refresh empties the list. For
                        // exchange 9 the second response is appended to the first, whichever state
                        // arrives first.
                        if(!ordersCleared){
                            orderModles.clear();
                            ordersCleared=true;
                        }
                        orderModles.addAll(response.data);
                        orderAdapter.notifyDataSetChanged();
                        // exchange 9 sends two requests; wait for the second before finishing
                        if(requestNum==1&&mExchangeId.equals("9")){
                            return;
                        }
                        setCancleLayout();
                        defaultView.setFastStatus(true, orderModles.size());
                        refreshLayout.finishRefresh(true);
                    } else {
                        // On a non-200 status the list is left as it was and the refresh ends as
                        // failed, with the server message shown as a toast.
                        refreshLayout.finishRefresh(false);
                        showToast(response.message);
                    }
                }catch (Exception e){
                    // Exceptions thrown in the callback, for example from a null data list, are
                    // only logged.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // An error also counts as a response. Rows already shown are kept, and the no-data
                // view appears only when the list is empty.
                requestNum++;
                refreshLayout.finishRefresh(false);
                if (orderModles.size() > 0) {

                } else {
                    defaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                }
            }
        };
        // paramsMap holds the exchange-specific fields that RequestUtil signs or encodes into the
        // "params" string. params is the HttpParams actually sent, carrying that string plus extra
        // fields such as sign, side and account_id.
        HttpParams params = new HttpParams();
        Map<String, Object> paramsMap = new HashMap<>();
        String paramss ="";
        String sign="";
        String signs="";
        if(mContext.currentKeyInfo != null){
            mSecret=mContext.currentKeyInfo.getSecret_key();
            mAccess=mContext.currentKeyInfo.getAccess_key();
            mExchangeId=mContext.currentKeyInfo.getExchange_id();
        }
        // If either baseInfo or currentKeyInfo is null, no exchange fields are built and the
        // request still goes out with an empty "params".
        if (mContext.baseInfo != null && mContext.currentKeyInfo != null) {
            if (mExchangeId.equals("4")) {
                // Symbol formats differ by id. With base "BTC" and quote "USDT": id 4 sends
                // "btcusdt", id 5 "btc-usdt", id 6 "BTCUSDT", id 10 "btc_usdt" and id 27
                // "BTC_USDT".
                paramsMap.put("symbol", (mContext.baseInfo.getCoinbase_name() + mContext.baseInfo.getCoinquote_name()).toLowerCase());
                paramsMap.put("account_id", mContext.currentKeyInfo.getAccount_id());
                paramsMap.put("types", getTypes(type));
                paramsMap.put("start-date", mContext.baseInfo.getConfig().getStart_date());
                paramsMap.put("end-date", mContext.baseInfo.getConfig().getEnd_date());
                paramsMap.put("states", getStates(type));
                paramsMap.put("size", "5");
                paramss = RequestUtil.getNormalparams(mAccess, mSecret, "GET", "api.huobi.pro", "/v1/order/orders", paramsMap);

            } else if (mExchangeId.equals("5")) {
                paramsMap.put("instrument_id", (mContext.baseInfo.getCoinbase_name() + "-" + mContext.baseInfo.getCoinquote_name()).toLowerCase());
                paramsMap.put("limit", "100");
                // Signs with timeMillis, which getTimeMillis stored just before calling this
                // method.
                sign = RequestUtil.getOkexSign(mSecret, timeMillis, "GET", "/api/spot/v3/orders_pending", paramsMap);
                paramss = RequestUtil.getOkexParams(paramsMap);
                params.put("sign", sign);
                params.put("passphrase", mContext.currentKeyInfo.getPassphrase());
                params.put("account_id", mContext.currentKeyInfo.getAccount_id());
                params.put("side", getSide(type));
            } else if (mExchangeId.equals("6")) {
                paramsMap.put("symbol", (mContext.baseInfo.getCoinbase_name() + mContext.baseInfo.getCoinquote_name()).toUpperCase());
                paramss = RequestUtil.getBianceparams(mSecret, timeMillis, paramsMap);
                params.put("side", getSide(type));
                params.put("account_id", mContext.currentKeyInfo.getAccount_id());
            } else if (mExchangeId.equals("10")) {
                paramsMap.put("currencyPair", (mContext.baseInfo.getCoinbase_name() + "_" + mContext.baseInfo.getCoinquote_name()).toLowerCase());
                paramss = RequestUtil.getGateparams(paramsMap);
                signs = RequestUtil.getGateSign(mSecret, paramsMap);
                params.put("sign", signs);
                params.put("account_id", mContext.currentKeyInfo.getAccount_id());
                params.put("side", getSide(type));
            } else if (mExchangeId.equals("9")) {
                paramsMap.put("symbol",(mContext.baseInfo.getCoinbase_name() + mContext.baseInfo.getCoinquote_name()).toLowerCase());
                // The state passed by getCurrentOrders through getTimeMillis, so each exchange-9
                // request asks for a single state.
                paramsMap.put("states",states);
                sign = RequestUtil.getFcoinSign(mSecret,timeMillis,"GET", "orders",paramsMap);
                paramss=RequestUtil.getFcoinparams(paramsMap,timeMillis);
                params.put("sign",sign);
                params.put("account_id",mContext.currentKeyInfo.getAccount_id());
            } else if (mExchangeId.equals("43")) {
                paramsMap.put("contractId", mContext.baseInfo.getExchange_coinpair_id() + "");
                paramss = RequestUtil.getBitAssetParams(mAccess, mSecret, paramsMap);
                params.put("side", getSide(type));
            } else if ("67".equals(mExchangeId)) {
                paramsMap.put("symbol", mContext.baseInfo.getCoinbase_name().toLowerCase() + mContext.baseInfo.getCoinquote_name().toLowerCase());
                paramsMap.put("api_key", mAccess);
                paramss = RequestUtil.getDcoinParams(mAccess, mSecret, paramsMap);
                params.put("side", getSide(type));
            }  else if ("12".equals(mExchangeId)) {
                paramsMap.put("api_key", mAccess);
                paramsMap.put("current_page", "1");
                paramsMap.put("page_length", "200");
                paramsMap.put("symbol", mContext.baseInfo.getCoinbase_name().toLowerCase() + "_" + mContext.baseInfo.getCoinquote_name().toLowerCase());
                paramss = RequestUtil.getLbankParams(mAccess, mSecret, paramsMap);
                params.put("side", getSide(type));
            }else if ("27".equals(mExchangeId)) {
                Map<String, Object> paramsMap_ = new HashMap<>();
                paramsMap_.put("cmd", "orderpending/orderPendingList");
                Map<String, Object> paramsMap3 = new HashMap<>();
                paramsMap3.put("pair", mContext.baseInfo.getCoinbase_name().toUpperCase() + "_" + mContext.baseInfo.getCoinquote_name().toUpperCase());
                paramsMap3.put("account_type", 0);
                // Type 1 sends no order_side. Type 2 maps to 2 and every other type maps to 1
                // through getOrderSide.
                if (1 != type) {
                    paramsMap3.put("order_side", getOrderSide(type));
                }
                paramsMap3.put("page", 1);
                paramsMap3.put("size", 15);
                paramsMap_.put("body", paramsMap3);

                paramss = RequestUtil.getBiboxParams(mAccess, mSecret, paramsMap_);
                paramsMap.put("params", paramss);
            } else {
                paramsMap.put("symbol", (mContext.baseInfo.getCoinbase_name() + mContext.baseInfo.getCoinquote_name()).toLowerCase());
                paramsMap.put("types", getTypes(type));
                paramsMap.put("start-date", mContext.baseInfo.getConfig().getStart_date());
                paramsMap.put("end-date", mContext.baseInfo.getConfig().getEnd_date());
                paramsMap.put("states", getStates(type));
                // Fallback for every other exchange id: it builds the same fields as id 4 and
                // signs them against the host that RequestUtil.getHost returns for that id.
                paramss = RequestUtil.getBiBeiparams(mAccess, mSecret, "GET", RequestUtil.getHost(mExchangeId), paramsMap);
            }
        }
        params.put("params", paramss);
        // Ids 5, 6 and 9 send the fetched server time. Every other id sends the device clock in
        // milliseconds.
        params.put("timestamp", isNeedTimeMills() ?timeMillis: System.currentTimeMillis() + "");
        params.put("action", "1");
        // The exchange id goes with the request so PolymerizationRequest can choose how to send
        // it.
        PolymerizationRequest.getInstance().getCurrentOrders((BaseAcyivity) context, params, callback,mExchangeId);
    }

    protected void submitCancel(boolean isSingle) {
        ((BaseAcyivity) context).showLoading();
        if(isNeedTimeMills()) {
            getTimeMillis(2, isSingle,"");
        }else{
            submitCancels(orderId,isSingle,orderPosition);
        }
    }
    /**
     * Decides by the string id in currentKeyInfo and returns false when there is no key info.
     * setCancleLayout uses the numeric id from baseInfo instead.
     */
    private boolean isNeedTimeMills(){
        if (mContext.currentKeyInfo != null){
            String id=mContext.currentKeyInfo.getExchange_id();
           return id.equals("6") || id.equals("9") ||  id.equals("5");
        }
        return false;
    }
    /**
     * id is sent as "ids", while the exchange branches below read the orderId field. Both callers
     * pass orderId, so the two hold the same value.
     */
    protected void submitCancels(String id,final boolean isSingle,final int position) {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    ((BaseAcyivity) context).dismissLoading();
                    if (response.status == 200) {
                        // Posted to every EventBus subscriber, including this fragment, which is
                        // registered in initView.
                        EventBus.getDefault().post(new MessageEvent("cancle_order_success"));
                        if (isSingle) {
                            // Removes the row at the position stored when the cancel was tapped,
                            // so that position must still point to the same row when the answer
                            // arrives.
                            orderModles.remove(position);
                        } else {
                            orderModles.clear();
                        }
                        orderAdapter.notifyDataSetChanged();
                        setCancleLayout();
                    }
                    // Runs for any status, so the empty view follows the current row count and the
                    // server message is shown even when the cancel failed.
                    defaultView.setFastStatus(true, orderModles.size());
                    showToast(response.message);
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ((BaseAcyivity) context).dismissLoading();
            }
        };
        HttpParams params = new HttpParams();
        Map<String, Object> paramsMap = new HashMap<>();
        String paramss="";
        String sign="";
        String signs="";
        // currentKeyInfo must be non-null here, because these three reads have no null check.
        String secret = mContext.currentKeyInfo.getSecret_key();
        String access = mContext.currentKeyInfo.getAccess_key();
        String exchangeId = mContext.currentKeyInfo.getExchange_id();
        if (exchangeId.equals("4")) {
            // For id 4, no order ids are placed in the signed map; they travel only in the "ids"
            // parameter.
            paramss = RequestUtil.getNormalparams(access, secret, "POST", "api.huobi.pro", "/v1/order/orders/batchcancel", paramsMap);
        } else if (exchangeId.equals("5")) {
            paramsMap.put("order_id", orderId);
            paramsMap.put("instrument_id", (mContext.baseInfo.getCoinbase_name() + "-" + mContext.baseInfo.getCoinquote_name()).toLowerCase());
            sign = RequestUtil.getOkexSign(secret, timeMillis,"POST", "/api/spot/v3/cancel_orders/" + orderId, paramsMap);
            paramss = RequestUtil.getOkexParams(paramsMap);
            params.put("sign", sign);
            params.put("coinpair_id", (mContext.baseInfo.getCoinbase_name() + "-" + mContext.baseInfo.getCoinquote_name()).toLowerCase());
            params.put("passphrase", mContext.currentKeyInfo.getPassphrase());
        } else if (exchangeId.equals("6")) {
            paramsMap.put("symbol", (mContext.baseInfo.getCoinbase_name() + mContext.baseInfo.getCoinquote_name()).toUpperCase());
            paramsMap.put("orderId", orderId);
            paramss = RequestUtil.getBianceparams(secret, timeMillis, paramsMap);
        } else if (exchangeId.equals("10")) {
            // Maps the type to the value sent for id 10. For example, type 1 sends "-1", type 2
            // sends "0" and type 3 sends "1".
            paramsMap.put("type", (type == 1 ? -1 : type == 2 ? 0 : 1) + "");
            paramsMap.put("currencyPair", (mContext.baseInfo.getCoinbase_name() + "_" + mContext.baseInfo.getCoinquote_name()).toLowerCase());
            paramss = RequestUtil.getGateparams(paramsMap);
            signs = RequestUtil.getGateSign(secret, paramsMap);
            params.put("sign", signs);
        } else if (exchangeId.equals("9")) {
            // The order id, or comma list, becomes part of the signed path, and the map stays
            // empty.
            sign = RequestUtil.getFcoinSign(secret, timeMillis, "POST", "orders/" + orderId + "/submit-cancel", paramsMap);
            paramss = RequestUtil.getFcoinparams(paramsMap,timeMillis);
            params.put("sign", sign);
        } else if (exchangeId.equals("43")) {
            paramsMap.put("orderId", orderId);
            paramss = RequestUtil.getBitAssetParams(access, secret, paramsMap);
            params.put("coinpair_id", mContext.baseInfo.getExchange_coinpair_id() + "");
        }else if ("67".equals(exchangeId) ) {
            paramsMap.put("order_id", orderId );
            paramsMap.put("symbol", mContext.baseInfo.getCoinbase_name().toLowerCase() + mContext.baseInfo.getCoinquote_name().toLowerCase());
            paramsMap.put("api_key", access);
            paramss = RequestUtil.getDcoinParams(access, secret, paramsMap);
        }else if ("12".equals(exchangeId)) {
            paramsMap.put("api_key", access);
            paramsMap.put("order_id", orderId);
            paramsMap.put("symbol", mContext.baseInfo.getCoinbase_name().toLowerCase() + "_" + mContext.baseInfo.getCoinquote_name().toLowerCase());
            paramss = RequestUtil.getLbankParams(access, secret, paramsMap);
        }else if ("27".equals(exchangeId)) {
            Map<String, Object> paramsMap_ = new HashMap<>();
            paramsMap_.put("cmd", "orderpending/cancelTrade");
            Map<String, Object> paramsMap3 = new HashMap<>();
            paramsMap3.put("orders_id", orderId);
            paramsMap3.put("account_type", 0);
            paramsMap_.put("body", paramsMap3);
            paramss = RequestUtil.getBiboxParams(mAccess, mSecret, paramsMap_);
            paramsMap.put("params", paramss);
        } else {
            // Other ids sign an empty map for POST against their RequestUtil.getHost host.
            paramss = RequestUtil.getBiBeiparams(access, secret, "POST", RequestUtil.getHost(exchangeId), paramsMap);
        }
        params.put("params", paramss);
        params.put("ids", id);
        // Unlike the reads above, this line checks currentKeyInfo for null and sends an empty
        // account id in that case.
        params.put("account_id", mContext.currentKeyInfo == null ? "" : mContext.currentKeyInfo.getAccount_id());
        params.put("timestamp", isNeedTimeMills() ?timeMillis: System.currentTimeMillis() + "");
        PolymerizationRequest.getInstance().submitCancel((BaseAcyivity) context, params, callback,exchangeId);
    }
    /**
     * The type parameter hides the field of the same name. Here 1 means fetch orders with states,
     * and 2 means submit the cancel with isSingle.
     */
    private void getTimeMillis(final int type, final boolean isSingle, final String states) {
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> response, Call call, Response response2) {
                try {
                    // A failed time request may come from either a refresh or a cancel, so both
                    // the refresh and the loading dialog are ended here.
                    if (response.status != 200) {
                        refreshLayout.finishRefresh(false);
                        ((BaseAcyivity)context).dismissLoading();
                        return;
                    }
                    if(mContext.currentKeyInfo!=null&&"5".equals(mContext.currentKeyInfo.getExchange_id())){
                        // Id 5 uses getServerTime_view as given. Other ids convert getServerTime
                        // to a string.
                        timeMillis=response.data.getServerTime_view();
                    }else{
                        timeMillis=response.data.getServerTime()+"";
                    }
                    if (type==1){
                        getCurrentOrder(states);
                    }else if(type==2){
                        submitCancels(orderId,isSingle,orderPosition);
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                 refreshLayout.finishRefresh(false);
                ((BaseAcyivity)context).dismissLoading();
            }
        };
        // Sends the exchange id, or an empty string when there is no key info, so PositionRequest
        // can choose which server time to fetch.
        PositionRequest.getInstance().getTimeMillis((BaseAcyivity) context, null, callback,mContext.currentKeyInfo==null?"":mContext.currentKeyInfo.getExchange_id());
    }
    /**
     * Returns the same state list whatever the type.
     */
    private String getStates(int type) {
        return "submitted,partial-filled";
    }

    private String getTypes(int type) {
        // Order-type filter. Type 1 lists all four market and limit types, type 2 the sell types
        // only, and any other type the buy types only.
        if (type == 1) {
            return "buy-market,sell-market,buy-limit,sell-limit";
        } else if (type == 2) {
            return "sell-market,sell-limit";
        } else {
            return "buy-market,buy-limit";
        }
    }

    private String getSide(int type) {
        // Side filter sent as "side". Type 1 sends an empty string, 2 sends "sell" and anything
        // else sends "buy".
        if (type == 1) {
            return "";
        } else if (type == 2) {
            return "sell";
        } else {
            return "buy";
        }
    }
    /**
     * The cancel-all bar stays hidden for ids 5, 6, 9, 43, 67, 12 and 27. Otherwise it shows only
     * while the list has rows.
     */
    private void setCancleLayout(){
        if (mContext.baseInfo != null) {
            int exchangeId=mContext.baseInfo.getExchange_id();
            if(exchangeId==5||exchangeId==6||exchangeId==9||exchangeId==43 || 67 == exchangeId || 12 == exchangeId || 27 == exchangeId){
                cancle_layout.setVisibility(View.GONE);
                return;
            }
        }
        cancle_layout.setVisibility(orderModles.size() > 0 ? View.VISIBLE : View.GONE);
    }
    /**
     * Runs on the main thread for every MessageEvent, including the "cancle_order_success" that
     * this fragment posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("cancle_order_success".equals(event.getMessage()) && !isVisibleToUser()) {
            orderModles.size();
        }
    }

    /**
     * Maps type 2 to 2 and everything else to 1. getCurrentOrder does not call it for type 1.
     */
    private int getOrderSide(int type) {
        if (2 == type) {
            return 2;
        }
        return 1;
    }

}
