/*
 * Changes single fields of the fake server's system/setting-v2 and system/version.post answers,
 * launches the app, and checks which dialog ShadowDialog reports as the latest. The cases are: an
 * update dialog that keeps the region limit notice back until its left button is tapped; choosing
 * to update and then granting storage permissions, which toasts and sends a download request; an
 * app-disable dialog that touching outside cannot cancel; and a quiz ad from MainActivity's own
 * setting fetch that closes when tapped. After each test, restoreTheSetting resets the server
 * fields and the ConstantInstance and AppConstantUtils values, so the next test starts from the
 * default answers.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.FunctionDisableDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** MainActivity's start dialogs, as system/setting-v2 and system/version answer. */
public class StartDialogsTest extends AppTestCase {

    private static final String SETTING = "system/setting-v2";

    @After
    public void restoreTheSetting() {
        // Clears each setting key the tests here may change; the "ad" key is cleared in its own
        // test's finally block instead.
        for (String key : new String[] {"update", "limit", "app_disable"}) {
            server.change(SETTING, key, null);
        }
        server.change("system/version.post", "version", null);
        server.change("system/version.post", "summary", null);
        AppConstantUtils.isAppDisable = 0;
        ConstantInstance.getInstance().setLimit(null);
        ConstantInstance.getInstance().setNeedUpdate(false);
    }

    /** Launches from the launcher as a returning user and opens the MainActivity the splash picks. */
    private MainActivity launch() {
        // Saving is_guide marks the user as returning, which is the case in which the splash is
        // expected to lead to MainActivity.
        SPUtils.put(context, "is_guide", "is_guide");
        // As in a new process: MainActivity fetches the setting itself on its first resume.
        ConstantInstance.getInstance().setSystemSettingTime(0);
        start(IndexActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // A lambda can only assign into an effectively final holder, so this one-slot array
        // carries the intent out of the wait.
        Intent[] next = new Intent[1];
        waitUntil("the screen after the splash", () -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return start(MainActivity.class, next[0]);
    }

    @Test
    public void anOptionalUpdateComesBeforeTheLimitNoticeWhichFollowsItsCancel() {
        server.change(SETTING, "update", new JsonPrimitive(1));
        JsonObject limit = new JsonObject();
        limit.addProperty("message", "Trading is not offered in your region.");
        limit.addProperty("closeable", 1);
        limit.addProperty("type", 0);
        server.change(SETTING, "limit", limit);
        server.change("system/version.post", "version", new JsonPrimitive("9.1.0"));
        server.change("system/version.post", "summary", new JsonPrimitive("Faster markets"));

        launch();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof SelectCustomDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog shows the server's version with a "V" in front: "9.1.0" appears as "V9.1.0".
        assertEquals("V9.1.0", text(update, R.id.tv_version));
        assertEquals("Faster markets", text(update, R.id.content_tv));
        // Idling 500 ms gives any queued dialog time to appear; if the latest dialog is still the
        // update, the limit notice has been held back.
        idle(500);
        assertTrue("no limit notice over the update", ShadowDialog.getLatestDialog() == update);

        // Tapping the left button, the cancel, must both dismiss the update and bring up the limit
        // notice with the setting's message.
        update.findViewById(R.id.left_btn).performClick();
        assertFalse(update.isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Trading is not offered in your region.", text(notice, R.id.tvContent));
    }

    @Test
    public void grantingTheUpdatePermissionsDownloadsTheChosenUpdate() {
        server.change(SETTING, "update", new JsonPrimitive(1));
        server.change("system/version.post", "version", new JsonPrimitive("9.1.0"));

        MainActivity main = launch();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof SelectCustomDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        Shadows.shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        // mark lets waitForRequest look only at requests sent after this point.
        int mark = requestCount();
        // Calls the permission callback directly with request code 1000, in place of a system
        // prompt answering.
        main.onPermissionsGranted(1000, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE));
        assertEquals(string(R.string.update_start), lastToast());
        waitForRequest("GET download", mark);
    }

    @Test
    public void aDisabledAppIsCoveredByADialogThatStays() {
        server.change(SETTING, "app_disable", new JsonPrimitive(1));
        launch();
        waitUntil("the app-disabled dialog", () -> ShadowDialog.getLatestDialog() instanceof FunctionDisableDialog);
        Dialog disabled = ShadowDialog.getLatestDialog();
        assertTrue(disabled.isShowing());
        // A dialog that touching outside cannot cancel is what keeps the disabled app covered.
        assertFalse(shadowOf(disabled).isCancelableOnTouchOutside());
    }

    @Test
    public void tappingTheQuizAdThatCameWithMainsOwnSettingClosesIt() {
        JsonObject ad = new JsonObject();
        ad.addProperty("img", server.url() + "static/ad/quiz.png");
        ad.addProperty("status", "2");
        ad.addProperty("to", server.url() + "h5/about");
        server.change(SETTING, "ad", ad);
        // As in a new process started on MainActivity: no setting yet, MainActivity fetches it.
        ConstantInstance.getInstance().setAdBean(null);
        ConstantInstance.getInstance().setSystemSettingTime(0);
        // The finally block clears the ad from the server and the cached bean even when a wait
        // fails, because restoreTheSetting does not reset "ad".
        try {
            start(MainActivity.class);
            // The quiz ad is told apart from other dialogs by its iv_quiz view, not by the
            // dialog's class.
            waitUntil("the quiz ad", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.iv_quiz) != null);
            Dialog quiz = ShadowDialog.getLatestDialog();
            tap(quiz.findViewById(R.id.iv_quiz));
            assertFalse(quiz.isShowing());
        } finally {
            server.change(SETTING, "ad", null);
            ConstantInstance.getInstance().setAdBean(null);
        }
    }

    /**
     * Returns the ShadowDialog type, so isCancelableOnTouchOutside can be called on the result.
     */
    private static org.robolectric.shadows.ShadowDialog shadowOf(Dialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
