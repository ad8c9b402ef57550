/*
 * Shows the user's super-exchange orders for the cached trading pair in a list that does not
 * scroll on its own, and keeps that list in step with events from the rest of the screen.
 * getCurrentOrder loads the pair from CacheUtil, fetches the orders and keeps the full response in
 * orderModlesCopy. It then rebuilds orderModles, the list the adapter draws, by the current
 * record-type filter. Filter-click events rebuild orderModles from the copy without a new request.
 * Pair-change and order-change events trigger a fresh fetch. A scroll event holds back adapter
 * refreshes until scrolling stops.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.event.CurrentCommissionSuperEvent;
import com.qm.bitdata.pro.business.polymerization.adapter.HistoryDealAdapter;
import com.qm.bitdata.pro.business.polymerization.event.PolySuperIsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.event.ReceiveAwardTvClickSuperEvent;
import com.qm.bitdata.pro.business.polymerization.event.ReceiveAwardTvEvent;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.business.polymerization.event.SuperTimingRefreshEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiningRewardSuperFragment extends BaseFragment {
    private View mView;
    public TradeBaseInfo baseInfo;
    public App mApp;
    public List<TradeOrderModle> orderModles;
    /**
     * Unfiltered result of the last successful fetch; orderModles is always rebuilt from it, so it
     * must be refilled before any filter is applied.
     */
    public List<TradeOrderModle> orderModlesCopy;
    private List<String> ids;
    private MaxRecyclerView recyclerview;
    private HistoryDealAdapter adapter;
    /**
     * Record filter: "0" shows every order, "1" only orders with state "4", "2" only orders with
     * state "5"; any other value leaves the shown list empty.
     */
    private String mRecordType = "0";
    private LinearLayout defaultView;
    private TextView mTvState;
    private String mScope;
    private Handler mHandler;
    private Runnable mRunnable;
    private Random mRandom;
    private int mRandomTime;
    private SmartRefreshLayout refreshLayout;
    /**
     * False while the page reports it is scrolling; fetch results then update the lists but skip
     * adapter.notifyDataSetChanged until scrolling ends.
     */
    private boolean isCanNotify = true;

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = layoutInflater.inflate(R.layout.fragment_mining_reward_super, null);
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mApp = (App) context.getApplicationContext();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setCurrentKeyInfo();
        mRandom = new Random();
        // nextInt(5000) gives 0..4999, the modulo by 4001 cuts that to 0..4000, and the +1000
        // shifts it to 1000..5000; for example 4500 % 4001 = 499, giving 1499.
        mRandomTime = mRandom.nextInt( 5000 ) % (4000 + 1) + 1000;//随机生成两数之间的数
        recyclerview = mView.findViewById(R.id.recyclerviewMining);
        defaultView = mView.findViewById(R.id.default_view);
        mTvState = mView.findViewById(R.id.tv_state);

        orderModles = new ArrayList<>();
        orderModlesCopy = new ArrayList<>();
        ids = new ArrayList<>();
        adapter = new HistoryDealAdapter(orderModles,context,"8888");
        // The layout manager refuses vertical scrolling and nested scrolling is off, so the list
        // never scrolls itself and leaves scrolling to whatever contains it.
        recyclerview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusableInTouchMode(false);
        recyclerview.setAdapter(adapter);

        // The first fetch runs only after the lists, adapter and views exist, because the response
        // callback writes to all of them.
        getCurrentOrders();
    }

    @Override
    protected void initData() {

        // Tells listeners whether any orders are shown at this moment, based only on the current
        // size of orderModles.
        if(orderModles.size() == 0){
            EventBus.getDefault().post(new ReceiveAwardTvEvent(false));
        } else {
            EventBus.getDefault().post(new ReceiveAwardTvEvent(true));
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    protected void getCurrentOrders() {
        getCurrentOrder("");
    }

    /**
     * The argument is not read. The pair info is re-read from the cache on every call, so the
     * adapter labels and the request ids always match the pair selected last.
     */
    protected void getCurrentOrder(String str) {

        baseInfo = CacheUtil.getSuperTradeBaseInfo(context);
        if(adapter != null && baseInfo != null) adapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        DialogCallback<BaseResponse<List<TradeOrderModle>>> dialogCallback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> response, Call call, Response response2) {
                    try {
                        if (response.status == 200) {
                            orderModles.clear();
                            orderModlesCopy.clear();
                            orderModlesCopy.addAll(response.data);
                            // The same three-way filter as the filter-click handler, so a refresh
                            // keeps whichever tab the user picked.
                            if("0".equals(mRecordType)) {
                                orderModles.addAll(response.data);
                            } else if("1".equals(mRecordType)){
                                for (int i = 0; i < orderModlesCopy.size(); i++) {
                                    TradeOrderModle tradeOrderModle = orderModlesCopy.get(i);
                                    if(tradeOrderModle != null && "4".equals(tradeOrderModle.getState())){
                                        orderModles.add(tradeOrderModle);
                                    }
                                }
                            } else if("2".equals(mRecordType)){
                                for (int i = 0; i < orderModlesCopy.size(); i++) {
                                    TradeOrderModle tradeOrderModle = orderModlesCopy.get(i);
                                    if(tradeOrderModle != null && "5".equals(tradeOrderModle.getState())){
                                        orderModles.add(tradeOrderModle);
                                    }

                                }
                            }
                            // Posted on every successful load, whether or not the adapter was
                            // notified.
                            EventBus.getDefault().post(new SuperTimingRefreshEvent());

                            if(isCanNotify)
                            {
                                adapter.notifyDataSetChanged();
                                L.e("==adapter.notifyDataSetChanged(");
                            }
                            // Records which pair this data belongs to, as "base:quote:exchange",
                            // for the failure branch to compare against.
                            mScope = getStrId();
                        } else {
                            if(orderModles != null && adapter != null){
                                // Shown orders are cleared on failure only when the cached pair
                                // has changed since the last success; if it has not, the old
                                // orders stay on screen. orderModlesCopy is left as it was.
                                if(!getStrId().equals(mScope)){
                                    orderModles.clear();
                                    if(isCanNotify)adapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new SuperTimingRefreshEvent());
                                }
                            }

                            // The state text is set to the login prompt on every non-200 status,
                            // not only on the two login codes below.
                            mTvState.setText(context.getResources().getString(R.string.please_login));
                            // 20106 opens the login screen. 60002 calls getAccountUserLogin and
                            // registers a listener that repeats the fetch once UserTokenListener
                            // is called.
                            if (20106 == response.code) {
                                Intent loginIntent = new Intent(context, LoginRegistActivity.class);
                                startActivity(loginIntent);
                            } else if (60002 == response.code) {
                                getAccountUserLogin();
                                setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                    @Override
                                    public void UserTokenListener() {
                                        getCurrentOrders();
                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        // Any exception in handling is logged with the class name and dropped, so
                        // the list keeps its last contents.
                        L.e(e.toString() + "MiningRewardSuperFragment");
                    }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        };

        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        // Always action 2 here. The coin ids are sent only when pair info is cached; without it
        // the request carries just the token and action.
        params.put("action", 2);
        if (baseInfo != null) {
            params.put("coinbase_id", baseInfo.getCoinbase_id());
            params.put("coinquote_id", baseInfo.getCoinquote_id());
        }
        // The context is cast to BaseAcyivity, so this fragment must be hosted by one or the cast
        // throws ClassCastException.
        PolymerizationRequest.getInstance().getSuperExchangeOrderList((BaseAcyivity) context, params, dialogCallback);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void Event(ReceiveAwardTvClickSuperEvent event) {
        if(event != null) {
            // Storing the type makes later fetches apply the same filter.
            mRecordType = event.getType();
            // Rebuilds the shown list from orderModlesCopy only, with no network call; before the
            // first successful fetch the copy is empty, so the list stays empty.
            orderModles.clear();
            if("0".equals(event.getType())) {
                orderModles.addAll(orderModlesCopy);
            } else if("1".equals(event.getType())){
                for (int i = 0; i < orderModlesCopy.size(); i++) {
                    TradeOrderModle tradeOrderModle = orderModlesCopy.get(i);
                    if(tradeOrderModle != null && "4".equals(tradeOrderModle.getState())){
                        orderModles.add(tradeOrderModle);
                    }

                }
            } else if("2".equals(event.getType())){
                for (int i = 0; i < orderModlesCopy.size(); i++) {
                    TradeOrderModle tradeOrderModle = orderModlesCopy.get(i);
                    if(tradeOrderModle != null && "5".equals(tradeOrderModle.getState())){
                        orderModles.add(tradeOrderModle);
                    }

                }
            }

            // Unlike the fetch callback, this notifies even while isCanNotify is false.
            if(adapter != null) adapter.notifyDataSetChanged();

        }
    }

    private void setCurrentKeyInfo() {
        baseInfo = CacheUtil.getSuperTradeBaseInfo(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrentCommissionSuperEvent event) {
        // Refreshes the cached pair and then re-fetches; getCurrentOrder reads the cache again
        // itself.
        setCurrentKeyInfo();
        getCurrentOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void Event(PolySuperIsScrollEvent event) {
        if(event != null) {
            // A scroll event with isScroll true pauses refreshes. When it turns false, one notify
            // pushes any data that arrived during the pause.
            isCanNotify = !event.isScroll();
            if (isCanNotify && adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshCommListEvent event) {
        // Only the "superex_order_change" type triggers a reload; other RefreshCommListEvent types
        // are ignored here.
        if ("superex_order_change".equals(event.getType())) {
            getCurrentOrders();
        }
    }

    /**
     * Builds the pair key, with the side effect of replacing baseInfo with the latest cached
     * value. For ids 1, 2 and 3 the key is "1:2:3"; with nothing cached it is the empty string.
     */
    private String getStrId() {
        baseInfo = CacheUtil.getSuperTradeBaseInfo(context);
        String scope = "";
        if (baseInfo != null) {
            scope = baseInfo.getCoinbase_id() + ":" + baseInfo.getCoinquote_id() + ":" + baseInfo.getExchange_id();
        }
        return scope;
    }

}
