/*
 * Shows one coin's legal-currency account: a header of balances and a paged, filterable list of
 * records fetched from the server. getOtcRecord is the single load path. Page-one loads reset
 * index to 1 so the success handler clears the list; these come from first open, pull-to-refresh,
 * a filter change, a successful cancel and bus events. Load-more keeps the current index. The
 * shared fields index, mCatId and mInfo carry paging, the filter and the latest account info
 * between the request, its callbacks and the click handlers. Row taps open one of two detail
 * screens chosen by status and type, and a row's child view cancels that record.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.LegalFinancialRecordAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChooseRecordTypeDialog;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.qm.bitdata.pro.view.NetworkDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as listener for the filter dialog's choice and for the adapter's row and child clicks,
 * all of which feed back into the same record list and loader.
 */
public class LegalCoinDetailActivity extends BaseAcyivity implements ChooseRecordTypeDialog.onRecordItemClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private LinearLayout mLlAccountTransfer, mLlMoneyTrade;


    private SmartRefreshLayout refreshLayout;
    private LegalFinancialRecordAdapter mLegalFinancialRecordAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; page-one responses clear it before adding, and the
     * adapter is notified after each change.
     */
    private ArrayList<AccountOtcRecordBean.ListBean> mRecordList;
    private TextView tvTitle;
    private DefaultViewNew mDefaultView;
    private NetworkDialog mNetworkDialog;
    private AssetsDetailCionBean mAssetsDetailCionBean;
    /**
     * Account summary from the latest successful record response; null until one arrives, and
     * passed as-is to the transfer and detail screens.
     */
    private AccountOtcRecordBean.InfoBean mInfo;
    /**
     * Filter value last chosen in the dialog, "0" meaning all; compared with a new pick so an
     * unchanged choice does not reload.
     */
    private String mRecordType = "0";

    private RelativeLayout mRlFilter;
    /**
     * Next page to request, starting at 1; raised only after a non-empty page arrives and set back
     * to 1 for every reload from the top.
     */
    private int index = 1;
    /**
     * Category sent as cat_id, derived from mRecordType in recordItemClickListener; "-1" goes with
     * the all filter.
     */
    private String mCatId = "-1";

    /**
     * mUnitSign starts empty and stays so unless the saved unit is USD or CNY; mUnit is filled in
     * initData.
     */
    private String mUnit,mUnitSign = "";

    private ImageView mIvCoin;
    private TextView mTvAllNum,mTvVailableNum,mTvFreezeNum,mTvAsCoin,mTvAsCoinNum,mTvAsMoney,mTvAsMoneyNum;

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mRlFilter)) {
                showFilterDialog();
            } else if (v.equals(mLlAccountTransfer)) {
                Intent accountTransferIntent = new Intent(LegalCoinDetailActivity.this, FundsTransferActivity.class);
                // mInfo may still be null here if no record response has succeeded yet.
                accountTransferIntent.putExtra("infoBean",mInfo);
                accountTransferIntent.putExtra("type",1);
                startActivity(accountTransferIntent);
            } else if (v.equals(mLlMoneyTrade)) {
                // Buying requires a signed-in user; otherwise the login screen opens instead.
                if (AppConstantUtils.isLogin(context)) {
                    startActivity(new Intent(context, OneClickBuyCoinActivity.class));
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_coin_detail);
        // initView must run before the toolbar setup and initData, since both use views it looks
        // up, including mToolBar.
        initView();
        initCustomToolBar(true);
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow closes the screen; the call still falls through to the base
        // handling.
        if (android.R.id.home == id) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        mDefaultView = findViewById(R.id.default_view);
        mIvCoin = findViewById(R.id.iv_coin);
        mTvAllNum = findViewById(R.id.tv_all_num);
        mTvVailableNum = findViewById(R.id.tv_vailable_num);
        mTvFreezeNum = findViewById(R.id.tv_freeze_num);

        mTvAsCoin = findViewById(R.id.tv_as_coin);
        mTvAsCoinNum = findViewById(R.id.tv_as_coin_num);
        mTvAsMoney = findViewById(R.id.tv_as_money);
        mTvAsMoneyNum = findViewById(R.id.tv_as_money_num);

        mRlFilter = findViewById(R.id.rl_filter);
        mRecyclerView = findViewById(R.id.recyclerview);
        mLlAccountTransfer = findViewById(R.id.ll_account_transfer);
        mLlMoneyTrade = findViewById(R.id.ll_money_trade);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        mRlFilter.setOnClickListener(mOnClickFastListener);
        mLlAccountTransfer.setOnClickListener(mOnClickFastListener);
        mLlMoneyTrade.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        mNetworkDialog = new NetworkDialog(context);
        // Display unit comes from saved preferences and defaults to USD; any unit other than USD
        // or CNY is shown without a sign prefix.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if(Constant.USD.equals(mUnit)){
            mUnitSign = Constant.USD_SIGN;
        }else if(Constant.CNY.equals(mUnit)){
            mUnitSign = Constant.CNY_SIGN;
        }
        if (getIntent() != null) {
            // Coin passed in by the caller; without it the title stays unset and record requests
            // omit the id parameter.
            mAssetsDetailCionBean = (AssetsDetailCionBean) getIntent().getSerializableExtra("assetsDetailCionBean");
            if (mAssetsDetailCionBean != null) {
                tvTitle.setText(mAssetsDetailCionBean.getCoinbase_name());

            }
        }
        mRecordList = new ArrayList<>();
        mLegalFinancialRecordAdapter = new LegalFinancialRecordAdapter(mRecordList, this);
        mRecyclerView.setAdapter(mLegalFinancialRecordAdapter);
        mLegalFinancialRecordAdapter.setOnItemClickListener(this);
        mLegalFinancialRecordAdapter.setOnItemChildClickListener(this);
        //刷新加载配置
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page held in index as it stands, which the last non-empty
                // response already advanced.
                getOtcRecord(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success handler clear the list before adding the
                // fresh rows.
                index = 1;
                getOtcRecord(false);
            }
        });
        // Only the initial load shows the network dialog; refresh and load-more rely on the
        // refresh layout's own indicators.
        getOtcRecord(true);
    }

    private void getOtcRecord(boolean show) {
        // The show flag only controls the blocking dialog; an already visible dialog is not shown
        // twice.
        if (show && !mNetworkDialog.isShowing()) {
            mNetworkDialog.show();
        }
        DialogCallback<BaseResponse<AccountOtcRecordBean>> callback = new DialogCallback<BaseResponse<AccountOtcRecordBean>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<AccountOtcRecordBean> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        AccountOtcRecordBean bean = response.data;
                        if (null != bean) {
                            mInfo = bean.getInfo();
                            // Header fields are filled only when the response carries info; each
                            // amount passes through StringUtils.round with VALUE_PRECISION_8, and
                            // the money total gets the unit sign as prefix.
                            if(null !=mInfo){
                                ImageLoader.dispalyDefault(LegalCoinDetailActivity.this, mInfo.getPic(), mIvCoin, R.mipmap.ic_defoult_bit);
                                mTvAllNum.setText(StringUtils.round(mInfo.getBalance_view(), StringUtils.VALUE_PRECISION_8));
                                mTvVailableNum.setText(StringUtils.round(mInfo.getAvailable(), StringUtils.VALUE_PRECISION_8));
                                mTvFreezeNum.setText(StringUtils.round(mInfo.getFreeze(), StringUtils.VALUE_PRECISION_8));


                                mTvAsCoin.setText(String.format(getResources().getString(R.string.assets_detail_all_as_some), Constant.BTC_SHORT_NAME));
                                mTvAsCoinNum.setText(StringUtils.round(mInfo.getBalance_btc_view(), StringUtils.VALUE_PRECISION_8));

                                mTvAsMoney.setText(String.format(getResources().getString(R.string.assets_detail_all_as_some),mUnit));
                                mTvAsMoneyNum.setText(mUnitSign + StringUtils.round(mInfo.getBalance_cny_view(), StringUtils.VALUE_PRECISION_8));
                            }
                            if (null != bean.getList()) {
                                // index still being 1 marks a first-page response: end the
                                // refresh, re-enable load-more and drop old rows. For example, a
                                // first load returning 15 rows leaves index at 2; the next
                                // load-more asks for page 2, and if that comes back empty, paging
                                // is marked finished with index staying 2.
                                if (index == 1) {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setNoMoreData(false);
                                    mRecordList.clear();
                                }
                                // An empty page ends paging without advancing index, so a first
                                // load with no rows keeps index at 1.
                                if (bean.getList().size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData(); // 将不会再次触发加载更多事件.
                                } else {
                                    refreshLayout.finishLoadMore();
                                    index++;   //加一页数
                                }
                                mRecordList.addAll(bean.getList());
                                mLegalFinancialRecordAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // For a non-200 status, the server message is toasted if present and the
                        // indicator matching the request kind is marked failed. The empty-state
                        // view is left as it was.
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);//传入false表示加载失败
                        } else {
                            refreshLayout.finishRefresh(false);//传入false表示刷新失败
                        }
                        if (null != mNetworkDialog) {
                            mNetworkDialog.dismiss();
                        }
                        return;
                    }
                    // Empty-state view is hidden when any rows exist and otherwise switched to the
                    // no-data state.
                    if(mRecordList.size()>0){
                        mDefaultView.setVisibility(View.GONE);
                    }else{
                        mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                    }
                    if (null != mNetworkDialog) {
                        mNetworkDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception in the handler is only logged.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // index is 1 only before a page has succeeded or right after a reset, so page-one
                // loads report a failed refresh and later pages a failed load-more.
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                } else {
                    refreshLayout.finishRefresh(false);//传入false表示刷新失败
                }
                if (null != mNetworkDialog) {
                    mNetworkDialog.dismiss();
                }
            }
        };
        HttpParams params = new HttpParams();
        if(null!=mAssetsDetailCionBean){
            // The coin id is sent only when the caller supplied a coin.
            params.put("id", mAssetsDetailCionBean.getCoinbase_id());
        }
        params.put("cat_id", mCatId);
        // Fixed page size of 15; page carries index, so the first request sends page 1.
        params.put("per-page", 15);
        params.put("page", index);
        HomeRequest.getInstance().getAccountOtcRecord(this, params, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Routing by status and type: status "1" with type "2", and status "2" or "3" with any
        // type, open the state detail screen. Every other combination, including a missing status,
        // opens the plain detail screen. Positions at or beyond the list size are ignored.
        if (null != mRecordList) {
            boolean isPositionOk = mRecordList.size() > position;
            if (isPositionOk) {
                AccountOtcRecordBean.ListBean bean = mRecordList.get(position);
                if (null != bean) {
                    if ("1".equals(bean.getStatus())) {
                        if ("0".equals(bean.getType())) {
                            goToAssetsRecordDetail(bean);
                        } else if("2".equals(bean.getType())){
                            goToAssetsRecordDetailState(bean);
                        } else {
                            goToAssetsRecordDetail(bean);
                        }
                    } else if ("2".equals(bean.getStatus()) || "3".equals(bean.getStatus())) {
                        goToAssetsRecordDetailState(bean);
                    }else{
                        goToAssetsRecordDetail(bean);
                    }
                }
            }
        }
    }

    /**
     * Both detail screens receive the account info under "info" and the tapped row under
     * "recordDetail".
     */
    private void goToAssetsRecordDetail(AccountOtcRecordBean.ListBean bean) {
        Intent detailIntent = new Intent(LegalCoinDetailActivity.this, AssetsRecordDetailActivity.class);
        detailIntent.putExtra("info",mInfo);
        detailIntent.putExtra("recordDetail", bean);
        startActivity(detailIntent);
    }

    private void goToAssetsRecordDetailState(AccountOtcRecordBean.ListBean bean) {
        Intent detailStateIntent = new Intent(LegalCoinDetailActivity.this, AssetsRecordDetailStateActivity.class);
        detailStateIntent.putExtra("info",mInfo);
        detailStateIntent.putExtra("recordDetail", bean);
        startActivity(detailStateIntent);
    }

    /**
     * Options are rebuilt on each open with values "0" to "3"; the current mRecordType is passed
     * along so the dialog can reflect the active choice.
     */
    private void showFilterDialog() {
        ArrayList<FilterRecordTypeBean> list = new ArrayList<>();
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.all), "0", false));
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_buy), "1", false));
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_to_coin_transfer), "2", false));
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_to_coin_transfer_out), "3", false));
        ChooseRecordTypeDialog mChooseTypeDialog = new ChooseRecordTypeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("recordType", mRecordType);
        bundle.putSerializable("list", list);
        mChooseTypeDialog.setArguments(bundle);
        mChooseTypeDialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
        mChooseTypeDialog.setOnRecordItemClickListener(this);
    }

    @Override
    public void recordItemClickListener(FilterRecordTypeBean bean, int position) {
        // A null pick or the already active value is ignored. Values map to cat_id as 0 to -1, 1
        // to 0, 2 to 2 and 3 to 3; any other value changes mRecordType but keeps the previous
        // mCatId. The list then reloads from page 1 with the dialog shown.
        if (null != bean && !mRecordType.equals(bean.getValue())) {
            mRecordType = bean.getValue();
            if ("0".equals(mRecordType)) {
                mCatId = "-1";
            } else if ("1".equals(mRecordType)) {
                mCatId = "0";
            } else if ("2".equals(mRecordType)) {
                mCatId = "2";
            } else if ("3".equals(mRecordType)) {
                mCatId = "3";
            }
            index = 1;
            getOtcRecord(true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child-view click on a row sends a cancel request for that row's id.
        if (null != mRecordList & mRecordList.size() > position) {
            AccountOtcRecordBean.ListBean bean = mRecordList.get(position);
            if (null != bean) {
                cancelTakeCoin(bean.getId());
            }
        }
    }

    private void cancelTakeCoin(String id) {
        // After a successful cancel the list reloads from page 1 without the blocking dialog, so
        // the row's new state is fetched. On failure only the server message is toasted and the
        // list is kept.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        index = 1;
                        getOtcRecord(false);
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
        HttpParams params = new HttpParams();
        params.put("id", id);
        HomeRequest.getInstance().accountExtractCancel(this, params, callback);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Delivered on the main thread because it touches views; only the coin_detail_refresh
        // message reloads, from page 1 with the dialog.
        if ("coin_detail_refresh".equals(event.getMessage())) {
            index = 1;
            getOtcRecord(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusEvent event) {
        index = 1;
        getOtcRecord(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        finish();
    }
}
