/*
 * Lists one category of one-click buy orders in a pull-to-refresh, paged list and opens a detail
 * screen for a tapped order. The "type" and "pos" arguments fix the request type sent with every
 * page fetch; getOrder asks for 15 orders per page, clears the list on page 1 and appends later
 * pages, with index holding the page to ask for. A tap calls getPayState with the row's order
 * number, and the returned side and status choose which activity starts, if any. The EventBus
 * message "my_order_type_fresh" reloads from page 1. Both requests cast context to BaseAcyivity,
 * so the host activity must be of that type.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.AliWechatDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.BlankDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.WaiteSellerAllowActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.MyOrderTypeAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.SellCoinDetailActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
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
 * 一键买币，订单类型详情
 */

public class MyOrderTypeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private View mView;
    /**
     * Read from the arguments in initData; with no arguments, mPos stays 0 and mType stays null,
     * which leaves mRequestType null.
     */
    private int mPos;
    private String mType;
    private RecyclerView recyclerview;
    private MyOrderTypeAdapter mMyOrderTypeAdapter;
    /**
     * Last status fetched by getPayState; each tap overwrites it.
     */
    private GetPayStatusBean mPayStatusBean;
    private DefaultView mDefaultView;
    private SmartRefreshLayout refreshLayout;
    private ArrayList<GetPayStatusBean> mOrderList;
    /**
     * Server-side filter, set once in initData from mType and mPos and sent unchanged with every
     * page request.
     */
    private String mRequestType;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_order_type, null);
        // The guard stops a second registration of the same instance, which EventBus refuses with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mPos = getArguments().getInt("pos");
            mType = getArguments().getString("type");
        }
        mDefaultView = view.findViewById(R.id.default_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mOrderList = new ArrayList<>();

        refreshLayout.setEnableRefresh(true);
        // Starts the first load through onRefresh, which resets index to 1 before fetching.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(true);
        // After a page loads, the content is not scrolled to bring the new rows into view.
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses index as it stands; getOrder advanced it after the last
                // non-empty page.
                getOrder();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the next successful reply clear the list before
                // adding its orders.
                index = 1;
                getOrder();
            }
        });
        // Example: type "finished" with pos 1 sends "cancel"; any pos not listed for its type
        // leaves mRequestType null.
        if ("process".equals(mType)) {
            if (mPos == 0) {
                mRequestType = "process-all";
            } else if (1 == mPos) {
                mRequestType = "submitting";
            } else if (2 == mPos) {
                mRequestType = "pay";
            } else if (3 == mPos) {
                mRequestType = "appeal";
            }
        } else if ("finished".equals(mType)) {
            if (mPos == 0) {
                mRequestType = "success-all";
            } else if (1 == mPos) {
                mRequestType = "cancel";
            } else if (2 == mPos) {
                mRequestType = "success";
            }
        }

        // The adapter also receives mType; getOrder changes mOrderList in place and then notifies
        // the adapter.
        mMyOrderTypeAdapter = new MyOrderTypeAdapter(mOrderList, context, mType);
        recyclerview.setAdapter(mMyOrderTypeAdapter);

        mMyOrderTypeAdapter.setOnItemClickListener(this);
    }

    /**
     * Page number for the next request, starting at 1; it rises only after a page that held at
     * least one order, so a failed or empty fetch asks for the same page again.
     */
    int index = 1;

    /**
     * 查询订单
     */
    private void getOrder() {

        // The callback tells refresh from load-more by whether index is 1.
        DialogCallback<BaseResponse<List<GetPayStatusBean>>> getOrder = new DialogCallback<BaseResponse<List<GetPayStatusBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<GetPayStatusBean>> response, Call call, Response real) {
                try {
                    if (response.status == 200) {
                        // Page 1 replaces the list and re-enables load-more, which an earlier
                        // empty page may have switched off; a null data list here hides the
                        // default view rather than showing the empty state.
                        if (index == 1) {
                            mOrderList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            if (response.data != null && response.data.size() == 0) {
                                mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
                            } else {
                                mDefaultView.setVisibility(View.GONE);
                            }
                        }
                        if (response.data != null) {
                            mOrderList.addAll(response.data);
                        }
                        mMyOrderTypeAdapter.notifyDataSetChanged();
                        // An empty or null page ends paging; otherwise index moves on, so after
                        // page 1 returns 15 orders the next load-more asks for page 2.
                        if (response.data == null || response.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // A non-200 status ends the spinner as failed and leaves both the list and
                        // index unchanged.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }

                } catch (Exception e) {
                    // Any exception inside this handler is logged and not rethrown.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback handles the error first; the same page-1 test then picks which
                // indicator to end as failed.
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", mRequestType);
        // Fixed page size of 15; page takes index as it stands when the request is built.
        httpParams.put("per-page", 15);
        httpParams.put("page", index);
        HomeRequest.getInstance().getOrderList((BaseAcyivity) context, httpParams, getOrder);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the end of mOrderList and null rows are ignored.
        if (mOrderList != null && mOrderList.size() > position) {
            GetPayStatusBean payStatusBean = mOrderList.get(position);
            if (payStatusBean != null) {
                getPayState(payStatusBean.getOrder_no());
            }
        }
    }

    /**
     * 请求支付状态
     */
    private void getPayState(String mOrder_no) {
        // The reply is routed by side, then by status; a non-200 reply shows the server message,
        // and any side or status not matched below opens nothing.
        DialogCallback<BaseResponse<GetPayStatusBean>> getOtcStatus = new DialogCallback<BaseResponse<GetPayStatusBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<GetPayStatusBean> response, Call call, Response real) {
                try {
                    if (response.status == 200) {
                        mPayStatusBean = response.data;
                        if (mPayStatusBean != null) {
                            // Total price text, passed as "allMoney" only to OrderStateActivity.
                            String mMoney = mPayStatusBean.getTotal_price_view();
                            Intent mIntent;
                            // Side "2": statuses 0, 2, 3 and 5 open SellCoinDetailActivity,
                            // statuses 1 and 4 open OrderStateActivity.
                            if ("2".equals(mPayStatusBean.getSide())) {
                                if ("0".equals(mPayStatusBean.getStatus()) || "2".equals(mPayStatusBean.getStatus())
                                        || "3".equals(mPayStatusBean.getStatus()) || "5".equals(mPayStatusBean.getStatus())) {
                                    mIntent = new Intent(context, SellCoinDetailActivity.class);
                                    mIntent.putExtra("realName", mPayStatusBean.getUser_auth_name());
                                    GetPayStatusBean.PayBean payBean = mPayStatusBean.getPay();
                                    // Pay type 1, 2 or 3 maps to the code "ALI", "WECHAT" or
                                    // "BLANK"; any other type or missing pay info leaves payWay unset.
                                    if (payBean != null) {
                                        if ("1".equals(payBean.getType())) {
                                            mIntent.putExtra("payWay", "ALI");
                                        } else if ("2".equals(payBean.getType())) {
                                            mIntent.putExtra("payWay", "WECHAT");
                                        } else if ("3".equals(payBean.getType())) {
                                            mIntent.putExtra("payWay", "BLANK");
                                        }
                                    }
                                    mIntent.putExtra("orderNum", mPayStatusBean.getOrder_no());
                                    // The whole bean travels as an Intent extra, so
                                    // GetPayStatusBean has to be Serializable or Parcelable.
                                    mIntent.putExtra("payStatusBean", mPayStatusBean);
                                    startActivity(mIntent);
                                } else if ("1".equals(mPayStatusBean.getStatus()) || "4".equals(mPayStatusBean.getStatus())) {
                                    mIntent = new Intent(context, OrderStateActivity.class);
                                    mIntent.putExtra("allMoney", mMoney);
                                    mIntent.putExtra("payStatusBean", mPayStatusBean);
                                    startActivity(mIntent);
                                }
                            } else if ("1".equals(mPayStatusBean.getSide())) {
                                if ("0".equals(mPayStatusBean.getStatus())) {
                                    GetPayStatusBean.PayBean payBean = mPayStatusBean.getPay();
                                    if (payBean != null) {
                                        if ("1".equals(payBean.getType()) || "2".equals(payBean.getType())) {
                                            mIntent = new Intent(context, AliWechatDetailActivity.class);
                                            mIntent.putExtra("realName", mPayStatusBean.getUser_auth_name());
                                            if ("1".equals(payBean.getType())) {
                                                mIntent.putExtra("payWay", "ALI");
                                            } else if ("2".equals(payBean.getType())) {
                                                mIntent.putExtra("payWay", "WECHAT");
                                            }
                                            mIntent.putExtra("orderNum", mPayStatusBean.getOrder_no());
                                            startActivity(mIntent);
                                        } else if ("3".equals(payBean.getType())) {//3为银行卡
                                            mIntent = new Intent(context, BlankDetailActivity.class);
                                            mIntent.putExtra("realName", mPayStatusBean.getUser_auth_name());
                                            mIntent.putExtra("orderNum", mPayStatusBean.getOrder_no());
                                            startActivity(mIntent);
                                        }
                                    }
                                } else {
                                    // For other side "1" statuses, 1 and 4 go to
                                    // OrderStateActivity as on side "2", while 2, 3 and 5 go to
                                    // WaiteSellerAllowActivity.
                                    if ("1".equals(mPayStatusBean.getStatus()) || "4".equals(mPayStatusBean.getStatus())) {
                                        mIntent = new Intent(context, OrderStateActivity.class);
                                        mIntent.putExtra("allMoney", mMoney);
                                        mIntent.putExtra("payStatusBean", mPayStatusBean);
                                        startActivity(mIntent);
                                    } else
                                        if ("2".equals(mPayStatusBean.getStatus()) || "5".equals(mPayStatusBean.getStatus())
                                                || "3".equals(mPayStatusBean.getStatus())) {
                                            // Example: side "1", status "3", pay type "2" lands
                                            // here with payWay set to the weChat string resource.
                                            mIntent = new Intent(context, WaiteSellerAllowActivity.class);
                                            mIntent.putExtra("realName", mPayStatusBean.getUser_auth_name());
                                            //买币alipay.wechat.card;1.ali,2.wechat,3.card
                                            GetPayStatusBean.PayBean payBean = mPayStatusBean.getPay();
                                            if (payBean != null) {
                                                if ("1".equals(payBean.getType())) {
                                                    // Here payWay is a localized display string, unlike
                                                    // the "ALI", "WECHAT" and "BLANK" codes the other
                                                    // routes send.
                                                    mIntent.putExtra("payWay", getResources().getString(R.string.one_click_ali_pay));
                                                } else if ("2".equals(payBean.getType())) {
                                                    mIntent.putExtra("payWay", getResources().getString(R.string.weChat));
                                                } else if ("3".equals(payBean.getType())) {
                                                    mIntent.putExtra("payWay", getResources().getString(R.string.one_click_blank_card));
                                                }
                                            }
                                            if (mPayStatusBean != null) {
                                                mIntent.putExtra("payStatusBean", mPayStatusBean);
                                            }
                                            mIntent.putExtra("orderNum", mPayStatusBean.getOrder_no());
                                            startActivity(mIntent);
                                        }

                                }
                            }
                        }
                    } else {
                        showToast(response.message);
                        return;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams mPayParam = new HttpParams();
        // The order number comes from the row tapped in onItemClick.
        mPayParam.put("order_no", mOrder_no);
        HomeRequest.getInstance().getOtcStatus((BaseAcyivity) context, mPayParam, getOtcStatus);
    }


    /**
     * Runs on the main thread, so getOrder can touch views directly; each registered instance gets
     * the message, so every open order list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if ("my_order_type_fresh".equals(messageEvent.getMessage())) {
                index = 1;
                getOrder();
            }
        }
    }
}
