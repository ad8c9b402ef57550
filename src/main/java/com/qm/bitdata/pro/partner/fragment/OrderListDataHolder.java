/*
 * Drives a paged order list inside a RecyclerView. It owns the backing list and the adapter,
 * requests pages of OrderListItemBean from PartnerRequest, adds each returned page, and switches
 * between the list and an empty view. Callers start over with refreshOrderList or page on with
 * loadMoreOrderList, and both read the shared pageIndex that each added page advances. Every
 * outcome except the login redirect goes back through LoadDataListener as (isRefresh, hasMore).
 * Tapping a row opens a detail screen chosen by the row's item value.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.activity.FundOrderDetailActivity;
import com.qm.bitdata.pro.partner.activity.HashRateOrderDetailActivity;
import com.qm.bitdata.pro.partner.adapter.OrderListAdapter;
import com.qm.bitdata.pro.partner.modle.OrderListItemBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.proNew.business.btcMining.activity.MiningOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderListDataHolder {
    private static final String TAG = "OrderListDataHolder";

    /**
     * Sent as the page size on every request. The hasMore check further down does not compare
     * against it.
     */
    private final int pageSize = 20;
    /**
     * A 1-based page number sent with the next request. refreshOrderList resets it to 1 and each
     * page passed to addDatas adds one, so after a refresh that returns 20 rows the next load-more
     * asks for page 2.
     */
    private int pageIndex = 1;

    private RecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so changes made here show on screen after a
     * notify call.
     */
    private List<OrderListItemBean> mDataList;
    private Activity mContext;
    private View emptyView;

    public OrderListDataHolder(Activity context, RecyclerView recyclerView, View emptyView) {
        this.mContext = context;
        this.emptyView = emptyView;
        mDataList = new ArrayList<>();
        mAdapter = new OrderListAdapter(context, mDataList);
        mRecyclerView = recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                // The position indexes mDataList directly, which
                                                // works because the adapter and the holder share one
                                                // list.
                                                OrderListItemBean data = mDataList.get(position);
                                                //点击详情
                                                if ("1".equals(data.getItem())) {
                                                    HashRateOrderDetailActivity.startActivity(mContext, data.getOrder_id());
                                                } else if ("2".equals(data.getItem())) {
                                                    FundOrderDetailActivity.startActivity(mContext, data.getOrder_id());
                                                } else if ("5".equals(data.getItem())) {
                                                    MiningOrderDetailActivity.startActivity(mContext, data.getOrder_id());
                                                }
                                            }
                                        }
        );
    }

    /**
     * Set this before the first load completes. A response that finds no listener skips the
     * callback, and the caller's refresh indicator is then not finished.
     */
    public void setLoadListener(LoadDataListener mLoadListener) {
        this.mLoadListener = mLoadListener;
    }

    public void notifyDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On page 1 the list is cleared first, so a refresh replaces the rows. Otherwise rows are
     * appended and only the inserted range is notified: with 20 rows shown, a page of 20 gives
     * notifyItemRangeInserted(20, 20). An empty page still advances pageIndex.
     */
    private void addDatas(List<OrderListItemBean> datas) {
        if (pageIndex == 1) {
            mDataList.clear();
        }
        int curSize = mDataList.size();
        mDataList.addAll(datas);
        mAdapter.notifyItemRangeInserted(curSize, datas.size());
        pageIndex++;
        switchDataAndEmpty();
    }

    /**
     * Used on a refresh, both before a successful response is applied and after a failed request.
     */
    private void clearData() {
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        switchDataAndEmpty();
    }

    /**
     * Shows the RecyclerView when there is at least one row. Otherwise it hides the RecyclerView
     * and shows emptyView, and a null emptyView is tolerated.
     */
    private void switchDataAndEmpty() {
        if (mDataList != null && mDataList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            if (null != emptyView) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setItemClick(ItemClickListner mClickListener) {
        this.mClickListener = mClickListener;
    }

    private ItemClickListner mClickListener;

    public void refreshOrderList(String mFundType, String mOrderState) {
        // Resetting before the request is built makes it fetch page 1.
        this.pageIndex = 1;
        loadOrderList(mFundType, mOrderState, true);
    }

    public void loadMoreOrderList(String mFundType, String mOrderState) {
        // Uses the current pageIndex, which points to the page after the last one added.
        loadOrderList(mFundType, mOrderState, false);
    }

    private LoadDataListener mLoadListener;

    public interface LoadDataListener {
        void onLoad(boolean isRefresh, boolean hasMore);
    }

    public interface ItemClickListner {
        void onItemClick(OrderListItemBean item);
    }

    /**
     * pageIndex is read when the request is sent at the end of this method, not when the response
     * arrives.
     */
    private void loadOrderList(String mFundType, String mOrderState, boolean isRefresh) {
        DialogCallback<BaseResponse<List<OrderListItemBean>>> mCallback = new DialogCallback<BaseResponse<List<OrderListItemBean>>>(mContext, false) {
            @Override
            public void onSuccess(BaseResponse<List<OrderListItemBean>> mResponse, Call call, Response response) {
                // Clearing first means a refresh whose status is not 200 leaves the list empty.
                if (isRefresh) {
                    clearData();
                }
                try {
                    if (mResponse.status == 200) {
                        if (mResponse.data != null) {
                            addDatas(mResponse.data);
                            if (null != mLoadListener) {
                                // hasMore is true for any non-empty page, so paging stops only
                                // after an empty page comes back. For example, a last page of 7
                                // rows still reports true, and the next load-more gets 0 rows and
                                // reports false.
                                boolean hasMore = mResponse.data.size() != 0;
                                mLoadListener.onLoad(isRefresh, hasMore);
                            }
                        } else {
                            if (null != mLoadListener) {
                                mLoadListener.onLoad(isRefresh, false);
                            }
                        }
                    } else if (20106 == mResponse.code) {
                        // With code 20106 the user is sent to the login screen, this activity
                        // finishes and BACK_TO_FIRST_PAGE is posted. The listener is not called on
                        // this path.
                        mContext.startActivity(new Intent(mContext, LoginRegistActivity.class));
                        mContext.finish();
                        //通知所有的主页到第一页
                        EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                    } else {
                        if (null != mLoadListener) {
                            mLoadListener.onLoad(isRefresh, false);
                        }
                    }
                } catch (Exception e) {
                    // An exception while adding rows or inside the listener is logged and reported
                    // as a load with no more data.
                    e.printStackTrace();
                    L.e(TAG, "loadOrderList_ex:" + e.getMessage());
                    if (null != mLoadListener) {
                        mLoadListener.onLoad(isRefresh, false);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The listener runs before the list is cleared.
                if (null != mLoadListener) {
                    mLoadListener.onLoad(isRefresh, false);
                }
                if (isRefresh) {
                    clearData();
                }
            }
        };
        // The account is read from ConstantInstance at the moment the request is made.
        PartnerRequest.getInstance().getPartnerOrderList(mContext, ConstantInstance.getInstance().getAccountUserLogin(), mFundType, mOrderState, pageSize, pageIndex, mCallback);
    }

}
