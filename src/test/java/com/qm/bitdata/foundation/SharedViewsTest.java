/*
 * Exercises two shared widgets off-screen. RangeBar is laid out at 600x100 with a range of 10 to
 * 30 and fed synthetic touches to check how a horizontal position maps to a value. SwitchButton is
 * clicked while enabled and disabled to check when its listener fires and its state toggles.
 */
package com.qm.bitdata.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.view.RangeBar;
import com.qm.bitdata.pro.view.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The rules of the shared views that screens rest on. */
public class SharedViewsTest extends AppTestCase {

    @Test
    public void rangeBarMapsTheTouchedPlaceOntoItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RangeBar bar = new RangeBar(activity);
        parent.addView(bar);
        activity.setContentView(parent);
        // The arguments are max first, then min, so the range is 10 to 30.
        bar.setMaxAndMin(30, 10);
        List<Double> reported = new ArrayList<>();
        bar.setOnRangeBarChangeListener(reported::add);
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 100);

        touch(bar, MotionEvent.ACTION_DOWN, 300);   // the middle of the track
        touch(bar, MotionEvent.ACTION_UP, 2000);    // past its end
        // x = 300 on a 600-wide bar is halfway, giving 10 + 0.5 × (30 − 10) = 20. x = 2000 lies
        // past the end and is clamped to the maximum, 30.
        assertEquals(20.0, reported.get(0), 0.001);
        assertEquals(30.0, reported.get(1), 0.001);
    }

    @Test
    public void switchButtonClickReachesItsListenerOnlyWhenEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton button = new SwitchButton(activity);
        List<Boolean> reported = new ArrayList<>();
        button.setOnCheckedChangeListener((view, checked) -> reported.add(checked));
        button.performClick();
        button.setEnabled(false);
        button.performClick();
        // Only the first click is reported; while disabled, a click neither notifies the listener
        // nor is counted.
        assertEquals(List.of(true), reported);
        button.setEnabled(true);
        button.performClick();
        // The third click, after the button is enabled again, turns it from checked back to
        // unchecked.
        assertFalse(button.isChecked());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y = 50 is the vertical middle of the 100-high bar. Events from obtain are recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
