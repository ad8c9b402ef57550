/*
 * Shows a paged list of BDTRecordModle rows from UserRequest.getBDTRecord in a RecyclerView inside
 * a pull-to-refresh layout. initView reads the "type" argument, and initData wires the adapter and
 * the refresh listener, then calls autoRefresh. That refresh resets index and calls getBDTRecord,
 * and its callback fills data and ends the refresh or load-more state. The fields index, data and
 * adapter are shared between the request builder and the callback, and pages are requested 15 rows
 * at a time.
 */
package com.qm.bitdata.pro.business.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.BDTRecordActivity;
import com.qm.bitdata.pro.business.user.adapter.BDTRecordAdapter;
import com.qm.bitdata.pro.business.user.modle.BDTRecordModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BDTRecordFragment extends BaseFragment{

    private BDTRecordActivity mContext;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private BDTRecordAdapter adapter;
    private List<BDTRecordModle> data;
    private DefaultView defaultView;

    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh, and is incremented only
     * after a successful response, so a failed load-more retries the same page.
     */
    private int index = 1;
    /**
     * Record category from the fragment arguments, sent as the "type" request parameter.
     */
    private int type;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set; if the "type" key is missing, getInt returns 0.
        type = getArguments().getInt("type");
        // The host must be a BDTRecordActivity, or this cast throws ClassCastException.
        mContext = (BDTRecordActivity) context;
        view = inflater.inflate(R.layout.frag_market_depth_layout, null);
        return view;
    }

    @Override
    protected void initData() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        defaultView = view.findViewById(R.id.default_view);

        // The adapter holds this same list, so edits to data followed by notifyDataSetChanged
        // redraw the rows.
        data = new ArrayList<>();
        adapter = new BDTRecordAdapter(data, mContext);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(adapter);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getBDTRecord();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting index makes the success handler clear old rows and re-enable load-more
                // before adding page 1.
                index = 1;
                getBDTRecord();
            }
        });
        // The listener is set just above, so the refresh this triggers reaches onRefresh and loads
        // the first page.
        refreshLayout.autoRefresh();

    }

    private void getBDTRecord(){
        DialogCallback<BaseResponse<List<BDTRecordModle>>> callback = new DialogCallback<BaseResponse<List<BDTRecordModle>>>(mContext,false) {
            @Override
            public void onSuccess(BaseResponse<List<BDTRecordModle>> listBaseResponse, Call call, Response response) {
                try {
                    if (listBaseResponse.status == 200){
                        // Only page 1 replaces the list; later pages append to it.
                        if (index == 1){
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        data.addAll(listBaseResponse.data);
                        adapter.notifyDataSetChanged();
                        // A page shorter than the requested 15 is treated as the last page: 7 rows
                        // turns off load-more, while exactly 15 allows another request, even if
                        // that request returns nothing.
                        if (listBaseResponse.data.size() < 15){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        // Advanced only here, so after pages 1 and 2 succeed, the next load-more
                        // asks for page 3.
                        index++;
                    }else {
                        // Closes whichever animation matches the request in flight and marks it as
                        // failed.
                        if (index != 1){
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);

                        }
                        BDTRecordFragment.this.showToast(listBaseResponse.message);
                    }
                    // Updates the empty-state view with the current row count after every
                    // non-exception response.
                    defaultView.setFastStatus(true, data.size());
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (index != 1){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh(false);
                }
                // The no-network view appears only when nothing has loaded yet; rows already shown
                // stay visible after a failed load.
                if (data.size() > 0) return;
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", type);
        // This page size of 15 must match the 15 checked in onSuccess, or the end-of-data test
        // will be wrong.
        params.put("per-page",15);
        params.put("page",index);
        UserRequest.getInstance().getBDTRecord(mContext,params,callback);

    }
}
