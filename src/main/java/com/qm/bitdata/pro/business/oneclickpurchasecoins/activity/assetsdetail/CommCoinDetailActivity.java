/*
 * Shows one coin's balances in the community account and a paged list of its financial records
 * that can be filtered by record type. initData reads the display currency and the beans passed in
 * the intent, wires the refresh layout to getCommList, and starts getCommAssets and getFilterType.
 * The page counter index and the filter mRecordType are shared by the pull-to-refresh listener,
 * the filter dialog callback and the refresh event. Each of these resets index to 1 before calling
 * getCommList, which clears the list when a page-1 response arrives and advances index after each
 * non-empty page. A bottom button opens either a transfer screen or a withdrawal entry, chosen by
 * a stored flag.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.CommFinancialRecordAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.CommListBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChooseRecordTypeDialog;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区账户 币种明细
 */
public class CommCoinDetailActivity extends BaseAcyivity implements ChooseRecordTypeDialog.onRecordItemClickListener {

    private DefaultView mDefaultView;
    private ImageView mIvCoin;
    private TextView mTvAllNum, mTvVailableNum, mTvFreezeNum, mTvAsCoin, mTvAsCoinNum, mTvAsMoney, mTvAsMoneyNum;
    private RelativeLayout mRlFilter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlCommAccount;
    /**
     * Backing list owned by mCommFinancialRecordAdapter; it is changed in place and followed by
     * notifyDataSetChanged rather than replaced, so the adapter keeps seeing the same instance.
     */
    private ArrayList<CommListBean> mRecordList;
    private CommFinancialRecordAdapter mCommFinancialRecordAdapter;

    /**
     * mUnit stays null until initData runs; mUnitSign starts empty and keeps that value when the
     * stored unit is neither USD nor CNY, so the money total then shows with no prefix.
     */
    private String mUnit, mUnitSign = "";
    /**
     * Category id sent as cat_id with every record request; it changes only through the filter
     * dialog.
     */
    private String mRecordType = "0";
    private TextView tvTitle;
    private OtcInfoBean mOtcInfoBean;
    private AssetsDetailCionBean mAssetsDetailCionBean;
    private ArrayList<FilterRecordTypeBean> mFilterRecordList;

    /**
     * Next page to request: 1 means a refresh that replaces the list, and any larger value means
     * load more.
     */
    private int index = 1;  // 页码

    /**
     * Filled by getCommAssets and forwarded to the transfer screen; it stays null if that request
     * has not succeeded yet.
     */
    private AccountOtcRecordBean.InfoBean mInfo;
    private String mCommunityTransferDisable; // 社区账户是否禁用(0:允许社区账户转入转出)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_detail);
        // initView must run first, because it finds mToolBar, and initData uses tvTitle,
        // mRecyclerView and refreshLayout.
        initView();
        initCustomToolBar(true);
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mDefaultView = (DefaultView) findViewById(R.id.default_view);
        mIvCoin = (ImageView) findViewById(R.id.iv_coin);
        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mTvVailableNum = (TextView) findViewById(R.id.tv_vailable_num);
        mTvFreezeNum = (TextView) findViewById(R.id.tv_freeze_num);
        mTvAsCoin = (TextView) findViewById(R.id.tv_as_coin);
        mTvAsCoinNum = (TextView) findViewById(R.id.tv_as_coin_num);
        mTvAsMoney = (TextView) findViewById(R.id.tv_as_money);
        mTvAsMoneyNum = (TextView) findViewById(R.id.tv_as_money_num);
        mRlFilter = (RelativeLayout) findViewById(R.id.rl_filter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLlCommAccount = (LinearLayout) findViewById(R.id.ll_comm_account);
        ImageView ivTakeOrTransfer = (ImageView) findViewById(R.id.iv_take_or_transfer);
        TextView tvTakeOrTransfer = (TextView) findViewById(R.id.tv_take_or_transfer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Disables nested scrolling so the list scrolls with the surrounding refresh layout
        // instead of separately.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRlFilter.setOnClickListener(mOnClickFastListener);
        mLlCommAccount.setOnClickListener(mOnClickFastListener);

        refreshLayout.setEnableRefresh(true); // 启用刷新
        refreshLayout.autoRefresh();// 自动刷新
        refreshLayout.setEnableAutoLoadMore(true); // 启用自动加载
        refreshLayout.setEnableScrollContentWhenLoaded(false); //加载更多是否移动内容

        // 社区账户是否禁用
        mCommunityTransferDisable = (String) SPUtils.get(this, "community_transfer_disable", "0");
        if ("0".equals(mCommunityTransferDisable)) { // 允许社区账户转入转出
            ivTakeOrTransfer.setImageResource(R.mipmap.coin_asset_detail_transfer);
            tvTakeOrTransfer.setText(getResources().getString(R.string.assets_detail_transfer));
        } else {
            ivTakeOrTransfer.setImageResource(R.mipmap.coin_asset_detail_withdrawals);
            tvTakeOrTransfer.setText(getResources().getString(R.string.assets_detail_take_coin));
        }
    }

    private void initData() {

        // Falls back to "USD" when no unit is stored; the unit also fills the "all as" money label
        // in getCommAssets.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }

        // Either extra may be absent. Without assetsDetailCionBean the title is not set, and both
        // requests below go out without their parameters.
        if (getIntent() != null) {
            mOtcInfoBean = (OtcInfoBean) getIntent().getSerializableExtra("otcInfoBean");
            mAssetsDetailCionBean = (AssetsDetailCionBean) getIntent().getSerializableExtra("assetsDetailCionBean");
            if (mAssetsDetailCionBean != null) {
                tvTitle.setText(mAssetsDetailCionBean.getCoinbase_name());
            }
        }

        mRecordList = new ArrayList<>();
        mCommFinancialRecordAdapter = new CommFinancialRecordAdapter(mRecordList, this);
        mRecyclerView.setAdapter(mCommFinancialRecordAdapter);
        // Load more keeps the current index, which getCommList has already advanced. Refresh
        // resets it to 1, so the response clears the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getCommList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                getCommList();

            }
        });

        // 社区账户 币种资产
        getCommAssets();

        // 财务记录-记录类型筛选
        getFilterType(false);
    }


    // 社区账户 币种资产
    private void getCommAssets() {
        DialogCallback callback = new DialogCallback<BaseResponse<AccountOtcRecordBean.InfoBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<AccountOtcRecordBean.InfoBean> baseResponse, Call call, Response response) {

                try {
                    // A 200 response with null data leaves every view unchanged; any other status
                    // shows the server message only if it is non-empty.
                    if (baseResponse.status == 200) {
                        mInfo = baseResponse.data;
                        if (mInfo != null) {
                            ImageLoader.dispalyDefault(CommCoinDetailActivity.this, mInfo.getPic(), mIvCoin, R.mipmap.ic_defoult_bit);
                            // All amounts are rounded to 8 decimal places; the money total gets
                            // the currency sign in front.
                            mTvAllNum.setText(StringUtils.round(mInfo.getBalance_view(), StringUtils.VALUE_PRECISION_8));
                            mTvVailableNum.setText(StringUtils.round(mInfo.getAvailable(), StringUtils.VALUE_PRECISION_8));
                            mTvFreezeNum.setText(StringUtils.round(mInfo.getFreeze(), StringUtils.VALUE_PRECISION_8));
                            mTvAsCoin.setText(String.format(getResources().getString(R.string.assets_detail_all_as_some), Constant.BTC_SHORT_NAME));
                            mTvAsCoinNum.setText(StringUtils.round(mInfo.getBalance_btc_view(), StringUtils.VALUE_PRECISION_8));
                            mTvAsMoney.setText(String.format(getResources().getString(R.string.assets_detail_all_as_some), mUnit));
                            mTvAsMoneyNum.setText(mUnitSign + StringUtils.round(mInfo.getBalance_cny_view(), StringUtils.VALUE_PRECISION_8));
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseResponse.message)) {
                            showToast(baseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        if (mAssetsDetailCionBean != null) {
            params.put("id", mAssetsDetailCionBean.getCoinbase_id());
        }
        HomeRequest.getInstance().getAccountCommAssets(context, params, callback);

    }

    // 社区账户-财务流水记录
    private void getCommList() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<CommListBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<CommListBean>> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status == 200) {
                        // Only a page-1 response clears the old records and re-enables loading
                        // more. An empty first page shows the no-data view, but a null first page
                        // hides it.
                        if (index == 1) {
                            mRecordList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            if (baseResponse.data != null && baseResponse.data.size() == 0) {
                                mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
                            } else {
                                mDefaultView.setVisibility(View.GONE);
                            }
                        }
                        if (baseResponse.data != null) {
                            mRecordList.addAll(baseResponse.data);
                        }
                        mCommFinancialRecordAdapter.notifyDataSetChanged();
                        // A null or empty page ends paging. Otherwise index goes up by one: for
                        // example, page 1 returning 15 rows sets index to 2, so the next load more
                        // asks for page 2. If that page is empty, index stays 2.
                        if (baseResponse.data == null || baseResponse.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }

                    } else {
                        // A non-200 status ends whichever gesture is pending, picked by index: 1
                        // means the refresh, anything else means the load more. The list and index
                        // stay unchanged.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network errors close the pending refresh or load more in the same way, so the
                // indicator does not keep spinning.
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        if (mAssetsDetailCionBean != null) {
            params.put("cat_id", mRecordType);
            // Pages hold 15 rows. These parameters are added only when the coin bean was passed
            // in.
            params.put("per-page", 15);
            params.put("page", index);
        }
        HomeRequest.getInstance().getAccountCommList(this, params, callback);
    }

    // 财务记录-记录类型筛选
    private void getFilterType(final boolean isShowDialog) {
        // isShowDialog is true only when the user tapped the filter before the types had loaded,
        // so the dialog opens as soon as they arrive.
        DialogCallback callback = new DialogCallback<BaseResponse<List<FilterRecordTypeBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<FilterRecordTypeBean>> baseResponse, Call call, Response response) {

                try {
                    if (baseResponse.status == 200) {
                        // The cast assumes the parsed list is an ArrayList, because the dialog
                        // bundle needs a Serializable. If data is null, the field stays null and
                        // the next tap fetches again.
                        mFilterRecordList = (ArrayList<FilterRecordTypeBean>) baseResponse.data;
                        if (isShowDialog) {
                            showFilterDialog();
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseResponse.message)) {
                            showToast(baseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().accountCommunityCategory(this, null, callback);
    }

    private void showFilterDialog() {
        // The types are loaded at most once per request. When none are cached, this fetches them
        // and comes back here through getFilterType(true).
        if (mFilterRecordList != null) {
            ChooseRecordTypeDialog chooseRecordTypeDialog = new ChooseRecordTypeDialog();
            Bundle bundle = new Bundle();
            // Passes the current type so the dialog can show which entry is selected.
            bundle.putString("recordType", mRecordType);
            bundle.putSerializable("list", mFilterRecordList);
            chooseRecordTypeDialog.setArguments(bundle);
            chooseRecordTypeDialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
            chooseRecordTypeDialog.setOnRecordItemClickListener(this);
        } else {
            getFilterType(true);
        }
    }

    /**
     * Reacts only to the filter row and the account button; other views are ignored.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {

        @Override
        public void onFastClick(View v) {

            if (v.equals(mRlFilter)) {
                showFilterDialog();
            } else if (v.equals(mLlCommAccount)) {
                // The same stored flag that chose the button's icon and text in initView decides
                // whether the transfer or the withdrawal screen opens.
                if ("0".equals(mCommunityTransferDisable)) { // 允许社区账户转入转出
                    Intent intent = new Intent(CommCoinDetailActivity.this, FundsTransferActivity.class);
                    intent.putExtra("otcInfoBean", mOtcInfoBean);
                    // mInfo may still be null here if the assets request has not finished.
                    intent.putExtra("infoBean", mInfo);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else {
                    // 提币
                    Intent intent2 = new Intent(context, TradingEntryActivity.class);
                    intent2.putExtra("type", 9);
                    context.startActivity(intent2);
                }

            }
        }
    };

    @Override
    public void recordItemClickListener(FilterRecordTypeBean item, int position) {
        if (item != null) {
            // Choosing the type that is already active does nothing. A new type restarts paging at
            // page 1, so the response replaces the list.
            if (!mRecordType.equals(item.getValue())) {
                mRecordType = item.getValue();
                index = 1;
                getCommList();
            }
        }
    }

    // 资金划转
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        if (event != null) {
            // Closes the screen only for events whose type equals this literal; all other
            // transfer-finish events are ignored.
            if ("".equals(event.getType())) {
                finish();
            }
        }
    }

    // 刷新币种明细
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event != null) {
            // Reloads all three data sets. Page 1 of the record list is requested again, so the
            // current records are replaced when it returns.
            if ("coin_detail_refresh".equals(event.getMessage())) {
                index = 1;
                getCommList();
                getCommAssets();
                getFilterType(false);
            }
        }
    }
}
