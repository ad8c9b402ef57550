/*
 * Shows the fund flow of one coin pair inside a host SingleCurrencyActivity: a line chart of flow
 * values over a chosen period, a donut pie of big, middle and small inflows and outflows, a
 * headline inflow figure, and a list filled by a second request. initView keeps the activity and
 * registers with EventBus, and initData binds the views and then fires both requests. Their
 * callbacks refill the shared lists fund_detail and listModles in place, which the x-axis
 * formatter and the adapter read. Picking a period in the popup sets index and reloads only the
 * chart request, as does a "singleCoin_start_refresh" event; the chart callback ends the
 * activity's pull-to-refresh.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.CoinFundAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.CoinFundModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.FundFlowDescDialogFragment;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功    能：资金流向界面.
 */
public class CoinFundsFragment extends BaseFragment {
    private SmartRefreshLayout parentRefreshLayout;
    private LinearLayout flow_image_layout;
    private TextView fund_flow_tv, period_tv;
    private TextView in_24_tv;
    private TextView out_big_tv, out_middle_tv, out_small_tv;
    private TextView in_big_tv, in_middle_tv, in_small_tv;
    private TextView distribution_tv;
    private TextView p_7h, p_24h, p_7d;
    private RecyclerView recyclerview;
    private LineChart line_chart;
    private PieChart mChart;
    private LinearLayout pie_layout;
    private ImageView period_image;
    private LinearLayout period_layout;
    private PopupWindow settingPop;
    private View settingView;
    /**
     * Position into titles, inTitles and period; only the period click handler changes it, to 0, 1
     * or 2.
     */
    private int index = 0;
    /**
     * Placeholders that init replaces with localized strings; the order must match period so a tap
     * shows the title for the period that is sent.
     */
    private String[] titles = {"1小时", "24小时", "7天",};
    private String[] inTitles = {"1小时", "24小时", "7天",};
    /**
     * Sent as the "period" parameter of the chart request, picked by index.
     */
    private String[] period = {"1h", "1d", "7d",};
    /**
     * One list object shared by the chart callback and the x-axis formatter; it is cleared and
     * refilled rather than replaced, so the formatter keeps reading current points.
     */
    private List<CoinFundModle.FundDetail> fund_detail;
    /**
     * Handed to the adapter at construction, so it must be refilled in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<CoinFundModle.ListModle> listModles;
    private CoinFundAdapter adapter;
    private ProgressBar progressbar;
    private SingleCurrencyActivity mActivity;
    /**
     * Copied from the activity in init; only coinquote_id is re-read later, on the refresh event.
     */
    public String coinbase_id, coinquote_id, exchange_id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_coin_funds_layout, null);
        // The cast requires the host to be a SingleCurrencyActivity; any other host throws
        // ClassCastException here.
        mActivity = (SingleCurrencyActivity) context;
        // The guard matters because EventBus throws if the same subscriber is registered twice,
        // and initView can run again when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 功    能：初始化.
     */
    private void init() {
        //初始化下拉数据
        titles = new String[]{context.getResources().getString(R.string.one_h_capital_flows), context.getResources().getString(R.string.two_four_h_capital_flows), context.getResources().getString(R.string.seven_d_capital_flows),};
        // Same order as titles; shown in fund_flow_tv for the selected period.
        inTitles = new String[]{context.getResources().getString(R.string.one_h_in), context.getResources().getString(R.string.two_four_h_in), context.getResources().getString(R.string.seven_d_in),};
        // The ids are read once here, so the activity must have set them before this fragment's
        // data is initialized.
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        // The activity's refresh layout, which the chart callback finishes with success or
        // failure.
        parentRefreshLayout = mActivity.refreshLayout;
        in_24_tv = view.findViewById(R.id.in_24_tv);
        out_big_tv = view.findViewById(R.id.out_big_tv);
        out_middle_tv = view.findViewById(R.id.out_middle_tv);
        out_small_tv = view.findViewById(R.id.out_small_tv);
        in_big_tv = view.findViewById(R.id.in_big_tv);
        in_middle_tv = view.findViewById(R.id.in_middle_tv);
        in_small_tv = view.findViewById(R.id.in_small_tv);
        recyclerview = view.findViewById(R.id.recyclerview);
        flow_image_layout = view.findViewById(R.id.flow_image_layout);
        distribution_tv = view.findViewById(R.id.distribution_tv);
        period_image = view.findViewById(R.id.period_image);
        period_layout = view.findViewById(R.id.period_layout);
        period_tv = view.findViewById(R.id.period_tv);
        progressbar = view.findViewById(R.id.progressbar);
        fund_flow_tv = view.findViewById(R.id.fund_flow_tv);
        pie_layout = view.findViewById(R.id.pie_layout);
        // Lists are created before the adapter and the chart formatter use them; the requests in
        // initData only refill them.
        fund_detail = new ArrayList<>();
        listModles = new ArrayList<>();
        adapter = new CoinFundAdapter(context, listModles);
        // Nested scrolling is off so the list scrolls with the enclosing layout rather than on its
        // own.
        recyclerview.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        // The unit label from preferences is put in brackets and added to the three flow column
        // labels.
        String unit = "(" + SPUtils.getUnitLable(context) + ")";//设置文案单位
        ((TextView) view.findViewById(R.id.in_lable)).setText(context.getResources().getString(R.string.in_flow) + unit);
        ((TextView) view.findViewById(R.id.out_lable)).setText(context.getResources().getString(R.string.out_flow) + unit);
        ((TextView) view.findViewById(R.id.in_out_lable)).setText(context.getResources().getString(R.string.Net_inflow) + unit);
        //设置点击事件
        distribution_tv.setOnClickListener(fastListener);
        // One listener serves every clickable view here and in the popup, telling them apart by
        // identity.
        flow_image_layout.setOnClickListener(fastListener);
        period_layout.setOnClickListener(fastListener);
    }

    @Override
    protected void initData() {
        // init must run first: the chart setup and both requests use the views, ids and lists it
        // creates.
        init();
        initLineChart();
        initPieChart();
        // Both requests start together; only the chart request shows the progress bar and ends the
        // parent refresh.
        getFundCharData();
        getFundListData();
        setCircleView();
    }


    /**
     * 功    能：设置饼图颜色
     */
    private void setCircleView() {
        // When the red-high-green-low preference is off, outflow dots use the red shades and
        // inflow dots the cyan ones; when on, the sets swap. setPieData picks slice colors by the
        // same rule so each dot matches its slice.
        boolean isTrue = AppConstantUtils.isRedHighGreenLow(context);
        // Each legend dot is a circle drawable 8dp in size.
        int rom = ScreenUtils.dp2px(context, 8);
        AppConstantUtils.setTvDrawble(out_big_tv, AppConstantUtils.getCircleDrawble(rom, Color.parseColor(!isTrue ? "#FF514C" : "#00CDC6")));
        AppConstantUtils.setTvDrawble(out_middle_tv, AppConstantUtils.getCircleDrawble(rom, Color.parseColor(!isTrue ? "#FF716C" : "#00E8E0")));
        AppConstantUtils.setTvDrawble(out_small_tv, AppConstantUtils.getCircleDrawble(rom, Color.parseColor(!isTrue ? "#FF8F8C" : "#29FFF8")));
        AppConstantUtils.setTvDrawble(in_big_tv, AppConstantUtils.getCircleDrawble(rom, Color.parseColor(!isTrue ? "#00CDC6" : "#FF514C")));
        AppConstantUtils.setTvDrawble(in_middle_tv, AppConstantUtils.getCircleDrawble(rom, Color.parseColor(!isTrue ? "#00E8E0" : "#FF716C")));
        AppConstantUtils.setTvDrawble(in_small_tv, AppConstantUtils.getCircleDrawble(rom, Color.parseColor(!isTrue ? "#29FFF8" : "#FF8F8C")));
    }

    /**
     * 功    能：初始化折线图
     */
    private void initLineChart() {
        // The unit is captured once here, so the y-axis labels keep this unit until the chart is
        // set up again.
        final String unit = SPUtils.getUnitLable(context);
        line_chart = (LineChart) view.findViewById(R.id.line_chart);
        // no description text
        line_chart.setDrawGridBackground(false);//不显示网格
        line_chart.getDescription().setEnabled(false);
        //是否可以拖拽
        line_chart.setDragEnabled(false);  //是否可以拖拽
        //是否可以缩放 x和y轴, 默认是true
        line_chart.setScaleEnabled(false);
        //是否可以通过两指捏在屏幕上通过双击来放大或者缩小
        line_chart.setPinchZoom(false);
        line_chart.setNoDataText("");
        // 隐藏 y轴的左边的数值
        line_chart.getAxisLeft().setEnabled(false);
        //是否显示图表的标签, 默认是true
        line_chart.getLegend().setEnabled(false);
        //设置图表周围的自定义的偏移量
        line_chart.setExtraOffsets(0, 10, 0, 10);//顶部、底部留10dp空间
        // 15dp is used for the left, right and bottom viewport offsets, while the top reuses the
        // extra top offset set just above.
        int w = ScreenUtils.dp2px(context, 15);
        //设置左右的自定义偏移量
        line_chart.setViewPortOffsets(w, line_chart.getExtraTopOffset(), w, w);
        //x轴，底部标签
        XAxis xAxis = line_chart.getXAxis();
        xAxis.setDrawAxisLine(true);//显示x轴线
        xAxis.setDrawGridLines(false);//不显示网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//放在底部
        xAxis.setTextColor(context.getResources().getColor(R.color.color_cccccc));//设置字体颜色，
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.color_3a3a48));
        xAxis.setTextSize(9);//设置字体大小
        //自定义显示个数,int count：几个显示在画面上，boolean force：真实X轴小间距是否等比例拉大？画面的显示个数已经不准了，强制就是画面显示个数不变，缺点是间距比例没有原始准，不强制就是间距比例准，画面显示个数不准
        xAxis.setLabelCount(4, true);
        //自定义x轴显示
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Clamps the axis position to a valid index, because the forced label count can
                // place labels at fractional or out-of-range x values. With 10 points, v = -0.4
                // gives 0 and v = 12.7 gives 9. An empty fund_detail gives an empty label.
                if (fund_detail.isEmpty()) return "";
                int min = Math.min(Math.max((int) v, 0), fund_detail.size() - 1);
                return fund_detail.get(min).getTs_view();
            }
        });
        //右侧竖线上的值
        YAxis left = line_chart.getAxisRight();
        //设置网格线的颜色
        left.setGridColor(context.getResources().getColor(R.color.color_3a3a48));
        //设置坐标轴线的颜色
        left.setAxisLineColor(context.getResources().getColor(R.color.color_959bb3));
        //设置坐标轴标签的大小
        left.setTextSize(9);
        //y轴标签个数
        left.setLabelCount(3, true);
        //y轴标签画在图表内部
        left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //是否绘制横向直线 true(默认)
        left.setDrawGridLines(true);
        //标签纵向偏移
        left.setYOffset(-5f);
        left.setTextColor(context.getResources().getColor(R.color.color_999999));
        // Right-axis labels are the unit label followed by the value passed through KUtil.FormatX.
        left.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                String amount = unit + KUtil.FormatX(v);
                return amount;
            }
        });
    }

    /**
     * Sets up the donut chart once: values as percentages, transparent center hole, entry labels
     * on, legend hidden, and an opening animation on an empty chart; setPieData later fills it and
     * animates again.
     */
    private void initPieChart() {
        mChart = (PieChart) view.findViewById(R.id.pie_chart);
        mChart.setNoDataText("");
        // With percent values on, each slice value is shown as its share of the total rather than
        // its raw amount.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        //设置饼状图上文字，居中显示
        mChart.setDrawCenterText(true);
        mChart.setCenterText("");
        mChart.setCenterTextSize(11.6f);
        //设置饼状图上文字颜色
        mChart.setCenterTextColor(ContextCompat.getColor(context, R.color.white));
        //每项值的表现形式：以文字的方式显示在饼图的每部分上面
        mChart.setDrawEntryLabels(true);
        //每项字的颜色
        mChart.setEntryLabelColor(context.getResources().getColor(R.color.textColor9));
        //每项值的文字大小
        mChart.setEntryLabelTextSize(10f);
        //设置饼状图圆环
        mChart.setDrawHoleEnabled(true);//设置饼状图圆环是否显示
        // Color 0 is fully transparent, so the background shows through the hole.
        mChart.setHoleColor(0);//设置圆环中心颜色
        mChart.setHoleRadius(42f);//设置圆环大小
        mChart.setTransparentCircleColor(Color.BLACK);//设置环形图与内圆之间形成的圆环颜色
        // A radius of 0 keeps the semi-transparent ring from being drawn.
        mChart.setTransparentCircleRadius(0f);//设置环形图与内圆之间形成的圆环宽度
        //设置饼状图旋转角度
        mChart.setRotationAngle(0);
        //手动旋转
        mChart.setRotationEnabled(true);
        //点击高亮
        mChart.setHighlightPerTapEnabled(true);
        //用于设置绘制的动画周期Y
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.getLegend().setEnabled(false); // 隐藏最底下的图例
    }

    /**
     * 功    能：设置折线图数据
     *
     * @param fund_detail
     */
    private void setLineCharData(List<CoinFundModle.FundDetail> fund_detail) {

        // On null or empty input the chart keeps whatever data it had before.
        if (fund_detail == null || fund_detail.size() == 0) return;

        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < fund_detail.size(); i++) {
            // x is the list index, which lets the x-axis formatter map a position back to
            // fund_detail; y is the parsed val string.
            yVals1.add(new Entry(i, StringUtils.convertToFloat(fund_detail.get(i).getVal())));
        }
        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "资金流向");
        //设置线的大小
        set1.setLineWidth(0.8f);
        //小数据圆圈
        set1.setDrawCircles(false);
        //每项点的绘制文字
        set1.setDrawValues(false);
        //不填充曲线下方区域
        set1.setDrawFilled(false);
        //设置线条颜色
        set1.setColor(Color.parseColor("#E7883C"));
        set1.setMode(LineDataSet.Mode.LINEAR);//直线绘制
        set1.setHighlightEnabled(false);//点击折线图时不显示高亮线
        LineData data = new LineData(set1);
        // Pads the y range outward by a share of its own size, using abs so negative extremes also
        // move outward: max 1000 becomes 1036, min 200 becomes 192.68, and min -500 becomes
        // -518.3. A max or min of 0 gets no padding.
        line_chart.getAxisRight().setAxisMaximum(data.getYMax() + Math.abs(data.getYMax()) * 0.036f);//防止最高点与顶部吻合
        line_chart.getAxisRight().setAxisMinimum(data.getYMin() - Math.abs(data.getYMin()) * 0.0366f);//防止最低点落于 x轴上
        line_chart.setData(data);
        line_chart.invalidate();
    }

    /**
     * Builds one slice per non-empty pie field; a null pie throws on the first getter, which the
     * chart callback catches and treats as a failed refresh.
     */
    private void setPieData(CoinFundModle.Pie pie) {
        String unit = SPUtils.getUnitLable(context);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // 饼状图颜色随着涨跌不同变化
        boolean isTrue = AppConstantUtils.isRedHighGreenLow(context);

        // TextUtils.isEmpty is true for both null and "", so either hides that slice.
        boolean isOutBigNull = TextUtils.isEmpty(pie.getOut_big()),
                isOutNormalNull = TextUtils.isEmpty(pie.getOut_normal()),
                isOutSmallNull = TextUtils.isEmpty(pie.getOut_small()),
                isInBigNull = TextUtils.isEmpty(pie.getIn_big()),
                isInNormalNull = TextUtils.isEmpty(pie.getIn_normal()),
                isInSmallNull = TextUtils.isEmpty(pie.getIn_small());

        // With all six fields empty the whole pie block is hidden and the chart data is left as it
        // was.
        if (isOutBigNull && isOutNormalNull && isOutSmallNull && isInBigNull && isInNormalNull && isInSmallNull) {
            pie_layout.setVisibility(View.GONE);
            return;
        }
        pie_layout.setVisibility(View.VISIBLE);
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of the chart
        if (!isOutBigNull) {
            // Slices are added in fixed order: out big, middle, small, then in big, middle, small.
            // Each adds one color, so color k belongs to entry k. The slice size is the parsed
            // amount and its label is the unit plus the display text. Legend labels are only made
            // visible here, never hidden again.
            entries.add(new PieEntry(StringUtils.convertToFloat(pie.getOut_big()), unit + pie.getOut_big_view()));
            colors.add(Color.parseColor(isTrue ? "#00CDC6" : "#FF514C"));
            out_big_tv.setVisibility(View.VISIBLE);
        }
        if (!isOutNormalNull) {
            entries.add(new PieEntry(StringUtils.convertToFloat(pie.getOut_normal()), unit + pie.getOut_normal_view()));
            colors.add(Color.parseColor(isTrue ? "#00E8E0" : "#FF716C"));
            out_middle_tv.setVisibility(View.VISIBLE);
        }
        if (!isOutSmallNull) {
            entries.add(new PieEntry(StringUtils.convertToFloat(pie.getOut_small()), unit + pie.getOut_small_view()));
            colors.add(Color.parseColor(isTrue ? "#29FFF8" : "#FF8F8C"));
            out_small_tv.setVisibility(View.VISIBLE);
        }
        if (!isInBigNull) {
            entries.add(new PieEntry(StringUtils.convertToFloat(pie.getIn_big()), unit + pie.getIn_big_view()));
            colors.add(Color.parseColor(isTrue ? "#FF514C" : "#00CDC6"));
            in_big_tv.setVisibility(View.VISIBLE);
        }
        if (!isInNormalNull) {
            entries.add(new PieEntry(StringUtils.convertToFloat(pie.getIn_normal()), unit + pie.getIn_normal_view()));
            colors.add(Color.parseColor(isTrue ? "#FF716C" : "#00E8E0"));
            in_middle_tv.setVisibility(View.VISIBLE);
        }
        if (!isInSmallNull) {
            entries.add(new PieEntry(StringUtils.convertToFloat(pie.getIn_small()), unit + pie.getIn_small_view()));
            colors.add(Color.parseColor(isTrue ? "#FF8F8C" : "#29FFF8"));
            in_small_tv.setVisibility(View.VISIBLE);
        }

        PieDataSet dataSet = new PieDataSet(entries, "大单占比");
        dataSet.setDrawIcons(false);
        // Lengthens the outer part of the line joining each slice to its value text outside the
        // slice.
        dataSet.setValueLinePart2Length(1.28f);
        dataSet.setValueLineColor(ContextCompat.getColor(context, R.color.white));
        //数值显示在扇区外
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        //显示数值
        dataSet.setDrawValues(true);
        // Colors are applied by position, which matches the entries because both lists grow
        // together.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextSize(10f);
        // Combined with percent values, out big 300 and in big 100 show as 75 % and 25 %.
        data.setValueFormatter(new PercentFormatter());
        //饼图文字颜色
        data.setValueTextColor(ContextCompat.getColor(context, R.color.white));
        mChart.setData(data);
        // Animates on each new data set, not only on first setup.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.invalidate();
    }

    //曲线图数据
    private void getFundCharData() {
        // Shown before the call; both callbacks hide it again.
        showLoading();
        DialogCallback callback = new DialogCallback<BaseResponse<CoinFundModle>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<CoinFundModle> result, Call call, Response response) {
                try {
                    dissmissLoading();
                    // A non-200 status leaves the charts and headline unchanged and finishes the
                    // refresh as failed.
                    if (result.status == 200) {
                        // Refilled in place so the x-axis formatter, which holds this same list,
                        // sees the new points.
                        fund_detail.clear();
                        fund_detail.addAll(result.data.getLine().getFund_detail());
                        setLineCharData(fund_detail);
                        setPieData(result.data.getLine().getFund_pie());
                        // 过滤符号，针对加号控制
                        String in = result.data.getInfo().getIn_change_pct() + "%", in_money = SPUtils.getUnitLable(CoinFundsFragment.this.context) + result.data.getInfo().getIn();
                        // A plus sign is added only when the percent has no minus sign: in "1.2M"
                        // with pct "3.5" gives the unit label, then "1.2M  +3.5%".
                        String word = in_money + "  " + (in.contains("-") ? "" : "+") + in;
                        in_24_tv.setText(word);
                        // Passes true when no minus sign appears anywhere in the text, so a minus
                        // in the amount also counts as well as one in the percent.
                        in_24_tv.setTextColor(AppConstantUtils.getRedOrGreen(CoinFundsFragment.this.context, !word.contains("-")));
                    }
                    // Tells the parent refresh layout whether the reload succeeded. If anything
                    // above throws, the exception is logged and the refresh is finished as failed.
                    parentRefreshLayout.finishRefresh(result.status == 200);
                } catch (Exception e) {
                    L.e(e.toString());
                    parentRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Lets the base callback handle the error, then hides the progress bar and ends
                // the parent refresh as failed.
                super.onError(call, response, e);
                dissmissLoading();
                parentRefreshLayout.finishRefresh(false);
            }

        };
        //参数
        com.bradebex.okhttp.model.HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        // The period code comes from index, so the last selection is sent on every later reload
        // too.
        params.put("period", period[index]);
        // coinbase_id is passed as its own argument rather than as a parameter; the context is
        // cast to BaseAcyivity for the call.
        SingleCurrencyRequest.getInstance().getFundCharData((BaseAcyivity) context, params, callback, coinbase_id);
    }

    //资金流列表
    private void getFundListData() {
        // The list request sends no period, shows no progress and does not finish the parent
        // refresh; it runs only from initData.
        DialogCallback callback = new DialogCallback<BaseResponse<List<CoinFundModle.ListModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<CoinFundModle.ListModle>> result, Call call, Response response) {
                try {
                    if (result.status == 200) {
                        listModles.clear();
                        // Null data makes addAll throw NullPointerException, which is caught and
                        // logged, leaving the list empty after clear.
                        listModles.addAll(result.data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

        };
        //参数
        com.bradebex.okhttp.model.HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        SingleCurrencyRequest.getInstance().getFundListData((BaseAcyivity) context, params, callback, coinbase_id);
    }

    // 创建时间周期下拉菜单
    private void creatPopWindow() {
        // Built lazily on the first period tap; until then p_7h, p_24h and p_7d stay null.
        settingView = LayoutInflater.from(context).inflate(R.layout.frag_fund_period_pop_layout, null);
        p_7h = settingView.findViewById(R.id.p_7h_tv);
        p_24h = settingView.findViewById(R.id.p_24h_tv);
        p_7d = settingView.findViewById(R.id.p_7d_tv);
        p_7h.setOnClickListener(fastListener);
        p_24h.setOnClickListener(fastListener);
        p_7d.setOnClickListener(fastListener);
        settingPop = new PopupWindow(settingView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with unspecified specs gives the content its natural size before it is first
        // shown.
        settingPop.getContentView().measure(0, 0);
        // Outside touch, focus and a background drawable together let a tap outside close the
        // popup; the color is fully transparent.
        settingPop.setOutsideTouchable(true);
        settingPop.setFocusable(true);
        settingPop.setBackgroundDrawable(new ColorDrawable(0x0000000));
        // Restores the up arrow on every kind of dismissal, whether a tap outside, a second tap on
        // the period row, or a period choice.
        settingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                period_image.setImageResource(R.mipmap.ic_triangle_up);
            }
        });
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Shows the fund distribution tips in a one-button dialog whose button only closes it.
            if (v.equals(distribution_tv)) {
                String title = context.getResources().getString(R.string.fund_distribution_tips_title);
                String content = context.getResources().getString(R.string.fund_distribution_tips_content);
                final SelectCustomDialog selectCustomDialog = new SelectCustomDialog(context, title, content, false);
                selectCustomDialog.show();
                selectCustomDialog.setBottonText(context.getResources().getString(R.string.sure), "");
                selectCustomDialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        selectCustomDialog.dismiss();
                    }
                });

                return;
            }

            if (v.equals(flow_image_layout)) {
                FundFlowDescDialogFragment dialogFragment = new FundFlowDescDialogFragment();
                if (!dialogFragment.isVisible() && !dialogFragment.isAdded()) {
                    // Opens the fund flow description with a fixed tag.
                    dialogFragment.show(getFragmentManager(), "FundFlowDescDialogFragment");
                }
                return;
            }

            if (v.equals(period_layout)) {
                // A second tap on the period row closes an open popup instead of opening another.
                if (settingPop == null) creatPopWindow();
                if (settingPop.isShowing())
                    settingPop.dismiss();
                else {
                    settingPop.showAsDropDown(period_layout);
                    // The down arrow marks the popup as open until the dismiss listener puts the
                    // up arrow back.
                    period_image.setImageResource(R.mipmap.ic_down_triangle);
                }
                return;
            }

            // Before the popup exists these fields are null, and equals(null) is false, so no
            // period branch can match.
            if (v.equals(p_7h) || v.equals(p_24h) || v.equals(p_7d)) {
                index = v.equals(p_7h) ? 0 : (v.equals(p_24h) ? 1 : (v.equals(p_7d) ? 2 : 0));
                // Only the chart reloads for a new period; the titles change at once, before the
                // response arrives.
                getFundCharData();
                period_tv.setText(titles[index]);
                fund_flow_tv.setText(inTitles[index]);
                settingPop.dismiss();
            }

        }
    };

    @Override
    public void showLoading() {
        // progressbar is set in init, so calls made before that do nothing.
        if (progressbar != null) {
            // isShown is also false when a parent is hidden, in which case the bar is set visible
            // anyway.
            if (!progressbar.isShown()) progressbar.setVisibility(View.VISIBLE);
        }
    }

    public void dissmissLoading() {
        if (progressbar != null) {
            if (progressbar.getVisibility() != View.GONE) progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so the handler can touch views and start requests directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String message = event.getMessage();
        if (message.equals("singleCoin_start_refresh")) {
            // Skipped while isFirstLoad is true; otherwise only coinquote_id is re-read from the
            // activity before the chart reloads, while exchange_id and coinbase_id keep their
            // values from init.
            if (!isFirstLoad) {
                coinquote_id = mActivity.coinquote_id;
                getFundCharData();
            }
        }
    }
    @Override
    protected void onVisible() {
        // After the first load, the progress bar is hidden whenever the fragment becomes visible,
        // before the base class handles visibility.
        if (!isFirstLoad)  dissmissLoading();
        super.onVisible();
    }
}
