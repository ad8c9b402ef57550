package com.qm.bitdata.pro.klinelib.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Touch handler of a chart that shows the value under the finger on a long press: the value is
 * selected (the chart's selection listener hears of it), follows the finger while it moves and
 * is cleared, on this chart and the others, when the finger lifts. Other touches go on to the
 * chart (drag and zoom).
 */
public class ChartInfoViewHandler implements View.OnTouchListener {

    private final BarLineChartBase mChart;
    private final BarLineChartBase[] mOtherCharts;
    private final GestureDetector mDetector;
    private boolean mIsLongPress;

    public ChartInfoViewHandler(BarLineChartBase chart, BarLineChartBase... otherCharts) {
        this.mChart = chart;
        this.mOtherCharts = otherCharts;
        mDetector = new GestureDetector(chart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                mIsLongPress = true;
                disallowParentIntercept(true);
                highlight(e);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsLongPress) {
                    highlight(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsLongPress) {
                    mIsLongPress = false;
                    disallowParentIntercept(false);
                    mChart.highlightValue(null, true);
                    if (mOtherCharts != null) {
                        for (BarLineChartBase chart : mOtherCharts) {
                            chart.highlightValues(null);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void highlight(MotionEvent e) {
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h != null) {
            mChart.highlightValue(h, true);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = mChart.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
