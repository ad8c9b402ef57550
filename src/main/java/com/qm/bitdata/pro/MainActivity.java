/*
 * Hosts the app's five main tabs in one content container and routes most in-app navigation
 * between them. onCreate builds the tab bar and starts background work: log upload, update info,
 * guest IM registration or IM logout, login verification, a trade-pair cache and the socket
 * connect-time updater. It then handles any push or scheme intent it was started with. Other
 * screens and fragments ask for navigation by posting EventBus MessageEvents, and
 * Event(MessageEvent) matches the message string. Many branches switch tabs first and re-post a
 * follow-up event after a short delay. Startup dialogs run in a chain: update, then limit or
 * service area, then the quiz ad. Each step is gated by ConstantInstance flags and by whether the
 * stored language matches the last-recorded one.
 */
package com.qm.bitdata.pro;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity;
import com.qm.bitdata.pro.business.home.event.HomeDataInstance;
import com.qm.bitdata.pro.business.home.event.InformationEvent;
import com.qm.bitdata.pro.business.home.modle.AdBean;
import com.qm.bitdata.pro.business.home.modle.InformationTypeNew;
import com.qm.bitdata.pro.business.home.modle.UpdateInfoModle;
import com.qm.bitdata.pro.business.information.InformationFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.AssetsDetailFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.ImUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.SellCoinDetailActivity;
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment;
import com.qm.bitdata.pro.business.polymerization.modle.ExchangeTradeBean;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.singlecurrency.event.PolySelectTypeEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.MessageListActivity;
import com.qm.bitdata.pro.business.user.activity.MyNoticeActivity;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.ForegroundCallbacks;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.pro.partner.activity.PartnerAssetDetailActivity;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils;
import com.qm.bitdata.pro.utils.MyBase64;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.XLogManager;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.FunctionDisableDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.proNew.business.newQuotation.NewQuotationFragment;
import com.qm.bitdata.proNew.fcm.FCMHelper;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import udesk.core.LocalManageUtil;

public class MainActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {
    /**
     * Created lazily by checkAppEnable and reused for later disable notices.
     */
    private FunctionDisableDialog                           functionDisableDialog;
    /**
     * Position of the tab whose fragment is currently shown. setCurrentTab hides
     * mFragments.get(index) before changing it, so it must stay within 0..4.
     */
    private int                                             index               = 0;
    /**
     * Filled from the update-info response. The DOWN_LOAD_FAILED_TO_WEB event opens this link in a
     * viewer; it stays null until update info has arrived.
     */
    private String mDownload_link;
    private String mVersion;
    /**
     * assetPage values. They choose which assets sub-page event base_finger_check_success posts
     * after tab 4 opens.
     */
    private final String ASSET_PAGE_COIN        = "asset_page_coin";
    private final String ASSET_PAGE_PARTNER     = "asset_page_partner";
    private final String ASSET_PAGE_OTC         = "asset_page_otc";

    /**
     * When flagTo equals this value, base_finger_check_success opens the partner asset detail
     * instead of the assets tab, and flagTo is reset to 0.
     */
    private final int FLAG_NEED_TO_PARTNER_EXCHANGE_INFO = 1;

    /**
     * Ensures toTrade writes "is_need_init" only for the first trade request made through this
     * activity instance.
     */
    private boolean isPolymerInit = false;
    /**
     * Starts as the coin page. The partner, OTC and coin events overwrite it, tapping tab 4 clears
     * it to "", and base_finger_check_success consumes it and sets it back to coin.
     */
    private String  assetPage     = ASSET_PAGE_COIN;
    private AdBean mAdBean;
    /**
     * Compared against FLAG_NEED_TO_PARTNER_EXCHANGE_INFO; the only change made to it in this
     * class is the reset to 0.
     */
    private int             flagTo                   = 0;
    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms
     * finishes the activity.
     */
    private long mExitTime;
    /**
     * Time of the last accepted tab selection. It is used for the extra 1000 ms throttle applied
     * while tab 2 is shown and the poly tip dialog has not yet been shown.
     */
    private long                                            lastTabSelectTime = 0;
    /**
     * Built once by showQuizDialog and then re-shown. While it is visible, tab selection is
     * refused.
     */
    private Dialog                                          mQuizGuessDialog;
    /**
     * Recreated and initialised on every onResume; initialisation failures are only logged.
     */
    public  FingerprintIdentify                             mFingerprintIdentify;
    /**
     * Built in init in the same order as mFragments, so tab position i always shows
     * mFragments.get(i).
     */
    private ArrayList<CustomTabEntity>                      mTabEntities        = new ArrayList<>();
    private BottomNavigationView                            bottomNav;
    private CommonTabLayout                                 mCommonTabLayout;
    /**
     * Order fixes the numeric tab positions used throughout: 0 home, 1 quotation, 2
     * polymerization, 3 information, 4 assets.
     */
    private ArrayList<Fragment>                             mFragments          = new ArrayList<>();
    private InformationTypeNew                              mInformationTypeNew;
    /**
     * Replaced in init by five localized titles. The placeholder array only matters if something
     * reads it before init.
     */
    private String                                          mTitles[]           = new String[5];
    /**
     * Index-aligned with mTitles and mIconSelectIds. init reads entry i for every title, so all
     * three arrays need at least five entries.
     */
    private int                                             mIconUnselectIds[]  = {
            R.mipmap.new_one_unselect_tab,
            R.mipmap.new_two_unselect_tab,
            R.mipmap.new_assets_detail_coin_coin_trade_unselected,
            R.mipmap.new_five_unselect_tab,
            R.mipmap.new_assets_detail_assets_unselected};
    private int                                             mIconSelectIds[]    = {
            R.mipmap.new_one_select_tab, R.mipmap.new_two_select_tab,
            R.mipmap.new_assets_detail_coin_coin_trade_selected, R.mipmap.new_five_select_tab,
            R.mipmap.new_assets_detail_assets_selected};
    /**
     * Time of the last accepted tab tap, used for the 400 ms debounce in onTabSelect.
     */
    private long                                            timeInterval        = 0;
    /**
     * Limits the quiz dialog to once per activity instance. It is reset only when a language
     * mismatch sends showQuizDialog off to refetch system settings.
     */
    private boolean hasShowQuiz = false;

    @Override
    protected int setStatusBarColor() {
        // White status bar colour to go with the white tint applied for the tabs using the white
        // variant in changeStatusBarUI.
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration of the same subscriber with the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // SystemLocaleChangeReceiver stores this flag when the system locale changes. The flag is
        // cleared and the activity is relaunched in a fresh cleared task. This instance returns
        // before setContentView, so it has no layout, tab layout or receiver, and onDestroy checks
        // for those nulls.
        if (!TextUtils.isEmpty(SPUtils.get(context, "change_system_language", "").toString())) {
            SPUtils.put(context, "change_system_language", "");
            //重新启动app
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        // The layout must be set before init, because init looks up the tab layout by id.
        setContentView(R.layout.activity_main);
        init(savedInstanceState);
        initSystemBarTint(true, R.color.white);
        initClassicsHeader();
        // 启动XLog
        XLogManager.getInstance(this).startUploadWork();
        getUpdateInfo();
        registerImTravel();
        verify();// 极光验证
        getAccountUserLogin();
        getSuperrexExchangeTrade();
        startUpdateSocketConnectTimeService();
        // The launch intent gets the same push-action and scheme handling that onNewIntent applies
        // to later intents, without the restart and TradeBaseInfo checks.
        getPushIntent(getIntent());
        startSchemeIntent(getIntent());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");//监听系统语言变化
        // Kept in a field so onDestroy can unregister it. Its non-null value also tells onDestroy
        // that this instance completed onCreate.
        changeReceiver = new SystemLocaleChangeReceiver();
        this.registerReceiver(changeReceiver, intentFilter);
        // While an update is pending, the limit dialog is left to the update dialog's buttons and
        // the getUpdateInfo callbacks. Otherwise it is tried now, but showAppLimitDialog still
        // returns early if the stored language differs from the last-recorded one.
        if (!ConstantInstance.getInstance().isNeedUpdate()) {
            showAppLimitDialog();
        }
        FCMHelper.INSTANCE.registerFCMTokenToServer();

    }

    private void startUpdateSocketConnectTimeService() {
        // The shared socket manager is initialised against this activity. onDestroy stops its
        // timer and disconnects it.
        WsManagerUtils.INSTANCE.init(this);
        WsManagerUtils.INSTANCE.autoUpdateConnectTimeMap();
    }

    //Smart组件初始化配置部分
    private void initClassicsHeader() {
        // These are static library strings, so once set they apply to every SmartRefresh header
        // and footer created afterwards, in the language active when this activity was created.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.smart_refresh_header_pulling);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.smart_refresh_header_release);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.smart_refresh_header_loading);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.smart_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.smart_refresh_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.smart_refresh_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.smart_refresh_header_update);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getString(R.string.smart_refresh_header_secondary);

        //设置 Footer 为 经典样式
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.smart_refresh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.smart_refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.smart_refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.smart_refresh_footer_nothing);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.smart_refresh_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.smart_refresh_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.smart_refresh_footer_release);
    }

    private void init(Bundle savedInstanceState) {
        // The stored flag defaults to true when absent. In that case the InformationTypeNew shared
        // through HomeDataInstance has all four fields set to "empty", and tab 3 gets a red dot
        // below.
        boolean isNotFirstEnter = (boolean) SPUtils.get(context, Constant.IS_NOT_FIRST_ENTER_INFORMATION, true);
        if (isNotFirstEnter) {
            if (mInformationTypeNew == null) {
                mInformationTypeNew = new InformationTypeNew();
                mInformationTypeNew.setFlash_new("empty");
                mInformationTypeNew.setAgency_new("empty");
                mInformationTypeNew.setMarket_new("empty");
                mInformationTypeNew.setDepth_new("empty");
                HomeDataInstance.getInstance().setInformationTypeNew(mInformationTypeNew);
            }
        } else {
            if (mInformationTypeNew == null) {
                mInformationTypeNew = new InformationTypeNew();
                HomeDataInstance.getInstance().setInformationTypeNew(mInformationTypeNew);
            }
        }
        // Here mAdBean is assigned only when an about bean exists; showQuizDialog also sets it.
        // The quiz image click reads its target from mAdBean.
        if (ConstantInstance.getInstance().getAboutBean() != null) {
            mAdBean = ConstantInstance.getInstance().getAdBean();
        }

        // Adding order defines tab positions; it must match the order of mTitles and the icon
        // arrays.
        mFragments.add(HomePageFragment.getInstance());
        mFragments.add(NewQuotationFragment.getInstance());
        mFragments.add(PolymerizationSuperFragment.getInstance());
        mFragments.add(InformationFragment.getInstance());
        mFragments.add(AssetsDetailFragment.getInstance());

        mTitles = new String[]{
                getResources().getString(R.string
                        .home_page),
                getResources().getString(R.string
                        .quotation_page),
                getResources().getString(R.string
                        .trading),
                getResources().getString(R.string
                        .information_page),
                getResources().getString(R.string
                        .assets)};

        // One TabEntity per title, each pairing the title with its selected and unselected icon at
        // the same index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        initTabLayout();
        // Position 3 is the information tab. InformationEvent later toggles the same dot.
        if (isNotFirstEnter) {
            mCommonTabLayout.showDot(3);
        } else {
            mCommonTabLayout.hideMsg(3);
        }
    }

    private void initTabLayout() {
        // The listener accepts a tap only after several gates. Each refusal resets the highlight
        // to index and reapplies that tab's status bar style, so the visible tab and the shown
        // fragment stay in step.
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Debounce against the last accepted tap. Example: taps at 1000 ms, 1300 ms and
                // 1450 ms. The 1300 tap is refused because 300 < 400 and timeInterval is not
                // updated. The 1450 tap is accepted because 450 ≥ 400.
                if (System.currentTimeMillis() - timeInterval < 400) {
                    //不能连续操作
                    mCommonTabLayout.setCurrentTab(index);
                    changeStatusBarUI(index);
                    return;
                }
                timeInterval = System.currentTimeMillis();
                if (mQuizGuessDialog != null && mQuizGuessDialog.isShowing()) {
                    mCommonTabLayout.setCurrentTab(index);
                    changeStatusBarUI(index);
                    return;
                }
                // Applies only when leaving tab 2 before the poly tip dialog has been shown. Such
                // a tap is refused if it comes within 1000 ms of the previous accepted tap on any
                // tab.
                if (index == 2) {
                    if (!AppConstantUtils.hasShowPolyTipDialog) {
                        if (System.currentTimeMillis() - lastTabSelectTime < 1000) {
                            //未同意服务协议前，不能连续操作
                            mCommonTabLayout.setCurrentTab(index);
                            changeStatusBarUI(index);
                            return;
                        }
                    }
                }
                lastTabSelectTime = System.currentTimeMillis();
                // Tab 4 is not switched here. Clearing assetPage and posting
                // "assetsDetailFragment" sends the tap through the login check in
                // Event(MessageEvent). That handler switches to tab 4 via
                // base_finger_check_success, or opens login and restores the previous tab.
                if (position == 4) {
                    assetPage = "";
                    EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));
                } else {
                    ConstantInstance.getInstance().setCurrentSelectedTab(position);
                    setCurrentTab(position);
                }
                // Called after every accepted tap, but showQuizDialog returns at once unless the
                // home tab (0) is now shown.
                showQuizDialog();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // index is still 0 here, so the home fragment is hidden and then added and shown in the
        // same transaction.
        setCurrentTab(0);
    }

    private void changeStatusBarUI(int position){
        // Tabs 0, 2 and 3 use the white tint with the first flag set to true. Tabs 1 and 4 use
        // color_5f51f0 with the flag set to false.
        if(position == 0 || position == 2 || position == 3){
            initSystemBarTint(true, R.color.white);
        }else {
            initSystemBarTint(false, R.color.color_5f51f0);
        }
    }

    private void setCurrentTab(int position) {
        // All steps go into one transaction: hide the old fragment, add the new one on first use,
        // then show it. Fragments are therefore created lazily and keep their state when hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mFragments.get(index));
        mCommonTabLayout.setCurrentTab(position);
        // index changes before the new fragment is looked up, so the hide above uses the old
        // position. Selecting the current tab hides and re-shows the same fragment.
        index = position;
        Fragment fragment = mFragments.get(index);
        if (!fragment.isAdded()) {
            transaction.add(R.id.fgContent, fragment);
        }
        // commitAllowingStateLoss lets event handlers switch tabs even after the activity state
        // has been saved. The change is then dropped if that state is later restored.
        transaction.show(fragment).commitAllowingStateLoss();
        changeStatusBarUI(position);
    }

    private void getSuperrexExchangeTrade() {
        // On a 200 status with non-null data, the pair list is stored as JSON in preferences. Any
        // other result keeps whatever was cached before, and exceptions are swallowed.
        DialogCallback<BaseResponse<List<ExchangeTradeBean>>> callback = new DialogCallback<BaseResponse<List<ExchangeTradeBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeTradeBean>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        List<ExchangeTradeBean> exchangeTradeBeans = response.data;
                        if(exchangeTradeBeans != null){
                            String allPairStr = GsonConvertUtil.toJson(exchangeTradeBeans);
                            SPUtils.put(MainActivity.this, Constant.SUPERREX_EXCHANGE_TRADE_PIC,allPairStr);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        HomeRequest.getInstance().getSuperexExchangeTrade(context, null, callback);
    }

    private void registerImTravel(){
        // A guest with no login is registered with the IM service. The username and password are
        // the same value: the lowercase MD5 chain derived from the device's Android ID. A
        // logged-in user is logged out of the IM session instead. The "login_out" event runs this
        // again.
        if(!AppConstantUtils.isLogin(this)){
            // 未登陆时注册极光Im、游客登陆
            makeBuilder(this, null);

            RegisterOptionalUserInfo optionalInfo = new
                    RegisterOptionalUserInfo();
            optionalInfo.setNickname(getResources().getString(R.string
                    .online_inner_travel));
            ImUtils.register(EncodeUtil.md5(HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context )))).toLowerCase(),
                    EncodeUtil.md5(HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context)))).toLowerCase(),
                    optionalInfo);
            SPUtils.put(this, Constant.INFO_NAME, getResources().getString(R.string
                    .online_inner_travel));
        }else{
            // 已登陆时退出极光Im
            JMessageClient.logout();
        }
    }

    protected void verify() {
        // Only runs for a logged-in user. On status 200 the returned user is saved locally and
        // passed to makeBuilder. Failures are only logged.
        if (!AppConstantUtils.isLogin(this)) {
            return;
        }
        DialogCallback<BaseResponse<LoginModle>> callback = new DialogCallback<BaseResponse<LoginModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> response, Call call, Response
                    response2) {
                try {
                    if (response.status == 200) {
                        L.e("JIGUANG_MainActivity", "app登录成功");
                        AppConstantUtils.addUserInfo(response.data, MainActivity.this);
                        makeBuilder(MainActivity.this,response.data);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().verify(this, null, callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showServiceAreaDialog() {
        //限制app使用
        if (ConstantInstance.getInstance().isNeedUpdate() ||
                ConstantInstance.getInstance().getLimit() != null) {
            return;
        }
        // Shown once per installation. SERVICE_HAS_SHOW is written only when the user confirms,
        // and only then does the quiz dialog follow. Once the flag is set, the quiz is tried
        // immediately.
        boolean isHasShowServicAreaDialog = (boolean) SPUtils.get(this, Constant.SERVICE_HAS_SHOW,
                false);
        if (!isHasShowServicAreaDialog) {
            CustomDialog customDialog = CustomDialog.showScrollContentDialog(this, getString(R.string
                            .service_area_title),
                    getString(R.string.service_area_desc),
                    getString(R.string.i_know_and_confirm), false, true);
            customDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
                @Override
                public void rightClick() {
                    SPUtils.put(MainActivity.this, Constant.SERVICE_HAS_SHOW, true);
                    customDialog.dismiss();
                    showQuizDialog();
                }
            });
        } else {
            showQuizDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionUtils receives this activity as its callback, so the results arrive back in
        // onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 1 initialises storage and request code 1000 initialises notifications. Each
        // acts only when the granted list holds exactly two permissions. For any request code, the
        // service-area dialog is tried afterwards.
        if (requestCode == 1) {
            if (perms.size() == 2) {
                StorageUtil.init(this, null);
            }
        } else if (requestCode == 1000) {
            if (perms.size() == 2) {
                initNotification();
            }
        }
        //弹出服务区域对话框（没有更新，没有限制）
        showServiceAreaDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //弹出服务区域对话框（没有更新，没有限制）
        if (!ConstantInstance.getInstance().isNeedUpdate()) {
            showServiceAreaDialog();
        }
        try {
            // The toast is shown only for request code 1000 when exactly two permissions were
            // denied. Any exception from this block is swallowed.
            if (requestCode == 1000) {//如果是被拒绝的
                if (perms.size() == 2) {
                    showToast("storage permission was denied");
                }
            }
        } catch (Exception e) {
        }
    }

    private void showQuizDialog() {
        // Gates in order: home tab shown, no update pending, no limit, an ad exists, status not
        // "0", and a non-empty image. Failing any gate returns without touching hasShowQuiz.
        if (index != 0) {
            return;
        }
        if (ConstantInstance.getInstance().isNeedUpdate()) {
            return;
        }
        if (ConstantInstance.getInstance().getLimit() != null) {
            return;
        }
        AdBean adBean = ConstantInstance.getInstance().getAdBean();
        if (adBean == null) {
            return;
        }
        if ("0".equals(adBean.getStatus())) {
            return;
        }
        if(TextUtils.isEmpty(adBean.getImg())){
            return;
        }
        mAdBean = adBean;
        // If the current language differs from the last one recorded, settings are refetched
        // instead. getSystemSetting records the new language and calls this method again when the
        // returned ad has an image, so the dialog appears in the new language.
        String languageStr = String.valueOf(SPUtils.get(context, "last_select_language", ""));
        if (!SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString().equals
                (languageStr)) {
            hasShowQuiz = false;
            getSystemSetting();
            return;
        }
        if (hasShowQuiz) {
            return;
        }
        // Set before the daily check, so a skip caused by the date still counts as this instance's
        // one attempt.
        hasShowQuiz = true;
        // Status "2" shows on every qualifying attempt. Any other status is skipped if the dialog
        // was already shown today, but only status "1" records today's date. Example: status "1"
        // on a first launch today shows the dialog and stores today, and a relaunch the same day
        // returns here.
        if (!"2".equals(adBean.getStatus())) {
            if (DateUtil.getToday().equals(SPUtils.get(context, Constant.QUIZ_TIME_SHOW, ""))) {
                return;
            }
        }
        if ("1".equals(adBean.getStatus())) {
            SPUtils.put(context, Constant.QUIZ_TIME_SHOW, DateUtil.getToday());
        }
        String         imgUrl = ConstantInstance.getInstance().getAdBean().getImg();
        if(!TextUtils.isEmpty(imgUrl)){
            // The freshly inflated view is used only when the dialog is first created. After that,
            // the lookups below find the image views inside the reused dialog.
            View view = View.inflate(context, R.layout.dialog_quiz_guessing, null);
            if (mQuizGuessDialog == null) {
                mQuizGuessDialog = CustomDialog.showDialog(context, view, false);
            } else {
                if (!mQuizGuessDialog.isShowing()) {
                    mQuizGuessDialog.show();
                }
            }
            ImageView ivQuiz = (ImageView) mQuizGuessDialog.findViewById(R.id.iv_quiz);
            ImageView ivClose = (ImageView) mQuizGuessDialog.findViewById(R.id.iv_close);
            // RGB_565 decoding uses two bytes per pixel instead of four, which halves the memory
            // for the ad image.
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)).asDrawable().load(imgUrl).into(ivQuiz);
            ivClose.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    mQuizGuessDialog.dismiss();
                }
            });
            // The target is read from mAdBean when clicked, and pushOpen routes it through the
            // banner router.
            ivQuiz.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    mQuizGuessDialog.dismiss();
                    pushOpen(mAdBean.getTo());

                }
            });
        }

    }

    private void getSystemSetting() {
        // On status 200 it records the fetch time that onResume uses for its one-minute staleness
        // check, persists the settings, broadcasts the update and checks the app-disable flag. It
        // then refreshes the two maintenance flags and images and handles a language change.
        DialogCallback<BaseResponse<IndexActivity.SystemModle>> callback = new DialogCallback<BaseResponse<IndexActivity.SystemModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<IndexActivity.SystemModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        ConstantInstance.getInstance().setSystemSettingTime(System
                                .currentTimeMillis());
                        AppConstantUtils.putSystemSetting(MainActivity.this, response.data);
                        EventBus.getDefault().post(new MessageEvent
                                ("msg_system_setting_updated"));
                        //检查是否屏蔽app操作弹窗
                        checkAppEnable();

                        if(response.data != null){
                            // Stores the disable flag and downloads the maintenance picture.
                            // SimpleTarget.onResourceReady runs only after a successful load, so a
                            // failed load leaves the previously stored Base64 image in place.
                            IndexActivity.SystemModle.SuperexMaintenanceBean superexMaintenanceBean = response.data.getSuperex_maintenance();
                            if(superexMaintenanceBean != null){
                                ConstantInstance.getInstance().setSuperDisable(superexMaintenanceBean.getDisable());
                                L.e("superexMaintenanceBean.getDisable()====" + superexMaintenanceBean.getDisable());
                                Glide.with(MainActivity.this)
                                        .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                                        .asBitmap()
                                        .load(superexMaintenanceBean.getPic())
                                        .error(R.mipmap.ic_no_internet_image)
                                        .placeholder(R.mipmap.ic_no_internet_image)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                if(resource != null){
                                                    ConstantInstance.getInstance().setSuperImg(MyBase64.getEncoder().encodeToString(BitmapUtils.bitmap2Bytes(resource)));
                                                }
                                            }
                                        });
                            }
                        }
                        if(response.data != null){
                            IndexActivity.SystemModle.FusionMaintenanceBean fusionMaintenanceBean = response.data.getFusion_maintenance();
                            if(fusionMaintenanceBean != null){
                                ConstantInstance.getInstance().setFusionDisable(fusionMaintenanceBean.getDisable());
                                L.e("fusionMaintenanceBean.getDisable()====" + fusionMaintenanceBean.getDisable());
                                Glide.with(MainActivity.this)
                                        .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                                        .asBitmap()
                                        .load(fusionMaintenanceBean.getPic())
                                        .error(R.mipmap.ic_no_internet_image)
                                        .placeholder(R.mipmap.ic_no_internet_image)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                if(resource != null){
                                                    ConstantInstance.getInstance().setFusionImg(MyBase64.getEncoder().encodeToString(BitmapUtils.bitmap2Bytes(resource)));
                                                }
                                            }
                                        });
                            }
                        }
                        // The new language is recorded before showAppLimitDialog runs, so that
                        // method's language check passes. Example: stored "en" and last "zh" leads
                        // to recording "en", retrying the quiz if the ad has an image, then
                        // showing the limit dialog.
                        if(response.data != null){
                            String languageStr = String.valueOf(SPUtils.get(context, "last_select_language", ""));
                            String currentLanguage = SPUtils.get(context, "language", Locale.getDefault()
                                    .getLanguage()).toString();
                            if (!currentLanguage.equals(languageStr)) {
                                SPUtils.put(context, "last_select_language", currentLanguage);
                                //语言改变，更新
                                if(response.data.getAdBean() != null && !TextUtils.isEmpty(response
                                        .data.getAdBean().getImg())){
                                    showQuizDialog();
                                }
                            }
                            showAppLimitDialog();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().getSystemSetting(context, null, callback);
    }

    private void checkAppEnable() {
        // Only acts when the shared disable flag equals 1. Nothing here hides the dialog if the
        // flag later clears.
        if (1 == AppConstantUtils.isAppDisable) {
            if (functionDisableDialog == null) {
                functionDisableDialog = new FunctionDisableDialog(this);
            }
            int id = R.mipmap.function_app_disable_en;
            String language = SPUtils.get(context, "language", Locale.getDefault()
                    .getLanguage()).toString();
            // "zh" and "TW" get their own images. "en" and every other language fall back to the
            // English image.
            switch (language) {
                case "zh":
                    id = R.mipmap.function_app_disable_zh;
                    break;
                case "TW":
                    id = R.mipmap.function_app_disable_tw;
                    break;
                case "en":
                default:
                    id = R.mipmap.function_app_disable_en;
                    break;
            }
            functionDisableDialog.setDisableImage(id);
            // The image is updated on each call, but the dialog is shown only if it is not already
            // visible, so repeated settings refreshes do not stack dialogs.
            if (!functionDisableDialog.isShowing()) {
                functionDisableDialog.setCanceledOnTouchOutside(false);
                functionDisableDialog.show();
            }
        }
    }

    /**
     * 资讯标签红点显示与隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(InformationEvent modle) {
        // A non-null model marks new information with a dot on tab 3; null clears it.
        if (modle.getModle() != null) {
            mCommonTabLayout.showDot(3);
        } else {
            mCommonTabLayout.hideMsg(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolySelectTypeEvent event) {
        // The tab is switched first, and the pair is posted 100 ms later so the polymerization
        // fragment has been added and shown before it handles "select_coinpair_super_action". Only
        // the type "buy" sets buy mode.
        setCurrentTab(2);
        TradeBaseInfo tradeBaseInfo = event.getTradeBaseInfo();
        tradeBaseInfo.setNeedSetStatus(true);
        tradeBaseInfo.setBuyAction(event.getType().equals("buy"));
        mCommonTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent("select_coinpair_super_action",
                        GsonConvertUtil.toJson(tradeBaseInfo)));
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        // The two transfer types send the next assets visit to the OTC value.
        // base_finger_check_success posts a sub-page event only for the coin and partner values,
        // so OTC just opens tab 4.
        if ("CC_TO_LC".equals(event.getType())||"CC_TO_PC".equals(event.getType())) {
            assetPage = ASSET_PAGE_OTC;
        }
        return;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Dispatch is by message string. Most branches return. The branches for
        // msg_goto_good_coin_page, host and system-setting updates, the FCM token and account
        // closing fall through to the later comparisons.
        if ("msg_goto_good_coin_page".equals(event.getMessage())) {
            setCurrentTab(1);
            String id = event.getId();
            // Step one schedules step two after 200 ms. When step two comes back through this
            // handler it selects tab 1 again and schedules nothing further.
            if ("goto_coin_page_step_one".equals(id)) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent("msg_goto_good_coin_page",
                                "goto_coin_page_step_two"));
                    }
                }, 200);
            }
        }
        if ("BACK_TO_FIRST_PAGE".equals(event.getMessage())) {
            setCurrentTab(0);
            return;
        }
        if ("DOWN_LOAD_FAILED_TO_WEB".equals(event.getMessage())) {
            toDownLoad(mDownload_link);
            return;
        }

        if ("to_quotation".equals(event.getMessage())) {
            setCurrentTab(1);
            return;
        }
        if ("pushOpen".equals(event.getMessage())) {
            if (event.getId() != null) {
                // With a non-empty poly list, a "ploy/index" target also opens the trading weekly
                // page. pushOpen still routes the same target afterwards, so both screens are
                // started.
                if (event.getId().contains("ploy/index") && HomePageFragment.mPoly_list != null && HomePageFragment.mPoly_list.size() > 0) {
                    Intent intent = new Intent(context, TradingWeeklyActivity.class);
                    intent.putExtra("url", "ploy/index-new");
                    intent.putExtra("poly_list", (ArrayList) HomePageFragment.mPoly_list);
                    startActivity(intent);
                }
                pushOpen(event.getId());
            }
            return;
        }
        if ("position_to_trade".equals(event.getMessage())) {
            toTrade(event.getId());
            return;
        }
        // The mining and rating branches below follow one pattern: switch to the matching tab,
        // then post a tab-specific event after 100 or 200 ms so the newly shown fragment receives
        // it.
        if ("mining_to_quote".equals(event.getMessage())) {
            setCurrentTab(1);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("mining_to_quote_coin"));
                }
            }, 200);
            return;
        }
        if ("mining_excellent_currency".equals(event.getMessage())) {
            setCurrentTab(1);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("mining_excellent_currency_coin"));
                }
            }, 100);
            return;
        }
        if ("mining_depth".equals(event.getMessage())) {
            setCurrentTab(3);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("mining_depth_depth"));
                }
            }, 100);
            return;
        }
        if ("mining_information".equals(event.getMessage())) {
            setCurrentTab(3);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("mining_information_quota"));
                }
            }, 100);
            return;
        }
        if ("mining_newsletter".equals(event.getMessage())) {
            setCurrentTab(3);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("mining_newsletter_alert"));
                }
            }, 100);
            return;
        }
        if ("ProjectRatingFragment".equals(event.getMessage())) {
            setCurrentTab(3);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("project_level"));
                }
            }, 100);
            return;
        }
        if ("EttExponentToPolymerization".equals(event.getMessage())) {
            setCurrentTab(2);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent
                            ("Home_click_ett_to_Polymerization"));
                }
            }, 100);
            return;
        }
        if ("msg_to_fund_Manager".equals(event.getMessage())) {
            // Returns to the home tab before opening the money manager. The optional id preselects
            // an item there.
            setCurrentTab(0);
            Intent intent = new Intent(context, MoneyManagerActivity.class);
            String selectItem = event.getId();
            if (!TextUtils.isEmpty(selectItem)) {
                intent.putExtra("params_select_item", selectItem);
            }
            startActivity(intent);
            return;
        }
        if ("msg_partner_trans_to_coin".equals(event.getMessage())) {
            // Sets the sub-page, then reuses the tab-4 flow through the login check and
            // base_finger_check_success.
            assetPage = ASSET_PAGE_COIN;
            EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));
            return;
        }
        if ("home_to_asset_partner".equals(event.getMessage())) {
            assetPage = ASSET_PAGE_PARTNER;
            EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));
            return;
        }
        if ("home_to_exchange_coin_info".equals(event.getMessage())) {
            // Requires login. When logged out, the login screen opens and the tab highlight is
            // restored to index.
            if (!AppConstantUtils.isLogin(context)) {
                Intent intent = new Intent(context, LoginRegistActivity.class);
                context.startActivity(intent);
                setCurrentTab(index);
                return;
            }
            PartnerAssetDetailActivity.start(context, ConstantInstance.getInstance().getPartnerAccountCoinInfo());
            return;
        }
        if ("assetsDetailFragment".equals(event.getMessage())) {
            // For a logged-in user, base_finger_check_success is posted directly. For a logged-out
            // user, the login screen opens and the current tab is reselected.
            if (AppConstantUtils.isLogin(context)) {
                EventBus.getDefault().post(new MessageEvent("base_finger_check_success"));
            } else {
                Intent intent = new Intent(context, LoginRegistActivity.class);
                context.startActivity(intent);
                setCurrentTab(index);
            }
            return;
        }
        if ("login_out".equals(event.getMessage())) {
            // After logout the log system is reinitialised, the gesture or fingerprint check is
            // forgotten, and the device registers as an IM guest again.
            XLogManager.getInstance(context).initXLog();
            ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(false);
            registerImTravel();
            return;
        }
        if ("base_finger_check_success".equals(event.getMessage())) {
            ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(true);
            // Example: home_to_asset_partner sets the partner value, then "assetsDetailFragment"
            // runs. If logged in, this branch switches to tab 4, posts
            // "assetsDetailFragment_to_partner" 100 ms later, and resets assetPage to coin.
            if (FLAG_NEED_TO_PARTNER_EXCHANGE_INFO == flagTo) {
                flagTo = 0;
                //跳转合伙人资产详情
                PartnerAssetDetailActivity.start(context, ConstantInstance.getInstance().getPartnerAccountCoinInfo());
                return;
            }
            ConstantInstance.getInstance().setCurrentSelectedTab(4);
            setCurrentTab(4);
            if (ASSET_PAGE_COIN.equals(assetPage)) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent("assetsDetailFragment_coin_coin"));
                    }
                }, 100);
            } else if (ASSET_PAGE_PARTNER.equals(assetPage)) {
                //合伙人资产
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent("assetsDetailFragment_to_partner"));
                    }
                }, 100);
            }
            assetPage = ASSET_PAGE_COIN;
            index = 4;
            return;
        }
        if ("mining_trading_reward".equals(event.getMessage())) {
            setCurrentTab(2);
            return;
        }
        if ("login_success".equals(event.getMessage())) {
            // A new login refreshes account data and system settings and reinitialises logging for
            // the new user.
            getAccountUserLogin();
            getSystemSetting();
            //重新初始化xlog
            XLogManager.getInstance(context).initXLog();
            return;
        }
        if ("msg_need_update_host".equals(event.getMessage())) {
            getSystemSetting();
        }
        if ("msg_need_update_system_setting".equals(event.getMessage())) {
            getSystemSetting();
        }
        if ("msg_upload_fcm_token".equals(event.getMessage())) {
            uploadFCMToken(event.getId());
            // Removing the sticky copy stops the same token from being delivered again to later
            // sticky subscribers.
            EventBus.getDefault().removeStickyEvent(event);
        }
        if("msg_close_account_success".equals(event.getMessage())){
            closeAccountSignOut();
        }
    }

    private void uploadFCMToken(String token) {
        // Both outcomes are only logged; nothing retries the upload.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                XLogManager.i("上传fcm token,"+response.message);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if(e != null){
                    XLogManager.i("上传fcm token,"+e.getMessage());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("fcm_token", token);
        L.e("MainActivity","fcm_token->"+token);
        HomeRequest.getInstance().uploadFCMToken(this, params, callback);
    }

    private void showAppLimitDialog() {
        // Returns until the current language equals the last recorded one. getSystemSetting
        // records the language and then calls this again.
        String languageStr = String.valueOf(SPUtils.get(context, "last_select_language", ""));
        String currentLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        if (!currentLanguage.equals(languageStr)) {
            return;
        }
        if (ConstantInstance.getInstance().getLimit() != null) {
            // A non-null limitDialog means one already exists, so a second is not created. Nothing
            // is shown while an update is pending.
            if (limitDialog == null) {
                if (!ConstantInstance.getInstance().isNeedUpdate()) {
                    limitDialog = CustomDialog.showLimitDialog(MainActivity.this, getString(R.string.limit_notice_title),
                            ConstantInstance.getInstance().getLimit().getMessage(),
                            getString(R.string.limit_ensure),
                            ConstantInstance.getInstance().getLimit().getCloseable() == 1,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The limit is read again at click time. Only type 1 signs the
                                    // user out after the dialog is acknowledged.
                                    limitDialog = null;
                                    if (ConstantInstance.getInstance().getLimit().getType() == 1) {
                                        signOut();
                                    }
                                }
                            });
                }
            }
        } else {
            // When the limit has been lifted, an open limit dialog is cancelled and the reference
            // is cleared so a future limit can show again.
            if (limitDialog != null) {
                limitDialog.cancel();
                limitDialog = null;
            }
        }
    }

    /**
     * Non-null while a limit dialog exists; cleared on its button click or when the limit is
     * lifted.
     */
    private CustomDialog limitDialog = null;

    private void signOut() {
        // On success, local user info is removed in every branch. Only a 200 status also opens the
        // login screen and posts "login_out". A non-200 status shows the server message if there
        // is one. onError is not overridden here.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                if (response != null) {
                    if (response.status == 200) {
                        AppConstantUtils.removeUserInfo(context);
                        startActivity(new Intent(context, LoginRegistActivity.class));
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                    } else {
                        AppConstantUtils.removeUserInfo(context);
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } else {
                    AppConstantUtils.removeUserInfo(context);
                }
            }
        };
        UserRequest.getInstance().signOut(this, new HttpParams(), callback);
    }

    private void closeAccountSignOut(){
        // Any success callback clears the local user and posts "login_out", whatever the response
        // status.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                AppConstantUtils.removeUserInfo(context);
                EventBus.getDefault().post(new MessageEvent("login_out"));
            }
        };
        UserRequest.getInstance().signOut(this, new HttpParams(), callback);
    }

    /**
     * 获取app最新版本下载地址、更新版本名称，更新版本号
     */
    protected void getUpdateInfo() {
        // The stored "update" code drives this method. 0 skips the request. The dialog flag is set
        // only for code 1, and code 2 turns the dialog into a one-button update. Non-200
        // responses, exceptions and request errors fall back to the limit dialog.
        final int code = (int) SPUtils.get(this, "update", 0);
        if (code == 0) {
            return;
        }
        DialogCallback<BaseResponse<UpdateInfoModle>> callback = new DialogCallback<BaseResponse<UpdateInfoModle>>(this, false) {

            @Override
            public void onSuccess
                    (BaseResponse<UpdateInfoModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        if (response != null && response.data != null) {
                            mDownload_link = response.data.getDownload_link();
                            mVersion = response.data.getVersion();
                            showUpdateDialog(code, response.data);
                        }
                    } else {
                        //不需要更新、限制App
                        showAppLimitDialog();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    showAppLimitDialog();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                showAppLimitDialog();
            }
        };
        UserRequest.getInstance().getUpdateInfo(this, null, callback);
    }

    private void showUpdateDialog(int code, UpdateInfoModle updateInfoModle) {
        if (updateInfoModle != null) {
            final SelectCustomDialog dialog = new SelectCustomDialog(this, updateInfoModle
                    .getTitle(), updateInfoModle.getSummary(), code == 1, "V"+updateInfoModle
                    .getVersion());
            // The dialog is built either way but shown only while isStateEnable and context allow
            // it. Otherwise no buttons are wired and nothing continues the dialog chain.
            if (isStateEnable() && context != null) {
                dialog.show();
                dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        // With code 2 the left button downloads and leaves the dialog open. Any
                        // other code dismisses it, clears needUpdate and moves on to the limit or
                        // service-area dialog.
                        if (code == 2) {
                            downLaodApkAndInstall(updateInfoModle.getVersion(),
                                    updateInfoModle.getDownload_link());
                        } else {
                            dialog.dismiss();
                            ConstantInstance.getInstance().setNeedUpdate(false);
                            //检查app限制弹窗
                            if (ConstantInstance.getInstance().getLimit() != null) {
                                showAppLimitDialog();
                            } else {//没有限制，显示服务区域弹窗
                                showServiceAreaDialog();
                            }
                        }
                    }

                    @Override
                    protected void rightClick() {
                        dialog.dismiss();
                        downLaodApkAndInstall(updateInfoModle.getVersion(),
                                updateInfoModle.getDownload_link());
                    }
                });
                // Default labels are cancel on the left and update on the right. For code 2 they
                // are overwritten: update on the left and an empty right label.
                dialog.setBottonText(getResources().getString(R.string.cancel), getResources()
                        .getString(R.string.go_to_update));
                if (code == 2) {
                    dialog.setBottonText(getResources().getString(R.string.go_to_update), "");
                }
            }

        }
    }


    private void toTrade(String msg) {
        // On tab 2 the pair is posted at once. Otherwise the first request per instance is
        // persisted under "is_need_init", the tab is switched, and the pair is posted 20 ms later.
        if (index == 2) {
            EventBus.getDefault().post(new MessageEvent("select_coinpair_super_action", msg));
        } else {
            if (!isPolymerInit) {
                SPUtils.put(this, "is_need_init", msg);
                isPolymerInit = true;
            }
            Handler handler = new Handler();
            setCurrentTab(2);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("select_coinpair_super_action",
                            msg));
                }
            }, 20);
        }
    }


    private void toDownLoad(String download_link) {
        // The link goes to whatever app handles ACTION_VIEW for its URI.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(download_link);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed. Example: with mExitTime at 0, the first press shows the
            // toast and stores the time. A press 1500 ms later finishes. A press 2500 ms later
            // shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast(getResources().getString(R.string.again_to_exit));
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Only delegates to the base class.
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 2 is the default when the extra is absent. Only ACTION_RESTART_APP restarts through
        // IndexActivity, and the rest of this intent is still processed after finish().
        int appStatus = intent.getIntExtra(ConstantInstance.KEY_HOME_ACTION, 2);
        // appStatus is logged with its value as read, whether or not the restart branch runs.
        L.e("appStatus====" + appStatus);
        if (appStatus == ConstantInstance.ACTION_RESTART_APP) {
            startActivity(new Intent(this, IndexActivity.class));
            finish();
        }
        getPushIntent(intent);
        startSchemeIntent(intent);
        // A non-empty TradeBaseInfo extra jumps to the polymerization tab with that pair through
        // toTrade.
        if (intent != null) {
            String tradeInfo = intent.getStringExtra("TradeBaseInfo");
            if (tradeInfo != null && !TextUtils.isEmpty(tradeInfo)) {
                toTrade(tradeInfo);
            }
        }
        FCMHelper.INSTANCE.handleNotificationsPayload(intent.getExtras());
    }

    private void getPushIntent(Intent intent){
        // Only intents with a push_action extra are handled. A logged-out user is sent to login,
        // and the push is dropped.
        if (intent != null&&intent.getStringExtra("push_action")!=null) {
            if(!AppConstantUtils.isLogin(this)){
                startActivity(new Intent(this,LoginRegistActivity.class));
                return;
            }
            String type = intent.getStringExtra("push_action");
            String pushTitle = intent.getStringExtra("push_title");
            L.e("type====" + type);
            // The remind types open a message screen. The three message-list types pass type 1, 2
            // or 3 together with the push title and URL. Unknown actions are ignored.
            if (type.equals("push_to_priceRemind")) {
                startActivity(new Intent(this, MyNoticeActivity.class));
            } else if (type.equals("push_to_eventRemind")) {
                Intent intent1 = new Intent(this, MessageListActivity.class);
                intent1.putExtra("type", 1);
                intent1.putExtra("typeName", pushTitle);
                intent1.putExtra("push_url", intent.getStringExtra("push_url"));
                startActivity(intent1);
            } else if (type.equals("push_to_systemRemind")) {
                Intent intent2 = new Intent(this, MessageListActivity.class);
                intent2.putExtra("type", 2);
                intent2.putExtra("typeName", pushTitle);
                intent2.putExtra("push_url", intent.getStringExtra("push_url"));
                startActivity(intent2);
            } else if ("push_to_meRemind".equals(type)) {
                Intent intent2 = new Intent(this, MessageListActivity.class);
                intent2.putExtra("type", 3);
                intent2.putExtra("typeName", pushTitle);
                intent2.putExtra("push_url", intent.getStringExtra("push_url"));
                startActivity(intent2);
            } else if ("order_recharge".equals(type)) {
                //充币订单
                EventBus.getDefault().post(new OrderStatusEvent());
                EventBus.getDefault().post(new MessageEvent("coin_detail_refresh")); //刷新数据
                EventBus.getDefault().post(new MessageEvent("submit_take_coin_success")); //刷新数据


                String order_no = intent.getStringExtra("order_no");
                Intent intent3 = new Intent(this, OrderStateActivity.class);
                intent3.putExtra("order_no", order_no);
                L.e("order_no====" + order_no);
                startActivity(intent3);
            } else if ("order_merchant_pay".equals(type)) {
                //挂卖订单
                EventBus.getDefault().post(new OrderStatusEvent());
                EventBus.getDefault().post(new MessageEvent("coin_detail_refresh")); //刷新数据
                EventBus.getDefault().post(new MessageEvent("submit_take_coin_success")); //刷新数据


                String order_num = intent.getStringExtra("order_no");
                Intent intent3 = new Intent(this, SellCoinDetailActivity.class);
                intent3.putExtra("orderNum", order_num);
                L.e("order_no====" + order_num);
                startActivity(intent3);
            }
        }
    }


    public int getIndex() {
        // Exposes the current tab position to callers outside this class.
        return index;
    }

    public void setIndex(int index) {
        // Changes only the recorded position, not the shown fragment. The next setCurrentTab hides
        // the fragment at this new position.
        this.index = index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the tab-2 throttle in onTabSelect reflects whether the poly
        // tip dialog has been shown.
        AppConstantUtils.hasShowPolyTipDialog = !TextUtils.isEmpty((String) SPUtils.get
                (context,
                Constant.POLY_DIALOG__HAS_SHOW, ""));
        // The selected language, defaulting to "zh", is passed to the Udesk locale manager on each
        // resume.
        LocalManageUtil.saveSelectLanguage(this, new Locale((String) SPUtils.get(this,
                "language", "zh")));

        try {
            mFingerprintIdentify = new FingerprintIdentify(this);
            mFingerprintIdentify.init();
        } catch (Exception e) {
            L.e("指纹：" + e.toString());
        }

        // Settings are fetched when the agreement URL is missing or more than 60000 ms have passed
        // since the last successful fetch. Example: fetched at T, resumed at T+45 s, skip; resumed
        // at T+61 s, fetch. Failed fetches do not update the time, so the next resume tries again.
        if (TextUtils.isEmpty((String) SPUtils.get(context, "ett_agreement_url", "")) ||
                System.currentTimeMillis() - ConstantInstance.getInstance().getSystemSettingTime()
                        > 1000 * 60) {
            L.i("加载系统设置");
            getSystemSetting();
        }


        // Lets subscribers know the main screen has come to the foreground.
        EventBus.getDefault().post(new MessageEvent("main_activity_onResume"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new MessageEvent("main_activity_onPause"));
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pager adapter over the same fragment list and titles: count from mFragments and title by
         * position from mTitles.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    protected void onDestroy() {
        L.e("程序onDestroy");
        // changeReceiver is null when onCreate returned early for a language restart; such an
        // instance leaves the shared socket and the exit info to the instance that replaced it.
        if(changeReceiver != null){
            WsManagerUtils.INSTANCE.stopUpdateConnectTimeMap();
            WsManagerUtils.INSTANCE.releaseAndDisconnect();
            //clear数据
            AppConstantUtils.removeExitInfo(this);
            unregisterReceiver(changeReceiver);
        }
        // Leaving the main screen forgets the gesture or fingerprint check and the time recorded
        // for going to the background.
        ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(false);
        ConstantInstance.getInstance().setBecameBackgroundtime("");
        mFragments.clear();
        // 语言切换重启时onCreate提前返回，tab布局未初始化
        if (mCommonTabLayout != null) {
            mCommonTabLayout.removeAllViews();
        }
        super.onDestroy();
    }

    protected void pushOpen(String to) {
        // Parses the target as a URI and routes it through getOtherInfo.
        getOtherInfo(to, Uri.parse(to));
    }

    /**
     * 推送跳转
     */
    protected void getOtherInfo(String to, Uri uri) {
        // Empty targets are ignored. When the app is in the background, its task is moved to the
        // front with the home stack before the router runs.
        if (uri != null && !TextUtils.isEmpty(to)) {
            if (!ForegroundCallbacks.foreground) {//不在前台时先切换到前台
                ActivityManager manager = (ActivityManager) getSystemService(Context
                        .ACTIVITY_SERVICE);
                manager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            }
            MsgDetailJPushBannerRouterUtils.router(this, to);
        }
    }

    protected void startSchemeIntent(Intent intent) {
        // Only VIEW intents that carry a scheme are routed, with the full data string as the
        // target.
        if (intent.getScheme() != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            getOtherInfo(intent.getDataString(), uri);
        }
    }

    private void goToWallet() {
        // Requires login before any wallet screen opens.
        if (!AppConstantUtils.isLogin(context)) {
            Intent intent = new Intent(context, LoginRegistActivity.class);
            startActivity(intent);
            return;
        }
        // The wallet password's hash is stored per user id. Having one opens the wallet, and having none
        // opens wallet creation.
        if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.WALLET_PASSWORD + App
                .getInstance().getId(), ""))) {
            startActivity(new Intent(context, MyWalletActivity.class));
        } else {
            startActivity(new Intent(context, GuideWalletActivity.class));
        }
    }

    private void ettToTrad(String s) {

    }

    // 接收系统本地语言变化的通知
    public class SystemLocaleChangeReceiver extends BroadcastReceiver {
        /**
         * Only records a flag in preferences. The next onCreate sees it and relaunches the app.
         * The receiver is registered in onCreate, so it only hears changes while this activity is
         * alive.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                    SPUtils.put(context, "change_system_language", "change_system_language");
                }
            }
        }
    }

    /**
     * Set only when onCreate runs to completion. onDestroy treats null as an early-return
     * instance.
     */
    private SystemLocaleChangeReceiver changeReceiver;


}
