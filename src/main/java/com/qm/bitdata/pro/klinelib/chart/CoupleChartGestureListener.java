/*
 * Keeps charts that share an x axis in step by copying the source chart's touch matrix, which
 * holds its zoom and scroll, onto each destination chart. Syncing happens on gesture start and
 * end, on fling, on scale and on translate. Long press, double tap and single tap do nothing.
 * After each copy the listener is told about the source chart.
 */
package com.qm.bitdata.pro.klinelib.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Keeps charts that share one x axis in step: when the source chart is dragged or zoomed, the
 * other charts take over its zoom and scroll, and the listener hears of the change.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private final OnAxisChangeListener listener;
    private final Chart srcChart;
    private final Chart[] dstCharts;

    public CoupleChartGestureListener(OnAxisChangeListener listener, Chart srcChart, Chart... dstCharts) {
        this.listener = listener;
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    /**
     * Syncing at the start and at the end, as well as during the gesture, means no final scroll
     * step is missed.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    /** Copies the source chart's zoom and scroll onto the other charts. */
    public void syncCharts() {
        Matrix srcMatrix = srcChart.getViewPortHandler().getMatrixTouch();
        if (dstCharts != null) {
            for (Chart dstChart : dstCharts) {
                // Null or hidden charts are skipped; they keep their old zoom until a later sync
                // finds them visible.
                if (dstChart == null || dstChart.getVisibility() != Chart.VISIBLE) {
                    continue;
                }
                // Each chart gets its own copy, so no destination holds the source's matrix
                // object. The true argument makes the destination redraw.
                dstChart.getViewPortHandler().refresh(new Matrix(srcMatrix), dstChart, true);
            }
        }
        // The callback takes a BarLineChartBase, so other source charts get no notice. The
        // listener is called even when there are no destination charts.
        if (listener != null && srcChart instanceof BarLineChartBase) {
            listener.onAxisChange((BarLineChartBase) srcChart);
        }
    }

    public interface OnAxisChangeListener {
        void onAxisChange(BarLineChartBase chart);
    }
}
