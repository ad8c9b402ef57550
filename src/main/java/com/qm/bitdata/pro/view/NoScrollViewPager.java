package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager that does not page by swipe unless setScanScroll(true) is called; pages change through
 * setCurrentItem (tabs). While swiping is off, touches go to the page content.
 */
public class NoScrollViewPager extends CustomViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
        setScanScroll(false);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScanScroll(false);
    }
}
