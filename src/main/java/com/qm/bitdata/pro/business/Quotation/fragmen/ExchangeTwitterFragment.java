/*
 * Shows a paged list of ExchangeTwitterModle items for one exchange, where a pull and load-more
 * both go through getTwitterList. Its callback replaces the list for page 1 or appends later
 * pages, then ends the matching animation. The shared page counter moves on only after a full page
 * of 15 arrives. A click on a child view inside a row flips that item's translate flag and redraws
 * the list.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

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
import com.qm.bitdata.pro.business.Quotation.adapter.ExchangeTwitterAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeTwitterModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExchangeTwitterFragment extends BaseFragment {

    private RecyclerView recyclerview;
    private TextView null_tv;
    private SmartRefreshLayout refreshLayout;
    private ExchangeTwitterAdapter adapter;
    private List<ExchangeTwitterModle.ModleData> list;
    /**
     * Page to request next, starting at 1; it also tells the callback whether a reply replaces the
     * list or is appended to it.
     */
    private int index = 1;
    private int id = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_exchange_layout, null);
        initId();
        return view;
    }

    private void initId() {
        // The fragment must be created with an arguments bundle; a missing "exchange_id" key gives
        // Bundle's default of 0.
        id = getArguments().getInt("exchange_id");
        null_tv = view.findViewById(R.id.null_tv);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<>();
        // The adapter wraps this same list object, so the callback changes it in place and only
        // needs to notify.
        adapter = new ExchangeTwitterAdapter(list);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The toggle is stored on the model object, so it lasts while that object stays in
                // the list; a refresh clears the list and fills it with the reply's objects.
                list.get(position).setTranslate(!list.get(position).isTranslate());
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTwitterList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 sends the reply down the first-page branch, which clears old
                // rows.
                index = 1;
                getTwitterList();
            }
        });
    }

    @Override
    protected void initData() {
        // Goes through onRefresh, so the first load uses the same path as a pull.
        refreshLayout.autoRefresh();
    }

    private void getTwitterList() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeTwitterModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeTwitterModle.ModleData>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Page 1 clears old rows and re-enables loading more after an earlier end
                        // of list.
                        if (index == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        if (index == 1) {
                            // Checked only on page 1, since later pages only add rows.
                            null_tv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        }
                        // A page shorter than 15 ends paging. For example, 15 rows on page 1 move
                        // index to 2, then 3 rows on page 2 flag no more data.
                        if (response.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // A non-200 reply ends the running animation as failed and keeps index, so
                        // the next attempt repeats the same page.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        ExchangeTwitterFragment.this.showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            // After the base error handling, the running animation is ended as failed, chosen by
            // index as in onSuccess.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        // Must match the 15 that onSuccess uses to detect the last page.
        params.put("per-page", 15);
        params.put("page", index);
        // The host activity must be a BaseAcyivity or this cast throws; the exchange id is passed
        // as a string.
        QuotationRequest.getInstance().getTwitterList((BaseAcyivity) context, params, callback, id + "");
    }
}
