/*
 * Shows account balances as a ring chart of up to four slices, with a list of percentage labels.
 * initView registers the fragment on EventBus and binds the views. initData attaches
 * PieLableAdapter to lableModleList, styles the chart and starts a load. For exchange ids "5", "6"
 * and "9", getTimeMillis stores a server time in timeMillis and then chains into
 * getAccountsBalances. That method builds a per-exchange request map, serializes it to JSON and
 * sends it. A response, or the cache when the request fails, replaces list, and setData rebuilds
 * the slices and labels from it.
 */
package com.qm.bitdata.pro.business.position.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.activity.PositionActivity;
import com.qm.bitdata.pro.business.position.adapter.PieLableAdapter;
import com.qm.bitdata.pro.business.position.modle.AccountsBalanceModle;
import com.qm.bitdata.pro.business.singlecurrency.modle.LableModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionPieFragment extends BaseFragment {

    private PieChart mChart;
    /**
     * Shared with PieLableAdapter; setData clears and refills it and then notifies the adapter.
     */
    private List<LableModle> lableModleList;
    /**
     * Replaced as a whole on every response or cache fallback.
     */
    private List<AccountsBalanceModle> list;
    private PieLableAdapter lableAdapter;
    private RecyclerView recyclerview;
    private ProgressBar progressbar;
    private TextView three_number_tv;
    /**
     * Starts false, so the first load shows no spinner. Every EventBus message sets it true;
     * "timed_refresh" clears it before reloading.
     */
    private boolean isShowLoading;
    private PositionActivity mContext;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_position_pie_layout, null);
        mContext = (PositionActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views are bound here so they exist before initData sets up the list and chart.
        init();
        return view;
    }

    @Override
    protected void initData() {
        lableModleList = new ArrayList<>();
        list = new ArrayList<>();
        lableAdapter = new PieLableAdapter(lableModleList, context);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(lableAdapter);
        initChart();
        getAccountsBalance();
    }

    private void init() {
        mChart = (PieChart) view.findViewById(R.id.chart);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        three_number_tv = (TextView) view.findViewById(R.id.three_number_tv);
        // With an empty no-data text, the chart area stays blank until data arrives.
        mChart.setNoDataText("");
    }

    private void initChart() {
        // Slices are sized as shares of the total. Entry labels and the legend are turned off
        // because the list shows the names.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawCenterText(true);
        mChart.setCenterText(context.getResources().getString(R.string.position_assets));
        mChart.setCenterTextSize(11.6f);
        mChart.setCenterTextColor(context.getResources().getColor(R.color.textColor2));
        mChart.setDrawEntryLabels(false);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        // A 49% hole with a zero-radius translucent circle draws a plain ring with the title in
        // its centre.
        mChart.setHoleRadius(49f);
        mChart.setTransparentCircleColor(Color.BLACK);

        mChart.setTransparentCircleRadius(0f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * Balances are used in server order, not sorted here. Items 0 to 2 become named slices, item 3
     * opens an "other" slice, and later items add to slice 3. For example, prices 50, 30, 10, 6
     * and 4 give slices 50, 30, 10 and 10 ("other"). With a total of 100, the labels read 50.00%,
     * 30.00%, 10.00% and 10.00%. With fewer than four items there is no "other" slice.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AccountsBalanceModle modle = list.get(i);
            float price = StringUtils.convertToFloat(modle.getSpec().getPrice_view().toString());
            if (i < 3) {
                String tip = modle.getName_view();
                entries.add(new PieEntry(price, tip));
            } else if (entries.size() == 3) {
                String tip = context.getResources().getString(R.string.other);
                entries.add(new PieEntry(price, tip));
            } else {
                entries.get(3).setY(entries.get(3).getY() + price);
            }
        }
        // When the total is 0, each share is a float 0/0, which formats as "NaN%".
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            total += entries.get(i).getValue();
        }

        lableModleList.clear();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entie = entries.get(i);
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            lableModleList.add(new LableModle(entie.getLabel(), String.format("%.2f", (entie.getValue() * 100f) / total) + "%"));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        // The slice colours come from the library's fixed pie palette, in slice order.
        dataSet.setColors(ColorTemplate.getPieColors());
        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        mChart.setData(data);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.invalidate();
        // The count text is shown after any data set, including an empty one.
        three_number_tv.setVisibility(View.VISIBLE);

        lableAdapter.notifyDataSetChanged();
    }

    /**
     * For exchange ids "5", "6" and "9" the server time is fetched first. The balance request
     * follows only from that callback.
     */
    protected void getAccountsBalance() {
        if (isNeedTimeMills()) {
            getTimeMillis();
        } else {
            getAccountsBalances();
        }
    }

    private boolean isNeedTimeMills() {
        // These are the ids whose request is signed with a server time rather than the device
        // clock.
        return mContext.exchange_id.equals("6") || mContext.exchange_id.equals("9") || mContext.exchange_id.equals("5");
    }

    protected void getAccountsBalances() {
        // Nothing is requested while keyInfoList holds at most one entry.
        if (mContext.keyInfoList.size() <= 1) {
            return;
        }
        if (isShowLoading) {
            progressbar.setVisibility(View.VISIBLE);
        }
        DialogCallback<BaseResponse<List<AccountsBalanceModle>>> callback = new DialogCallback<BaseResponse<List<AccountsBalanceModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<AccountsBalanceModle>> data, Call call, Response response) {
                try {
                    // A non-200 status falls back to the cached balances under the same key as
                    // onError: exchange_id, or "0" on index 0.
                    if (data.status != 200) {
                        list.clear();
                        list.addAll(CacheUtil.getAccountsBalance(context, mContext.currentIndex != 0 ? mContext.exchange_id : "0"));
                        setData();
                    } else {
                        list.clear();
                        list.addAll(data.data);
                        setData();
                    }
                    // Here the spinner is hidden only if setData did not throw.
                    progressbar.setVisibility(View.GONE);
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressbar.setVisibility(View.GONE);
                list.clear();
                list.addAll(CacheUtil.getAccountsBalance(context, mContext.currentIndex != 0 ? mContext.exchange_id : "0"));
                setData();
            }
        };
        // Each exchange id builds its own map. Id "4" signs the account's balance path. Ids "5"
        // and "9" sign a method and path with timeMillis. Ids "6", "10" and "43" build params
        // through their own helpers. Any other id uses getBiBeiMap and adds "account-id".
        HashMap map = new HashMap<>();
        if (mContext.exchange_id.equals("4")) {
            String at = RequestUtil.getAccountUrl(mContext.exchange_id);
            String base = RequestUtil.getHost(mContext.exchange_id);
            map = RequestUtil.getHBMap(mContext.access, mContext.secret, "GET", base, at + "/" + mContext.account_id + "/balance");
        } else if (mContext.exchange_id.equals("5")) {
            String sign = RequestUtil.getOkexSign(mContext.secret, timeMillis, "GET", "/api/spot/v3/accounts", null);
            // For "5", params are built while the map is still empty, before passphrase and sign
            // are added.
            map.put("params", RequestUtil.getOkexParams(map));
            map.put("passphrase", mContext.passphrase);
            map.put("sign", sign);
        } else if (mContext.exchange_id.equals("6")) {
            map = new HashMap<>();
            map.put("params", RequestUtil.getBianceparams(mContext.secret, timeMillis, map));
        } else if (mContext.exchange_id.equals("10")) {
            map.put("params", RequestUtil.getGateparams(new HashMap<>()));
            map.put("sign", RequestUtil.getGateSign(mContext.secret, new HashMap<>()));
        } else if (mContext.exchange_id.equals("9")) {
            String signFcoin = RequestUtil.getFcoinSign(mContext.secret, timeMillis, "GET", "accounts/balance", new HashMap<>());
            map.put("params", RequestUtil.getFcoinparams(new HashMap<>(), timeMillis));
            map.put("sign", signFcoin);
        } else if (mContext.exchange_id.equals("43")) {
            map.put("params", RequestUtil.getBitAssetParams(mContext.access, mContext.secret, map));
        } else {
            String base = RequestUtil.getHost(mContext.exchange_id);
            map = RequestUtil.getBiBeiMap(mContext.access, mContext.secret, "GET", base);
            map.put("account-id", mContext.account_id);
        }
        // The shared fields are added after the per-exchange ones, so they replace any entries
        // with the same key.
        if (mContext.currentIndex != 0) {
            map.put("account_id", mContext.account_id);
        }
        map.put("sort", "");
        map.put("action", "2");
        map.put("get_exchange_id", mContext.exchange_id);
        // For ids "5", "6" and "9" the fetched server time is sent, matching what was signed. Every
        // other id sends the device clock in milliseconds.
        map.put("timestamp", isNeedTimeMills() ? timeMillis : System.currentTimeMillis() + "");
        // The whole map, signatures included, is sent as a JSON body.
        String json = GsonConvertUtil.toJson(map);
        PositionRequest.getInstance().getAccountsBalance((BaseAcyivity) context, json, callback);
    }

    /**
     * fcoin、币安取 timeMillis
     */
    String timeMillis;

    /**
     * The balance request depends on this call. On a non-200 status or an error, only the spinner
     * is hidden and no balance request follows, so the chart keeps its previous data.
     */
    private void getTimeMillis() {
        if (isShowLoading) {
            progressbar.setVisibility(View.VISIBLE);
        }
        DialogCallback<BaseResponse<BaseChildModle>> callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        // Exchange "5" signs with the server time's text form.
                        timeMillis = mContext.exchange_id.equals("5") ? data.data.getServerTime_view() : data.data.getServerTime() + "";
                        getAccountsBalances();
                    } else {
                        progressbar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressbar.setVisibility(View.GONE);
            }
        };
        PositionRequest.getInstance().getTimeMillis((BaseAcyivity) context, null, callback, mContext.exchange_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        isShowLoading = true;
        if (event.getMessage().equals("refresh_position_data")) {
            if (isFirstLoad || !isVisibleToUser()) {
                return;
            }
            getAccountsBalance();
        } else if (event.getMessage().equals("refresh_position")) {
            if (isFirstLoad) {
                return;
            }
            getAccountsBalance();
        } else if (event.getMessage().equals("delete_in_out_record")) {
            if (isFirstLoad) {
                return;
            }
            getAccountsBalance();
        } else if (event.getMessage().equals("add_in_out_record")) {
            if (isFirstLoad) {
                return;
            }
            getAccountsBalance();
        } else if (event.getMessage().equals("timed_refresh")) {
            if (isFirstLoad) {
                return;
            }
            isShowLoading = false;
            getAccountsBalance();
        }
    }
}
