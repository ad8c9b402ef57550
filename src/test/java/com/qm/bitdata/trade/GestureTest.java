package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.activity.SettingGestureActivity;
import com.qm.bitdata.pro.gesture.view.LockPatternView;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The trading gesture: SettingGestureActivity as the security centre opens it (type 2). */
public class GestureTest extends TradeTestCase {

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
        assertNotEquals("", SPUtils.get(context, SPUtils.getGestureKey(context), ""));
    }

    @Test
    public void modifyingTheGestureAsksForTheOldOneFirst() {
        logIn();
        SettingGestureActivity first = fromSecurityCentre();
        draw(first, 0, 3, 6, 7);
        draw(first, 0, 3, 6, 7);
        declineFingerprint(first);
        Object old = SPUtils.get(context, SPUtils.getGestureKey(context), "");

        SettingGestureActivity modify = fromSecurityCentre();
        assertEquals(modify.getString(R.string.gesture_default), message(modify));
        draw(modify, 0, 1, 2, 5);
        assertEquals(modify.getString(R.string.gesture_error_two), message(modify));
        draw(modify, 0, 3, 6, 7);
        assertEquals(modify.getString(R.string.create_gesture_default), message(modify));
        draw(modify, 2, 4, 6, 7);
        draw(modify, 2, 4, 6, 7);
        declineFingerprint(modify);
        assertTrue(modify.isFinishing());
        assertNotEquals(old, SPUtils.get(context, SPUtils.getGestureKey(context), ""));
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
        idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.assets_detail_is_open_print_lock), text(ask.findViewById(R.id.tv_content)));
        click(ask.findViewById(R.id.tv_cancel));
    }

    /** Draws through the given dots (0..8, row by row) with one finger. */
    private static void draw(SettingGestureActivity screen, int... dots) {
        LockPatternView grid = screen.findViewById(R.id.lockPatternView);
        float size = Math.min(grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(),
                grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = grid.getPaddingLeft() + size * (dots[i] % 3 + 0.5f);
            float y = grid.getPaddingTop() + size * (dots[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, x, y, 0));
            if (i == dots.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle(50);
    }
}
