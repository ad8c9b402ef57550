package com.qm.bitdata.pro.klinelib.chart;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer of the K-line: the labels (and their grid lines) sit on whole x values, that is
 * on candles, from the first to the last candle in view.
 */
public class KXAxisRenderer extends XAxisRenderer {

    public KXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void computeAxis(float min, float max) {
        float first = (float) Math.ceil(min);
        float last = (float) Math.floor(max);
        if (first > last) {
            first = min;
            last = max;
        }
        super.computeAxis(first, last);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            mXAxis.mEntries[i] = Math.round(mXAxis.mEntries[i]);
        }
    }
}
