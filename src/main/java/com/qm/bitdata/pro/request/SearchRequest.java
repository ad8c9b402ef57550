package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

/**
 * Wrappers for the search screen: the hot lists and the search itself.
 */
public class SearchRequest {

    private static SearchRequest instance;

    public static SearchRequest getInstance() {
        if (instance == null) {
            instance = new SearchRequest();
        }
        return instance;
    }

    /**
     * 搜索
     * params: q (the text), type (1 pairs, 2 exchanges, 3 articles, 4 ratings)
     */
    public <T> void searcAllData(Activity activity, HttpParams params, AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "market/search", params, callback);
    }

    /**
     * 热门搜索: keywords, exchanges, articles and ratings
     */
    public <T> void getHot(Activity activity, HttpParams params, AbsCallback<T> callback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "market/search/hot", params, callback);
    }
}
