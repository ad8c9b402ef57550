package com.bradebex.okhttp.callback;

import com.bradebex.okhttp.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the result of one request. convertSuccess runs on the network thread; every other
 * method runs on the main thread, in this order: onBefore, then onSuccess or onError, then
 * onAfter.
 * <p>
 * The variants with {@code what} carry the request id given to the request; by default they hand
 * on to the variants without it.
 */
public abstract class AbsCallback<T> {

    /** Called before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the reply into the result type; throwing here ends in onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onSuccess(T t, Call call, Response response, int what) {
        onSuccess(t, call, response);
    }

    /**
     * The request failed, or its reply could not be converted. response is null when no reply
     * arrived.
     */
    public void onError(Call call, Response response, Exception e) {
    }

    public void onError(Call call, Response response, Exception e, int what) {
        onError(call, response, e);
    }

    /** Called last. t is the result after onSuccess (null after onError), e the error if any. */
    public void onAfter(T t, Exception e) {
    }

    public void onAfter(T t, Exception e, int what) {
        onAfter(t, e);
    }
}
