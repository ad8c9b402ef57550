/*
 * Shows one exchange's notices as a paged list that reloads on a pull and loads more at the end of
 * the list. The refresh and load-more listeners both call getExchangeQuotation, which sends the
 * current page number. Its callback either replaces the list (page 1) or appends to it, then ends
 * the matching animation. The page counter and the list are shared between the listeners and the
 * callback, and the counter moves on only after a full page of 15 arrives. Tapping a row opens
 * NoticeDetailActivity with that row's URL.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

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
import com.qm.bitdata.pro.business.Quotation.activity.NoticeDetailActivity;
import com.qm.bitdata.pro.business.Quotation.adapter.ExchangeNoticeAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeNoticeModle;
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

public class ExchangeNoticeFragment extends BaseFragment {

    private RecyclerView recyclerview;
    private TextView null_tv;
    private SmartRefreshLayout refreshLayout;
    private ExchangeNoticeAdapter adapter;
    private List<ExchangeNoticeModle.ModleData> list;
    /**
     * Page to request next, starting at 1; it also tells the callback whether a reply is a first
     * page (replace) or a later page (append).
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
        // The adapter wraps this same list object, so the callback changes it in place and then
        // only needs notifyDataSetChanged.
        adapter = new ExchangeNoticeAdapter(list);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, NoticeDetailActivity.class);
                intent.putExtra("title", "公告详情");
                // Position indexes list directly because the adapter shows exactly this list.
                intent.putExtra("url", list.get(position).getUrl());
                startActivity(intent);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExchangeQuotation();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 sends the reply down the first-page branch, which clears old rows
                // instead of appending to them.
                index = 1;
                getExchangeQuotation();
            }
        });
    }

    @Override
    protected void initData() {
        // Goes through onRefresh, so the first load uses the same reset-and-fetch path as a pull.
        refreshLayout.autoRefresh();
    }

    private void getExchangeQuotation() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeNoticeModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeNoticeModle.ModleData>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Clearing no-more-data here lets loading more work again after an earlier
                        // end of list.
                        if (index == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        if (index == 1) {
                            // Checked only on page 1, since appending later pages can never empty
                            // the list.
                            null_tv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        }
                        // A page shorter than 15 ends paging. For example, page 1 with 15 rows
                        // moves index to 2, then page 2 with 7 rows flags no more data and index
                        // stays 2.
                        if (response.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // A non-200 reply ends whichever animation is running as failed and leaves
                        // index unchanged, so the next attempt asks for the same page.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        ExchangeNoticeFragment.this.showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            // After the base error handling, the running animation is ended as failed, chosen by
            // index the same way as in onSuccess.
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
        QuotationRequest.getInstance().getNoticeList((BaseAcyivity) context, params, callback, id + "");
    }
}
