/*
 * Shows exchange search results as a pull-to-refresh list inside SearchActivity. The fragment
 * registers on EventBus when its view is inflated. initData then wires the list, adapter and
 * refresh layout and starts an automatic refresh, which runs searcAllData with the activity's
 * current key. Each response replaces the contents of exchangeData in place. Later
 * "search_all_data_key" and "clear_all_data" events rerun the search or empty the list, and
 * tapping a row opens that exchange's detail screen.
 */
package com.qm.bitdata.pro.business.search.fragment;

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
import com.qm.bitdata.pro.business.Quotation.activity.ExchangeDetailActivity;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeListAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SearchRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchExchangeResultFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private ExchangeListAdapter exchangeListAdapter;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll and never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<ExchangeModle> exchangeData;
    private SearchActivity mContext;
    private SmartRefreshLayout refreshLayout;
    private DefaultView defaultView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_search_result_layout, null);
        // The cast ties this fragment to SearchActivity, whose getKey and saveLocal it calls
        // later; any other host activity throws ClassCastException here.
        mContext = (SearchActivity) getActivity();
        // The guard avoids registering twice if the view is inflated again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        recyclerview =  view.findViewById(R.id.recyclerview);
        refreshLayout =  view.findViewById(R.id.refreshLayout);
        defaultView =  view.findViewById(R.id.default_view);
        defaultView.setSearch(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Tells RecyclerView that adapter changes do not alter its own size, so it skips
        // re-measuring itself on each data change.
        recyclerview.setHasFixedSize(true);
        exchangeData = new ArrayList<>();
        exchangeListAdapter = new ExchangeListAdapter(exchangeData, context);
        exchangeListAdapter.setNeedNum(false);
        recyclerview.setAdapter(exchangeListAdapter);

        exchangeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The current key is handed to the activity's saveLocal before leaving the screen.
                // The id is turned into a String by concatenation, so the detail screen receives
                // it as a string extra.
                mContext.saveLocal(mContext.getKey());
                Intent intent = new Intent(context, ExchangeDetailActivity.class);
                intent.putExtra("id", "" + exchangeData.get(position).getId());
                intent.putExtra("name", exchangeData.get(position).getName_view());
                intent.putExtra("pic", exchangeData.get(position).getPic());
                startActivity(intent);
            }
        });
        // Load-more is disabled, so new rows arrive only through a pull-down refresh or a
        // "search_all_data_key" event.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searcAllData();
            }
        });
        // autoRefresh plays the refresh animation and fires the listener above, so the first
        // search runs as soon as the view is set up.
        refreshLayout.autoRefresh();
    }


    /**
     * Builds the callback, then posts q (the activity's key) and type 2 through SearchRequest. The
     * context is cast to BaseAcyivity for that call.
     */
    private void searcAllData() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<ExchangeModle>> info, Call call, Response response) {
                try {
                    // The refresh indicator ends as successful only for status 200. With any other
                    // status the previous rows stay in the list.
                    refreshLayout.finishRefresh(info.status == 200);
                    if (info.status == 200) {
                        exchangeData.clear();
                        exchangeData.addAll(info.data);
                        exchangeListAdapter.notifyDataSetChanged();
                    }
                    // This runs for every response, including non-200 ones, so the placeholder
                    // view always gets the size of whatever list is now shown.
                    defaultView.setFastStatus(false, exchangeData.size());
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Every failure, whatever its cause, shows the NO_INTERNET placeholder and ends
                // the refresh as failed.
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
                refreshLayout.finishRefresh(false);
            }
        };
        HttpParams params = new HttpParams();
        params.put("q", mContext.getKey());
        params.put("type", 2);
        SearchRequest.getInstance().searcAllData((BaseAcyivity) context, params, callback);
    }

    /**
     * Runs on the main thread, so the list and adapter can be touched directly. Both messages are
     * ignored while isFirstLoad is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        if (msg.getMessage().equals("search_all_data_key") && !isFirstLoad) {
            searcAllData();
        } else if (msg.getMessage().equals("clear_all_data") && !isFirstLoad) {
            exchangeData.clear();
            exchangeListAdapter.notifyDataSetChanged();
        }
    }
}
