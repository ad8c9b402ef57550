/*
 * Shows the user's open orders for one trading pair in a list that does not scroll itself, and
 * lets each order be cancelled. onActivityCreated builds the list and adapter and sends the first
 * order-list request. initData then attaches the cancel handler, which stores the chosen order id
 * in a field that submitCancel reads. Responses arrive in onSuccess keyed by request id: a list
 * result replaces the contents of orderModles in place, and a successful cancel posts a message
 * and reloads. EventBus events trigger reloads and pause or resume redraws, and baseInfo both
 * selects the pair and forms the key kept in mScope.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.business.polymerization.event.SuperTimingRefreshPolyCoinEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 超级币币当前委托
 */
public class CurrentCommPolyCoinFragment extends BaseFragment {

    public View mView;
    /**
     * These ids are passed to httpRequest, and onSuccess switches on them to tell the two
     * responses apart.
     */
    private static final int SUPER_FUSDION_EXCHANGE_ORDER_LIST = 0;//获取超级币币当前委托列表
    private static final int SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER = 1;//撤销订单
    private TextView mTvState;
    private Random mRandom;
    private int mRandomTime;
    private Handler mHandler;
    private Runnable mRunnable;
    private String mScope;
    /**
     * This is the adapter's backing list, so it is always refilled in place with clear and addAll.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    public List<TradeOrderModle> orderModles;
    public PolyCoinTradeOrderAdapter orderAdapter;
    private LinearLayout default_view;
    public KeyInfo currentKeyInfo;
    /**
     * The pair whose orders are requested. When it is null, the request carries no pair ids and
     * the adapter's coin names are not set.
     */
    private TradeBaseInfo baseInfo;
    private MaxRecyclerView commission_rv;
    /**
     * Set to false while a PolyCoinsScrollEvent reports scrolling. Only notifyDataSetChanged calls
     * are skipped while it is false, not the data updates themselves.
     */
    private boolean isCanNotify = true;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_current_comm_poly_coin, null);
        // The check matters if initView runs more than once, because EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts from the cached pair; setBaseInfo can replace it later.
        baseInfo = CacheUtil.getSuperCoinTradeBaseInfo(context);

        mRandom = new Random();
        // nextInt(5000) gives 0 to 4999, and taking it modulo 1001 gives 0 to 1000, so the value
        // lies from 2000 to 3000. For example, 3500 % 1001 = 497 gives 2497.
        mRandomTime = 2000 + mRandom.nextInt(5000) % (3000 - 2000 + 1);

        default_view = view.findViewById(R.id.default_view_current);
        mTvState = view.findViewById(R.id.tv_state);
        commission_rv = view.findViewById(R.id.commission_rv);
        // Nested scrolling is off and the layout manager refuses vertical scrolling, so the
        // enclosing view does all the scrolling.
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
        orderAdapter = new PolyCoinTradeOrderAdapter(orderModles, context);
        // getCurrentOrder touches commission_rv and orderAdapter, so both must exist before this
        // call. The result arrives later through onSuccess.
        getCurrentOrder();
        commission_rv.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CommissionDetailActivity.class);
                // putExtra accepts this object only because TradeOrderModle is Serializable or
                // Parcelable.
                intent.putExtra("TradeOrderModle", orderModles.get(position));
                startActivity(intent);
            }
        });

    }


    @Override
    protected void initData() {
        // This uses orderAdapter, so it must run after onActivityCreated has created it.
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderModles != null && orderModles.get(position) != null) {
                    // The id goes into a field because submitCancel takes no arguments, and the
                    // 60002 retry calls submitCancel again with the same id.
                    orderId = String.valueOf(orderModles.get(position).getId());
                    orderPosition = position;
                    submitCancel();
                }
            }
        });
    }


    /**
     * 获取当前委托
     */
    protected void getCurrentOrder() {
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("action", 1);
        if (baseInfo != null) {
            params.put("coinbase_id", baseInfo.getCoinbase_id());
            params.put("coinquote_id", baseInfo.getCoinquote_id());
        }

        // The request is asynchronous, and its response is handled under
        // SUPER_FUSDION_EXCHANGE_ORDER_LIST in onSuccess.
        httpRequest(context, "superex/fusion-exchange/order-list", "get", params, SUPER_FUSDION_EXCHANGE_ORDER_LIST, false);

        commission_rv.setVisibility(View.VISIBLE);

        // Refreshing the names on each load keeps the headings in step with a pair set through
        // setBaseInfo.
        if (baseInfo != null) {
            orderAdapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        }
    }


    private String orderId;
    private int orderPosition;

    /**
     * 取消订单
     */
    protected void submitCancel() {
        // onAfter dismisses this loading indicator when the request finishes.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("order_id", orderId);
        httpRequest(context, "superex/fusion-exchange/cancel-order", "post", params, SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER, false);
    }

    @Override
    public void onSuccess(BaseResponse<Object> response, int id) {
        super.onSuccess(response, id);
        switch (id) {
            case SUPER_FUSDION_EXCHANGE_ORDER_LIST:
                // Any exception in this case, including from parsing, is caught below and only
                // logged, so the list keeps whatever state it reached.
                try {
                    if (response.status == 200) {
                        // response.data is untyped, so it is written back to JSON and read again
                        // as a typed list.
                        List<TradeOrderModle> tmp = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<List<TradeOrderModle>>() {
                        }.getType());
                        orderModles.clear();
                        orderModles.addAll(tmp);
                        // While scrolling, the list is still refilled but the adapter is not told.
                        // The end of the scroll redraws it.
                        if (isCanNotify) {
                            orderAdapter.notifyDataSetChanged();
                        }
                        //通知超级币币刷新交易对
                        EventBus.getDefault().post(new SuperTimingRefreshPolyCoinEvent());
                        // Records the key of the pair whose orders are now shown, for comparison
                        // in the failure branch.
                        mScope = getStrId();
                    } else {
                        if (orderModles != null && orderAdapter != null) {
                            // A failure clears the list only when the shown orders belong to
                            // another pair. For example, with mScope "1:2:3" and a new pair giving
                            // "4:2:3", the list clears. Before the first success mScope is null,
                            // so the first failure always clears.
                            if (!getStrId().equals(mScope)) {
                                orderModles.clear();
                                if (isCanNotify) {
                                    orderAdapter.notifyDataSetChanged();
                                }
                                //通知超级币币刷新交易对
                                EventBus.getDefault().post(new SuperTimingRefreshPolyCoinEvent());
                            }
                        }
                        //用户未登录或者登录信息失效
                        if (response.code == 20106 && isVisible) {
                            if (this.isVisibleToUser()) {
                                context.startActivity(new Intent(context, LoginRegistActivity.class));
                            }
                        } else if (60002 == response.code) {
                            // Registers a callback that repeats the order-list request when
                            // UserTokenListener is invoked.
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
                    L.e(e.toString());
                }
                break;
            case SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER:
                try {
                    if (response.status == 200) {
                        // Even with status 200, the code decides the outcome: 60002 retries the
                        // same cancel, 20106 opens login, and anything else counts as success.
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    submitCancel();
                                }
                            });
                        } else if (20106 == response.code) {
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        } else {
                            // This fragment listens for a different message string, so this post
                            // does not trigger its own reload; the explicit call below does.
                            EventBus.getDefault().post(new MessageEvent("poly_coin_cancle_order_super_success"));
                            getCurrentOrder();
                        }
                    } else {
                        //用户未登录或者登录信息失效
                        if (20106 == response.code && isVisible) {
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                            // Returning here skips the toast, which every other cancel response
                            // reaches.
                            return;
                        }
                    }
                    showToast(response.message);
                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;
        }
    }

    @Override
    public void onAfter(BaseResponse<Object> response, Exception e, int id) {
        super.onAfter(response, e, id);
        // This runs for every request, so list loads also dismiss the loading indicator even
        // though they never showed it.
        dismissLoading();
    }


    /**
     * The buy and sell parameters become the adapter's base and quote names. It needs
     * orderAdapter, so call it only after onActivityCreated.
     */
    public void setName(String buy, String sell) {
        orderAdapter.setName(buy, sell);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolyCoinsScrollEvent event) {
        if (event != null) {
            // The null check covers events that arrive before onActivityCreated, since the
            // fragment registers in initView.
            isCanNotify = !event.isScroll();
            if (isCanNotify && orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshCommListEvent event) {
        // Only the "superex_fusion_order_change" type causes a reload; other types are ignored.
        if ("superex_fusion_order_change".equals(event.getType())) {
            getCurrentOrder();
        }
    }

    //千万注意了，Eventbus的SubScribe要public 要不然接收不到订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent paySuccessEvent) {
        // Messages are matched by exact string, so the cancel-success message posted above does
        // not reach this branch.
        if ("poly_coin_submit_order_super_success".equals(paySuccessEvent.getMessage())) {//提交订单成功
            getCurrentOrder();
        }
    }

    /**
     * Stores the pair without reloading; the next getCurrentOrder uses it for both the request and
     * the headings.
     */
    public void setBaseInfo(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * For example, coinbase 1, coinquote 2 and exchange 5 give "1:2:5". A null baseInfo gives an
     * empty string, never null.
     */
    private String getStrId() {
        if (this.baseInfo != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(baseInfo.getCoinbase_id())
                    .append(":")
                    .append(baseInfo.getCoinquote_id())
                    .append(":")
                    .append(baseInfo.getExchange_id());

            return builder.toString();
        }
        return "";
    }

}
