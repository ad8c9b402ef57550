/*
 * Shows one coin's balance summary and a paged, filterable list of its account records, with
 * actions to deposit, withdraw, transfer or trade the coin. The coin comes from the
 * "assetsDetailCionBean" intent extra, and its id is sent with each record request.
 * getCoinCoinRecord is the single loader: it fills the summary views from the response info and
 * appends or replaces rows in mRecordList, driven by the page counter index and the category
 * mCatId. Pull-to-refresh, load-more, the filter dialog, withdrawal cancellation and EventBus
 * events all reset or advance those two fields and call it again. Deposit and withdraw clicks
 * record which action was chosen in isChcekFillInAction, so that a successful face check in
 * MyLivingBodyCallback can repeat the same action.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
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
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.facelivestill.LivingBodyManager;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.qm.bitdata.proNew.view.DashedUnderlineSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the record-type dialog listener, the adapter's row and child-view click listener, and
 * the permission-result callback, so the adapter and dialog call back into this activity directly.
 */
public class CoinCoinDetailActivity extends BaseAcyivity implements ChooseRecordTypeDialog.onRecordItemClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PermissionUtils.PermissionCallbacks {

    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private DefaultViewNew mDefaultView;
    private TextView mTvTradeHold, mTvWithdrawHandling, mTvLockdownFreeze;
    private RelativeLayout mRlFilter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place on page 1 and
     * appended to on later pages, so the adapter always sees the same list instance.
     */
    private ArrayList<AccountOtcRecordBean.ListBean> mRecordList;
    private LegalFinancialRecordAdapter mLegalFinancialRecordAdapter;
    /**
     * mRecordType is the filter value shown as selected in the dialog and compared on each pick.
     * mUnit and mUnitSign are the display currency and its sign, set once in initData.
     */
    private String mRecordType = "0", mUnit, mUnitSign = "";
    /**
     * One-based number of the next page to request. It is reset to 1 for any full reload and
     * incremented only after a non-empty page arrives.
     */
    private int index = 1;
    private String mCatId = "0";//分类


    /**
     * Summary from the latest successful record response, null until one arrives; it is forwarded
     * to the deposit, transfer and record-detail screens.
     */
    private AccountOtcRecordBean.InfoBean mInfo;
    private ImageView mIvCoin;
    private TextView mTvAllNum;
    private TextView mTvVailableNum;
    private TextView labelAvailable;
    private TextView labelTradeHold;
    private TextView labelWithdrawHandling;
    private TextView labelLockdownFreeze;
    private TextView mTvAsMoneyNum;
    private LinearLayout mLlIntoCoin, mLlTakeCoin, mLlAccountTransfer, mLlCoinTrade;
    /**
     * Coin passed in by the caller; when it is absent the record request carries no coin id or
     * token and all action buttons stay visible.
     */
    private AssetsDetailCionBean mAssetsDetailCionBean;
    private TradeBaseInfo mBaseInfo;
    private LivingBodyManager livingBodyManager;
    private CoinDetailLabelTipDialog labelTipDialog;
    /**
     * Records whether the last action tapped was deposit (true) or withdraw (false);
     * onCheckSuccess reads it to decide which screen to open.
     */
    private boolean isChcekFillInAction = true;//是否是充币动作


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens before any view work so events posted while the screen
        // loads are not missed; registration is guarded against running twice.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_coin_detail);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because it assigns mToolBar, which initCustomToolBar uses, and
        // all views that initData fills.
        initView();
        initCustomToolBar(true);
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen; every item, home included, is still passed
        // on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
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
        labelAvailable = findViewById(R.id.labelAvailable);
        labelTradeHold = findViewById(R.id.labelTradeHold);
        labelWithdrawHandling = findViewById(R.id.labelWithdrawHandling);
        labelLockdownFreeze = findViewById(R.id.labelLockdownFreeze);
        mTvTradeHold = findViewById(R.id.tvTradeHold);
        mTvWithdrawHandling = findViewById(R.id.tvWithdrawHandling);
        mTvLockdownFreeze = findViewById(R.id.tvLockdownFreeze);
        mTvAsMoneyNum = findViewById(R.id.tv_as_money_num);
        mRlFilter = findViewById(R.id.rl_filter);
        mRecyclerView = findViewById(R.id.recyclerview);
        mLlIntoCoin = findViewById(R.id.ll_into_coin);
        mLlTakeCoin = findViewById(R.id.ll_take_coin);
        mLlAccountTransfer = findViewById(R.id.ll_account_transfer);
        mLlCoinTrade = findViewById(R.id.ll_coin_trade);

        // Nested scrolling is off so the list scrolls together with the surrounding refresh layout
        // instead of by itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        // All five action views share one fast-click listener, which tells them apart by comparing
        // the clicked view with each field.
        mRlFilter.setOnClickListener(mOnClickFastListener);
        mLlIntoCoin.setOnClickListener(mOnClickFastListener);
        mLlTakeCoin.setOnClickListener(mOnClickFastListener);
        mLlAccountTransfer.setOnClickListener(mOnClickFastListener);
        mLlCoinTrade.setOnClickListener(mOnClickFastListener);

        // Each balance label opens the same reusable tip dialog, filled with that label's title
        // and description strings.
        labelAvailable.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showLabelTip(getString(R.string.available_balance),
                        getString(R.string.available_balance_desc));
            }
        });

        labelTradeHold.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showLabelTip(getString(R.string.trade_hold),
                        getString(R.string.trade_hold_desc));
            }
        });

        labelWithdrawHandling.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showLabelTip(getString(R.string.withdraw_handling),
                        getString(R.string.withdraw_handling_desc));
            }
        });

        labelLockdownFreeze.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showLabelTip(getString(R.string.lockdown_freeze),
                        getString(R.string.lockdown_freeze_desc));
            }
        });

        // Must run after the labels are found, because it rebuilds each label from the text the
        // layout already gave it.
        setUnderLine();
    }

    private void setUnderLine() {
        int color = ContextCompat.getColor(this, R.color.color_999999);
        // One dashed-underline span, in grey, with the two float arguments 3f and 1f, is reused
        // for all four labels, each covering the label's whole text.
        DashedUnderlineSpan underlineSpan = new DashedUnderlineSpan(color,
                3f,
                1f);

        SpannableString spannableString = new SpannableString(labelAvailable.getText().toString());
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelAvailable.setText(spannableString);

        spannableString = new SpannableString(labelTradeHold.getText().toString());
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelTradeHold.setText(spannableString);

        spannableString = new SpannableString(labelWithdrawHandling.getText().toString());
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelWithdrawHandling.setText(spannableString);

        spannableString = new SpannableString(labelLockdownFreeze.getText().toString());
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelLockdownFreeze.setText(spannableString);
    }

    /**
     * The dialog is created lazily once and reused. A dialog that is already showing is cancelled
     * before show() so the new title and text replace the old. Any failure is logged and swallowed
     * so a tip can never crash the screen.
     */
    private void showLabelTip(String title, String desc) {
        try {
            if (labelTipDialog == null) {
                labelTipDialog = new CoinDetailLabelTipDialog(this);
            }
            labelTipDialog.setTipText(title, desc);
            if (labelTipDialog.isShowing()) {
                labelTipDialog.cancel();
            }
            labelTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("CoinCoinDetailActivity", "showLabelTip error:" + e.getMessage());
        }
    }

    private void initData() {
        // The display unit comes from shared preferences and defaults to USD when none has been
        // stored.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        // Only USD and CNY set a sign. For any other stored unit mUnitSign stays empty, and the
        // approximate value line shows no currency sign.
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
        // The handler for VideoFinishEvent only starts a face check for events whose page value is
        // 3, the same number passed here.
        livingBodyManager = new LivingBodyManager(context, 3, new MyLivingBodyCallback());
        if (getIntent() != null) {
            mAssetsDetailCionBean = (AssetsDetailCionBean) getIntent().getSerializableExtra("assetsDetailCionBean");
            if (mAssetsDetailCionBean != null) {
                tvTitle.setText(mAssetsDetailCionBean.getCoinbase_name());
                // A flag equal to "0" hides its button. Any other value, null included, leaves the
                // button visible.
                if ("0".equals(mAssetsDetailCionBean.getIs_recharge())) {
                    mLlIntoCoin.setVisibility(View.GONE);
                }
                if ("0".equals(mAssetsDetailCionBean.getIs_extract())) {
                    mLlTakeCoin.setVisibility(View.GONE);
                }
                if ("0".equals(mAssetsDetailCionBean.getIs_trade())) {
                    mLlCoinTrade.setVisibility(View.GONE);
                }
            }
        }
        mRecordList = new ArrayList<>();
        mLegalFinancialRecordAdapter = new LegalFinancialRecordAdapter(mRecordList, this);
        mRecyclerView.setAdapter(mLegalFinancialRecordAdapter);
        mLegalFinancialRecordAdapter.setOnItemClickListener(this);
        mLegalFinancialRecordAdapter.setOnItemChildClickListener(this);
        // Refresh resets index to 1 before loading; load-more keeps index as is, so it asks for
        // the page after the last non-empty one. Neither shows the request dialog, because the
        // refresh layout shows its own indicator.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCoinCoinRecord(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                getCoinCoinRecord(false);
            }
        });
        // The first load passes true so a dialog is shown while the list is still empty.
        getCoinCoinRecord(true);
    }

    //币币账户明细
    private void getCoinCoinRecord(boolean isShow) {
        // isShow is passed to DialogCallback and is true only for the first load, filter changes,
        // and event-driven reloads.
        DialogCallback<BaseResponse<AccountOtcRecordBean>> callback = new DialogCallback<BaseResponse<AccountOtcRecordBean>>(context, isShow) {
            @Override
            public void onSuccess(BaseResponse<AccountOtcRecordBean> responseBase, Call call, Response response) {
                try {
                    if (responseBase.status == 200) {
                        AccountOtcRecordBean data = responseBase.data;
                        if (data != null) {
                            mInfo = data.getInfo();
                            if (mInfo != null) {
                                ImageLoader.dispalyDefault(CoinCoinDetailActivity.this, mInfo.getPic(), mIvCoin, R.mipmap.ic_defoult_bit);
                                // Every amount is rounded to VALUE_PRECISION_8 and then passed
                                // through formatDot before display.
                                mTvAllNum.setText(StringUtils.formatDot(StringUtils.round(mInfo.getBalance_view(), StringUtils.VALUE_PRECISION_8)));
                                mTvVailableNum.setText(StringUtils.formatDot(StringUtils.round(mInfo.getAvailable(), StringUtils.VALUE_PRECISION_8)));
                                // With unit USD the text is "≈ ", the USD sign, a space, then the
                                // amount; for other units the sign is empty, leaving two spaces
                                // after the approximately sign.
                                mTvAsMoneyNum.setText("≈ " + mUnitSign + " " + StringUtils.formatDot(StringUtils.round(mInfo.getBalance_cny_view(), StringUtils.VALUE_PRECISION_8)));
                                mTvTradeHold.setText(StringUtils.formatDot(StringUtils.round(mInfo.getFreeze(), StringUtils.VALUE_PRECISION_8)));//冻结
                                mTvWithdrawHandling.setText(StringUtils.formatDot(StringUtils.round(mInfo.getProcessing_withdrawal(), StringUtils.VALUE_PRECISION_8)));//提币中
                                mTvLockdownFreeze.setText(StringUtils.formatDot(StringUtils.round(mInfo.getRisk_control_freeze(), StringUtils.VALUE_PRECISION_8)));//风险控制冻结
                            }

                            if (data.getList() != null) {
                                // Page 1 replaces the list and re-enables load-more. Example: a
                                // refresh gets 15 rows, the list holds those 15 and index becomes
                                // 2; a load-more then asks for page 2, and if it returns nothing
                                // the layout is marked as having no more data and index stays 2.
                                if (index == 1) {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setNoMoreData(false);
                                    mRecordList.clear();
                                }
                                if (data.getList().size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishLoadMore();
                                    index++;
                                }
                                mRecordList.addAll(data.getList());
                                mLegalFinancialRecordAdapter.notifyDataSetChanged();
                                // The empty-state view is hidden once any row exists and otherwise
                                // shows the no-data status.
                                if (mRecordList.size() > 0) {
                                    mDefaultView.setVisibility(View.GONE);
                                } else {
                                    mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                                }
                            }
                        }
                    } else if (60002 == responseBase.code) {
                        // For code 60002 a fresh login token is requested, and a listener is
                        // registered to retry this same page without the dialog once the token
                        // arrives.
                        getAccountUserLogin();
                        setOnUserTokenListener(new OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getCoinCoinRecord(false);
                            }
                        });
                    } else if (20106 == responseBase.code) {
                        // Code 20106 opens the login screen and finishes the active refresh or
                        // load-more indicator as failed.
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    } else {
                        // Any other non-200 response shows the server message, if there is one,
                        // and stops whichever indicator index points at: refresh on page 1,
                        // load-more on later pages.
                        if (!TextUtils.isEmpty(responseBase.message))
                            showToast(responseBase.message);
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
                // A transport failure also stops the active indicator as failed, so the refresh
                // layout is never left spinning.
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // The coin id and the user token are only sent when a coin was passed in; category and
        // paging are sent on every request.
        if (mAssetsDetailCionBean != null) {
            httpParams.put("coin_id", mAssetsDetailCionBean.getCoinbase_id());
            httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        }

        httpParams.put("cat_id", mCatId);
        // A fixed page size of 15 is sent with the current page number.
        httpParams.put("per-page", 15);
        httpParams.put("page", index);

        HomeRequest.getInstance().getSuperexAssetsRecord(this, httpParams, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check ignores clicks on a position the list no longer holds, for example
        // while a reload is replacing the rows.
        if (mRecordList != null && mRecordList.size() > position) {
            goToAssetsRecordDetail(mRecordList.get(position));
        }
    }

    private void goToAssetsRecordDetail(AccountOtcRecordBean.ListBean bean) {
        Intent intent = new Intent(this, AssetsRecordDetailStateActivity.class);
        // The detail screen receives the latest summary together with the tapped record; the
        // summary is null if no record response has arrived yet.
        intent.putExtra("info", mInfo);
        intent.putExtra("recordDetail", bean);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoFinishEvent event) {
        // Only events whose page value is 3 start the face check; the result comes back through
        // MyLivingBodyCallback.
        if (event.getFromPage() == 3) {
            livingBodyManager.startFaceCheck();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionUtils, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request code 1 is the one used by requestCameraStoragePermission for the camera; on that
        // grant the user's verification level is checked.
        if (1 == requestCode) {
            livingBodyManager.verifyUserLevel();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial, whatever the request code, shows the missing-permission dialog.
        showMissingPermissionDialog();
    }

    /**
     * 跳转到充值界面
     */
    private void gotoFillCoin() {
        Intent fillCoinIntent = new Intent(this, FillCoinActivity.class);
        // mInfo is null until the first record response arrives, and the extra is then null as
        // well.
        fillCoinIntent.putExtra("infoBean", mInfo);
        startActivity(fillCoinIntent);

    }

    /**
     * 跳转到提币界面
     */
    private void takeCoin() {
        Intent intent;
        // A stored value of 1, which is also the default when nothing is stored, opens the plain
        // withdrawal screen; any other value opens the inner-transfer withdrawal screen.
        int isDisable = (int) SPUtils.get(this, Constant.INTERNAL_TRANSFER_DISABLE, 1);
        if (isDisable == 1) {
            intent = new Intent(this, TakeCoinActivity.class);
        } else {
            intent = new Intent(this, TakeCoinInnerActivity.class);
        }
        // Without a loaded summary the withdrawal screen is opened with no coin name or id extras.
        if (mInfo != null) {
            intent.putExtra("coinbase_name", mInfo.getCoinbase_name());
            intent.putExtra("ChooseCoinId", mInfo.getCoinbase_id());
        }
        startActivity(intent);
    }

    private void requestCameraStoragePermission() {
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    /**
     * Initialized as a field, so it already exists when initView, called from onCreate, attaches
     * it to the views.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mRlFilter)) {
                showFilterDialog();
            } else if (v.equals(mLlIntoCoin)) {
                // The action flag is set before navigating so that a later successful face check
                // repeats the same deposit or withdrawal.
                isChcekFillInAction = true;
                gotoFillCoin();
            } else if (v.equals(mLlTakeCoin)) {
                isChcekFillInAction = false;
                takeCoin();
            } else if (v.equals(mLlAccountTransfer)) {
                Intent intent = new Intent(CoinCoinDetailActivity.this, FundsTransferActivity.class);
                intent.putExtra("infoBean", mInfo);
                // Opens the transfer screen with type 2 and the "newPartner" origin, passing the
                // current summary.
                intent.putExtra("type",2);
                intent.putExtra("from", "newPartner");
                startActivity(intent);
            } else if (v.equals(mLlCoinTrade)) {
                // finish() only schedules the close, so the lines below still run: the cached
                // trade settings get this coin as base and the USDT constant as quote, and they
                // are saved back before the message event is posted.
                finish();
                mBaseInfo = CacheUtil.getSuperTradeBaseInfo(context);
                if (mBaseInfo != null){
                    mBaseInfo.setCoinbase_id(Integer.parseInt(mAssetsDetailCionBean.getCoinbase_id()));//币种的id
                    mBaseInfo.setCoinquote_id(Integer.parseInt(Constant.USDT));
                }
                // The cached value is written back even when it was null because nothing was
                // cached.
                CacheUtil.putSuperTradeBaseInfo(CoinCoinDetailActivity.this, mBaseInfo);
                EventBus.getDefault().post(new MessageEvent("mining_trading_reward"));
            }
        }
    };

    private void showFilterDialog() {
        List<FilterRecordTypeBean> list = new ArrayList<>();
        // The option values are 0 through 6 and then 10; recordItemClickListener turns each value
        // into the category id sent to the server.
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.all), "0", false));
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_to_coin_transfer), "1", false));//币转入
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_to_coin_transfer_out), "2", false));//币转出
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_to_coin_coin), "3", false));//币币交易
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_take_coin), "4", false));//币提现
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.btc_mining_rebate), "5", false));
        list.add(new FilterRecordTypeBean(getString(R.string.dcb_redeem), "6", false));
        list.add(new FilterRecordTypeBean(getString(R.string.dcb_income), "10", false));

        ChooseRecordTypeDialog chooseRecordTypeDialog = new ChooseRecordTypeDialog();
        Bundle bundle = new Bundle();
        // The current filter value goes to the dialog so it can show which option is selected.
        bundle.putString("recordType", mRecordType);
        bundle.putSerializable("list", (Serializable) list);
        chooseRecordTypeDialog.setArguments(bundle);
        chooseRecordTypeDialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
        chooseRecordTypeDialog.setOnRecordItemClickListener(this);
    }

    @Override
    public void recordItemClickListener(FilterRecordTypeBean bean, int position) {
        if (bean != null) {
            // Picking the option that is already active does nothing, so no duplicate reload
            // happens.
            if (!mRecordType.equals(bean.getValue())) {
                mRecordType = bean.getValue();
                // 筛选类型映射到接口分类 cat_id
                if ("0".equals(mRecordType)) {
                    mCatId = "0";
                } else if ("1".equals(mRecordType)) {
                    mCatId = "1";
                } else if ("2".equals(mRecordType)) {
                    mCatId = "2";
                } else if ("3".equals(mRecordType)) {
                    mCatId = "4";//币币交易
                } else if ("4".equals(mRecordType)) {
                    mCatId = "3";//币币提现
                } else if ("5".equals(mRecordType)) {
                    mCatId = "8";
                } else if ("6".equals(mRecordType)) {
                    mCatId = "9";
                } else {
                    mCatId = mRecordType;
                }
                // A new category always restarts from page 1 with the dialog shown, which replaces
                // the rows loaded under the old filter.
                index = 1;
                getCoinCoinRecord(true);
            }
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Cancelling a withdrawal needs a confirmation first; only the dialog's right button sends
        // the cancel request, for the order id captured when the row was tapped.
        if (view.getId() == R.id.tv_cancel) { //撤消提币
            if (mRecordList != null & mRecordList.size() > position) {
                final AccountOtcRecordBean.ListBean listBean = mRecordList.get(position);
                if (listBean != null) {
                    CustomDialog customDialog = CustomDialog.showNormalDialog(this, "", getResources().getString(R.string.assets_detail_ensure_cancel_take_coin), "", "", true, true);
                    customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            customDialog.cancel();
                            cancelTakeCoin(position, listBean.getOrder_id());
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.llayOrderId) {
            //复制订单号
            ClipboardUtils.copyText(mRecordList.get(position).getOrder_id());
            showToast(getString(R.string.wallet_copy_success));
        }
    }


    //取消提现功能
    private void cancelTakeCoin(final int position, String order_id) {
        // Always shows the request dialog, because the cancellation is a user-confirmed action.
        DialogCallback<BaseResponse<AccountOtcRecordBean.ListBean>> callback = new DialogCallback<BaseResponse<AccountOtcRecordBean.ListBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<AccountOtcRecordBean.ListBean> responseBase, Call call, Response response) {
                try {
                    if (responseBase.status == 200) {
                        AccountOtcRecordBean.ListBean bean = responseBase.data;
                        // The returned record replaces the row at the position captured when the
                        // cancel was tapped, and the list is redrawn at once. A record request for
                        // the current page index then follows, without the dialog, so the balances
                        // refresh as well.
                        mRecordList.set(position, bean);
                        mLegalFinancialRecordAdapter.notifyDataSetChanged();
                        getCoinCoinRecord(false);
                    } else {
                        // A non-200 reply only shows the server message, if any; the row is left
                        // as it was.
                        if (!TextUtils.isEmpty(responseBase.message))
                            showToast(responseBase.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id", order_id);
        HomeRequest.getInstance().accountSuperexExtractCancel(this, httpParams, callback);
    }

    /**
     * Only the "coin_detail_refresh" message triggers a reload from page 1 with the dialog; every
     * other message is ignored here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("coin_detail_refresh".equals(event.getMessage())) {
            index = 1;
            getCoinCoinRecord(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusEvent event) {
        // An order status change reloads from page 1 with the dialog shown.
        index = 1;
        getCoinCoinRecord(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event){
        finish();
    }

    /**
     * Bridges the face-check manager to this screen: its loading states drive the activity's
     * loading indicator, and success resumes whichever action isChcekFillInAction recorded.
     */
    class MyLivingBodyCallback implements LivingBodyManager.LivingBodyCallback {

        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            dismissLoading();
        }

        @Override
        public void onCheckSuccess() {
            // The flag was set by the last deposit or withdraw tap, so the check leads to that
            // same screen.
            if (isChcekFillInAction) {
                gotoFillCoin();
            } else {
                takeCoin();
            }
        }

        @Override
        public void onError(String msg) {
            // The manager's error text is shown as a toast, and the pending action is not carried
            // out.
            showToast(msg);
        }
    }

}
