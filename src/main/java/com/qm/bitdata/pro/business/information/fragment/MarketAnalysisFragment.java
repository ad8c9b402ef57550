/*
 * Shows a paged list of market analysis articles, fetched with type "market", that supports
 * pull-to-refresh and load-more and opens a detail screen when a row is tapped. initView inflates
 * the layout and calls init, which wires the RecyclerView, the adapter and the refresh listeners.
 * initData starts an automatic refresh, so the first page arrives through onRefresh, which resets
 * index to 1 and calls getInformationData. The request callback clears the list on page 1, appends
 * each page through notifyData, which marks rows read from cached ids, and then advances index.
 * The adapter, the click handler and the callback all work on the one list field.
 */
package com.qm.bitdata.pro.business.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.information.activity.NewsDetailActivity;
import com.qm.bitdata.pro.business.information.adapter.MarketAnalysisAdapter;
import com.qm.bitdata.pro.business.information.modle.DepthModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MarketAnalysisFragment extends BaseFragment {

    private View view;

    private RecyclerView recyclerview;

    private SmartRefreshLayout refreshLayout;

    private List<DepthModle.ModleData> list;

    private MarketAnalysisAdapter adapter;

    /**
     * Page number sent as "page": reset to 1 by onRefresh and raised by one after each successful
     * page, so it names the next page to request; index == 1 also tells the callbacks that a
     * refresh, not a load-more, is in progress.
     */
    private int index = 1;

    private DefaultView defaultView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_market_depth_layout, null);
        init();
        return view;
    }

    private void init() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        defaultView = view.findViewById(R.id.default_view);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<>();
        adapter = new MarketAnalysisAdapter(list, context);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's fields travel as extras; the detail screen's title comes from
                // a string resource, not from the item.
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("detail_url", list.get(position).getUrl());
                intent.putExtra("detail_title", list.get(position).getTitle());
                intent.putExtra("share_link", list.get(position).getShare_url());
                intent.putExtra("detail_desc", list.get(position).getSummary());
                intent.putExtra("id", "" + list.get(position).getId());
                intent.putExtra("img", list.get(position).getPic());
                intent.putExtra("title", context.getResources().getString(R.string.information_Details));
                // Records the item in the cache so that notifyData can find its id on later
                // fetches and show it as read after a reload.
                CacheUtil.putMarketIds(context, list.get(position));
                // Flags the in-memory item and redraws only that row, so the read state shows at
                // once without waiting for a reload.
                list.get(position).setRead(true);
                adapter.notifyItemChanged(position);
                startActivity(intent);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getInformationData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Posts a named event to anyone listening, then resets paging so the callback
                // replaces the list instead of appending to it.
                EventBus.getDefault().post(new MessageEvent("MarketAnalysisFragment_refresh"));
                index = 1;
                getInformationData();
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh plays the refresh animation and invokes onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    private void getInformationData() {
        DialogCallback<BaseResponse<List<DepthModle.ModleData>>> mCallback = new DialogCallback<BaseResponse<List<DepthModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<DepthModle.ModleData>> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        // Page 1 means a refresh: old rows are dropped, the refresh indicator is
                        // closed, and load-more is re-enabled in case an earlier short page had
                        // switched it off.
                        if (index == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        notifyData(response.data);
                        // 15 matches "per-page", so a shorter page is the last one; for example, 9
                        // items turn load-more off, while exactly 15 leave it on, and an empty or
                        // null next page then turns it off.
                        if (response.data == null || response.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // index only advances on success, so a failed load-more requests the same
                        // page again.
                        index += 1;
                    } else {
                        // Closes whichever gesture is running, with false marking it as failed.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                    defaultView.setFastStatus(true, list.size());
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
                // The no-internet state is shown only when there are no rows; rows that are
                // already loaded stay visible after a failed request.
                if (list.size() > 0) {
                } else {
                    defaultView.setViewStatus(DefaultView.NO_INTERNET);
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", "market");
        params.put("per-page", 15);
        params.put("page", index);
        // The fragment must be hosted by a BaseAcyivity, because the context is cast to that type
        // here.
        InformationRequest.getInstance().getNewsList((BaseAcyivity) context, params, mCallback);
    }

    /**
     * The parameter shadows the field: list is the incoming page and this.list holds the rows on
     * screen. A null or empty page changes nothing. Ids are compared as strings against the cached
     * map, so an item whose id was stored on tap comes back with its read flag set.
     */
    private void notifyData(List<DepthModle.ModleData> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        HashMap mMap = CacheUtil.getMarketIdMap(context);
        // mark items that were already opened as read
        for (int i = 0; i < list.size(); i++) {
            if (mMap.containsKey("" + list.get(i).getId())) {
                list.get(i).setRead(true);
            }
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

}
