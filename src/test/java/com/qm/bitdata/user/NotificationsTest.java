/*
 * Checks the push settings screen: what the user toggles is posted to the server when leaving by
 * back, stored under SPUtils keys, and shown again by a new screen after that screen's own fetch
 * from the server. pick opens the remind-mode dialog and taps the entry whose text matches
 * exactly, and fails if no entry does. Where the default passed to SPUtils.get differs from the
 * expected value, an assertion passes only if the key was actually written.
 */
package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.activity.MyNoticeActivity;
import com.qm.bitdata.pro.business.user.activity.NotificationManagementActivity;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;

/** Push settings (NotificationManagementActivity), kept on the server and where App.initPush reads them. */
public class NotificationsTest extends UserTestCase {

    /** Picks an entry of the NormalDialog that the remind-mode row opens. */
    private static void pick(NotificationManagementActivity screen, String item) {
        tap(screen.findViewById(R.id.remind_mode_layout));
        // The dialog is found by its fragment tag, so it must be shown through this activity's
        // fragment manager under "NormalDialog".
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NormalDialog");
        ViewGroup items = dialog.getView().findViewById(R.id.items_layout);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Entries are matched on their exact text, so callers pass the localized strings.
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
                idle(50);
                return;
            }
        }
        // Getting here means no entry had that text.
        throw new AssertionError("no item " + item);
    }

    @Test
    public void theChosenRemindModeIsTheOneTheAppReads() {
        logIn();
        NotificationManagementActivity screen = start(NotificationManagementActivity.class);
        awaitRequest("GET alarm/state");
        // Before any change, the server's state shows sound as the remind mode.
        assertEquals(context.getString(R.string.sound), text(screen.getWindow().getDecorView(), R.id.remind_mode_tv));

        pick(screen, context.getString(R.string.shock));
        // Each tap flips its switch: BTC broadcast goes from on to off and time push from off to
        // on, which also shows the time row.
        tap(screen.findViewById(R.id.BTC_broadcast_button));
        tap(screen.findViewById(R.id.time_button));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.time_show_tv).getVisibility());
        // Changes are posted only on leaving: back sends the POST and then closes the screen.
        screen.onBackPressed();
        awaitRequest("POST alarm/state");
        waitUntil("the screen to close", screen::isFinishing);

        // App.initPush builds the notification style from "remind_mode": 2 is vibrate.
        assertEquals(2, SPUtils.get(context, "remind_mode", 1));
        assertEquals(0, SPUtils.get(context, "BTC_broadcast_push", 1));
        assertEquals(1, SPUtils.get(context, "time_push", 0));

        // The server kept the choice: a new screen shows it after its own fetch.
        NotificationManagementActivity again = start(NotificationManagementActivity.class);
        // A second GET marks the new screen's own fetch; the first one came from the earlier
        // screen.
        waitUntil("the status", () -> sent().stream().filter("GET alarm/state"::equals).count() >= 2);
        idle(100);
        assertEquals(context.getString(R.string.shock), text(again.getWindow().getDecorView(), R.id.remind_mode_tv));
        assertEquals(2, SPUtils.get(context, "remind_mode", 1));
    }

    @Test
    public void allOffHidesTheOptionsAndMyAlertsOpen() {
        logIn();
        NotificationManagementActivity screen = start(NotificationManagementActivity.class);
        awaitRequest("GET alarm/state");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_layout).getVisibility());
        // Switching everything off hides the block of options at once, before anything is posted.
        tap(screen.findViewById(R.id.close_all_button));
        assertEquals(View.GONE, screen.findViewById(R.id.content_layout).getVisibility());

        tap(screen.findViewById(R.id.my_notice_layout));
        assertEquals(MyNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());

        screen.onBackPressed();
        awaitRequest("POST alarm/state");
        // The all-off choice is stored as 1 under all_push.
        assertEquals(1, SPUtils.get(context, "all_push", 0));
        // Untouched, the remind mode stays the server's (sound).
        assertEquals(1, SPUtils.get(context, "remind_mode", 1));
        // Unlike the other test, closing is checked right after the post, without a wait.
        assertTrue(screen.isFinishing());
    }
}
