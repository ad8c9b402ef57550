/*
 * Shows a coin pair's large-order view: a chart (BigSingleView) filled by one request and a paged
 * list of rows filled by a second request. Both requests go through
 * SingleCurrencyRequest.getBigSingleData with the ids copied from the hosting
 * SingleCurrencyActivity. The pull-to-refresh and load-more gestures belong to the activity's
 * SmartRefreshLayout and reach this fragment as EventBus messages handled in Event. index holds
 * the next page to ask for, and listGeneration marks which list responses are still current, so a
 * refresh makes list responses that are still in flight be dropped. init must run before either
 * request, because both read the ids and views it sets.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.BigSingleAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.BigSingleModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.klinelib.view.BigSingleView;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个币种详情页
 */
public class BigSingleFragment extends BaseFragment {

    private SingleCurrencyActivity mActivity;
    private BigSingleView bigView;
    private TextView buy_tv;
    private TextView sell_tv;
    private TextView money_tv;
    /**
     * Copied from the activity in init; only coinquote_id is read again, on each refresh event.
     */
    public String exchange_id, coinbase_id, coinquote_id, coinbase_name;
    /**
     * Next page number sent as "page". A refresh resets it to 1, and it rises only after a full
     * page of 15 rows arrives.
     */
    private int index = 1;
    /**
     * Bumped on each refresh. A list callback compares it with the value captured when its request
     * was sent and ignores the response when the two differ.
     */
    private int listGeneration;
    private RecyclerView recyclerview;
    private List<BigSingleModle.ListModle> listModles;
    private BigSingleAdapter adapter;
    private TextView unit_tv;
    /**
     * Belongs to the activity and is shared with the sibling fragments; this fragment only ends
     * its refresh and load-more states.
     */
    private SmartRefreshLayout parentRefreshLayout;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_big_single_layout, null);
        mActivity = (SingleCurrencyActivity) context;
        // EventBus throws if an already registered subscriber registers again, so this check lets
        // initView run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        // init runs first because both requests read the ids, views and list it sets up.
        init();
        getBigSingleData();
        getBigSingleListData();
    }

    private void init() {

        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        coinbase_name = mActivity.coinbase_name;

        parentRefreshLayout = mActivity.refreshLayout;

        bigView = view.findViewById(R.id.big_view);
        buy_tv = view.findViewById(R.id.buy_tv);
        sell_tv = view.findViewById(R.id.sell_tv);
        money_tv = view.findViewById(R.id.money_tv);
        recyclerview = view.findViewById(R.id.recyclerview);
        unit_tv = view.findViewById(R.id.unit_tv);

        money_tv.setText(context.getResources().getString(R.string.amount)+ "(" + SPUtils.getUnitLable(context) + ")");
        buy_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        sell_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        buy_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, true), null, null, null);
        sell_tv.setCompoundDrawablesWithIntrinsicBounds(AppConstantUtils.getCircleDrawble(context, false), null, null, null);

        // The adapter is built on this same list. Later responses clear and append to it in place
        // and then call notifyDataSetChanged.
        listModles = new ArrayList();
        adapter = new BigSingleAdapter(listModles, context);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        unit_tv.setText(context.getResources().getString(R.string.currency) + ": " + SPUtils.getUnitLable(context));

    }


    private void getBigSingleData() {
        bigView.showLoading();
        // The chart response also ends the parent refresh. The success flag is true only for
        // status 200, so a failed status shows the server message and marks the refresh as failed.
        DialogCallback callBack = new DialogCallback<BaseResponse<BigSingleModle>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<BigSingleModle> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status != 200) {
                        showToast(baseResponse.message);
                    } else {
                        bigView.setData(baseResponse.data);
                    }

                    parentRefreshLayout.finishRefresh(baseResponse.status == 200);
                    bigView.dissmissLoading();
                } catch (Exception e) {
                    // Exceptions thrown while handling the response are only logged.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                parentRefreshLayout.finishRefresh(false);
                bigView.dissmissLoading();
            }
        };

        HttpParams httpParams = new HttpParams();
        httpParams.put("exchange_id", exchange_id);
        httpParams.put("coinquote_id", coinquote_id);
        // Unlike the list request, this one sends "t"="chart" and no paging parameters.
        httpParams.put("t", "chart");
        SingleCurrencyRequest.getInstance().getBigSingleData((BaseAcyivity) context, httpParams, callBack, coinbase_id, mActivity.from_type);
    }



    private void getBigSingleListData() {
        // Captured for each request so that its callbacks can tell whether a refresh happened
        // while the request was in flight.
        final int generation = listGeneration;
        DialogCallback callBack = new DialogCallback<BaseResponse<List<BigSingleModle.ListModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<BigSingleModle.ListModle>> baseResponse, Call call, Response response) {
                try {
                    // A refresh has bumped listGeneration since this page was requested, so the
                    // page belongs to the old list. Only the load-more state is closed, and the
                    // rows are dropped.
                    if (generation != listGeneration) {
                        parentRefreshLayout.finishLoadMore();
                        return;
                    }
                    if (baseResponse.status == 200) {
                        // The first page replaces the list and turns load more back on, which an
                        // earlier short page may have switched off.
                        if (index == 1) {
                            listModles.clear();
                            parentRefreshLayout.finishRefresh();
                            parentRefreshLayout.setNoMoreData(false);

                        }
                        listModles.addAll(baseResponse.data);
                        adapter.notifyDataSetChanged();
                        // Fewer rows than the 15 requested means the end was reached. For example,
                        // 15 rows move index from 2 to 3 for the next call, while 9 rows stop
                        // loading and leave index at 2.
                        if (baseResponse.data.size() < 15) {
                            parentRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            parentRefreshLayout.finishLoadMore();
                            index++;
                        }

                    } else {
                        // A non-200 status leaves index and the rows unchanged, so the next load
                        // more asks for the same page again.
                        parentRefreshLayout.finishLoadMore(false);
                        parentRefreshLayout.finishRefresh(false);
                        showToast(baseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (generation != listGeneration) {
                    return;
                }
                parentRefreshLayout.finishLoadMore(false);
                parentRefreshLayout.finishRefresh(false);
            }
        };

        HttpParams httpParams = new HttpParams();
        httpParams.put("exchange_id", exchange_id);
        httpParams.put("coinquote_id", coinquote_id);
        httpParams.put("page", index);
        httpParams.put("per-page", 15);
        // After the first page, the timestamp of the last row held is sent as "last_ts". index
        // rises only after a full page has been appended, so the list is not empty here.
        if (index > 1) {
            httpParams.put("last_ts", listModles.get(listModles.size() - 1).getTs());
        }

        SingleCurrencyRequest.getInstance().getBigSingleData((BaseAcyivity) context, httpParams, callBack, coinbase_id, mActivity.from_type);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

        // Once the first load has happened, a refresh reloads both the chart and the list from
        // page 1 with the activity's current coinquote_id. This happens whether or not the
        // fragment is visible.
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            if (!isFirstLoad) {
                coinquote_id = mActivity.coinquote_id;
                index = 1;
                listGeneration++;
                getBigSingleData();
                getBigSingleListData();
            }

        } else if (event.getMessage().equals("singleCoin_start_loadMore")) {
            // Load more is acted on only while isVisible is set, so the shared layout's gesture
            // pages this list only in that state.
            if (isVisible && !isFirstLoad)
                getBigSingleListData();
        }
    }


    @Override
    protected void onVisible() {

        // After the first load, becoming visible again hides the chart's loading indicator.
        if(!isFirstLoad && bigView != null){
            bigView.dissmissLoading();
        }

        super.onVisible();
    }
}
