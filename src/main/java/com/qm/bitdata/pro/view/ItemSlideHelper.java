/*
 * Acts as an OnItemTouchListener. onInterceptTouchEvent sees every gesture, picks the row under
 * ACTION_DOWN through the callback and claims the gesture once a horizontal move passes the touch
 * slop. onTouchEvent then scrolls that row's content through scrollX and snaps it on release.
 * targetView stays set after a gesture ends, so the next down can tell whether a row is still
 * open. Positions and flags are reset on every down.
 */
package com.qm.bitdata.pro.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a RecyclerView row slide left to reveal a menu at its right end. The callback says how far
 * a row may slide (the menu width) and finds rows. On release a row snaps open when slid past half
 * the range, else closed. While a row is open, a touch on its menu goes through to the menu; any
 * other touch closes it and is swallowed.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    private static final long SNAP_DURATION_MS = 200;

    private final Callback callback;
    private final int touchSlop;
    private View targetView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Set when a down closes an open row; onTouchEvent then ignores the rest of that gesture, so
     * it neither drags nor reaches the row's children.
     */
    private boolean swallowGesture;

    public interface Callback {
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);
    }

    public ItemSlideHelper(Context context, Callback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                dragging = false;
                swallowGesture = false;
                // A non-zero scrollX means the row from an earlier gesture is still fully or
                // partly open.
                if (targetView != null && targetView.getScrollX() != 0) {
                    boolean onOpenRow = x >= targetView.getLeft() && x < targetView.getRight()
                            && y >= targetView.getTop() && y < targetView.getBottom();
                    // The menu takes the rightmost scrollX pixels of the row: with the row at
                    // 0..1080 and scrollX 240, a touch at x 840 or more is on the menu. Returning
                    // false lets that touch reach the menu's own views.
                    boolean onMenu = onOpenRow && x >= targetView.getRight() - targetView.getScrollX();
                    if (onMenu) {
                        return false;
                    }
                    snapTo(targetView, 0);
                    swallowGesture = true;
                    return true;
                }
                // May be null; then the move branch never starts a drag.
                targetView = callback.findTargetView(x, y);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (targetView != null && !dragging) {
                    float dx = x - downX;
                    float dy = y - downY;
                    // The move must pass the slop, be more sideways than vertical and the row must
                    // have a positive range; otherwise vertical scrolling stays with the
                    // RecyclerView. With a slop of 16, dx 20 and dy 5 start a drag, while dx 20
                    // and dy 30 do not.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && rangeOf(targetView) > 0) {
                        dragging = true;
                        // Keeps parent views from taking over the gesture once the row is being
                        // dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                lastX = x;
                // Once this returns true, the RecyclerView sends the rest of the gesture to
                // onTouchEvent.
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (swallowGesture) {
            return;
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging && targetView != null) {
                    int range = rangeOf(targetView);
                    // A move to the left raises scrollX and reveals more of the menu; the result
                    // is clamped to 0..range. With range 240 and scrollX 100, a 50 px move left
                    // gives 150, and a 200 px move left gives 240.
                    int scroll = (int) (targetView.getScrollX() + (lastX - x));
                    targetView.scrollTo(Math.max(0, Math.min(range, scroll)), 0);
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && targetView != null) {
                    int range = rangeOf(targetView);
                    // With range 240, scrollX 121 snaps open to 240, while 120 snaps closed to 0,
                    // since range / 2 is 120.
                    snapTo(targetView, targetView.getScrollX() > range / 2 ? range : 0);
                }
                dragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private int rangeOf(View view) {
        RecyclerView.ViewHolder holder = callback.getChildViewHolder(view);
        // A missing holder or a negative range gives 0, which keeps that row from being dragged.
        return holder == null ? 0 : Math.max(0, callback.getHorizontalRange(holder));
    }

    private void snapTo(View view, int scrollX) {
        // Animates the view's scrollX property, so the row slides to the target instead of jumping
        // there.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "scrollX", view.getScrollX(), scrollX);
        animator.setDuration(SNAP_DURATION_MS);
        animator.start();
    }
}
