/*
 * Shows the community account: a header with total balance, converted value and transferable
 * amount, and a list of per-coin balances. initView inflates the layout and registers with
 * EventBus, then initData binds the widgets and fires the summary request (getCommMoneyAll) and
 * the list request (getCommMoneyList). Pull-to-refresh and ReFreshAssetsAllEvent re-run both
 * requests. List responses are kept whole in mAssetsDetailCopyList, and applyHideZero filters them
 * into mAssetsDetailList, which the adapter displays. Masking follows the static
 * AssetsDetailFragment.mIsHideNum, which is re-read on every summary response and on each
 * HideAssetEvent.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CommCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.AssetsDetailCoinAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ReFreshAssetsAllEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.RefreshAssetsDetailEvent;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.VipLevelActivity;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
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

/**
 * @Describe 社区账户
 */

public class CommunityAcountFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Root view from initView; initData looks up every widget except the refresh layout through
     * it.
     */
    private View mView;

    private TextView mTvAllAssetsCoin;

    private TextView mTvAllAssetsMoney;

    private TextView mTvCanTransferAmount;

    private LinearLayout mLlUpdateAmount;

    private RelativeLayout mRlHideZero;

    private ImageView mIvSelected;

    /**
     * Starts false, so every row is shown; each tap on mRlHideZero flips it, and applyHideZero
     * then drops rows whose balance_view parses to zero or less.
     */
    private boolean mIsHideZero;

    private Button mBtGoRightNow;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout refreshLayout;


    private DefaultView mDefaultView;

    private AssetsDetailCoinAdapter mAssetsDetailCoinAdapter;

    /**
     * The list the adapter holds, so it must be changed in place (cleared and refilled) rather
     * than reassigned. onItemClick indexes into it, so positions refer to filtered rows.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailList;

    //计价单位
    private String mUnit;
    //计价单位符号
    private String mUnitSign = "";

    /**
     * Null until a summary response with status 200 arrives; HideAssetEvent redraws the header
     * from it and onItemClick forwards it to the detail screen.
     */
    private OtcInfoBean mOtcInfoBean;

    /**
     * Unfiltered rows from the last non-empty list response; because filtering always starts from
     * here, switching hide-zero off restores hidden rows without a new request.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailCopyList;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_acount, null);

        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a recreated view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }

    @Override
    protected void initData() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        // A manual pull posts RefreshAssetsDetailEvent for other subscribers and reloads both
        // parts without a loading dialog; the spinner is stopped only in the list callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new RefreshAssetsDetailEvent());
                getCommMoneyAll(false);
                getCommMoneyList(false);
            }
        });
        mDefaultView = mView.findViewById(R.id.default_view);
        mTvAllAssetsCoin = mView.findViewById(R.id.tv_all_assets_coin);
        mTvAllAssetsMoney = mView.findViewById(R.id.tv_all_assets_money);
        mTvCanTransferAmount = mView.findViewById(R.id.tv_can_transfer_amount);
        mLlUpdateAmount = mView.findViewById(R.id.ll_update_amount);
        mRlHideZero = mView.findViewById(R.id.rl_hide_zero);
        mIvSelected = mView.findViewById(R.id.iv_selected);
        mBtGoRightNow = mView.findViewById(R.id.bt_go_right_now);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAssetsDetailList = new ArrayList<>();
        mAssetsDetailCopyList = new ArrayList<>();
        // Must run before the adapter is built so the adapter receives the current currency sign
        // rather than the empty default.
        getUnit();
        mAssetsDetailCoinAdapter = new AssetsDetailCoinAdapter(mAssetsDetailList, context, mUnitSign);
        mRecyclerView.setAdapter(mAssetsDetailCoinAdapter);

        mLlUpdateAmount.setOnClickListener(mOnClickFastListener);
        mRlHideZero.setOnClickListener(mOnClickFastListener);
        mBtGoRightNow.setOnClickListener(mOnClickFastListener);

        mAssetsDetailCoinAdapter.setOnItemClickListener(this);

        // First load passes true so the summary request shows a loading dialog; the list request
        // never shows one.
        getCommMoneyAll(true);
        getCommMoneyList(true);
    }



    private void getCommMoneyAll(boolean isShowLoading) {
        // The unit is re-read on every summary load, so a currency change made elsewhere reaches
        // both the header and the adapter rows.
        getUnit();
        if (mAssetsDetailCoinAdapter != null) {
            mAssetsDetailCoinAdapter.setUnitSign(mUnitSign);
        }

        DialogCallback callback = new DialogCallback<BaseResponse<OtcInfoBean>>(context, isShowLoading) {

            @Override
            public void onSuccess(BaseResponse<OtcInfoBean> response, Call call, Response response2) {
                try {
                    // Responses that arrive while the fragment is not visible are dropped, leaving
                    // the header as it was.
                    if (!isVisible) {
                        return;
                    }

                    if (response.status == 200) {
                        mOtcInfoBean = response.data;
                        // Masked text replaces all three header values whenever the shared hide
                        // flag is set, even if data is null.
                        if (AssetsDetailFragment.mIsHideNum) {
                            mTvAllAssetsCoin.setText("****");
                            mTvAllAssetsMoney.setText("≈****");
                            mTvCanTransferAmount.setText("****");
                        } else {
                            if (mOtcInfoBean != null) {
                                // Each amount is rounded with VALUE_PRECISION_8; the converted
                                // value is prefixed with "≈" and the unit sign, e.g. "≈$12.5" for
                                // USD.
                                mTvAllAssetsCoin.setText(StringUtils.round(mOtcInfoBean.getBalance(), StringUtils.VALUE_PRECISION_8));
                                mTvAllAssetsMoney.setText("≈" + mUnitSign + StringUtils.round(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8));
                                mTvCanTransferAmount.setText(StringUtils.round(mOtcInfoBean.getCommunity_extract_bdt(), StringUtils.VALUE_PRECISION_8));
                            }
                        }
                        // The upgrade entry is shown only when the current level differs from the
                        // next level reported by the server.
                        if (mOtcInfoBean == null || mOtcInfoBean.getLevel() == mOtcInfoBean.getNext_level()) {
                            mLlUpdateAmount.setVisibility(View.GONE);
                        } else {
                            mLlUpdateAmount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().getAccountCommunityInfo((BaseAcyivity) context, null, callback);
    }

    private void getCommMoneyList(boolean isShowLoading) {
        // This request never shows a loading dialog, whatever the argument.
        DialogCallback callback = new DialogCallback<BaseResponse<List<AssetsDetailCionBean>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<AssetsDetailCionBean>> response, Call call, Response response2) {
                try {
                    // Called before the visibility check so the pull-to-refresh spinner stops even
                    // when the response is dropped.
                    refreshLayout.finishRefresh();
                    if (!isVisible) {
                        return;
                    }

                    if (response.status == 200) {
                        // A null or empty list only switches the default view to its no-data
                        // state; the stored rows and the displayed list are left unchanged.
                        if (response.data != null && response.data.size() > 0) {
                            mDefaultView.setVisibility(View.GONE);
                            mAssetsDetailCopyList.clear();
                            mAssetsDetailCopyList.addAll(response.data);
                            applyHideZero();
                        } else {
                            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().getAccountCommnity((BaseAcyivity) context, null, callback);
    }


    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            // Views are matched by identity against the three clickable widgets; any other view
            // does nothing.
            if (view.equals(mLlUpdateAmount)) {
                Intent intent = new Intent(context, VipLevelActivity.class);
                startActivity(intent);
            } else if (view.equals(mRlHideZero)) {
                // Turning the filter off hides the check mark and forces the list visible; either
                // way the rows are re-filtered from the stored copy.
                mIsHideZero = !mIsHideZero;
                if (!mIsHideZero) {
                    mIvSelected.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mIvSelected.setVisibility(View.VISIBLE);
                }
                applyHideZero();

            } else if (view.equals(mBtGoRightNow)) {
                Intent intent = new Intent(context, CandyCenterActivity.class);
                startActivity(intent);
            }
        }
    };


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bound check guards against a position that no longer exists after the list was
        // refiltered or reloaded.
        if (mAssetsDetailList != null && mAssetsDetailList.size() > position) {
            AssetsDetailCionBean assetsDetailCionBean = mAssetsDetailList.get(position);
            if (assetsDetailCionBean != null) {
                Intent intent = new Intent(context, CommCoinDetailActivity.class);
                // The account summary extra is omitted when the summary has not loaded, so the
                // detail screen must cope with its absence.
                if (mOtcInfoBean != null) {
                    intent.putExtra("otcInfoBean", mOtcInfoBean);
                }
                intent.putExtra("assetsDetailCionBean", assetsDetailCionBean);
                startActivity(intent);
            }
        }
    }


    /**
     * 刷新账户信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReFreshAssetsAllEvent event) {
        // Same reload as pull-to-refresh, but without posting RefreshAssetsDetailEvent and without
        // a loading dialog.
        getCommMoneyAll(false);
        getCommMoneyList(false);
    }

    /**
     * 切换资产金额的显示与隐藏
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideAssetEvent event) {
        // Nothing changes before the first summary arrives; the next summary response applies the
        // current flag itself.
        if (event != null) {
            if (AssetsDetailFragment.mIsHideNum) {
                if (mOtcInfoBean != null) {
                    mTvAllAssetsCoin.setText("****");
                    mTvAllAssetsMoney.setText("≈****");
                    mTvCanTransferAmount.setText("****");
                }
            } else {
                if (mOtcInfoBean != null) {
                    mTvAllAssetsCoin.setText(StringUtils.round(mOtcInfoBean.getBalance(), StringUtils.VALUE_PRECISION_8));
                    mTvAllAssetsMoney.setText("≈" + mUnitSign + StringUtils.round(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8));
                    mTvCanTransferAmount.setText(StringUtils.round(mOtcInfoBean.getCommunity_extract_bdt(), StringUtils.VALUE_PRECISION_8));
                }
            }
        }
    }


    private void applyHideZero() {
        // Example with hide-zero on: balances "0", "1.5", null and "abc" keep "1.5", null and
        // "abc", since only parseable values at or below zero count as zero; a null bean is
        // dropped. With hide-zero off every entry, null included, is kept.
        mAssetsDetailList.clear();
        for (AssetsDetailCionBean bean : mAssetsDetailCopyList) {
            if (!mIsHideZero || (bean != null && !isZero(bean.getBalance_view()))) {
                mAssetsDetailList.add(bean);
            }
        }
        mAssetsDetailCoinAdapter.notifyDataSetChanged();
    }

    private boolean isZero(String value) {
        try {
            // True for zero, negatives and "NaN"; for example "-2" gives true and "0.0001" gives
            // false.
            return !(Double.parseDouble(value) > 0);
        } catch (NumberFormatException | NullPointerException e) {
            // Unparseable or null balances count as non-zero, so the filter keeps them visible.
            return false;
        }
    }

    //币单位
    private void getUnit() {
        // When nothing is stored, the unit defaults to "USD". A unit that is neither USD nor CNY
        // leaves mUnitSign at its previous value, which is empty on first use.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
    }

}
