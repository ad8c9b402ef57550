/*
 * Shows one partner-account coin: a summary header, a paged list of asset records loaded through
 * PartnerRequest, and entry points to transfer or exchange that coin. start() puts the coin in the
 * intent. initView reads it and, for the BDT, USDT and BPC coins, builds tabs and filter options.
 * Pull-to-refresh or load-more then runs getAssetsDetail, which fills the header and list from
 * each response. The tab type in filterCatId, the dialog choice in subFilterCatId, pageIndex and a
 * request counter are shared by these paths. Exchanging runs getExchangeBdtPre, showConfirmDialog,
 * exchangeBdt and showSuccessDialog in that order.
 */
package com.qm.bitdata.pro.partner.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.util.FastClickUtils;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ReFreshAssetsAllEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChooseRecordTypeDialog;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.adapter.AssetDetailRecordAdapter;
import com.qm.bitdata.pro.partner.adapter.PartnerAssetDetailTabAdapter;
import com.qm.bitdata.pro.partner.modle.AccountAssetDetailBean;
import com.qm.bitdata.pro.partner.modle.AssetInfoBean;
import com.qm.bitdata.pro.partner.modle.AssetRecordBean;
import com.qm.bitdata.pro.partner.modle.ExchangeInfoBean;
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.FundManager.CenterLayoutManager;
import com.qm.bitdata.pro.view.FundManager.PartnerAssetDetailTopView;
import com.qm.bitdata.proNew.business.view.DefaultViewPro;
import com.qm.bitdata.proNew.view.ExchangeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the record-type dialog listener so that a filter choice made in
 * ChooseRecordTypeDialog comes back to recordItemClickListener and reloads the list.
 */
public class PartnerAssetDetailActivity extends BaseAcyivity implements ChooseRecordTypeDialog.onRecordItemClickListener {
    private static final String TAG = "AssetBtcDetailActivity";
    /**
     * Coin this screen describes, taken from the launch intent. Its coinbase id picks the tabs,
     * filters, header labels and transfer type throughout.
     */
    private PartnerAccountAssetInfoBean.ListBean coinInfo;
    private PartnerAssetDetailTopView itemTop;
    private RecyclerView recycleView;
    private DefaultViewPro emptyDefaultNew;
    private SmartRefreshLayout refreshLayout;
    /**
     * Type of the selected tab as a string ("8", "12", "2" and so on). It stays "" for coins
     * without tabs, and then only subFilterCatId reaches the request.
     */
    private String filterCatId = "";
    /**
     * Value picked in the filter dialog: "" when nothing has been picked, "-1" for the all-records
     * entry. getParmsFitlerCardId maps both back to the tab type.
     */
    private String subFilterCatId = "";
    private ImageView ivFilter;
    private ArrayList<FilterRecordTypeBean> filterListData; //筛选类型的数据
    private ArrayList<AssetRecordBean> mDataList;
    private AssetDetailRecordAdapter dataAdapter;
    private String mUnit;
    private String mUnitSign = "";
    private LinearLayout llayTrans;
    private RecyclerView rvTabTitle;
    private ProgressBar pbLoading;
    /**
     * One-based number of the next page to request. Refresh, tab change and filter change reset it
     * to 1, and only a successful non-empty page advances it.
     */
    private int pageIndex = 1;
    /**
     * Counts every list request. Each callback compares its own number with this value, so only
     * the newest request may touch the UI.
     */
    private int assetsRequestSeq = 0;
    /**
     * Sent as the page size of every record request.
     */
    private final int pageSize = 20;
    private List<PartnerAssetDetailTabAdapter.TabTitleItem> tabTitleList;
    private PartnerAssetDetailTabAdapter tabAdapter;
    private CenterLayoutManager centerLayoutManager;
    private Dialog mTipDialog;
    private View mTipDialogView;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private TextView tvNormalContent;
    private ExchangeDialog exchangeDialog;
    private Dialog mSuccessDialog;
    private View mSuccessDialogView;
    private ConstraintLayout clExchange;
    /**
     * Latest successful record response. The transfer button reads its info block and does nothing
     * while this is null.
     */
    private AccountAssetDetailBean dataDetail;
    private TextView tvTitle;
    private TextView tvStatisticValue;
    private static final String PARAMS_DATA = "params_data";

    /**
     * Entry point for this screen: the coin travels as a Parcelable extra under PARAMS_DATA, which
     * initView reads back.
     */
    public static void start(Context context, PartnerAccountAssetInfoBean.ListBean coinInfo) {
        Intent intent = new Intent(context, PartnerAssetDetailActivity.class);
        intent.putExtra(PARAMS_DATA, coinInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_asset_btc_detail);
        initView();
        // Runs after initView because initView assigns mToolBar, which the toolbar setup in the
        // base activity relies on.
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("msg_partner_account_need_refresh".equals(event.getMessage())) {
            pageIndex = 1;
            refreshLayout.autoRefresh();
        }
        // 划转到币币账户后关闭页面
        if ("msg_partner_trans_to_coin".equals(event.getMessage())) {
            finish();
        }
    }

    private void initView() {
        // Must run before the valuation labels below are formatted, or mUnit would still be null
        // there.
        getUnit();
        mToolBar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);

        Intent intent = getIntent();
        // The coin is dereferenced right away and everywhere below without a null check, so the
        // screen expects to be opened through start().
        coinInfo = intent.getParcelableExtra(PARAMS_DATA);
        tvTitle.setText(coinInfo.getCoinbase_name());
        mDataList = new ArrayList<>();

        itemTop = findViewById(R.id.itemTop);
        rvTabTitle = findViewById(R.id.rvTabTitle);
        recycleView = findViewById(R.id.recycleView);
        emptyDefaultNew = findViewById(R.id.emptyDefaultNew);
        refreshLayout = findViewById(R.id.refreshLayout);
        ivFilter = findViewById(R.id.ivFilter);
        tvStatisticValue = findViewById(R.id.tvStatisticValue);
        llayTrans = findViewById(R.id.llayTrans);
        clExchange = findViewById(R.id.clExchange);
        pbLoading = findViewById(R.id.pbLoading);
        // Transfer stays disabled until the first response with data sets dataDetail and enables
        // it.
        llayTrans.setEnabled(false);
        // The exchange entry is shown only for coins whose list entry has support_exchange set.
        clExchange.setVisibility(coinInfo.isSupport_exchange() ? View.VISIBLE : View.GONE);

        emptyDefaultNew.setEmptyViewTips(getString(R.string.no_data));
        emptyDefaultNew.setVisible(false);
        // The adapter keeps a reference to mDataList, so every later change to that list must be
        // followed by a notify call.
        dataAdapter = new AssetDetailRecordAdapter(mDataList);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_grey_eaeaea)));
        recycleView.addItemDecoration(decoration);
        // Nested scrolling is turned off here, and SmartRefreshLayout drives refresh and load-more
        // for this list.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes mDataList directly, because the adapter is backed by
                // that same list.
                FinancialRecordDetailActivity.startActivity(context, coinInfo, mDataList.get(position));
            }
        });

        // Both valuation labels use one format string: one with the fixed "BTC" and one with the
        // unit read from preferences, for example "USD".
        itemTop.getLabelTransToBtc().setText(String.format(Locale.getDefault(), getString(R.string.assets_detail_all_as_some), "BTC"));
        itemTop.getLabelTransToCny().setText(String.format(Locale.getDefault(), getString(R.string.assets_detail_all_as_some), mUnit));

        // BDT, USDT and BPC get the tab row. The first tab, type 8, is preselected both here and
        // in initTabTitle, so the two must stay in agreement.
        if (Constant.BDT.equals(coinInfo.getCoinbase_id())
                || Constant.USDT.equals(coinInfo.getCoinbase_id())
                || Constant.BPC.equals(coinInfo.getCoinbase_id())) {
            initTabTitle();
            filterCatId = "8";
            subFilterCatId = "";
            // With filterCatId just set to "8", the statistic line is hidden and the filter icon
            // is shown. The same checks run again on every tab change.
            if ("12".equals(filterCatId)) {
                tvStatisticValue.setVisibility(View.VISIBLE);
            } else {
                tvStatisticValue.setVisibility(View.GONE);
            }
            if ("12".equals(filterCatId)
                    || "8".equals(filterCatId)) {
                ivFilter.setVisibility(View.VISIBLE);
            } else {
                ivFilter.setVisibility(View.INVISIBLE);
            }
            // For these coins the two header figures hold the yesterday rebate and, below it, the
            // locked amount for BPC or the frozen amount for the others, matching what loadTopInfo
            // writes into them.
            itemTop.getLabelYesterdayEarnings().setText(R.string.yesterday_rebate);
            if (Constant.BPC.equals(coinInfo.getCoinbase_id())) {
                itemTop.getLabelTotalEarning().setText(R.string.bpc_locked_up);
            } else {
                itemTop.getLabelTotalEarning().setText(R.string.freeze);
            }
        } else {
            // Other coins show no tabs and no score row, and filterCatId stays "". Their request
            // therefore carries only the dialog filter.
            subFilterCatId = "";
            tvStatisticValue.setVisibility(View.GONE);
            ivFilter.setVisibility(View.VISIBLE);
            rvTabTitle.setVisibility(View.GONE);
            itemTop.getLlayScore().setVisibility(View.GONE);
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        // Starts the first load. The refresh callback below resets pageIndex and calls
        // getAssetsDetail.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses pageIndex as the last successful page left it. For example,
                // after one full page it is 2, so page 2 is requested.
                getAssetsDetail(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getAssetsDetail(false);
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        // 划转
        llayTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard drops repeated taps. The null check waits for the first
                // loaded response, whose info block is copied into the bean the transfer screen
                // expects.
                if (FastClickUtils.getInstance().isNotFastClick() && dataDetail != null) {
                    Intent intent = new Intent(PartnerAssetDetailActivity.this, FundsTransferActivity.class);
                    AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                    infoBean.setCoinbase_id(String.valueOf(dataDetail.getInfo().getCoinbase_id()));
                    infoBean.setCoinbase_name(String.valueOf(dataDetail.getInfo().getCoinbase_name()));
                    infoBean.setAvailable(dataDetail.getInfo().getAvailable());
                    infoBean.setBalance_view(dataDetail.getInfo().getBalance_view());
                    infoBean.setFreeze(dataDetail.getInfo().getFreeze());
                    infoBean.setBalance_btc_view(dataDetail.getInfo().getBalance_btc_view());
                    // The transfer screen's CNY field receives the balance in the selected base
                    // unit, not strictly CNY.
                    infoBean.setBalance_cny_view(dataDetail.getInfo().getBalance_base_view());
                    intent.putExtra("infoBean", infoBean);
                    // The transfer type sent depends on the coin: 7 for BDT and BPC, 8 for USDT
                    // and BTC. Any other coin opens no transfer screen.
                    if (Constant.BDT.equals(coinInfo.getCoinbase_id()) || Constant.BPC.equals(coinInfo.getCoinbase_id())) {
                        intent.putExtra("type", 7);
                        startActivity(intent);
                    } else if (Constant.USDT.equals(coinInfo.getCoinbase_id())) {
                        intent.putExtra("type", 8);
                        startActivity(intent);
                    } else if (Constant.BTC.equals(coinInfo.getCoinbase_id())) {
                        intent.putExtra("type", 8);
                        startActivity(intent);
                    } else if (Constant.BPC.equals(coinInfo.getCoinbase_id())) {
                        intent.putExtra("type", 7);
                        startActivity(intent);
                    }
                }
            }
        });
        clExchange.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                getExchangeBdtPre(true);
            }
        });
        // Builds the filter options for the initial tab; each tab change rebuilds them.
        initFilterDialogData();
    }

    /**
     * 显示页面 空页面事件
     */
    private void showEmptyOrShowData(boolean visible) {
        if (visible) {
            recycleView.setVisibility(View.VISIBLE);
            emptyDefaultNew.setVisible(false);
        } else {
            recycleView.setVisibility(View.GONE);
            emptyDefaultNew.setVisible(true);
        }
    }

    private void initTabTitle() {
        // Tab types are carried as ints and compared with filterCatId as strings, for example 12
        // becomes "12".
        tabTitleList = new ArrayList<>();
        if (Constant.BDT.equals(coinInfo.getCoinbase_id())
                || Constant.USDT.equals(coinInfo.getCoinbase_id())
                || Constant.BPC.equals(coinInfo.getCoinbase_id())) {
            // Every tab coin gets the types 8 and 12 and then 4. BPC adds 20 and 19 plus 17 at the
            // end, while BDT and USDT add 2 and 3.
            tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.btc_mining_pay), 8, true));
            tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.btc_mining_rebate), 12, false));
            if (Constant.BPC.equals(coinInfo.getCoinbase_id())) {
                tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.reward_bpc_detail), 20, false));
                tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.assets_detail_transfer), 19, false));
            } else {
                tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.partner_trans_in), 2, false));
                tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.partner_trans_out), 3, false));
            }
            tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.partner_hedge), 4, false));
            if (Constant.BPC.equals(coinInfo.getCoinbase_id())) {
                tabTitleList.add(new PartnerAssetDetailTabAdapter.TabTitleItem(getString(R.string.partner_exchange), 17, false));
            }
        }
        // Reached only from the BDT, USDT and BPC branch of initView, so the list built above is
        // never empty here.
        tabAdapter = new PartnerAssetDetailTabAdapter(context, tabTitleList);
        centerLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvTabTitle.setLayoutManager(centerLayoutManager);
        rvTabTitle.setAdapter(tabAdapter);
        rvTabTitle.setHasFixedSize(true);
        // 布局完成后把可用宽度传给适配器
        rvTabTitle.post(new Runnable() {
            @Override
            public void run() {
                // Uses the measured width minus padding, for example 1080 minus 32 and 32 gives
                // 984.
                tabAdapter.setRecycleViewWidth(rvTabTitle.getMeasuredWidth()
                        - rvTabTitle.getPaddingStart()
                        - rvTabTitle.getPaddingEnd());
            }
        });
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the tab that is already selected does nothing, so the list is not reloaded
            // for no reason.
            if (filterCatId.equals(tabTitleList.get(position).getType() + "")) {
                return;
            }
            for (int i = 0; i < tabTitleList.size(); i++) {
                tabTitleList.get(i).setSelect(false);
            }
            tabTitleList.get(position).setSelect(true);
            pageIndex = 1;
            // Scrolls the chosen tab toward the centre of the row through CenterLayoutManager.
            centerLayoutManager.smoothScrollToPosition(rvTabTitle, new RecyclerView.State(), position);
            tabAdapter.notifyDataSetChanged();
            // The old tab's records are cleared at once, so they never show under the new tab
            // while the request is running.
            mDataList.clear();
            dataAdapter.notifyDataSetChanged();
            // Tab 12 shows the statistic line and resets the dialog filter. Tab 8 hides the
            // statistic and also resets it. Any other tab hides the filter icon with INVISIBLE,
            // which keeps its space in the layout.
            filterCatId = tabTitleList.get(position).getType() + "";
            if (filterCatId.equals("12")) {
                if (Constant.BDT.equals(coinInfo.getCoinbase_id())
                        || Constant.USDT.equals(coinInfo.getCoinbase_id())
                        || Constant.BPC.equals(coinInfo.getCoinbase_id())) {
                    tvStatisticValue.setVisibility(View.VISIBLE);
                } else {
                    tvStatisticValue.setVisibility(View.GONE);
                }
                subFilterCatId = "";
                ivFilter.setVisibility(View.VISIBLE);
            } else {
                tvStatisticValue.setVisibility(View.GONE);
                if (filterCatId.equals("8")) {
                    subFilterCatId = "";
                    ivFilter.setVisibility(View.VISIBLE);
                } else {
                    ivFilter.setVisibility(View.INVISIBLE);
                }
            }
            // Filter options depend on filterCatId, so they are rebuilt before the reload.
            initFilterDialogData();
            getAssetsDetail(false);
        });
    }

    /**
     * Fills the header from the response's info block, and a null block leaves the header as it
     * was. The unit is read again first, so a unit changed in settings shows up on the next load.
     */
    private void loadTopInfo(AssetInfoBean infoBean) {
        getUnit();
        if (infoBean != null) {
            itemTop.setCoinIcon(infoBean.getPic());
            itemTop.getTvTotalAsset().setText(infoBean.getBalance_view());
            // The tab coins show yesterday's rebate and the frozen amount. Other coins show
            // yesterday's output and the total output instead.
            if (Constant.BDT.equals(coinInfo.getCoinbase_id())
                    || Constant.USDT.equals(coinInfo.getCoinbase_id())
                    || Constant.BPC.equals(coinInfo.getCoinbase_id())) {
                itemTop.getTvYesterdayEarnings().setText(infoBean.getYesterday_rake_back());
                itemTop.getTvTotalEarnings().setText(infoBean.getFreeze());
            } else {
                itemTop.getTvYesterdayEarnings().setText(infoBean.getYesterday_output());
                itemTop.getTvTotalEarnings().setText(infoBean.getOutput());
            }
            //估值
            itemTop.getTvTransToBtc().setText(infoBean.getBalance_btc_view());
            // Puts the unit sign before the base-unit valuation, for example "$" and "12.50" give
            // "$12.50".
            itemTop.getTvTransToCny().setText(String.format(Locale.getDefault(), "%1$s%2$s",
                    mUnitSign, infoBean.getBalance_base_view()));
        }
    }


    /**
     * Reads the display unit, which defaults to "USD". For any unit other than USD or CNY,
     * mUnitSign keeps its previous value, which starts empty.
     */
    private void getUnit() {
        // SPUtils returns an Object, so it is turned into a string before comparing it with the
        // unit constants.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
    }

    /**
     * Rebuilds the options shown by showFilterDialog. The first entry is always the all-records
     * value "-1" marked as selected. A coin that is neither BTC nor a tab coin gets an empty list.
     */
    private void initFilterDialogData() {
        filterListData = new ArrayList<>();
        if (Constant.BTC.equals(coinInfo.getCoinbase_id())) {
            filterListData.add(new FilterRecordTypeBean(getString(R.string.money_total), "-1", true));
            filterListData.add(new FilterRecordTypeBean(getString(R.string.money_hash_rate), "15", false));
            filterListData.add(new FilterRecordTypeBean(getString(R.string.btc_mining_name), "16", false));
            filterListData.add(new FilterRecordTypeBean(getString(R.string.partner_trans_out), "3", false));
        } else if (Constant.USDT.equals(coinInfo.getCoinbase_id())
                || Constant.BDT.equals(coinInfo.getCoinbase_id())
                || Constant.BPC.equals(coinInfo.getCoinbase_id())) {
            // Tab 8 offers the values 10 and 11, with 18 added for USDT only. Any other tab offers
            // 14 and 13.
            if ("8".equals(filterCatId)) {
                filterListData.add(new FilterRecordTypeBean(getString(R.string.money_total), "-1", true));
                //仅USDT显示兑换活动
                if (Constant.USDT.equals(coinInfo.getCoinbase_id())) {
                    filterListData.add(new FilterRecordTypeBean(getString(R.string.bpc_exchange_activity), "18", false));
                }
                filterListData.add(new FilterRecordTypeBean(getString(R.string.money_hash_rate), "10", false));
                filterListData.add(new FilterRecordTypeBean(getString(R.string.btc_mining_name), "11", false));
            } else {
                filterListData.add(new FilterRecordTypeBean(getString(R.string.money_total), "-1", true));
                filterListData.add(new FilterRecordTypeBean(getString(R.string.money_hash_rate), "14", false));
                filterListData.add(new FilterRecordTypeBean(getString(R.string.btc_mining_name), "13", false));
            }
        }
    }

    private void showFilterDialog() {
        ChooseRecordTypeDialog dialog = new ChooseRecordTypeDialog();
        dialog.setOutCanCancle(true);
        Bundle bundle = new Bundle();
        // The current choice is passed as "recordType" so the dialog can show it, and the options
        // travel as a Serializable list.
        bundle.putString("recordType", subFilterCatId);
        bundle.putSerializable("list", filterListData);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "chooseRecordTypeDialog");
        // The listener is set after show(). Taps only come from the user after the dialog is on
        // screen, so this order does not lose any of them.
        dialog.setOnRecordItemClickListener(this);
    }

    /**
     * Works out the category id sent with each record request. For tab coins, tab 12 with no
     * choice or with "-1" sends "12", and tab 12 with choice "14" sends "14". Tab 8 behaves the
     * same way. Any other tab, such as "2", is sent as it is.
     */
    private String getParmsFitlerCardId() {
        if (Constant.BDT.equals(coinInfo.getCoinbase_id())
                || Constant.USDT.equals(coinInfo.getCoinbase_id())
                || Constant.BPC.equals(coinInfo.getCoinbase_id())) {
            if ("12".equals(filterCatId)) {
                String temp = TextUtils.isEmpty(subFilterCatId) ? filterCatId : subFilterCatId;
                if ("-1".equals(temp)) {
                    return "12";
                }
                return temp;
            } else if ("8".equals(filterCatId)) {
                String temp = TextUtils.isEmpty(subFilterCatId) ? filterCatId : subFilterCatId;
                if ("-1".equals(temp)) {
                    return "8";
                }
                return temp;
            } else {
                return filterCatId;
            }
        } else {
            // For coins without tabs, "-1" and "" both send an empty category, which asks for all
            // records. Any other choice, such as "15", is sent unchanged.
            if ("-1".equals(subFilterCatId)) {
                return "";
            } else {
                return subFilterCatId;
            }
        }
    }

    private void loadEarnings(String filterCatId, String totalEarning) {
        // Writes the total from the response after a fixed prefix. The line is only visible on tab
        // 12, so the filterCatId parameter is not needed here.
        String staticticStr = getString(R.string.total_rebates_dot);
        tvStatisticValue.setText(staticticStr + totalEarning);
    }

    /**
     * Loads one page of records for the current coin, tab and filter, and hasDialog is passed to
     * DialogCallback. On page 1 it empties the list first, so a refresh replaces the old rows
     * rather than adding to them.
     */
    private void getAssetsDetail(boolean hasDialog) {
        if (pageIndex == 1) {
            mDataList.clear();
            dataAdapter.notifyDataSetChanged();
        }
        // Without a login token, the method registers itself to run again once the token is
        // obtained, asks for the token, and stops for now.
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> getAssetsDetail(hasDialog));
            getAccountUserLogin();
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        showEmptyOrShowData(true);
        // Each call takes a new number. A response from an older call, for example one still
        // loading when the tab changed, is dropped. The newer call then hides the spinner and
        // finishes the refresh.
        final int requestSeq = ++assetsRequestSeq;

        DialogCallback<BaseResponse<AccountAssetDetailBean>> callback = new DialogCallback<BaseResponse<AccountAssetDetailBean>>(context, hasDialog) {
            @Override
            public void onSuccess(BaseResponse<AccountAssetDetailBean> response, Call call, Response rawResponse) {
                if (requestSeq != assetsRequestSeq) {
                    return;
                }
                pbLoading.setVisibility(View.GONE);
                try {
                    if (response.status == 200) {
                        // A page-1 response clears the list again before adding, so it always
                        // replaces what is shown. It also ends the refresh and reopens load-more
                        // after an earlier no-more-data state.
                        if (pageIndex == 1) {
                            mDataList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        if (response.data != null) {
                            llayTrans.setEnabled(true);
                            dataDetail = response.data;
                            loadTopInfo(dataDetail.getInfo());
                            mDataList.addAll(dataDetail.getList());
                            loadEarnings(subFilterCatId, dataDetail.getSum());
                            // An empty or missing page marks the end of the list and keeps
                            // pageIndex unchanged. A non-empty page moves pageIndex on. For
                            // example, page 3 with 20 rows makes the next load-more ask for page
                            // 4.
                            if (response.data.getList() == null || response.data.getList().size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                                pageIndex += 1;
                            }
                        }
                        showEmptyOrShowData(mDataList.size() != 0);
                        dataAdapter.notifyDataSetChanged();
                    } else if (response.code == 20106) {
                        //状态码跳转到登录界面
                        startActivity(new Intent(context, LoginRegistActivity.class));
                        finish();
                        EventBus.getDefault().post(
                                new MessageEvent("BACK_TO_FIRST_PAGE"));
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                    // Any status other than 200 ends the running refresh or load-more as failed,
                    // so the pull indicator does not stay open.
                    if (response.status != 200) {
                        if (pageIndex != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(e.toString());
                    // An exception while handling the response is logged, and the running refresh
                    // or load-more is marked failed.
                    if (pageIndex != 1) {
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (requestSeq != assetsRequestSeq) {
                    return;
                }
                pbLoading.setVisibility(View.GONE);
                // A network error marks the load-more as failed, or the refresh when on page 1.
                if (pageIndex != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        // Category and page are read when the request is sent, so the current tab, filter and
        // pageIndex decide what is asked for.
        PartnerRequest.getInstance().getAccountAssetRecords(context, ConstantInstance.getInstance().getAccountUserLogin(),
                coinInfo.getCoinbase_id(), getParmsFitlerCardId(), pageSize, pageIndex, callback);
    }

    /**
     * 选中筛选类型后按该类型重新加载
     */
    @Override
    public void recordItemClickListener(FilterRecordTypeBean bean, int position) {
        // The chosen value is stored as is, including "-1" for all records, and
        // getParmsFitlerCardId turns it into the id sent. Loading starts again from page 1.
        subFilterCatId = bean.getValue();
        pageIndex = 1;
        getAssetsDetail(false);
    }

    /**
     * bdt/bpc兑换前置
     */
    private void getExchangeBdtPre(boolean hasDialog) {
        // Same pattern as the list request: without a token, the method queues itself to run again
        // after the login token arrives.
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> getExchangeBdtPre(hasDialog));
            getAccountUserLogin();
            return;
        }

        DialogCallback<BaseResponse<ExchangeInfoBean>> callback = new DialogCallback<BaseResponse<ExchangeInfoBean>>(context, hasDialog) {
            @Override
            public void onSuccess(BaseResponse<ExchangeInfoBean> response, Call call, Response rawResponse) {
                try {
                    if (response.status == 200) {
                        // The pre-check result decides the next step in showConfirmDialog. Other
                        // statuses only show the server message.
                        showConfirmDialog(response.data);
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors in handling or transport are shown to the user as the exception
                    // message.
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        };
        PartnerRequest.getInstance().exchangeBdtPre(this, ConstantInstance.getInstance().getAccountUserLogin(),
                coinInfo.getCoinbase_id(), callback);
    }

    /**
     * bdt/bpc兑换
     */
    private void exchangeBdt(String amount, boolean hasDialog) {
        // The amount is captured in the retry lambda, so a request postponed for the token still
        // sends the amount the user entered.
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> exchangeBdt(amount, hasDialog));
            getAccountUserLogin();
            return;
        }

        DialogCallback<BaseResponse<ExchangeInfoBean>> callback = new DialogCallback<BaseResponse<ExchangeInfoBean>>(context, hasDialog) {
            @Override
            public void onSuccess(BaseResponse<ExchangeInfoBean> response, Call call, Response rawResponse) {
                try {
                    if (response.status == 200) {
                        // Only status 200 reaches the success dialog. Any other status shows the
                        // server message, and the exchange dialog stays as it is.
                        showSuccessDialog();
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        };
        PartnerRequest.getInstance().exchangeBdt(this, ConstantInstance.getInstance().getAccountUserLogin(),
                coinInfo.getCoinbase_id(), amount, callback);
    }

    /**
     * Shows a reusable two-button dialog for the pre-check types. Type 1 asks for authentication,
     * and type 5 reports the minimum amount and coin name from the bean. The view is inflated
     * once, and texts and listeners are set again on each call.
     */
    private void showCheckResultDialog(int integer, ExchangeInfoBean bean) {
        if (mTipDialogView == null) {
            mTipDialogView = View.inflate(PartnerAssetDetailActivity.this, R.layout.exchange_bpc_tip_dialog, null);
            tvNormalContent = mTipDialogView.findViewById(R.id.tvContent);
            tvLeftBtn = mTipDialogView.findViewById(R.id.tvLeftBtn);
            tvRightBtn = mTipDialogView.findViewById(R.id.tvRightBtn);
            mTipDialog = CustomDialog.showNotShowDialog(this, mTipDialogView, false);
        }
        // showConfirmDialog only passes 1 or 5, so one of these two blocks always sets the texts.
        if (integer == 1) {
            tvNormalContent.setText(getString(R.string.check_auth_state_tip));
            tvRightBtn.setText(getString(R.string.dcb_to_auth));
            tvLeftBtn.setText(getString(R.string.cancel));
        }
        if (integer == 5) {
            tvNormalContent.setText(getString(R.string.min_exchange_tip_dialog_format, bean.getMin_amount(), bean.getFrom_coin_name()));
            tvRightBtn.setText(getString(R.string.to_transfer));
            tvLeftBtn.setText(getString(R.string.cancel));
        }
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
            }
        });
        // The right-button listener is replaced on every call, so it always sees the current type
        // and bean rather than those of the first call.
        tvRightBtn.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                mTipDialog.dismiss();
                if (integer == 1) {
                    getCheckState();
                }
                //去划转
                if (integer == 5) {
                    // Unlike the header's transfer button, this sends only the coin id and name,
                    // always with transfer type 7.
                    Intent intent = new Intent(PartnerAssetDetailActivity.this, FundsTransferActivity.class);
                    AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                    infoBean.setCoinbase_id(coinInfo.getCoinbase_id());
                    infoBean.setCoinbase_name(coinInfo.getCoinbase_name());
                    intent.putExtra("infoBean", infoBean);
                    intent.putExtra("type", 7);
                    startActivity(intent);
                }
            }
        });
        // The dialog object is reused, so this check avoids showing it twice when it is already
        // open.
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    /**
     * Fetches the user's verification state. On success it opens the authentication screen with
     * that state as JSON, with params_need_close set to true. This call sends null in place of the
     * login token.
     */
    private void getCheckState() {
        DialogCallback<BaseResponse<CheckUserStateModle>> callback = new DialogCallback<BaseResponse<CheckUserStateModle>>(PartnerAssetDetailActivity.this, true) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> response, Call call, Response rawResponse) {
                try {
                    if (response.status == 200) {
                        Intent intent = new Intent(PartnerAssetDetailActivity.this, UserAuthenticationActivity.class);
                        intent.putExtra("params_need_close", true);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(response.data));
                        startActivity(intent);
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getCheckState(this, null, callback);
    }

    /**
     * A null pre-check result is ignored. Types 1 and 5 go to the tip dialog, and every other type
     * opens the amount dialog.
     */
    private void showConfirmDialog(ExchangeInfoBean exchangeInfoBean) {
        if (exchangeInfoBean != null) {
            if (exchangeInfoBean.getType() == 1 || exchangeInfoBean.getType() == 5) {
                showCheckResultDialog(exchangeInfoBean.getType(), exchangeInfoBean);
                return;
            }
            // The exchange dialog and its listener are created once. Confirming an amount calls
            // exchangeBdt with a blocking dialog, and validation messages from the dialog are
            // shown as toasts.
            if (exchangeDialog == null) {
                exchangeDialog = new ExchangeDialog(PartnerAssetDetailActivity.this);
                exchangeDialog.setListener(new ExchangeDialog.ExchangeConfirm() {
                    @Override
                    public void confirm(String amount) {
                        exchangeBdt(amount, true);
                    }

                    @Override
                    public void onShowTips(String tips) {
                        showToast(tips);
                    }
                });
            }
            // Fresh pre-check data is set on every open, so limits and coin names follow the
            // latest response.
            exchangeDialog.setData(exchangeInfoBean);
            if (!exchangeDialog.isShowing()) {
                exchangeDialog.show();
            }
        }
    }

    /**
     * Confirms a finished exchange. The view and dialog are built once and reused on later calls.
     */
    private void showSuccessDialog() {
        if (mSuccessDialogView == null) {
            mSuccessDialogView = View.inflate(this, R.layout.partner_exchange_success_dialog, null);
            View tvOk = mSuccessDialogView.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View view) {
                    // Posts the two refresh events for other screens before this one closes, then
                    // dismisses the dialog and finishes.
                    EventBus.getDefault().post(new MessageEvent("home_to_asset_partner"));
                    EventBus.getDefault().post(new ReFreshAssetsAllEvent());
                    mSuccessDialog.dismiss();
                    finish();
                }
            });
            mSuccessDialog = CustomDialog.showNotShowDialog(this, mSuccessDialogView, false);
        }
        if (!mSuccessDialog.isShowing()) {
            mSuccessDialog.show();
        }
    }

}
