/*
 * Shows the open orders for the currently cached trading pair and lets the user cancel one by
 * tapping an item. Each load request posts the token, action 1 and, when a pair is cached, its
 * base and quote ids, then replaces the shared list and refreshes the adapter. Cancelling reuses
 * the same callback pattern and reloads the list on success. Several EventBus events trigger a
 * reload, and a scroll event pauses adapter refreshes. The fragment registers with EventBus while
 * inflating its view, so the subscribers below can fire once the view exists.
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

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.event.CurrentCommissionSuperEvent;
import com.qm.bitdata.pro.business.polymerization.adapter.TradeOrderAdapter;
import com.qm.bitdata.pro.business.polymerization.event.PolySuperIsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.business.polymerization.event.SuperTimingRefreshEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentCommissionSuperFragment extends BaseFragment {

    public View mView;
    public List<TradeOrderModle> orderModles;
    public TradeOrderAdapter orderAdapter;
    private MaxRecyclerView commission_rv;
    private LinearLayout default_view;

    private TextView mTvState;

    public KeyInfo currentKeyInfo;
    private String orderId;

    private TradeBaseInfo baseInfo;

    /**
     * While false, list data still changes but the adapter is not told; the scroll-event handler
     * turns it back on and refreshes once.
     */
    private boolean isCanNotify = true;
    private int orderPosition;

    private Handler mHandler;
    private Runnable mRunnable;
    private int mRandomTime;
    private Random mRandom;
    /**
     * Pair key from getStrId recorded after the last successful load; it starts as null, so the
     * first failed load always clears the list.
     */
    private String mScope;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is guarded so that inflating the view again does not register this fragment
        // twice.
        mView = inflater.inflate(R.layout.fragment_current_commission_super, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRandom = new Random();
        // nextInt(5000) gives 0 to 4999, and the modulo folds that into 0 to 3000, so the value
        // lies between 2000 and 5000; for example 4000 % 3001 = 999, giving 2999.
        mRandomTime = mRandom.nextInt(5000) % 3001 + 2000;
        default_view = (LinearLayout) view.findViewById(R.id.default_view_current);
        mTvState = (TextView)view.findViewById(R.id.tv_state);
        commission_rv = (MaxRecyclerView) view.findViewById(R.id.commission_rv);
        // With nested scrolling off and the layout manager refusing vertical scrolls, this list
        // never scrolls by itself and lays out every order.
        commission_rv.setNestedScrollingEnabled(false);
        commission_rv.setHasFixedSize(true);
        commission_rv.setFocusableInTouchMode(false);
        commission_rv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        orderModles = new ArrayList<>();
        orderAdapter = new TradeOrderAdapter(orderModles, context);

        // The adapter must exist before this call, because the response callback writes into
        // orderModles and notifies orderAdapter.
        getCurrentOrder();
        commission_rv.setAdapter(orderAdapter);
    }

    @Override
    protected void initData() {
         // Tapping a child view of an item stores that order's id and position in fields, so
         // submitCancels and its token-refresh retry read the id through shared state.
         orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
             @Override
             public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                 if (null != orderModles && null != orderModles.get(position)) {
                     orderId = "" + orderModles.get(position).getId();
                     orderPosition = position;
                     submitCancel();
                 }
             }
         });
    }

    /**
     * 当前委托订单列表
     */
    protected void getCurrentOrder() {
        commission_rv.setVisibility(View.VISIBLE);
        // The pair is read again from the cache on every load, so a pair switch elsewhere takes
        // effect on the next request.
        baseInfo = CacheUtil.getSuperTradeBaseInfo(context);
        if (null != baseInfo) {
            orderAdapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        }
        DialogCallback<BaseResponse<List<TradeOrderModle>>> callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        orderModles.clear();
                        orderModles.addAll(response.data);
                        if (isCanNotify){
                            orderAdapter.notifyDataSetChanged();
                        }
                        EventBus.getDefault().post(new SuperTimingRefreshEvent());
                        // Remembers which pair this list belongs to, so a later failure can tell
                        // whether the shown orders are still for the current pair.
                        mScope = getStrId();
                    } else {
                        if (orderModles != null && orderAdapter != null){
                            // On failure the old list is kept only if the cached pair is
                            // unchanged; for example, if the last success was "1:2:3" and the
                            // cache now yields "1:5:3", the list is cleared so orders of another
                            // pair are not shown.
                            if (!getStrId().equals(mScope)){
                                orderModles.clear();
                                if (isCanNotify){
                                    orderAdapter.notifyDataSetChanged();
                                }
                                EventBus.getDefault().post(new SuperTimingRefreshEvent());
                            }
                        }
                        // Code 20106 sends the login-out message and opens the login screen only
                        // when the fragment is visible, which avoids that jump from a hidden tab.
                        if (response.code == 20106 && isVisible) {
                            if (isVisibleToUser()) {
                                EventBus.getDefault().post(new MessageEvent("login_out"));
                                context.startActivity(new Intent(context, LoginRegistActivity.class));
                            }
                        } else if (60002 == response.code) {
                            // Code 60002 asks the base class to refresh the login, then re-runs
                            // this load from the listener once the token is updated.
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getCurrentOrder();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the response handling is only logged, so the list simply
                    // stays as it was.
                    L.e(e.toString() + "CurrentCommissionSuperFragment");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("action",1);
        if (null != baseInfo) {
            params.put("coinbase_id",baseInfo.getCoinbase_id());
            params.put("coinquote_id",baseInfo.getCoinquote_id());
        }
        PolymerizationRequest.getInstance().getSuperExchangeOrderList((BaseAcyivity) context, params, callback);
    }


    /**
     * 确定撤单
     */
    protected void submitCancel() {
        ((BaseAcyivity) context).showLoading();
        submitCancels();
    }

    protected void submitCancels() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // On success the server can still return 60002 with status 200; the retry
                        // calls submitCancels directly, so it does not show the loading indicator
                        // again.
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    submitCancels();
                                }
                            });
                        } else if (20106 == response.code) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        } else {
                            // A normal success notifies other screens and reloads this list, so
                            // the cancelled order disappears.
                            EventBus.getDefault().post(new MessageEvent("cancle_order_super_success"));
                            getCurrentOrder();
                        }
                    } else {
                        if (response.code == 20106 && isVisible) {
                            EventBus.getDefault().post(new MessageEvent("login_out"));
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                            // Only this branch returns early; every other path falls through and
                            // shows the server message as a toast.
                            return;
                        }
                    }
                    showToast(response.message);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<Object> response, Exception e) {
                super.onAfter(response, e);
                ((BaseAcyivity) context).dismissLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("order_id",orderId);
        PolymerizationRequest.getInstance().superexExchangeCancelOrder((BaseAcyivity) context, params, callback);
    }



    /**
     * Only valid after onActivityCreated, since orderAdapter is created there.
     */
    public void setName(String coinbasse, String coinquote){
        orderAdapter.setName(coinbasse, coinquote);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolySuperIsScrollEvent event){
        if (null != event){
            isCanNotify = !event.isScroll();
            if (isCanNotify && null != orderAdapter){
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrentCommissionSuperEvent event){
        getCurrentOrder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshCommListEvent event){
        // Only the "superex_order_change" type reloads; other refresh types are ignored here.
        if ("superex_order_change".equals(event.getType())){
            getCurrentOrder();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // A successful super order submission elsewhere makes this list reload so the new order
        // appears.
        if ("submit_order_super_success".equals(event.getMessage())) {
            getCurrentOrder();
        }
    }

    /**
     * Builds the key as base id, quote id and exchange id joined by colons (for example "1:2:3"),
     * or "" when no pair is cached; it also overwrites the baseInfo field.
     */
    private String getStrId(){
        baseInfo = CacheUtil.getSuperTradeBaseInfo(context);
        if (null != baseInfo) return baseInfo.getCoinbase_id()+":"+baseInfo.getCoinquote_id()+":"+baseInfo.getExchange_id();
        return "";
    }
}
