/*
 * Lists one partner product's projects in two sections, started and finished, fetched from the
 * server for the item name given at creation. initView inflates the layout and subscribes to
 * EventBus. initData needs the mView that initView sets; it binds the lists and adapters and
 * starts a refresh. Each refresh calls getProductList, whose callback refills both lists and lets
 * showEmptyView choose what is visible. An order-flow-close message starts another refresh, and
 * onDestroyView drops the subscription.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.adapter.FundManagerAdapter;
import com.qm.bitdata.pro.partner.modle.FundManagerBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.qm.bitdata.pro.view.MaxRecyclerView;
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

/**
 * 项目状态 tab -- 资金管理模式
 * Use the {@link FundManagerFragment#getFragment} factory method to
 * create an instance of this fragment.
 */
public class FundManagerFragment extends BaseFragment {

    private static final String TAG = "FundManagerFragment";

    /**
     * Bundle key shared by getFragment, which writes the item name, and initData, which reads it
     * back.
     */
    private static final String PARMS_ITEM_NAME = "parms_item_name";

    private View mView;
    /**
     * Started and finished lists; they are looked up in initData, not initView.
     */
    private MaxRecyclerView rvProcessing, rvPass;
    /**
     * Backing lists passed to the two adapters; onSuccess clears and refills these same objects
     * instead of assigning new ones.
     */
    private List<FundManagerBean.ItemBean> mProcessingData, mPassData;

    private FundManagerAdapter mProcessingAdapter, mPassAdapter;

    /**
     * Section container, hidden only when both lists are empty.
     */
    private LinearLayout llayMoreProject;

    private DefaultViewNew dvEmpty;

    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as the query to getPartnerProductList; stays null when no arguments were set, and is
     * sent that way.
     */
    private String itemName;
    private TextView labelPass;

    /**
     * Passes the name through the arguments bundle, which the framework restores when it recreates
     * the fragment, so itemName survives where a constructor argument would not.
     */
    public static FundManagerFragment getFragment(String name) {
        FundManagerFragment fragment = new FundManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARMS_ITEM_NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * the name travels in the arguments.
     */
    public FundManagerFragment() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_money_fund, container, false);
        dvEmpty = mView.findViewById(R.id.dvEmpty);
        // Starts hidden so no placeholder shows before the first response chooses between data and
        // the empty state.
        dvEmpty.setViewStatus(DefaultViewNew.HIDE_VIEW);
        // The check avoids a second register call, which EventBus rejects, if initView runs again
        // while the fragment is still subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so events stop reaching a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * When both flags are true, every list and the section are hidden and the no-data placeholder
     * shows. Otherwise each list shows on its own, with labelPass following rvPass. Example: 2
     * started and 0 finished items show rvProcessing and hide labelPass and rvPass.
     */
    private void showEmptyView(boolean isEmptyProcess, boolean isEmptyPass) {
        if (isEmptyProcess && isEmptyPass) {
            llayMoreProject.setVisibility(View.GONE);
            rvPass.setVisibility(View.GONE);
            rvProcessing.setVisibility(View.GONE);
            labelPass.setVisibility(View.GONE);
            dvEmpty.setViewStatus(DefaultViewNew.NORMAL_NO_DATA_REFRESH);
            dvEmpty.setVisibility(View.VISIBLE);
        } else {
            dvEmpty.setVisibility(View.GONE);
            llayMoreProject.setVisibility(View.VISIBLE);
            if (isEmptyProcess) {
                rvProcessing.setVisibility(View.GONE);
            } else {
                rvProcessing.setVisibility(View.VISIBLE);
            }
            if (isEmptyPass) {
                labelPass.setVisibility(View.GONE);
                rvPass.setVisibility(View.GONE);
            } else {
                labelPass.setVisibility(View.VISIBLE);
                rvPass.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initData() {

        if (null != getArguments()) {
            itemName = getArguments().getString(PARMS_ITEM_NAME);
        }
        rvProcessing = mView.findViewById(R.id.rvProcessingFund);
        rvPass = mView.findViewById(R.id.rvPassFund);
        llayMoreProject = mView.findViewById(R.id.llayMoreProject);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        labelPass = mView.findViewById(R.id.labelPass);

        //初始化访问Adapter
        mProcessingData = new ArrayList<>();
        mPassData = new ArrayList<>();
        mProcessingAdapter = new FundManagerAdapter(mProcessingData);
        mPassAdapter = new FundManagerAdapter(mPassData);

        rvProcessing.setLayoutManager(new LinearLayoutManager(context));
        rvPass.setLayoutManager(new LinearLayoutManager(context));

        rvProcessing.setAdapter(mProcessingAdapter);
        rvPass.setAdapter(mPassAdapter);

        // Only pull-to-refresh is used; loading more is off, since each response replaces both
        // lists in full.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getProductList();
            }
        });

    }

    /**
     * Delivered on the main thread because it touches refreshLayout; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("msg_partner_order_flow_close".equals(messageEvent.getMessage())) {
            refreshLayout.autoRefresh();
        }

    }

    private void getProductList() {
        DialogCallback<BaseResponse<FundManagerBean>> callback = new DialogCallback<BaseResponse<FundManagerBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<FundManagerBean> response, Call call, okhttp3.Response response2) {
                // Stopping the spinner first means it ends even if the handling below throws.
                refreshLayout.finishRefresh();
                try {
                    if (response.status == 200) {
                        if (response.data != null) {
                            mProcessingData.clear();
                            // A null or empty started list leaves mProcessingData empty, which the
                            // visibility check below treats as an empty section.
                            if (response.data.getStarted_list() != null && response.data.getStarted_list().size() > 0) {
                                mProcessingData.addAll(response.data.getStarted_list());
                            }
                            mProcessingAdapter.notifyDataSetChanged();

                            mPassData.clear();
                            if (response.data.getFinished_list() != null && response.data.getFinished_list().size() > 0) {
                                mPassData.addAll(response.data.getFinished_list());
                            }
                            mPassAdapter.notifyDataSetChanged();
                            // Visibility is decided from the refilled lists, so it reflects this
                            // response only.
                            showEmptyView(mProcessingData.size() == 0, mPassData.size() == 0);
                        } else {
                            showEmptyView(true, true);

                        }


                    } else {
                        // With an empty message, neither a toast nor the empty state is shown, and
                        // the previous lists stay on screen.
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                            showEmptyView(true, true);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while applying the response falls back to the empty state.
                    L.e(TAG, "getProductList_ex:" + e.getMessage());
                    showEmptyView(true, true);
                }
            }


            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // Keeps the base callback's error handling before showing the message and the
                // empty state.
                super.onError(call, response, e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                }
                showEmptyView(true, true);
            }
        };

        PartnerRequest.getInstance().getPartnerProductList(context, itemName, callback);
    }

}
