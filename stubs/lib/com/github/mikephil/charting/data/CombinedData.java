// Stand-in for com.github.mikephil.charting.data.CombinedData (MPAndroidChart 3.0.x, not served
// here): line, bar and candle data drawn together in one chart. The data sets of all
// parts count as this data's sets; a highlight's data index says which part (in the order of
// getAllData) it points into.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData lineData;
    private BarData barData;
    private CandleData candleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        lineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        barData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        candleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    public CandleData getCandleData() {
        return candleData;
    }

    /** The parts that are set, in the order line, bar, candle. */
    public List<ChartData<? extends IDataSet<? extends Entry>>> getAllData() {
        List<ChartData<? extends IDataSet<? extends Entry>>> all = new ArrayList<>();
        if (lineData != null) all.add(lineData);
        if (barData != null) all.add(barData);
        if (candleData != null) all.add(candleData);
        return all;
    }

    public ChartData<? extends IDataSet<? extends Entry>> getDataByIndex(int index) {
        List<ChartData<? extends IDataSet<? extends Entry>>> all = getAllData();
        return index < 0 || index >= all.size() ? null : all.get(index);
    }

    @Override
    public void notifyDataChanged() {
        if (mDataSets == null) mDataSets = new ArrayList<>();
        mDataSets.clear();
        for (ChartData<? extends IDataSet<? extends Entry>> data : getAllData()) {
            data.notifyDataChanged();
            mDataSets.addAll(data.getDataSets());
        }
        calcMinMax();
    }

    /** Entry of the part named by the highlight's data index (all parts' sets when it is -1). */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataIndex() < 0) {
            return super.getEntryForHighlight(highlight);
        }
        ChartData<? extends IDataSet<? extends Entry>> data = getDataByIndex(highlight.getDataIndex());
        if (data == null) return null;
        IDataSet<? extends Entry> set = data.getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }

}
