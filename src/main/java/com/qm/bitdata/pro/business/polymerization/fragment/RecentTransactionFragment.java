/*
 * Lists recent trades for the pair held in the trade cache and ties the websocket subscription to
 * page visibility. It subscribes when the page becomes visible and unsubscribes when it is hidden
 * or destroyed. The activity can also request either step with EventBus messages. Each subscribe
 * reads the pair from the cache again, and unsubscribe rebuilds its scope from the ids stored by
 * the last getStrId call. Pushes for the current pair go to the top of a list capped at 20 and
 * switch between a DefaultView no-data state and the list header.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.polymerization.adapter.RecentTransactionAdapter;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.PloyRecentTransModle;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentTransactionFragment extends BaseFragment {
    private View mView;
    private List<PloyRecentTransModle.DataBean> listModles;
    private RecentTransactionAdapter mRecentTransactionAdapter;
    private LinearLayout mLlDate;
    /**
     * Written by getStrId and read by onSubSocket; they stay 0 until getStrId first runs, so an
     * early unsubscribe uses "0:0:0".
     */
    private int mCoinbase_id, mCoinquote_id, mExchange_id;
    private DefaultView default_view;
    private TradeBaseInfo baseInfo;


    @Override
    protected View initView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recent_transaction, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        mLlDate = view.findViewById(R.id.ll_date);
        default_view = view.findViewById(R.id.default_view);
        // Starts in the no-data state until trades arrive.
        default_view.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
        RecyclerView mRecyclerView = mView.findViewById(R.id.recyclerview);
        listModles = new ArrayList<>();
        mRecentTransactionAdapter = new RecentTransactionAdapter(listModles, context);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // Scrolling is refused so all rows are laid out inside the outer container.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(mRecentTransactionAdapter);
    }


    /**
     * The scope is rebuilt from the cache on each call, so a pair change in the cache takes effect
     * on the next subscribe.
     */
    private void sendSocket() {
        String scope = getStrId();
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.sub(), scope, wsCallbackTradeDetail);
    }

    /**
     * The scope comes from the stored ids rather than the cache, so it names the pair from the
     * most recent getStrId call, whether that call came from a subscribe or from a push.
     */
    public void onSubSocket() {
        String scope = mCoinbase_id + ":" + mCoinquote_id + ":" + mExchange_id;
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.unSub(), scope, wsCallbackTradeDetail);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The pager makes the page visible before it is attached; the activity's
        // "poly_send_socket_RecentTransactionFragment" subscribes it then.
        if (context == null) return;
        sendSocket();
    }

    @Override
    protected void onInvisible() {
        // Hiding the page stops its trade stream.
        super.onInvisible();
        onSubSocket();
    }

    @Override
    public void onDestroy() {
        onSubSocket();
        super.onDestroy();
    }

    private String getStrId() {
        // Read from the cache on every call, including inside each push check, so filtering
        // follows the cached pair immediately.
        baseInfo = CacheUtil.getTradeBaseInfo(context);
        if (baseInfo != null) {
            mCoinbase_id = baseInfo.getCoinbase_id();
            mCoinquote_id = baseInfo.getCoinquote_id();
            mExchange_id = baseInfo.getExchange_id();
            return mCoinbase_id + ":" + mCoinquote_id + ":" + mExchange_id;
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Lets the activity unsubscribe or subscribe this page explicitly, addressed by a message
        // string unique to this fragment.
        if ("poly_sub_socket_RecentTransactionFragment".equals(event.getMessage())) {
            onSubSocket();
        } else if ("poly_send_socket_RecentTransactionFragment".equals(event.getMessage())) {
            sendSocket();
        }
    }

    private WsSocketCallBack wsCallbackTradeDetail = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String ch, String scope, final String data) {
            // Pushes are ignored while the page is hidden or when the pair or channel does not
            // match.
            if (!isVisibleToUser() || !getStrId().equals(scope) || !ch.equals("market.trade.detail")) {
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
                                // Reverse insertion at index 0 keeps the batch's order at the top:
                                // [a,b] onto [x] becomes [a,b,x].
                                for (int i = size - 1; i >= 0; i--) {
                                    listModles.add(0, data1.get(i));
                                }
                            }
                            // Caps the list at 20 by removing the oldest rows.
                            while (listModles.size() > 20) {
                                listModles.remove(listModles.size() - 1);
                            }
                        }
                        // The placeholder and header are switched according to whether any rows
                        // remain.
                        if (listModles.size() == 0) {
                            listModles.clear();
                            default_view.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
                            mLlDate.setVisibility(View.GONE);
                        } else {
                            default_view.setVisibility(View.GONE);
                            mLlDate.setVisibility(View.VISIBLE);
                        }
                        mRecentTransactionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public void onSocketFail(String ch, String scope, String errMsg) {
        }
    };

    /**
     * Parsed-response variant with the same visibility, scope and channel checks as
     * wsCallbackTradeDetail.
     */
    private SocketJsonCallback<SocketResponse<PloyRecentTransModle>> callbackTradeDetail = new SocketJsonCallback<SocketResponse<PloyRecentTransModle>>() {
        @Override
        protected void onSuccess(final SocketResponse<PloyRecentTransModle> modle) {
            if (!isVisibleToUser() || !getStrId().equals(modle.scope) || !modle.ch.equals("market.trade.detail")) {
                return;
            }
            //实时监听变化
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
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
                            // Caps the list at 20, oldest rows dropped from the tail.
                            while (listModles.size() > 20) {
                                listModles.remove(listModles.size() - 1);
                            }
                        }
                        if (listModles.size() == 0) {
                            listModles.clear();
                            default_view.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
                            mLlDate.setVisibility(View.GONE);
                        } else {
                            default_view.setVisibility(View.GONE);
                            mLlDate.setVisibility(View.VISIBLE);
                        }
                        mRecentTransactionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }
    };
}
