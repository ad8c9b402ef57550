// Stand-in for cn.jpush.android.service.JPushMessageReceiver (JPush SDK, not served here): the
// app subclasses it (declared in the manifest with an intent-filter for ACTION_RECEIVE_MESSAGE)
// and overrides the callbacks it wants. The JPushInterface stand-in reports registration and the
// results of tag/alias calls through a broadcast that this class turns into those callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String OP_REGISTER = "register";
    public static final String OP_TAGS = "tags";
    public static final String OP_ALIAS = "alias";

    private static final String EXTRA_OP = "op";
    private static final String EXTRA_REG_ID = "registration_id";
    private static final String EXTRA_SEQUENCE = "sequence";
    private static final String EXTRA_ALIAS = "alias";
    private static final String EXTRA_TAGS = "tags";
    private static final String EXTRA_ERROR = "error_code";

    /** Intent that reports a registration id to the receivers. */
    public static Intent registerResult(String registrationId) {
        return new Intent(ACTION_RECEIVE_MESSAGE).putExtra(EXTRA_OP, OP_REGISTER)
                .putExtra(EXTRA_REG_ID, registrationId);
    }

    /** Intent that reports a finished tag (OP_TAGS) or alias (OP_ALIAS) call to the receivers. */
    public static Intent operatorResult(String op, int sequence, String alias, Set<String> tags) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).putExtra(EXTRA_OP, op)
                .putExtra(EXTRA_SEQUENCE, sequence).putExtra(EXTRA_ALIAS, alias).putExtra(EXTRA_ERROR, 0);
        if (tags != null) {
            intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>(tags));
        }
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String op = intent.getStringExtra(EXTRA_OP);
        if (OP_REGISTER.equals(op)) {
            onRegister(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (OP_TAGS.equals(op) || OP_ALIAS.equals(op)) {
            ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_TAGS);
            Set<String> tags = list == null ? null : new LinkedHashSet<>(list);
            JPushMessage message = new JPushMessage(intent.getIntExtra(EXTRA_SEQUENCE, 0),
                    intent.getStringExtra(EXTRA_ALIAS), tags, intent.getIntExtra(EXTRA_ERROR, 0));
            if (OP_TAGS.equals(op)) {
                onTagOperatorResult(context, message);
            } else {
                onAliasOperatorResult(context, message);
            }
        }
    }

    // The callbacks below do nothing here; subclasses override the ones they need.

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
