package com.bradebex.okhttp.interceptor;

import android.util.Log;

import com.bradebex.okhttp.EnvConfig;
import com.bradebex.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the text body of the last reply in {@link #mResp}, written on the main thread so that it
 * never changes while a callback runs there (before its callback runs, the reply's own body is
 * put there again), and logs each exchange when {@link EnvConfig#isDebug()} is on.
 */
public class LoggerInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";
    private static final long MAX_TEXT_BODY = 4 * 1024 * 1024;

    public static String mResp;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (EnvConfig.isDebug()) {
            Log.d(TAG, "--> " + request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            String text = response.peekBody(MAX_TEXT_BODY).string();
            OkHttpUtils.getInstance().getDelivery().post(() -> mResp = text);
            if (EnvConfig.isDebug()) {
                Log.d(TAG, "<-- " + response.code() + " " + request.url() + " " + text);
            }
        } else if (EnvConfig.isDebug()) {
            Log.d(TAG, "<-- " + response.code() + " " + request.url());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return true;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
