// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK, not served here). There is no push
// server: init gives the device a registration id (made once, kept in SharedPreferences) and
// announces it, tags and alias are kept in SharedPreferences, and each tag/alias call reports its
// result to the app's JPushMessageReceiver the way the SDK does, by a broadcast to this package.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    /** Broadcast sent once the registration id is known; extra EXTRA_REGISTRATION_ID holds it. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REG_ID = "registration_id";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_STOPPED = "stopped";

    private static boolean sDebug;
    private static final Map<Integer, BasicPushNotificationBuilder> sBuilders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = prefs(app);
        String id = sp.getString(KEY_REG_ID, "");
        if (id.isEmpty()) {
            byte[] b = new byte[10];
            new SecureRandom().nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            id = sb.toString();
            sp.edit().putString(KEY_REG_ID, id).apply();
        }
        log("init, registration id " + id);
        Intent registered = new Intent(ACTION_REGISTRATION_ID).setPackage(app.getPackageName());
        registered.putExtra(EXTRA_REGISTRATION_ID, id);
        app.sendBroadcast(registered);
        Intent result = JPushMessageReceiver.registerResult(id).setPackage(app.getPackageName());
        app.sendBroadcast(result);
    }

    /** The id made by init, or "" before the first init on this device. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
        synchronized (sBuilders) {
            sBuilders.put(builderId, builder);
        }
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = tags == null ? new HashSet<String>() : new LinkedHashSet<>(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, kept).apply();
        log("setTags " + kept);
        String alias = prefs(context).getString(KEY_ALIAS, null);
        send(context, JPushMessageReceiver.operatorResult(JPushMessageReceiver.OP_TAGS, sequence, alias, kept));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        log("setAlias " + alias);
        Set<String> tags = prefs(context).getStringSet(KEY_TAGS, null);
        send(context, JPushMessageReceiver.operatorResult(JPushMessageReceiver.OP_ALIAS, sequence, alias, tags));
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    private static void send(Context context, Intent intent) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
