/*
 * Shows coin and trading-pair results for the host SearchActivity's current keyword in a
 * swipeable, pull-to-refresh list. A refresh sends the keyword to the search request, replaces the
 * list and marks entries already held in the local option cache. Swiping a row offers an add or
 * remove option action: it changes the local cache when logged out and calls the server when
 * logged in. A tap opens the single-currency screen for that row. EventBus messages can rerun the
 * search or clear the list.
 */
package com.qm.bitdata.pro.business.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.search.SearchResultModle;
import com.qm.bitdata.pro.business.search.adapter.SearchCoinResultAdapter;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SearchRequest;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.HelpNoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Explain 搜索交易对搜索结果
 */
public class SearchCoinResultFragment extends BaseFragment {

    private SwipeRecyclerView recyclerview;
    private List<SearchResultModle> coinData;
    private SearchCoinResultAdapter coinResultAdapter;
    private SmartRefreshLayout refreshLayout;
    private SearchActivity mContext;
    private DefaultView defaultView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered guard stops a recreated view from registering the same subscriber with
        // EventBus twice, which EventBus rejects with an exception.
        view = inflater.inflate(R.layout.frag_search_result_layout, null);
        // The host must be SearchActivity or this cast fails. The keyword, local history saving
        // and the dialog state check are all read through it.
        mContext = (SearchActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        recyclerview = (SwipeRecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        defaultView = (DefaultView) view.findViewById(R.id.default_view);
        defaultView.setSearch(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        // coinData is the adapter's backing list. Later code clears and refills it in place and
        // then calls notify, so replacing it with a new list would detach it from the adapter.
        coinData = new ArrayList<>();
        coinResultAdapter = new SearchCoinResultAdapter(context, coinData, recyclerview);
        recyclerview.setSwipeMenuCreator(swipeMenuCreator);
        // Swipe menu action: closes the menu, records the current keyword in local history, then
        // toggles the option state of the row at adapterPosition.
        recyclerview.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                mContext.saveLocal(mContext.getKey());
                addOption(coinData.get(adapterPosition), adapterPosition);
            }
        });
        // Opens the single-currency screen. It passes the fixed trade-pair exchange id from
        // Constant rather than the row's exchange_id, plus the row's base and quote ids as
        // strings.
        recyclerview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mContext.saveLocal(mContext.getKey());
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                L.e("SearchActivity", "加密币搜索："+GsonUtils.toJson(coinData.get(position)));
                intent.putExtra("exchange_id", Constant.TRADE_PAIR_EXCHANGE_ID);
                intent.putExtra("coinbase_id", coinData.get(position).getCoinbase_id() + "");
                intent.putExtra("coinquote_id", coinData.get(position).getCoinquote_id() + "");
                startActivity(intent);
            }
        });
        recyclerview.setAdapter(coinResultAdapter);
        // Load-more is disabled, so rows come only from pull-to-refresh. The autoRefresh call at
        // the end triggers the first search through onRefresh.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searcAllData();
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * @des 搜索所有相关数据
     */
    private void searcAllData() {
        // With no keyword, the refresh indicator is stopped and no request is sent, so the current
        // rows stay as they are.
        if (TextUtils.isEmpty(mContext.getKey())) {
            refreshLayout.finishRefresh();
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<SearchResultModle>>>(mContext, false) {

            @Override
            public void onSuccess(BaseResponse<List<SearchResultModle>> response, Call call, okhttp3.Response response2) {
                try {
                    // Any status other than 200 ends the refresh as failed and keeps the old rows.
                    // A 200 also stores the keyword in the host's local history.
                    refreshLayout.finishRefresh(response.status == 200);
                    if (response.status == 200) {
                        ((SearchActivity) getActivity()).saveLocal(mContext.getKey());
                        coinData.clear();
                        coinData.addAll(response.data);
                        // Results are checked against the locally cached options: coins by
                        // coinbase_id, pairs by "exchange:base:quote". For example, exchange 5,
                        // base 1 and quote 2 give the key "5:1:2". A match only ever sets
                        // is_optional to 1 and never clears a flag from the server.
                        HashMap localOptionCoinMap = CacheUtil.getLocalOptionCoinMap(context);
                        HashMap localOptionPairMap = CacheUtil.getLocalOptionPairMap(context);
                        for (int i = 0; i < coinData.size(); i++) {
                            if (localOptionCoinMap.containsKey(coinData.get(i).getCoinbase_id() + "")) {
                                coinData.get(i).setIs_optional(1);
                            }
                            if (localOptionPairMap.containsKey(coinData.get(i).getExchange_id() + ":" + coinData.get(i).getCoinbase_id() + ":" + coinData.get(i).getCoinquote_id())) {
                                coinData.get(i).setIs_optional(1);
                            }
                        }
                        coinResultAdapter.notifyDataSetChanged();
                        showGuide();
                    }
                    // Runs after every response that reaches onSuccess, whatever its status, and
                    // passes the current row count.
                    defaultView.setFastStatus(false,coinData.size());
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // A request failure switches the default view to the no-internet state and ends
                // the refresh as failed.
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
                refreshLayout.finishRefresh(false);
            }
        };
        HttpParams params = new HttpParams();
        params.put("q", mContext.getKey());
        params.put("type", 1);
        SearchRequest.getInstance().searcAllData(mContext, params, dialogCallback);
    }

    /**
     * @param searchModle 加、删自选
     */
    private void addOption(SearchResultModle searchModle, int position) {
        // exchange_id 1 is the aggregated coin entry and every other id is a pair, which decides
        // the cache and the refresh event used. isOption is captured before any change, so both
        // branches flip from the same starting state.
        boolean isPair = searchModle.getExchange_id() != 1;//当前是否是现货交易对
        boolean isOption = searchModle.getIs_optional() == 1 ? true : false;
        // Logged-out users toggle only the local cache. The keys use the same formats that
        // searcAllData reads back, so the flag survives a new search.
        if (!AppConstantUtils.isLogin(context)) {
            if (isPair) {
                String key = searchModle.getExchange_id() + ":" + searchModle.getCoinbase_id() + ":" + searchModle.getCoinquote_id();
                CacheUtil.putLocalOptionPair(context, key, !isOption);
            } else {
                CacheUtil.putLocalOptionCoin(context, searchModle.getCoinbase_id() + "", !isOption);
            }
            // Both the passed model and the list entry at position are flipped. The row is then
            // redrawn, and an event tells other screens to refresh their option lists.
            searchModle.setIs_optional(isOption ? 0 : 1);
            coinData.get(position).setIs_optional(isOption ? 0 : 1);
            coinResultAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new MessageEvent(isPair ? "refresh_option_pair" : "refresh_option_coin"));
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<Object>>(mContext, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, okhttp3.Response response2) {
                try {
                    // The flag changes only after the server returns 200. Any other status leaves
                    // the row untouched and shows the server message only if there is one.
                    if (response.status == 200) {
                        showToast(response.message);
                        searchModle.setIs_optional(isOption ? 0 : 1);
                        coinData.get(position).setIs_optional(isOption ? 0 : 1);
                        EventBus.getDefault().post(new MessageEvent(isPair ? "refresh_option_pair" : "refresh_option_coin"));
                        coinResultAdapter.notifyItemChanged(position);
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", searchModle.getExchange_id());
        params.put("coinquote_id", searchModle.getCoinquote_id());
        params.put("coinbase_id", searchModle.getCoinbase_id());
        // action is 1 to add when the row is not yet optional and 0 to remove it. It is read
        // before the callback flips the flag.
        params.put("action", searchModle.getIs_optional() == 1 ? 0 : 1);
        SingleCurrencyRequest.getInstance().addOption(mContext, params, dialogCallback);
    }

    /**
     * @des 首次搜索到结果时显示引导
     */
    private void showGuide() {
        // Shows the help dialog at most once. The preference is empty only before the first
        // display, it is written right after showing, and the host's isStateEnable must also
        // return true.
        if (TextUtils.isEmpty(SPUtils.get(mContext,"searchGuide","").toString())&&mContext.isStateEnable()){
            HelpNoticeDialog helpNoticeDialog=new HelpNoticeDialog();
            helpNoticeDialog.show(getFragmentManager(),"searchGuide");
            SPUtils.put(mContext,"searchGuide","searchGuide");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Both messages are ignored while isFirstLoad is true. Clearing empties the backing list
        // in place, redraws it and closes any open swipe menu.
        if ("search_all_data_key".equals(messageEvent.getMessage()) && !isFirstLoad) {
            searcAllData();
        } else if ("clear_all_data".equals(messageEvent.getMessage())&&!isFirstLoad){
            Log.e("SearchCoinReFragment","清除所有数据");
            coinData.clear();
            coinResultAdapter.notifyDataSetChanged();
            recyclerview.smoothCloseMenu();
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // viewType is the row position, so this reads that row's current option flag. Optional
            // rows get the cancel label on textColor4 and the rest get the add label on
            // textColor1. The item is full height, dp_85 wide and placed on the right.
            SwipeMenuItem optionItem = new SwipeMenuItem(mContext);
            optionItem.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            if (coinData.get(viewType).getIs_optional() == 1) {
                optionItem.setText(getString(R.string.cancle_option));
                optionItem.setBackground(R.color.textColor4);
            } else {
                optionItem.setBackground(R.color.textColor1);
                optionItem.setText(getString(R.string.add_option));
            }
            optionItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            optionItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_85));
            swipeRightMenu.addMenuItem(optionItem);
        }
    };

}
