package com.qm.bitdata.pro.business.oneclickpurchasecoins.swipeback.app;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that closes when the user swipes right from its left edge: a touch that starts
 * within 24dp of the edge and moves right more than a third of the width, mostly horizontally.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private static final int EDGE_DP = 24;

    private boolean mTracking;
    private float mDownX;
    private float mDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = ev.getX() <= EDGE_DP * getResources().getDisplayMetrics().density;
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    float dx = ev.getX() - mDownX;
                    float dy = Math.abs(ev.getY() - mDownY);
                    int width = getWindow().getDecorView().getWidth();
                    if (width > 0 && dx > width / 3f && dx > dy * 2) {
                        finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
