/*
 * Keeps one shared instance that filters out repeated clicks, accepting a click only when at least
 * 600 ms have passed since the last accepted one.
 */
package com.bradebex.library.adapter.util;

public class FastClickUtils {
    private static FastClickUtils mFastClickUtils;
    long lastClickTime = 0;

    public static FastClickUtils getInstance() {
        if (mFastClickUtils == null) {
            synchronized (FastClickUtils.class) {
                if (mFastClickUtils == null) {
                    mFastClickUtils = new FastClickUtils();
                }
            }
        }
        return mFastClickUtils;
    }

    public boolean isNotFastClick() {
        long thisClickTime = System.currentTimeMillis();
        // With lastClickTime starting at 0, the first click passes; a click at 1500 after one
        // accepted at 1000 (difference 500) is rejected.
        if (thisClickTime - lastClickTime < 600L) {
            return false;
        }
        // Only accepted clicks move the timestamp.
        lastClickTime = thisClickTime;
        return true;
    }
}
