/*
 * Forwards the news, project rating, feedback and SSO token calls to
 * GenericRequestManager.dataRequestByParamsOrNull through one shared object made by getInstance,
 * with each result reaching the caller only through its AbsCallback.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

/**
 * 资讯模块接口请求封装类
 */
public class InformationRequest {
    /**
     * Null until the first getInstance call, then the object every caller shares; no other state
     * is kept.
     */
    private static InformationRequest instance;

    public static InformationRequest getInstance() {
        if (instance == null) {
            instance = new InformationRequest();
        }
        return instance;
    }

    /**
     * 获取项目评分的详细列表
     * @param activity
     * @param params
     * @param callback
     * @param coinId
     */
    public <T> void getPRDetailList(Activity activity,HttpParams params , AbsCallback<T> callback,String coinId){
        // coinId is joined after coin/rate/, so "7" gives "coin/rate/7" and a null coinId gives
        // "coin/rate/null"; getProjectRating below reads the bare coin/rate path.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"coin/rate/" + coinId,
                params,callback);
    }

    //获取全部资讯列表
    public <T> void getNewsList(Activity activity, HttpParams params, AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"news/list",
                params,callback);
    }

    //获取项目评分的列表
    public <T> void getProjectRating(Activity activity, HttpParams params, AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"coin/rate",
                params,callback);
    }

    //获取资讯的新闻数量
    public <T> void getNewNumber(Activity activity, HttpParams params, AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"news/count",
                params,callback);
    }

    //反馈
    public <T> void report(Activity activity, HttpParams params, AbsCallback<T> callback){
        // Posts the feedback, while the news, count and rating reads above use get.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,"news/feedback",
                params,callback);
    }


    //获取SSO token
    public <T> void getHeadData(Activity activity, HttpParams params, AbsCallback<T> callback){
        // Named getHeadData but posts to user/sso-token; the callback's T decides the type the
        // token reply is delivered as.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,"user/sso-token",
                params,callback);
    }



}
