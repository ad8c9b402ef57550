/*
 * Shows the most recent trades for one trading pair in a fixed-height list, fed by a websocket
 * trade-detail subscription. getStrId turns the pair held in baseInfo into a "base:quote:exchange"
 * scope. That pair comes from the cache or from setBaseInfo. sendSocket subscribes that scope and
 * remembers it in mScope so a later switch can unsubscribe the old one first. Activity messages
 * over EventBus trigger (re)subscription, and a scroll event pauses redraws. Each pushed batch is
 * put at the head of listModles and trimmed to 20, and the newest price and side are re-posted as
 * a LastCurrentPriceCoinEvent.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.polymerization.adapter.RecentTransactionAdapter;
import com.qm.bitdata.pro.business.polymerization.event.LastCurrentPriceCoinEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.event.SuperTimingRefreshPolyCoinEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.PloyRecentTransModle;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsConnectStatus;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentTransPolyCoinFragment extends BaseFragment {
    public View mView;
    /**
     * Newest-first rows shared by reference with the adapter; the callbacks mutate this list in
     * place and then notify, so it must stay the same instance after initData.
     */
    private List<PloyRecentTransModle.DataBean> listModles;
    private RecentTransactionAdapter mRecentTransactionAdapter;
    /**
     * Header row, visible only while the newest row carries a price.
     */
    private LinearLayout mLlDate;
    /**
     * Refreshed on every getStrId call from the current baseInfo.
     */
    private int mCoinbase_id, mCoinquote_id, mExchange_id;
    private LinearLayout default_view;
    private TradeBaseInfo baseInfo;
    /**
     * Scope currently subscribed; empty means nothing subscribed yet, and onSubSocket unsubscribes
     * exactly this value.
     */
    private String mScope;
    /**
     * False while the parent reports scrolling; pushes still update listModles but the adapter is
     * not redrawn until a push arrives after scrolling stops.
     */
    private boolean isCanNotify = true;

    @Override
    protected View initView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recent_tarns_poly_coin, null);
        // The guard avoids registering twice if the view is inflated again, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        mLlDate = view.findViewById(R.id.ll_date);
        default_view = view.findViewById(R.id.default_view);
        MaxRecyclerView mMaxRecyclerView = mView.findViewById(R.id.recyclerviewPolyCoin);
        // Hidden until the first trades with a price arrive.
        mLlDate.setVisibility(View.GONE);
        listModles = new ArrayList<>();
        mRecentTransactionAdapter = new RecentTransactionAdapter(listModles, context);
        mMaxRecyclerView.setNestedScrollingEnabled(false);
        mMaxRecyclerView.setHasFixedSize(true);
        mMaxRecyclerView.setFocusableInTouchMode(false);
        // Vertical scrolling is refused so every row is laid out and the enclosing scroll
        // container handles gestures, together with nested scrolling being off.
        mMaxRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mMaxRecyclerView.setAdapter(mRecentTransactionAdapter);
        // Read before the first subscription so getStrId has a pair; with no cached info getStrId
        // yields "".
        baseInfo = CacheUtil.getSuperCoinTradeBaseInfo(context);
        // Not forced: it subscribes only when nothing is subscribed yet or the connection has
        // failed or closed.
        sendSocket(false);
    }

    /**
     * Example: with mScope "1:2:3" and a live connection, an unchanged pair returns early. A pair
     * of 1:4:3 instead unsubscribes "1:2:3", sets mScope to "1:4:3" and subscribes that. isSend
     * forces a resubscribe of the current pair regardless.
     */
    private void sendSocket(boolean isSend) {
        if (TextUtils.isEmpty(mScope)
                || WsManagerUtils.INSTANCE.getConnectStatus() == WsConnectStatus.CONNECT_FAIL
                || WsManagerUtils.INSTANCE.getConnectStatus() == WsConnectStatus.CONNECT_CLOSE
                || isSend) {
            mScope = getStrId();
            WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.sub(), mScope, wsCallbackTradeDetail);
        } else {
            if (mScope.equals(getStrId())) {//已经订阅
                return;
            } else {
                // Must run before mScope is overwritten, because onSubSocket unsubscribes whatever
                // mScope holds.
                onSubSocket();
                mScope = getStrId();
                WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.sub(), mScope, wsCallbackTradeDetail);
            }
        }
    }

    public void onSubSocket() {
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.unSub(), mScope, wsCallbackTradeDetail);
    }

    @Override
    public void onDestroy() {
        // Drops the trade subscription so pushes for this pair stop reaching the callback.
        onSubSocket();
        super.onDestroy();
    }

    /**
     * Example: ids 5, 1 and 2 give "5:1:2". As a side effect it overwrites the three id fields,
     * and with no baseInfo it returns "", which sendSocket treats as having no scope.
     */
    private String getStrId() {
        if (baseInfo != null) {
            mCoinbase_id = baseInfo.getCoinbase_id();
            mCoinquote_id = baseInfo.getCoinquote_id();
            mExchange_id = baseInfo.getExchange_id();
            return mCoinbase_id + ":" + mCoinquote_id + ":" + mExchange_id;
        }
        return "";
    }

    /**
     * The send message subscribes only if needed, while a successful connection forces a
     * resubscribe of the current pair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("poly_sub_socket_PolyCoinSuperActivity".equals(event.getMessage())) {
        } else if ("poly_send_socket_PolyCoinSuperActivity".equals(event.getMessage())) {
            sendSocket(false);
        } else if ("socket_connect_sucess".equals(event.getMessage())) {
            sendSocket(true);
        }
    }

    /**
     * A scrolling event suspends redraws and a non-scrolling one resumes them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolyCoinsScrollEvent event) {
        if (event != null) {
            isCanNotify = !event.isScroll();
        }
    }

    private WsSocketCallBack wsCallbackTradeDetail = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String ch, String scope, final String data) {
            // The shared socket may deliver other channels or pairs, so only trade-detail pushes
            // whose scope matches the pair right now are kept.
            if (!getStrId().equals(scope) || !ch.equals("market.trade.detail")) {
                return;
            }
            //实时监听变化
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<PloyRecentTransModle.DataBean> data1 = GsonConvertUtil.fromJson(data, PloyRecentTransModle.class).getData();
                        if (data1 != null) {
                            if (data1.size() == 1) {
                                listModles.add(0, data1.get(0));
                            } else {
                                int size = data1.size();
                                // Inserting from the last element to the first at index 0 keeps
                                // the batch's own order on top: batch [a,b,c] onto [x] gives
                                // [a,b,c,x].
                                for (int i = size - 1; i >= 0; i--) {
                                    listModles.add(0, data1.get(i));
                                }
                            }
                            // Keeps at most 20 rows by dropping the oldest from the tail.
                            while (listModles.size() > 20) {
                                listModles.remove(listModles.size() - 1);
                            }
                        }
                        // A missing price on the top row clears everything, so no partial list is
                        // shown.
                        if (listModles.size() == 0 || TextUtils.isEmpty(listModles.get(0).getPrice())) {
                            listModles.clear();
                            mLlDate.setVisibility(View.GONE);
                        } else {
                            mLlDate.setVisibility(View.VISIBLE);
                            // Publishes the newest trade's price and side for other views of the
                            // same pair.
                            EventBus.getDefault().post(new LastCurrentPriceCoinEvent(listModles.get(0).getPrice(), listModles.get(0).getSide()));
                        }
                        // Posted on every accepted push, even when the list was cleared or redraws
                        // are paused.
                        EventBus.getDefault().post(new SuperTimingRefreshPolyCoinEvent());
                        if (isCanNotify) {
                            mRecentTransactionAdapter.notifyDataSetChanged();
                        } else {
                            // While scrolling the adapter is left stale; the rows are already
                            // updated and appear on the next unpaused push.
                            return;
                        }
                    } catch (Exception e) {
                        L.e(e.toString() + "RecentTransactionSuperFragment");
                    }
                }
            });
        }

        @Override
        public void onSocketFail(String ch, String scope, String errMsg) {
        }
    };

    /**
     * Same scope and channel filter as wsCallbackTradeDetail, but it takes an already parsed
     * SocketResponse instead of a JSON string.
     */
    private SocketJsonCallback<SocketResponse<PloyRecentTransModle>> callbackTradeDetail = new SocketJsonCallback<SocketResponse<PloyRecentTransModle>>() {
        @Override
        protected void onSuccess(final SocketResponse<PloyRecentTransModle> modle) {
            if (!getStrId().equals(modle.scope) || !modle.ch.equals("market.trade.detail")) {
                return;
            }
            //实时监听变化
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Rows come straight from the parsed response, so no Gson conversion
                        // happens here.
                        List<PloyRecentTransModle.DataBean> data = modle.data.getData();
                        if (data != null) {
                            if (data.size() == 1) {
                                listModles.add(0, data.get(0));
                            } else {
                                int size = data.size();
                                for (int i = size - 1; i > 0; i--) {
                                    listModles.add(0, data.get(i));
                                }
                            }
                            while (listModles.size() > 20) {
                                listModles.remove(listModles.size() - 1);
                            }
                        }
                        // As in the string callback, a missing price on the top row clears the
                        // list and hides the header.
                        if (listModles.size() == 0 || TextUtils.isEmpty(listModles.get(0).getPrice())) {
                            listModles.clear();
                            mLlDate.setVisibility(View.GONE);
                        } else {
                            mLlDate.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new LastCurrentPriceCoinEvent(listModles.get(0).getPrice(), listModles.get(0).getSide()));
                        }
                        EventBus.getDefault().post(new SuperTimingRefreshPolyCoinEvent());
                        if (isCanNotify) {
                            mRecentTransactionAdapter.notifyDataSetChanged();
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        L.e(e.toString() + "RecentTransactionSuperFragment");
                    }
                }
            });
        }
    };

    /**
     * Only replaces the pair; the subscription moves when sendSocket next runs and sees a scope
     * different from mScope.
     */
    public void setBaseInfo(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
