/*
 * Shows rating search results as a pull-to-refresh list inside SearchActivity, with horizontal
 * margins added in code. The fragment subscribes to EventBus at inflation. initData sets up the
 * list, adapter and refresh layout and auto-refreshes, which runs searcAllData with the host's
 * current key and fills the shared ratingData list in place. Rows lead to two screens: a row tap
 * opens the coin's single-currency screen, and a child-view tap opens the item's URL with its
 * share data. EventBus messages rerun the search or clear the list.
 */
package com.qm.bitdata.pro.business.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.search.adapter.HotRatingAapter;
import com.qm.bitdata.pro.business.search.modle.HotRatingModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SearchRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.ScreenUtils;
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

public class SearchRatingResultFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private HotRatingAapter ratingAapter;
    /**
     * The adapter keeps a reference to this list, so it is only filled or emptied in place and
     * never replaced.
     */
    private List<HotRatingModle> ratingData;
    private SearchActivity mContext;
    private SmartRefreshLayout refreshLayout;
    private DefaultView defaultView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_search_result_layout, null);
        // Casting requires SearchActivity as the host, since its key methods are used by the click
        // handlers and the request.
        mContext = (SearchActivity) getActivity();
        // Guarding the registration avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        defaultView = view.findViewById(R.id.default_view);
        defaultView.setSearch(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Declares that item changes never resize the RecyclerView itself, which avoids
        // re-measuring it on each notify.
        recyclerview.setHasFixedSize(true);

        // The cast assumes the RecyclerView sits in a LinearLayout; any other parent type makes it
        // throw ClassCastException. Both sides get the same margin, converted from 15 dp to pixels
        // for the device density.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
        lp.leftMargin = ScreenUtils.dp2px(context, 15f);
        lp.rightMargin = lp.leftMargin;
        recyclerview.setLayoutParams(lp);

        ratingData = new ArrayList<>();
        ratingAapter = new HotRatingAapter(ratingData, context);
        recyclerview.setAdapter(ratingAapter);
        ratingAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves the key, then opens the single-currency screen. Only coinbase_id carries a
                // value, as a String; exchange_id and coinquote_id are sent empty.
                mContext.saveLocal(mContext.getKey());
                Intent intent = new Intent(mContext, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", "");
                intent.putExtra("coinbase_id", "" + ratingData.get(position).getCoinbase_id());
                intent.putExtra("coinquote_id", "");
                startActivity(intent);
            }
        });
        ratingAapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // TextUtils.isEmpty is true for both null and "", so items without a URL ignore
                // the child click, and the key is then not saved either.
                if (TextUtils.isEmpty(ratingData.get(position).getUrl())) {
                    return;
                }
                mContext.saveLocal(mContext.getKey());
                Intent intent = new Intent(mContext, BannerShareActivity.class);
                intent.putExtra("title", ratingData.get(position).getName());
                intent.putExtra("url", ratingData.get(position).getUrl());
                // The share object is serialized to a JSON string because the extra is passed as
                // text.
                intent.putExtra("shareModle", GsonConvertUtil.toJson(ratingData.get(position).getShare()));
                startActivity(intent);
            }
        });

        // Load-more is switched off, so the list holds exactly what the last search returned.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searcAllData();
            }
        });
        // autoRefresh shows the header and calls the listener, so the search starts as soon as
        // setup finishes.
        refreshLayout.autoRefresh();
    }

    /**
     * Sends the current key as q with type 4 through SearchRequest, casting the context to
     * BaseAcyivity for the call.
     */
    private void searcAllData() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<HotRatingModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<HotRatingModle>> info, Call call, Response response) {
                // Only status 200 counts as a successful refresh and replaces the rows. Any other
                // status leaves the earlier results showing.
                refreshLayout.finishRefresh(info.status == 200);
                if (info.status == 200) {
                    ratingData.clear();
                    ratingData.addAll(info.data);
                    ratingAapter.notifyDataSetChanged();
                }
                // Runs for every successful callback, so the placeholder gets the current row
                // count even when the data was not replaced.
                defaultView.setFastStatus(false, ratingData.size());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any error shows the NO_INTERNET placeholder and ends the refresh as failed,
                // keeping the rows already listed.
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
                refreshLayout.finishRefresh(false);
            }
        };
        HttpParams params = new HttpParams();
        params.put("q", mContext.getKey());
        params.put("type", 4);
        SearchRequest.getInstance().searcAllData((BaseAcyivity) context, params, callback);
    }

    /**
     * EventBus calls this on the main thread. Neither message acts while isFirstLoad is true; once
     * it is false, "search_all_data_key" repeats the search and "clear_all_data" empties the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        if (msg.getMessage().equals("search_all_data_key") && !isFirstLoad) {
            searcAllData();
        } else if (msg.getMessage().equals("clear_all_data") && !isFirstLoad) {
            ratingData.clear();
            ratingAapter.notifyDataSetChanged();
        }
    }
}
