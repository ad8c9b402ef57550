/*
 * Runs a trading screen for one coin pair. It takes the pair ids from a deep link or from intent
 * extras and fetches the pair details over HTTP. It then subscribes to three websocket channels
 * (five-level depth, price and trade detail), each keyed by
 * "coinbase_id:coinquote_id:exchange_id". Every HTTP reply returns through onSuccess with an
 * integer tag, and replies chain further calls: the pair-detail reply starts the balance,
 * current-order and limit-order requests. The shared baseInfo object is seeded from cache,
 * replaced on each detail reply and patched by price pushes before it is handed to the trade and
 * depth views. On first use a chain of guide dialogs, remembered in stored flags, runs before any
 * data loads, and bus messages refresh or reset the screen after login, logout, orders and
 * transfers.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FillCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyDieDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepFiveDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepFourCoinDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepThreeCoinDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepTwoCoinDialog;
import com.qm.bitdata.pro.business.polymerization.adapter.PolyCoinTradeOrderAdapter;
import com.qm.bitdata.pro.business.polymerization.adapter.RecentTransactionAdapter;
import com.qm.bitdata.pro.business.polymerization.event.LastCurrentPriceCoinEvent;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.business.polymerization.modle.AssetsSpotBalance;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.UploadIdentityInformationActivity;
import com.qm.bitdata.pro.business.user.activity.UserSettingActivity;
import com.qm.bitdata.pro.business.user.event.AutoSellChangeEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MyBase64;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.BuySellFiveSuperView2;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.view.TradeViewSuper2;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.DepthStep5Modle;
import com.qm.bitdata.pro.websocket.modle.PloyRecentTransModle;
import com.qm.bitdata.pro.websocket.modle.TradePriceModel;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsConnectStatus;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The four dismiss-listener interfaces let the guide dialogs hand control back here, so each
 * dismissal opens the next step and the last one starts initData.
 */
public class PolyCoinSuperActivity extends BaseAcyivity implements PolyStepTwoCoinDialog.onTwoDismissListener, PolyStepFourCoinDialog.onFourDismissListener, PolyStepThreeCoinDialog.onThreeDismissListener, PolyStepFiveDialog.onFiveDismissListener {
    /**
     * Only builds the views here. initView then chooses between resuming the guide dialogs and
     * calling initData, so no request starts directly from onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polymerization_super);
        initView();
    }

    /**
     * Built lazily on the first reply with code 20107 and reused after that, so repeated replies
     * re-show one dialog instead of stacking new ones.
     */
    private CustomDialog mIdentityDialog;//身份认证对话框
    private TextView mTvTitle;
    private WebView mWebView;
    /**
     * Request headers for the invite-agreement WebView. showInviteDialog creates this map, and
     * getHeadData adds the x-ssotoken header to it, so it must exist before getHeadData runs.
     */
    private Map<String, String> map;
    /**
     * Both dialogs are built lazily once and then reused; null means the dialog was never built,
     * which is why the click handlers check for null before dismissing.
     */
    private Dialog mDialogWind, mDialogInviteAgree;
    private View mViewPerInvite;
    /**
     * Request tags handed to httpRequest and matched in onSuccess, onAfter and onError. Each value
     * must stay distinct, or one reply would be handled by another request's branch.
     */
    private final static int SUPEREX_FUSION_EXCHANGE_SYMBOL_DETAIL = 0;//闪兑-币币交易对详情
    private final static int SUPEREX_FUSION_ASSETS_SPOT_BALANCE = 1;//资产-现货余额
    private final static int SUPER_FUSDION_EXCHANGE_ORDER_LIST = 2;//闪兑-查询当前委托列表
    private final static int SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER = 3;//闪兑-下单-撤销单个订单
    private final static int SUPER_FUSDION_EXCHANGE_LIMIT_ORDER_LIST = 4;//闪兑-查询限价委托列表
    private final static int SUPEREX_FUSION_EXCHANGE_BATCH_PLACE_ORDER = 5;//闪兑-追加自动卖出作用于当前所有限价订单

    /**
     * One entry per title; filled once in initCommonTablayout, so calling that method twice would
     * duplicate the tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout common_tablayout;
    private String[] title;
    private MaxRecyclerView mRvRecent, mRvCurrent, mRvLimit;
    private TextView mTvAgree, mTvInviteNotAgree, mTvInviteAgree, mTvInviteAgreeUrl;
    private Button mBtJoinPoly;
    private TextView mTvNotAgreeBack, mTvTradeRule, mTvStudy;
    public PolyCoinTradeOrderAdapter mCurrentAdapter;
    private PolyCoinTradeOrderAdapter mLimitAdapter;
    private RecentTransactionAdapter mRecentAdapter;
    private TextView mTvTodayFull, mTvTransPair, mTvYesterdayReleasePro, mTvYesterdayRelease, mTvFundsAssets, mTvAll, mTvReceiveAward, mTvAllAddSell;
    private ImageView mIvToK, mIvToFill, mIvToAssets, mIvToSetting, mIvTipColse;
    private LinearLayout mLlNoAssets, mLlTvYesterdayReleasePro, mLlRule, mLlRecent, mLlLimit;
    private RelativeLayout mRlLimit, mRlRecent, mRlAutoTip, mRlAllReceive;
    /**
     * The order lists are refilled in place with clear then addAll, so the adapters created in
     * initView keep pointing at the same list objects.
     */
    public List<TradeOrderModle> mCurrentList;
    public List<TradeOrderModle> mLimitList;
    /**
     * Recent trades, newest first, held to at most 20 entries by the trade-detail callback.
     */
    private List<PloyRecentTransModle.DataBean> mRecentlist;
    private SmartRefreshLayout refreshLayout;
    private TradeViewSuper2 tradeView;
    private BuySellFiveSuperView2 depthView;//五档行情
    /**
     * Null until the cache or the first detail reply supplies it; most click handlers and request
     * builders check it and do nothing, or send fewer parameters, while it is null.
     */
    private TradeBaseInfo baseInfo;//合并交易基本信息

    private final static int SCROLL_STATE_IDLE = 1;
    private final static int SCROLL_STATE_SCROLL = 2;
    boolean isDragState = false;
    int currentState = SCROLL_STATE_IDLE;
    /**
     * Holds the scope sent on the price channel; sendSocket refills it and onSubSocket clears it
     * after unsubscribing.
     */
    private List<String> ids;//订阅的交易对id
    /**
     * Scope key of the current subscription. Empty means nothing is subscribed; login and logout
     * clear it so the next sendSocket subscribes again even for the same pair.
     */
    private String mScope;
    /**
     * Gates notifyDataSetChanged for all three lists. The list contents are still replaced when it
     * is false, so the next notify shows the latest data.
     */
    private boolean isCanNotify = true;
    private String mCoinbase_id;//币种id
    private String mCoinquote_id;//计价币种id
    private String mLanguage;
    private String mUnit;
    private String mUnitSign = "";
    /**
     * Filled by price pushes and cleared by sendSocket when the scope changes; the detail reply
     * copies them into baseInfo's spec so a fresh reply keeps the live values.
     */
    private String mRatio, mPrice, mQuotePrice;//换算率，单价，计价单价
    /**
     * Set by the current-order item click just before submitCancel; keeping it in a field lets a
     * token-refresh retry cancel the same order.
     */
    private String orderId;//撤单id

    /**
     * Set to true once the agreement page finishes loading; showInviteDialog checks it before
     * setting up and loading the WebView.
     */
    private boolean mIsWebFinish = false;//标记web是否加载完成
    private int mTabPos = 0;



    //点击事件
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Opens the chart screen for the current pair; with no baseInfo yet the intent is
            // built but never started.
            if (v.equals(mIvToK)) {//K线
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                if (baseInfo != null) {
                    intent.putExtra("exchange_id", baseInfo.getExchange_id() + "");
                    intent.putExtra("coinbase_id", baseInfo.getCoinbase_id() + "");
                    intent.putExtra("coinquote_id", baseInfo.getCoinquote_id() + "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("slid", true);
                    startActivity(intent);
                }
            } else if (v.equals(mIvToFill)) {//充币
                // Deposit needs a logged-in user, so anonymous taps go to the login screen.
                if (!AppConstantUtils.isLogin(PolyCoinSuperActivity.this)) {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }

                // The deposit screen receives the quote coin's name, id and picture, not the base
                // coin's.
                AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                if (baseInfo != null) {
                    infoBean.setCoinbase_name(baseInfo.getCoinquote_name());
                    infoBean.setCoinbase_id(baseInfo.getCoinquote_id() + "");
                    infoBean.setPic(baseInfo.getPic());
                    startActivity(new Intent(PolyCoinSuperActivity.this, FillCoinActivity.class).putExtra("infoBean", infoBean));
                }
            } else if (v.equals(mIvToAssets)) {//资产
                // Closes this screen and posts bus events so another screen shows the asset
                // detail. "CC_TO_PC" is also a type that this activity's own
                // FundsTransferFinishEvent handler finishes on.
                if (AppConstantUtils.isLogin(context)) {
                    finish();
                    EventBus.getDefault().post(new FundsTransferFinishEvent("CC_TO_PC"));
                    EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));
                    ConstantInstance.getInstance().setAssetsType("TO_PC");//当前转账类型
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            } else if (v.equals(mIvToSetting)) {//设置
                startActivity(new Intent(PolyCoinSuperActivity.this, UserSettingActivity.class));
            } else if (v.equals(mTvFundsAssets)) {//闪兑资产
                // Hides the no-assets tip and opens the transfer screen with type 5 for the base
                // coin.
                mLlNoAssets.setVisibility(View.GONE);
                if (baseInfo != null) {
                    Intent intent = new Intent(context, FundsTransferActivity.class);
                    AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                    infoBean.setCoinbase_name(baseInfo.getCoinbase_name());
                    infoBean.setCoinbase_id(baseInfo.getCoinbase_id() + "");
                    intent.putExtra("type", 5);
                    intent.putExtra("infoBean", infoBean);
                    startActivity(intent);
                }
            } else if (v.equals(mIvTipColse)) {//闪兑资产关闭
                mLlNoAssets.setVisibility(View.GONE);
            } else if (v.equals(mLlTvYesterdayReleasePro)) {//昨日释放比例
                Intent intent = new Intent(context, CommonWebActivity.class);
                if (baseInfo != null) {
                    intent.putExtra("url", baseInfo.getRelease_rule_url());
                    intent.putExtra("type", "normal");
                    startActivity(intent);
                }
            } else if (v.equals(mLlRule)) {//规则
                Intent intent = new Intent(context, CommonWebActivity.class);
                if (baseInfo != null) {
                    intent.putExtra("url", baseInfo.getRule_url());
                    intent.putExtra("type", "normal");
                    startActivity(intent);
                }
            } else if (v.equals(mTvAll)) {//全部
                // The full order list needs login; the pair ids and names come from baseInfo, not
                // from the launch extras.
                if (!AppConstantUtils.isLogin(PolyCoinSuperActivity.this)) {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                if (baseInfo != null) {
                    Intent intent = new Intent(context, PolyCoinCommListActivity.class);
                    intent.putExtra("coinbase_id", baseInfo.getCoinbase_id());
                    intent.putExtra("coinbase_name", baseInfo.getCoinbase_name());
                    intent.putExtra("coinquote_id", baseInfo.getCoinquote_id());
                    intent.putExtra("coinquote_name", baseInfo.getCoinquote_name());
                    startActivity(intent);
                }
            } else if (v.equals(mBtJoinPoly)) {//提示弹窗无风险去交易按钮
                // 标记风险提示弹窗已确认
                SPUtils.put(PolyCoinSuperActivity.this, Constant.DIALOG_POLY_COIN_WIND + SPUtils.get(PolyCoinSuperActivity.this, "id", ""), "dialog_poly_coin_wind");
                if (!AppConstantUtils.isLogin(PolyCoinSuperActivity.this)) {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                if (mDialogWind != null) {
                    mDialogWind.dismiss();
                }
            } else if (v.equals(mTvNotAgreeBack)) {//提示弹窗不信任
                // Declining the risk dialog closes both the dialog and this screen.
                if (mDialogWind != null) {
                    mDialogWind.dismiss();
                }
                finish();
            } else if (v.equals(mTvTradeRule)) {//提示弹窗交易规则
                Intent intent = new Intent(context, CommonWebActivity.class);
                if (baseInfo != null) {
                    intent.putExtra("url", baseInfo.getRule_url());
                    intent.putExtra("type", "normal");
                    startActivity(intent);
                }
            } else if (v.equals(mTvStudy)) {//提示弹窗交易教程
                if (baseInfo != null) {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("about", baseInfo.getFusion_help_url());
                    intent.putExtra("type", "normal_share");
                    startActivity(intent);
                }
            } else if (v.equals(mTvAgree)) {//提示弹窗用户协议
                Intent intent = new Intent(context, CommonWebActivity.class);
                if (baseInfo != null) {
                    intent.putExtra("url", baseInfo.getAgreement_url());
                    intent.putExtra("type", "normal");
                    startActivity(intent);
                }
            } else if (v.equals(mTvInviteNotAgree)) {//提示弹窗不同意
                // Declining the invite agreement only closes the dialog. No flag is stored, so
                // rightButton shows the dialog again next time.
                if (mDialogInviteAgree != null) {
                    mDialogInviteAgree.dismiss();
                }
            } else if (v.equals(mTvInviteAgree)) {//提示弹窗同意并且继续
                // The agreement flag is saved only when the dialog exists; the invite screen still
                // opens whenever baseInfo is set.
                if (mDialogInviteAgree != null) {
                    mDialogInviteAgree.dismiss();
                    SPUtils.put(PolyCoinSuperActivity.this, Constant.DIALOG_AGREEMENT, "dialog_agreement");
                }
                if (baseInfo != null) {
                    Intent intent = new Intent(PolyCoinSuperActivity.this, InviteRebateActivity.class);
                    intent.putExtra("invite_url", baseInfo.getInvite_url());
                    startActivity(intent);
                }
            } else if (v.equals(mTvAllAddSell)) {
                // Asks for confirmation first. Only the right button dismisses the dialog and
                // sends the batch request.
                CustomDialog ensureAddAllSellDialog = CustomDialog.showNormalDialog(PolyCoinSuperActivity.this, "", getResources().getString(R.string.add_auto_sell_ensure_all), "", "", true, false);
                ensureAddAllSellDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                    @Override
                    public void rightClick() {
                        ensureAddAllSellDialog.dismiss();
                        allAddSell();
                    }
                });
            }
        }
    };

    /**
     * Handles the title bar's right button. Until the agreement flag is stored it shows the
     * invite-agreement dialog, building it if needed; after that it opens the invite screen
     * directly. Nothing happens before baseInfo is known.
     */
    @Override
    protected void rightButton() {
        super.rightButton();
        if (baseInfo != null) {
            if (TextUtils.isEmpty((String) SPUtils.get(PolyCoinSuperActivity.this, Constant.DIALOG_AGREEMENT, ""))) {
                if (mDialogInviteAgree != null) {
                    mDialogInviteAgree.show();
                } else {
                    showInviteDialog(baseInfo.getInvite_agreement_frontend_url(), true);
                }
            } else {
                Intent intent = new Intent(PolyCoinSuperActivity.this, InviteRebateActivity.class);
                intent.putExtra("invite_url", baseInfo.getInvite_url());
                startActivity(intent);
            }
        }
    }

    /**
     * Main-thread handler that posts the delayed hiding of the auto-sell tip.
     */
    Handler handler = new Handler();

    /**
     * Binds views and wires the adapters, tabs and listeners. It then reads four stored guide
     * flags to decide whether a guide dialog or initData runs first.
     */
    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                leftBack();
            }
        });
        mRlAutoTip = findViewById(R.id.rl_auto_tip);
        RelativeLayout top_title = findViewById(R.id.top_title);
        top_title.findViewById(R.id.title_tv).setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Tapping the title shows the auto-sell tip only while the auto-sell icon is
                // visible. The tip hides again after 2000 ms, the same as when the icon itself is
                // tapped.
                if (top_title.findViewById(R.id.iv_auto_sell).getVisibility() == View.VISIBLE) {
                    mRlAutoTip.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRlAutoTip.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
        });
        top_title.findViewById(R.id.iv_auto_sell).setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                mRlAutoTip.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRlAutoTip.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
        mTvTodayFull = findViewById(R.id.tv_today_full);
        mTvTransPair = findViewById(R.id.tv_trans_pair);
        mIvToK = findViewById(R.id.iv_to_k);
        mIvToFill = findViewById(R.id.iv_to_fill);
        mIvToAssets = findViewById(R.id.iv_to_assets);
        mIvToSetting = findViewById(R.id.iv_to_setting);
        mLlNoAssets = findViewById(R.id.ll_no_assets);
        mTvFundsAssets = findViewById(R.id.tv_funds_assets);
        mIvTipColse = findViewById(R.id.iv_tip_close);
        TextViewUtil.addLine(mTvFundsAssets);
        mLlTvYesterdayReleasePro = findViewById(R.id.ll_yesterday_release_pro);
        mTvYesterdayReleasePro = findViewById(R.id.tv_yesterday_release_pro);
        mTvYesterdayRelease = findViewById(R.id.tv_yesterday_release);
        mLlRule = findViewById(R.id.ll_rule);
        setCustomTitle(getResources().getString(R.string.poly_coin_trade),"");
        common_tablayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        // English labels get a smaller tab text size; any other stored language keeps the default.
        if ("en".equals(SPUtils.get(context, "language", "zh"))) {
            common_tablayout.setTextsize(12);
        }
        mRlAllReceive = findViewById(R.id.rl_all_receive);
        mTvAll = findViewById(R.id.tv_all);
        mTvReceiveAward = findViewById(R.id.tv_receive_award);
        // Tab order is fixed: 0 recent trades, 1 current orders, 2 limit orders. setRvPosVisiblity
        // and the batch-order reply use these same indexes.
        title = new String[]{context.getResources().getString(R.string.trade_recent_transaction), context.getResources().getString(R.string.current_order), getResources().getString(R.string.poly_coin_limt_price_limt_time)};
        initCommonTablayout();
        mLlRecent = findViewById(R.id.ll_recent);
        mRvRecent = findViewById(R.id.rv_recent);
        mRvCurrent = findViewById(R.id.rv_current);
        mLlLimit = findViewById(R.id.ll_limit);
        mRlLimit = findViewById(R.id.rl_limit);
        mTvAllAddSell = findViewById(R.id.tv_add_sell);
        mRvLimit = findViewById(R.id.rv_limit);
        mRecentlist = new ArrayList<>();
        mRecentAdapter = new RecentTransactionAdapter(mRecentlist, context);
        mRlRecent = findViewById(R.id.rl_recent);
        // All three lists turn off nested scrolling and use a layout manager that refuses vertical
        // scrolling, leaving scrolling to the enclosing layout.
        mRvRecent.setNestedScrollingEnabled(false);
        mRvRecent.setHasFixedSize(true);
        mRvRecent.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvRecent.setLayoutManager(layoutManager);
        mRvRecent.setAdapter(mRecentAdapter);
        mRvCurrent.setNestedScrollingEnabled(false);
        mRvCurrent.setHasFixedSize(true);
        mRvCurrent.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvCurrent.setLayoutManager(layoutManager1);
        mCurrentList = new ArrayList<>();
        mCurrentAdapter = new PolyCoinTradeOrderAdapter(mCurrentList, context);
        mRvCurrent.setAdapter(mCurrentAdapter);
        mCurrentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds and null check protect against a click that arrives after a reply has
                // shrunk the list; the child-view click cancels that order.
                if (mCurrentList != null && mCurrentList.size() > position && mCurrentList.get(position) != null) {
                    orderId = mCurrentList.get(position).getId() + "";
                    submitCancel();
                }
            }
        });
        mLimitList = new ArrayList<>();
        mLimitAdapter = new PolyCoinTradeOrderAdapter(mLimitList, context);
        // A tap on a limit order opens its detail screen and names this activity as the source.
        mLimitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CommissionDetailActivity.class);
                intent.putExtra("TradeOrderModle", mLimitList.get(position));
                intent.putExtra("from", "PolyCoinSuperActivity");
                startActivity(intent);
            }
        });
        mRvLimit.setNestedScrollingEnabled(false);
        mRvLimit.setHasFixedSize(true);
        mRvLimit.setFocusableInTouchMode(false);
        mRvLimit.setAdapter(mLimitAdapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvLimit.setLayoutManager(layoutManager2);
        depthView = findViewById(R.id.depth_view);
        tradeView = (TradeViewSuper2) findViewById(R.id.trade_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ids = new ArrayList<>();
        mTvFundsAssets.setOnClickListener(fastListener);
        mIvTipColse.setOnClickListener(fastListener);
        mLlTvYesterdayReleasePro.setOnClickListener(fastListener);
        mLlRule.setOnClickListener(fastListener);
        mIvToK.setOnClickListener(fastListener);
        mIvToFill.setOnClickListener(fastListener);
        mIvToAssets.setOnClickListener(fastListener);
        mIvToSetting.setOnClickListener(fastListener);
        mTvAll.setOnClickListener(fastListener);
        mTvReceiveAward.setOnClickListener(fastListener);
        mTvAllAddSell.setOnClickListener(fastListener);
        // Only pull-to-refresh is active; load-more stays disabled.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the details without the loading dialog. onSuccess or onError
                // then ends the refresh animation.
                getBaseInfo(false);
            }
        });
        // Each flag is written when its dialog is shown, so the first empty flag marks the step to
        // resume. For example, with STEP_ONE and STEP_TWO set and STEP_THREE empty,
        // showstepFourDialog runs. Only when all four flags are set does initData run here;
        // otherwise it waits for the last dialog's dismissal.
        if (TextUtils.isEmpty((String) SPUtils.get(PolyCoinSuperActivity.this, Constant.DIALOG_POLY_COIN_STEP_ONE, ""))) {
            showStepTwoDialog();
        } else if (!TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_ONE, "")) && TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_TWO, ""))) {
            showStepThreeDialog();
        } else if (!TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_ONE, "")) && !TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_TWO, "")) && TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_THREE, ""))) {
            showstepFourDialog();
        } else if (!TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_ONE, "")) && !TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_TWO, "")) && !TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_THREE, "")) && TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_STEP_FOUR, ""))) {
            showStepFiveDialog();
        } else {
            initData();
        }
    }

    /**
     * Span over the agreement link text that opens the invite-agreement page. updateDrawState is
     * empty, so the span adds no styling of its own.
     */
    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, CommonWebActivity.class);
            if (baseInfo != null) {
                intent.putExtra("url", baseInfo.getInvite_agreement_url());
                intent.putExtra("type", "normal");
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    /**
     * Overrides the drawing step to set only the link colour; super is not called, so no underline
     * is drawn.
     */
    UnderlineSpan underlineSpan = new UnderlineSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.linkColor));
        }

    };

    /**
     * Deep-link query parameters take priority, and intent extras fill the ids only when the link
     * gave no base id. The cached baseInfo lets sockets subscribe before any reply arrives; with
     * an empty cache, sendSocket returns early and the detail reply subscribes later.
     */
    private void initData() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // 完整的url信息
                mCoinbase_id = uri.getQueryParameter("coinbase_id");
                mCoinquote_id = uri.getQueryParameter("coinquote_id");
            }
        }
        // Sets the click debounce for every view that shares fastListener.
        fastListener.setDELAY_TIME(800);
        // Must run before the detail reply arrives, because that reply uses mUnitSign when
        // formatting yesterday's release.
        getUnit();
        if (getIntent() != null) {
            if (TextUtils.isEmpty(mCoinbase_id)) {
                mCoinbase_id = getIntent().getStringExtra("coinbase_id");
                mCoinquote_id = getIntent().getStringExtra("coinquote_id");
            }
        }
        baseInfo = CacheUtil.getSuperCoinTradeBaseInfo(PolyCoinSuperActivity.this);
        sendSocket(false);
        getBaseInfo(true);
    }

    /**
     * 币币交易对详情
     */
    protected void getBaseInfo(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("coinbase_id", mCoinbase_id);
        httpParams.put("coinquote_id", mCoinquote_id);
        httpRequest(this, "superex/fusion-exchange/symbol-detail", "get", httpParams, SUPEREX_FUSION_EXCHANGE_SYMBOL_DETAIL, false);
    }

    private void getAssetsSpotBalance() {
        // Skipped entirely when logged out. Without baseInfo the request carries only the token
        // and no pair ids.
        if (AppConstantUtils.isLogin(this)) {
            HttpParams httpParams = new HttpParams();
            if (baseInfo != null) {
                httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
                httpParams.put("coinbase_id", baseInfo.getCoinbase_id() + "");
                httpParams.put("coinquote_id", baseInfo.getCoinquote_id() + "");
            }
            httpRequest(this, "superex/fusion-exchange/spot-balance", "get", httpParams, SUPEREX_FUSION_ASSETS_SPOT_BALANCE, false);
        }
    }

    /*
     * 获取当前委托
     * */
    protected void getCurrentOrder() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpParams.put("action", 1);
        if (baseInfo != null) {
            httpParams.put("coinbase_id", baseInfo.getCoinbase_id());
            httpParams.put("coinquote_id", baseInfo.getCoinquote_id());
        }
        httpRequest(context, "superex/fusion-exchange/order-list", "get", httpParams, SUPER_FUSDION_EXCHANGE_ORDER_LIST, false);
        if (baseInfo != null) {
            mCurrentAdapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        }
    }

    /**
     * 限价委托
     */
    protected void getLimitOrder() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpParams.put("action", 3);
        httpParams.put("coinbase_id", mCoinbase_id);
        httpParams.put("coinquote_id", mCoinquote_id);
        httpParams.put("side", "1");
        httpRequest(context, "superex/fusion-exchange/order-list", "get", httpParams, SUPER_FUSDION_EXCHANGE_LIMIT_ORDER_LIST, false);
        if (baseInfo != null) {
            mLimitAdapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        }
    }

    /**
     * 追加自动卖出作用于当前所有限价订单
     */
    private void allAddSell() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpRequest(this, "superex/fusion-exchange/batch-place-tp-order", "post", httpParams, SUPEREX_FUSION_EXCHANGE_BATCH_PLACE_ORDER, true);
    }


    /**
     * 闪兑-下单-撤销单个订单
     */
    protected void submitCancel() {
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpParams.put("order_id", orderId);
        httpRequest(context, "superex/fusion-exchange/cancel-order", "post", httpParams, SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER, false);

    }


    /**
     * All request replies come here by tag. The whole switch sits in one try block, so a parse or
     * null error is logged and the rest of that branch is skipped.
     */
    @Override
    public void onSuccess(BaseResponse<Object> response, int tag) {
        super.onSuccess(response, tag);
        try {
            switch (tag) {
                case SUPEREX_FUSION_EXCHANGE_SYMBOL_DETAIL://闪兑-币币交易对详情
                    // Stops the pull indicator on every detail reply, whether or not it succeeded.
                    refreshLayout.finishRefresh(true);
                    if (200 == response.status) {
                        // Serialises the generic reply data back to JSON and parses it again to
                        // get a typed TradeBaseInfo.
                        baseInfo = (TradeBaseInfo) GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<TradeBaseInfo>() {
                        }.getType());
                        if (baseInfo != null) {
                            // The auto-sell icon appears only when logged in, with a non-empty
                            // invite URL and auto_trade_superex equal to "2". In both invite cases
                            // the agreement dialog is only built here, not shown.
                            if (AppConstantUtils.isLogin(this) && !TextUtils.isEmpty(baseInfo.getInvite_url()) && "2".equals(baseInfo.getAuto_trade_superex())) {
                                setCustomTitle(getResources().getString(R.string.poly_coin_trade), getResources().getString(R.string.invite_rebate_rebate),R.mipmap.auto_sell);
                                showInviteDialog(baseInfo.getInvite_agreement_frontend_url(), false);
                            } else if (AppConstantUtils.isLogin(this) && !TextUtils.isEmpty(baseInfo.getInvite_url())) {
                                setCustomTitle(getResources().getString(R.string.poly_coin_trade), getResources().getString(R.string.invite_rebate_rebate));
                                showInviteDialog(baseInfo.getInvite_agreement_frontend_url(), false);
                            } else {
                                setCustomTitle(getResources().getString(R.string.poly_coin_trade),"");
                            }
                            ConstantInstance.getInstance().setFusion_auto_sell_desc(baseInfo.getFusion_auto_sell_desc());
                            TradeBaseInfo.FusionMaintenanceBean baseInfo1 = baseInfo.getFusion_maintenance();
                            if (baseInfo1 != null) {
                                // A maintenance flag of "1" shows the stop dialog and returns at
                                // once, skipping sockets, balance, order lists and view updates.
                                if ("1".equals(baseInfo1.getDisable())) {//维护中
                                    showPolyDieDialog();
                                    return;
                                }
                            }
                            // Joins amount, sign and converted value; for example amount "10", a
                            // sign S and view "5.00" give "10≈S5.00".
                            mTvYesterdayRelease.setText(baseInfo.getPre_day_amount() + "≈" + mUnitSign + baseInfo.getPre_day_amount_view());
                            mTvYesterdayReleasePro.setText(baseInfo.getUnlock_ratio());
                            if (!TextUtils.isEmpty(baseInfo.getCoinbase_name()) && !TextUtils.isEmpty(baseInfo.getCoinquote_name())) {
                                mTvTransPair.setText(baseInfo.getCoinbase_name() + "/" + baseInfo.getCoinquote_name());
                            }
                            // Copies the latest pushed ratio and quote price into the new spec, so
                            // a fresh reply does not drop live prices. They are empty if no price
                            // push has arrived since sendSocket cleared them.
                            if (baseInfo.getSpec() == null) {
                                TradeBaseInfo.SpecBean spec = new TradeBaseInfo.SpecBean();
                                spec.setRatio_view(mRatio);
                                spec.setCoinbase_price_view(mRatio);
                                spec.setCoinquote_price_view(mQuotePrice);
                                baseInfo.setSpec(spec);
                            } else {
                                baseInfo.getSpec().setRatio_view(mRatio);
                                baseInfo.getSpec().setCoinbase_price_view(mRatio);
                                baseInfo.getSpec().setCoinquote_price_view(mQuotePrice);
                            }
                            // Cached so the next launch can subscribe before its own detail reply
                            // arrives.
                            CacheUtil.putSuperCoinTradeBaseInfo(PolyCoinSuperActivity.this, baseInfo);
                        }
                        // Resubscribes only when the pair's scope differs from mScope or the
                        // connection has failed or closed.
                        sendSocket(false);
                        tradeView.setBaseData(baseInfo, null);
                        // When logged in, the loading dialog stays up until the balance request
                        // finishes in onAfter; when logged out it closes here.
                        if (AppConstantUtils.isLogin(this)) {
                            getAssetsSpotBalance();
                        } else {
                            dismissLoading();
                        }
                        // The risk dialog shows when the server forces it with "1" or when this
                        // user has not confirmed it yet; showPolyCoinWindDialog builds it only
                        // once.
                        if ("1".equals(baseInfo.getFusion_dialog_display())) {
                            showPolyCoinWindDialog();
                        } else if (TextUtils.isEmpty((String) SPUtils.get(this, Constant.DIALOG_POLY_COIN_WIND + SPUtils.get(this, "id", ""), ""))) {
                            showPolyCoinWindDialog();
                        }
                        getCurrentOrder();
                        getLimitOrder();

                        // When logged out, these placeholders replace the values set above.
                        if (!AppConstantUtils.isLogin(this)) {
                            tradeView.setBalance("--", "--");
                            mTvYesterdayRelease.setText("--");
                            mTvYesterdayReleasePro.setText("--");
                        }
                        tradeView.setTriggerState(false, false);
                        depthView.setBaseInfo(baseInfo);
                    } else {
                        // Code 20106 sends the user to log in; code 20107 shows the identity
                        // dialog.
                        if (20106 == response.code) {  //用户token失效
                            dismissLoading();
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        } else if (20107 == response.code) { //身份认证权限不足
                            dismissLoading();
                            // The listener is attached again on each 20107 reply. The right button
                            // opens the upload screen with request code 0, which onActivityResult
                            // turns into a reload; the left button closes this screen.
                            if (mIdentityDialog == null) {
                                mIdentityDialog = CustomDialog.showNormalDialog(PolyCoinSuperActivity.this, "", getResources().getString(R.string.what_app_not_trust), "", getResources().getString(R.string.what_app_go_to_trust), false, false);
                            }
                            if (!mIdentityDialog.isShowing()) {
                                mIdentityDialog.show();
                            }
                            mIdentityDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                                @Override
                                public void rightClick() {
                                    Intent intent = new Intent(context, UploadIdentityInformationActivity.class);
                                    startActivityForResult(intent, 0);
                                }

                                @Override
                                protected void leftClick() {
                                    super.leftClick();
                                    finish();
                                }
                            });
                        }
                    }
                    break;
                case SUPEREX_FUSION_ASSETS_SPOT_BALANCE://资产-现货余额
                    if (200 == response.status) {
                        AssetsSpotBalance spotBalance = (AssetsSpotBalance) GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<AssetsSpotBalance>() {
                        }.getType());
                        if (spotBalance != null) {
                            tradeView.setBalance(spotBalance.getCoinbase_amount(), spotBalance.getCoinquote_amount());
                            // The no-assets tip shows when the quote amount is zero or less; for
                            // example "0.00" shows it and "0.5" hides it. A value that is not a
                            // number throws and is caught below.
                            if (Double.parseDouble(spotBalance.getCoinquote_amount()) > 0) {
                                mLlNoAssets.setVisibility(View.GONE);
                            } else {
                                mLlNoAssets.setVisibility(View.VISIBLE);
                            }
                            // A full flag of "1" shows the today-full label; any other value hides
                            // it.
                            if ("1".equals(spotBalance.getFusion_currency_is_full())) {
                                mTvTodayFull.setVisibility(View.VISIBLE);
                            } else {
                                mTvTodayFull.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Code 60002 fetches a new token and registers a retry that sends the same
                        // balance request again once the token arrives.
                        if (60002 == response.code) {  //重新获取token
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getAssetsSpotBalance();
                                }
                            });
                        } else if (20106 == response.code) {  //用户token失效
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        }
                    }
                    break;
                case SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER://闪兑-下单-撤销单个订单
                    // A 20106 failure returns before the toast. Other failures and a success both
                    // toast the server message, and success also posts an event that refreshes the
                    // balance and reloads current orders.
                    if (response.status != 200) {
                        if (20106 == response.code) {  //用户token失效
                            startActivity(new Intent(context, LoginRegistActivity.class));
                            return;
                        } else if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    submitCancel();
                                }
                            });
                        }
                    } else {
                        EventBus.getDefault().post(new MessageEvent("poly_coin_cancle_order_super_success"));
                        getCurrentOrder();
                    }
                    showToast(response.message);
                    break;
                case SUPER_FUSDION_EXCHANGE_ORDER_LIST://当前委托
                    if (response.status != 200) {
                        if (20106 == response.code) {  //用户token失效
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        } else if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getCurrentOrder();
                                }
                            });
                        }
                        return;
                    }
                    // Converts the data and replaces the list contents; an empty list clears the
                    // panel.
                    List<TradeOrderModle> list = (List<TradeOrderModle>) GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<List<TradeOrderModle>>() {
                    }.getType());
                    mCurrentList.clear();
                    mCurrentList.addAll(list);
                    if (isCanNotify) {
                        mCurrentAdapter.notifyDataSetChanged();
                    }
                    break;
                case SUPER_FUSDION_EXCHANGE_LIMIT_ORDER_LIST://限价列表
                    if (response.status != 200) {
                        if (20106 == response.code) {  //用户token失效
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        } else if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getLimitOrder();
                                }
                            });
                        }
                        return;
                    }
                    List<TradeOrderModle> limitList = (List<TradeOrderModle>) GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<List<TradeOrderModle>>() {
                    }.getType());
                    mLimitList.clear();
                    mLimitList.addAll(limitList);
                    // The limit-order header shows only when at least one limit order exists.
                    if (mLimitList.size() > 0) {
                        mRlLimit.setVisibility(View.VISIBLE);
                    } else {
                        mRlLimit.setVisibility(View.GONE);
                    }
                    if (isCanNotify) {
                        mLimitAdapter.notifyDataSetChanged();
                    }
                    break;
                case SUPEREX_FUSION_EXCHANGE_BATCH_PLACE_ORDER:
                    // On success the balance and limit list reload and the current-order tab is
                    // selected, which also reloads current orders.
                    if (200 == response.status) {
                        getAssetsSpotBalance();
                        getLimitOrder();
                        setRvPosVisiblity(1);
                    } else {
                        if (response.code == 20106) {
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        } else if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    allAddSell();
                                }
                            });
                        } else {
                            // Other failures toast the server message only when it is not empty.
                            if (!TextUtils.isEmpty(response.message)) {
                                showToast(response.message);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * Runs after the balance request whatever its outcome, closing the loading dialog that
     * getBaseInfo opened for logged-in users.
     */
    @Override
    public void onAfter(BaseResponse<Object> response, Exception e, int requestTag) {
        super.onAfter(response, e, requestTag);
        switch (requestTag) {
            case SUPEREX_FUSION_ASSETS_SPOT_BALANCE://资产-现货余额
                dismissLoading();
                break;

            default:
                break;
        }
    }

    /**
     * Any request error closes the loading dialog; only the detail request also ends the refresh
     * animation, as a failure.
     */
    @Override
    public void onError(Exception error, int tag) {
        super.onError(error, tag);
        dismissLoading();
        switch (tag) {
            case SUPEREX_FUSION_EXCHANGE_SYMBOL_DETAIL://闪兑-币币交易对详情
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    /**
     * An order-change event reloads both order lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshCommListEvent event) {
        if ("superex_fusion_order_change".equals(event.getType())) {
            getCurrentOrder();
            getLimitOrder();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Login and logout reset the screen the same way: clear depth data, empty mScope so the
        // same pair is subscribed again, reset the market mode, then reload the details with the
        // loading dialog.
        if ("login_success".equals(event.getMessage())) {//登录成功
            if (depthView != null) {
                depthView.clearData();
            }
            mScope = "";
            if (tradeView != null) {
                tradeView.setMarketMode(0);
            }
            getBaseInfo(true);
        } else if ("login_out".equals(event.getMessage())) {//退出成功
            if (depthView != null) {
                depthView.clearData();
            }
            mScope = "";
            if (tradeView != null) {
                tradeView.setMarketMode(0);
            }
            getBaseInfo(true);
        } else if ("poly_coin_mining_trading_reward".equals(event.getMessage())) {//挖矿奖励
            getAssetsSpotBalance();
        } else if ("poly_coin_cancle_order_super_success".equals(event.getMessage())) {//撤单后
            getAssetsSpotBalance();
        } else if ("poly_coin_submit_order_super_success".equals(event.getMessage())) {//下单后
            getAssetsSpotBalance();
            setRvPosVisiblity(1);
            getLimitOrder();
        } else if ("socket_connect_sucess".equals(event.getMessage())) {
            sendSocket(true);
            EventBus.getDefault().post(new MessageEvent("poly_send_socket_PolyCoinSuperActivity"));
        } else if ("creat_gesture_super_success".equals(event.getMessage())) {
            // A successful gesture setup or gesture login records that a check has passed; a
            // failed confirmation signs the user out.
            ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(true);
        } else if ("gesture_login_super_success".equals(event.getMessage())) {
            ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(true);
        } else if ("gesture_comfir_super_fail".equals(event.getMessage())) {
            signOut();
        }
    }

    /**
     * 用户登出
     */
    private void signOut() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status != 200) {
                        return;
                    }
                    showToast(getResources().getString(R.string.sign_out));
                    AppConstantUtils.removeUserInfo(PolyCoinSuperActivity.this);
                    EventBus.getDefault().post(new MessageEvent("login_out"));
                    startActivity(new Intent(PolyCoinSuperActivity.this, LoginRegistActivity.class));
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().signOut(PolyCoinSuperActivity.this, null, callback);
    }


    /**
     * A transfer finishing with either type closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        if ("CC_TO_PC".equals(event.getType()) || "finish_create_new".equals(event.getType())) {
            finish();
        }
    }

    /**
     * Uses the same title rules as the detail reply, but takes the auto-sell state from the event
     * instead of baseInfo. Ignored until baseInfo exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AutoSellChangeEvent event) {
        if (event == null || baseInfo == null) {
            return;
        }
        if (AppConstantUtils.isLogin(this) && !TextUtils.isEmpty(baseInfo.getInvite_url()) && event.isOpenAutoSell()) {
            setCustomTitle(getResources().getString(R.string.poly_coin_trade), getResources().getString(R.string.invite_rebate_rebate),R.mipmap.auto_sell);
            showInviteDialog(baseInfo.getInvite_agreement_frontend_url(), false);
        } else if (AppConstantUtils.isLogin(this) && !TextUtils.isEmpty(baseInfo.getInvite_url())) {
            setCustomTitle(getResources().getString(R.string.poly_coin_trade), getResources().getString(R.string.invite_rebate_rebate));
            showInviteDialog(baseInfo.getInvite_agreement_frontend_url(), false);
        } else{
            setCustomTitle(getResources().getString(R.string.poly_coin_trade),"");
        }
    }

    /**
     * Returns early when already subscribed to the same scope on a connection that is neither
     * failed nor closed. Otherwise it unsubscribes the old scope, but only when not reconnecting,
     * and subscribes all three channels. For example, with mScope "1:2:3", a live connection and
     * the same pair, it returns; after a reconnect it subscribes again without unsubscribing.
     */
    private void sendSocket(boolean isReconnect) {
        if (baseInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mScope) && WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_FAIL && WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_CLOSE && !isReconnect) {
            if (mScope.equals(getStrId())) {
                return;
            }
            // 交易对已变，先取消旧的订阅
            onSubSocket();
        }
        // Clears the old pair's prices so they cannot be written into the new pair's spec before
        // its first push.
        mRatio = "";
        mPrice = "";
        mQuotePrice = "";
        // The recent-trades panel stays hidden until the first trade push arrives for the new
        // scope.
        mRlRecent.setVisibility(View.GONE);
        ids.clear();
        mScope = getStrId();
        ids.add(mScope);
        // Depth and trade detail pass the scope as the request id; the price channel takes the ids
        // list instead.
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.sub(), mScope, wsCallbackPolySuper);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.sub(), "", wsCallbackPrice, ids);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.sub(), mScope, wsCallbackTradeDetail);
    }

    /**
     * coinbase_id : coinquote_id : exchange_id
     */
    private String getStrId() {
        return baseInfo.getCoinbase_id() + ":" + baseInfo.getCoinquote_id() + ":" + baseInfo.getExchange_id();
    }


    /**
     * 取消订阅
     */
    public void onSubSocket() {
        if (baseInfo == null) {
            return;
        }
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.unSub(), mScope, wsCallbackPolySuper);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.unSub(), "", wsCallbackPrice, ids);
        ids.clear();
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.unSub(), mScope, wsCallbackTradeDetail);
    }


    /**
     * 交易盘口
     */
    private WsSocketCallBack wsCallbackPolySuper = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String id, final String data) {
            if (id.equals(getStrId()) && channel.equals("market.depth.step5")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DepthStep5Modle depthStep5Modle = GsonConvertUtil.fromJson(data, DepthStep5Modle.class);
                            depthView.setListData(depthStep5Modle);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            L.e("PolyCoinSuperActivity", "wsCallbackPolySuper_ex:" + ex.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onSocketFail(String channel, String id, String data) {

        }
    };

    private SocketJsonCallback<SocketResponse<DepthStep5Modle>> callbackPolySuper = new SocketJsonCallback<SocketResponse<DepthStep5Modle>>() {

        @Override
        protected void onSuccess(final SocketResponse<DepthStep5Modle> modle) {
            if (getStrId().equals(modle.scope) && modle.ch.equals("market.depth.step5")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        depthView.setListData(modle.data);
                    }
                });
            }
        }
    };


    /**
     * Price pushes update the depth view and the stored ratio, price and quote price, then rewrite
     * baseInfo's spec and refresh the trade view. Empty payloads are ignored.
     */
    private WsSocketCallBack wsCallbackPrice = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String id, final String data) {
            if (!TextUtils.isEmpty(data)) {
                if (id.equals(getStrId()) && "market.price.spec.set".contains(channel)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        try {
                            TradePriceModel priceModel = GsonConvertUtil.fromJson(data, TradePriceModel.class);
                            // A push without a price changes nothing at all.
                            if (priceModel.getPrice() != null) {
                                depthView.setPriceModel(priceModel);
                                mRatio = priceModel.getRatio();
                                mPrice = priceModel.getPrice();
                                mQuotePrice = priceModel.getQuote_price();
                                if (baseInfo.getSpec()==null) {
                                    TradeBaseInfo.SpecBean spec = new TradeBaseInfo.SpecBean();
                                    spec.setRatio_view(mRatio);
                                    spec.setCoinbase_price_view(mRatio);
                                    // When the ratio is positive, the quote price is recomputed as
                                    // price divided by ratio with scale argument 2, replacing the
                                    // pushed quote_price; for example price 100 and ratio 4 give
                                    // 25. A zero or negative ratio keeps the pushed value.
                                    if (!TextUtils.isEmpty(mPrice)&&!TextUtils.isEmpty(mRatio)&&Double.parseDouble(mRatio)>0) {
                                        spec.setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                        mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                    }
                                    baseInfo.setSpec(spec);
                                } else {
                                    baseInfo.getSpec().setRatio_view(mRatio);
                                    baseInfo.getSpec().setCoinbase_price_view(mRatio);
                                    if (!TextUtils.isEmpty(mPrice)&&!TextUtils.isEmpty(mRatio)&&Double.parseDouble(mRatio)>0) {
                                        baseInfo.getSpec().setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                        mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                    }
                                }
                                tradeView.setBaseData(baseInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e("PolyCoinSuperActivity", "wsCallbackPrice_ex:" + e.getMessage());
                        }
                        }
                    });
                }
            }
        }

        @Override
        public void onSocketFail(String channel, String id, String data) {

        }
    };

    private SocketJsonCallback<SocketResponse<TradePriceModel>> callbackprice = new SocketJsonCallback<SocketResponse<TradePriceModel>>() {

        @Override
        protected void onSuccess(final SocketResponse<TradePriceModel> modle) {
            if (modle.data != null && modle.data.getPrice() != null) {
                if (getStrId().equals(modle.scope) && "market.price.spec.set".contains(modle.ch)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            depthView.setPriceModel(modle.data);
                            mRatio = modle.data.getRatio();
                            mPrice = modle.data.getPrice();
                            mQuotePrice = modle.data.getQuote_price();
                            if (baseInfo.getSpec()==null) {
                                TradeBaseInfo.SpecBean spec = new TradeBaseInfo.SpecBean();
                                spec.setRatio_view(mRatio);
                                spec.setCoinbase_price_view(mRatio);
                                if (!TextUtils.isEmpty(mPrice)&&!TextUtils.isEmpty(mRatio)&&Double.parseDouble(mRatio)>0) {
                                    spec.setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                    mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                }
                                baseInfo.setSpec(spec);
                            } else {
                                baseInfo.getSpec().setRatio_view(mRatio);
                                baseInfo.getSpec().setCoinbase_price_view(mRatio);
                                if (!TextUtils.isEmpty(mPrice)&&!TextUtils.isEmpty(mRatio)&&Double.parseDouble(mRatio)>0) {
                                    baseInfo.getSpec().setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                    mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                }
                            }
                            tradeView.setBaseData(baseInfo);
                        }
                    });
                }
            }
        }
    };

    /**
     * 最新成交
     */
    private WsSocketCallBack wsCallbackTradeDetail = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String id, final String data) {
            if (getStrId().equals(id) && channel.equals("market.trade.detail")) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PloyRecentTransModle recentTransModle = GsonConvertUtil.fromJson(data, PloyRecentTransModle.class);
                            List<PloyRecentTransModle.DataBean> dataBeans = recentTransModle.getData();
                            if (dataBeans != null) {
                                if (dataBeans.size() == 1) {
                                    mRecentlist.add(0, dataBeans.get(0));
                                } else {
                                    for (int i = dataBeans.size() - 1; i >= 0; i--) {
                                        mRecentlist.add(0, dataBeans.get(i));
                                    }
                                }
                                while (mRecentlist.size() > 20) {
                                    mRecentlist.remove(mRecentlist.size() - 1);
                                }
                            }
                            // If the top trade has no price, the list is cleared and the panel
                            // hidden. Otherwise the newest price and side are posted for other
                            // views.
                            if (mRecentlist.size() == 0 || TextUtils.isEmpty(mRecentlist.get(0).getPrice())) {
                                mRecentlist.clear();
                                mRlRecent.setVisibility(View.GONE);
                            } else {
                                mRlRecent.setVisibility(View.VISIBLE);
                                EventBus.getDefault().post(new LastCurrentPriceCoinEvent(mRecentlist.get(0).getPrice(), mRecentlist.get(0).getSide()));
                            }

                            if (isCanNotify) {
                                mRecentAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            L.e("PolyCoinSuerActivity", "wsCallbackTradeDetail_ex:" + ex.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onSocketFail(String channel, String id, String data) {

        }
    };

    private SocketJsonCallback<SocketResponse<PloyRecentTransModle>> callbackTradeDetail = new SocketJsonCallback<SocketResponse<PloyRecentTransModle>>() {

        @Override
        protected void onSuccess(final SocketResponse<PloyRecentTransModle> modle) {
            if (getStrId().equals(modle.scope)) {
                if (modle.ch.equals("market.trade.detail")) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<PloyRecentTransModle.DataBean> dataBeans = modle.data.getData();
                                if (dataBeans != null) {
                                    if (dataBeans.size() == 1) {
                                        mRecentlist.add(0, dataBeans.get(0));
                                    } else {
                                        for (int i = dataBeans.size() - 1; i >= 0; i--) {
                                            mRecentlist.add(0, dataBeans.get(i));
                                        }
                                    }
                                    while (mRecentlist.size() > 20) {
                                        mRecentlist.remove(mRecentlist.size() - 1);
                                    }
                                }

                                if (mRecentlist.size() == 0 || TextUtils.isEmpty(mRecentlist.get(0).getPrice())) {
                                    mRecentlist.clear();
                                    mRlRecent.setVisibility(View.GONE);
                                } else {
                                    mRlRecent.setVisibility(View.VISIBLE);
                                    //发送最新成交价格
                                    EventBus.getDefault().post(new LastCurrentPriceCoinEvent(mRecentlist.get(0).getPrice(), mRecentlist.get(0).getSide()));
                                }

                                if (isCanNotify) {
                                    mRecentAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception ex) {
                                L.e(ex.toString() + "RecentTransactionSuperFragment");
                            }

                        }
                    });
                }
            }
        }
    };


    /**
     * Unregisters the trade and depth views from the bus, cancels any fingerprint check in
     * progress and unsubscribes the sockets, so pushes stop reaching views that are being torn
     * down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tradeView != null) {
            EventBus.getDefault().unregister(tradeView);
            if (tradeView.mFingerprintIdentify != null) {
                tradeView.mFingerprintIdentify.cancelIdentify();
            }
        }
        if (depthView != null) {
            EventBus.getDefault().unregister(depthView);
        }
        onSubSocket();
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Styles the tab strip with a zero-width indicator and builds one tab per title. A tab tap
     * goes through setRvPosVisiblity.
     */
    private void initCommonTablayout() {
        common_tablayout.setIndicatorColor(getResources().getColor(R.color.textColor2));
        common_tablayout.setTextSelectColor(getResources().getColor(R.color.textColor1));
        common_tablayout.setTextUnselectColor(getResources().getColor(R.color.textColor2));
        common_tablayout.setIndicatorWidth(0);
        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(title[i], 0, 0));
        }
        common_tablayout.setTabData(mTabEntities);
        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setRvPosVisiblity(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Shows one of the three panels and keeps the tab strip in step when called from code. Tabs 1
     * and 2 reload their orders on every call, while tab 0 is fed by the socket.
     */
    private void setRvPosVisiblity(int position) {
        mTabPos = position;
        common_tablayout.setCurrentTab(position);
        mLlRecent.setVisibility(0 == position ? View.VISIBLE : View.GONE);
        mRvCurrent.setVisibility(1 == position ? View.VISIBLE : View.GONE);
        mLlLimit.setVisibility(2 == position ? View.VISIBLE : View.GONE);
        if (1 == position) {
            getCurrentOrder();
        } else if (2 == position) {
            getLimitOrder();
        }
    }

    /**
     * Built only once, and only when the help URL is not empty. The dialog cannot be cancelled,
     * but any key-down event such as back dismisses it and closes the screen; returning false lets
     * the event go on.
     */
    private void showPolyCoinWindDialog() {
        if (baseInfo != null) {
            if (baseInfo.getFusion_help_url() != null) {
                if (!TextUtils.isEmpty(baseInfo.getFusion_help_url().getUrl())) {
                    if (mDialogWind == null) {
                        View view = View.inflate(PolyCoinSuperActivity.this, R.layout.dialog_poly_coin_wind, null);
                        mTvAgree = view.findViewById(R.id.tv_agree);
                        mBtJoinPoly = view.findViewById(R.id.bt_join_poly);
                        mTvNotAgreeBack = view.findViewById(R.id.tv_not_agree_back);
                        mTvTradeRule = view.findViewById(R.id.tv_trade_rule);
                        TextViewUtil.addLine(mTvAgree);
                        TextViewUtil.addLine(mTvTradeRule);
                        mTvStudy = view.findViewById(R.id.tv_study);
                        mTvAgree.setOnClickListener(fastListener);
                        mBtJoinPoly.setOnClickListener(fastListener);
                        mTvNotAgreeBack.setOnClickListener(fastListener);
                        mTvTradeRule.setOnClickListener(fastListener);
                        mTvStudy.setOnClickListener(fastListener);
                        mDialogWind = CustomDialog.showDialog(PolyCoinSuperActivity.this, view, false);
                        mDialogWind.setCancelable(false);
                        mDialogWind.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    mDialogWind.dismiss();
                                    finish();
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 获取当前法币单位
     */
    private void getUnit() {
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
    }

    /**
     * Builds the agreement dialog once and reuses it. When logged in, the page loads only after a
     * token header is fetched. A false isShowDialog leaves the dialog built but hidden, ready for
     * rightButton.
     */
    private void showInviteDialog(String url, boolean isShowDialog) {
        if (mDialogInviteAgree == null) {
            mViewPerInvite = View.inflate(PolyCoinSuperActivity.this, R.layout.dialog_invite_agreement, null);
            mTvTitle = mViewPerInvite.findViewById(R.id.tv_title);
            mWebView = mViewPerInvite.findViewById(R.id.webview);
            if (!mIsWebFinish) {
                setWebView();
                map = new HashMap<>();
                map.put("x-lang", HeaderUtils.getLaguage(context));
                map.put("x-c", "android");
                map.put("x-vs", HeaderUtils.getVersionName(this));
                if (AppConstantUtils.isLogin(this)) {
                    getHeadData(url);
                } else {
                    mWebView.loadUrl(url, map);
                }
                mTvInviteAgreeUrl = mViewPerInvite.findViewById(R.id.tv_agree_url);
                mTvInviteNotAgree = mViewPerInvite.findViewById(R.id.tv_not_agree);
                mTvInviteAgree = mViewPerInvite.findViewById(R.id.tv_agree);
                mTvInviteNotAgree.setOnClickListener(fastListener);
                mTvInviteAgree.setOnClickListener(fastListener);
                // The link text gets clickable spans, and LinkMovementMethod is needed for the tap
                // to reach clickSpan.
                mTvInviteAgreeUrl.setText(getText(getResources().getString(R.string.invite_rebate_invite_agreement_url)));
                mTvInviteAgreeUrl.setMovementMethod(LinkMovementMethod.getInstance());
            }
            mDialogInviteAgree = CustomDialog.showNotShowDialog(PolyCoinSuperActivity.this, mViewPerInvite, true);
        }
        if (isShowDialog) {
            mDialogInviteAgree.show();
        }
    }

    /**
     * Marks the page as loaded once it finishes; progress is only logged.
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsWebFinish = true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.e("i====" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    //获取登录请求头后加载网页
    public void getHeadData(final String url) {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                map.put("x-ssotoken", stringBaseResponse.data == null ? "" : stringBaseResponse.data);
                mWebView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    /**
     * Both spans run from the first "《" to the end of the string; for "ab《c》" they cover "《c》".
     * The source string is expected to contain that character.
     */
    private SpannableString getText(String original) {
        SpannableString ss = new SpannableString(original);
        String target = "《";
        int startIndex = original.indexOf(target);
        int endIndex = original.length();
        ss.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(underlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 停用弹窗
     */
    private void showPolyDieDialog() {
        String fusion_img = ConstantInstance.getInstance().getFusionImg();
        if (!TextUtils.isEmpty(fusion_img)) {
            Bitmap bitmapFromOss = BitmapUtils.Byte2Bitmap(MyBase64.getDecoder().decode(fusion_img));
            mPolyDieDialog = new PolyDieDialog();
            mPolyDieDialog.setBitmap(bitmapFromOss);
            mPolyDieDialog.show(context.getFragmentManager(), "PolyDieDialog");
            mPolyDieDialog.setOnDismissListener(new PolyDieDialog.onDismissListener() {
                @Override
                public void dismissListener() {
                    bitmapFromOss.recycle();
                    finish();
                }
            });
        }
    }

    public PolyDieDialog mPolyDieDialog;

    /**
     * Each step writes its flag as soon as it is shown, so leaving during a step resumes at the
     * next one. The dialog named Two writes STEP_ONE, and each later dialog writes the flag one
     * number lower than its name.
     */
    private void showStepTwoDialog() {
        PolyStepTwoCoinDialog mStepTwoCoinDialog = new PolyStepTwoCoinDialog();
        mStepTwoCoinDialog.show(context.getFragmentManager(), "PolyStepTwoCoinDialog");
        SPUtils.put(context, Constant.DIALOG_POLY_COIN_STEP_ONE, "PolyStepTwoCoinDialog");
        mStepTwoCoinDialog.setOnTwoDismissListener(PolyCoinSuperActivity.this);
    }

    private void showStepThreeDialog() {
        PolyStepThreeCoinDialog mStepThreeCoinDialog = new PolyStepThreeCoinDialog();
        mStepThreeCoinDialog.show(context.getFragmentManager(), "PolyStepThreeCoinDialog");
        SPUtils.put(context, Constant.DIALOG_POLY_COIN_STEP_TWO, "PolyStepThreeCoinDialog");
        mStepThreeCoinDialog.setonThreeDismissListener(PolyCoinSuperActivity.this);
    }

    private void showstepFourDialog() {
        PolyStepFourCoinDialog mStepThreeCoinDialog = new PolyStepFourCoinDialog();
        mStepThreeCoinDialog.show(context.getFragmentManager(), "PolyStepFourCoinDialog");
        SPUtils.put(context, Constant.DIALOG_POLY_COIN_STEP_THREE, "PolyStepFourCoinDialog");
        mStepThreeCoinDialog.setOnFourDismissListener(PolyCoinSuperActivity.this);
    }

    private void showStepFiveDialog() {
        PolyStepFiveDialog mStepThreeCoinDialog = new PolyStepFiveDialog();
        mStepThreeCoinDialog.show(context.getFragmentManager(), "PolyStepFiveDialog");
        SPUtils.put(context, Constant.DIALOG_POLY_COIN_STEP_FOUR, "PolyStepFiveDialog");
        mStepThreeCoinDialog.setOnFiveDismissListener(PolyCoinSuperActivity.this);
    }

    /**
     * Each dismissal opens the next guide step in order: Two, Three, Four, Five.
     */
    @Override
    public void twoDismissListener() {
        showStepThreeDialog();
    }

    @Override
    public void threeDismissListener() {
        showstepFourDialog();
    }

    @Override
    public void fourDismissListener() {
        showStepFiveDialog();
    }

    /**
     * Closing the last guide dialog is what finally loads the data when the guide ran at startup.
     */
    @Override
    public void fiveDismissListener() {
        initData();
    }

    /**
     * Request code 0 comes from the identity-upload screen. The details reload whatever the result
     * code, so a finished verification shows up without a restart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            getBaseInfo(true);
        }
    }


}
