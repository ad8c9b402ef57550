/*
 * Draws the position line data returned by the server as a filled curve, with four tabs that pick
 * its time span. initView inflates the layout, finds the views and registers for EventBus
 * messages; initData then builds the tabs, configures the chart and makes the first request. The
 * response, or the copy cached by the last success when the request fails or returns a non-200
 * status, goes to setData, which shifts the values so that none is negative. Refresh messages
 * trigger new requests once the first load has passed.
 */
package com.qm.bitdata.pro.business.position.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.position.activity.PositionActivity;
import com.qm.bitdata.pro.business.position.modle.LineDataModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.klinelib.chart.AppCombinedChart;
import com.qm.bitdata.pro.klinelib.chart.ChartInfoViewHandler;
import com.qm.bitdata.pro.klinelib.view.PositionCircleMarkView;
import com.qm.bitdata.pro.klinelib.view.PositionPieMarkView;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionLineFragment extends BaseFragment {


    /**
     * Host activity, read for the exchange id, account id and current index that shape every
     * request.
     */
    private PositionActivity mContext;

    private CommonTabLayout tab_layout;
    private AppCombinedChart mainChart;
    private ProgressBar progressbar;
    private LinearLayout line_layout;
    //tab
    private String[] title={"一月","一季","一年","所有"};
    /**
     * Period codes sent to the server, matched to the tabs by position, so tab 2 asks for 12M.
     */
    private String[] period={"1M","3M","12M","all"};
    /**
     * The selected tab, updated by the tab listener and compared against by in-flight responses.
     */
    private int index=0;
    private ArrayList<CustomTabEntity> mTabEntities=new ArrayList();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frag_position_line_layout,null);
        mContext=(PositionActivity)getActivity();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }


    private void init() {
        title = new String[]{ context.getResources().getString(R.string.m_1),context.getResources().getString(R.string.s_1),context.getResources().getString(R.string.y_1),context.getResources().getString(R.string.all_1)};
        tab_layout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        mainChart =(AppCombinedChart)view.findViewById(R.id.chart);
        progressbar=(ProgressBar)view.findViewById(R.id.progressbar);
        line_layout=(LinearLayout)view.findViewById(R.id.line_layout);
        mainChart.setNoDataText(context.getResources().getString(R.string.no_data));
        mainChart.setNoDataTextColor(context.getResources().getColor(R.color.textColor2));
    }

    @Override
    protected void initData() {
        // The chart is configured before the first request, so the data it later receives is drawn
        // with these settings.
        initTab();
        initChart();
        getPositionLineData();
    }

    private void initTab() {
        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(title[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The new tab is stored before requesting, because the request reads index for its
                // period and its cache key.
                index=position;
                getPositionLineData();
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    private void initChart(){
        mainChart.setScaleEnabled(false);//不设置缩放
        mainChart.setDrawBorders(false); //在图表图的边框线
        mainChart.setDragEnabled(true);// 是否可以拖动
        mainChart.setScaleYEnabled(false); //是否可以缩放 仅y轴
        mainChart.setAutoScaleMinMaxEnabled(true);
        mainChart.setDragDecelerationEnabled(false);
        mainChart.setHighlightPerTapEnabled(false);
        mainChart.setHighlightPerDragEnabled(false);
        mainChart.getLegend().setEnabled(false);
        mainChart.getDescription().setEnabled(false);
        // Zero offsets let the curve fill the whole chart area, since every axis is hidden below.
        mainChart.setViewPortOffsets(0, 0, 0, 0);
        mainChart.setNeedLineDataHigh(false);
        mainChart.setNeedLineDataPointCircle(false);
        mainChart.getXAxis().setEnabled(false);
        mainChart.getAxisLeft().setEnabled(false);
        mainChart.getAxisRight().setEnabled(false);

        // Touches go to ChartInfoViewHandler, while per-tap and per-drag highlighting are turned
        // off above.
        mainChart.setOnTouchListener(new ChartInfoViewHandler(mainChart));
    }





    private void setData( List<LineDataModle> dataModle) {
        // Null or empty data clears the chart, so it shows the no-data text set in init.
        if(dataModle==null||dataModle.size()==0){
            mainChart.clear();
            mainChart.notifyDataSetChanged();
            return;
        }
        // New marker views are built for each data set, and the pie marker receives the full list.
        PositionPieMarkView positionPieMarkView=new PositionPieMarkView(context,dataModle);
        PositionCircleMarkView positionCircleMarkView=new PositionCircleMarkView(context);
        mainChart.setPositionPieMarkView(positionPieMarkView);
        mainChart.setPositionCircleMarkView(positionCircleMarkView);
        //画线
        int size = dataModle.size();
        List<Float> xValues=new ArrayList<>();
        for (int i = 0; i < size; i++) {
            xValues.add(dataModle.get(i).getValue());
        }
        // The offset lifts the series so that its lowest point sits at 0 when any value is
        // negative. For values -5, 3 and 10 the offset is 5 and the plotted values become 0, 8 and
        // 15; data with no negative values gets offset 0 and stays unchanged.
        float xMin = Math.max(Collections.min(xValues)*-1,0);

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            float val = dataModle.get(i).getValue();
            // X is the list index, so points are evenly spaced in list order.
            values.add(new Entry(i, val+xMin));
        }
        LineDataSet set1;
        set1 = new LineDataSet(values, "DataSet 1");
        set1.setDrawIcons(false);
        set1.setDrawValues(false);
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setHighlightEnabled(true);
        int[] colors={Color.parseColor("#5A63FB"), Color.parseColor("#C060C2")};
        set1.setColors(colors);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.positi_pie_fade);
        drawable.setAlpha(25);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setFillDrawable(drawable);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        LineData lineData = new LineData(dataSets);
        CombinedData combinedData=new CombinedData();
        combinedData.setData(lineData);
        mainChart.setData(combinedData);

        //设置顶部和底部空白
        mainChart.getAxisLeft().setAxisMinimum(combinedData.getYMin()-combinedData.getYMax()*0.18f);
        mainChart.getAxisLeft().setAxisMaximum(combinedData.getYMax()*1.1f);
        mainChart.invalidate();
    }





    protected void getPositionLineData(){
        // Without an exchange id no request is made, and the chart keeps what it already shows.
        if(TextUtils.isEmpty(mContext.exchange_id))return;
        // The spinner shows only after some event has set isShowLoading; the flag starts false, so
        // the first load runs without it.
        if(isShowLoading)progressbar.setVisibility(View.VISIBLE);
        // Captured so the callbacks can tell whether their tab is still the selected one.
        final int reqIndex=index;
        // The cache key is the exchange id plus the period, or "0" plus the period when the
        // activity's current index is 0; for index 0 and the first tab the key is 01M.
        final String cacheKey=(mContext.currentIndex==0?"0":mContext.exchange_id)+period[index];
        DialogCallback<BaseResponse<List<LineDataModle>>> callback = new DialogCallback<BaseResponse<List<LineDataModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<LineDataModle>> response, Call call, Response response2) {
                try {
                    // A response for a tab that is no longer selected is ignored.
                    if(reqIndex!=index)return;
                    // A non-200 status draws the copy cached by the last successful request for
                    // this key instead.
                    if(response.status!= 200){
                        setData(CacheUtil.getPositionLineData(context,cacheKey));
                        line_layout.setVisibility(View.VISIBLE);
                    } else {
                        setData(response.data);
                        // Only successful responses overwrite the cache, stored as JSON.
                        CacheUtil.putPositionLineData(context,cacheKey, GsonConvertUtil.toJson(response.data));
                        line_layout.setVisibility(View.VISIBLE);
                    }
                    // Exceptions from drawing are logged and swallowed, so the spinner stays
                    // visible if one is thrown before this line.
                    progressbar.setVisibility(View.GONE);
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The stale-tab check runs after the base handling, and the spinner is hidden only
                // for the current tab.
                if(reqIndex!=index)return;
                progressbar.setVisibility(View.GONE);
                setData(CacheUtil.getPositionLineData(context,cacheKey));
                line_layout.setVisibility(View.VISIBLE);
            }
        };
        HttpParams params=new HttpParams();
        params.put("period",period[index]);
        params.put("account_id",mContext.account_id);
        params.put("get_exchange_id",mContext.exchange_id);
        PositionRequest.getInstance().getPositionLineData((BaseAcyivity)context,params,callback);
    }


    /**
     * False until the first event arrives; timed refreshes switch it back off so that they update
     * without the spinner.
     */
    private boolean isShowLoading;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        isShowLoading=true;
        if(event.getMessage().equals("refresh_position_data")){
            // Data refreshes are skipped before the first load and while the fragment is not
            // visible; the other messages skip only the first-load case.
            if(isFirstLoad||!isVisibleToUser())return;
            getPositionLineData();
        }else if(event.getMessage().equals("refresh_position")){
            if(isFirstLoad)return;
            getPositionLineData();
        }else if(event.getMessage().equals("delete_in_out_record")){
            if(isFirstLoad)return;
            getPositionLineData();
        }else if(event.getMessage().equals("add_in_out_record")){
            if(isFirstLoad)return;
            getPositionLineData();
        }else if(event.getMessage().equals("timed_refresh")){
            if(isFirstLoad)return;
            isShowLoading=false;
            getPositionLineData();
        }
    }


}
