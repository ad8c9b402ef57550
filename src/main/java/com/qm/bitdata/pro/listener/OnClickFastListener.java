/*
 * Drops any click that comes less than the delay after the last accepted click from any instance,
 * and passes every other click on to onFastClick.
 */
package com.qm.bitdata.pro.listener;

import android.view.View;

/**
 *
 * 两次点击按钮之间的点击间隔不能少于DELAY_TIME毫秒（防止重复点击）
 */
public abstract class OnClickFastListener implements View.OnClickListener {
    /**
     * Static, so every instance shares it: a click accepted on one view also blocks other views
     * for the delay.
     */
    private static long lastClickTime;
    private long DELAY_TIME = 600L;

    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less is let through. A dropped click leaves the time unchanged, so with
        // 600, clicks at 1000, 1300 and 1700 give accept, drop, accept.
        if (timeD > 0 && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        onFastClick(v);
    }

    public abstract void onFastClick(View v);

    public void setDELAY_TIME(long DELAY_TIME) {
        this.DELAY_TIME = DELAY_TIME;
    }

    public OnClickFastListener withDelayTime(long DELAY_TIME) {
        this.DELAY_TIME = DELAY_TIME;
        return this;
    }
}
