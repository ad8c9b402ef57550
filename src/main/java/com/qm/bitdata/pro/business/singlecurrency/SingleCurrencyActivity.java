/*
 * Shows the detail screen for one coin or trading pair. onCreate reads the ids from the intent and
 * binds views through init, then getBitInfo fetches the pair's info. Its success handler chains
 * further requests: the tab list, the quote pairs or the introduction, and the price indicators,
 * and the results fill the header and a tabbed pager built once from server entries. The mutable
 * id fields (exchange_id, coinbase_id, coinquote_id) are shared by every request; choosing another
 * pair from the popup or from an EventBus event replaces them and runs getBitInfo again. Users can
 * add the pair to their option list (on the server when logged in, in a local cache otherwise),
 * set price alerts, buy or sell on exchange "8888", and share a composed image, including one made
 * from a screenshot while the screen is resumed.
 */
package com.qm.bitdata.pro.business.singlecurrency;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.ConceptualSectionDetailActivity;
import com.qm.bitdata.pro.business.Quotation.modle.TabModle;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.polymerization.modle.PolySuperPairTradeBean;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.singlecurrency.adapter.SelectPairAdapter;
import com.qm.bitdata.pro.business.singlecurrency.adapter.SingleCoinTagAdapter;
import com.qm.bitdata.pro.business.singlecurrency.event.PolySelectTypeEvent;
import com.qm.bitdata.pro.business.singlecurrency.fragment.BigSingleFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.BigTradeFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.CoinFundsFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.ContractDetails;
import com.qm.bitdata.pro.business.singlecurrency.fragment.DeclarationFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.DetailsFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.FTenFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.NewsFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.PriceFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.SingleQuotationFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.SpreadFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.WebViewFragment;
import com.qm.bitdata.pro.business.singlecurrency.modle.AvailableStatusModle;
import com.qm.bitdata.pro.business.singlecurrency.modle.Basicintroduction;
import com.qm.bitdata.pro.business.singlecurrency.modle.BitBaseModle;
import com.qm.bitdata.pro.business.singlecurrency.modle.SelectCoinPairModle;
import com.qm.bitdata.pro.business.user.activity.CoinNoticeDetailActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.NotificationManagementActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.BasicIntroductionView;
import com.qm.bitdata.pro.view.FlowLayoutManager;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.view.NormalDialog;
import com.qm.bitdata.pro.view.PriceKView;
import com.qm.bitdata.pro.view.SelectCoinPairSuperDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.pro.view.SingleBottomStatusView;
import com.qm.bitdata.pro.view.viewpage.InterceptTouchViewPager;
import com.qm.bitdata.proNew.helpUtil.ScreenShotHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IosDialog.ShareClickListener so the share dialog's item taps arrive in share(int),
 * and PermissionUtils.PermissionCallbacks so the storage permission result for saving an image
 * comes back here.
 */
public class SingleCurrencyActivity extends BaseAcyivity implements IosDialog.ShareClickListener,
        PermissionUtils.PermissionCallbacks {

    /**
     * Request code passed to PermissionUtils when asking for storage write access;
     * onPermissionsGranted only calls saveBitmap when this code comes back.
     */
    private final int REQUEST_SAVE_TO_DEVICE = 1;
    /**
     * Popup listing the supported quote pairs for non-"8888" exchanges; creatPopWindow builds it
     * on the first tap of the title area and later taps reuse it.
     */
    private PopupWindow settingPop;
    private LinearLayout llayShare, llayRemindBtn, llayAddOption, back_layout,
         llayTopData, llayContractTotal;
    private LinearLayout simple_top_layout;
    private TextView tvHighValue, tvLowValue, tvTurnover, tvTradeVolume, tvContractTotal,
            tvAddOption, labelTurnover, labelTradeVolume, mTvBuy, mTvSell,
            about_price_tv, coinquote_name_tv, comprehensive_price_tv, comprehensive_pct_tv,
            history_high_tv, history_low_tv, contract_tips_tv, left_name, right_name;
    private PriceKView price_k_view;
    private ImageView ivAddOption, ivChangeCoinPair, select_coin_image;
    /**
     * Taken from the "from_type" intent extra, default 0. With 0, setBitInfo takes the coin/pair
     * branch (names, tags, option state, bottom bar); any other value forces isSingleBit true,
     * shows the server's view name with an expiry tip, and makes setBasicindicator show amount and
     * contract total. The value is also passed to most requests.
     */
    public int from_type = 0;
    /**
     * Ids are kept as strings straight from the intent and go into every request's params; pair
     * selection (popup or select_coinpair_super_action event) overwrites them before getBitInfo
     * runs again.
     */
    public String coinbase_id, coinquote_id, mExchange_name_view, coinbase_name,
            coinquote_name, exchange_id;
    /**
     * Holds the url of the status entry that last fell back to a WebViewFragment in
     * getAvailableStatus; each such entry overwrites it, so with two web tabs it ends up holding
     * the second url.
     */
    public String childUrl;
    public App mApp;
    private boolean isOption;//是否是自选
    public IWXAPI api;
    private IosDialog dialog;
    private View settingView;
    /**
     * Null until the first successful getBitInfo response. shareOperation returns early while it
     * is null, but getShareBitMap and the logged-out branch of addOption read it directly.
     */
    public BitBaseModle.BitInfoModle bitInfoModle;
    /**
     * Set from the server's special_code being 0; it picks which follow-up requests getBitInfo
     * sends and whether pull-to-refresh is enabled.
     */
    public boolean special_code;//true:显示详情  false:显示简介
    /**
     * Recomputed in setBitInfo: true when the info's exchange id is 1 or when from_type is not 0.
     * It decides whether titles get a "/quote" suffix, which price is the headline, and which
     * local option cache holds the state.
     */
    public boolean isSingleBit = true;//是否是单币种
    /**
     * Exchange id from the info; getTradeBaseInfo uses it only when exchange_id is empty.
     */
    public String mWs_exchange_id = "";
    /**
     * Active tab entries in server order; the tab build loop indexes it in parallel with the first
     * mTitle array.
     */
    private List<AvailableStatusModle.StatusModle> statusModles = new ArrayList<>();
    /**
     * Children of the entry whose value is "f10", collected on every tab response; it is public,
     * so other classes can reach it through the activity.
     */
    public List<AvailableStatusModle.StatusModle> ftenstatusModles = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    private MaxRecyclerView tag_recyclerview;
    private SingleCoinTagAdapter tagAdapter;
    /**
     * Same list instance the tag adapter renders, so setBitInfo clears and refills it in place and
     * then notifies the adapter.
     */
    private List<BitBaseModle.TagModle> tagModles;
    private BasicIntroductionView basic_introduction_view;
    private Bundle params;

    /**
     * Title per active status entry, rebuilt with statusModles on each tab response.
     */
    private List<TabModle> tabModles = new ArrayList<>();

    private SlidingTabLayout common_tablayout;
    private InterceptTouchViewPager viewpager;
    /**
     * Null until the pager is first built, which makes it the built-once flag in
     * getAvailableStatus. It is then replaced by the titles of the entries that actually got a
     * page, so its length matches mFragmentList.
     */
    private String[] mTitle;               // 标题
    private List<Fragment> mFragmentList;  // 存储Fragment
    /**
     * Pager position opened after the first build, derived from mTarget_type in
     * getAvailableStatus.
     */
    private int mTargetIndex = 0;//跳转标识
    /**
     * Status value from the "target_type" extra naming the tab to open first; when empty, the
     * first tab opens.
     */
    private String mTarget_type;//跳转标识
    private LinearLayout mLlSuperBottom;
    private RecyclerView coin_pair_recyclerView;
    private SelectPairAdapter selectPairAdapter;
    /**
     * Quote pairs for the current base coin, shared by reference with SelectPairAdapter.
     * getSupportQuote fills it, and more than one entry enables the pair popup and the
     * selected-pair icon in share images.
     */
    private List<SelectCoinPairModle> supportPair;
    private SingleBottomStatusView bottomStatusView;
    /**
     * Both flags need the server flag equal to 1 and AppConstant.isTradingVersion to be true; only
     * isTradeV2 is passed to the bottom status view.
     */
    public boolean isTrade = false;
    public boolean isTradeV2 = false;
    /**
     * Share targets built once and reused by every share dialog; the ids 0, 1, 6, 7 and 21 given
     * to the items match the branches in share(int).
     */
    private List<IosDialog.ItemBean> shareActionList;

    /**
     * Created only for exchange "8888" in initSelectCoinPair; each call there creates a new one,
     * replacing the previous dialog.
     */
    private SelectCoinPairSuperDialog pairDialog;

    /**
     * Copy of the first non-empty pair list returned for "8888"; once set, tapping the title opens
     * the dialog without a new request.
     */
    private List<PolySuperPairTradeBean> supportCoinPair;

    /**
     * One listener for all header and buy/sell views; it tells them apart by comparing the clicked
     * view with the stored view fields.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(back_layout)) {
                finish();
            } else if (v.equals(llayShare)) {
                shareOperation();
            } else if (v.equals(mTvBuy)) {
                // Buy and sell act only for exchange "8888": the current pair goes out in a
                // PolySelectTypeEvent with "buy" or "sell" and this screen closes so a subscriber
                // can continue. On other exchanges these taps do nothing.
                if ("8888".equals(exchange_id)) {
                    EventBus.getDefault().post(new PolySelectTypeEvent("buy",
                            getTradeBaseInfo()));
                    finish();
                }

            } else if (v.equals(mTvSell)) {
                if ("8888".equals(exchange_id)) {
                    EventBus.getDefault().post(new PolySelectTypeEvent("sell",
                            getTradeBaseInfo()));
                    finish();
                }

            } else if (v.equals(simple_top_layout)) {
                if ("8888".equals(exchange_id)) {
                    // Before the cache is filled, the pair list is requested with isShow true, and
                    // the dialog is shown from the request callback once data arrives.
                    if (supportCoinPair == null) {
                        getCoinPair(true);
                    } else {
                        pairDialog.setSupportQuoteModles(supportCoinPair);
                        pairDialog.setBaseInfo(getTradeBaseInfo());
                        pairDialog.show(getSupportFragmentManager(), "SelectCoinPairSuperDialog");
                    }
                } else {
                    // For other exchanges the popup only opens when there is more than one quote
                    // pair; a second tap while it is showing closes it.
                    if (supportPair.size() > 1) {
                        if (settingPop == null) {
                            creatPopWindow();
                        }

                        if (settingPop.isShowing()) {
                            settingPop.dismiss();
                        } else {
                            settingPop.showAsDropDown(simple_top_layout, 0, 0);
                            // The arrow points down while the popup is open; the popup's dismiss
                            // listener switches it back to the up image.
                            select_coin_image.setImageResource(R.mipmap.ic_down_triangle);
                        }
                    }
                }

            } else if (v.equals(llayRemindBtn)) {
                toRemind();
            } else if (v.equals(llayAddOption)) {
                addOption();
            }
        }
    };

    /**
     * Requests the pair list for the current exchange. isShow true passes the flag to the callback
     * and opens the dialog after loading; initSelectCoinPair calls it with false to preload
     * silently. The dialog gets every successful list, but only the first non-empty one is cached
     * in supportCoinPair.
     */
    private void getCoinPair(boolean isShow) {
        DialogCallback callback = new DialogCallback<BaseResponse<List<PolySuperPairTradeBean>>>(this, isShow) {

            @Override
            public void onSuccess(BaseResponse<List<PolySuperPairTradeBean>> response, Call call,
                                  Response rawResponse) {
                try {
                    if (response.status == 200 && response.data != null) {
                        // The null check keeps the first cached list; later responses update the
                        // dialog but never replace the cache.
                        if (response.data.size() > 0 && supportCoinPair == null) {
                            supportCoinPair = new ArrayList<>();
                            supportCoinPair.addAll(response.data);
                        }
                        pairDialog.setSupportQuoteModles(response.data);
                        pairDialog.setBaseInfo(getTradeBaseInfo());
                        // With isShow false (preload) the data is stored in the dialog without
                        // showing it.
                        if (isShow) {
                            pairDialog.show(getSupportFragmentManager(), "SelectCoinPairSuperDialog");
                        }
                    }
                } catch (Exception e) {
                    // Exceptions in the handler are caught, so a failed parse leaves the dialog
                    // and cache unchanged.
                    L.e("SingleCurrencyActivity", "getCoinPair_ex:" + e.getMessage());
                }
            }
        };
        // The only parameter is exchange_id.
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        PolymerizationRequest.getInstance().getSuperexExchange(this, params, callback);
    }

    /**
     * Receives the id of the tapped share item. 0 sends to a WeChat chat and 1 to the timeline; 2
     * and 3 do nothing; 6 and 7 hand shareBitmap to the dialog's WhatsApp or Telegram sharing with
     * empty text; 21 saves it to the gallery.
     */
    @Override
    public void share(int index) {
        if (index == 0) {
            shareWeiXin(0);

        } else if (index == 1) {
            shareWeiXin(1);

        } else if (index == 2 || index == 3) {
            // 不处理
        } else if (index == 6) {
            // dialog is reset to a new IosDialog before each show, so here it is normally the one
            // that delivered this tap.
            if (dialog != null) {
                dialog.shareWhatsAppTextOrLink("", shareBitmap);
            }

        } else if (index == 7) {
            if (dialog != null) {
                dialog.shareTelegramTextOrLink("", shareBitmap);
            }

        } else if (index == 21) {
            // Below Android 10 (Q), saving to the gallery needs WRITE_EXTERNAL_STORAGE, and the
            // result comes back through onPermissionsGranted with REQUEST_SAVE_TO_DEVICE. From Q
            // on it saves without asking.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SAVE_TO_DEVICE);
            } else {
                saveBitmap();
            }

        }


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Other request codes are ignored; only the save request continues here.
        if (requestCode == REQUEST_SAVE_TO_DEVICE) {
            saveBitmap();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever the request code, shows the missing-permission dialog from the base
        // class.
        showMissingPermissionDialog();
    }

    /**
     * Saves the image already built for the open dialog; if there is none, it builds one with the
     * same title rules as shareOperation. A toast appears only when ImageUtils.save2Album returns
     * a non-null result, so a failed save is silent.
     */
    private void saveBitmap() {
        if (shareBitmap == null) {

            boolean isSuperEx = "8888".equals(exchange_id);

            boolean isSupportPair = supportPair != null && supportPair.size() > 1;

            String coinbase_name_view = "";

            String exchangeName = "";

            if (bitInfoModle != null) {
                // Example: coinbase_name "BTC", isSingleBit false, quote name "USDT" gives
                // "BTC/USDT" next to the exchange name; a single coin gives just "BTC". When
                // from_type is not 0 the server's view name is used and the exchange title stays
                // empty, which hides it in the image.
                if (from_type == 0) {
                    coinbase_name_view = coinbase_name + (isSingleBit ? "" : "/" +
                            bitInfoModle.getCoinquote_name());
                    exchangeName = bitInfoModle.getExchange_name_view();
                } else {
                    coinbase_name_view = bitInfoModle.getCoinbase_name_view();
                }

            }

            // isSuperEx is passed twice: once to show the change icon and once as isShowBottom,
            // which controls the share row in the header.
            shareBitmap = getShareBitMap(coinbase_name_view, exchangeName,
                    isSuperEx, isSupportPair, isSuperEx);
        }
        if (shareBitmap != null) {
            // JPEG format; the return value is only used to decide whether to show the success
            // toast.
            if (ImageUtils.save2Album(shareBitmap, Bitmap.CompressFormat.JPEG) != null) {
                showToastWhite(getString(R.string.one_click_pic_save_success));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: init reads the intent ids that getBitInfo sends, and from_type is read
        // before both because getBitInfo passes it to the request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_single_currency_layout);
        mApp = (App) getApplicationContext();
        from_type = getIntent().getIntExtra("from_type", from_type);
        init();
        // The status bar is tinted after the views are bound.
        initSystemBarTint(false, R.color.color_323241);
        getBitInfo();
        // Registers this activity with ScreenShotHelper; the listener itself is attached in
        // onResume and removed in onPause, and onDestroy stops the helper.
        ScreenShotHelper.INSTANCE.initEx(this);
    }


    /**
     * Lets other code switch swiping on the InterceptTouchViewPager on or off.
     */
    public void setViewPageCanScroll(boolean canScroll) {
        viewpager.setCanScroll(canScroll);
    }

    /**
     * Contract for handing a MotionEvent to a listener that returns whether it consumed the event.
     */
    public interface SingleCurrencyTouchListener {
        boolean onTouchEvent(MotionEvent event);

    }

    /**
     * Binds all views, reads the ids from the intent, registers the WeChat API, wires the tag
     * list, click listeners, pull-to-refresh and bottom bar, then calls initData. It must run
     * before any request, because the requests read the ids and list fields set here.
     */
    private void init() {
        llayTopData = findViewById(R.id.llayTopData);
        llayShare = findViewById(R.id.llayShare);
        tvHighValue = findViewById(R.id.tvHighValue);
        tvLowValue = findViewById(R.id.tvLowValue);
        labelTurnover = findViewById(R.id.labelTurnover);
        labelTradeVolume = findViewById(R.id.labelTradeVolume);
        tvTurnover = findViewById(R.id.tvTurnover);
        tvTradeVolume = findViewById(R.id.tvTradeVolume);
        tvContractTotal = findViewById(R.id.tvContractTotal);
        llayContractTotal = findViewById(R.id.llayContractTotal);
        tvAddOption = findViewById(R.id.tvAddOption);
        ivChangeCoinPair = findViewById(R.id.ivChangeCoinPair);
        llayRemindBtn = findViewById(R.id.llayRemindBtn);
        llayAddOption = findViewById(R.id.llayAddOption);
        price_k_view = findViewById(R.id.price_k_view);
        ivAddOption = findViewById(R.id.ivAddOption);

        common_tablayout = findViewById(R.id.common_tablayout);
        viewpager = findViewById(R.id.viewpager);

        mFragmentList = new ArrayList<>();
        mLlSuperBottom = findViewById(R.id.ll_super_bottom);
        mTvBuy = findViewById(R.id.tv_buy);
        mTvSell = findViewById(R.id.tv_sell);

        // Buy and sell backgrounds come from AppConstantUtils, with true for buy and false for
        // sell.
        mTvBuy.setBackground(AppConstantUtils.getBgDrawble(this, true));
        mTvSell.setBackground(AppConstantUtils.getBgDrawble(this, false));

        // Extras can be missing; exchange_id and coinquote_id may then be null, and
        // getTradeBaseInfo falls back on other sources for empty values.
        exchange_id = getIntent().getStringExtra("exchange_id");
        coinbase_id = getIntent().getStringExtra("coinbase_id");
        coinquote_id = getIntent().getStringExtra("coinquote_id");
        mTarget_type = getIntent().getStringExtra("target_type");
        // The "slid" extra (default false) decides whether the tabs are spaced equally.
        common_tablayout.setTabSpaceEqual(getIntent().getBooleanExtra("slid", false));

        // The API is created and registered with the app id from AppConstant; shareWeiXin sends
        // its requests through this instance.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), false);
        api.registerApp(AppConstant.getWeChatId(context));
        back_layout = findViewById(R.id.back_layout);
        left_name = findViewById(R.id.left_name);
        right_name = findViewById(R.id.right_name);
        contract_tips_tv = findViewById(R.id.contract_tips_tv);
        simple_top_layout = findViewById(R.id.simple_top_layout);
        select_coin_image = findViewById(R.id.select_coin_image);
        about_price_tv = findViewById(R.id.about_price_tv);
        coinquote_name_tv = findViewById(R.id.coinquote_name_tv);
        comprehensive_price_tv = findViewById(R.id.comprehensive_price_tv);
        comprehensive_pct_tv = findViewById(R.id.comprehensive_pct_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        history_high_tv = findViewById(R.id.history_high_tv);
        history_low_tv = findViewById(R.id.history_low_tv);
        bottomStatusView = findViewById(R.id.bottom_view_layout);
        basic_introduction_view = findViewById(R.id.basic_introduction_view);
        tag_recyclerview = findViewById(R.id.tag_recyclerview);
        // The lists are created here, before the adapters use them and before any callback fills
        // them; items holds the labels shown by the tag dialog.
        tagModles = new ArrayList<>();
        items = new ArrayList<>();
        supportPair = new ArrayList<>();

        tagAdapter = new SingleCoinTagAdapter(tagModles);
        tag_recyclerview.setLayoutManager(new FlowLayoutManager());
        tag_recyclerview.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tag category 1 opens the section detail with the tag's id (as a string) and
                // name; category 2 opens a dialog listing the tag's items; other categories do
                // nothing.
                if (tagModles.get(position).getCat_id() == 1) {
                    Intent intent = new Intent(SingleCurrencyActivity.this,
                            ConceptualSectionDetailActivity.class);
                    intent.putExtra("id", "" + tagModles.get(position).getId());
                    intent.putExtra("name", tagModles.get(position).getName());
                    startActivity(intent);
                } else if (tagModles.get(position).getCat_id() == 2) {
                    // A new dialog and Intent are built on every tap; the inner listener reuses
                    // this Intent and the tapped position.
                    NormalDialog dialog = new NormalDialog();
                    Intent intent = new Intent(SingleCurrencyActivity.this, BannerShareActivity.class);
                    dialog.setItemClickListener(new NormalDialog.ItemClickListener() {
                        @Override
                        public void itemClick(int index) {
                            // index is the row in the dialog, which matches the tag's item list
                            // because initItems builds the labels in the same order. Items without
                            // a url are ignored.
                            BitBaseModle.TagModle tagModle = tagModles.get(position);
                            String url = tagModle.getItem().get(index).getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                intent.putExtra("url", url);
                                intent.putExtra("title", tagModle.getItem().get(index).getTitle());
                                // Without share data, an empty ShareModle is serialized so
                                // BannerShareActivity always receives a "shareModle" extra.
                                if (tagModle.getItem().get(index).getShare() == null) {
                                    intent.putExtra("shareModle", GsonConvertUtil.toJson(
                                                    new HomeBinnerModle.ShareModle("")));
                                } else {
                                    intent.putExtra("shareModle", GsonConvertUtil.toJson(
                                                    tagModle.getItem().get(index).getShare()));
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    // Fills the shared items list with this tag's labels before the dialog gets
                    // it; the title reads "name: score".
                    initItems(position);
                    dialog.setItems(items, tagModles.get(position).getName() + ": " +
                            tagModles.get(position).getScore());
                    dialog.show(getSupportFragmentManager(), "NormalDialog");
                }
            }
        });
        // All header views share fastListener, which tells them apart by view identity.
        llayShare.setOnClickListener(fastListener);
        llayAddOption.setOnClickListener(fastListener);
        llayRemindBtn.setOnClickListener(fastListener);
        mTvBuy.setOnClickListener(fastListener);
        mTvSell.setOnClickListener(fastListener);
        back_layout.setOnClickListener(fastListener);
        simple_top_layout.setOnClickListener(fastListener);

        //刷新
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        //当内容不满一页时，不能开启上拉加载功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // 关闭加载更多
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh only reloads getBitInfo, and its chained requests follow from there.
        // Load-more is turned off above, so onLoadMore stays empty; getBitInfo later enables
        // refresh only when special_code is true.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBitInfo();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        //bottom
        bottomStatusView.setListner(new SingleBottomStatusView.ClickListner() {
            @Override
            public void bottomClick(int position) {
                // Bottom bar positions 0 to 3 map to trade, option toggle, share and price alert.
                if (position == 0) {
                    toTrade();
                } else if (position == 1) {
                    addOption();
                } else if (position == 2) {
                    shareOperation();
                } else if (position == 3) {
                    toRemind();
                }
            }
        });
        initCommonTablayout();
        // initData runs last, after the listeners and lists it relies on exist.
        initData();
    }

    /**
     * Asks the price chart view to load, then sets up pair selection. The
     * select_coinpair_super_action event runs it again after the ids change.
     */
    private void initData() {
        price_k_view.getData();

        initSelectCoinPair();

    }

    private void initSelectCoinPair() {
        // Only for exchange "8888": a new pair dialog is created, the pair list is preloaded
        // without showing it, and the share button is made visible.
        if ("8888".equals(exchange_id)) {
            pairDialog = new SelectCoinPairSuperDialog(true);
            getCoinPair(false);
            llayShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the popup once. Its adapter renders supportPair directly, so refilling that list in
     * getSupportQuote changes what the popup shows.
     */
    private void creatPopWindow() {
        settingView = LayoutInflater.from(context).inflate(R.layout.frag_coin_select_pair_layout, null);
        coin_pair_recyclerView = settingView.findViewById(R.id.coin_pair_recyclerView);
        selectPairAdapter = new SelectPairAdapter(supportPair, context);
        coin_pair_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        coin_pair_recyclerView.setHasFixedSize(true);
        coin_pair_recyclerView.setNestedScrollingEnabled(true);
        coin_pair_recyclerView.setAdapter(selectPairAdapter);
        selectPairAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the pair that is already selected does nothing, so there is no reload.
                if (supportPair.get(position).isSelected())
                    return;
                // Marks only the tapped row as selected; for example, tapping position 2 of 4
                // leaves rows 0, 1 and 3 unselected.
                for (int i = 0, length = supportPair.size(); i < length; i++) {
                    supportPair.get(i).setSelected(position == i ? true : false);
                }
                selectPairAdapter.notifyDataSetChanged();

                // The new quote id is stored as a string ("" + int) to match the other id fields,
                // and getBitInfo then reloads everything for the new pair.
                coinquote_id = "" + supportPair.get(position).getCoinquote_id();
                settingPop.dismiss();
                getBitInfo();
            }
        });
        settingPop = new PopupWindow(settingView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measures the content with unspecified specs before the first show, so the content view
        // has a measured size.
        settingPop.getContentView().measure(0, 0);
        // Outside touches and focus, together with the transparent background drawable, let a tap
        // outside or the back key dismiss the popup.
        settingPop.setOutsideTouchable(true);
        settingPop.setFocusable(true);
        settingPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                select_coin_image.setImageResource(R.mipmap.ic_triangle_up);
            }
        });
    }

    /**
     * Builds the pair descriptor used by buy/sell, the pair dialog, trading and alerts. Each id
     * prefers its string field and otherwise falls back: exchange_id "" with mWs_exchange_id "12"
     * yields 12, and an empty coinbase_id before any info has loaded yields 0.
     */
    private TradeBaseInfo getTradeBaseInfo() {
        int exchange_id1 = 0;
        if (!TextUtils.isEmpty(exchange_id)) {
            exchange_id1 = StringUtils.convertToInt(exchange_id);
        } else {
            exchange_id1 = StringUtils.convertToInt(mWs_exchange_id);
        }

        int coinbaseId = 0;
        if (!TextUtils.isEmpty(coinbase_id)) {
            coinbaseId = StringUtils.convertToInt(coinbase_id);
        } else {
            if (bitInfoModle != null) {
                coinbaseId = bitInfoModle.getCoinbase_id();
            }
        }

        int coinquoteId = 0;
        if (!TextUtils.isEmpty(coinquote_id)) {
            coinquoteId = StringUtils.convertToInt(coinquote_id);
        } else {
            if (bitInfoModle != null) {
                coinquoteId = bitInfoModle.getCoinquote_id();
            }
        }
        // The market is the exchange name currently shown in right_name, so a meaningful value
        // needs setBitInfo to have run; when from_type is not 0 it is "".
        String market = right_name.getText().toString();
        TradeBaseInfo info = new TradeBaseInfo(exchange_id1, coinbaseId, coinquoteId,
                coinbase_name, market, coinquote_name);
        return info;
    }

    /**
     * Opens MainActivity with the current pair as JSON under "TradeBaseInfo".
     */
    private void toTrade() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("TradeBaseInfo", GsonConvertUtil.toJson(getTradeBaseInfo()));
        startActivity(intent);
    }

    /**
     * Logged-out users are sent to login and nothing else happens. Otherwise the alert screen
     * opens with request code 1024, and a RESULT_OK there leads to the notification prompts in
     * onActivityResult.
     */
    private void toRemind() {
        if (!AppConstantUtils.isLogin(context)) {
            Intent intent = new Intent(context, LoginRegistActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, CoinNoticeDetailActivity.class);
        intent.putExtra("exchange_id", String.valueOf(exchange_id));
        intent.putExtra("coinbase_id", String.valueOf(coinbase_id));
        intent.putExtra("coinquote_id", String.valueOf(coinquote_id));
        intent.putExtra("tradeBaseInfo", getTradeBaseInfo());
        startActivityForResult(intent, 1024);
    }

    /**
     * Does nothing until bitInfoModle has loaded. The share targets are built once. A new dialog
     * and a freshly composed image are made on every call, and the image is kept in shareBitmap so
     * share(int) and saveBitmap use the same picture.
     */
    private void shareOperation() {
        if (bitInfoModle == null) return;
        if (shareActionList == null) {
            shareActionList = new ArrayList<>();
            String language = SPUtils.get(context, "language",
                    Locale.getDefault().getLanguage()).toString();
            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image,
                    getString(R.string.weChat), 0));
            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image,
                    getString(R.string.moments), 1));

            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram,
                    "Telegram", 7));
            // Language comes from the "language" preference, falling back to the device language.
            // WhatsApp is offered only for "TW" or "en", giving the order WeChat, Moments,
            // Telegram, [WhatsApp], Save.
            if ("TW".equals(language) || "en".equals(language)) {
                shareActionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp,
                        "WhatsApp", 6));
            }

            shareActionList.add(new IosDialog.ItemBean(R.mipmap.save_pic,
                    getString(R.string.invite_rebate_save_pic), 21));
        }
        // The old dialog reference is simply replaced; a new IosDialog is used for every show.
        if (dialog != null) {
            dialog = null;
        }
        dialog = new IosDialog(shareActionList);

        boolean isSuperEx = "8888".equals(exchange_id);

        boolean isSupportPair = supportPair != null && supportPair.size() > 1;

        String coinbase_name_view = "";

        String exchangeName = "";

        if (bitInfoModle != null) {
            if (from_type == 0) {

                coinbase_name_view = coinbase_name
                        + (isSingleBit ? "" : "/" + bitInfoModle.getCoinquote_name());
                exchangeName = bitInfoModle.getExchange_name_view();
            } else {
                coinbase_name_view = bitInfoModle.getCoinbase_name_view();
            }
        }

        shareBitmap = getShareBitMap(coinbase_name_view, exchangeName,
                isSuperEx, isSupportPair, isSuperEx);

        // Login state is passed to the dialog through setNeedShowShareBdt.
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));
        dialog.setShareImage(shareBitmap);
        dialog.show(getSupportFragmentManager(), "IosDialog");
        // The listener is attached right after show; item taps then reach share(int).
        dialog.setClickListener(this);
    }

    /**
     * Last composed share image. shareOperation, showMinigDilalog, showShotShareDialog and
     * saveBitmap set it, share(int) and shareWeiXin read it, and onDestroy recycles it.
     */
    private Bitmap shareBitmap;

    /**
     * Relies on shareBitmap having been set by the path that showed the dialog. The thumbnail is a
     * third of each side (1080x1920 becomes 360x640) and is turned into bytes by
     * BitmapUtils.bitmap2Bytes. A flag of 0 targets a chat session; any other value targets the
     * timeline.
     */
    private void shareWeiXin(int flag) {
        WXImageObject imageObject = new WXImageObject(shareBitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(shareBitmap, shareBitmap.getWidth() / 3,
                shareBitmap.getHeight() / 3, true);
        mediaMessage.thumbData = BitmapUtils.bitmap2Bytes(thumbBitmap, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = mediaMessage;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    /**
     * Logged out: the state flips at once, the coin or pair lists are told to refresh through
     * EventBus, and the choice is stored locally, with coins keyed by base id and pairs by
     * "exchange:base:quote", for example "3:1:2". Logged in: a request is sent and the state flips
     * only after status 200.
     */
    private void addOption() {
        if (!AppConstantUtils.isLogin(context)) {
            isOption = !isOption;
            if (isSingleBit) {
                EventBus.getDefault().post(new MessageEvent("refresh_option_coin"));
                CacheUtil.putLocalOptionCoin(this, bitInfoModle.getCoinbase_id() + "", isOption);
            } else {
                EventBus.getDefault().post(new MessageEvent("refresh_option_pair"));
                CacheUtil.putLocalOptionPair(this, bitInfoModle.getExchange_id() + ":"
                        + bitInfoModle.getCoinbase_id() + ":"
                        + bitInfoModle.getCoinquote_id(), isOption);
            }
            // The icon and text follow the new isOption value with the same mapping setBitInfo
            // uses, and the bottom bar gets the state together with isTradeV2.
            ivAddOption.setImageDrawable(ContextCompat.getDrawable(this,
                    isOption ? R.mipmap.ic_white_add_option : R.mipmap.ic_white_cancle_option));
            tvAddOption.setText(isOption ? R.string.cancle_option :
                    R.string.add_option);
            bottomStatusView.setStaus(isOption, isTradeV2);
            return;
        }

        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response rawResponse) {
                try {
                    // Only status 200 flips the state; other statuses only show the server
                    // message, so the UI keeps its previous state.
                    if (response.status == 200) {
                        isOption = !isOption;

                        if (isSingleBit) {
                            EventBus.getDefault().post(new MessageEvent("refresh_option_coin"));
                        } else {
                            EventBus.getDefault().post(new MessageEvent("refresh_option_pair"));
                        }
                        showToastWhite(response.message);
                        ivAddOption.setImageDrawable(ContextCompat.getDrawable(context,
                                isOption ? R.mipmap.ic_white_add_option : R.mipmap.ic_white_cancle_option));
                        tvAddOption.setText(isOption ? R.string.cancle_option :
                                R.string.add_option);
                        bottomStatusView.setStaus(isOption, isTradeV2);
                    } else {
                        showToastWhite(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // A non-empty option_exchange_id from the info takes precedence over the screen's
        // exchange_id for this request.
        if (bitInfoModle != null && !TextUtils.isEmpty(bitInfoModle.getOption_exchange_id())) {
            params.put("exchange_id", bitInfoModle.getOption_exchange_id());
        } else {
            params.put("exchange_id", exchange_id);
        }
        params.put("coinquote_id", coinquote_id);
        params.put("coinbase_id", coinbase_id);
        // The action is computed before the flip, which happens in the callback: when isOption is
        // true (already added) 0 is sent, otherwise 1; for example, a pair not yet added sends 1.
        params.put("action", isOption ? 0 : 1);
        SingleCurrencyRequest.getInstance().addOption(this, params, callback);
    }


    /**
     * 获取顶部的单币种币对信息，是否加自选等
     */
    private void getBitInfo() {
        // On status 200 the info is stored and special_code decides the follow-ups: the tab list,
        // plus the quote pairs when from_type is 0, or else the basic introduction. setBitInfo and
        // the indicator request always follow. A response without data throws at getSpecial_code
        // and is swallowed by the catch, which keeps the earlier state.
        DialogCallback callback = new DialogCallback<BaseResponse<BitBaseModle.BitInfoModle>>
                (this, false) {
            @Override
            public void onSuccess(BaseResponse<BitBaseModle.BitInfoModle> response, Call call,
                                  Response rawResponse) {
                try {
                    if (response.status == 200) {
                        bitInfoModle = response.data;
                        special_code = bitInfoModle.getSpecial_code() == 0;

                        if (special_code) {
                            getAvailableStatus();
                            if (from_type == 0) {
                                getSupportQuote();
                            }
                        } else {
                            getBasicIntroduction();
                        }
                        // setBitInfo runs before the indicator request is sent, so isSingleBit and
                        // the names that setBasicindicator reads are already updated when that
                        // response arrives.
                        setBitInfo(bitInfoModle);
                        getBasicIndicators();
                        refreshLayout.setEnableRefresh(special_code);
                        // The introduction view and the tabs/pager are mutually exclusive:
                        // special_code shows the tabs and pager, otherwise only the introduction
                        // is shown.
                        basic_introduction_view.setVisibility(special_code ? View.GONE :
                                View.VISIBLE);
                        common_tablayout.setVisibility(special_code ? View.VISIBLE :
                                View.GONE);
                        viewpager.setVisibility(special_code ? View.VISIBLE :
                                View.GONE);
                        // This activity's Event handler receives this message and refreshes the
                        // chart view after each successful info load.
                        EventBus.getDefault().post(new MessageEvent("singleCoin_start_refresh"));
                    } else {
                        showToastWhite(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            // Errors go to the DialogCallback default handling only; nothing on screen is reset.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }


        };

        // exchange_id and coinquote_id go in the params; coinbase_id and from_type are passed to
        // the request method separately.
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        SingleCurrencyRequest.getInstance().getBitInfo(this, params, callback, coinbase_id, from_type);
    }

    /**
     * 获取基础指标
     */
    private void getBasicIndicators() {
        // Passes the indicator data to setBasicindicator on status 200 and shows the server
        // message otherwise.
        DialogCallback callback = new DialogCallback<BaseResponse<BitBaseModle.BasicIndicator>>
                (this, false) {
            @Override
            public void onSuccess(BaseResponse<BitBaseModle.BasicIndicator> response, Call call,
                                  Response rawResponse) {
                try {
                    if (response.status == 200) {
                        setBasicindicator(response.data);
                    } else {
                        showToastWhite(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        SingleCurrencyRequest.getInstance().getBasicIndicators(this, params, callback, coinbase_id, from_type);
    }

    /**
     * Fills the introduction view, which getBitInfo makes visible only when special_code is false.
     */
    private void getBasicIntroduction() {
        DialogCallback callback = new DialogCallback<BaseResponse<Basicintroduction>>(context,
                false) {
            @Override
            public void onSuccess(BaseResponse<Basicintroduction> response, Call call,
                                  Response rawResponse) {
                try {
                    if (response.status == 200) {
                        basic_introduction_view.setData(response.data);
                    } else {
                        showToastWhite(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

        };
        HttpParams params = new HttpParams();
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getBasicIntroduction(this, params, callback,
                coinbase_id, from_type);
    }

    /**
     * Skipped when there is no quote id. Replaces the pair list and marks the entry matching the
     * current quote: with coinquote_id "2" and entries 1, 2, 3, only the second is selected. The
     * popup arrow is shown only when more than one pair exists.
     */
    private void getSupportQuote() {
        if (TextUtils.isEmpty(coinquote_id)) {
            return;
        }

        DialogCallback callback = new DialogCallback<BaseResponse<List<SelectCoinPairModle>>>
                (context, false) {
            @Override
            public void onSuccess(BaseResponse<List<SelectCoinPairModle>> response, Call call,
                                  Response rawResponse) {
                try {
                    if (response.status == 200) {
                        // The list is cleared and refilled in place, not reassigned, because
                        // SelectPairAdapter holds this same list instance.
                        supportPair.clear();
                        supportPair.addAll(response.data);
                        for (int i = 0, length = supportPair.size(); i < length; i++) {
                            supportPair.get(i).setSelected(coinquote_id.equals(""
                                    + supportPair.get(i).getCoinquote_id()));
                        }
                        select_coin_image.setVisibility(response.data.size() > 1 ? View.VISIBLE :
                                View.GONE);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        SingleCurrencyRequest.getInstance().getSupportQuote(this, params, callback, coinbase_id);
    }

    /**
     * Returns early once the activity is no longer usable (isStateEnable or destroyed), because
     * the response can arrive after the screen has closed. Otherwise it fills the header in one of
     * two layouts depending on from_type.
     */
    private void setBitInfo(BitBaseModle.BitInfoModle bitInfoModle) {
        if (context == null || !isStateEnable() || isDestroyed()) {
            return;
        }

        // isSingleBit means exchange id 1 in the info; any from_type other than 0 forces true.
        isSingleBit = bitInfoModle.getExchange_id() == 1;//是否是单币种
        if (from_type != 0) {
            isSingleBit = true;
        }
        if (from_type == 0) {
            coinbase_name = bitInfoModle.getCoinbase_name();

            coinquote_name = bitInfoModle.getCoinquote_name();
            isOption = bitInfoModle.getIs_optional() == 1;

            // Logged out, the server's optional flag is replaced by the local cache, using the
            // same key formats that addOption writes.
            if (!AppConstantUtils.isLogin(context)) {
                isOption = isSingleBit ?
                        CacheUtil.getLocalOptionCoinMap(context).containsKey("" + bitInfoModle.getCoinbase_id()) :
                        CacheUtil.getLocalOptionPairMap(context).containsKey(bitInfoModle.getExchange_id()
                                + ":" + bitInfoModle.getCoinbase_id() + ":"
                                + bitInfoModle.getCoinquote_id());
            }
            // Example: "ETH" with isSingleBit false and quote "BTC" shows "ETH/BTC"; a single coin
            // shows "ETH".
            String coinbase_name_view = coinbase_name + (isSingleBit ? "" : "/" +
                    bitInfoModle.getCoinquote_name());
            left_name.setText(coinbase_name_view);
            mExchange_name_view = bitInfoModle.getExchange_name_view();
            right_name.setText(bitInfoModle.getExchange_name_view());
            // Tags are cleared first, so a response without tag_views leaves the tag list empty.
            tagModles.clear();
            if (bitInfoModle.getTag_views() != null) {
                tagModles.addAll(bitInfoModle.getTag_views());
                tagAdapter.notifyDataSetChanged();
            }
            mWs_exchange_id = bitInfoModle.getWs_exchange_id();
            isTrade = (bitInfoModle.getIs_trade() == 1) && AppConstant.isTradingVersion(context);
            isTradeV2 = (bitInfoModle.getIs_trade_v2() == 1) && AppConstant.isTradingVersion(context);

            // The unit label is the preference-based currency prefix put in front of amounts.
            String unit = SPUtils.getUnitLable(context);

            // The history row is hidden, but its texts are still filled with ":" + unit + amount
            // formatted to StringUtils.VALUE_PRECISION_8.
            findViewById(R.id.history_layout).setVisibility(View.GONE);
            history_high_tv.setText(":" + unit + StringUtils.moneyAmountFormat(bitInfoModle.getHis_high(),
                    StringUtils.VALUE_PRECISION_8));
            history_low_tv.setText(":" + unit + StringUtils.moneyAmountFormat(bitInfoModle.getHis_low(),
                    StringUtils.VALUE_PRECISION_8));


            ivAddOption.setImageDrawable(ContextCompat.getDrawable(this,
                    isOption ? R.mipmap.ic_white_add_option : R.mipmap.ic_white_cancle_option));
            tvAddOption.setText(isOption ? R.string.cancle_option :
                    R.string.add_option);
            bottomStatusView.setStaus(isOption, isTradeV2);

            // Exchange "8888" gets the buy/sell bar and the change-pair icon instead of the bottom
            // status bar; other exchanges get the reverse.
            if ("8888".equals(exchange_id)) {
                mLlSuperBottom.setVisibility(View.VISIBLE);
                bottomStatusView.setVisibility(View.GONE);
                ivChangeCoinPair.setVisibility(View.VISIBLE);
            } else {
                ivChangeCoinPair.setVisibility(View.GONE);
                mLlSuperBottom.setVisibility(View.GONE);
                bottomStatusView.setVisibility(View.VISIBLE);
            }
        } else {
            // For from_type other than 0, the title is the server's view name, the exchange label
            // is blanked, and the expiry tip appears only when the date text is non-empty.
            left_name.setText(bitInfoModle.getCoinbase_name_view());
            right_name.setText("");
            contract_tips_tv.setVisibility(TextUtils.isEmpty(bitInfoModle.getExpire_date()) ? View.GONE : View.VISIBLE);
            contract_tips_tv.setText(bitInfoModle.getExpire_date());

        }

    }

    /**
     * 设置基础指标
     */
    private void setBasicindicator(BitBaseModle.BasicIndicator basicindicator) {
        // Rising means the change text contains no "-": "-1.25" is shown as "-1.25%" in the
        // falling colour, while "1.25" becomes "+1.25%" in the rising colour. An empty change text
        // counts as rising.
        boolean isRising = !basicindicator.getChange_pct_view().contains("-");

        String unit = SPUtils.getUnitLable(this);

        // The quote name is set but the view stays hidden.
        coinquote_name_tv.setText(coinquote_name);
        coinquote_name_tv.setVisibility(View.GONE);
        // A single coin shows its unit price as the headline. A pair shows the ratio without a
        // unit as the headline and its unit price in the smaller "about" text.
        if (isSingleBit) {
            comprehensive_price_tv.setText(unit + StringUtils.moneyAmountFormat(basicindicator.getCoinbase_price_view(),
                    StringUtils.VALUE_PRECISION_8));
            about_price_tv.setVisibility(View.GONE);
        } else {
            comprehensive_price_tv.setText(StringUtils.moneyAmountFormat(basicindicator.getRatio_view(),
                    StringUtils.VALUE_PRECISION_8));
            about_price_tv.setText(unit + StringUtils.moneyAmountFormat(
                    basicindicator.getCoinbase_price_view(),
                    StringUtils.VALUE_PRECISION_8));
            about_price_tv.setVisibility(View.VISIBLE);
        }

        comprehensive_pct_tv.setText((isRising ? "+" : "") + basicindicator.getChange_pct_view() + "%");

        comprehensive_price_tv.setTextColor(AppConstantUtils.getRedOrGreen(this, isRising));
        comprehensive_pct_tv.setTextColor(AppConstantUtils.getRedOrGreen(this, isRising));

        // The unit prefix appears on high and low only for a single coin with from_type 0; pair
        // highs and lows are ratios and get no unit.
        tvHighValue.setText((isSingleBit && from_type == 0 ? unit : "") +
                StringUtils.moneyAmountFormat(basicindicator.getHigh_view(),
                        StringUtils.VALUE_PRECISION_8));
        tvLowValue.setText((isSingleBit && from_type == 0 ? unit : "") +
                StringUtils.moneyAmountFormat(basicindicator.getLow_view(),
                        StringUtils.VALUE_PRECISION_8));//最低

        tvTradeVolume.setText(basicindicator.getVolume_24h_view());//成交量 24h

        // An empty 24h amount is shown as "--".
        tvTurnover.setText(TextUtils.isEmpty(basicindicator.getAmount_24h_view()) ?
                "--" : basicindicator.getAmount_24h_view());//成交额 24h

        // The labels include the base or quote name through format strings when known, and fall
        // back to generic labels when the name is empty.
        if (TextUtils.isEmpty(coinbase_name)) {
            labelTradeVolume.setText(R.string.volume);
        } else {
            labelTradeVolume.setText(getString(R.string.volume_24_format, coinbase_name));
        }

        if (TextUtils.isEmpty(coinquote_name)) {
            labelTurnover.setText(R.string.turnover);
        } else {
            labelTurnover.setText(getString(R.string.money_24_format, coinquote_name));
        }

        // from_type 0 ends here. Any other value relabels the turnover row as amount, shows the
        // amount value there and reveals the contract total row.
        if (from_type == 0) {
            return;
        }

        labelTurnover.setText(R.string.amount_num);
        tvTurnover.setText(basicindicator.getAmount_view());
        llayContractTotal.setVisibility(View.VISIBLE);

        tvContractTotal.setText(basicindicator.getAmount_total_view());//合约总价值
    }

    /**
     * Handles two messages and passes all others to the base class. For
     * select_coinpair_super_action the event id carries the chosen pair as JSON. The same pair is
     * ignored; otherwise the ids and names are replaced, the info is cached, and initData and
     * getBitInfo reload the screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("select_coinpair_super_action".equals(event.getMessage())) {
            TradeBaseInfo info = GsonConvertUtil.fromJson(event.getId(),
                    TradeBaseInfo.class);
            // Example: current ids "5", "2", "8888" and an event with 5, 2, 8888 returns here, so
            // reselecting the open pair reloads nothing.
            if (info != null && coinbase_id.equals(String.valueOf(info.getCoinbase_id()))
                    && coinquote_id.equals(String.valueOf(info.getCoinquote_id()))
                    && exchange_id.equals(String.valueOf(info.getExchange_id()))) {
                return;
            }
            if (info != null) {
                // An empty base name clears the field, an empty quote name keeps the previous one,
                // and an exchange id of 0 keeps the current exchange.
                if (TextUtils.isEmpty(info.getCoinbase_name())) {
                    coinbase_name = "";
                } else {
                    coinbase_name = info.getCoinbase_name();
                }

                if (!TextUtils.isEmpty(info.getCoinquote_name())) {
                    coinquote_name = info.getCoinquote_name();
                }

                if (info.getExchange_id() != 0) {
                    exchange_id = String.valueOf(info.getExchange_id());
                }
                coinbase_id = String.valueOf(info.getCoinbase_id());
                coinquote_id = String.valueOf(info.getCoinquote_id());
            }

            // The chosen pair is stored through CacheUtil before the reload.
            CacheUtil.putSuperTradeBaseInfo(this, info);
            initData();

            getBitInfo();

        } else if ("singleCoin_start_refresh".equals(event.getMessage())) {
            price_k_view.refreshData();
        } else {

            super.Event(event);
        }
    }


    /**
     * Composes a share image with ScreenUtils.add2Bitmap: a header inflated off-screen with the
     * given titles and icons is combined with a snapshot of llayTopData, and the result is
     * combined with a footer holding a QR code of the info's share url. bitInfoModle must already
     * be loaded because its url is read directly.
     */
    private Bitmap getShareBitMap(String coinbase_name_view, String exchangeName, boolean isSuperEx, boolean isSupportPair, boolean isShowBottom) {
        View bottomBarView = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout,
                null, false);
        ImageView share_image = bottomBarView.findViewById(R.id.share_image);
        // The QR centre icon depends on isTradingVersion; the code is 52dp and black.
        Bitmap qrCodeIcon = BitmapFactory.decodeResource(context.getResources(),
                isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        L.e("TAG", "getShareBitMap_shareUrl:" + bitInfoModle.getShare_url());
        share_image.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(
                bitInfoModle.getShare_url(),
                BGAQRCodeUtil.dp2px(context, 52), Color.BLACK,
                qrCodeIcon));

        View topBarView = LayoutInflater.from(this).inflate(R.layout.share_layout_top_nagivation, null, false);
        TextView tvTitleLeft = topBarView.findViewById(R.id.tvTitleLeft);
        TextView tvTitleRight = topBarView.findViewById(R.id.tvTitleRight);
        ImageView ivChange = topBarView.findViewById(R.id.ivChange);
        ImageView ivSelect = topBarView.findViewById(R.id.ivSelectIcon);
        LinearLayout llayShare = topBarView.findViewById(R.id.llayShare);

        // An empty title or exchange name hides its text view instead of showing blank text.
        if (!TextUtils.isEmpty(coinbase_name_view)) {
            tvTitleLeft.setVisibility(View.VISIBLE);
            tvTitleLeft.setText(coinbase_name_view);
        } else {
            tvTitleLeft.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(exchangeName)) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(exchangeName);
        } else {
            tvTitleRight.setVisibility(View.GONE);
        }
        ivChange.setVisibility(isSuperEx ? View.VISIBLE : View.GONE);
        ivSelect.setVisibility(isSupportPair ? View.VISIBLE : View.GONE);
        // With isShowBottom false the share row is INVISIBLE rather than GONE, so the header keeps
        // its height.
        llayShare.setVisibility(isShowBottom ? View.VISIBLE : View.INVISIBLE);

        Bitmap bit1 = ScreenUtils.add2Bitmap(ScreenUtils.add2Bitmap(ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(topBarView, this)),
                BitmapUtils.getBitmapByView(llayTopData))
                , ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(bottomBarView, this)));
        return bit1;
    }

    /**
     * Alternative composition: the llayTopData snapshot gets a date/time watermark rotated by -45
     * degrees, then the QR footer is added. Date and time come from DateUtil.getShareDate with 0
     * and 1.
     */
    private Bitmap getShareBitMap() {
        View view = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null, false);
        ImageView share_image = view.findViewById(R.id.share_image);
        Bitmap qrCodeIcon = BitmapFactory.decodeResource(context.getResources(),
                isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        L.e("TAG", "getShareBitMap_shareUrl:" + bitInfoModle.getShare_url());
        share_image.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(
                bitInfoModle.getShare_url(),
                BGAQRCodeUtil.dp2px(context, 52), Color.BLACK,
                qrCodeIcon));

        View viewWatermark = LayoutInflater.from(this).inflate(R.layout.watermark_layout, null, false);
        TextView share_date_tv = viewWatermark.findViewById(R.id.share_date_tv);
        TextView share_time_tv = viewWatermark.findViewById(R.id.share_time_tv);
        share_date_tv.setText(DateUtil.getShareDate(0, context));
        share_time_tv.setText(DateUtil.getShareDate(1, context));
        Bitmap bit1 = BitmapUtils.getBitmapByView(llayTopData);
        Bitmap bit2 = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(view, this));
        return ScreenUtils.add2Bitmap(ScreenUtils.waterMark(bit1, ScreenUtils.rotateBitmap(ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(viewWatermark, this)), -45)), bit2);
    }


    /**
     * 获取可用的标签页
     */
    private void getAvailableStatus() {
        // On status 200, an empty list returns early and leaves the tabs as they were. Otherwise
        // the status, title and f10 lists are rebuilt from active entries only, and the pager is
        // built on the first response.
        DialogCallback callback = new DialogCallback<BaseResponse<List<AvailableStatusModle.StatusModle>>>
                (this, false) {
            @Override
            public void onSuccess(BaseResponse<List<AvailableStatusModle.StatusModle>> response,
                                  Call call, Response rawResponse) {
                try {
                    if (response.status == 200) {
                        if (response.data.size() == 0) {
                            return;
                        }
                        statusModles.clear();
                        tabModles.clear();
                        ftenstatusModles.clear();
                        for (int i = 0; i < response.data.size(); i++) {
                            AvailableStatusModle.StatusModle statusModle = response.data.get(i);

                            if (statusModle.isActive()) {
                                statusModles.add(statusModle);
                                tabModles.add(new TabModle(statusModle.getLabel(), false));

                                if (!TextUtils.isEmpty(statusModle.getValue()) && statusModle.getValue().equals
                                        ("f10")) {
                                    ftenstatusModles.addAll(statusModle.getChildren());
                                }
                            }
                        }
                        HeaderUtils.getLaguage(SingleCurrencyActivity.this).equals("en-US");


                        // mTitle is null only before the first build, so later responses (refresh
                        // or pair change) take the else branch and the pages stay as first built.
                        if (mTitle == null) { // 首次会调用
                            if (tabModles != null) {
                                mTitle = new String[tabModles.size()];
                                for (int i = 0; i < tabModles.size(); i++) {
                                    TabModle tabModle = tabModles.get(i);
                                    if (tabModle != null) {
                                        mTitle[i] = tabModle.getTitle();
                                    }
                                }
                            }
                            List<String> pageTitles = new ArrayList<>();
                            for (int i = 0; i < statusModles.size(); i++) {
                                // mIsAdd is reset for each entry, so a web fallback depends only
                                // on that entry's value.
                                mIsAdd = false;
                                String value = statusModles.get(i).getValue();
                                String url = statusModles.get(i).getUrl();
                                // Each known value maps to one fragment type. An unknown value
                                // with a url gets a WebViewFragment, and one without a url gets no
                                // page.
                                if (value.equals("kline")) {
                                    mFragmentList.add(new PriceFragment());
                                    mIsAdd = true;
                                } else if (value.equals("kline:spread")) {
                                    mFragmentList.add(new SpreadFragment());
                                    mIsAdd = true;
                                } else if (value.equals("exchange:quote")) {
                                    mFragmentList.add(new SingleQuotationFragment());
                                    mIsAdd = true;
                                } else if (value.equals("trade:detail")) {
                                    mFragmentList.add(new DetailsFragment());
                                    mIsAdd = true;
                                } else if (value.equals("trade:order")) {
                                    mFragmentList.add(new DeclarationFragment());
                                    mIsAdd = true;
                                } else if (value.equals("f10")) {
                                    mFragmentList.add(new FTenFragment());
                                    mIsAdd = true;
                                } else if (value.equals("trade:big")) {
                                    mFragmentList.add(new BigSingleFragment());
                                    mIsAdd = true;
                                } else if (value.equals("f:trade:big")) {
                                    mFragmentList.add(new BigTradeFragment());
                                    mIsAdd = true;
                                } else if (value.equals("f:info")) {
                                    mFragmentList.add(new ContractDetails());
                                    mIsAdd = true;
                                } else if (value.equals("coin:news")) {
                                    mFragmentList.add(new NewsFragment());
                                    mIsAdd = true;
                                } else if (value.equals("coin:funds")) {
                                    mFragmentList.add(new CoinFundsFragment());
                                    mIsAdd = true;
                                }
                                if (!TextUtils.isEmpty(url) && !mIsAdd) {
                                    childUrl = url;
                                    mFragmentList.add(new WebViewFragment());
                                }
                                // Only entries that got a page keep their title, so titles and
                                // pages stay the same in number and order.
                                boolean hasPage = mIsAdd || !TextUtils.isEmpty(url);
                                if (hasPage) {
                                    pageTitles.add(mTitle[i]);
                                }
                                // The target index is the pager position of the entry matching
                                // mTarget_type. If several entries match, the last one wins. With
                                // no target type the pager opens on the first tab.
                                if (!TextUtils.isEmpty(mTarget_type)) {
                                    if (mTarget_type.equals(value) && hasPage) {
                                        mTargetIndex = mFragmentList.size() - 1;
                                    }
                                } else {
                                    mTargetIndex = 0;
                                }
                            }

                            // The titles are narrowed to the entries with pages, so their length
                            // equals mFragmentList.size(), which MyAdapter.getPageTitle depends
                            // on.
                            mTitle = pageTitles.toArray(new String[0]);
                            viewpager.addOnPageChangeListener(onPageChangeListener);
                            viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
                            // Keeps every page alive off-screen: 5 tabs give a limit of 4. With
                            // one tab the value is 0, which ViewPager raises to its minimum of 1.
                            viewpager.setOffscreenPageLimit(mTitle.length - 1);

                            // SlidingTabLayout 即ViewPagerIndicator 关联上 ViewPager
                            common_tablayout.setViewPager(viewpager, mTitle);
                            // Opens the target tab computed in the loop above, or the first tab
                            // when there is no target type.
                            viewpager.setCurrentItem(mTargetIndex);

                            L.e("mTitle====" + mTitle.length);
                            L.e("mFragmentList====" + mFragmentList.size());
                        } else {
                            viewpager.notify();
                        }
                        return;
                    } else {
                        showToastWhite(response.message);
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

        };
        HttpParams params = new HttpParams();
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getAvailableStatus(this, params, callback, coinbase_id, from_type);
    }

    /**
     * Pager adapter that serves mFragmentList as pages and mTitle as titles; both must stay the
     * same size, which the title filtering in getAvailableStatus ensures.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return mFragmentList.get(index);
        }

        @Override
        public int getCount() { // 必须实现
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) { // 全部标题
            return mTitle[position];
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the screenshot helper and frees the share image, skipping it if it is already
        // recycled.
        super.onDestroy();
        ScreenShotHelper.INSTANCE.stopListener();

        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
    }

    /**
     * Like shareOperation but guarded by activity state instead of a null info; it skips
     * setNeedShowShareBdt. getShareBitMap reads bitInfoModle, so the info must already be loaded.
     */
    private void showMinigDilalog() {

        if (context == null || !isStateEnable() || isDestroyed()) {
            return;
        }

        if (dialog != null) {
            dialog = null;
        }

        if (shareActionList == null) {
            shareActionList = new ArrayList<>();
            String language = SPUtils.get(context, "language",
                    Locale.getDefault().getLanguage()).toString();
            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image,
                    getString(R.string.weChat), 0));
            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image,
                    getString(R.string.moments), 1));

            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram,
                    "Telegram", 7));
            if ("TW".equals(language) || "en".equals(language)) {
                shareActionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp,
                        "WhatsApp", 6));
            }

            shareActionList.add(new IosDialog.ItemBean(R.mipmap.save_pic,
                    getString(R.string.invite_rebate_save_pic), 21));
        }

        dialog = new IosDialog(shareActionList);

        boolean isSuperEx = "8888".equals(exchange_id);

        boolean isSupportPair = supportPair != null && supportPair.size() > 1;

        String coinbase_name_view = "";

        String exchangeName = "";

        if (bitInfoModle != null) {
            if (from_type == 0) {

                coinbase_name_view = coinbase_name
                        + (isSingleBit ? "" : "/" +
                        bitInfoModle.getCoinquote_name());
                exchangeName = bitInfoModle.getExchange_name_view();
            } else {
                coinbase_name_view = bitInfoModle.getCoinbase_name_view();
            }
        }

        shareBitmap = getShareBitMap(coinbase_name_view, exchangeName,
                isSuperEx, isSupportPair, isSuperEx);
        dialog.setShareImage(shareBitmap);
        dialog.show(getSupportFragmentManager(), "IosDialog");
        dialog.setClickListener(this);
    }

    /**
     * Builds a share dialog from a screenshot file. An empty path or an unusable activity returns
     * early. A visible earlier dialog is dismissed first. The screenshot is combined with the QR
     * footer, and any failure along the way is caught so that no dialog is shown.
     */
    private void showShotShareDialog(String filePath) {


        if (TextUtils.isEmpty(filePath) || context == null || !isStateEnable() || isDestroyed()) {
            return;
        }

        if (dialog != null) {
            if (dialog.isVisible()) {
                dialog.dismiss();
            }

            dialog = null;
        }

        if (shareActionList == null) {
            shareActionList = new ArrayList<>();
            String language = SPUtils.get(context, "language",
                    Locale.getDefault().getLanguage()).toString();
            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image,
                    getString(R.string.weChat), 0));
            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image,
                    getString(R.string.moments), 1));

            shareActionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram,
                    "Telegram", 7));
            if ("TW".equals(language) || "en".equals(language)) {
                shareActionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp,
                        "WhatsApp", 6));
            }

            shareActionList.add(new IosDialog.ItemBean(R.mipmap.save_pic,
                    getString(R.string.invite_rebate_save_pic), 21));
        }

        dialog = new IosDialog(shareActionList);
        Bitmap shareImage = null;
        try {

            Bitmap shotBitmap = null;

            // Below Android 10 (Q) the path is a file path decoded directly; from Q on it is
            // parsed as a content Uri and read through the ContentResolver.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                // 获取截屏图片
                shotBitmap = BitmapFactory.decodeFile(filePath);

            } else {

                Uri imageUri = Uri.parse(filePath);
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                    shotBitmap = BitmapFactory.decodeStream(in);
                }
                L.e("SingleCurrencyAct", "Android Q 图片加载");
            }

            L.e("SingleCurrencyAct", "shotBitmap = null is " + (shotBitmap == null));

            View bottomBarView = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout,
                    null, false);

            ImageView share_image = bottomBarView.findViewById(R.id.share_image);

            Bitmap qrCodeIcon = BitmapFactory.decodeResource(context.getResources(),
                    isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);

            L.e("TAG", "getShareBitMap_shareUrl:" + bitInfoModle.getShare_url());

            share_image.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(
                    bitInfoModle.getShare_url(),
                    BGAQRCodeUtil.dp2px(context, 52), Color.BLACK,
                    qrCodeIcon));

            shareImage = ScreenUtils.add2Bitmap(shotBitmap,
                    ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(bottomBarView, this)));

        } catch (Exception e) {
            e.printStackTrace();
            L.e("SingleCurrency", "showShotShareDialog_ex:" + e.getMessage());

        }

        // shareBitmap is replaced and the dialog shown only when composition produced an image.
        if (shareImage != null) {
            try {
                shareBitmap = shareImage;
                dialog.setShareImage(shareBitmap);
                dialog.show(getSupportFragmentManager(), "IosDialog");
                dialog.setClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void interceptKlinScrollEvent(boolean isIntercept) {
    }

    /**
     * Labels of the tapped tag's items, filled by initItems and handed to the tag dialog.
     */
    private List<String> items;

    private void initCommonTablayout() {
    }

    /**
     * Clears the shared list first so repeated taps don't accumulate labels, then copies each
     * item's label in order.
     */
    private void initItems(int position) {
        items.clear();
        for (int i = 0; i < tagModles.get(position).getItem().size(); i++) {
            items.add(tagModles.get(position).getItem().get(i).getLable());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1024 (the alert screen) is handled. On RESULT_OK, if system notifications are on
        // and the "all_push" preference is 1, the in-app notice dialog opens. If they are off, the
        // user is prompted to enable them and isRequestSystem marks the request for onResume.
        switch (requestCode) {
            case 1024://提醒
                if (resultCode == RESULT_OK) {
                    int type = (int) SPUtils.get(context, "all_push", 0);
                    boolean isOpen = HeaderUtils.isNotificationEnabled(context);
                    if (isOpen) {//是否开启的系统通知
                        if (type == 1) {
                            openAppNotice();
                        }
                    } else {
                        isRequestSystem = true;
                        openSystemNotice();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screenshot listener is active only while this screen is resumed.
        ScreenShotHelper.INSTANCE.setScreenShotListener(shotListener);

        // After returning from system settings with notifications now on, the flag is cleared and
        // the "all_push" check repeats. If they are still off, the flag stays set and the next
        // resume checks again.
        if (isRequestSystem) {
            if (HeaderUtils.isNotificationEnabled(context)) {
                isRequestSystem = false;
                int type = (int) SPUtils.get(context, "all_push", 0);
                if (type == 1) {
                    openAppNotice();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here keeps screenshots taken on other screens from opening this
        // screen's share dialog.
        ScreenShotHelper.INSTANCE.removeScreenShotListener(shotListener);
    }

    /**
     * Set when the user was sent to enable system notifications; onResume reads and clears it.
     */
    private boolean isRequestSystem = false;

    /**
     * The right button opens notification management with request code 1025, which
     * onActivityResult passes to its default branch.
     */
    private void openAppNotice() {//点击通知级别，启动APP通知提醒按钮
        String content = getResources().getString(R.string.yet_open_close);
        SelectCustomDialog dialog = new SelectCustomDialog(this, "", content, true);
        dialog.show();
        dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            protected void rightClick() {
                dialog.dismiss();
                Intent intent = new Intent(SingleCurrencyActivity.this,
                        NotificationManagementActivity.class);
                startActivityForResult(intent, 1025);
            }
        });
        dialog.setBottonText(getResources().getString(R.string.yet_not_close),
                getResources().getString(R.string.go_close));
    }

    /**
     * The right button calls HeaderUtils.toOpenNotice; the left button only closes the dialog.
     */
    private void openSystemNotice() {
        String content = getResources().getString(R.string.turned_system_notifications);
        SelectCustomDialog dialog = new SelectCustomDialog(this, "", content, true);
        dialog.show();
        dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            protected void rightClick() {
                dialog.dismiss();
                HeaderUtils.toOpenNotice(context);
            }
        });
        dialog.setBottonText(getResources().getString(R.string.Not_open_yet),
                getResources().getString(R.string.Go_to_open));
    }

    /**
     * Per-entry scratch flag used only inside the tab build loop.
     */
    private boolean mIsAdd = false;

    ViewPager.OnPageChangeListener onPageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab indicator in step when the page changes by swipe.
                    common_tablayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };

    /**
     * Empty paths are ignored here, and showShotShareDialog checks again.
     */
    private ScreenShotHelper.OnScreenShotListener shotListener = new ScreenShotHelper.OnScreenShotListener() {
        @Override
        public void onShot(String imagePath) {
            L.e("SingleCurrencyAct", "截图地址：" + imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                showShotShareDialog(imagePath);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionUtils with this activity as the callbacks object, so the
        // outcome can reach onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * True when WRITE_EXTERNAL_STORAGE is currently granted to this activity.
     */
    private boolean hasWritePermission() {
        return ActivityCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


}
