// Stand-in for com.github.mikephil.charting.interfaces.datasets.ICandleDataSet (MPAndroidChart
// 3.0.x, not served here): a candlestick series as the chart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IDataSet<CandleEntry> {

    /** Space left free on each side of a candle body, as a fraction of one x step. */
    float getBarSpace();

    /** Shadow (wick) width in pixels. */
    float getShadowWidth();

    int getShadowColor();

    boolean getShadowColorSameAsCandle();

    int getIncreasingColor();

    int getDecreasingColor();

    int getNeutralColor();

    Paint.Style getIncreasingPaintStyle();

    Paint.Style getDecreasingPaintStyle();
}
