/*
 * Shows a paged list of in-depth articles (type "depth", 15 per page) with pull-to-refresh and
 * load-more, and marks articles the user has opened as read. The views are wired in initData
 * rather than initView, so init runs just before the first automatic refresh. Paging uses index as
 * the page number and the last held id as last_id. A per-request snapshot of loadingMore decides
 * which animation the callback ends. Opening an item saves its id through CacheUtil, and each new
 * page is checked against the saved ids before it is appended.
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

/**
 * Describe:深度
 *
 */
public class DepthFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private List<DepthModle.ModleData> list;
    private MarketAnalysisAdapter adapter;
    private DefaultView defaultView;
    /**
     * Next page to request; it resets to 1 on refresh and advances only when a page brings items.
     */
    private int index = 1;
    /** Whether the current request was started by a load-more rather than a refresh. */
    private boolean loadingMore;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_market_depth_layout, null);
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
        // Saves the id and marks the row read before opening the detail screen; notifyItemChanged
        // redraws just that row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("detail_url", list.get(position).getUrl());
            intent.putExtra("detail_title", list.get(position).getTitle());
            intent.putExtra("share_link", list.get(position).getShare_url());
            intent.putExtra("detail_desc", list.get(position).getSummary());
            // The id is sent as a String, built by concatenating it with an empty string, the same
            // form putDepthIds stores.
            intent.putExtra("id", list.get(position).getId() + "");
            intent.putExtra("img", list.get(position).getPic());
            intent.putExtra("title", context.getResources().getString(R.string.in_depth_analysis));
            CacheUtil.putDepthIds(context, list.get(position).getId() + "");
            list.get(position).setRead(true);
            adapter.notifyItemChanged(position);
            startActivity(intent);
        });
        refreshLayout.setEnableAutoLoadMore(true); //启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);   //开启内容自动滚动到刚加载的内容处
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                getInformationData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new MessageEvent("DepthFragment_refresh"));
                // The flag is cleared before the request so that this fetch ends the refresh
                // animation, not load-more.
                loadingMore = false;
                index = 1;
                getInformationData();
            }
        });
    }

    @Override
    protected void initData() {
        init();
        refreshLayout.autoRefresh();
    }

    private void getInformationData() {
        // Captured for this request so that a later gesture changing loadingMore cannot change
        // which animation this callback ends.
        final boolean loadMore = loadingMore;
        DialogCallback<BaseResponse<List<DepthModle.ModleData>>> callBack = new DialogCallback<BaseResponse<List<DepthModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<DepthModle.ModleData>> body, Call call, Response response) {
                try {
                    if (body.status == 200) {
                        // index can still be 1 during a load-more: if page 1 came back empty,
                        // index stays 1 and the next load-more asks for page 1 again with loadMore
                        // true.
                        if (index == 1) {
                            list.clear();
                            // The adapter is told right after clearing, so it does not keep
                            // showing old rows if the new page is empty.
                            adapter.notifyDataSetChanged();
                            if (!loadMore) {
                                refreshLayout.finishRefresh();
                            }
                            refreshLayout.setNoMoreData(false);
                        }
                        if (body.data.size() > 0) {
                            notifyData(body.data);
                            // A refresh already finished above; only a load-more ends here.
                            if (loadMore) {
                                refreshLayout.finishLoadMore();
                            }
                            // An empty page leaves index unchanged, so the next request asks for
                            // the same page.
                            index++;
                        } else {
                            // An empty page from a refresh only finishes the refresh above and
                            // sets no no-more-data flag.
                            if (loadMore) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // The captured flag picks which animation to end in its failed state.
                        if (loadMore) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(body.message);
                    }
                    // The current row count goes to the default view after every 200 or non-200
                    // response.
                    defaultView.setFastStatus(true, list.size());
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (loadMore) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
                // Rows already loaded stay on screen after an error; the no-internet state appears
                // only when the list is empty.
                if (list.size() > 0) {
                    return;
                }
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", "depth");
        params.put("per-page", 15);
        params.put("page", index);
        if (index > 1) {
            params.put("last_id", list.get(list.size() - 1).getId());
        }
        // The context must be a BaseAcyivity for this cast to succeed.
        InformationRequest.getInstance().getNewsList((BaseAcyivity) context, params, callBack);
    }

    /**
     * Returns early on null or empty input; otherwise it sets the read flag on each incoming item
     * whose id, as a String, is a key in the saved id map, then appends them all. For example,
     * with "42" saved, an item with id 42 arrives already marked read.
     */
    private void notifyData(List<DepthModle.ModleData> dataList){
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        HashMap map = CacheUtil.getDepthIdMap(context);
        for (int i = 0; i < dataList.size(); i++) {
            if (map.containsKey(dataList.get(i).getId() + "")){
                dataList.get(i).setRead(true);
            }
        }
        list.addAll(dataList);
        adapter.notifyDataSetChanged();
    }
}
