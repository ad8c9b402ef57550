/*
 * Simulates a tapped JPush notification by sending the SDK's NOTIFICATION_OPENED broadcast, with a
 * JSON extra, to the app's own package. It then checks that MainActivity was started with a
 * push_action taken from the JSON's cat_name, and starts MainActivity with that intent to see
 * which screen follows. For a logged-in user, "system_alarm" leads to MessageListActivity and then
 * to MessageDetailActivity with the JSON's url. Without a login, "price_alarm" only reaches
 * LoginRegistActivity.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.MessageDetailActivity;
import com.qm.bitdata.pro.business.user.activity.MessageListActivity;

import org.junit.Test;

/** A tapped push notification: JPushReceiver turns it into MainActivity's push_action, which opens its screen. */
public class PushTest extends AppTestCase {

    /** The intent the app starts once the JPush SDK broadcasts a tapped notification with the given extra. */
    private Intent openNotification(String extra) {
        // setPackage limits delivery to this app's own receivers, the way the SDK addresses the
        // app.
        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Running the looper for 50 ms lets the receiver handle the broadcast before the started
        // intent is read.
        idle(50);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void aSystemNoticeOpensTheSystemMessagesAndTheMessage() {
        logIn();
        Intent main = openNotification("{\"cat_name\":\"system_alarm\",\"title\":\"Notices\",\"url\":\"message/7\"}");
        assertEquals("push_to_systemRemind", main.getStringExtra("push_action"));
        start(MainActivity.class, main);
        Intent list = started(MessageListActivity.class);
        assertNotNull(list);
        // The list is expected to open on message type 2, with the push's "title" value
        // ("Notices") passed on as its typeName.
        assertEquals(2, list.getIntExtra("type", 0));
        assertEquals("Notices", list.getStringExtra("typeName"));
        // Starting the list with the intent MainActivity built shows that the push's "url" value,
        // "message/7", travels on to the detail screen.
        start(MessageListActivity.class, list);
        assertEquals("message/7", started(MessageDetailActivity.class).getStringExtra("url"));
    }

    @Test
    public void aPushActionWithoutALoginOpensOnlyTheLogin() {
        Intent main = openNotification("{\"cat_name\":\"price_alarm\"}");
        assertEquals("push_to_priceRemind", main.getStringExtra("push_action"));
        start(MainActivity.class, main);
        assertNotNull(started(LoginRegistActivity.class));
    }
}
