/*
 * Checks the trading gesture on SettingGestureActivity. draw feeds synthetic touches to its
 * LockPatternView, and the prompt in message_tv is read after each stroke. The "type" extra picks
 * the flow: 2 as opened from the security centre (set, or modify once a gesture exists), 1 to
 * verify, and 0 is what the forgot-gesture flow starts next. A finished setting ends with the
 * fingerprint prompt, which declineFingerprint turns down. The gesture is left under
 * SPUtils.getGestureKey, and the tests compare that value before and after.
 */
package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.activity.ForgetGestureActivity;
import com.qm.bitdata.pro.business.polymerization.activity.SettingGestureActivity;
import com.qm.bitdata.pro.gesture.view.LockPatternView;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.proNew.business.TxSlideValidateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The trading gesture: SettingGestureActivity as the security centre opens it (type 2). */
public class GestureTest extends TradeTestCase {

    /**
     * Three dots are too few, four are taken as the first stroke, and a five-dot second stroke
     * does not match. Repeating the four dots confirms the gesture.
     */
    @Test
    public void setAGestureDrawnTwiceOnceItHasFourDots() {
        logIn();
        SettingGestureActivity screen = fromSecurityCentre();
        draw(screen, 0, 1, 2);
        assertEquals(screen.getString(R.string.create_gesture_less_error), message(screen));
        draw(screen, 0, 1, 2, 5);
        assertEquals(screen.getString(R.string.create_gesture_correct), message(screen));
        draw(screen, 0, 1, 2, 5, 8);
        assertEquals(screen.getString(R.string.create_gesture_confirm_error), message(screen));
        draw(screen, 0, 1, 2, 5);
        declineFingerprint(screen);
        assertTrue(screen.isFinishing());
        // The stored value is only checked to be non-empty, not compared with the dots drawn.
        assertNotEquals("", SPUtils.get(context, SPUtils.getGestureKey(context), ""));
    }

    @Test
    public void modifyingTheGestureAsksForTheOldOneFirst() {
        logIn();
        SettingGestureActivity first = fromSecurityCentre();
        draw(first, 0, 3, 6, 7);
        draw(first, 0, 3, 6, 7);
        declineFingerprint(first);
        // The stored value is kept so the test can show later that modifying replaced it.
        Object old = SPUtils.get(context, SPUtils.getGestureKey(context), "");

        SettingGestureActivity modify = fromSecurityCentre();
        // With a gesture already set, the same type 2 screen first asks for the current gesture.
        assertEquals(modify.getString(R.string.gesture_default), message(modify));
        draw(modify, 0, 1, 2, 5);
        // A wrong old gesture is refused, and the correct one then leads to drawing the new
        // gesture twice.
        assertEquals(modify.getString(R.string.gesture_error_two), message(modify));
        draw(modify, 0, 3, 6, 7);
        assertEquals(modify.getString(R.string.create_gesture_default), message(modify));
        draw(modify, 2, 4, 6, 7);
        draw(modify, 2, 4, 6, 7);
        declineFingerprint(modify);
        assertTrue(modify.isFinishing());
        assertNotEquals(old, SPUtils.get(context, SPUtils.getGestureKey(context), ""));
    }

    @Test
    public void aForgottenGestureIsSetAnewAfterTheEmailCode() {
        logIn();
        SettingGestureActivity first = fromSecurityCentre();
        draw(first, 0, 3, 6, 7);
        draw(first, 0, 3, 6, 7);
        declineFingerprint(first);

        Intent ask = new Intent(context, SettingGestureActivity.class);
        // Type 1 opens the screen in verify mode, and its reset_tv leads to the forgot flow.
        ask.putExtra("type", 1);
        SettingGestureActivity verify = start(SettingGestureActivity.class, ask);
        click(verify.findViewById(R.id.reset_tv));
        Intent intent = nextStarted();
        assertEquals(ForgetGestureActivity.class.getName(), intent.getComponent().getClassName());
        ForgetGestureActivity forget = start(ForgetGestureActivity.class, intent);
        View code = forget.findViewById(R.id.verification_code_layout);
        click(code.findViewById(R.id.get_code_tv));
        // Asking for the email code first starts the slide check for a result. The test returns
        // RESULT_OK with a ticket and randStr, as that screen would.
        ShadowActivity.IntentForResult slider = shadowOf(forget).getNextStartedActivityForResult();
        assertEquals(TxSlideValidateActivity.class.getName(), slider.intent.getComponent().getClassName());
        shadowOf(forget).receiveResult(slider.intent, Activity.RESULT_OK,
                new Intent().putExtra("ticket", "t-1").putExtra("randStr", "r-1"));
        String email = AppConstantUtils.getEmail(context);
        // server.captcha(email) turns non-null once the code request has reached the server, and
        // that code is typed back below.
        waitUntil("the email code", () -> server.captcha(email) != null);

        type(code.findViewById(R.id.input_et), server.captcha(email));
        click(forget.findViewById(R.id.submit_tv));
        waitUntil("the new gesture screen", () -> forget.isFinishing());
        Intent next = nextStarted();
        assertEquals(SettingGestureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        // Once the new gesture screen is started with type 0, both the forgot screen and the
        // verify screen that led to it are finishing.
        assertTrue(verify.isFinishing());
    }

    private SettingGestureActivity fromSecurityCentre() {
        Intent intent = new Intent(context, SettingGestureActivity.class);
        intent.putExtra("type", 2);
        return start(SettingGestureActivity.class, intent);
    }

    private static String message(SettingGestureActivity screen) {
        return text(screen.findViewById(R.id.message_tv));
    }

    /** "Turn on the fingerprint lock too?" after a gesture is set: the user says no. */
    private static void declineFingerprint(SettingGestureActivity screen) {
        // The idle lets the prompt dialog appear. It is checked by its text, so a different latest
        // dialog fails the test.
        idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.assets_detail_is_open_print_lock), text(ask.findViewById(R.id.tv_content)));
        click(ask.findViewById(R.id.tv_cancel));
    }

    /** Draws through the given dots (0..8, row by row) with one finger. */
    private static void draw(SettingGestureActivity screen, int... dots) {
        LockPatternView grid = screen.findViewById(R.id.lockPatternView);
        // The cell size is a third of the smaller content side, so the grid is treated as square
        // and each dot is aimed at the centre of its cell.
        float size = Math.min(grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(),
                grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The column is dot % 3 and the row is dot / 3. Dot 5 gives column 2 and row 1, so x =
            // left padding + 2.5 cells and y = top padding + 1.5 cells.
            float x = grid.getPaddingLeft() + size * (dots[i] % 3 + 0.5f);
            float y = grid.getPaddingTop() + size * (dots[i] / 3 + 0.5f);
            // All events share one down time, making a single gesture. The first dot is a DOWN,
            // later dots are MOVEs 20 ms apart, and an UP 10 ms after the last dot ends it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, x, y, 0));
            if (i == dots.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // The idle lets the screen update its prompt before message reads it.
        idle(50);
    }
}
