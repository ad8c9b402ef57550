/*
 * Shows paged market quotation rows for the pair taken from the hosting SingleCurrencyActivity,
 * whose ids are copied in init. initData binds the views and requests page 1, and later pages come
 * from the child load-more listener; the refresh event reloads page 1 through the same
 * getQuotation. Outcomes for page 1 finish the activity's own refresh layout, and outcomes for
 * later pages finish this fragment's load-more. A progress bar shows while page 1 loads and is
 * hidden on every outcome.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.SingleQuotationModleAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.SingleQuotationModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.L;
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

//单币种行情
public class SingleQuotationFragment extends BaseFragment {

    private SingleQuotationModleAdapter adapter;
    private RecyclerView recyclerview;
    /**
     * Backing list given to the adapter once; it is cleared and appended in place.
     */
    private List<SingleQuotationModle> list;
    private SmartRefreshLayout child_refreshLayout, parentRefreshLayout;
    private SingleCurrencyActivity mActivity;
    /**
     * Next page to request; advanced only after a non-empty successful page and reset to 1 by the
     * refresh event.
     */
    private int index = 1;
    private ProgressBar progressbar;
    /**
     * Copied from the activity in init; only coinquote_id is read again later, when the refresh
     * event arrives.
     */
    public String exchange_id;
    public String coinbase_id;
    public String coinquote_id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_single_quotation_layout, null);
        mActivity = (SingleCurrencyActivity) context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void init() {
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        // The activity's pull-to-refresh layout; page 1 replies end its refresh, so a pull on the
        // activity completes here.
        parentRefreshLayout = mActivity.refreshLayout;
        child_refreshLayout = view.findViewById(R.id.child_refreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
        progressbar = view.findViewById(R.id.progressbar);
        list = new ArrayList<>();
        adapter = new SingleQuotationModleAdapter(list);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        child_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getQuotation();
            }
        });
    }


    @Override
    protected void initData() {
        init();
        getQuotation();
    }


    private void getQuotation() {
        // The bar appears only for page 1; later pages rely on the load-more footer instead.
        if (index == 1) {
            showLoading();
        }
        DialogCallback<BaseResponse<List<SingleQuotationModle>>> callback = new DialogCallback<BaseResponse<List<SingleQuotationModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<SingleQuotationModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // index is read when the reply arrives, not when the request was sent, so
                        // the page-1 branch runs whenever index is 1 at that moment.
                        if (index == 1) {
                            list.clear();
                            parentRefreshLayout.finishRefresh();
                            child_refreshLayout.setNoMoreData(false);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // An empty page ends paging. Otherwise index goes up by one: page 1 with
                        // 18 rows makes the next load-more ask for page 2.
                        if (response.data.size() == 0) {
                            child_refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            child_refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // Failures on page 1 end the parent refresh as failed, and failures on
                        // later pages end the child load-more as failed, so neither indicator
                        // keeps spinning.
                        if (index != 1) {
                            child_refreshLayout.finishLoadMore(false);
                        } else {
                            parentRefreshLayout.finishRefresh(false);
                        }
                        // Shows the server's own message for a non-200 status.
                        showToast(response.message);
                    }
                    dissmissLoading();
                } catch (Exception e) {
                    // Any exception while applying the reply gets the same indicator cleanup as a
                    // failed status, but no toast.
                    L.e(e.toString());
                    if (index != 1) {
                        child_refreshLayout.finishLoadMore(false);
                    } else {
                        parentRefreshLayout.finishRefresh(false);
                    }
                    dissmissLoading();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network or parse errors use the same page-based choice of indicator as a non-200
                // reply.
                if (index != 1) {
                    child_refreshLayout.finishLoadMore(false);
                } else {
                    parentRefreshLayout.finishRefresh(false);
                }
                dissmissLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        // 18 rows per page, with 1-based page numbers taken from index.
        params.put("per-page", 18);
        params.put("page", index);
        SingleCurrencyRequest.getInstance().getQuotation((BaseAcyivity) context, params, callback, coinbase_id);
    }

    /**
     * 通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        //根据TAG判断是哪个消息
        if (event.getMessage().equals("singleCoin_start_refresh") && isVisible) {
            // Only while visible: it picks up the activity's current coinquote_id before reloading
            // page 1, while exchange_id and coinbase_id keep their init values.
            coinquote_id = mActivity.coinquote_id;
            index = 1;
            getQuotation();
        }

    }


    @Override
    public void showLoading() {
        // isShown also checks the parent views, so the bar is set visible unless it is already on
        // screen.
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        // When the fragment comes back into view after its first load, a bar left over from an
        // earlier load is hidden before the base class runs.
        if (!isFirstLoad) {
            dissmissLoading();
        }
        super.onVisible();
    }
}
