/*
 * Lists one partner product's hash-rate projects in two sections, started and finished, fetched
 * for the item name given at creation. initView inflates the layout, subscribes to EventBus and
 * reads the currency unit. initData then reads the language, gives both adapters that unit sign
 * and language, and starts a refresh. Each refresh calls getProductList, whose callback refills
 * both lists and lets showEmptyView choose what is visible, or opens the login screen on response
 * code 20106. An order-flow-close message starts another refresh, and onDestroyView drops the
 * subscription.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.content.Intent;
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
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.adapter.HashRateAdapter;
import com.qm.bitdata.pro.partner.modle.HashRateListBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目状态 tab -- 算力模式
 * Use the {@link HashRateFragment#getFragment} factory method to
 * create an instance of this fragment.
 */
public class HashRateFragment extends BaseFragment {

    private static final String TAG = "HashRateFragment";

    /**
     * Bundle key written by getFragment and read back in initData.
     */
    private static final String PARMS_ITEM_NAME = "parms_item_name";
    private String itemName;
    private View mView;
    private MaxRecyclerView rvProcessing, rvPass;
    /**
     * Backing lists handed to the adapters; onSuccess clears and refills these same objects.
     */
    private List<HashRateListBean.ItemBean> mProcessingData, mPassData;

    private HashRateAdapter mProcessingAdapter, mPassAdpater;

    private String mUnit;
    /**
     * Starts empty, so the adapters get an empty sign when the stored unit is neither USD nor CNY.
     */
    private String mUnitSign = "";

    private LinearLayout llayMoreProject;

    private DefaultViewNew dvEmpty;

    private SmartRefreshLayout refreshLayout;
    private TextView labelPass;

    /**
     * Carries the name in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static HashRateFragment getFragment(String name) {
        HashRateFragment fragment = new HashRateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARMS_ITEM_NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept public and without arguments so the framework can recreate the fragment.
     */
    public HashRateFragment() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calculate_force, container, false);
        dvEmpty = mView.findViewById(R.id.dvEmpty);
        // Hidden until the first response chooses between data and the empty state.
        dvEmpty.setViewStatus(DefaultViewNew.HIDE_VIEW);
        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run here, before initData, which copies mUnitSign into both adapters.
        getUnit();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * When both flags are true, only the no-data placeholder shows. Otherwise each list shows on
     * its own, with labelPass tied to rvPass. Example: 0 started and 3 finished items hide
     * rvProcessing and show labelPass and rvPass.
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
        // Missing arguments leave itemName null, which is still passed to the request.
        if (null != getArguments()) {
            itemName = getArguments().getString(PARMS_ITEM_NAME);
        }
        rvProcessing = mView.findViewById(R.id.rvProcessingForce);
        rvPass = mView.findViewById(R.id.rvPassForce);
        llayMoreProject = mView.findViewById(R.id.llayMoreProject);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        labelPass = mView.findViewById(R.id.labelPass);

        //初始化访问Adapter
        mProcessingData = new ArrayList<>();
        mPassData = new ArrayList<>();
        mProcessingAdapter = new HashRateAdapter(mProcessingData);
        mPassAdpater = new HashRateAdapter(mPassData);
        // The sign is copied only here, so both adapters keep the unit that getUnit read in
        // initView.
        mProcessingAdapter.setUnitSign(mUnitSign);
        mPassAdpater.setUnitSign(mUnitSign);

        // Falls back to the device locale's language when no language is stored.
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        L.e(TAG, "当前语言：" + language);
        mPassAdpater.setCurrentLanguage(language);
        mProcessingAdapter.setCurrentLanguage(language);

        rvProcessing.setLayoutManager(new LinearLayoutManager(context));
        rvPass.setLayoutManager(new LinearLayoutManager(context));

        rvProcessing.setAdapter(mProcessingAdapter);
        rvPass.setAdapter(mPassAdpater);

        // Only pull-to-refresh is used; loading more is off, since each response replaces both
        // lists.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getProductList();
            }
        });

        // Called after the listener is set, so the first load goes through getProductList.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Delivered on the main thread because it touches refreshLayout; other messages are
        // ignored.
        if ("msg_partner_order_flow_close".equals(messageEvent.getMessage())) {
            refreshLayout.autoRefresh();
        }

    }

    private void getProductList() {
        DialogCallback<BaseResponse<HashRateListBean>> callback = new DialogCallback<BaseResponse<HashRateListBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<HashRateListBean> response, Call call, okhttp3.Response response2) {
                // Ends the spinner before parsing, so it stops even if the handling below throws.
                refreshLayout.finishRefresh();
                try {
                    if (response.status == 200) {
                        if (response.data != null) {
                            mProcessingData.clear();
                            // A null or empty started list leaves the section empty, and
                            // showEmptyView then hides it.
                            if (response.data.getStarted_list() != null && response.data.getStarted_list().size() > 0) {
                                mProcessingData.addAll(response.data.getStarted_list());
                            }
                            mProcessingAdapter.notifyDataSetChanged();

                            mPassData.clear();
                            if (response.data.getFinished_list() != null && response.data.getFinished_list().size() > 0) {
                                mPassData.addAll(response.data.getFinished_list());
                            }
                            mPassAdpater.notifyDataSetChanged();
                            // Visibility comes from the refilled lists, so it reflects this
                            // response alone.
                            showEmptyView(mProcessingData.size() == 0, mPassData.size() == 0);
                        } else {
                            showEmptyView(true, true);
                        }

                    } else if (20106 == response.code) {
                        // the server asks for a new login
                        startActivity(new Intent(HashRateFragment.this.context, LoginRegistActivity.class));
                        // Reached only when status is not 200. After opening login, the host
                        // activity is closed and BACK_TO_FIRST_PAGE is posted; the lists and empty
                        // view are left untouched.
                        requireActivity().finish();
                        EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                    } else {
                        // An empty message skips both the toast and the empty state, leaving the
                        // previous lists on screen.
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
                // Runs the base error handling, then stops the spinner and shows a fixed time-out
                // message whatever the exception was.
                super.onError(call, response, e);
                refreshLayout.finishRefresh();
                showToast(getString(R.string.face_plus_error_net_time_out));
                showEmptyView(true, true);

            }
        };
        PartnerRequest.getInstance().getPartnerProductList(context, itemName, callback);
    }

    /**
     * Defaults to USD when nothing is stored. A stored unit that is neither USD nor CNY leaves
     * mUnitSign unchanged, which is empty on the first call.
     */
    private void getUnit() {
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
    }
}
