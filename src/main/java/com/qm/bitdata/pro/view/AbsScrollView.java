/*
 * Scroll view that passes its new vertical offset to one optional listener on every scroll change
 * and ignores any exception thrown while restoring saved state.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AbsScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public AbsScrollView(Context context) {
        super(context);
    }

    public AbsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int computeHorizontalScrollRange() {

        return super.computeHorizontalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the top offset t is forwarded; the horizontal and old values are dropped.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // An exception from the restore is swallowed, so the view keeps whatever state it already
        // had.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            //防止异常
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }

}
