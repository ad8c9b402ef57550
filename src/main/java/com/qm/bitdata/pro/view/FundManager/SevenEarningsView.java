/*
 * Earnings chart panel that combines a line chart, a title value, a pair of start and end time
 * labels and three period tabs. A tab click reports index 0, 1 or 2 to a TabClickListener and
 * marks that tab selected; a host can respond by calling setData, setTime, setTitleValue and
 * setYAisMaxAndMin. initChart fixes the chart's look once at construction. setData then either
 * builds the single styled data set or refills the existing one. The fill under the line is
 * anchored to the left-axis minimum, so the axis limits and the data together decide the shaded
 * area.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.qm.bitdata.pro.R;

import java.util.ArrayList;
import java.util.Locale;

public class SevenEarningsView extends ConstraintLayout {

    private LineChart lcChart;
    private TextView tvSevenEarnings;
    private TextView tvSevenDay;
    private TextView tvOneMonth;
    private TextView tvThreeMonth;
    private TextView tvStartTime;
    private TextView tvEndTime;

    /**
     * Receives the tab index on each effective tab click; it may stay null, in which case clicks
     * only change the selection.
     */
    private TabClickListener mClickListener;


    /**
     * Index of the last clicked tab; -1 means none yet, so the first click on any tab notifies the
     * listener. Only the click handlers update it, not setButtonSelected.
     */
    private int currentSelect = -1;

    public void setTabClickListener(TabClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public SevenEarningsView(Context context) {
        super(context);
        initView(context);
    }



    public SevenEarningsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        inflate(context, R.layout.layout_seven_earnings, this);
        lcChart= (LineChart) findViewById(R.id.lcChart);
        tvSevenEarnings=(TextView) findViewById(R.id.tvSevenEarnings);
        tvSevenDay = findViewById(R.id.tvSevenDay);
        tvOneMonth = findViewById(R.id.tvOneMonth);
        tvThreeMonth = findViewById(R.id.tvThreeMonth);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);

        initChart();

        tvSevenDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab already chosen is ignored, so the listener is not asked twice
                // for the same period; the listener runs before currentSelect and the highlight
                // change.
                if (currentSelect == 0) return;
                if (mClickListener != null)
                    mClickListener.onClick(0);
                currentSelect = 0;
                setButtonSelected(true, false, false);
            }
        });
        tvOneMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == currentSelect) return;
                if (mClickListener != null)
                    mClickListener.onClick(1);
                currentSelect = 1;
                setButtonSelected(false, true, false);
            }
        });
        tvThreeMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (2 == currentSelect) return;
                if (mClickListener != null)
                    mClickListener.onClick(2);
                currentSelect = 2;
                setButtonSelected(false, false, true);
            }
        });


    }

    /**
     * Sets only the visual selected state of the three tabs and leaves currentSelect unchanged, so
     * a tab highlighted here still notifies the listener when it is clicked.
     */
    public void setButtonSelected(boolean lastWeek,boolean last1Month,boolean last3Month){
        tvSevenDay.setSelected(lastWeek);
        tvOneMonth.setSelected(last1Month);
        tvThreeMonth.setSelected(last3Month);

    }
    public void setTime(String startTime,String endTime){
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
    }
    public void setTitleValue(String value){
        tvSevenEarnings.setText(value);
    }

    /**
     * 设置y轴最大与最小
     */
    public void setYAisMaxAndMin(float max,float min){
        // Fixed bounds stop the axis from scaling to the data; the fill formatter reads the
        // minimum at draw time, so the shaded area follows these bounds.
        YAxis yAxis = lcChart.getAxisLeft();
        yAxis.setAxisMaximum(max);
        yAxis.setAxisMinimum(min);
    }

    private void initChart() {
        //禁止触摸
        lcChart.setTouchEnabled(false);
        // 禁止左右滑动
        lcChart.setDragEnabled(false);
        lcChart.setPinchZoom(false);
        //关闭描述
        lcChart.getDescription().setEnabled(false);
        //背景颜色
        lcChart.setDrawGridBackground(false);
        //隐藏x轴
        lcChart.getXAxis().setEnabled(false);
        YAxis yAxis = lcChart.getAxisLeft();
        // Asks for about four labels without forcing the exact count, so the library may pick
        // rounder steps.
        yAxis.setLabelCount(4,false);
        yAxis.setTextColor(ContextCompat.getColor(getContext(),R.color.color_95A1B3));
        yAxis.setTextSize(10);
        yAxis.setAxisLineColor(ContextCompat.getColor(getContext(),R.color.color_C3D0E2));
        yAxis.setDrawGridLines(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(false);
        // Labels are drawn inside the plot area; together with the zero viewport offsets below,
        // the chart uses the full width and height of the view.
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setYOffset(-10);
        // Formats a label as a whole-number percent by truncating, e.g. 15.7 becomes "15%" and
        // -2.5 becomes "-2%".
        yAxis.setValueFormatter((value, axis) -> String.format(Locale.getDefault(),"%d%%",(int)value));
        Legend legend = lcChart.getLegend();
        legend.setEnabled(false);
        //隐藏右边 的坐标轴
        lcChart.getAxisRight().setEnabled(false);
        lcChart.setViewPortOffsets(0,0,0,0);
        lcChart.setNoDataText((getContext().getResources().getString(R.string.no_data)));

        // Default range of 15 to 27 applies until a caller supplies its own bounds.
        setYAisMaxAndMin(27,15);
         lcChart.invalidate();
    }

    public void setData(ArrayList<Entry> values) {
        // Null or empty input empties any existing data set and clears the chart, so the no-data
        // text shows instead of a stale line.
        if (values == null || values.size() == 0) {
            lcChart.setNoDataText((getContext().getResources().getString(R.string.no_data)));
            if (lcChart.getData() != null
                    && lcChart.getData().getDataSetCount() > 0) {

                LineData lineData = lcChart.getData();
                LineDataSet lineDataSet1 = (LineDataSet) lineData.getDataSetByIndex(0);
                lineDataSet1.clear();
                lcChart.getData().getDataSets().clear();
                lcChart.getData().clearValues();
                lcChart.clear();
            }
            lcChart.invalidate();
            return;
        }

        // Reusing the first data set keeps the styling from the first call; both notify calls are
        // needed so that the data bounds and the chart layout are recomputed for the new values.
        if (lcChart.getData() != null &&
                lcChart.getData().getDataSetCount() > 0) {
            LineData lineData = lcChart.getData();
            LineDataSet lineDataSet1 = (LineDataSet) lineData.getDataSetByIndex(0);
            lineDataSet1.clear();
            lineDataSet1.setValues(values);
            lcChart.getData().notifyDataChanged();
            lcChart.notifyDataSetChanged();
        } else {
            // The first non-empty call creates the single data set with its style; later calls
            // take the branch above.
            LineDataSet lineDataSet;
            lineDataSet = new LineDataSet(values, "bitData");
            //设置显示的样式
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            lineDataSet.setCubicIntensity(0.2f);
            //折线下面区域
            lineDataSet.setDrawFilled(true);//设置包含的范围区域填充颜色
            lineDataSet.setDrawCircles(false);//不绘制圆点
            lineDataSet.setLineWidth(1.8f);    //设置线的宽度
            lineDataSet.setCircleRadius(4f);   //设置小红点的大小
            lineDataSet.setCircleColor(Color.WHITE);
            lineDataSet.setHighLightColor(Color.rgb(244, 117, 117));
            lineDataSet.setColor(ContextCompat.getColor(getContext(),R.color.color_5f51f0));
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(),R.drawable.gradient_start9889f9_end5f51f0));
            lineDataSet.setFillAlpha(100);
            lineDataSet.setDrawHorizontalHighlightIndicator(true);

            // The fill reaches down to the current left-axis minimum rather than to zero, so with
            // the default 15–27 range, the area under a line at 20 is shaded from 20 down to 15.
            lineDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lcChart.getAxisLeft().getAxisMinimum();
                }
            });


            LineData lineData = new LineData(lineDataSet);
            lineData.setValueTextSize(9f);
            // Point value labels are not drawn; only the line and its fill appear.
            lineData.setDrawValues(false);
            lcChart.setData(lineData);

        }
        lcChart.invalidate();
    }
    /**
     * Callback for tab clicks: position is 0 for tvSevenDay, 1 for tvOneMonth and 2 for
     * tvThreeMonth.
     */
    public interface TabClickListener {
        void onClick(int position);
    }

}
