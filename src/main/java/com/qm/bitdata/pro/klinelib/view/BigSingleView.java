/*
 * Shows a time series of buy and sell points as a scatter chart, with a loading spinner on top.
 * The constructor inflates the layout and styles the chart once. setData then turns each model row
 * into one point whose x is its row index, and fills the shared timeLables list that the x-axis
 * formatter reads to print times. showLoading and dissmissLoading only toggle the spinner.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.BigSingleModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BigSingleView extends LinearLayout {

    private ScatterChart mainChart;
    private ProgressBar progressbar;
    private Context context;
    public static final int XY_COLOR = Color.parseColor("#95a1b3");
    public static final int GRID_COLOR = Color.parseColor("#EAEAEA");

    public BigSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the layout into this LinearLayout itself, so the chart and spinner lookups
        // below find their views among its children.
        LayoutInflater.from(context).inflate(R.layout.big_single_view_layout, this);
        mainChart = (ScatterChart) findViewById(R.id.chart);
        mainChart.setNoDataText("");
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        // Created before initChart, since the x-axis formatter set up there reads this list.
        timeLables = new ArrayList<>();
        initChart();
    }

    private void initChart() {
        mainChart.setScaleEnabled(false);
        mainChart.setDrawBorders(false);//边界
        mainChart.setDragEnabled(true);//是否可以拖动
        mainChart.setScaleYEnabled(false);
        mainChart.setAutoScaleMinMaxEnabled(true);
        mainChart.setDragDecelerationEnabled(false);
        mainChart.setHighlightPerTapEnabled(false);
        mainChart.setHighlightPerDragEnabled(false);
        mainChart.getLegend().setEnabled(false);
        mainChart.getDescription().setEnabled(false);
        mainChart.getAxisLeft().setEnabled(false);

        mainChart.setExtraOffsets(10f, 15f, 15f, 18f);
        // Pins the left edge of the plot 45dp in from the view, leaving room for the left y labels
        // drawn outside the chart, and reuses the top, right and bottom extra offsets set just
        // above.
        mainChart.setViewPortOffsets(ScreenUtils.dp2px(getContext(), 45), mainChart.getExtraTopOffset(), mainChart.getExtraRightOffset(), mainChart.getExtraBottomOffset());

        //x轴样式
        XAxis xAxis = mainChart.getXAxis();
        xAxis.setTextColor(XY_COLOR);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(GRID_COLOR);
        xAxis.setAxisLineColor(XY_COLOR);

        // setData sets the maximum to the largest x plus one, so together these leave one empty
        // slot at each end and edge points are not cut off.
        xAxis.setAxisMinimum(-1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Clamps the axis value to a valid label index. For example, 7.6 with 5 labels
                // gives (int) 7, then min(7, 4) = 4, the last time. The -1 padding slot maps to
                // index 0.
                return timeLables.get(Math.min(Math.max((int) value, 0), timeLables.size() - 1));
            }
        });

        //y轴样式
        YAxis axisLeft = mainChart.getAxisLeft();
        axisLeft.setLabelCount(5, true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setEnabled(true);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setTextColor(XY_COLOR);
        YAxis axisRight = mainChart.getAxisRight();
        axisRight.setEnabled(false);

        axisLeft.setGridColor(GRID_COLOR);
        axisLeft.setAxisLineColor(XY_COLOR);
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return KUtil.FormatBigY(value);
            }
        });
    }

    /**
     * Holds one formatted time per data row, in row order, so a point's x value is also its label
     * index.
     */
    private List<String> timeLables;

    public void setData(BigSingleModle modle) {
        List<List<Double>> values = modle.getValues();

        ArrayList<Entry> ent_sell = new ArrayList<>();
        ArrayList<Entry> ent_buy = new ArrayList<>();

        // An empty model leaves the previous labels in place instead of clearing them.
        if (!values.isEmpty())
            timeLables.clear();
        for (int i = 0; i < values.size(); i++) {
            // Each row is read as [time in ms, side flag, rate]; the rate goes through its string
            // form to become a float.
            double tragetnum = values.get(i).get(1);
            float rate = StringUtils.convertToFloat(values.get(i).get(2).toString());
            // A flag of exactly 2 marks a buy point; any other value goes to the sell set.
            if (tragetnum == 2) {
                ent_buy.add(new Entry(i, rate));
            } else {
                ent_sell.add(new Entry(i, rate));
            }
            // A label is added for every row, buy or sell, which keeps label indexes aligned with
            // entry x values.
            timeLables.add(DateUtil.ms2HMS(Math.round(values.get(i).get(0))));
        }

        ScatterDataSet ent_buy_Set = new ScatterDataSet(ent_buy, "买");
        ent_buy_Set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        // Buy and sell circles take the colors AppConstantUtils.getRedOrGreen returns for true and
        // false, at alpha 220 of 255.
        ent_buy_Set.setColor(AppConstantUtils.getRedOrGreen(context, true), 220);

        ScatterDataSet ent_sell_Set = new ScatterDataSet(ent_sell, "卖");
        ent_sell_Set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ent_sell_Set.setColor(AppConstantUtils.getRedOrGreen(context, false), 220);

        ent_buy_Set.setScatterShapeSize(ScreenUtils.dp2px(context, 10));
        ent_sell_Set.setScatterShapeSize(ScreenUtils.dp2px(context, 10));

        // 数据集
        ArrayList<IScatterDataSet> scatterDataSets = new ArrayList<IScatterDataSet>();
        // Only non-empty sets are added. If both are empty, the method returns below and the chart
        // keeps whatever it showed before.
        if (ent_buy.size() > 0)
            scatterDataSets.add(ent_buy_Set);
        if (ent_sell.size() > 0)
            scatterDataSets.add(ent_sell_Set);
        if(ent_buy.size() == 0 && ent_sell.size() == 0)
            return;

        ScatterData lineData = new ScatterData(scatterDataSets);
        lineData.setDrawValues(false);
        mainChart.getXAxis().setAxisMaximum(lineData.getXMax() + 1);
        // Pads the y range around the data: a minimum of 50 and a maximum of 100 give an axis from
        // 40 to 110.
        mainChart.getAxisLeft().setAxisMaximum(lineData.getYMax() * 1.1f);
        mainChart.getAxisLeft().setAxisMinimum(lineData.getYMin() * 0.8f);

        mainChart.setData(lineData);
        mainChart.invalidate();
    }

    public void showLoading() {
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(VISIBLE);
        }
    }

    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != GONE) {
            progressbar.setVisibility(GONE);
        }
    }

}
