package com.qm.bitdata.pro.view.viewpage;

import android.content.Context;
import android.util.AttributeSet;

import com.qm.bitdata.pro.view.CustomViewPager;

/**
 * ViewPager whose swipe paging can be turned off while a page needs horizontal touches for itself
 * (for example a chart being dragged), and on again afterwards. Swiping is on by default.
 */
public class InterceptTouchViewPager extends CustomViewPager {

    public InterceptTouchViewPager(Context context) {
        super(context);
    }

    public InterceptTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        setScanScroll(canScroll);
    }
}
