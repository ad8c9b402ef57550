/*
 * Counts touch-downs on a view and calls the callback when two of them land less than 1500 ms
 * apart; a slower second touch becomes the new first one.
 */
package com.qm.bitdata.pro.listener;

import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClickListener implements View.OnTouchListener {
    private final String TAG = getClass().getSimpleName();
    private int count = 0;
    private long firClick = 0;
    private long secClick = 0;
    private final int interval = 1500;//定义两次点击时间间隔

    private DoubleClickCallback mCallback;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //当有点击操作
            count++;
            if (1 == count) {
                firClick = System.currentTimeMillis();//记录第一次点击时间
            } else if (2 == count) {
                secClick = System.currentTimeMillis();//记录第二次点击时间
                // Example: downs at 1000 and 2000 fire the callback and reset the count, while
                // downs at 1000 and 3000 keep 3000 as the new first touch.
                if (secClick - firClick < interval) {
                    //当两次点击时间间隔小于指定时间
                    if (null != mCallback) {
                        mCallback.onDoubleClick();
                    }
                    count = 0;
                    firClick = 0;
                } else {
                    firClick = secClick;
                    count = 1;
                }
                secClick = 0;
            }
        }
        // Returning true consumes every event, so the view's own click handling receives none of
        // them.
        return true;
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }
}
