/*
 * Gives screens one place to request quotation, exchange and category data. Each method passes an
 * HTTP verb, the calling Activity, a relative path, the caller's parameters and the callback to
 * the shared GenericRequestManager instance through dataRequestByParamsOrNull, and keeps no
 * request state of its own. Some paths insert a category or exchange id. The one QuotationRequest
 * object is created on first use and reused after that.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class QuotationRequest {

    /**
     * Holds the only instance; it stays null until the first getInstance call.
     */
    private static QuotationRequest sInstance;

    /**
     * Creates the instance on the first call, when the field is null, and returns that same object
     * on every later call.
     */
    public static QuotationRequest getInstance() {
        if (sInstance == null) {
            sInstance = new QuotationRequest();
        }
        return sInstance;
    }


    /**
     * Each method fixes only the verb and path. The params and callback pass through unchanged, so
     * T is decided by the callback the caller supplies.
     */
    public <T> void getSingleCurrency(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "market/coin", params, absCallback);
    }
    public <T> void getHistoryList(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "rank/coin/his-high", params, absCallback);
    }
    public <T> void getFundDirectionList(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/fund/more", params, absCallback);
    }
    public <T> void getConceptualSection(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/category/list", params, absCallback);
    }

    /**
     * The id is joined into the middle of the path by string concatenation, so categoryId "7"
     * gives "coin/category/7/coin", and a null id would become the text "null" in the path.
     */
    public <T> void getConceptualQuotation(Activity activity, HttpParams params, AbsCallback<T> absCallback,String categoryId) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/category/"+categoryId+"/coin", params, absCallback);
    }
    /**
     * Uses the same category path as getConceptualQuotation but ends in "info" instead of "coin".
     */
    public <T> void getCQBaseInfo(Activity activity, HttpParams params, AbsCallback<T> absCallback,String categoryId) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/category/"+categoryId+"/info", params, absCallback);
    }

    public <T> void getTransactionPair(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "market/coinpair", params, absCallback);
    }
    public <T> void getNewCurrency(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "market/new-coin", params, absCallback);
    }
    /**
     * This method and the next three build "exchange/{exchangeId}/..." the same way, ending in
     * market, info, twitter or notice, and quote; the id is always the last argument.
     */
    public <T> void getExchangeQuotation(Activity activity, HttpParams params, AbsCallback<T> absCallback,String exchangeId) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange/"+exchangeId+"/market", params, absCallback);
    }
    public <T> void getExchangeIntroduction(Activity activity, HttpParams params, AbsCallback<T> absCallback,String exchangeId) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange/"+exchangeId+"/info", params, absCallback);
    }

    public <T> void getTwitterList(Activity activity, HttpParams params, AbsCallback<T> absCallback,String exchangeId) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange/"+exchangeId+"/twitter", params, absCallback);
    }
    public <T> void getNoticeList(Activity activity, HttpParams params, AbsCallback<T> absCallback,String exchangeId) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange/"+exchangeId+"/notice", params, absCallback);
    }
    public <T> void getQuoteBitList(Activity activity, HttpParams params, AbsCallback<T> absCallback,String exchangeId) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange/"+exchangeId+"/quote", params, absCallback);
    }


    /**
     * Reads the same "exchange/optional" path that the three-argument editExchange sends a post
     * to.
     */
    public <T> void getOptionExchange(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange/optional", params, absCallback);
    }
    public <T> void getExchangeList(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange", params, absCallback);
    }
    public <T> void getGlobalExchangeList(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "exchange/global/all", params, absCallback);
    }
    /**
     * Sends a post to the collection path "exchange/optional" with no id in it.
     */
    public <T> void editExchange(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "exchange/optional", params, absCallback);
    }

    /**
     * Overload that takes an id and sends a put to "exchange/optional/{id}"; the extra String
     * argument is what selects this version over the one above.
     */
    public <T> void editExchange(Activity activity, HttpParams params, AbsCallback<T> absCallback,String id) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("put", activity, "exchange/optional/"+id, params, absCallback);
    }
    /**
     * Unlike getExchangeQuotation, this path has no exchange id in it.
     */
    public <T> void getQuotationExchange(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "market/exchange", params, absCallback);
    }
    public <T> void getUnselectExchange(Activity activity, HttpParams params, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "rank/exchange", params, absCallback);
    }
}
