/*
 * Drives the gesture screen with synthetic touch events. After login, the screen is opened with
 * type 0 and an L-shaped pattern is drawn twice, after which a stored gesture must exist. It is
 * then reopened with type 1. A Z-shaped pattern must leave it open, and the L-shaped one must make
 * it finish. find locates the pattern view in the window's view tree. draw turns grid cells into a
 * touch stream and idles so the view can react before the caller checks.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.business.polymerization.activity.SettingGestureActivity;
import com.qm.bitdata.pro.gesture.view.LockPatternView;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;

/** The trading gesture as SettingGestureActivity uses it: set (type 0, drawn twice), then verify (type 1). */
public class GestureTest extends AppTestCase {

    /**
     * Cells are (row, column) pairs. The Z shape shares only its first cell with the L shape, so
     * it counts as a different gesture.
     */
    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};
    private static final int[][] Z_SHAPE = {{0, 0}, {0, 1}, {1, 1}, {2, 2}};

    @Test
    public void aGestureSetTwiceIsStoredAndThenVerifies() {
        logIn();
        SettingGestureActivity set = start(SettingGestureActivity.class, new Intent(context, SettingGestureActivity.class).putExtra("type", 0));
        LockPatternView pattern = find(set.getWindow().getDecorView());
        draw(pattern, L_SHAPE);
        // After a single drawing nothing is stored, because the gesture only counts once it is
        // confirmed.
        assertTrue("one drawing stores nothing", SPUtils.get(context, SPUtils.getGestureKey(context), "").toString().isEmpty());
        draw(pattern, L_SHAPE);
        assertNotEquals("", SPUtils.get(context, SPUtils.getGestureKey(context), "").toString());

        SettingGestureActivity verify = start(SettingGestureActivity.class, new Intent(context, SettingGestureActivity.class).putExtra("type", 1));
        pattern = find(verify.getWindow().getDecorView());
        draw(pattern, Z_SHAPE);
        assertFalse("a wrong gesture leaves the check open", verify.isFinishing());
        draw(pattern, L_SHAPE);
        assertTrue(verify.isFinishing());
    }

    /**
     * A depth-first search that returns the first LockPatternView it meets, or null if the tree
     * holds none.
     */
    private static LockPatternView find(View view) {
        if (view instanceof LockPatternView) {
            return (LockPatternView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LockPatternView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's drag through the centres of the given cells (row, column) of the 3×3 grid. */
    private static void draw(LockPatternView view, int[][] cells) {
        // The cell size is a third of the smaller padded side. For example, a 300×300 view without
        // padding gives 100, so cell (2, 1) is centred at x = 150, y = 250.
        float size = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        // Every event shares one down time. Moves are spaced 20 ms apart, and the up follows 10 ms
        // after the last move.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = view.getPaddingLeft() + size * (cells[i][1] + 0.5f);
            float y = view.getPaddingTop() + size * (cells[i][0] + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, x, y, 0);
            view.dispatchTouchEvent(event);
            // Obtained events go back to the pool once they have been dispatched.
            event.recycle();
            if (i == cells.length - 1) {
                MotionEvent up = MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0);
                view.dispatchTouchEvent(up);
                up.recycle();
            }
        }
        // The idle lets the view finish handling the pattern before the caller reads storage or
        // the activity's state.
        idle(300);
    }
}
