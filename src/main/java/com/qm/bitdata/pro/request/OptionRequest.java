/*
 * Forwards watchlist and market search calls to GenericRequestManager.dataRequestByParamsOrNull
 * through one object that getInstance makes on first use. The two searches and the batch update
 * post, the two watchlist reads use get, and every result comes back only through the callback.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class OptionRequest {
    /**
     * Stays null until getInstance first runs; no other state is kept, so the methods can be
     * called in any order.
     */
    private static OptionRequest instance;

    public static OptionRequest getInstance() {
        if (instance == null) {
            instance = new OptionRequest();
        }
        return instance;
    }

    /**
     * 获取自选币种
     * @param activity
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void getOptionSingleCurrency(Activity activity, HttpParams params, AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"coin/optional",
                params,callback);
    }
    /**
     * 查询单币种
     * @param activity
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void inquireCoinData(Activity activity, HttpParams params, AbsCallback<T> callback){
        // inquireCoinData and inquirePairData below post to sibling paths under market/search, one
        // for coins and one for coin pairs.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "market/search/coin",params,callback);
    }

    public <T> void inquirePairData(Activity activity, HttpParams params, AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "market/search/coinpair",params,callback);
    }

    public <T> void putOptionData(Activity activity, HttpParams params, AbsCallback<T> callback){
        // The only write in this class; what it stores under coin/optional/batch is carried wholly
        // by params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "coin/optional/batch",params,callback);
    }

    public <T> void getOptionTransactionPair(Activity activity, HttpParams params, AbsCallback<T> callback){
        // Reads pairs from coinpair/optional, the pair counterpart of the coin/optional path that
        // getOptionSingleCurrency reads.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "coinpair/optional",params,callback);
    }
}
