package com.bradebex.okhttp;

import android.app.Activity;
import android.app.Application;

import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;
import com.bradebex.okhttp.request.BaseRequest;
import com.bradebex.okhttp.request.PostRequest;

import java.util.Locale;

/**
 * The app's entry to the request library. Paths are relative to the base URL set with setURL
 * (until then {@link EnvConfig#getServerHost()}); a path that starts with "http://" or
 * "https://" is used as it is. The activity passed in tags the request, so that
 * {@link OkHttpUtils#cancelTag(Object)} can cancel it.
 */
public class GenericRequestManager {

    /** Host of the Huobi exchange API, which huoBirequest calls directly. */
    private static final String HUOBI_HOST = "https://api.huobi.pro";

    private static volatile GenericRequestManager instance;

    private volatile String mBaseUrl = withSlash(EnvConfig.getServerHost());

    private GenericRequestManager() {
    }

    public static GenericRequestManager getInstance() {
        if (instance == null) {
            synchronized (GenericRequestManager.class) {
                if (instance == null) {
                    instance = new GenericRequestManager();
                }
            }
        }
        return instance;
    }

    /** Called once from Application.onCreate: sets up the shared client and its main-thread delivery. */
    public static void initialize(Application application) {
        OkHttpUtils.getInstance();
    }

    /** Sets the base URL; a missing trailing "/" is added. */
    public void setURL(String url) {
        mBaseUrl = withSlash(url);
    }

    public String getURL() {
        return mBaseUrl;
    }

    /**
     * @param verb   "get", "post" or "put"
     * @param params may be null
     */
    public <T> void dataRequestByParamsOrNull(String verb, Activity activity, String path, HttpParams params,
                                              AbsCallback<T> callback) {
        dataRequestByParamsOrNull(verb, activity, path, params, callback, BaseRequest.NO_ID);
    }

    /** As the five-argument form; {@code what} comes back in the callback's id variants. */
    public <T> void dataRequestByParamsOrNull(String verb, Activity activity, String path, HttpParams params,
                                              AbsCallback<T> callback, int what) {
        send(verb, activity, join(mBaseUrl, path), params, callback, what);
    }

    /**
     * Sends {@code body} as the POST body: as application/json when verb is "up_json", else as
     * text/plain.
     */
    public <T> void dataRequestByJsonOrStr(String verb, Activity activity, String path, String body,
                                           AbsCallback<T> callback) {
        PostRequest request = OkHttpUtils.post(join(mBaseUrl, path));
        if ("up_json".equals(verb)) {
            request.upJson(body);
        } else {
            request.upString(body);
        }
        request.tag(activity).execute(callback);
    }

    /** A request to the Huobi API itself; path is absolute on its host, e.g. "/v1/account/accounts". */
    public <T> void huoBirequest(String verb, Activity activity, String path, HttpParams params,
                                 AbsCallback<T> callback) {
        send(verb, activity, join(HUOBI_HOST, path), params, callback, BaseRequest.NO_ID);
    }

    private <T> void send(String verb, Activity activity, String url, HttpParams params,
                          AbsCallback<T> callback, int what) {
        String method = verb == null ? "" : verb.toLowerCase(Locale.US);
        BaseRequest<?> request;
        switch (method) {
            case "get":
                request = OkHttpUtils.get(url);
                break;
            case "post":
                request = OkHttpUtils.post(url);
                break;
            case "put":
                request = new PostRequest(url, "PUT");
                break;
            default:
                throw new IllegalArgumentException("Unknown request verb: " + verb);
        }
        request.tag(activity).params(params).execute(callback, what);
    }

    private static String join(String base, String path) {
        if (path == null) path = "";
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (base == null) base = "";
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.isEmpty() && !base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    private static String withSlash(String url) {
        if (url == null || url.isEmpty() || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }
}
