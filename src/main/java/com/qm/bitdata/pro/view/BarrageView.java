/*
 * A main-looper Handler reposts addNext every INTERVAL_MS, and each run passes the next text to
 * showItem. showItem builds a rounded TextView, puts it on the next of three rows and animates its
 * horizontal offset across the strip. Both started and paused gate the loop. running holds the
 * live animators so onDestroy can cancel them, and each animator's end listener removes its own
 * view.
 */
package com.qm.bitdata.pro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling message strip ("barrage"): after start(), the given texts float one by one from the
 * right edge to the left edge on alternating rows, looping over the list. onPause stops new
 * messages, onResume starts them again, onDestroy stops everything and clears the strip.
 */
public class BarrageView extends FrameLayout {

    /**
     * With a 7000 ms trip, 7000 / 1500 ≈ 4.7, so up to five items move at once.
     */
    private static final long INTERVAL_MS = 1500;
    private static final long DURATION_MS = 7000;
    private static final int ROWS = 3;

    /**
     * Main looper, so addNext and showItem change views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> data = new ArrayList<>();
    private final List<ObjectAnimator> running = new ArrayList<>();
    private int nextIndex;
    private int nextRow;
    private boolean started;
    private boolean paused;

    private final Runnable addNext = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop until start or onResume posts it again.
            if (!started || paused || data.isEmpty()) {
                return;
            }
            showItem(data.get(nextIndex % data.size()));
            nextIndex = (nextIndex + 1) % data.size();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The texts are copied, so the caller's list may change afterwards.
     */
    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        nextIndex = 0;
    }

    public void start() {
        started = true;
        // Clearing first means repeated start calls keep a single loop instead of doubling the
        // rate.
        handler.removeCallbacks(addNext);
        handler.post(addNext);
    }

    public void onResume() {
        paused = false;
        // Before start this only clears paused.
        if (started) {
            handler.removeCallbacks(addNext);
            handler.post(addNext);
        }
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(addNext);
    }

    public void onDestroy() {
        started = false;
        handler.removeCallbacks(addNext);
        // cancel fires onAnimationEnd, which removes from running, so the loop walks a copy.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        removeAllViews();
    }

    private void showItem(String text) {
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setSingleLine(true);
        item.setTextColor(0xFFFFFFFF);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padH = dp(10);
        int padV = dp(3);
        item.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(dp(12));
        item.setBackground(background);

        // An unspecified measure gives the text's natural width, which the animation needs to move
        // the item fully off the left edge.
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int itemWidth = item.getMeasuredWidth();
        int itemHeight = item.getMeasuredHeight();
        int rowHeight = Math.max(itemHeight, getHeight() / ROWS);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        lp.topMargin = Math.max(0, Math.min(getHeight() - itemHeight, rowHeight * nextRow));
        nextRow = (nextRow + 1) % ROWS;
        addView(item, lp);

        final ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X,
                getWidth(), -itemWidth);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after cancel, so the list and the views are cleaned up either way.
                running.remove(animator);
                removeView(item);
            }
        });
        running.add(animator);
        animator.start();
    }

    /**
     * The result is truncated to whole pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the posting stops here; items already moving are cancelled by onDestroy.
        handler.removeCallbacks(addNext);
        super.onDetachedFromWindow();
    }
}
