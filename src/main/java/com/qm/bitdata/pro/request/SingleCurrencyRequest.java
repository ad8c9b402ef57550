/*
 * Builds request paths for one coin or futures contract and hands each one to
 * GenericRequestManager. That call receives an HTTP method word, the calling Activity, a relative
 * path, the caller's HttpParams and the callback. Every method returns nothing, so any reply
 * reaches the caller only through responseCallback, typed by T. Methods that take an int type
 * choose between a "future/" and a "coin/" prefix. The other methods always use "coin/" or a fixed
 * path.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class SingleCurrencyRequest {
    /**
     * Filled lazily by getInstance. The class has no instance fields, so this single object
     * carries no request state from one call to the next.
     */
    private static SingleCurrencyRequest singleCurrencyRequest;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static SingleCurrencyRequest getInstance() {
        if (singleCurrencyRequest == null) {
            singleCurrencyRequest = new SingleCurrencyRequest();
        }
        return singleCurrencyRequest;
    }

    /**
     * Posts to the fixed path coin/optional. No coin name is put into the path, so whatever picks
     * out the entry can only travel in httpParams.
     */
    public <T> void addOption(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "coin/optional", httpParams, responseCallback);
    }

    /**
     * @param type 0币 1期
     */
    public <T> void getBitInfo(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String name, int type) {
        // Only type 1 selects the futures prefix; 0 and every other value fall through to "coin/".
        // Example: name "abc" with type 1 gives "future/abc/info", and with type 0 gives
        // "coin/abc/info". A null name is concatenated as the text "null".
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + name + "/info", httpParams, responseCallback);
    }

    /**
     * @param type 0币 1期
     */
    public <T> void getBasicIndicators(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String name, int type) {
        // Uses the same prefix rule as getBitInfo but ends in "/easy-spec", so type 1 with "abc"
        // gives "future/abc/easy-spec".
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + name + "/easy-spec", httpParams, responseCallback);
    }

    public <T> void getLongShortData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        // Has no type parameter, so the path is always under "coin/". For example, spec "abc"
        // gives "coin/abc/f10/inout-flow-new". The f10 methods that follow build their paths the
        // same way.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/inout-flow-new", httpParams, responseCallback);
    }

    public <T> void getMainForce(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/assignment-new", httpParams, responseCallback);
    }

    public <T> void getMainForceDetail(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/get-address-txns", httpParams, responseCallback);
    }

    public <T> void getPositionAnalysis(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/positions-new", httpParams, responseCallback);
    }

    public <T> void getArithmeticForce(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/calc-power-new", httpParams, responseCallback);
    }

    /**
     * @param type 0币 1期
     */
    public <T> void getBasicIntroduction(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec, int type) {
        // The only f10 path here that honours type. Type 1 gives "future/" + spec +
        // "/f10/base-info", and any other value gives the coin form.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + spec + "/f10/base-info", httpParams, responseCallback);
    }

    /**
     * 支持交易货币
     */
    public <T> void getSupportQuote(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/quote", httpParams, responseCallback);
    }

    public <T> void getAvailableStatus(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec, int type) {
        // Ends in "/menu" under the prefix chosen by type, so only type 1 reaches the futures
        // path.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + spec + "/menu", httpParams, responseCallback);
    }

    /**
     * 币钻矿机
     */
    public <T> void getMiningConfig(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // This method and putMinigReport both post to user/task paths that hold no coin name. They
        // differ only in the last segment, config or report.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/task/config", httpParams, responseCallback);
    }

    public <T> void putMinigReport(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/task/report", httpParams, responseCallback);
    }

    /**
     * code活跃
     */
    public <T> void getCodeActive(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/code-commits", httpParams, responseCallback);
    }

    /**
     * code人气
     */
    public <T> void getCodePopularity(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        // Extends getCodeActive's code-commits path with "/popularity"; getCodeSearch does the
        // same with "/search".
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/code-commits/popularity", httpParams, responseCallback);
    }

    /**
     * code搜索
     */
    public <T> void getCodeSearch(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/f10/code-commits/search", httpParams, responseCallback);
    }

    /**
     * 报单
     */
    public <T> void getDeclaration(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec, int type) {
        // With type 1 and spec "abc" the path is "future/abc/trade/order". getDetail and
        // getBigSingleData follow the same pattern, ending in "/trade/detail" and "/trade/big".
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + spec + "/trade/order", httpParams, responseCallback);
    }

    public <T> void getQuotation(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        // Builds exactly the same GET path as getListData, so the two methods send identical
        // requests for the same spec and params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/exchange/quote", httpParams, responseCallback);
    }

    public <T> void getCoinNews(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // The path starts with a slash, unlike the other paths in this class, and holds no coin
        // name. How it joins a base address is decided inside GenericRequestManager.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "/news/coin", httpParams, responseCallback);
    }

    public <T> void getDetail(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec, int type) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + spec + "/trade/detail", httpParams, responseCallback);
    }

    public <T> void getSpreadData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        // Always built under "coin/", so spread data is requested only in the coin form.
        // getKLineData and getPeriod are the K-line variants that accept type.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/kline/spread", httpParams, responseCallback);
    }

    public <T> void getBigSingleData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec, int type) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + spec + "/trade/big", httpParams, responseCallback);
    }

    public <T> void getFundCharData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        // getFundCharData and getFundListData share the "coin/" + spec + "/fund/" prefix and
        // differ only in the last segment, index or list.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/fund/index", httpParams, responseCallback);
    }

    public <T> void getFundListData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/fund/list", httpParams, responseCallback);
    }

    public <T> void getPeriod(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec, int type) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + spec + "/kline/period", httpParams, responseCallback);
    }

    public <T> void getKLineData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec, int type) {
        // Type 1 with spec "abc" gives "future/abc/kline"; getPeriod adds "/period" to the same
        // form.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, (type == 1 ? "future/" : "coin/") + spec + "/kline", httpParams, responseCallback);
    }

    public <T> void getListData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback, String spec) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/" + spec + "/exchange/quote", httpParams, responseCallback);
    }

    public <T> void getTnNum(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // The path ends with a slash and takes no spec, so only httpParams varies between calls.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "union/pay/", httpParams, responseCallback);
    }
}
