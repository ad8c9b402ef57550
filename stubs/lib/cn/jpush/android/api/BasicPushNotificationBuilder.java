// Stand-in for cn.jpush.android.api.BasicPushNotificationBuilder (JPush SDK, not served here):
// the notification style (Notification flags and defaults) that JPushInterface keeps per builder id.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    public int notificationDefaults = Notification.DEFAULT_ALL;

    protected final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
