/*
 * Shows a paged list of project ratings and keeps the time of the previous refresh, in seconds, to
 * send as "last_ts". Unlike its sibling fragments, initView only inflates the layout; init and the
 * timestamp load run in initData, which then calls autoRefresh. onRefresh resets index to 1, calls
 * getProjectRating and afterwards stores the current time, and getProjectRating's callback
 * replaces or appends rows in data. Tapping a row resets its up_num count, both in the cache and
 * on the item, before opening the detail screen.
 */
package com.qm.bitdata.pro.business.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.information.activity.ProjectRatingDetailActivity;
import com.qm.bitdata.pro.business.information.adapter.ProjectRatingAdapter;
import com.qm.bitdata.pro.business.information.modle.ProjectRatingModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ProjectRatingFragment extends BaseFragment {

    private RecyclerView recyclerview;

    private SmartRefreshLayout refreshLayout;

    private ProjectRatingAdapter adapter;

    private List<ProjectRatingModle> data;

    /**
     * Defaults to 0; the first request comes from onRefresh, which sets it to 1 first. After that
     * it holds the next page to request and advances only on success.
     */
    private int index;

    private DefaultView defaultView;

    /**
     * Epoch seconds, as a string, of the latest refresh; persisted under "newsLastTime" so that it
     * survives restarts.
     */
    private String lastTime;

    private TextView read_tv;

    private TextView notice_tv;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_project_rating_layout, null);
        return view;
    }

    @Override
    protected void initData() {
        init();
        // Loaded before autoRefresh, so the first request sends the time saved by the previous
        // session.
        lastTime = SPUtils.get(context, "newsLastTime", "").toString();
        refreshLayout.autoRefresh();
    }

    private void init() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        notice_tv = (TextView) view.findViewById(R.id.notice_tv);
        defaultView = view.findViewById(R.id.default_view);
        read_tv = view.findViewById(R.id.read_tv);

        data = new ArrayList<>();

        adapter = new ProjectRatingAdapter(data, context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores 0 for this id in the cache and on the item, then redraws the row, so the
                // row shows the count as cleared as soon as it is tapped.
                CacheUtil.putProjectRatingNum(context, data.get(position).getId(), 0);
                data.get(position).setUp_num(0);
                adapter.notifyItemChanged(position);
                Intent intent = new Intent(context, ProjectRatingDetailActivity.class);
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("id", "" + data.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getProjectRating();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new MessageEvent("ProjectRatingFragment_refresh"));
                index = 1;
                // The request parameters are built during this call, so the refresh sends the
                // older lastTime; for example, with 1000 stored and a refresh at 1600, the request
                // sends last_ts=1000, and 1600 is then saved and sent with the following load-more
                // pages.
                getProjectRating();
                lastTime = "" + System.currentTimeMillis() / 1000;
                SPUtils.put(context, "newsLastTime", lastTime);
            }
        });
        read_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent mIntent = new Intent(context,TradingEntryActivity.class);
                // Opens TradingEntryActivity with type 3.
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
            }
        });
        TextViewUtil.addLine(read_tv);
    }

    private void getProjectRating() {
        DialogCallback<BaseResponse<List<ProjectRatingModle>>> mCallback = new DialogCallback<BaseResponse<List<ProjectRatingModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ProjectRatingModle>> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        // Page 1 is a refresh: it clears old rows, closes the refresh indicator
                        // and re-enables load-more that an earlier short page may have disabled.
                        if (index == 1) {
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        data.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // The notice view becomes visible after the first successful load and is
                        // not hidden again in this class.
                        notice_tv.setVisibility(View.VISIBLE);
                        // Fewer than the 15 requested rows means this was the last page, so
                        // load-more is disabled; a full page keeps it enabled.
                        if (response.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        index += 1;
                    } else {
                        // Failure is reported on whichever indicator is active, and index stays
                        // the same, so the next attempt requests the same page.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                    defaultView.setFastStatus(true, data.size());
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
                // Existing rows are left visible on a network error; the no-internet state appears
                // only when nothing is loaded.
                if (data.size() > 0) {
                } else {
                    defaultView.setViewStatus(DefaultView.NO_INTERNET);
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("per-page", 15);
        params.put("page", index);
        // Sends the refresh timestamp with every page, including load-more pages.
        params.put("last_ts", lastTime);
        InformationRequest.getInstance().getProjectRating((BaseAcyivity) context, params, mCallback);
    }

}
