// Stand-in for com.github.mikephil.charting.charts.CombinedChart (MPAndroidChart 3.0.x, not served
// here): a chart of CombinedData: bars, candles and lines drawn together (in that order).
// Its highlights carry the data index of the part they belong to.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected List<ChartData<? extends IDataSet<? extends Entry>>> getDrawnData() {
        return mData == null ? new ArrayList<>() : mData.getAllData();
    }

    @Override
    protected boolean usesDataIndex() {
        return true;
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }
}
