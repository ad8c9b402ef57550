/*
 * Shows a paged list of large trades for the activity's coin pair under price and volume column
 * headers. Pages are fetched through SingleCurrencyRequest.getBigSingleData with the page number
 * from index and, after the first page, the last row's timestamp. Load more comes from the
 * fragment's own child_refreshLayout, while refresh arrives as an EventBus message from the
 * activity's shared layout. requestSeq numbers each request, and responses from any request but
 * the latest are ignored. After each applied response, the ProgressBar, DefaultView and table
 * header visibility are updated.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.BigTradeAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.BigTradeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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
public class BigTradeFragment extends BaseFragment {

    private SingleCurrencyActivity mActivity;

    public String exchange_id, coinbase_id, coinquote_id;
    /**
     * Next page to request. A refresh resets it to 1, and any non-empty page advances it.
     */
    private int index = 1;
    private RecyclerView recyclerview;
    private List<BigTradeModle> listModles;
    private BigTradeAdapter adapter;
    private SmartRefreshLayout parentRefreshLayout, child_refreshLayout;
    private DefaultView defaultView;
    private LinearLayout table_layout;
    private ProgressBar progressbar;
    /**
     * Incremented by each request; only the callback whose captured number still matches applies
     * its response.
     */
    private int requestSeq;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_big_trade_layout, null);
        mActivity = (SingleCurrencyActivity) context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        init();
        getBigSingleListData();
    }

    private void init() {

        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;

        parentRefreshLayout = mActivity.refreshLayout;
        child_refreshLayout = view.findViewById(R.id.child_refreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
        defaultView = view.findViewById(R.id.default_view);
        table_layout = view.findViewById(R.id.table_layout);
        progressbar = view.findViewById(R.id.progressbar);


        TextView price_lable_tv = view.findViewById(R.id.price_lable_tv);
        price_lable_tv.setText(context.getResources().getString(R.string.price)+ "(" + SPUtils.getUnitLable(context) + ")");
        TextView price_vol_tv = view.findViewById(R.id.price_vol_tv);
        price_vol_tv.setText(context.getResources().getString(R.string.simple_vol)+ "(" + context.getResources().getString(R.string.piece) + ")");


        listModles = new ArrayList();
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        adapter = new BigTradeAdapter(listModles, context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        // Paging is driven by this fragment's own layout, not by the activity's load-more event.
        child_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getBigSingleListData();
            }
        });
    }


    private void getBigSingleListData() {

        showLoading();
        // The pre-increment gives each call its own number. For example, two quick calls get 1 and
        // 2, and the response for 1 is dropped even if it arrives last.
        final int seq = ++requestSeq;

        DialogCallback callBack = new DialogCallback<BaseResponse<List<BigTradeModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<BigTradeModle>> baseResponse, Call call, Response response) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    if (baseResponse.status == 200) {
                        // The first page replaces the rows and turns load more back on for the
                        // child layout.
                        if (index == 1) {
                            listModles.clear();
                            parentRefreshLayout.finishRefresh();
                            child_refreshLayout.setNoMoreData(false);
                        }
                        listModles.addAll(baseResponse.data);
                        adapter.notifyDataSetChanged();
                        // Only an empty page ends paging. A short page of, say, 6 rows still
                        // advances index, so one more request is sent before no-more-data is set.
                        if (baseResponse.data.size() == 0) {
                            child_refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            child_refreshLayout.finishLoadMore();
                            index++;
                        }

                    } else {
                        child_refreshLayout.finishLoadMore(false);
                        parentRefreshLayout.finishRefresh(false);
                        showToast(baseResponse.message);
                    }

                    // The default view and table header follow the row count after any handled
                    // response. This includes a non-200 status, which keeps the previous rows.
                    defaultView.setFastStatus(true, listModles.size());
                    table_layout.setVisibility(listModles.size() == 0 ? View.GONE : View.VISIBLE);
                    dissmissLoading();
                } catch (Exception e) {
                    L.e(e.toString());
                    // On an exception, both layouts are ended as failed and the progress bar is
                    // hidden, so no indicator stays on.
                    child_refreshLayout.finishLoadMore(false);
                    parentRefreshLayout.finishRefresh(false);
                    dissmissLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // super.onError still runs for stale requests; only the layout and progress
                // updates are skipped.
                if (seq != requestSeq) {
                    return;
                }
                child_refreshLayout.finishLoadMore(false);
                parentRefreshLayout.finishRefresh(false);
                dissmissLoading();
            }
        };

        HttpParams httpParams = new HttpParams();
        httpParams.put("exchange_id", exchange_id);
        httpParams.put("coinquote_id", coinquote_id);
        httpParams.put("page", index);
        httpParams.put("per-page", 15);
        // After the first page, the last row's timestamp is sent as "last_ts" along with the page
        // number.
        if (index > 1) {
            httpParams.put("last_ts", listModles.get(listModles.size() - 1).getTs());
        }

        SingleCurrencyRequest.getInstance().getBigSingleData((BaseAcyivity) context, httpParams, callBack, coinbase_id, mActivity.from_type);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            // A refresh is applied only while isVisible is set and after the first load; otherwise
            // the current list is kept.
            if (isVisible && !isFirstLoad) {
                index = 1;
                getBigSingleListData();
            }
        }
    }

    @Override
    public void showLoading() {
        // Visibility is set only when isShown does not already report the bar as shown.
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }
    }
}
