/*
 * Turns trading calls into single requests through
 * GenericRequestManager.dataRequestByParamsOrNull, with the caller supplying a ready HttpParams.
 * Paths under trade/exchange/ that take an exchange argument place it in the path as a segment,
 * while superex/ paths are fixed strings. PolymerizationRequest is a lazily created singleton with
 * no other fields. Each method therefore only chooses the verb and the path.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class PolymerizationRequest {

    /**
     * Created by the first getInstance call and returned unchanged after that.
     */
    private static PolymerizationRequest sInstance;

    public static PolymerizationRequest getInstance() {
        if (sInstance == null) {
            sInstance = new PolymerizationRequest();
        }

        return sInstance;
    }


    //  获取所有支持交易对
    public <T> void getSupportQuote(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        // The only path in this class that starts with v2/.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "v2/trade/exchange/quote", params, callback);
    }

    // superex获取交易记录
    public <T> void getSuperexExchange(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        // The path ends with a slash, and it is kept exactly as written.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "superex/exchange/", params, callback);
    }


    //精度获取
    public <T> void getBaseInfo(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // exchange is joined into the path without encoding. For example, exchange "abc" gives
        // trade/exchange/abc/base-info.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/" + exchange + "/base-info", params, callback);
    }

    public <T> void getSuperBaseInfo(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "superex/exchange/symbol-detail", params, callback);
    }

    //superex获取余额

    public <T> void getSuperAsssetsSpotBalance(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "superex/assets/spot-balance", params, callback);
    }


    //获取当前委托
    public <T> void getCurrentOrders(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // Reads open orders for the exchange named in the path. The HttpParams passed by the
        // caller are forwarded untouched.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/" + exchange + "/orders", params, callback);
    }

    // 获取所有可_委托记录
    public <T> void getSuperExchangeOrderList(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "superex/exchange/order-list", params, callback);
    }

    //下单

    public <T> void submitOrder(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // Posts to trade/exchange/{exchange}/place-order, and the order details come from the
        // caller's params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "trade/exchange/" + exchange + "/place-order", params, callback);
    }

    public <T> void superSubmitOrder(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "superex/exchange/place-order", params, callback);
    }


    public <T> void superFunsionSubmitOrder(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "superex/fusion-exchange/place-order", params, callback);
    }


    //addFunsion 下单
    public <T> void superAddFunsionSubmitOrder(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        // Unlike the other place-order methods in this class, this one takes no exchange argument.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "superex/fusion-exchange/place-tp-order", params, callback);
    }


    //撤单
    public <T> void submitCancel(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // Cancellation is a post to the per-exchange path. The order to cancel must be inside the
        // caller's params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "trade/exchange/" + exchange + "/cancel-order", params, callback);
    }

    // 取消委托交易
    public <T> void superexExchangeCancelOrder(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "superex/exchange/cancel-order", params, callback);
    }


    // 计算
    public <T> void getBalanceLast(Activity activity, HttpParams params, final AbsCallback<T> callback) {
        // Sent as post even though the method name starts with get.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "trade/exchange/balance-last", params, callback);
    }


    //拿取apisign
    public <T> void getApiKeySign(Activity activity, String exchange, HttpParams params, final AbsCallback<T> callback) {
        // exchange is the second argument here, while the other per-exchange methods in this class
        // take it last, so check the argument order at call sites.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "trade/exchange/" + exchange + "/auth", params, callback);
    }


    //获取充币地址

    public <T> void getDeepPloyAddress(Activity activity, HttpParams params, final AbsCallback<T> callback, String exchange) {
        // Builds the deposit address path from exchange, the same way as the other per-exchange
        // reads.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "trade/exchange/" + exchange + "/address", params, callback);
    }

}
