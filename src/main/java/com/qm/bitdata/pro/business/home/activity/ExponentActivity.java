/*
 * Shows one index, chosen by the "type" extra, as a line chart over a time range picked from a tab
 * bar, together with its current value, change and description. onCreate builds the tab titles and
 * the matching period keys, finds the views, sets up the tabs, styles the chart and then sends two
 * requests. Selecting a tab stores its position in index and fetches the chart again. getIndexData
 * fills charModles and setData turns that list into chart entries. The x-axis formatter reads
 * charModles and index back to label each point, so charModles is state shared by the response
 * handler, setData and the formatter.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.home.modle.ExponentModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <指数页面>
 */
public class ExponentActivity extends BaseAcyivity {
    /**
     * One tab entity per title, built once in init; a tab's position later indexes period.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Default labels; onCreate replaces them with localized strings before init reads them,
     * keeping the same order as period.
     */
    private String[] titles = {"6h", "12h", "1天", "7天", "30天", "全部"};
    /**
     * Request keys that match titles, so titles[i] and period[i] describe the same range and
     * period[index] is sent with each chart request.
     */
    private String[] period = {"6h", "12h", "1d", "7d", "30d", "all"};
    private String title;
    /**
     * Position of the selected tab, starting at the first one; it indexes the current period array
     * and is passed to the axis formatter.
     */
    private int index = 0;
    private TextView introduce_tv;
    private TextView change_pct_tv;
    private TextView change_num_tv;
    private TextView current_tv;
    private TextView name_tv;
    private CommonTabLayout tab_layout;
    private LineChart mainChart;
    /**
     * Index kind from the intent, 1 when the extra is absent; type 3 gets a shorter tab set
     * without the hour ranges.
     */
    private int type;
    private ProgressBar progressbar;
    /**
     * Points from the latest non-empty chart response, in the order received; the x value of each
     * chart entry is a position in this list.
     */
    private List<ExponentModle.ChartModle> charModles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exponent_layout);
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 1);
        // Titles must be set before init, which builds the tabs from them.
        titles = new String[]{context.getResources().getString(R.string.h_6), context.getResources().getString(R.string.h_12), context.getResources().getString(R.string.d_1), context.getResources().getString(R.string.d_7), context.getResources().getString(R.string.d_30), context.getResources().getString(R.string.all)};
        // Type 3 drops the 6h and 12h entries from both arrays so they stay the same length, e.g.
        // tab 0 then requests "1d" instead of "6h".
        if (type == 3){
            period = new String[]{"1d", "7d", "30d", "all"};
            titles = new String[]{context.getResources().getString(R.string.d_1), context.getResources().getString(R.string.d_7), context.getResources().getString(R.string.d_30), context.getResources().getString(R.string.all)};
        }
        setCustomTitle(title);
        // init must run before initChart, which uses the mainChart it finds, and before the
        // requests, whose callbacks write to the views it looks up.
        init();
        initChart();
        // Chart data and index info are requested separately, and their callbacks may complete in
        // either order.
        getIndexData();
        getIndexInfo();
    }

    private void init() {
        current_tv = findViewById(R.id.current_tv);
        change_num_tv = findViewById(R.id.change_num_tv);
        change_pct_tv = findViewById(R.id.change_pct_tv);
        name_tv = findViewById(R.id.name_tv);
        introduce_tv = findViewById(R.id.introduce_tv);
        tab_layout = findViewById(R.id.ac_tab_layout);
        mainChart = findViewById(R.id.chart);
        progressbar = findViewById(R.id.progressbar);
        charModles = new ArrayList<>();
        name_tv.setText(getResources().getString(R.string.intro) + "-" + title);
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        // Reselecting the current tab does nothing; only a change of tab fetches new data.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                index = position;
                getIndexData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initChart() {
        mainChart.setNoDataText(getResources().getString(R.string.no_data));
        mainChart.setScaleEnabled(false);//是否允许使用手势或触摸，或者通过在deltaX或deltaY上放大或缩小
        mainChart.setDrawBorders(false);//是否绘制图表的边框
        mainChart.setDragEnabled(true);  //是否允许x轴拖动
        mainChart.setScaleYEnabled(false);
        mainChart.setAutoScaleMinMaxEnabled(true); // 如果设置为true，则允许图表自动调整缩放在Y轴上的最大值和最小值时
        mainChart.setDragDecelerationEnabled(false);
        // 当点击图表，是否打开突出显示
        mainChart.setHighlightPerTapEnabled(false);
        // 当拖动图表，是否打开突出显示
        mainChart.setHighlightPerDragEnabled(false);
        mainChart.getLegend().setEnabled(false);
        /* 无描述 */
        mainChart.getDescription().setEnabled(false);
        YAxis axisLeft = mainChart.getAxisLeft();
        axisLeft.setEnabled(false);
        // The top, right and bottom extra offsets are reused below as viewport offsets, while the
        // left side gets a fixed 45dp for the y labels drawn outside the chart.
        mainChart.setExtraOffsets(30, 15, 28, 30);
        mainChart.setViewPortOffsets(ScreenUtils.dp2px(this, 45.0F), mainChart.getExtraTopOffset(), mainChart.getExtraRightOffset(), mainChart.getExtraBottomOffset());
        final XAxis xAxis = mainChart.getXAxis();
        xAxis.setTextColor(XY_COLOR);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Forcing exactly four evenly spaced labels means label positions are usually fractional x
        // values, which the formatter truncates to a list position.
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(GRID_COLOR);
        xAxis.setAxisLineColor(XY_COLOR);
        xAxis.setTextSize(9.6f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates and clamps the axis value into charModles, e.g. 2.7 becomes 2 and a
                // value past the last point maps to the last one.
                int temp = (int) value;
                if (temp < 0) {
                    temp = 0;
                }
                if (temp >= charModles.size()) {
                    temp = charModles.size() - 1;
                }
                // The label format depends on the tab position in the default layout, so type 3
                // positions are shifted by its two missing tabs.
                return DateUtil.getExponentY(charModles.get(temp).getTime(), type == 3 ? index + 2 : index);
            }
        });
        // This is the same left axis disabled above; setEnabled(true) below turns it back on, so
        // this later setup is what the chart uses.
        YAxis yAxis = mainChart.getAxisLeft();
        yAxis.setLabelCount(4, true);//label count
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setEnabled(true);
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextColor(XY_COLOR);
        YAxis yAxisRight = mainChart.getAxisRight();
        yAxisRight.setEnabled(true);
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setAxisLineColor(GRID_COLOR);
        yAxis.setGridColor(GRID_COLOR);
        yAxis.setAxisLineColor(XY_COLOR);
    }

    /**
     * 获得指标行情数据
     */
    private void getIndexData() {
        // Shown before each request; onSuccess hides it as soon as a response arrives.
        showLoading();
        DialogCallback<BaseResponse<List<ExponentModle.ChartModle>>> dialogCallback = new DialogCallback<BaseResponse<List<ExponentModle.ChartModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<ExponentModle.ChartModle>> response, Call call, Response response2) {
                dissmissLoading();
                try {
                    if (response.status == 200) {
                        // An empty list clears the chart, which then shows the no-data text, and
                        // returns without touching charModles, so the formatter still holds the
                        // previous points.
                        if (response.data.size() == 0) {
                            mainChart.clear();
                            mainChart.notifyDataSetChanged();
                            return;
                        }
                        // The list is replaced rather than appended to, so the chart reflects only
                        // the latest range.
                        charModles.clear();
                        charModles.addAll(response.data);
                        setData();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as one from a null data
                    // field, is logged and swallowed.
                    L.e(e.toString());
                }
            }
        };
        HttpParams mapParams = new HttpParams();
        // type is sent with the period so the server returns that index's series.
        mapParams.put("period", period[index]);
        mapParams.put("type",type);
        HomeRequest.getInstance().getIndexData(this, mapParams, dialogCallback);
    }

    /**
     * 获得指标信息数据
     */
    private void getIndexInfo() {
        DialogCallback<BaseResponse<ExponentModle.InfoModle>> dialogCallback = new DialogCallback<BaseResponse<ExponentModle.InfoModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<ExponentModle.InfoModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // Direction comes from the sign in the text alone: "1.5" gives isUp true
                        // and is shown as "+1.5%", while "-2.3" stays "-2.3%"; the same flag
                        // colours all three value views.
                        boolean isUp = !response.data.getChange_pct_view().contains("-");
                        current_tv.setText(response.data.getValue_view());
                        change_num_tv.setText(response.data.getChange_view());
                        change_pct_tv.setText(((isUp ? "+" : "") + response.data.getChange_pct_view()) + "%");
                        current_tv.setTextColor(AppConstantUtils.getRedOrGreen(ExponentActivity.this, isUp));
                        change_num_tv.setTextColor(AppConstantUtils.getRedOrGreen(ExponentActivity.this, isUp));
                        change_pct_tv.setTextColor(AppConstantUtils.getRedOrGreen(ExponentActivity.this, isUp));
                        introduce_tv.setText(response.data.getDesc());
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", type);
        HomeRequest.getInstance().getIndexInfo(this, params, dialogCallback);
    }

    //设置数据
    private void setData() {
        List<Entry> values;
        // Each point's x is its list position, not its time, so points are evenly spaced and the
        // formatter maps x back to charModles to get the time label.
        int count = charModles.size();
        values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float floatValue = StringUtils.convertToFloat(charModles.get(i).getMark());
            Entry entry = new Entry(i, floatValue);
            values.add(entry);
        }
        LineDataSet set1;
        // When the chart already has data, the existing set is reused and only its values are
        // swapped; after mainChart.clear() getData() is null, so the styled set is built again.
        if (mainChart.getData() != null &&
                mainChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mainChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // Both notifications are needed: the data object recalculates its minimum and maximum,
            // then the chart recomputes its axes before redrawing.
            mainChart.getData().notifyDataChanged();//更改图表数据
            mainChart.notifyDataSetChanged();//通知mpandroidchart的图表更新
            mainChart.invalidate();//更新图表
        } else {
            set1 = new LineDataSet(values, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);//不绘制值
            set1.setColor(LINE_COLOR);
            set1.setCircleColor(LINE_COLOR);
            set1.setLineWidth(1f);
            set1.setCircleRadius(1.5f);
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            // The area under the line is filled with the drawable instead of a flat colour.
            set1.setDrawFilled(true); // 绘制背景
            // drawable
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.code_active_fade);
            set1.setFillDrawable(drawable);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            // 设置数据
            mainChart.setData(data);
            mainChart.invalidate();
        }
        // The progress bar is also hidden here, since setData is the last step of a successful
        // load.
        dissmissLoading();
    }

    @Override
    public void showLoading() {
        // progressbar is null until init runs, so both helpers check it first.
        if (null != progressbar) {
            if (!progressbar.isShown()) {
                progressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void dissmissLoading() {
        if (null != progressbar) {
            if (progressbar.getVisibility() != View.GONE) {
                progressbar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Colours shared by the axes, the grid and the line.
     */
    public static final int XY_COLOR = Color.parseColor("#95a1b3");
    public static final int GRID_COLOR = Color.parseColor("#EAEAEA");
    public static final int LINE_COLOR = Color.parseColor("#F0AF69");
}
