/*
 * Wraps account, balance, exchange-key and deposit and withdrawal record endpoints as single calls
 * on GenericRequestManager. Three manager methods are used. dataRequestByParamsOrNull takes
 * HttpParams, dataRequestByJsonOrStr with "up_json" sends a caller-built JSON string, and one
 * separate manager method serves the /v1/account/accounts path. PositionRequest is a lazily
 * created singleton with no other fields. Some paths take an exchange name or a record id as a
 * path segment.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;
import android.text.TextUtils;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class PositionRequest {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PositionRequest sInstance;

    public static PositionRequest getInstance() {
        if (sInstance == null) {
            sInstance = new PositionRequest();
        }

        return sInstance;
    }


    public <T> void getAccountsData(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        // Uses a different manager method from the rest of this class, with a path that starts
        // with a slash.
        GenericRequestManager.getInstance().huoBirequest("get", activity, "/v1/account/accounts", params, callback);
    }

    //支持的交易所，id为空时获取全部
    public <T> void getSupportExchange(Activity activity, String id, HttpParams params, final AbsCallback<T> callback) {
        // isEmpty is true for null and "", and either one fetches every exchange. Otherwise id is
        // added as a query string, so id "3" requests trade/exchange?id=3, while params are still
        // passed along.
        if (TextUtils.isEmpty(id)) {
            GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange", params, callback);
        } else {
            GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange?id=" + id, params, callback);
        }

    }


    public <T> void importExchange(Activity activity, String json, final AbsCallback<T> callback, String exchange) {
        // The body is the caller's JSON string in "up_json" mode rather than HttpParams, and
        // exchange fills the path segment.
        GenericRequestManager.getInstance().dataRequestByJsonOrStr("up_json", activity, "trade/exchange/" + exchange + "/accounts", json, callback);
    }


    public <T> void getPrecision(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/" + exchange + "/symbols", params, callback);
    }

    //获取余额信息
    public <T> void getAccountsBalance(Activity activity, String json, final AbsCallback<T> callback) {
        // Same JSON body mode as importExchange, but with a fixed path and no exchange segment.
        GenericRequestManager.getInstance().dataRequestByJsonOrStr("up_json", activity, "trade/exchange/balance", json, callback);
    }


    //  获取时间
    public <T> void getTimeMillis(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/" + exchange + "/time", params, callback);
    }

    // 获取塬交易所赚币数量的所有orderid
    public <T> void getExchangeOrderIds(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // exchange picks the path segment, and any filters come from the caller's params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/" + exchange + "/get-bitdata-orders", params, callback);
    }


    //领取交易所返佣
    public <T> void receiveExchangeAward(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // Claiming the reward is a post, unlike the get reads around it.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "trade/exchange/" + exchange + "/get-rewards", params, callback);
    }


    //获取各个交易所的挖矿信息
    public <T> void getMiningInfo(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/get-mining-info", params, callback);
    }

    //获取24h交易量
    public <T> void get24hInfo(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/info", params, callback);
    }

    //获取折线图接口
    public <T> void getPositionLineData(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/balance/chart", params, callback);
    }

    //删除该api
    public <T> void deleteKey(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // Deletion is sent as get to the per-exchange delete path.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/" + exchange + "/delete", params, callback);
    }


    //添加出入金记录
    public <T> void addInOutRecord(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        // addInOutRecord and getInOutRecord share the path trade/user, and only the verb separates
        // adding from reading.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "trade/user", params, callback);
    }

    //获取出入金记录
    public <T> void getInOutRecord(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/user", params, callback);
    }

    public <T> void getManageKeyExchange(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/list", params, callback);
    }


    //删除出入金记录
    public <T> void deleteInOutRecord(Activity activity, HttpParams params, final AbsCallback<T> callback, String id) {
        // id is inserted into the path, so id "12" posts to trade/user/12/delete.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "trade/user/" + id + "/delete", params, callback);
    }

}
