/*
 * Shows the signed-in user's watched exchanges, each expanded to list its coin pairs, and opens a
 * detail screen when a row is tapped. Pull-to-refresh calls getExchangeList. That method asks
 * QuotationRequest for the exchanges with their coin pairs and refills, in place, the list shared
 * with OptionExchangeAdapter. Login state decides between a login placeholder and a refresh.
 * Responses and errors decide between the list, an empty-data placeholder and a no-network
 * placeholder. EventBus messages on the main thread redraw, clear or reload the list when login,
 * colours, units or the watched exchanges change.
 */
package com.qm.bitdata.pro.business.option.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.ExchangeDetailActivity;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.business.Quotation.modle.TransactionPairModle;
import com.qm.bitdata.pro.business.option.adpter.OptionExchangeAdapter;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易所视图
 */
public class OptionExchangeFragment extends BaseFragment {


    private DefaultView defaultView;
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView expand_list;
    /**
     * The same instance is handed to the adapter, so it is only changed in place with clear or
     * addAll followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<ExchangeModle> data;
    private OptionExchangeAdapter adapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_option_exchange_layout, null);
        // Checks registration first because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(OptionExchangeFragment.this)) {
            EventBus.getDefault().register(this);
        }
        // Runs init before returning so the views and adapter exist when initData uses them.
        init();
        return view;
    }

    @Override
    protected void initData() {
        // When logged out, pull-to-refresh is disabled and only the login placeholder shows, so no
        // request is made.
        refreshLayout.setEnableRefresh(AppConstantUtils.isLogin(context));
        if (!AppConstantUtils.isLogin(context)){
            defaultView.setViewStatus(DefaultView.OPTION_UN_LOGIN);
        }else {
            defaultView.setViewStatus(DefaultView.HIDE_VIEW);
            // autoRefresh fires onRefresh, which calls getExchangeList.
            refreshLayout.autoRefresh();
        }
    }

    private void init() {
        defaultView = (DefaultView) view.findViewById(R.id.default_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        expand_list = (ExpandableListView) view.findViewById(R.id.expand_list);

        data = new ArrayList<>();
        adapter = new OptionExchangeAdapter(context, data);
        expand_list.setAdapter(adapter);
        // A null indicator removes the default expand arrows.
        expand_list.setGroupIndicator(null);
        expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Intent intent = new Intent(context, ExchangeDetailActivity.class);
                // The id is passed as a String by concatenating it with an empty string; the pair
                // ids below are passed the same way.
                intent.putExtra("id", "" + data.get(groupPosition).getId());
                intent.putExtra("name", data.get(groupPosition).getName());
                intent.putExtra("pic", data.get(groupPosition).getPic());
                startActivity(intent);
                return true;
            }
        });
        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", "" + data.get(groupPosition).getCoinpairs().get(childPosition).getExchange_id());
                intent.putExtra("coinbase_id", "" + data.get(groupPosition).getCoinpairs().get(childPosition).getCoinbase_id());
                intent.putExtra("coinquote_id", "" + data.get(groupPosition).getCoinpairs().get(childPosition).getCoinquote_id());
                startActivity(intent);
                // Returns false, so the tap is not marked as consumed after the single-currency
                // screen is started.
                return false;
            }
        });

        //是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableAutoLoadMore(true);
        //加载更多完成后是否滚动内容显示新数据
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        //是否启用上拉加载功能
        refreshLayout.setEnableLoadMore(false);
        // Both callbacks run the same full reload; load-more is turned off above, so in practice
        // only pull-to-refresh triggers it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExchangeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getExchangeList();
            }
        });

    }

    /**
     * Sends expand=coinpairs with the request; the adapter reads each exchange's coin pairs
     * through getCoinpairs.
     */
    private void getExchangeList() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeModle>> response, Call call, Response response2) {
                try {
                    // Only status 200 replaces the list; any other status ends the refresh as
                    // failed and keeps the previous rows.
                    if (response.status == 200) {
                        refreshLayout.finishRefresh(true);
                        data.clear();
                        // Null data counts as an empty list. Any other exception here is only logged.
                        // The refresh has already finished, so the list and placeholder stay as they were.
                        if (response.data != null) {
                            data.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        //展开所有交易所分组
                        for (int i = 0; i < data.size(); i++) {
                            // Every group is opened here because the group click listener consumes
                            // taps, so a user cannot open groups by tapping.
                            expand_list.expandGroup(i);
                        }
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                    // An empty list, e.g. a 200 response with no exchanges, shows OPTION_NO_DATA
                    // instead of the list.
                    defaultView.setViewStatus(data.size() > 0 ? DefaultView.HIDE_VIEW :DefaultView.OPTION_NO_DATA);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                // When rows are already loaded they stay visible after a failed request;
                // NO_INTERNET appears only when the list is empty.
                if (data.size() > 0) {
                    return;
                }
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };

        HttpParams params = new HttpParams();
        params.put("expand" ,"coinpairs");
        // Casts context to BaseAcyivity, so this fragment must be hosted by an activity of that
        // type or the call throws ClassCastException.
        QuotationRequest.getInstance().getOptionExchange((BaseAcyivity) context, params, callback);
    }

    /**
     * Handlers run on the main thread, so they can touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent eventData) {
        // change_color only rebinds rows, so each badge picks up getBgDrawble again without a
        // request.
        if (eventData.getMessage().equals("change_color")) {
            adapter.notifyDataSetChanged();
        }else if (eventData.getMessage().equals("login_success")){
            // After a login or logout the list is emptied and initData chooses between the login
            // placeholder and a refresh based on the new login state.
            data.clear();
            adapter.notifyDataSetChanged();
            initData();
        } else if (eventData.getMessage().equals("login_out")) {
            data.clear();
            adapter.notifyDataSetChanged();
            initData();
        }else if (eventData.getMessage().equals("change_system_unit")) {
            // Reloads without clearing, so the current rows stay on screen until the new response
            // replaces them.
            refreshLayout.autoRefresh();
        }else if (eventData.getMessage().equals("edit_exchange")) {
            // Clears first so removed exchanges disappear at once, before the reload finishes.
            data.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.autoRefresh();
        }
    }
}
