// Stand-in for cn.udesk.UdeskSDKManager (Udesk customer-service SDK, not served here). There is no
// Udesk service: entryChat opens the stand-in chat screen (cn.udesk.activity.UdeskChatActivity,
// which the manifest must declare) for the customer token and config given; the push
// registration id is kept in SharedPreferences.
package cn.udesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {

    private static final String TAG = "UdeskSDKManager";
    private static final String PREFS = "udesk_sdk";
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private boolean showLog;
    private UdeskConfig udeskConfig;

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void isShowLog(boolean show) {
        this.showLog = show;
    }

    public void setRegisterId(Context context, String registerId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("register_id", registerId).apply();
        log("registerId " + registerId);
    }

    /** The config of the chat opened last, or null. */
    public synchronized UdeskConfig getUdeskConfig() {
        return udeskConfig;
    }

    /** Opens the chat for the customer identified by sdkToken, with the given config. */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        if (sdkToken == null || sdkToken.isEmpty()) {
            Log.w(TAG, "entryChat without a customer token, chat not opened");
            return;
        }
        synchronized (this) {
            this.udeskConfig = config;
        }
        log("entryChat token " + sdkToken + ", agent " + (config == null ? null : config.agentId));
        Intent intent = new Intent(context, UdeskChatActivity.class);
        intent.putExtra(UdeskChatActivity.EXTRA_SDK_TOKEN, sdkToken);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void log(String msg) {
        if (showLog) {
            Log.d(TAG, msg);
        }
    }
}
