/*
 * Builds one shared OkHttp client on first use, with 15-second timeouts and the logging
 * interceptor, and keeps it together with a main-looper handler and the common headers. Request
 * classes read all three through getInstance when they build and send a call. The timeout setters
 * replace the client with a rebuilt copy, so later calls use the new values while calls already
 * made keep theirs. cancelTag finds calls by the tag each request was built with.
 */
package com.bradebex.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.bradebex.okhttp.interceptor.LoggerInterceptor;
import com.bradebex.okhttp.model.HttpHeaders;
import com.bradebex.okhttp.request.GetRequest;
import com.bradebex.okhttp.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttp client, the headers sent with every request and the main-thread
 * handler that callbacks are delivered on.
 */
public class OkHttpUtils {

    /** Connect, read and write timeout until changed. */
    public static final long DEFAULT_MILLISECONDS = 15000;

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile OkHttpUtils instance;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    /**
     * Volatile because the setters replace it, and readers on other threads must see the newest
     * client.
     */
    private volatile OkHttpClient okHttpClient;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor())
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /** The headers sent with every request; changes apply to requests built afterwards. */
    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    /** Adds (or replaces) these headers in the common headers. */
    public OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        // Null adds nothing; copying from a snapshot lets the other object change while this runs.
        if (headers != null) {
            for (java.util.Map.Entry<String, String> e : headers.snapshot().entrySet()) {
                mCommonHeaders.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Cancels the queued and running requests whose tag equals this one. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        // The dispatcher lists queued and running calls apart, so both are searched; a call
        // matches by equals on its request's tag, so one activity's tag cancels all of its
        // requests.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public OkHttpUtils setConnectTimeout(long connectTimeout) {
        // newBuilder shares the dispatcher and connection pool with the old client, so cancelTag
        // still reaches calls started before the change.
        okHttpClient = okHttpClient.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpUtils setReadTimeOut(long readTimeOut) {
        okHttpClient = okHttpClient.newBuilder().readTimeout(readTimeOut, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpUtils setWriteTimeOut(long writeTimeout) {
        okHttpClient = okHttpClient.newBuilder().writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).build();
        return this;
    }
}
