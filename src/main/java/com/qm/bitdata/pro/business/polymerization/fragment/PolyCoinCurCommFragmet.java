/*
 * Lists one trading pair's fusion-exchange orders for one tab, picked by the "pos" argument. Tab
 * "0" loads one unpaged list with action 1; tab "1" loads pages of 15 with action 2. Both list
 * loads and cancels go through httpRequest and come back in onSuccess, keyed by request id.
 * onAfter and onError close the refresh and loading states. index holds the next page to ask for:
 * refresh, a filter change and an order-change event reset it to 1, and each non-empty page on tab
 * "1" advances it. A successful cancel posts an order-change event that makes this fragment, and
 * any other subscribed instance, reload from page 1.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.CommissionDetailActivity;
import com.qm.bitdata.pro.business.polymerization.adapter.PolyCoinTradeOrderAdapter;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinCurHisFilterEvent;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PolyCoinCurCommFragmet extends BaseFragment {
    private View mView;
    /**
     * Tab selector from the arguments: "0" for the unpaged list, "1" for the paged list; it also
     * decides which filter events apply.
     */
    private String mPos;
    public List<TradeOrderModle> orderModleList;
    public List<TradeOrderModle> orderModleListCopy;
    private RecyclerView recyclerview;
    private SmartRefreshLayout mRefreshLayout;
    public PolyCoinTradeOrderAdapter orderAdapter;
    /**
     * Side filter from PolyCoinCurHisFilterEvent. It is sent to the server only when it is "1" or
     * "2", so the default "" asks for both sides.
     */
    private String mType = "";
    private String orderId;
    private String mCoinquote_id;
    private String mCoinbase_id;
    private String mCoinquote_name;
    private String mCoinbase_name;
    /**
     * Request ids passed to httpRequest and matched in onSuccess to tell a list response from a
     * cancel response.
     */
    private static final int SUPER_FUSDION_EXCHANGE_ORDER_LIST = 0;
    private static final int SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER = 1;
    private DefaultViewNew mDefaultViewNew;

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = layoutInflater.inflate(R.layout.fragment_poly_coin_cur_comm, null);
        // EventBus throws on double registration, so this guard keeps a recreated view from
        // crashing. Registration happens before initData binds views, which is why the refresh
        // handler checks mRefreshLayout.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

    }

    @Override
    protected void initData() {
        // Without arguments, mPos and the coin ids stay null. The request then carries no action
        // and null ids, and no filter event can match the tab.
        if (getArguments() != null) {
            mPos = getArguments().getString("pos");
            mCoinbase_id = getArguments().getString("coinbase_id");
            mCoinquote_id = getArguments().getString("coinquote_id");
            mCoinbase_name = getArguments().getString("coinbase_name");
            mCoinquote_name = getArguments().getString("coinquote_name");

        }
        recyclerview = mView.findViewById(R.id.recyclerview);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mDefaultViewNew = mView.findViewById(R.id.default_view_new);
        orderModleList = new ArrayList<>();
        orderModleListCopy = new ArrayList<>();
        orderAdapter = new PolyCoinTradeOrderAdapter(orderModleList,context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(orderAdapter);

        mRefreshLayout.setEnableRefresh(true);
        // autoRefresh starts the first load through onRefresh; no fetch is made directly here.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        // Tab "0" always stays on page 1 and each response replaces the whole list, so load-more
        // is switched off for it.
        if("0".equals(mPos)) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    getCurrentOrder();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1; onSuccess clears the list only when
                // index is 1.
                index = 1;
                getCurrentOrder();
            }
        });

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an item's child view cancels that order by its id; the cancel result
                // comes back under SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER.
                if(orderModleList != null && orderModleList.get(position) != null){
                    orderId = orderModleList.get(position).getId() + "";
                    submitCancel();
                }

            }
        });
        // Passes the tapped order model to CommissionDetailActivity as an extra under the key
        // "TradeOrderModle".
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(context, CommissionDetailActivity.class);
                in.putExtra("TradeOrderModle", orderModleList.get(position));
                startActivity(in);
            }

        });
        orderAdapter.setName(mCoinbase_name, mCoinquote_name);

    }

    /**
     * Next page to request. It starts at 1 and goes up only after a non-empty page on tabs other
     * than "0". For example, a full first page of 15 sets it to 2, so the next load-more asks for
     * page 2.
     */
    int index = 1;
    private void getCurrentOrder() {
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        // Only tab "1" sends paging; any mPos other than "0" or "1" sends no action at all.
        if ("0".equals(mPos)) {
            params.put("action", 1);
        } else if ("1".equals(mPos)) {
            params.put("action", 2);
            params.put("per-page", 15);
            params.put("page", index);
        }
        params.put("coinbase_id", mCoinbase_id);
        params.put("coinquote_id", mCoinquote_id);
        if ("1".equals(mType) || "2".equals(mType)) {
            params.put("side", mType);
        }
        httpRequest(context, "superex/fusion-exchange/order-list", "get", params, SUPER_FUSDION_EXCHANGE_ORDER_LIST, false);


    }

    /**
     * Uses the orderId set by the last child click. The loading dialog shown here is closed in
     * onAfter.
     */
    protected void submitCancel() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("order_id", orderId);
        httpRequest(context, "superex/fusion-exchange/cancel-order", "post", params, SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER, false);

    }


    @Override
    public void onSuccess(BaseResponse<Object> response, int requestID) {
        super.onSuccess(response, requestID);
        switch (requestID) {
            case SUPER_FUSDION_EXCHANGE_ORDER_LIST:
                try {
                    if (response.status == 200) {
                        // The generic response data is turned back into JSON and parsed again as a
                        // typed order list.
                        List<TradeOrderModle> mDataBeans = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<List<TradeOrderModle>>() {
                        }.getType());
                        // A first-page response replaces the list, ends the refresh and re-enables
                        // load-more. It shows the empty view only for an empty, non-null list, and
                        // otherwise hides it.
                        if (index == 1) {
                            orderModleList.clear();
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setNoMoreData(false);
                            if (mDataBeans != null && mDataBeans.size() == 0) {
                                mDefaultViewNew.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);

                            } else {
                                mDefaultViewNew.setVisibility(View.GONE);
                            }
                        }
                        // Later pages are appended. orderModleListCopy is only ever added to in
                        // this file.
                        orderModleList.addAll(mDataBeans);
                        orderModleListCopy.addAll(mDataBeans);
                        orderAdapter.notifyDataSetChanged();
                        // An empty page marks the end of data. Otherwise the page counter
                        // advances, except on tab "0", whose index stays 1 so the next response
                        // replaces the list again.
                        if (mDataBeans.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                            if (!"0".equals(mPos)) {
                                index++;
                            }
                        }
                    } else {
                        // A non-200 status ends whichever action was running as failed, chosen by
                        // index, and shows the empty view even if earlier pages are still listed.
                        if (index != 1) {
                            mRefreshLayout.finishLoadMore(false);

                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                        mDefaultViewNew.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
                        // 60002 calls getAccountUserLogin and repeats the list request from the
                        // listener; 20106 opens the login screen.
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {

                                @Override
                                public void UserTokenListener() {
                                    getCurrentOrder();
                                }
                            });
                        } else if (20106 == response.code) {
                            Intent loginIntent = new Intent(context, LoginRegistActivity.class);
                            startActivity(loginIntent);
                        }
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;
            case SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER:
                try {
                    if (response.status == 200) {
                        // On success the order-change event goes to every subscriber of
                        // "superex_fusion_order_change", including this fragment, which reloads
                        // from page 1.
                        EventBus.getDefault().post(new MessageEvent("poly_coin_cancle_order_super_success"));
                        EventBus.getDefault().post(new RefreshCommListEvent("superex_fusion_order_change"));

                    } else {
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {

                                @Override
                                public void UserTokenListener() {
                                    submitCancel();
                                }
                            });
                        } else if (20106 == response.code) {
                            Intent loginIntent = new Intent(context, LoginRegistActivity.class);
                            startActivity(loginIntent);
                        }
                    }
                    // The server message is shown after a cancel attempt, whatever its status.
                    showToast(response.message);
                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onAfter(BaseResponse<Object> response, Exception error, int i) {
        super.onAfter(response, error, i);
        // Runs after every request, list or cancel, so the refresh indicator and the loading
        // dialog from submitCancel are closed in both cases.
        mRefreshLayout.finishRefresh();
        dismissLoading();
    }

    @Override
    public void onError(Exception error, int i) {
        super.onError(error, i);

        // On a transport error, a page beyond the first is treated as a failed load-more and the
        // first page as a failed refresh.
        if (index != 1) {
            mRefreshLayout.finishLoadMore(false);

        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void Event(PolyCoinCurHisFilterEvent event) {
        if(event != null){
            // The event's main type is compared as a string with mPos, so a filter applies only to
            // its own tab. It reloads from page 1 only when the side filter actually changes; the
            // same value twice makes no request.
            if((event.getMainType()+"").equals(mPos)){
                if (!mType.equals(event.getFilterType())) {
                    index = 1;

                    mType = event.getFilterType();
                    getCurrentOrder();
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshCommListEvent event) {
        if ("superex_fusion_order_change".equals(event.getType())) {
            // Skips the reload until initData has bound the refresh layout, since events can
            // arrive once initView has registered this fragment.
            if(mRefreshLayout != null){
                index = 1;
                getCurrentOrder();
            }
        }

    }
}
