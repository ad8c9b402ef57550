// Stand-in for com.yanzhenjie.nohttp.NoHttp (NoHttp, not served here). The app's one NoHttp job,
// the APK download, is done by com.qm.bitdata.pro.http.NoHttpUtils on OkHttp; initialize keeps
// the config for anything that asks for it.
package com.yanzhenjie.nohttp;

public class NoHttp {

    private static InitializationConfig sConfig;

    public static synchronized void initialize(InitializationConfig config) {
        sConfig = config;
    }

    /** The config given to initialize, or null before it. */
    public static synchronized InitializationConfig getInitializeConfig() {
        return sConfig;
    }
}
