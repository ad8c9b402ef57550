/*
 * Shows one coin's balance summary and a paged, filterable list of its asset records, all loaded
 * from the "superex/fusion/get-asset-records" request. onCreate binds the views, and initData
 * reads the display currency and the coin bean from the intent and then sends the first request.
 * onSuccess fills the header from the response info and either replaces or extends the list. The
 * page counter index is shared by the request builder, the response handler and every reload
 * trigger: pull-to-refresh, the filter dialog and EventBus events each set it to 1 first, so the
 * next response clears the list. Tapping a record opens its detail screen, and the two bottom
 * buttons open a transfer screen or a trading screen.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.LegalFinancialRecordAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChooseRecordTypeDialog;
import com.qm.bitdata.pro.business.polymerization.activity.PolyCoinSuperActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 融合协议 币币币详情
 */
public class PolyCoinDetailActivity extends BaseAcyivity implements ChooseRecordTypeDialog.onRecordItemClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Request id handed to httpRequest and given back as requestId; onSuccess and onError here do
     * not check it, since this is the only request the screen sends.
     */
    private static final int SUPEREX_FUSION_GET_ASSETS_RECORDS = 0;
    private SmartRefreshLayout refreshLayout;
    private DefaultViewNew mDefaultView;
    private RecyclerView mRecyclerView;
    private LegalFinancialRecordAdapter mLegalFinancialRecordAdapter;
    private ArrayList<AccountOtcRecordBean.ListBean> mRecordList;
    /**
     * Value of the filter option now selected, "0" to "4". It is compared with the dialog's pick
     * so that choosing the same option again does not reload. The default "0" pairs with mCatId
     * "-1".
     */
    private String mRecordType = "0";
    /**
     * Next page to request, starting at 1. onSuccess raises it only after a non-empty page
     * arrives. A value of 1 tells onSuccess to clear the list and tells the error paths to stop
     * the refresh indicator rather than the load-more one.
     */
    private int index = 1;
    private ImageView mIvCoin;
    private String mUnit;
    /**
     * Stays empty when the stored unit is neither USD nor CNY, so the money total is then shown
     * with no sign in front.
     */
    private String mUnitSign = "";
    private TextView mTvAllNum;
    private TextView mTvVailableNum;
    private TextView mTvFreezeNum;
    private TextView mTvAsCoin;
    private TextView mTvAsCoinNum;
    private TextView mTvAsMoney;
    private TextView mTvAsMoneyNum;
    private AssetsDetailCionBean mAssetsDetailCionBean;
    private RelativeLayout mRlFilter;
    /**
     * Header info from the latest successful response, also passed to the record detail and
     * transfer screens; null until a response carries it.
     */
    private AccountOtcRecordBean.InfoBean mInfo;
    /**
     * Category id sent as cat_id; "-1" goes with the "all" filter option.
     */
    private String mCatId = "-1";
    private LinearLayout mLlAccountTransfer;
    private LinearLayout mLlMoneyTrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poly_coindetail);
        initView();
        initData();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        mDefaultView = (DefaultViewNew) findViewById(R.id.default_view);
        mIvCoin = (ImageView) findViewById(R.id.iv_coin);
        mTvAllNum = (TextView) findViewById(R.id.tv_all_num);
        mTvVailableNum = (TextView) findViewById(R.id.tv_vailable_num);
        mTvFreezeNum = (TextView) findViewById(R.id.tv_freeze_num);

        mTvAsCoin = (TextView) findViewById(R.id.tv_as_coin);
        mTvAsCoinNum = (TextView) findViewById(R.id.tv_as_coin_num);
        mTvAsMoney = (TextView) findViewById(R.id.tv_as_money);
        mTvAsMoneyNum = (TextView) findViewById(R.id.tv_as_money_num);
        mRlFilter = (RelativeLayout) findViewById(R.id.rl_filter);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLlAccountTransfer = (LinearLayout) findViewById(R.id.ll_account_transfer);
        mLlMoneyTrade = (LinearLayout) findViewById(R.id.ll_money_trade);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // All three clickable views share one OnClickFastListener, which tells them apart by
        // identity in onFastClick.
        mRlFilter.setOnClickListener(mOnClickFastListener);
        mLlAccountTransfer.setOnClickListener(mOnClickFastListener);
        mLlMoneyTrade.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        // Falls back to "USD" when no unit has been stored.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
        if (getIntent() != null){
            // If the extra is missing, the title is not set and later requests leave out coin_id
            // and token.
            mAssetsDetailCionBean = (AssetsDetailCionBean) getIntent().getSerializableExtra("assetsDetailCionBean");
            if (mAssetsDetailCionBean !=null){
                setCustomTitle(mAssetsDetailCionBean.getCoinbase_name());
            }
        }
        mRecordList = new ArrayList<>();
        mLegalFinancialRecordAdapter = new LegalFinancialRecordAdapter(mRecordList, this);
        mRecyclerView.setAdapter(mLegalFinancialRecordAdapter);
        mLegalFinancialRecordAdapter.setOnItemClickListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves index unchanged, because onSuccess already moved it to the next
                // unrequested page.
                getFusionRecord(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 without the loading dialog, since the refresh
                // layout shows its own indicator.
                index = 1;
                getFusionRecord(false);
            }
        });

        // The first load is the only automatic one that shows the blocking loading dialog.
        getFusionRecord(true);
    }

    /**
     * 获取融合-资产记录
     */
    private void getFusionRecord(boolean isShowDialog) {
        if (isShowDialog) {
            showLoading();
        }
        HttpParams params = new HttpParams();
        // coin_id and token are both sent only when the intent supplied a coin bean.
        if (mAssetsDetailCionBean !=null){
            params.put("coin_id", mAssetsDetailCionBean.getCoinbase_id());
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        }
        params.put("cat_id", mCatId);
        // Fixed page size of 15 records.
        params.put("per-page", 15);
        params.put("page", index);
        // Pages after the first also send from_id, the id of the last record held. For example,
        // after a first page of 15 records index is 2 and from_id is the 15th record's id. It is
        // skipped when the list is empty or its last element is null.
        if (mRecordList != null && mRecordList.size() > 0 && index > 1) {
            if (mRecordList.get(mRecordList.size() - 1) != null)
                params.put("from_id", mRecordList.get(mRecordList.size() - 1).getId());
        }
        httpRequest(this, "superex/fusion/get-asset-records", "get", params, SUPEREX_FUSION_GET_ASSETS_RECORDS, false);
    }

    @Override
    public void onSuccess(BaseResponse<Object> object, int requestId) {
        super.onSuccess(object, requestId);
        // Called on every response, including refreshes that never showed the dialog.
        dismissLoading();
        try {
            if (object.status == 200) {
                // The untyped data is serialised back to JSON and parsed again with a TypeToken to
                // get a typed AccountOtcRecordBean.
                AccountOtcRecordBean libraryRecordBean = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(object.data), new TypeToken<AccountOtcRecordBean>() {
                }.getType());
                if (libraryRecordBean != null) {
                    mInfo = libraryRecordBean.getInfo();
                    if (mInfo != null){
                        ImageLoader.dispalyDefault(PolyCoinDetailActivity.this, mInfo.getPic(), mIvCoin, R.mipmap.ic_defoult_bit);
                        mTvAllNum.setText(mInfo.getBalance_view());
                        mTvVailableNum.setText(mInfo.getAvailable());
                        mTvFreezeNum.setText(mInfo.getFreeze());
                        // The same format string is used twice, once with the BTC short name and
                        // once with the selected fiat unit.
                        mTvAsCoin.setText(String.format(getResources().getString(R.string.assets_detail_all_as_some), Constant.BTC_SHORT_NAME));
                        mTvAsCoinNum.setText(mInfo.getBalance_btc_view());
                        mTvAsMoney.setText(String.format(getResources().getString(R.string.assets_detail_all_as_some), mUnit));
                        mTvAsMoneyNum.setText(mUnitSign + mInfo.getBalance_cny_view());
                    }
                    if (libraryRecordBean.getList() != null) {
                        // For page 1 the refresh indicator stops, the no-more-data state is
                        // cleared and the old records are dropped before appending. This makes a
                        // refresh or filter change replace the list instead of duplicating it.
                        if (index == 1){
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            mRecordList.clear();
                        }
                        // An empty page marks the end of data and leaves index where it is. A
                        // non-empty page ends the load-more and advances index; for example, page
                        // 2 with 15 records moves index to 3.
                        if (libraryRecordBean.getList().size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                        mRecordList.addAll(libraryRecordBean.getList());
                        mLegalFinancialRecordAdapter.notifyDataSetChanged();
                    }
                }
                // Runs after any status-200 response, even one without a list, so the empty-state
                // view tracks whatever records are held.
                if (mRecordList.size() > 0) {
                    mDefaultView.setVisibility(View.GONE);
                } else {
                    mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                }
            } else {
                // For 60002 the token is fetched again and the same request is repeated when it
                // arrives, keeping the current index. For 20106 the login screen opens and the
                // spinner for the current page stops. Any other code shows the message, if there is
                // one, and stops that spinner too.
                if (60002 == object.code) {
                    getAccountUserLogin();
                    setOnUserTokenListener(new OnUserTokenListener() {
                        @Override
                        public void UserTokenListener() {
                            getFusionRecord(false);
                        }
                    });
                } else if (20106 == object.code) {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                    if (index !=1){
                        refreshLayout.finishLoadMore(false);
                    }else {
                        refreshLayout.finishRefresh(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(object.message)) {
                        showToast(object.message);
                    }
                    if (index !=1){
                        refreshLayout.finishLoadMore(false);
                    }else {
                        refreshLayout.finishRefresh(false);
                    }
                }
            }
        } catch (Exception e) {
            // Parse or view errors are only logged; the response is otherwise ignored.
            L.e(e.toString());
        }
    }

    @Override
    public void onError(Exception e, int requestId) {
        super.onError(e, requestId);
        // Closes the loading dialog, then stops the indicator that matches the page in flight:
        // load-more when index is above 1, refresh otherwise.
        dismissLoading();
        if (index !=1){
            refreshLayout.finishLoadMore(false);
        }else {
            refreshLayout.finishRefresh(false);
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position beyond the current list, for example after a refresh has just
        // shrunk it.
        if (mRecordList != null && mRecordList.size() > position){
            AccountOtcRecordBean.ListBean listBean = mRecordList.get(position);
            if (listBean != null){
                Intent intent = new Intent(this, AssetsRecordDetailStateActivity.class);
                intent.putExtra("info", mInfo);
                intent.putExtra("recordDetail", listBean);
                startActivity(intent);
            }
        }
    }


    /**
     * 筛选类型
     */
    private void showFilterDialog() {
        // Five options whose values recordItemClickListener maps to cat_id: "0"→"-1", "1"→"5",
        // "2"→"1", "3"→"2", "4"→"3".
        List<FilterRecordTypeBean> filterRecordTypeBeans = new ArrayList<>();
        filterRecordTypeBeans.add(new FilterRecordTypeBean(getResources().getString(R.string.all), "0", false));
        filterRecordTypeBeans.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_buy), "1", false));
        filterRecordTypeBeans.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_to_coin_transfer), "2", false));
        filterRecordTypeBeans.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_to_coin_transfer_out), "3", false));
        filterRecordTypeBeans.add(new FilterRecordTypeBean(getResources().getString(R.string.poly_coin_trade_release), "4", false));

        ChooseRecordTypeDialog recordTypeDialog = new ChooseRecordTypeDialog();
        Bundle args = new Bundle();
        // The current selection is passed so the dialog knows which option is active.
        args.putString("recordType", mRecordType);
        args.putSerializable("list", (Serializable) filterRecordTypeBeans);
        recordTypeDialog.setArguments(args);
        recordTypeDialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
        // The dialog reports the choice back through recordItemClickListener on this activity.
        recordTypeDialog.setOnRecordItemClickListener(PolyCoinDetailActivity.this);
    }

    @Override
    public void recordItemClickListener(FilterRecordTypeBean recordTypeBean, int type) {
        if (recordTypeBean != null){
            // Picking the option already active does nothing, so no request is sent.
            if (!mRecordType.equals(recordTypeBean.getValue())){
                mRecordType = recordTypeBean.getValue();
                if ("0".equals(mRecordType)) {
                    mCatId = "-1";
                } else if ("1".equals(mRecordType)) {
                    mCatId = "5";
                } else if ("2".equals(mRecordType)) {
                    mCatId = "1";
                } else if ("3".equals(mRecordType)) {
                    mCatId = "2";
                } else if ("4".equals(mRecordType)) {
                    mCatId = "3";
                }
                // A new filter restarts at page 1 with the loading dialog, and the response then
                // replaces the list.
                index = 1;
                getFusionRecord(true);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only the "coin_detail_refresh" message reloads; other messages are ignored.
        if ("coin_detail_refresh".equals(event.getMessage())) {
            index = 1;
            getFusionRecord(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusEvent event) {
        // Any order status change reloads from page 1 with the loading dialog.
        index = 1;
        getFusionRecord(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        // A finished funds transfer closes this screen.
        finish();
    }


    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(mRlFilter)) {
                showFilterDialog();
            } else if (view.equals(mLlAccountTransfer)) {
                Intent intent = new Intent(PolyCoinDetailActivity.this, FundsTransferActivity.class);
                intent.putExtra("infoBean", mInfo);
                // The transfer screen gets the current info bean, which may still be null,
                // together with type 5.
                intent.putExtra("type", 5);
                startActivity(intent);
            } else if (view.equals(mLlMoneyTrade)){
                // This screen is finished before the trading screen opens for the pair given by
                // Constant.DDAM and Constant.USDT.
                finish();
                Intent intent = new Intent(PolyCoinDetailActivity.this, PolyCoinSuperActivity.class);
                intent.putExtra("coinbase_id", Constant.DDAM);
                intent.putExtra("coinquote_id", Constant.USDT);
                startActivity(intent);
            }
        }
    };
}
