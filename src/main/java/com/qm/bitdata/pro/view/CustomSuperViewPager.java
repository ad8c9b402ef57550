/*
 * ViewPager whose height follows the page registered for the current position, and whose swiping
 * can be turned off. Callers register page views with setObjectForPosition, then call resetHeight
 * when the page changes. The next measure pass then takes that page's content height.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.utils.L;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomSuperViewPager extends ViewPager {
    private boolean isCanScroll = true;
    private int height = 0;
    /**
     * Page views by position; the size check below assumes the keys run from 0 without gaps.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<Integer, View>();
    private int current;

    public CustomSuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSuperViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mChildrenViews.size() > current) {
            View child = mChildrenViews.get(current);
            if (child != null) {
                // Measured with an unspecified height so the page reports its full content height;
                // with no view registered, height keeps its last value, which is 0 at first.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
        }
        L.e("onMeasure height===="+height);
        // EXACTLY makes the pager take the page's height instead of the parent's.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * Applies the height from the last measure; setLayoutParams then requests a layout, and that
     * pass measures the new current page.
     */
    public void resetHeight(int current) {
        this.current = current;
        if (mChildrenViews.size() > current) {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params == null) {
                // When there are no params yet, the pager gets full width and the last measured
                // height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }
            this.setLayoutParams(params);
        }
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    /**
     * 设置ViewPager是否可以滑动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, both touch methods return false, so swipes never start or continue a
        // page drag and pages change only from code.
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any exception while restoring saved state is swallowed, so a failed restore does not
        // propagate to the caller.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {


        }

    }
}
