/*
 * Runs the app's home screen: it paints cached home and market data at once, then fetches fresh
 * data over HTTP and redraws the banner, notice ticker, ranking lists, index pager and function
 * grid. Taps on the grid, banner, ticker and header views open other screens, and send the user to
 * login first where an action needs a signed-in account. EventBus messages trigger full or partial
 * reloads and a few navigations, and pull-to-refresh reruns the same getData fan-out. When the
 * ranking data holds rise and fall lists in its first two slots, the fragment subscribes to a
 * market socket channel and patches those two lists in place as prices are pushed. It subscribes
 * again when it becomes visible and unsubscribes when hidden.
 */
package com.qm.bitdata.pro.business.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.NoticeDetailActivity;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity;
import com.qm.bitdata.pro.business.home.modle.HomeAnnouncementModle;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.home.modle.HomeDataModle;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.business.home.modle.HomePloyListModle;
import com.qm.bitdata.pro.business.home.modle.HomeRankingModle;
import com.qm.bitdata.pro.business.home.modle.MarketPreviewModle;
import com.qm.bitdata.pro.business.home.modle.WeeklyStateModle;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.CoinNoticeDetailActivity;
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.MessageCenterActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.CustomBannerAdapter;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.databinding.AuthTipDialogBinding;
import com.qm.bitdata.pro.facelivestill.LivingBodyManager;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.HomeIndex.CustomViewPager;
import com.qm.bitdata.pro.view.HomeIndex.HomeIndexOne;
import com.qm.bitdata.pro.view.HomeIndexView;
import com.qm.bitdata.pro.view.HomeMiddleDataView;
import com.qm.bitdata.pro.view.TextViewBanner.ITextBannerItemClickListener;
import com.qm.bitdata.pro.view.TextViewBanner.TextBannerView;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle;
import com.qm.bitdata.proNew.business.depositTreasure.DepositTreasureActivity;
import com.qm.bitdata.proNew.business.depositTreasure.SubscribeTreasureActivity;
import com.qm.bitdata.proNew.business.home.activity.FunctionAllActivity;
import com.qm.bitdata.proNew.business.redpackage.RedPackageActivity;
import com.qm.bitdata.proNew.business.user.UserInfoActivity;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;
import com.qm.bitdata.proNew.view.HomeFunctionItem;
import com.qm.bitdata.proNew.view.HomeFunctionView;
import com.qm.bitdata.proNew.view.NewHomeRankView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 首页
 */
public class HomePageFragment extends BaseFragment implements PermissionUtils.PermissionCallbacks {
    private static final String TAG = "HomePageFragment";
    private HomeFunctionView homeFunction;
    private LinearLayout hongbao_layout;
    /**
     * Notice models behind the ticker; entry i here is the source of title i in scrolls, so a
     * ticker click position selects the notice whose URL is opened.
     */
    private List<HomeAnnouncementModle> notices;
    /**
     * Ranking lists in the order setData builds them (types 1 to 7, empty ones skipped); both
     * socket callbacks treat slot 0 as rises and slot 1 as falls, which is why sendSocket checks
     * those two types before subscribing.
     */
    private List<HomeRankingModle> rankingModles;
    private ImageView ivNoticeList;
    private BannerViewPager<HomeBinnerModle> banner;
    /**
     * Banners that have a non-empty picture, in the order handed to the banner view, so a page
     * click position indexes straight into this list.
     */
    private List<HomeBinnerModle> binnerModles;
    private LinearLayout user_image_layout;
    private LinearLayout search_layout;
    private ImageView candy_center_image;
    private ConstraintLayout clOnLine;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout email_layout;
    private TextView email_number_tv;


    private TextBannerView scroll_tv;
    private HomeIndexView homeIndexView;
    /**
     * Ticker titles, rebuilt in step with notices by setData.
     */
    private ArrayList<String> scrolls;
    private NewHomeRankView homeRank;
    private HomeMiddleDataView homeMiddleDataView;
    private LivingBodyManager livingBodyManager;
    /**
     * Request code tying the camera permission request to the risk check started in
     * onPermissionsGranted.
     */
    private final int PERMISSION_REQUEST_CODE_COIN_IN = 3;
    private Dialog mQuizGuessDialog;
    private CustomViewPager mViewPager;
    private View mViewOne, mViewSecond;
    /**
     * Pages of the index pager; replaced by a fresh list holding one HomeIndexOne on each
     * successful market preview fetch, and read by MyPagerAdapter.
     */
    private ArrayList<View> mViewList;
    private ImageView mIvEttExponentNew;
    private ImageView mIvMoneyManagerNew;
    private LinearLayout llayCoinCharge;
    private String mLanguage;
    private TradeBaseInfo tradeBaseInfo;
    /**
     * Static, so the last poly list from getHomeData is shared by every instance of this fragment;
     * it stays null until the first successful home fetch and is passed as an extra to the
     * all-functions and policy screens.
     */
    public static List<HomePloyListModle> mPoly_list;
    /**
     * Scope sent with both the subscribe and the unsubscribe request; the two must match so that
     * cancleSocket cancels the same subscription that sendSocket opened.
     */
    private final String rankScope = "top";
    /**
     * Latest verification state from getCheckStatusToDcbSubscribe; the auth tip dialog's next
     * button serializes it for the authentication screen.
     */
    private CheckUserStateModle checkStateModel;
    /**
     * Built lazily with its binding by showAuthTipDialog and kept for the fragment's life.
     */
    private Dialog authDialog;
    private AuthTipDialogBinding authTipDialogBinding;

    /**
     * Plain factory; no arguments bundle is attached, so the fragment reads everything it needs
     * from preferences, cache and network.
     */
    public static HomePageFragment getInstance() {
        HomePageFragment homePageFragment = new HomePageFragment();
        return homePageFragment;
    }


    /**
     * Inflates the layout, binds views through initId and registers for EventBus before returning
     * the root view.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the returned root is left
        // to the fragment machinery.
        view = inflater.inflate(R.layout.fragment_home_page, null);
        initId();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        // Cached data is shown first so the screen is filled before the network answers; either
        // cache may be null, in which case that part stays empty until getData responds.
        HomeDataModle homeDataModle = CacheUtil.getHomeData(context);
        MarketPreviewModle marketPreviewModle = CacheUtil.getMarketData(context);
        if (homeDataModle != null) {
            setData(homeDataModle);
        }
        if (marketPreviewModle != null) {
            homeIndexView.setData(marketPreviewModle);
        }
        // Fresh requests follow and overwrite whatever the cache painted.
        getData();
    }

    /**
     * Binds every view, creates the lists that setData and the banner click handler read, wires
     * the click and refresh handlers, and builds the function grid with its tap routing.
     */
    private void initId() {
        homeFunction = view.findViewById(R.id.homeFunction);
        ivNoticeList = view.findViewById(R.id.ivNoticeList);
        mViewPager = view.findViewById(R.id.viewpager);
        mViewOne = view.findViewById(R.id.view_one);
        mViewSecond = view.findViewById(R.id.view_second);

        // Language comes from stored preferences, falling back to the device locale's language
        // code when nothing is stored.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        L.e("language====", mLanguage);

        homeRank = view.findViewById(R.id.homeRank);
        llayCoinCharge = view.findViewById(R.id.llayCoinCharge);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        user_image_layout = view.findViewById(R.id.user_image_layout);
        search_layout = view.findViewById(R.id.search_layout);
        candy_center_image = view.findViewById(R.id.candy_center_image);
        clOnLine = view.findViewById(R.id.clOnLine);
        email_layout = view.findViewById(R.id.email_layout);
        email_number_tv = view.findViewById(R.id.email_number_tv);
        banner = view.findViewById(R.id.banner);
        scroll_tv = view.findViewById(R.id.scroll_tv);
        homeIndexView = view.findViewById(R.id.home_index_layout);
        homeMiddleDataView = view.findViewById(R.id.home_middle_layout);
        hongbao_layout = view.findViewById(R.id.hongbao_layout);
        // The flag defaults to 1, so the red envelope entry stays hidden unless a stored value of
        // exactly 0 turns it on.
        int isEnabled = (int) SPUtils.get(context, "red_envelope_disable", 1);
        hongbao_layout.setVisibility(isEnabled == 0 ? View.VISIBLE : View.GONE);
        // These lists are created before initBanner because the banner's page click handler
        // indexes binnerModles.
        scrolls = new ArrayList<>();
        binnerModles = new ArrayList<>();
        notices = new ArrayList<>();
        rankingModles = new ArrayList<>();
        initBanner();
        ivNoticeList.setOnClickListener(mOnClickFastListener);
        user_image_layout.setOnClickListener(mOnClickFastListener);
        search_layout.setOnClickListener(mOnClickFastListener);
        candy_center_image.setOnClickListener(mOnClickFastListener);
        clOnLine.setOnClickListener(mOnClickFastListener);
        email_layout.setOnClickListener(mOnClickFastListener);
        hongbao_layout.setOnClickListener(mOnClickFastListener);
        llayCoinCharge.setOnClickListener(mOnClickFastListener);
        // Load-more is turned off, so the layout only supports pull-to-refresh.
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The ticker is stopped before reloading; setData starts it again once a notice
                // list arrives.
                scroll_tv.stopViewAnimator();
                getData();
                // Other subscribers react to home_refresh; this fragment's own MessageEvent
                // handler has no branch for it, so the post does not loop back here.
                EventBus.getDefault().post(new MessageEvent("home_refresh"));
            }
        });

        // Builds the grid before the click listener is set; getSystemSetting rebuilds it later.
        refreshHomePageFunction();
        homeFunction.setItemClickLisener(new HomeFunctionView.ItemClick() {
            @Override
            public void onFunctionItemClick(HomeFunctionItem item) {
                int id = item.getFunctionId();
                // Ids come from the items made in refreshHomePageFunction; an id without a case
                // does nothing.
                switch (id) {
                    case 100:
                        Intent intent = new Intent(context, FunctionAllActivity.class);
                        // The static list is cast to ArrayList so it can travel as a Serializable
                        // extra; it is still null if no home fetch has succeeded yet.
                        intent.putExtra("poly_list", (ArrayList) mPoly_list);
                        startActivity(intent);
                        break;
                    case 101:
                        // Logged-in users go straight to coin selection; others are sent to login
                        // and must tap again afterwards.
                        if (AppConstantUtils.isLogin(context)) {
                            gotChooseCoinType();
                        } else {
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                        }
                        break;
                    case 103:
                        if (AppConstantUtils.isLogin(context)) {
                            // The invite link is read from preferences and is empty when none was
                            // stored, in which case the tap does nothing.
                            String url = String.valueOf(SPUtils.get(context, "invite_url", ""));
                            L.e(TAG, "邀请链接：" + url);
                            if (!TextUtils.isEmpty(url)) {
                                Intent urlIntent = new Intent(context, InviteRebateActivity.class);
                                // A value beginning with "http" is used unchanged; anything else
                                // is treated as a path and prefixed with the H5 base URL from
                                // AppConstantUtils, so a stored "/invite/abc" becomes base plus
                                // "/invite/abc".
                                if (url.startsWith("http")){
                                    urlIntent.putExtra("invite_url", url);
                                }else {
                                    urlIntent.putExtra("invite_url", AppConstantUtils.getAvailableH5Url(requireContext()) + url);
                                }

                                startActivity(urlIntent);
                            }
                        } else {
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        }
                        break;
                    case 107:
                        if (AppConstantUtils.isLogin(context)) {
                            Intent intent1 = new Intent(context, MoneyManagerActivity.class);
                            // The money manager screen receives the string "5" as its selected
                            // item key.
                            intent1.putExtra("params_select_item", "5");
                            startActivity(intent1);
                        } else {
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        }
                        break;
                    case 109:
                        Intent intent3 = new Intent(context, TradingWeeklyActivity.class);
                        // Opens the weekly screen on the report path, the same target as the
                        // msg_banner_to_trading_weekly event.
                        intent3.putExtra("url", "ploy/index-report");
                        startActivity(intent3);
                        break;
                    case 112:
                        if (AppConstantUtils.isLogin(context)) {
                            // A cached trade info is reused; without one, getTradeBaseInfo fetches
                            // it, caches it and opens the reminder screen itself when the response
                            // arrives.
                            tradeBaseInfo = CacheUtil.getSuperTradeBaseInfo(context);
                            if (tradeBaseInfo != null) {
                                gotoPriceRemind(tradeBaseInfo);
                            } else {
                                getTradeBaseInfo();
                            }
                        } else {
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        }
                        break;
                    case 115:
                        if (AppConstantUtils.isLogin(context)) {
                            startActivity(new Intent(requireActivity(), CandyCenterActivity.class));
                        } else {
                            startActivity(new Intent(context, LoginRegistActivity.class));
                        }
                        break;
                    case 116:
                        startActivity(new Intent(context, HelpCenterActivity.class));
                        break;
                    case 125:
                        // Deposit treasure opens without a login check, unlike most other entries.
                        Intent intentYield = new Intent(context, DepositTreasureActivity.class);
                        startActivity(intentYield);
                        break;

                }
            }
        });
    }

    /**
     * Builds the eight grid entries in display order and hands the full list to the view; the
     * deposit entry's title comes from ConstantInstance's config instead of a string resource, so
     * calling this again after system settings arrive picks up the current name.
     */
    private void refreshHomePageFunction() {
        ArrayList<HomeFunctionItem> list = new ArrayList<>();
        list.add(new HomeFunctionItem(R.mipmap.icon_home_invite, context.getString(R.string.invite_rebate_rebate), 103, true, R.mipmap.home_new_new));
        list.add(new HomeFunctionItem(R.mipmap.icon_home_fill_coin, context.getString(R.string.poly_coin_fill), 101, false, R.mipmap.home_new_new));
        list.add(new HomeFunctionItem(R.mipmap.icon_home_innovation, context.getString(R.string.homepage_money_manger), 107, true, R.mipmap.home_new_hot));
        list.add(new HomeFunctionItem(R.mipmap.icon_home_online_chat, context.getString(R.string.help_center_help_center), 116, false, R.mipmap.home_new_new));
        list.add(new HomeFunctionItem(R.mipmap.icono_home_candy, context.getString(R.string.candy_center), 115, false, R.mipmap.home_new_new));
        list.add(new HomeFunctionItem(R.mipmap.icon_deposit_treasure, ConstantInstance.getInstance().getDcbConfig().getName(), 125, true, R.mipmap.home_new_new));
        list.add(new HomeFunctionItem(R.mipmap.icon_home_price_notice, context.getString(R.string.price_notice), 112, false, R.mipmap.home_new_new));
        list.add(new HomeFunctionItem(R.mipmap.icon_home_more, context.getString(R.string.more), 100, false, R.mipmap.home_new_new));
        homeFunction.setItemData(list);
    }

    /**
     * 价格提醒
     */
    private void gotoPriceRemind(TradeBaseInfo tradeBaseInfo) {
        // Opens the price reminder screen for the given pair; exchange_id is sent as the literal
        // "1" whatever the model holds, while the base and quote ids are taken from the model and
        // turned into strings.
        L.e(TAG, "gotoPriceRemind: exchange_id:" + tradeBaseInfo.getExchange_id());
        L.e(TAG, "gotoPriceRemind: coinbase_id:" + tradeBaseInfo.getCoinbase_id());
        L.e(TAG, "gotoPriceRemind: coinquote_id:" + tradeBaseInfo.getCoinquote_id());
        Intent intent = new Intent(context, CoinNoticeDetailActivity.class);
        intent.putExtra("exchange_id", "1");
        intent.putExtra("coinbase_id", String.valueOf(tradeBaseInfo.getCoinbase_id()));
        intent.putExtra("coinquote_id", String.valueOf(tradeBaseInfo.getCoinquote_id()));
        // The whole model also goes along as an extra, alongside the separate id strings.
        intent.putExtra("tradeBaseInfo", tradeBaseInfo);
        context.startActivity(intent);
    }

    /**
     * Fetches the trade base info needed by the price reminder; on success it caches the result
     * and opens the reminder screen, so the next tap on function 112 skips the request.
     */
    private void getTradeBaseInfo() {
        DialogCallback<BaseResponse<TradeBaseInfo>> callback = new DialogCallback<BaseResponse<TradeBaseInfo>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<TradeBaseInfo> tradeBaseInfoBaseResponse, Call call, Response response) {
                try {
                    // A non-200 status is not a success: code 20106 sends the user to login, any
                    // other code shows the server message when there is one.
                    if (tradeBaseInfoBaseResponse.status != 200) {
                        if (tradeBaseInfoBaseResponse.code == 20106) {
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                        } else {
                            if (!TextUtils.isEmpty(tradeBaseInfoBaseResponse.message)) {
                                showToast(tradeBaseInfoBaseResponse.message);
                            }
                        }
                    } else {
                        // A 200 response with null data neither caches nor navigates, so the tap
                        // ends silently.
                        tradeBaseInfo = tradeBaseInfoBaseResponse.data;
                        if (tradeBaseInfo != null) {
                            CacheUtil.putSuperTradeBaseInfo(context, tradeBaseInfo);
                            gotoPriceRemind(tradeBaseInfo);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while handling the response is only logged, leaving the user
                    // on the home screen.
                    L.e(TAG, "getTradeBaseInfo_ex:" + ex.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback runs first so its own error handling still happens; only the
                // message is logged here.
                super.onError(call, response, e);
                L.e("HomePageFramgent", "getTradeBaseInfo_onError:" + e.getMessage());
            }
        };
        PolymerizationRequest.getInstance().getSuperBaseInfo(context, new HttpParams(), callback);
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraStoragePermission(int requestCode) {
        // Only the camera permission is requested, despite the method name.
        String[] perms = {
                Manifest.permission.CAMERA
        };
        // PermissionUtils reports the outcome back through onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        PermissionUtils.requestPermissions(this, perms, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils handles the request result.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 3 leads anywhere; a grant for any other code is ignored.
        if (PERMISSION_REQUEST_CODE_COIN_IN == requestCode) {
            startCheckUserLevel();
        }
    }

    /**
     * A denial does nothing, so the risk check simply does not start.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    //一键获取币的风险测评
    private void startCheckUserLevel() {
        // The manager is created once and reused; the 5 passed in matches the fromPage value that
        // the VideoFinishEvent handler checks.
        if (livingBodyManager == null) {
            livingBodyManager = new LivingBodyManager((BaseAcyivity) context, 5, new HomePageFragment.MyLivingBodyCallback());
        }
        livingBodyManager.verifyUserLevel();
    }

    /**
     * Bridges the living body manager's callbacks to this fragment's loading indicator, toasts and
     * navigation; a passed check opens coin selection.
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
            gotChooseCoinType();
        }

        @Override
        public void onError(String msg) {
            showToast(msg);
        }
    }

    /**
     * Opens coin selection and tags the origin as "HomePageFragment" in the from extra.
     */
    private void gotChooseCoinType() {
        Intent intent = new Intent(context, ChooseCoinActivity.class);
        intent.putExtra("from", "HomePageFragment");
        startActivity(intent);
    }

    /**
     * Configures the banner once: custom adapter, lifecycle binding, looping autoplay, 6dp rounded
     * corners and no side reveal, then create() applies the settings.
     */
    private void initBanner() {
        banner.setAdapter(new CustomBannerAdapter(requireContext()))
                .setLifecycleRegistry(getLifecycle())
                .setAutoPlay(true)
                .setCanLoop(true)
                .setRoundCorner(BannerUtils.dp2px(6))
                .setRevealWidth(BannerUtils.dp2px(0))
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View clickedView, int position) {
                        // The position indexes binnerModles, which lines up because setData passes
                        // that same list to refreshData.
                        HomeBinnerModle modle = binnerModles.get(position);
                        if (!TextUtils.isEmpty(modle.getUrl())) {
                            // Type 1 opens the share page with title, URL and the share data as
                            // JSON; type 2 hands the URL to the router; other types, or an empty
                            // URL, do nothing.
                            if (modle.getType() == 1) {
                                Intent intent = new Intent(context, BannerShareActivity.class);
                                intent.putExtra("title", modle.getTitle());
                                intent.putExtra("url", modle.getUrl());
                                intent.putExtra("shareModle", GsonConvertUtil.toJson(modle.getShare()));
                                startActivity(intent);
                            }
                            if (modle.getType() == 2) {
                                MsgDetailJPushBannerRouterUtils.router(context, modle.getUrl());
                            }
                        }
                    }
                })
                .create();
    }

    /**
     * Header and shortcut taps are routed by comparing the clicked view with each field; View
     * keeps reference equality, and each view appears in only one of the three chains, so at most
     * one branch runs per tap.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Red envelope and one-click purchase need a login; the remaining header targets open
            // without a check.
            if (v.equals(hongbao_layout)) {
                if (AppConstantUtils.isLogin(context)) {
                    startActivity(new Intent(requireContext(), RedPackageActivity.class));
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            } else if (v.equals(llayCoinCharge)) {
                // 一键购币
                if (AppConstantUtils.isLogin(context)) {
                    startActivity(new Intent(context, OneClickBuyCoinActivity.class));
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            }
            // A second, separate chain; the plain if means it is evaluated even after the first
            // chain handled the tap.
            if (v.equals(user_image_layout)) {
                startActivity(new Intent(context, UserInfoActivity.class));
            } else if (v.equals(clOnLine)) {
                startActivity(new Intent(context, HelpCenterActivity.class));
            }
            if (v.equals(candy_center_image)) {
                startActivity(new Intent(context, CandyCenterActivity.class));
            } else if (v.equals(email_layout)) {
                startActivity(new Intent(context, MessageCenterActivity.class));
            } else if (v.equals(search_layout)) {
                startActivity(new Intent(context, SearchActivity.class));
            } else if (v.equals(ivNoticeList)) {
                startActivity(new Intent(context, MessageCenterActivity.class));
            }
        }
    };


    /**
     * Picks the wallet screen: the stored password key includes the current user id, so each
     * account has its own entry, and a non-empty value opens the wallet while an empty one opens
     * the setup guide.
     */
    private void goToWallet() {
        if (AppConstantUtils.isLogin(context)) {
            String password = (String) SPUtils.get(context, Constant.WALLET_PASSWORD + App.getInstance().getId(), "");
            if (!TextUtils.isEmpty(password)) {
                startActivity(new Intent(context, MyWalletActivity.class));
            } else {
                startActivity(new Intent(context, GuideWalletActivity.class));
            }
        } else {
            startActivity(new Intent(context, LoginRegistActivity.class));
        }
    }

    /**
     * Maps ranking tab indexes 0 to 3 to analytics event names; any other index yields an empty
     * string.
     */
    private String getUmengType(int type) {
        String form = "";
        if (type == 0) {
            form = "homePage_Ranking_IncreaseClick";
        } else if (type == 1) {
            form = "homePage_Ranking_DeclinesClick";
        } else if (type == 2) {
            form = "homePage_Ranking_DisparityClick";
        } else if (type == 3) {
            form = "homePage_Ranking_AchievementClick";
        }
        return form;
    }

    /**
     * Loads the main home payload; on success it stores the shared poly list, redraws through
     * setData and writes the data to the cache.
     */
    private void getHomeData() {
        DialogCallback callback = new DialogCallback<BaseResponse<HomeDataModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<HomeDataModle> modle, Call call, Response response) {
                try {
                    // The refresh indicator is stopped first, so it ends even on a non-200 status
                    // or when later handling throws.
                    refreshLayout.finishRefresh();
                    if (modle.status != 200) {
                        showToast(modle.message);
                    } else {
                        // A 200 response carrying code 20106 hides the unread badge while still
                        // drawing the data.
                        if (modle.code == 20106) {
                            email_number_tv.setVisibility(View.INVISIBLE);
                        }
                        // A response without data leaves the screen and cache as they were.
                        if (modle != null && modle.data != null) {
                            mPoly_list = modle.data.getPoly_list();
                            setData(modle.data);
                            CacheUtil.putMarketData(context, modle.data);
                        }
                    }
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Reporting false tells the refresh layout that the refresh failed.
                refreshLayout.finishRefresh(false);
            }
        };
        HomeRequest.getInstance().getHomeData((BaseAcyivity) context, null, callback);
    }

    /**
     * Asks for the unread message count, sending the locally stored read list so the count can
     * leave those out.
     */
    private void getNoticeUpdate() {
        DialogCallback callback = new DialogCallback<BaseResponse<HomeDataModle.Message>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<HomeDataModle.Message> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        // The badge shows only for a positive count and the text is capped: 7
                        // shows "7", 150 shows "99", 0 hides the badge.
                        email_number_tv.setVisibility(modle.data.message > 0 ? View.VISIBLE : View.INVISIBLE);
                        email_number_tv.setText(modle.data.message > 99 ? "99" : "" + modle.data.message);
                    }
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // The read list from CacheUtil is sent as one JSON string under message_json.
        httpParams.put("message_json", GsonConvertUtil.toJson(CacheUtil.getAllHasReadMsgList(context)));
        HomeRequest.getInstance().getNoticeUpdate((BaseAcyivity) context, httpParams, callback);
    }

    /**
     * Fetches the weekly state and may show a prompt leading to the policy or report page.
     */
    private void getWeelyState() {
        DialogCallback callback = new DialogCallback<BaseResponse<WeeklyStateModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<WeeklyStateModle> modle, Call call, Response response) {
                try {
                    L.e(TAG, "getWeelyState_onSuccess: " + GsonConvertUtil.toJson(modle));
                    // The dialog appears only when all three hold: status 200, a non-empty message
                    // and state equal to 1.
                    if (modle.status == 200 && !TextUtils.isEmpty(modle.data.getMessage()) && modle.data.getState() == 1) {
                        CustomDialog customDialog = CustomDialog.showNormalDialog(requireContext(),
                                modle.data.getTitle(), modle.data.getMessage(), getString(R.string.cancel), getString(R.string.sure), false, true);
                        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                            @Override
                            public void rightClick() {
                                customDialog.dismiss();
                                // Type 1 opens the policy page with the poly list; any other type
                                // opens the report page; both ask the target screen for its
                                // dialog.
                                if (modle.data.getType() == 1) {
                                    Intent intent = new Intent(context, TradingWeeklyActivity.class);
                                    intent.putExtra("url", "ploy/index-new");
                                    intent.putExtra("needDialog", true);
                                    intent.putExtra("poly_list", (ArrayList) mPoly_list);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, TradingWeeklyActivity.class);
                                    intent.putExtra("url", "ploy/index-report");
                                    intent.putExtra("needDialog", true);
                                    startActivity(intent);
                                }
                            }
                        });
                        // The dialog is shown only when the hosting activity reports its state as
                        // enabled.
                        if (((BaseAcyivity) context).isStateEnable() && context != null) {
                            customDialog.show();
                        }
                    }
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }
        };
        HomeRequest.getInstance().getWeelyState((BaseAcyivity) context, null, callback);
    }

    /**
     * Serves the index pager pages from mViewList; instantiateItem adds the view itself to the
     * container and returns it as the page key.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page is identified by its view, matching what instantiateItem returns.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The position is taken modulo the list size, so any position maps onto an existing
            // view; an empty list would divide by zero, but getMarkData always adds one view
            // before setting the adapter.
            container.removeView(mViewList.get(position % mViewList.size()));
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mViewList.get(position % mViewList.size()));
            return mViewList.get(position % mViewList.size());
        }
    }

    /**
     * Moves the two indicator dots: the selected page's dot gets the darker shape and the other
     * the lighter one.
     */
    private class MyListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int position) {
        }

        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        public void onPageSelected(int position) {
            // Only positions 0 and 1 are highlighted; any other position leaves both dots light.
            mViewOne.setBackgroundResource(position == 0 ? R.drawable.b7b7b7_2_shape : R.drawable.eaeaea_2_shape);
            mViewSecond.setBackgroundResource(position == 1 ? R.drawable.b7b7b7_2_shape : R.drawable.eaeaea_2_shape);
        }

    }

    /**
     * Loads the market preview, caches it and rebuilds the index pager from scratch on each
     * success.
     */
    private void getMarkData() {
        DialogCallback callback = new DialogCallback<BaseResponse<MarketPreviewModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<MarketPreviewModle> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        // Indicators are reset to page 0 because a new adapter starts from the
                        // first page.
                        mViewOne.setBackgroundResource(R.drawable.b7b7b7_2_shape);
                        mViewSecond.setBackgroundResource(R.drawable.eaeaea_2_shape);
                        // A fresh list replaces the old one before the new adapter reads it; the
                        // pager then holds a single HomeIndexOne page.
                        mViewList = new ArrayList<>();
                        CacheUtil.putMarketData(context, modle.data);
                        homeIndexView.setData(modle.data);
                        HomeIndexOne homeIndexOne = new HomeIndexOne(context);
                        homeIndexOne.setData(modle.data);
                        mViewList.add(homeIndexOne);
                        mViewPager.setAdapter(new MyPagerAdapter());
                        // Each successful response registers another page change listener on the
                        // pager.
                        mViewPager.addOnPageChangeListener(new MyListener());
                    }
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }
        };
        // Unlike the other requests this passes getActivity() rather than casting context.
        HomeRequest.getInstance().getMarketPreview(getActivity(), null, callback);
    }

    /**
     * Loads system settings, stores them, and rebuilds the function grid so the deposit entry's
     * title reflects the stored config.
     */
    private void getSystemSetting() {
        DialogCallback callback = new DialogCallback<BaseResponse<IndexActivity.SystemModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<IndexActivity.SystemModle> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        AppConstantUtils.putSystemSetting(context, modle.data);
                        refreshHomePageFunction();
                    }
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }
        };
        HomeRequest.getInstance().getSystemSetting((BaseAcyivity) context, null, callback);
    }

    /**
     * Redraws banner, ticker, rankings and middle data from one home payload; it is called with
     * both cached and fresh data.
     */
    private void setData(HomeDataModle dataModle) {
        // A null banner list keeps the current banners; otherwise the list is rebuilt keeping only
        // entries with a picture, so 5 banners with 1 empty pic give 4 pages.
        if (dataModle.getBanners() != null) {
            binnerModles.clear();
            List<HomeBinnerModle> datas = dataModle.getBanners();
            for (int i = 0, size = datas.size(); i < size; i++) {
                if (!TextUtils.isEmpty(datas.get(i).getPic())) {
                    binnerModles.add(datas.get(i));
                }
            }
            banner.refreshData(binnerModles);
        }
        // Titles are copied in notice order, keeping ticker positions aligned with notices.
        if (dataModle.getNotices() != null) {
            scrolls.clear();
            notices.clear();
            notices.addAll(dataModle.getNotices());
            for (int i = 0; i < notices.size(); i++) {
                scrolls.add(notices.get(i).getTitle());
            }
            scroll_tv.setDatas(scrolls);
            scroll_tv.startViewAnimator();
            // The click listener is attached only when there is at least one title; with none, the
            // earlier listener from a previous call stays in place.
            if (scrolls.size() != 0) {
                scroll_tv.setItemOnClickListener(new ITextBannerItemClickListener() {
                    @Override
                    public void onItemClick(String item, int position) {
                        // A fast-click guard stops double taps from opening the detail twice.
                        if (ConstantInstance.getInstance().isNotFastClick()) {
                            Intent intent = new Intent(context, NoticeDetailActivity.class);
                            intent.putExtra("title", "公告详情");
                            intent.putExtra("url", notices.get(position).getUrl());
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        // Cleared first so each call rebuilds the lists; empty lists are skipped, so if change_up
        // is empty while change_down is not, slot 0 holds type 2 and sendSocket does not
        // subscribe.
        rankingModles.clear();
        // The first four lists are dereferenced directly, so this code expects them non-null; the
        // last three are null-checked.
        if (dataModle.getList().getChange_up().size() > 0) {
            rankingModles.add(new HomeRankingModle(1, dataModle.getList().getChange_up()));
        }
        if (dataModle.getList().getChange_down().size() > 0) {
            rankingModles.add(new HomeRankingModle(2, dataModle.getList().getChange_down()));
        }
        if (dataModle.getList().getSpread().size() > 0) {
            rankingModles.add(new HomeRankingModle(3, dataModle.getList().getSpread()));
        }
        if (dataModle.getList().getVolume().size() > 0) {
            rankingModles.add(new HomeRankingModle(4, dataModle.getList().getVolume()));
        }
        if (dataModle.getList().getFund_in() != null) {
            if (dataModle.getList().getFund_in().size() > 0) {
                rankingModles.add(new HomeRankingModle(5, dataModle.getList().getFund_in()));
            }
        }
        if (dataModle.getList().getFund_out() != null) {
            if (dataModle.getList().getFund_out().size() > 0) {
                rankingModles.add(new HomeRankingModle(6, dataModle.getList().getFund_out()));
            }
        }
        if (dataModle.getList().getTurnover_rate() != null) {
            if (dataModle.getList().getTurnover_rate().size() > 0) {
                rankingModles.add(new HomeRankingModle(7, dataModle.getList().getTurnover_rate()));
            }
        }

        // Subscription is decided after the lists are rebuilt, so it reflects the types now in
        // slots 0 and 1.
        sendSocket();
        homeMiddleDataView.setData(dataModle);
    }

    /**
     * Fires five independent requests; their responses may arrive in any order and each updates
     * its own part of the screen.
     */
    private void getData() {
        getHomeData();
        getWeelyState();
        getMarkData();
        getNoticeUpdate();
        getSystemSetting();
    }

    /**
     * 轮播条点击类型
     */
    private String getBannerType(int index) {
        String type = "bannerClick";
        if (index == 0) {
            type = "bannerClick";
        } else if (index == 1) {
            type = "bannerClickSecond";
        } else if (index == 2) {
            type = "bannerClickThird";
        } else if (index == 3) {
            type = "bannerClickFourth";
        } else if (index == 4) {
            type = "bannerClickFifth";
        } else {
            type = "bannerClickSixth";
        }
        return type;
    }

    /**
     * Resumes the face check after the video step; it uses livingBodyManager, which exists only
     * once startCheckUserLevel has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoFinishEvent videoFinishEvent) {
        // Only events from page 5, the value given to the manager in startCheckUserLevel, are
        // handled.
        if (videoFinishEvent.getFromPage() == 5) {
            livingBodyManager.startFaceCheck();
        }
    }

    /**
     * Reacts to app-wide messages on the main thread; each message string selects one branch and
     * unknown strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

        // A unit change reloads everything and tells other subscribers to refresh too.
        if ("change_system_unit".equals(event.getMessage())) {
            EventBus.getDefault().post(new MessageEvent("home_refresh"));
            getData();
        } else if ("update_notice".equals(event.getMessage())) {
            getNoticeUpdate();
        } else if ("login_success".equals(event.getMessage())) {
            EventBus.getDefault().post(new MessageEvent("home_refresh"));
            getHomeData();
            getNoticeUpdate();
        } else if ("login_out".equals(event.getMessage())) {
            getHomeData();
            getNoticeUpdate();
            email_number_tv.setVisibility(View.INVISIBLE);
        } else if ("coinpair_cmd_new".equals(event.getMessage())) {
            // Only records a preference flag marking that a new coin pair exists; nothing on
            // screen changes here.
            SPUtils.put(context, "has_new_coinpair", "has_new_coinpair");
        } else if ("main_activity_onPause".equals(event.getMessage())) {
            // The ticker stops when the main activity pauses; onVisible restarts it.
            scroll_tv.stopViewAnimator();
        } else if ("change_color".equals(event.getMessage())) {
            getData();
            homeIndexView.updateData();
            homeMiddleDataView.updateData();
        } else if ("msg_banner_to_policy".equals(event.getMessage())) {
            Intent intent = new Intent(context, TradingWeeklyActivity.class);
            intent.putExtra("url", "ploy/index-new");
            intent.putExtra("poly_list", (ArrayList) mPoly_list);
            startActivity(intent);
        } else if ("msg_banner_to_trading_weekly".equals(event.getMessage())) {
            Intent intent = new Intent(context, TradingWeeklyActivity.class);
            intent.putExtra("url", "ploy/index-report");
            startActivity(intent);
        } else if ("msg_banner_to_dcb_subscribe".equals(event.getMessage())) {
            // The subscribe flow needs a login; logged-in users go through the verification check
            // with the event's id and type as product and coin ids.
            if (AppConstantUtils.isLogin(requireContext())) {
                getCheckStatusToDcbSubscribe(event.getId(), event.getType());
            } else {
                startActivity(new Intent(context, LoginRegistActivity.class));
            }
        }
    }

    /**
     * Only the first call builds the dialog and its buttons; later calls skip the whole block
     * because the binding already exists.
     */
    private void showAuthTipDialog() {
        if (authTipDialogBinding == null) {
            authTipDialogBinding = AuthTipDialogBinding.inflate(LayoutInflater.from(requireContext()));
            authDialog = CustomDialog.showNotShowDialog(requireContext(), authTipDialogBinding.getRoot(), false);
            authTipDialogBinding.tvCancel.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    authDialog.dismiss();
                }
            });
            authTipDialogBinding.tvNext.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // The next button closes the dialog and opens authentication only when a
                    // verification state has been loaded.
                    authDialog.dismiss();
                    if (checkStateModel != null) {
                        Intent intent = new Intent(requireContext(), UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(checkStateModel));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 申赎-检查实名状态
     */
    private void getCheckStatusToDcbSubscribe(String productId, String coinId) {
        // Checks the user's verification level before allowing a subscription.
        DialogCallback callback = new DialogCallback<BaseResponse<CheckUserStateModle>>(requireContext(), true) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> modle, Call call, Response response) {
                // A null response is ignored.
                if (modle == null) return;
                if (modle.status == 200) {
                    checkStateModel = modle.data;
                    // Level 3 or higher opens the subscribe screen; for example level 2 shows the
                    // auth tip dialog instead.
                    if (modle.data.getLevel() >= 3) {
                        SubscribeTreasureActivity.startActivity(requireContext(), productId, coinId);
                    } else {
                        showAuthTipDialog();
                    }
                } else if (20106 == modle.code) {
                    Intent intent = new Intent(context, LoginRegistActivity.class);
                    startActivity(intent);
                }
            }
        };
        UserRequest.getInstance().getCheckState(requireActivity(), null, callback);

    }

    /**
     * Handles pushes from the market change channel and patches the rise or fall ranking list in
     * place on the UI thread.
     */
    private WsSocketCallBack wsSocketJsonCallback = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String ch, String scope, String data) {
            try {
                //不可见不做数据刷新
                if (!isVisibleToUser()) return;
                // Only the "market.change.top" channel is handled; other channels are ignored.
                if (ch.equals("market.change.top")) {

                    SocketPriceSpecModle item = GsonConvertUtil.fromJson(data, SocketPriceSpecModle.class);
                    // An item without an up_down value cannot be placed into a list, so it is
                    // dropped.
                    if (item != null && !TextUtils.isEmpty(item.getUp_down())) {
                        L.i(TAG, "wsSocketJsonCallback," + "ch->" + ch + " ,scope->" + scope + " ,data->" + data);
                        ((MainActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The rank view gets every usable item before the local lists are
                                // patched.
                                homeRank.handleDynamicData(item);
                                boolean isRise = item.getUp_down().equals("up");
                                // "up" goes to slot 0; any other up_down value goes to slot 1.
                                int index = isRise ? 0 : 1;

                                // Skipped when the needed slot does not exist, for example index 1
                                // with only one ranking list.
                                if (rankingModles.size() > index) {
                                    List<HomeListModle> modles = rankingModles.get(index).getData();
                                    boolean isExist = false;
                                    int ex_index = 0;
                                    for (int i = 0, size = modles.size(); i < size; i++) {
                                        // The coin is matched by comparing the pushed scope string
                                        // with the stored coin id turned into text.
                                        if (item.getScope().equals("" + modles.get(i).getCoinbase_id())) {
                                            isExist = true;
                                            ex_index = i;
                                            break;
                                        }
                                    }

                                    if (isExist) {
                                        // isFall compares the stored price with the new one:
                                        // stored 10.5 and new 10.2 give 0.3, which is positive, so
                                        // the type becomes 1; a higher or equal new price gives
                                        // type 2.
                                        boolean isFall = StringUtils.convertToFloat(StringUtils.sub(rankingModles.get(index).getData().get(ex_index).getSpec().getPrice_view(), item.getPrice())) > 0 ? true : false;
                                        rankingModles.get(index).getData().get(ex_index).setPic(item.getIcon());
                                        rankingModles.get(index).getData().get(ex_index).getSpec().setChange_pct_view(item.getChange_pct());
                                        rankingModles.get(index).getData().get(ex_index).getSpec().setPrice_view(item.getPrice());
                                        rankingModles.get(index).getData().get(ex_index).setType(isFall ? 1 : 2);
                                        rankingModles.get(index).getData().get(ex_index).setCoinbase_id(StringUtils.convertToInt(item.getScope()));

                                    } else {
                                        // An unknown coin is added with price, change, name, icon
                                        // and id taken from the push.
                                        HomeListModle homeListModle = new HomeListModle();
                                        HomeListModle.SpecBean specBean = new HomeListModle.SpecBean();
                                        specBean.setPrice_view(item.getPrice());
                                        specBean.setChange_pct_view(item.getChange_pct());
                                        homeListModle.setSpec(specBean);
                                        homeListModle.setCoinbase_name(item.getName());
                                        homeListModle.setPic(item.getIcon());
                                        homeListModle.setCoinbase_id(StringUtils.convertToInt(item.getScope()));
                                        rankingModles.get(index).getData().add(homeListModle);
                                        // Sorting by change: for rises a larger change sorts first
                                        // (descending), for falls a larger change sorts later
                                        // (ascending); any negative return orders the same way,
                                        // and entries without spec count as equal.
                                        Collections.sort(rankingModles.get(index).getData(), new Comparator<HomeListModle>() {
                                            @Override
                                            public int compare(HomeListModle homeListModle, HomeListModle t1) {
                                                if (homeListModle != null && homeListModle.getSpec() != null && t1 != null && t1.getSpec() != null) {
                                                    float value = StringUtils.convertToFloat(StringUtils.sub
                                                            (homeListModle.getSpec().getChange_pct_view(), t1.getSpec().getChange_pct_view()));
                                                    return isRise ? (value == 0 ? 0 : (value > 0 ? -1 : 1)) : (value == 0 ? 0 : (value > 0 ? 1 : -11));
                                                } else {
                                                    return 0;
                                                }
                                            }
                                        });

                                        // The list keeps its length: 10 entries plus the new one
                                        // make 11, and after sorting the last, weakest entry is
                                        // removed to leave 10; a list that was empty keeps its
                                        // single new entry.
                                        if (rankingModles.get(index).getData().size() > 1) {//排序之后删除size最后元素
                                            rankingModles.get(index).getData().remove(rankingModles.get(index).getData().size() - 1);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                L.e(TAG, "wsSocketJsonCallback_ex:" + ex.getMessage());
            }
        }

        // Failures on the channel are ignored.
        @Override
        public void onSocketFail(String ch, String scope, String data) {
        }
    };


    /**
     * Subscribes only when slot 0 is type 1 and slot 1 is type 2, because both socket callbacks
     * write rises to slot 0 and falls to slot 1.
     */
    private void sendSocket() {
        if (rankingModles != null && rankingModles.size() >= 2 && rankingModles.get(0).getType() == 1 && rankingModles.get(1).getType() == 2) {
            WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_CHANGE_TOP.sub(), rankScope, wsSocketJsonCallback);
        }
    }


    /**
     * Sends the unsubscribe for the same action, scope and callback used by sendSocket; it is sent
     * even if no subscription was made.
     */
    private void cancleSocket() {
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_CHANGE_TOP.unSub(), rankScope, wsSocketJsonCallback);
    }


    /**
     * Applies the same in-place patching as wsSocketJsonCallback, reading the item from a typed
     * SocketResponse instead of parsing raw JSON.
     */
    private SocketJsonCallback<SocketResponse<SocketPriceSpecModle>> socketJsonCallback = new SocketJsonCallback<SocketResponse<SocketPriceSpecModle>>() {

        @Override
        protected void onSuccess(SocketResponse<SocketPriceSpecModle> socketResponse) {
            try {
                //不可见不做数据刷新
                if (!isVisibleToUser()) return;
                // The payload comes already parsed; a null item is dropped like one without
                // up_down.
                final SocketPriceSpecModle item = socketResponse.data;
                if (item != null && !TextUtils.isEmpty(item.getUp_down())) {
                    ((MainActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            homeRank.handleDynamicData(item);
                            boolean isRise = item.getUp_down().equals("up");
                            // As in the other callback, "up" selects slot 0 and every other value
                            // slot 1.
                            int index = isRise ? 0 : 1;
                            if (rankingModles != socketResponse && rankingModles.size() > index) {
                                List<HomeListModle> modles = rankingModles.get(index).getData();
                                boolean isExist = false;
                                int ex_index = 0;
                                for (int i = 0, size = modles.size(); i < size; i++) {
                                    if (item.getScope().equals("" + modles.get(i).getCoinbase_id())) {
                                        isExist = true;
                                        ex_index = i;
                                        break;
                                    }
                                }

                                if (isExist) {
                                    // Same rule as before: a positive difference between stored
                                    // and new price marks the entry as type 1, otherwise type 2.
                                    boolean isFall = StringUtils.convertToFloat(StringUtils.sub(rankingModles.get(index).getData().get(ex_index).getSpec().getPrice_view(), item.getPrice())) > 0 ? true : false;
                                    rankingModles.get(index).getData().get(ex_index).setPic(item.getIcon());
                                    rankingModles.get(index).getData().get(ex_index).getSpec().setChange_pct_view(item.getChange_pct());
                                    rankingModles.get(index).getData().get(ex_index).getSpec().setPrice_view(item.getPrice());
                                    rankingModles.get(index).getData().get(ex_index).setType(isFall ? 1 : 2);
                                    rankingModles.get(index).getData().get(ex_index).setCoinbase_id(StringUtils.convertToInt(item.getScope()));
                                } else {
                                    HomeListModle homeListModle = new HomeListModle();
                                    HomeListModle.SpecBean specBean = new HomeListModle.SpecBean();
                                    specBean.setPrice_view(item.getPrice());
                                    specBean.setChange_pct_view(item.getChange_pct());
                                    homeListModle.setSpec(specBean);
                                    homeListModle.setCoinbase_name(item.getName());
                                    homeListModle.setPic(item.getIcon());
                                    homeListModle.setCoinbase_id(StringUtils.convertToInt(item.getScope()));
                                    rankingModles.get(index).getData().add(homeListModle);
                                    Collections.sort(rankingModles.get(index).getData(), new Comparator<HomeListModle>() {
                                        @Override
                                        public int compare(HomeListModle homeListModle, HomeListModle t1) {
                                            if (homeListModle != null && homeListModle.getSpec() != null && t1 != null && t1.getSpec() != null) {
                                                float value = StringUtils.convertToFloat(StringUtils.sub(homeListModle.getSpec().getChange_pct_view(), t1.getSpec().getChange_pct_view()));
                                                return isRise ? (value == 0 ? 0 : (value > 0 ? -1 : 1)) : (value == 0 ? 0 : (value > 0 ? 1 : -11));
                                            } else {
                                                return 0;
                                            }
                                        }
                                    });

                                    // Trims the list back to its length before the insert,
                                    // dropping the last entry after sorting.
                                    if (rankingModles.get(index).getData().size() > 1) {
                                        rankingModles.get(index).getData().remove(rankingModles.get(index).getData().size() - 1);
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                L.e(ex.toString());
            }

        }

    };

    @Override
    protected void onVisible() {
        // On the first showing, initData has already loaded everything. On later returns this
        // restarts the notice ticker, refreshes the unread count, and resubscribes only when there
        // are at least two ranking lists. sendSocket still checks the types of the first two.
        if (!isFirstLoad) {
            scroll_tv.startViewAnimator();
            if (rankingModles != null && rankingModles.size() >= 2) {
                sendSocket();
            }
            getNoticeUpdate();
        }

        super.onVisible();
    }

    /**
     * When hidden, the ticker is stopped and the ranking subscription cancelled; the null check
     * skips both if the views were never bound.
     */
    @Override
    protected void onInvisible() {
        if (scroll_tv != null) {
            scroll_tv.stopViewAnimator();
            cancleSocket();
        }
        super.onInvisible();
    }
}
