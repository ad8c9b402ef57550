// Stand-in for com.github.mikephil.charting.listener.OnChartGestureListener (MPAndroidChart
// 3.0.x, not served here): told about the touch gestures a chart performs.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    /** A touch started. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A touch ended; lastPerformedGesture is what it did. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** The content was zoomed by these factors. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** The content was dragged by dX, dY pixels. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
