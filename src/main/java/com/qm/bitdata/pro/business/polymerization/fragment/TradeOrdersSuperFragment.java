/*
 * Shows the user's open orders for one trading pair in a pull-to-refresh list and lets them cancel
 * one order or every listed order. initView reads the "type" argument and registers the fragment
 * with EventBus. initData wires the views, the adapter and the listeners, then autoRefresh runs
 * getCurrentOrders, which fetches the list. A cancel click stores the target ids in orderId and
 * orderPosition before submitCancel shows loading and submitCancels sends the request; on success
 * it posts a MessageEvent and reloads. Code 60002 refreshes the token and retries, and 20106 opens
 * the login screen.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.AllCommissionSuperActivity;
import com.qm.bitdata.pro.business.polymerization.adapter.TradeOrderAdapter;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.utils.L;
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

public class TradeOrdersSuperFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private DefaultView defaultView;
    private List<TradeOrderModle> orderModles;
    private TradeOrderAdapter orderAdapter;
    private TextView cancle_all_tv;
    private LinearLayout cancle_layout;
    /**
     * Read from the arguments: 2 sends side "2", 3 sends side "1", and any other value sends no
     * side filter.
     */
    private int type;
    /**
     * Host activity; its baseInfo supplies the pair names for the adapter and the pair ids for the
     * request.
     */
    private AllCommissionSuperActivity mContext;
    /**
     * Either one order id or the comma-joined ids of all listed orders; the click handlers set it
     * before submitCancel, and the cancel request reads this field.
     */
    private String orderId;
    /**
     * Row index for a single cancel, or -1 for cancel-all.
     */
    private int orderPosition;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_trade_orders_layout, null);
        // The bundle must carry "type"; it is read once, here.
        type = getArguments().getInt("type");
        // Throws ClassCastException if the host is any other activity.
        mContext = (AllCommissionSuperActivity) context;

        // The guard stops a second initView call from registering the same subscriber again.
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
        cancle_all_tv = view.findViewById(R.id.cancle_all_tv);
        cancle_layout = view.findViewById(R.id.cancle_layout);
        orderModles = new ArrayList<>();
        // The adapter holds the same list instance, so the later clear/addAll calls update it in
        // place and notifyDataSetChanged is enough.
        orderAdapter = new TradeOrderAdapter(orderModles, context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Pair names are passed only when baseInfo exists; otherwise the adapter keeps its own
        // defaults.
        if (mContext.baseInfo != null)
            orderAdapter.setName(mContext.baseInfo.getCoinbase_name(), mContext.baseInfo.getCoinquote_name());
        recyclerview.setAdapter(orderAdapter);
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        // Load-more is off, so only pull-to-refresh fetches, and each fetch replaces the whole
        // list.
        refreshLayout.setEnableLoadMore(false);//是否启用列表到底部加载更多的功能
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cancle_tv) {
                    // Stored in the field first, because the cancel request sends orderId rather
                    // than a parameter.
                    orderId = orderModles.get(position).getId() + "";
                    orderPosition = position;
                    submitCancel(true);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCurrentOrders();
            }
        });

        cancle_all_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                // Does nothing on an empty list. For ids 5, 9 and 12 the loop builds "5,9,12",
                // with no comma after the last id.
                if (orderModles.size() != 0) {
                    String ids = "";
                    for (int i = 0; i < orderModles.size(); i++) {
                        ids += orderModles.get(i).getId();
                        if (i != orderModles.size() - 1)
                            ids += ",";
                    }
                    orderId = ids;
                    orderPosition=-1;
                    submitCancel(false);
                }
            }
        });
        // autoRefresh fires onRefresh, so the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    protected void getCurrentOrders() {
        getCurrentOrder();
    }

    protected void getCurrentOrder() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> response, Call call, Response response1) {
                try {
                    // A non-200 status ends the refresh as failed and shows the no-data view, even
                    // when rows are already listed.
                    if (response.status != 200) {
                        refreshLayout.finishRefresh(false);
                        defaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                    } else {
                        // 60002: asks for a new token and registers a listener that re-runs this
                        // fetch; the refresh spinner keeps running until then.
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getCurrentOrder();
                                }
                            });
                        } else if (20106 == response.code) {
                            refreshLayout.finishRefresh(false);
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        } else {
                            // A null response.data makes addAll throw; the catch below then ends
                            // the refresh as failed.
                            orderModles.clear();
                            orderModles.addAll(response.data);
                            orderAdapter.notifyDataSetChanged();
                            setCancleLayout();
                            defaultView.setFastStatus(true, orderModles.size());
                            refreshLayout.finishRefresh(true);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    refreshLayout.finishRefresh(false);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                // On a network error, existing rows stay visible; only an empty list gets the
                // no-data view.
                if (orderModles.size() > 0)
                    return;
                defaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        // Always sent; side and pair ids are added only in the cases below.
        params.put("action", 1);
        if (2 == type) {
            params.put("side", "2");
        } else if (3 == type) {
            params.put("side", "1");
        }
        // Without baseInfo the request carries no pair ids.
        if (mContext.baseInfo != null) {
            params.put("coinbase_id", mContext.baseInfo.getCoinbase_id());
            params.put("coinquote_id", mContext.baseInfo.getCoinquote_id());
        }
        PolymerizationRequest.getInstance().getSuperExchangeOrderList((BaseAcyivity) context, params, callback);
    }

    //撤单确认
    protected void submitCancel(final boolean single) {
        ((BaseAcyivity) context).showLoading();
        // The loading indicator shown just before this is dismissed by both the success and the
        // error callbacks.
        submitCancels(orderId, single,orderPosition);
    }

    protected void submitCancels(String id, final boolean single,int position) {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                try {
                    ((BaseAcyivity) context).dismissLoading();
                    // On a non-200 status no reload happens; only 20106 and 60002 get extra
                    // handling.
                    if (response.status != 200) {
                        if (20106 == response.code) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        } else if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    // The retry cancels whatever orderId now holds, through the
                                    // same path as cancel-all.
                                    submitCancel(false);
                                }
                            });
                        }
                    } else {
                        // Other subscribers get the success event, then this list is reloaded from
                        // the server.
                        EventBus.getDefault().post(new MessageEvent("cancle_order_super_success"));
                        getCurrentOrder();
                    }
                    // Runs on success and on failure, showing the server's message either way.
                    showToast(response.message);
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ((BaseAcyivity) context).dismissLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("order_id", orderId);
        PolymerizationRequest.getInstance().superexExchangeCancelOrder((BaseAcyivity) context, params, callback);
    }

    private void setCancleLayout() {
        // The cancel-all bar is hidden whenever the list is empty.
        cancle_layout.setVisibility(orderModles.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if ("cancle_order_super_success".equals(message.getMessage())) {
            if (!isVisibleToUser()) {
                orderModles.size();
            }

        }
    }

    /**
     * Another screen can post "superex_order_change" to make this list reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshCommListEvent event) {
        if ("superex_order_change".equals(event.getType())) {
            getCurrentOrder();
        }
    }
}
