// Stand-in for com.yanzhenjie.nohttp.InitializationConfig (NoHttp, not served here): what
// NoHttp.initialize is given: the application context and the hostname verifier for HTTPS.
package com.yanzhenjie.nohttp;

import android.content.Context;

import javax.net.ssl.HostnameVerifier;

public class InitializationConfig {

    private final Context context;
    private final HostnameVerifier hostnameVerifier;

    private InitializationConfig(Builder builder) {
        this.context = builder.context;
        this.hostnameVerifier = builder.hostnameVerifier;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * This stub's builder takes only a hostname verifier, unlike NoHttp's builder, which also
     * takes connection and read timeouts and cache and cookie stores.
     */
    public static class Builder {
        private final Context context;
        private HostnameVerifier hostnameVerifier;

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
