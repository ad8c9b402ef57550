/*
 * Exposes one shared object whose methods each start a wallet HTTP call by passing a method string
 * ("post" or "get"), a relative path, the caller's Activity, its parameters and its callback to
 * GenericRequestManager.getInstance().dataRequestByParamsOrNull. No method reads or changes state
 * of its own, and results and failures reach the caller only through the AbsCallback, whose type
 * parameter T is passed through unchanged. Most paths are fixed strings, while three methods take
 * part or all of the path from the caller.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class WalletRequest {

    /**
     * Volatile so that a thread that sees a non-null value in getInstance's unlocked check also
     * sees the constructor's finished writes.
     */
    private static volatile WalletRequest singleton;

    private WalletRequest() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static WalletRequest getInstance() {
        if (singleton == null) {
            synchronized (WalletRequest.class) {
                if (singleton == null) {
                    singleton = new WalletRequest();
                }
            }
        }
        return singleton;
    }

    /*获取钱包 多个链上的asset*/
    public <T> void getChainBalance(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "wallet/chain/balance", httpParams, absCallback);
    }

    /*获取钱包 eth token*/
    public <T> void getEthToken(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "wallet/eth/token-list", httpParams, absCallback);
    }

    /*get trans-list */
    public <T> void getTransList(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "wallet/chain/transaction/list", httpParams, absCallback);
    }

    /*get trans-state */
    public <T> void getTransState(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback, String aim_chain, String hash) {
        // The path is joined with no separator added, so aim_chain "x/" and hash "h1" give
        // "x/h1/status", while aim_chain "x" would give "xh1/status".
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, aim_chain + hash + "/status", httpParams, absCallback);
    }

    /*get eth -btc fee */
    public <T> void getEthBtcFee(Activity activity, HttpParams httpParams, String gasFeeCurlUrl, AbsCallback<T> absCallback) {
        // The whole request path comes from gasFeeCurlUrl, and this method takes the path before
        // the callback, unlike startSendAndSentBtc.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, gasFeeCurlUrl, httpParams, absCallback);
    }

    /*http转账接口 eth*/
    public <T> void startNonceAndSentEth(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "wallet/eth/send", httpParams, absCallback);
    }

    /*http转账接口 eth以外的*/
    public <T> void startSendAndSentBtc(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback, String transCurl) {
        // Like getEthBtcFee, this sends to a path the caller chooses, here transCurl, but as a
        // post and with the path as the last argument.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, transCurl, httpParams, absCallback);
    }

    /*导入钱包接口*/
    public <T> void importWallet(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "wallet/user/reg", httpParams, absCallback);
    }

    /*删除钱包接口*/
    public <T> void delWallet(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "wallet/user/delete", httpParams, absCallback);
    }

    /*搜索所有tokens*/
    public <T> void getAllToken(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "wallet/chain/category", httpParams, absCallback);
    }

    /*get moneyleft*/
    public <T> void getMoneyLeft(Activity activity, HttpParams httpParams, AbsCallback<T> absCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "wallet/chain/get-balance", httpParams, absCallback);
    }
}
