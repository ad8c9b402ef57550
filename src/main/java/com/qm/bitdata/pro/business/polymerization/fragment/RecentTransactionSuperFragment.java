/*
 * Shows up to 20 recent trades for the pair held in the cached super trade info, fed by a
 * websocket subscription whose scope is "base:quote:exchange". sendSocket subscribes for the
 * current pair, first unsubscribing the previous scope when it changed. Each matching push is
 * parsed on the UI thread and merged at the head of listModles, which the adapter shares. EventBus
 * events re-run the subscription, clear the list when the pair changes, or hold back adapter
 * refreshes while the page scrolls; onDestroy unsubscribes.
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
import com.qm.bitdata.pro.business.home.event.CurrentCommissionSuperEvent;
import com.qm.bitdata.pro.business.polymerization.adapter.RecentTransactionAdapter;
import com.qm.bitdata.pro.business.polymerization.event.LastCurrentPriceEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolySuperIsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.event.SuperTimingRefreshEvent;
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

/**
 * Super  最近成交
 */
public class RecentTransactionSuperFragment extends BaseFragment {

    public View mView;
    private LinearLayout mLlDate;
    private List<PloyRecentTransModle.DataBean> listModles;
    private RecentTransactionAdapter mRecentTransactionAdapter;
    private TradeBaseInfo baseInfo;
    private int mCoinbase_id, mCoinquote_id, mExchange_id;
    private LinearLayout default_view;
    /**
     * When false, pushes still update listModles but the adapter is not notified, so the screen
     * catches up on the first push after scrolling stops.
     */
    private boolean isCanNotify = true;
    /**
     * Scope of the active trade-detail subscription; null until the first sendSocket call, and
     * used by onSubSocket to unsubscribe.
     */
    private String mScope;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recent_transaction_super, null);
        // Registration happens here, before initData creates the list, so event handlers must
        // tolerate listModles being null; the check avoids the exception EventBus throws on a
        // second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        mLlDate = view.findViewById(R.id.ll_date);
        default_view = view.findViewById(R.id.default_view);
        MaxRecyclerView mRecyclerViewRecentTransaction = mView.findViewById(R.id.recyclerviewRecentTrans);
        mLlDate.setVisibility(View.GONE);
        listModles = new ArrayList<>();
        mRecentTransactionAdapter = new RecentTransactionAdapter(listModles, context);
        mRecyclerViewRecentTransaction.setNestedScrollingEnabled(false);
        mRecyclerViewRecentTransaction.setHasFixedSize(true);
        mRecyclerViewRecentTransaction.setFocusableInTouchMode(false);
        // The layout manager refuses vertical scrolling, so with nested scrolling off the rows
        // never scroll on their own and the enclosing container scrolls them.
        mRecyclerViewRecentTransaction.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerViewRecentTransaction.setAdapter(mRecentTransactionAdapter);
        // mScope is still null here, so sendSocket skips the unsubscribe branch and subscribes
        // directly.
        sendSocket(false);
    }

    private void sendSocket(boolean isConnected) {
        // Unsubscribes the old scope only when one exists, the socket is neither failed nor
        // closed, and this is not a reconnect; on reconnect (isConnected true) it goes straight to
        // resubscribing even if the pair is unchanged.
        if (!TextUtils.isEmpty(mScope)&&WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_FAIL && WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_CLOSE&&!isConnected) {
            // Same pair while connected: the existing subscription stays and no duplicate sub
            // request is sent.
            if (mScope.equals(getStrId())) return;
            onSubSocket();
        }
        mScope = getStrId();
        //订阅最近成交 socket
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.sub(), mScope, wsCallbackTradeDetail);
    }

    private WsSocketCallBack wsCallbackTradeDetail = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String ch, String scope, String data) {
            // getStrId re-reads the cache, so a late push for the previous pair after a switch
            // fails this check and is dropped.
            if (getStrId().equals(scope) && ch.equals("market.trade.detail")) {
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PloyRecentTransModle ploy_recent_trans = GsonConvertUtil.fromJson(data, PloyRecentTransModle.class);
                            List<PloyRecentTransModle.DataBean> data = ploy_recent_trans.getData();
                            if (data != null) {
                                if (data.size() == 1) {
                                    listModles.add(0, data.get(0));
                                } else {
                                    // Inserting from the last item to the first at index 0 keeps
                                    // the batch order at the head: pushed [a,b,c] in front of old
                                    // [x] gives [a,b,c,x].
                                    for (int i = data.size() - 1; i >= 0; i--) {
                                        listModles.add(0, data.get(i));
                                    }
                                }

                                // Drops the oldest entries from the tail; 18 held plus 5 pushed
                                // gives 23, so three are removed.
                                while (listModles.size() > 20) {
                                    listModles.remove(listModles.size() - 1);
                                }

                            }
                            // An empty list or a blank price on the head entry clears everything
                            // and hides the header, so no empty price is ever posted as the latest
                            // price.
                            if (listModles.size() != 0 && !TextUtils.isEmpty(listModles.get(0).getPrice())) {
                                mLlDate.setVisibility(View.VISIBLE);
                                //EventBus通知最新成交价
                                EventBus.getDefault().post(new LastCurrentPriceEvent(listModles.get(0).getPrice(), listModles.get(0).getSide()));
                            } else {
                                listModles.clear();
                                mLlDate.setVisibility(View.GONE);
                            }
                            // Posted after every matching push, whether the list was kept or
                            // cleared.
                            EventBus.getDefault().post(new SuperTimingRefreshEvent());
                            if (isCanNotify) {
                                mRecentTransactionAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Errors are logged and swallowed, so listModles may be left partly
                            // updated and the adapter not notified.
                            L.e(e.toString() + "RecentTransactionSuperFragment");
                        }
                    }
                });
            }
        }

        @Override
        public void onSocketFail(String ch, String scope, String errMsg) {

        }
    };

    /**
     * Takes an already-typed SocketResponse instead of raw JSON, then applies the same trim,
     * latest-price event, refresh event and notify steps as wsCallbackTradeDetail.
     */
    private SocketJsonCallback<SocketResponse<PloyRecentTransModle>> callbackTradeDetail = new SocketJsonCallback<SocketResponse<PloyRecentTransModle>>() {
        @Override
        protected void onSuccess(SocketResponse<PloyRecentTransModle> modle) {
            if (getStrId().equals(modle.scope) && modle.ch.equals("market.trade.detail")) {
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<PloyRecentTransModle.DataBean> data = modle.data.getData();
                            if (data != null) {
                                if (data.size() == 1) {
                                    listModles.add(0, data.get(0));
                                } else {
                                    for (int i = data.size() - 1; i > 0; i--) {
                                        listModles.add(0, data.get(i));
                                    }
                                }

                                while (listModles.size() > 20) {
                                    listModles.remove(listModles.size() - 1);
                                }

                            }
                            if (listModles.size() != 0 && !TextUtils.isEmpty(listModles.get(0).getPrice())) {
                                mLlDate.setVisibility(View.VISIBLE);
                                //EventBus通知最新成交价
                                EventBus.getDefault().post(new LastCurrentPriceEvent(listModles.get(0).getPrice(), listModles.get(0).getSide()));
                            } else {
                                listModles.clear();
                                mLlDate.setVisibility(View.GONE);
                            }
                            EventBus.getDefault().post(new SuperTimingRefreshEvent());
                            if (isCanNotify) {
                                mRecentTransactionAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            L.e(e.toString() + "RecentTransactionSuperFragment");
                        }
                    }
                });
            }
        }
    };

    /**
     * Sends the unsub action for mScope with the same callback instance that was used to
     * subscribe.
     */
    public void onSubSocket() {
        //取消订阅
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.unSub(), mScope, wsCallbackTradeDetail);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the base teardown so no further pushes are requested for this
        // fragment.
        onSubSocket();
        super.onDestroy();
    }

    //拼接socket 订阅获取最近成交的id
    private String getStrId() {
        // Reads the cache on each call and stores the three ids in fields as a side effect; base
        // 1, quote 2, exchange 3 gives "1:2:3", and no cached info gives "".
        baseInfo = CacheUtil.getSuperTradeBaseInfo(context);
        if (baseInfo != null) {
            mCoinbase_id = baseInfo.getCoinbase_id();
            mCoinquote_id = baseInfo.getCoinquote_id();
            mExchange_id = baseInfo.getExchange_id();
            return mCoinbase_id + ":" + mCoinquote_id + ":" + mExchange_id;
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrentCommissionSuperEvent modle) {
        // A pair change empties the shown trades at once so the old pair's rows never mix with the
        // new pair's pushes; the null check covers events that arrive before initData.
        if (listModles != null) {
            listModles.clear();
            mLlDate.setVisibility(View.GONE);
            if (null != mRecentTransactionAdapter) {
                mRecentTransactionAdapter.notifyDataSetChanged();
            }
        }
        // With mScope already set, this unsubscribes the old pair when the cached pair differs,
        // then subscribes the new one.
        sendSocket(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent modle) {
        if ("poly_sub_socket_RecentTransactionSuperFragment".equals(modle.getMessage())) {
            // this message is ignored here
        } else if ("poly_send_socket_RecentTransactionSuperFragment".equals(modle.getMessage())) {
            // Command to resubscribe; it is a no-op when the cached pair still matches mScope and
            // the socket is up.
            sendSocket(false);
        }else if ("socket_connect_sucess".equals(modle.getMessage())) {
            // After a reconnect the subscription is always sent again, bypassing the same-scope
            // shortcut.
            sendSocket(true);
        }
    }


    //EventBus接收滑动通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolySuperIsScrollEvent modle) {
        if (null != modle) {
            // Scrolling disables adapter notifications and scroll end re-enables them; a null
            // event leaves the flag unchanged.
            isCanNotify = !modle.isScroll();
        }
    }
}
