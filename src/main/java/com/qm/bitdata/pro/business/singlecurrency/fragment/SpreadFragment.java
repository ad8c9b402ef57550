/*
 * Loads price spread rows for one coin and quote on one exchange, plots them and shows the details
 * of whichever point the chart selects. initView inflates the layout and registers with EventBus.
 * initData must run init before getSpreadData, because init binds the chart and creates the lists
 * that the request callback fills. filterData turns each response row into entries at the same
 * index in nine parallel lists. xIndexSelected reads those lists by the index the chart reports. A
 * "singleCoin_start_refresh" event from the host repeats the request after the first load.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.modle.SpreadModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.klinelib.view.SpreadLineView;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpreadFragment extends BaseFragment implements SpreadLineView.XChangeListener {

    private SmartRefreshLayout parentRefreshLayout;
    private SingleCurrencyActivity mActivity;

    /**
     * Raw rows from the last successful response. Every parallel list below is rebuilt from these
     * rows, so one index points to the same row in each list.
     */
    private List<List<Object>> values;
    public String exchange_id, coinbase_id, coinquote_id;
    public String coinbase_name;
    private List<Float> highList;
    private List<Float> lowList;
    private List<Float> spreadList;
    private List<String> timeLables;
    private List<String> volumes;
    private List<String> highExchanges;
    private List<String> lowExchanges;
    private List<String> high_coinquote_names;
    private List<String> low_coinquote_names;
    private SpreadLineView chart;
    private TextView top_left_tv, top_right_tv, bottom_left_tv, bottom_right_tv;
    private String unitlable;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_spread_layout, null);
        // The hosting context must be a SingleCurrencyActivity, or this cast throws. The ids and
        // the parent refresh layout are read from that activity.
        mActivity = (SingleCurrencyActivity) context;
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // the view is inflated again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Copies the request ids from the host activity, creates empty lists and binds the views. This
     * must run before any call to getSpreadData or xIndexSelected, because both use the chart and
     * the lists.
     */
    private void init() {
        unitlable = SPUtils.getUnitLable(context);
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        coinbase_name = mActivity.coinbase_name;

        parentRefreshLayout = mActivity.refreshLayout;
        values = new ArrayList<>();
        highList = new ArrayList<>();
        lowList = new ArrayList<>();
        spreadList = new ArrayList<>();
        timeLables = new ArrayList<>();
        volumes = new ArrayList<>();
        highExchanges = new ArrayList<>();
        lowExchanges = new ArrayList<>();
        high_coinquote_names = new ArrayList();
        low_coinquote_names = new ArrayList();

        chart = view.findViewById(R.id.chart);
        top_left_tv = view.findViewById(R.id.top_left_tv);
        top_right_tv = view.findViewById(R.id.top_right_tv);
        bottom_left_tv = view.findViewById(R.id.bottom_left_tv);
        bottom_right_tv = view.findViewById(R.id.bottom_right_tv);
        // The chart calls back into xIndexSelected with the index of the point that is chosen.
        chart.setxChangeListener(this);
    }

    @Override
    protected void initData() {
        init();
        getSpreadData();
    }

    private void getSpreadData() {
        // Loading stays visible until one of the two callback paths dismisses it.
        chart.showLoading();
        DialogCallback<BaseResponse<SpreadModle>> callback = new DialogCallback<BaseResponse<SpreadModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<SpreadModle> response, Call call, Response res) {
                try {
                    // The parent refresh layout gets true only for status 200, so any other status
                    // ends the pull-to-refresh as a failure.
                    parentRefreshLayout.finishRefresh(response.status == 200);
                    if (response.status != 200) {
                        showToast(response.message);
                    } else {
                        // An empty list still clears the lists and the chart, and the loading
                        // indicator is dismissed.
                        if (response.data.getValues().size()==0) chart.dissmissLoading();
                        // All lists are rebuilt before setData, so the chart and later index
                        // lookups see the same rows.
                        filterData(response.data.getValues());
                        chart.setData(highList, lowList, spreadList, timeLables);
                    }
                    chart.dissmissLoading();

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request still ends the parent refresh, marked as unsuccessful, and
                // removes the loading indicator.
                parentRefreshLayout.finishRefresh(false);
                chart.dissmissLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        // exchange_id and coinquote_id go in the query parameters, while coinbase_id is passed as
        // its own argument to the request helper.
        SingleCurrencyRequest.getInstance().getSpreadData((BaseAcyivity) context, params, callback, coinbase_id);
    }

    private void filterData(List<List<Object>> v) {
        values.clear();
        timeLables.clear();
        highList.clear();
        lowList.clear();
        spreadList.clear();
        values.clear();
        highExchanges.clear();
        lowExchanges.clear();
        volumes.clear();
        high_coinquote_names.clear();
        low_coinquote_names.clear();
        values.addAll(v);

        // Each row is read by position: 0 time, 1 high, 2 low, 3 spread, 4 volume, 5 and 6 the
        // high and low exchanges, 7 and 8 the high and low quote names.
        for (int i = 0, len = values.size(); i < len; i++) {
            List<Object> items = values.get(i);
            // Element 0 must be a Double, or the cast throws. A value of 1.5E12 rounds to the long
            // 1500000000000, which becomes the time label.
            timeLables.add(DateUtil.ms2HMS(Math.round((Double) items.get(0))));
            // Prices are parsed from their string form, so "123.4" and the number 123.4 both give
            // 123.4f.
            highList.add(StringUtils.convertToFloat(items.get(1).toString()));
            lowList.add(StringUtils.convertToFloat(items.get(2).toString()));
            spreadList.add(StringUtils.convertToFloat(items.get(3).toString()));

            volumes.add(items.get(4).toString());
            highExchanges.add(items.get(5).toString());
            lowExchanges.add(items.get(6).toString());
            high_coinquote_names.add(items.get(7).toString());
            low_coinquote_names.add(items.get(8).toString());
        }
    }

    @Override
    public void xIndexSelected(int index) {
        // The index must be smaller than the list sizes set by the last filterData call. The unit
        // label is read again on each call. The high and low prices print as raw float text, while
        // the spread at the top right goes through priceFormart.
        top_left_tv.setText(context.getResources().getString(R.string.high_price) + "：" + SPUtils.getUnitLable(context) + String.valueOf(highList.get(index)) + "  " + highExchanges.get(index)
                + "(" + coinbase_name + "/" + high_coinquote_names.get(index) + ")");
        top_right_tv.setText(context.getResources().getString(R.string.spread) + "：" + SPUtils.getUnitLable(context) + StringUtils.priceFormart(spreadList.get(index)));
        bottom_left_tv.setText(context.getResources().getString(R.string.low_price) + "：" + SPUtils.getUnitLable(context) + String.valueOf(lowList.get(index)) + "  " + lowExchanges.get(index) + "(" + coinbase_name + "/" + low_coinquote_names.get(index) + ")");
        bottom_right_tv.setText(context.getResources().getString(R.string.volume) + "：" + volumes.get(index));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if (message.getMessage().equals("singleCoin_start_refresh")) {
            // Ignored while isFirstLoad is set. Only coinquote_id is read again from the activity;
            // exchange_id and coinbase_id keep the values that init copied.
            if (!isFirstLoad) {
                coinquote_id = mActivity.coinquote_id;
                getSpreadData();
            }
        }
    }

    @Override
    protected void onVisible() {
        // Once past the first load, showing the fragment again dismisses any loading indicator
        // left on the chart.
        if (!isFirstLoad && chart != null) chart.dissmissLoading();
        super.onVisible();
    }
}
