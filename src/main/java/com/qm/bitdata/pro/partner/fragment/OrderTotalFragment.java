/*
 * Shows orders requested with state "0" in a pull-to-refresh list fed by OrderListDataHolder,
 * reloading whenever the shared OrderListViewModel publishes a new item type. loadNetData runs on
 * each refresh or load-more. It asks for a login account when none is present and retries through
 * the token listener. It keeps a count of loads made without an account, so repeated retries stop.
 * Tapping the empty view goes back to MoneyManagerActivity with the selected item type.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.pro.partner.vm.OrderListViewModel;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.FundManager.FundOrderListEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderTotalFragment extends BaseFragment {

    private View mView;
    private RecyclerView mRecycleView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Empty until the view model delivers a type, and sent as the fund type on every request.
     */
    private String mItemType = "";
    private OrderListViewModel viewModel;
    private FundOrderListEmptyView emptyView;
    private OrderListDataHolder dataHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity scope lets this fragment share its item type with the activity's other
        // fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderListViewModel.class);
        mView = inflater.inflate(R.layout.fragment_order_list, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        mRecycleView = mView.findViewById(R.id.recyclerViewOrderList);
        emptyView = mView.findViewById(R.id.emptyView);
        dataHolder = new OrderListDataHolder(requireActivity(), mRecycleView, emptyView);

        // Load-more runs only on an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNetData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on at every refresh before page 1 is loaded.
                refreshLayout.setEnableLoadMore(true);
                loadNetData(true, false);
            }
        });

        // A refresh ends and resets the no-more flag. A load-more ends and marks no more data when
        // the holder reports hasMore false.
        dataHolder.setLoadListener((isRefresh, hasMore) -> {
            if (isRefresh) {
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.finishLoadMore(0, true, !hasMore);
            }
        });

        emptyView.setClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoneyManagerActivity.class);
                // CLEAR_TOP brings back an existing MoneyManagerActivity with the item type, and
                // this activity finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("params_select_item", mItemType);
                getContext().startActivity(intent);
                getActivity().finish();
            }
        });

        // Bound to the fragment lifecycle. Each type change restarts from page 1.
        viewModel.getItemType().observe(this, itemType -> {
            L.i("OrderTotalFragment----->" + itemType);
            mItemType = itemType;
            refreshLayout.autoRefresh();
        });
    }

    /**
     * Counts consecutive loads that found no login account. For example, three calls without an
     * account raise it to 3, and a fourth call without one returns at the guard without asking for
     * login.
     */
    private int errorCount = 0;

    private void loadNetData(boolean isRefresh, boolean isNetError) {
        // Once three loads have found no login account, every later call stops here while still
        // no account is logged in. A refresh ends as failed and a load-more ends with no more
        // data. A load that finds a login account clears the count.
        if (errorCount >= 3 && TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        String mAccount = ConstantInstance.getInstance().getAccountUserLogin();
        if (TextUtils.isEmpty(mAccount)) {
            // Counted before login is requested. The retry callback re-enters this method, so
            // retries that still find no account raise the count too.
            errorCount++;
            //先去登录
            setOnUserTokenListener(() -> {
                loadNetData(isRefresh, false);
            });
            getAccountUserLogin();
            return;
        }
        // Reset here because the guard only needs to track unbroken runs of loads without an
        // account.
        errorCount = 0;

        if (isRefresh) {
            // The order state is fixed at "0" for this fragment.
            dataHolder.refreshOrderList(mItemType, "0");
        } else {
            dataHolder.loadMoreOrderList(mItemType, "0");
        }
    }

}
