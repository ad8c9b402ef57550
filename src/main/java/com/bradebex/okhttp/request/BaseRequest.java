package com.bradebex.okhttp.request;

import android.os.Looper;

import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpHeaders;
import com.bradebex.okhttp.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request being built: url, tag and params, then {@link #execute(AbsCallback)}. The request
 * runs on OkHttp's dispatcher; the callback hears of it on the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /** The request id handed to the callback when execute is called without one. */
    public static final int NO_ID = -1;

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds these params to the ones already set; null adds nothing. */
    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                this.params.urlParamsMap.put(e.getKey(), e.getValue());
            }
            this.params.fileParamsMap.putAll(params.fileParamsMap);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** Builds the OkHttp request: method, url (with query) and body. */
    protected abstract Request.Builder generateRequest(HttpUrl httpUrl);

    /** The url with the params added as query parameters. */
    protected HttpUrl urlWithQuery(HttpUrl httpUrl) {
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }

    private Request buildRequest() {
        Request.Builder builder = generateRequest(HttpUrl.get(url));
        Map<String, String> headers = OkHttpUtils.getInstance().getCommonHeaders().snapshot();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (!headers.containsKey(HttpHeaders.HEAD_KEY_USER_AGENT) && HttpHeaders.getUserAgent() != null) {
            builder.header(HttpHeaders.HEAD_KEY_USER_AGENT, HttpHeaders.getUserAgent());
        }
        return builder.tag(tag).build();
    }

    public <T> void execute(AbsCallback<T> callback) {
        execute(callback, NO_ID);
    }

    /**
     * Sends the request. {@code what} comes back in the callback's id variants. Every reply whose
     * body the callback converts reaches onSuccess, whatever its HTTP code; a failed request,
     * an unreadable reply or a failed conversion reaches onError. onAfter follows either.
     */
    public <T> void execute(final AbsCallback<T> callback, final int what) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(this);
        } else {
            utils.getDelivery().post(() -> callback.onBefore(this));
        }
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            deliverError(callback, null, null, e, what);
            return;
        }
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e, what);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                final Response copy;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                    copy = response.newBuilder()
                            .body(ResponseBody.create(body, responseBody == null ? null : responseBody.contentType()))
                            .build();
                } catch (IOException e) {
                    deliverError(callback, call, response, e, what);
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(copy);
                    if (result == null) {
                        throw new IOException("empty reply, HTTP " + copy.code());
                    }
                } catch (Exception e) {
                    deliverError(callback, call, copy, e, what);
                    return;
                }
                utils.getDelivery().post(() -> {
                    // Readers of mResp in onSuccess get this reply's body, even when replies of
                    // other requests arrived in between.
                    com.bradebex.okhttp.interceptor.LoggerInterceptor.mResp = body;
                    try {
                        callback.onSuccess(result, call, copy, what);
                    } finally {
                        callback.onAfter(result, null, what);
                    }
                });
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response,
                                         final Exception e, final int what) {
        OkHttpUtils.getInstance().getDelivery().post(() -> {
            try {
                callback.onError(call, response, e, what);
            } finally {
                callback.onAfter(null, e, what);
            }
        });
    }
}
