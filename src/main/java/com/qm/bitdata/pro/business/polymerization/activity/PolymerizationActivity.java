/*
 * Runs a trading screen for one coin pair on one exchange. getBaseInfo fetches the pair's base
 * info from the server and caches it. setChangePairStatus then picks the stored API key whose
 * exchange id matches and feeds the trade panel, the five-level depth view and the labels; the
 * first success also builds the three paged fragments. Live depth and price arrive over web socket
 * subscriptions keyed by a "base:quote:exchange" id, and a pair switch unsubscribes the old key
 * before baseInfo changes. Order and balance requests for exchanges 5, 6 and 9 first fetch server
 * time through getTimeMillis. EventBus messages from other screens trigger most refreshes through
 * setAll or getBaseInfo.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.interceptor.LoggerInterceptor;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity;
import com.qm.bitdata.pro.business.home.event.CurrentCommissionEvent;
import com.qm.bitdata.pro.business.polymerization.event.AllTvEvent;
import com.qm.bitdata.pro.business.polymerization.event.ReceiveAwardTvEvent;
import com.qm.bitdata.pro.business.polymerization.event.SelectCoinPairEvent;
import com.qm.bitdata.pro.business.polymerization.fragment.CurrentCommissionFragment;
import com.qm.bitdata.pro.business.polymerization.fragment.MiningRewardFragment;
import com.qm.bitdata.pro.business.polymerization.fragment.RecentTransactionFragment;
import com.qm.bitdata.pro.business.polymerization.modle.SupportQuoteModle;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.activity.ImportExchangeActivity;
import com.qm.bitdata.pro.business.position.activity.PositionActivity;
import com.qm.bitdata.pro.business.position.modle.AddExchangeListModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.BuySellFiveView;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.CustomViewPager;
import com.qm.bitdata.pro.view.RemindMiningDialog;
import com.qm.bitdata.pro.view.SelectCoinPairDialog;
import com.qm.bitdata.pro.view.TradeView;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.DepthStep5Modle;
import com.qm.bitdata.pro.websocket.modle.TradePriceModel;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the selected pair state in three fields. baseInfo holds the pair, exchange, spec prices,
 * prompt and spread. currentKeyInfo holds the stored key for baseInfo's exchange, or null.
 * supportQuoteModles holds the selectable pairs, mirrored in SharedPreferences under
 * Constant.JSON_COIN_PAIR. Most methods read baseInfo without a null check, so they rely on the
 * callers' guards.
 */
public class PolymerizationActivity extends BaseAcyivity {

    private LinearLayout user_image_layout, mLlPosition;
    private TextView null_tv;
    private CommonTabLayout common_tablayout;
    private List<Fragment> fragmentList;
    private CustomViewPager viewpager;
    /**
     * Filled once in initCommonTablayout from title; calling that method again would append a
     * second set of tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Three tab titles in the same order as fragmentList: recent transactions, current orders,
     * then the third page backed by MiningRewardFragment.
     */
    private String[] title;
    /**
     * Stays null until the first successful getBaseInfo, and its null state is what tells that
     * callback whether the pager still has to be built.
     */
    private MyAdapter mMyAdapter;

    private RecentTransactionFragment mRecentTransactionFragment;
    private CurrentCommissionFragment mCurrentCommissionFragment;
    private MiningRewardFragment mMiningRewardFragment;
    private BuySellFiveView depthView;
    private TradeView tradeView;
    private TextView all_orders_tv;
    private TextView select_bit_tv, wait_see_tv, spread_tips_tv;
    private LinearLayout select_bit_layout;
    private SmartRefreshLayout refreshLayout;
    /**
     * One click handler shared by every tappable view and dispatched by view identity. onCreate
     * sets its delay to 800 before any view is bound to it.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {

            // Opens the weekly page only when the prompt carries a non-empty url. setWeeklyLayout
            // may later replace this listener on update_content_tv with one that skips the url
            // check.
            if (v.equals(update_content_tv)) {// 跳转活动页面

                if (baseInfo != null && baseInfo.getPrompt() != null && !TextUtils.isEmpty(baseInfo.getPrompt().getUrl())) {

                    Intent intent = new Intent(PolymerizationActivity.this, TradingWeeklyActivity.class);
                    intent.putExtra("url", "ploy/index-new");
                    // The cast to ArrayList selects the Serializable overload of putExtra for the
                    // static list kept by HomePageFragment.
                    intent.putExtra("poly_list", (ArrayList) HomePageFragment.mPoly_list);
                    startActivity(intent);
                }
            } else if (v.equals(user_image_layout)) {
                finish();
            } else if (v.equals(mLlPosition)) {// 前往持仓页
                Intent intentPosition = new Intent(PolymerizationActivity.this, PositionActivity.class);
                startActivity(intentPosition);
            } else if (v.equals(select_bit_layout)) {
                // Without baseInfo the pair selector does nothing, because the dialog needs the
                // current exchange and coin ids.
                if (baseInfo != null) {

                    // On the first tap with no pair list, getCoinPair(true) runs with a visible
                    // progress dialog. The pair dialog then opens from that request's callback
                    // instead of here.
                    if (supportQuoteModles == null) {
                        getCoinPair(true);
                        return;
                    }

                    // When a list is already held, the dialog opens at once from it. The
                    // getCoinPair(false) that follows refreshes the list in the background and
                    // posts SelectCoinPairEvent if the server returns pairs.
                    pairDialog.setIds(mMd5Json, baseInfo.getExchange_id(), baseInfo.getCoinquote_id(), baseInfo.getCoinbase_id());
                    pairDialog.setKeyInfos(mApp.keyInfoList);
                    pairDialog.setSupportQuoteModles(supportQuoteModles);
                    pairDialog.show(getSupportFragmentManager(), "SelectCoinPairDialog");
                    getCoinPair(false);
                }
            } else if (v.equals(all_orders_tv)) {// 查看全部
                if (baseInfo != null) {
                    Intent intent = new Intent(PolymerizationActivity.this, AllCommissionActivity.class);
                    // Both objects travel as JSON strings; currentKeyInfo is null when no stored
                    // key matches the exchange, so the extra may be the JSON for null.
                    intent.putExtra("baseInfo", GsonConvertUtil.toJson(baseInfo));
                    intent.putExtra("currentKeyInfo", GsonConvertUtil.toJson(currentKeyInfo));
                    startActivity(intent);
                }
            } else if (v.equals(mTvReceiveAward)) {// 全部领取
                // Broadcasts the request on EventBus; this class's own handler for
                // ReceiveAwardTvEvent does nothing with it.
                EventBus.getDefault().post(new ReceiveAwardTvEvent(false));
            }

            // This is a separate if rather than another else-if, so it is tested even after an
            // earlier branch handled the click.
            if (v.equals(mTvAll)) {
                EventBus.getDefault().post(new AllTvEvent(false));
            }
        }
    };
    private LinearLayout recommend_layout;
    private TextView update_content_tv, direction_tv, recommend_price_tv, reward_tips_tv;
    /**
     * Set by setCurrentKeyInfo after each base info load, or directly by the 40004 retry path in
     * getBaseInfo. It is read by the balance, order and time requests and passed to the fragments.
     */
    public KeyInfo currentKeyInfo;
    private List<String> ids;
    private boolean isLogin;//是否是登录状态
    private boolean hasKeyInfo;//是否有key info
    private RelativeLayout mRlAllReceive;
    private TextView mTvAll, mTvReceiveAward;
    public App mApp;
    /**
     * requestNum is reset to zero at the start of each getCurrentOrders call.
     */
    private int requestNum, orderPosition;
    private String orderId;
    public List<SupportQuoteModle> supportQuoteModles;
    private TradeBaseInfo baseInfo;
    private SelectCoinPairDialog pairDialog;
    /**
     * Position in mApp.keyInfoList of the next key to try when the server answers code 40004. It
     * grows by one per retry and nothing in this class resets it, so each stored key is tried at
     * most once per activity instance.
     */
    private int exchangeIndex;
    /**
     * Server time as a string, set by getTimeMillis and read by getBalanceLasts to sign requests
     * and fill the timestamp for exchanges 5, 6 and 9. For exchange 5 it holds the server's view
     * form of the time.
     */
    String timeMillis;
    /**
     * MD5 of LoggerInterceptor.mResp taken when a pair list response arrives. It is stamped on
     * newly added pair entries and handed to the pair dialog.
     */
    private String mMd5Json;

    /**
     * Scratch flags for the merge loops in getCoinPair; they are reset before each inner scan, so
     * their values between calls carry no meaning.
     */
    private boolean mNeedDelete = false;
    private boolean mNeedAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because init looks up every view by id.
        setContentView(R.layout.frag_polymerization_activity_layout);
        mApp = (App) getApplication();
        // Set before initData binds the listener, so the first clicks already use the 800 delay.
        fastListener.setDELAY_TIME(800);
        initData();
    }

    /**
     * Binds views, builds the tab strip and creates the three fragments without any network work.
     * The fragments are added to the pager only when the first base info arrives.
     */
    private void init() {

        common_tablayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        // The tab text shrinks to 12 only when the stored language is "en"; the default read here
        // is "zh".
        if ("en".equals(SPUtils.get(this, "language", "zh"))) {
            common_tablayout.setTextsize(12);
        }
        viewpager = findViewById(R.id.viewpager);
        // Swiping between pages is disabled, so pages change only through onTabSelect in
        // initCommonTablayout.
        viewpager.setScanScroll(false);// 禁止滑动
        mRlAllReceive = (RelativeLayout) findViewById(R.id.rl_all_receive);
        mTvAll = (TextView) findViewById(R.id.tv_all);
        mTvReceiveAward = (TextView) findViewById(R.id.tv_receive_award);
        fragmentList = new ArrayList<>();
        title = new String[]{getResources().getString(R.string.trade_recent_transaction), getResources().getString(R.string.current_order),
                getResources().getString(R.string.historical_order)};
        initCommonTablayout();

        mRecentTransactionFragment = new RecentTransactionFragment();
        mCurrentCommissionFragment = new CurrentCommissionFragment();
        mMiningRewardFragment = new MiningRewardFragment();

        wait_see_tv = (TextView) findViewById(R.id.wait_see_tv);
        spread_tips_tv = findViewById(R.id.spread_tips_tv);
        user_image_layout = findViewById(R.id.user_image_layout);
        mLlPosition = findViewById(R.id.ll_position);
        select_bit_tv = findViewById(R.id.select_bit_tv);
        depthView = findViewById(R.id.depth_view);
        tradeView = findViewById(R.id.trade_view);
        all_orders_tv = findViewById(R.id.all_orders_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        null_tv = findViewById(R.id.null_tv);
        update_content_tv = findViewById(R.id.update_content_tv);
        select_bit_layout = (LinearLayout) findViewById(R.id.select_bit_layout);
        recommend_layout = (LinearLayout) findViewById(R.id.recommend_layout);

        direction_tv = (TextView) findViewById(R.id.direction_tv);
        recommend_price_tv = (TextView) findViewById(R.id.recommend_price_tv);

        reward_tips_tv = (TextView) findViewById(R.id.reward_tips_tv);

        // Socket id list for the price channel. sendSocket clears it and adds one id, and
        // onSubSocket sends it with the unsubscribe before clearing it, so it holds at most one
        // entry.
        ids = new ArrayList<>();
        user_image_layout.setOnClickListener(fastListener);
        mLlPosition.setOnClickListener(fastListener);
        select_bit_layout.setOnClickListener(fastListener);
        all_orders_tv.setOnClickListener(fastListener);
        update_content_tv.setOnClickListener(fastListener);
        mTvAll.setOnClickListener(fastListener);
        mTvReceiveAward.setOnClickListener(fastListener);

        TextViewUtil.addLine(update_content_tv);
        // Only pull-to-refresh is active, because load-more is switched off on the next line. A
        // pull reruns getBaseInfo, whose success or failure ends the spinner.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBaseInfo();
            }
        });
    }


    /**
     * init must run before setAll, which reads the bound views and fragments. The pair dialog is
     * created once and reused across pair changes and key events.
     */
    protected void initData() {

        init();
        setAll();
        // The dialog is created after setAll, which is safe because setAll's network callbacks run
        // later on the main thread.
        if (pairDialog == null) pairDialog = new SelectCoinPairDialog();
    }


    /**
     * 统一刷新界面
     */
    private void setAll() {

        // setStatus runs first so that setViewStatus and setDataSatus see fresh login and key
        // flags, and the cached baseInfo when logged in.
        setStatus();
        setViewStatus();
        setDataSatus();
    }

    /**
     * 统一初始化数据以及展示状态
     */
    private void setStatus() {

        // When logged out, baseInfo and currentKeyInfo are left as they are; only hasKeyInfo is
        // forced to false.
        isLogin = AppConstantUtils.isLogin(this);
        if (!isLogin) {
            hasKeyInfo = false;
            return;
        }
        // When logged in, baseInfo is reloaded from cache and replaces the in-memory object.
        // getBaseInfo writes the cache on every success, so both normally hold the same pair.
        baseInfo = CacheUtil.getTradeBaseInfo(this);
        // hasKeyInfo is true as soon as at least one stored key exists, whether or not it matches
        // the current exchange.
        hasKeyInfo = mApp.getKeyInfoList().size() > 0;

    }

    /**
     * 统一刷新界面显示
     */
    private void setViewStatus() {

        setAllOrderStatus();
    }


    /**
     * 统一刷新数据
     */
    private void setDataSatus() {

        // "is_need_init" acts as a one-shot skip flag. If empty, base info is fetched. If
        // non-empty, the flag is cleared and this single refresh is skipped, so the next setAll
        // fetches again.
        if (TextUtils.isEmpty(SPUtils.get(this, "is_need_init", "").toString())) {
            getBaseInfo();
        } else {
            SPUtils.put(this, "is_need_init", "");
        }
    }


    /**
     * 是否有当前所选的 key info
     */
    private boolean hasCurrentInfo() {
        if (isLogin && hasKeyInfo) {// 有key
            if (currentKeyInfo == null) {
                return false;
            } else {
                if (hasKeyInfo) {
                    for (int i = 0; i < mApp.keyInfoList.size(); i++) {
                        if (currentKeyInfo.getExchange_id().equals(mApp.keyInfoList.get(i).getExchange_id())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unsubscribes the sockets for the current pair before requesting new base info; the success
     * path resubscribes through sendSocket with the new pair.
     */
    protected void getBaseInfo() {

        onSubSocket();

        DialogCallback<BaseResponse<TradeBaseInfo>> dialogCallback = new DialogCallback<BaseResponse<TradeBaseInfo>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<TradeBaseInfo> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        refreshLayout.finishRefresh(true);

                        // The side flags live only on the client, so they are copied from the old
                        // object onto the fresh server object before it replaces baseInfo.
                        if(baseInfo!=null){
                            data.data.setNeedSetStatus(baseInfo.isNeedSetStatus());
                            data.data.setBuyAction(baseInfo.isBuyAction());
                        }

                        baseInfo = data.data;
                        // Caching here is what lets setStatus restore the same pair after login,
                        // key or foreground events.
                        CacheUtil.putTradeBaseInfo(PolymerizationActivity.this,baseInfo);
                        // Subscribes with the new pair id; this must follow the baseInfo
                        // assignment, because getStrId reads baseInfo.
                        sendSocket();
                        // Runs before the pager is built, so currentKeyInfo is already matched to
                        // the new exchange when it is put into the fragment bundles below.
                        setChangePairStatus();

                        // First success: builds the three pages in tab order and attaches the
                        // adapter. The same Bundle object is given to both fragments, so the
                        // strings added after the first setArguments are visible to both.
                        if (mMyAdapter == null) {
                            fragmentList.clear();
                            fragmentList.add(mRecentTransactionFragment);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("currentKeyInfo", currentKeyInfo);
                            mCurrentCommissionFragment.setArguments(bundle);
                            fragmentList.add(mCurrentCommissionFragment);
                            bundle.putString("baseInfo", GsonConvertUtil.toJson(baseInfo));
                            bundle.putString("currentKeyInfo", GsonConvertUtil.toJson(currentKeyInfo));
                            mMiningRewardFragment.setArguments(bundle);
                            fragmentList.add(mMiningRewardFragment);

                            viewpager.addOnPageChangeListener(onPageChangeListener);
                            // A limit of 3 keeps all three fragments alive, so switching tabs does
                            // not recreate them.
                            viewpager.setOffscreenPageLimit(3);
                            mMyAdapter = new MyAdapter(getSupportFragmentManager());
                            viewpager.setAdapter(mMyAdapter);
                        } else {
                            // Later loads keep the existing fragments, because
                            // FragmentPagerAdapter reuses fragment instances under the default
                            // item position, and then reload the current orders for the new pair
                            // or key.
                            mMyAdapter.notifyDataSetChanged();
                            getCurrentOrders();
                        }

                        // Refreshes the balances for the new pair. getBalanceLasts returns early
                        // when no key matches the exchange.
                        getBalanceLast();

                        // When logged out, the balance fields show "--" for both coins.
                        if (!isLogin) tradeView.setBalance("--", "--");

                        getCoinPair(false);
                        setWeeklyLayout();
                    } else {// 失败处理
                        refreshLayout.finishRefresh(false);
                        // Code 20106 broadcasts login_out, which makes this activity rerun setAll,
                        // and opens the login screen.
                        if (data.code == 20106) {// 登录过期
                            EventBus.getDefault().post(new MessageEvent("login_out"));
                            startActivity(new Intent(PolymerizationActivity.this, LoginRegistActivity.class));
                        } else if (data.code == 40004 && mApp.keyInfoList.size() > exchangeIndex) {

                            // baseInfo is cleared so the retry sends currentKeyInfo's exchange id
                            // with no pair ids, and its onSubSocket call returns at once.
                            baseInfo = null;
                            currentKeyInfo = mApp.keyInfoList.get(exchangeIndex);
                            exchangeIndex++;
                            getBaseInfo();
                        }
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The refresh spinner is ended as failed on transport errors too, after the base
                // callback has handled the error.
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
            }
        };

        // With baseInfo, the request names its exchange and both coin ids. Without it, the request
        // sends only currentKeyInfo's exchange id, or "0" when there is no key. The parameter key
        // strings are sent exactly as written.
        HttpParams params = new HttpParams();
        String exchange_id = "";
        if (baseInfo != null) {
            exchange_id = "" + baseInfo.getExchange_id();
            params.put("coinbase_id", "" + baseInfo.getCoinbase_id());
            params.put("coinqoute_id", "" + baseInfo.getCoinquote_id());
        } else {
            if (currentKeyInfo != null) {
                exchange_id = "" + currentKeyInfo.getExchange_id();
            } else {
                exchange_id = "0";
            }
        }
        PolymerizationRequest.getInstance().getBaseInfo(this, params, dialogCallback, exchange_id);
    }

    /**
     * Shows or hides the weekly tip block from the prompt. show == 0 hides it, a missing prompt
     * leaves its visibility untouched, and any other value shows it and fills its texts.
     */
    private void setWeeklyLayout() {

        if (baseInfo == null || baseInfo.getPrompt() == null) {
            return;
        } else {
            if (baseInfo.getPrompt().getShow() == 0) {
                findViewById(R.id.tips_layout).setVisibility(View.GONE);
                return;
            } else {
                findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
            }
        }

        // This local re-reads login state at call time and shadows the isLogin field, which may
        // still hold an older value.
        boolean isLogin = AppConstantUtils.isLogin(PolymerizationActivity.this);

        // 本周是否有活动
        boolean isActivity = (baseInfo.getPrompt() != null && baseInfo.getPrompt().getType() != 0);
        // 是否参与本周活动
        boolean isJoin = (baseInfo.getPrompt().getState() == 1);

        // A logged-in user with an active weekly activity sees the recommend row. Everyone else
        // sees the plain title link instead.
        update_content_tv.setVisibility(isLogin && isActivity ? View.GONE : View.VISIBLE);
        recommend_layout.setVisibility(isLogin && isActivity ? View.VISIBLE : View.GONE);
        update_content_tv.setText(baseInfo.getPrompt().getTitle());
        // Prompt type 1 selects the bid label and the buy-coloured background; any other non-zero
        // type selects ask.
        direction_tv.setText(PolymerizationActivity.this.getResources().getString(baseInfo.getPrompt().getType() == 1 ? R.string.bid : R.string.ask));
        recommend_price_tv.setText(baseInfo.getPrompt().getTitle());

        direction_tv.setBackground(AppConstantUtils.getBgDrawble(PolymerizationActivity.this, baseInfo.getPrompt().getType() == 1 ? true : false));
        // The direction label shows only for logged-in users who have not joined; the waiting
        // label shows only for logged-in users who have joined.
        direction_tv.setVisibility(isLogin && !isJoin ? View.VISIBLE : View.GONE);
        wait_see_tv.setVisibility(isLogin && isJoin ? View.VISIBLE : View.GONE);
        // With no activity, the shared debounced listener on update_content_tv is replaced by a
        // plain one without the url check. The replacement stays in place on later calls even once
        // an activity appears.
        if (!isActivity) {
            update_content_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(PolymerizationActivity.this, TradingWeeklyActivity.class);
                    intent.putExtra("url", "ploy/index-new");
                    intent.putExtra("poly_list", (ArrayList) HomePageFragment.mPoly_list);
                    startActivity(intent);
                }
            });
        }

        // Spread tips are refreshed here as part of the weekly layout update; callers have already
        // made sure baseInfo and its prompt exist.
        setSpreadTips();
    }

    /**
     * Compares the current exchange's base price with the cheapest and dearest exchanges in
     * baseInfo's spread, and writes a buy or sell tip. Needs baseInfo and its spec to be non-null
     * whenever a spread with a max exchange view exists. Without one, the tip is hidden.
     */
    private void setSpreadTips() {

        if (baseInfo.getSpread() != null && !TextUtils.isEmpty(baseInfo.getSpread().getMax_exchange_view())) {

            TradeBaseInfo.Spread spread = baseInfo.getSpread();

            // English format strings take one argument fewer, because they leave out the current
            // exchange name.
            boolean isEnglish = HeaderUtils.getLaguage(this).equals("en-US");

            // The side comes from the trade panel's current state, so a side change must be
            // followed by another call, which the "change_buy_sell" event provides.
            boolean isBuyAction = tradeView.isBuyAction;
            String faiPrice = baseInfo.getSpec().getCoinbase_price_view();
            String oldExchangId = baseInfo.getExchange_id() + "";
            String oldExchangeName = baseInfo.getExchange_name_view();
            String max_echange_id = spread.getMax_exchange_id();
            String min_echange_id = spread.getMin_exchange_id();
            String max_price = spread.getMax_price();
            String min_price = spread.getMin_price();
            String max_echange_view = spread.getMax_exchange_view();
            String min_echange_view = spread.getMin_echange_view();
            String unitLable = SPUtils.getUnitLable(this);
            String tips = "";
            if (isBuyAction) {

                // Buy side: the difference is the current price minus the cheapest price. If the
                // current exchange is the cheapest, or the difference string contains "-", the
                // no-spread text names the cheapest exchange. Example: current 100.5 and cheapest
                // 100.0 elsewhere give "0.5", shown after the unit label.
                String temp = StringUtils.sub(faiPrice, min_price);
                if (oldExchangId.equals(min_echange_id) || temp.contains("-")) {
                    tips = String.format(getResources().getString(R.string.buy_tips_no_spread), min_echange_view);
                } else {
                    String format = getResources().getString(R.string.buy_tips);
                    if (isEnglish) {
                        tips = String.format(format, min_echange_view, unitLable + temp);
                    } else {
                        tips = String.format(format, min_echange_view, oldExchangeName, unitLable + temp);
                    }
                }

            } else {

                // Sell side mirrors buy: the difference is the dearest price minus the current
                // price. The no-spread text here names the current exchange rather than the
                // dearest one.
                String temp = StringUtils.sub(max_price, faiPrice);
                if (oldExchangId.equals(max_echange_id) || temp.contains("-")) {
                    tips = String.format(getResources().getString(R.string.sell_tips_no_spread), oldExchangeName);

                } else {
                    String format = getResources().getString(R.string.sell_tips);
                    if (isEnglish) {
                        tips = String.format(format, max_echange_view, unitLable + temp);
                    } else {
                        tips = String.format(format, max_echange_view, oldExchangeName, unitLable + temp);
                    }
                }
            }

            spread_tips_tv.setText(tips);
            // Tip colour follows the side, using the user's chosen red and green scheme from
            // AppConstantUtils.
            spread_tips_tv.setTextColor(AppConstantUtils.getRedOrGreen(this, isBuyAction));
            spread_tips_tv.setVisibility(View.VISIBLE);

        } else {
            spread_tips_tv.setVisibility(View.GONE);
        }
    }


    /**
     * Only exchanges "5", "6" and "9" need the server time before signed requests. A null
     * currentKeyInfo returns false.
     */
    private boolean isNeedTimeMills() {
        if (currentKeyInfo != null) {
            String exchange_id = currentKeyInfo.getExchange_id();
            if (exchange_id.equals("6") || exchange_id.equals("9") || exchange_id.equals("5")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前委托
     */
    protected void getCurrentOrders() {
        // Exchange 9 makes two time requests, for "submitted" and "partial_filled", and each posts
        // its own CurrentCommissionEvent. Other time-needing exchanges post one. All remaining
        // exchanges post a single event with empty state and time.
        requestNum = 0;
        // 当前交易所是否需要先获取服务器时间
        if (isNeedTimeMills()) {
            getTimeMillis(1, "submitted");
            // 交易所 9 需要多获取部分成交的委托
            if (currentKeyInfo.getExchange_id().equals("9")) {
                getTimeMillis(1, "partial_filled");
            }
        } else {
            EventBus.getDefault().post(new CurrentCommissionEvent("", ""));
        }
    }

    /**
     * 触发取消委托
     */
    protected void submitCancel() {

        showLoading();
        if (isNeedTimeMills()) {
            getTimeMillis(2, "");
        }
    }

    /**
     * Reached when gesture confirmation fails. A 200 reply adds a sign-out toast before clearing
     * user data and opening login.
     */
    private void signOut() {

        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> data, Call call, Response response) {
                try {
                    if (data.status == 200) {// 退出成功
                        showToast(getResources().getString(R.string.sign_out));
                        AppConstantUtils.removeUserInfo(PolymerizationActivity.this);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                        startActivity(new Intent(PolymerizationActivity.this, LoginRegistActivity.class));
                    } else {
                        // A non-200 reply still clears local user data and opens the login screen.
                        AppConstantUtils.removeUserInfo(PolymerizationActivity.this);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                        startActivity(new Intent(PolymerizationActivity.this, LoginRegistActivity.class));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().signOut(this, null, dialogCallback);
    }


    /**
     * 获取交易所余额
     */
    protected void getBalanceLast() {

        // 当前交易所是否需要先获取服务器时间
        if (isNeedTimeMills()) {
            getTimeMillis(3, "");
        } else {
            getBalanceLasts();
        }
    }

    /**
     * Builds per-exchange signed parameters from currentKeyInfo's keys and asks the server for
     * base and quote balances of baseInfo's pair. Returns with no request when no key matches;
     * baseInfo must be non-null.
     */
    protected void getBalanceLasts() {

        if (currentKeyInfo == null) return;

        DialogCallback<BaseResponse<BaseChildModle>> dialogCallback = new DialogCallback<BaseResponse<BaseChildModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> data, Call call, Response response) {
                try {
                    // Success here is judged by the HTTP status code, unlike the other callbacks,
                    // which check the body's status field.
                    if (response.code() == 200) {
                        tradeView.setBalance(data.data.getBase_balance(), data.data.getQuote_balance());
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        String secretKey = currentKeyInfo.getSecret_key();
        String api_key = currentKeyInfo.getAccess_key();
        String account_id = currentKeyInfo.getAccount_id();
        String exchangeId = currentKeyInfo.getExchange_id();
        String baseInfoCoin = baseInfo.getCoinbase_name();
        String quoteInfoCoin = baseInfo.getCoinquote_name();

        // The account path from RequestUtil is used only by the exchange "4" branch, which appends
        // the account id and "/balance".
        String logUrl = RequestUtil.getAccountUrl(exchangeId);
        HashMap<String, String> map1 = new HashMap<>();
        String data = "";
        // Each branch signs with its own RequestUtil helper, and some also add sign or passphrase
        // fields. The final else covers every exchange id not listed, using RequestUtil.getHost
        // for the host. Exchanges 5, 6 and 9 sign with timeMillis, so that value must be current.
        if (exchangeId.equals("4")) {
            data = RequestUtil.getNormalparams(api_key, secretKey, "GET", "api.huobi.pro", logUrl + "/" + account_id + "/balance", map1);
        } else if (exchangeId.equals("5")) {
            String sign = RequestUtil.getOkexSign(secretKey, timeMillis, "GET", "/api/spot/v3/accounts", null);
            data = RequestUtil.getOkexParams(map1);
            params.put("sign", sign);
            params.put("passphrase", currentKeyInfo.getPassphrase());
        } else if (exchangeId.equals("6")) {

            data = RequestUtil.getBianceparams(secretKey, timeMillis, map1);
        } else if (exchangeId.equals("10")) {
            data = RequestUtil.getGateparams(map1);
            params.put("sign", RequestUtil.getGateSign(secretKey, map1));
        } else if (exchangeId.equals("9")) {
            String sign = RequestUtil.getFcoinSign(secretKey, timeMillis, "GET", "accounts/balance", map1);
            data = RequestUtil.getFcoinparams(map1, timeMillis);
            params.put("sign", sign);
        } else if (exchangeId.equals("43")) {//bitasset

            data = RequestUtil.getBitAssetParams(api_key, secretKey, map1);
        } else if ("67".equals(exchangeId)) {// dcoin
            HashMap<String, String> dcoinMap = new HashMap<>();
            dcoinMap.put("api_key", api_key);
            data = RequestUtil.getDcoinParams(api_key, secretKey, dcoinMap);

        } else if ("12".equals(exchangeId)) {// LBank
            map1.put("api_key", api_key);
            data = RequestUtil.getLbankParams(api_key, secretKey, map1);
        } else if ("27".equals(exchangeId)) {// Bibox
            // Exchange 27 signs a nested command map, holding a command name and a body with
            // select set to 1, instead of the flat map1.
            Map<String, Object> stringStringMap = new HashMap<>();
            stringStringMap.put("cmd", "transfer/assets");
            Map<String, Object> body = new HashMap<>();
            body.put("select", 1);
            stringStringMap.put("body", body);
            data = RequestUtil.getBiboxParams(api_key, secretKey, stringStringMap);
            map1.put("params", data);
        } else {
            data = RequestUtil.getBiBeiparams(api_key, secretKey, "GET", RequestUtil.getHost(exchangeId), map1);
        }
        // Common fields follow the branch-specific ones. The timestamp is server time for
        // exchanges 5, 6 and 9 and the device clock for the rest.
        params.put("params", data);
        params.put("get_exchange_id", exchangeId);
        params.put("coinpair", baseInfoCoin + "/" + quoteInfoCoin);
        params.put("account_id", account_id);
        params.put("timestamp", isNeedTimeMills() ? timeMillis : "" + System.currentTimeMillis());
        PolymerizationRequest.getInstance().getBalanceLast(this, params, dialogCallback);
    }


    /**
     * Requests symbol precision for currentKeyInfo's exchange. The path prefix is "/v1" for
     * exchange "4" and "/v1/hadax" for any other exchange, and the host passed to the signer is
     * fixed. Returns when no key matches.
     */
    protected void getPrecision() {

        if (currentKeyInfo == null) return;

        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> data, Call call, Response response) {

            }
        };

        HttpParams params = new HttpParams();
        String secretKey = currentKeyInfo.getSecret_key();
        String api_key = currentKeyInfo.getAccess_key();
        String exchangeId = currentKeyInfo.getExchange_id();
        String host = exchangeId.equals("4") ? "/v1" : "/v1/hadax";
        String logUrl = host.concat("/common/symbols");
        HashMap<String, String> map1 = new HashMap<>();
        String data = RequestUtil.getNormalparams(api_key, secretKey, "GET", "api.huobi.pro", logUrl, map1);
        params.put("params", data);
        PositionRequest.getInstance().getPrecision(this, params, dialogCallback, exchangeId);
    }


    /**
     * 获取支持的交易对
     */
    protected void getCoinPair(final boolean isShow) {


        // The cached JSON, when present, replaces supportQuoteModles in memory before the request,
        // so the merge below works on the persisted state.
        if (!TextUtils.isEmpty(SPUtils.get(PolymerizationActivity.this, Constant.JSON_COIN_PAIR, "").toString())) {
            supportQuoteModles = GsonConvertUtil.fromJson((String) SPUtils.get(PolymerizationActivity.this, Constant.JSON_COIN_PAIR, "")
                    , new TypeToken<List<SupportQuoteModle>>() {
                    }.getType());
        }

        DialogCallback<BaseResponse<List<SupportQuoteModle>>> dialogCallback = new DialogCallback<BaseResponse<List<SupportQuoteModle>>>(this, isShow) {
            @Override
            public void onSuccess(BaseResponse<List<SupportQuoteModle>> data, Call call, Response response) {
                try {

                    if (data.status == 200) {
                        if (data.data == null) return;
                        if (data.data.size() > 0) {

                            // With no list held, the server list becomes the list, and the merge
                            // passes below then change nothing.
                            if (supportQuoteModles == null) {
                                supportQuoteModles = new ArrayList<>();
                                supportQuoteModles.addAll(data.data);
                            }

                            // Hashes whatever LoggerInterceptor.mResp holds when this callback
                            // runs; the hash is only stamped on entries added below.
                            mMd5Json = StringUtils.md5(LoggerInterceptor.mResp);

                            // First pass: an entry whose exchange appears in the reply takes the
                            // reply's quote list when that list is non-empty. Example: cached {4,
                            // 9} and reply {9, 12} update the quotes of 9.
                            for (int i = 0; i < supportQuoteModles.size(); i++) {
                                for (int j = 0; j < data.data.size(); j++) {
                                    if (data.data.get(j).getQuote() != null && data.data.get(j).getQuote().size() > 0 && data.data.get(j).getExchange_id() == supportQuoteModles.get(i).getExchange_id()) {
                                        supportQuoteModles.get(i).setQuote(data.data.get(j).getQuote());
                                    }
                                }
                            }

                            // Second pass: removes cached entries whose exchange is missing from
                            // the reply, so in the example entry 4 is dropped. The iterator's
                            // remove avoids a concurrent modification error.
                            for (Iterator<SupportQuoteModle> iterator = supportQuoteModles.iterator(); iterator.hasNext(); ) {
                                SupportQuoteModle value = iterator.next();
                                if (value != null) {
                                    mNeedDelete = true;
                                    for (int i = 0; i < data.data.size(); i++) {
                                        if (value.getExchange_id() == data.data.get(i).getExchange_id()) {
                                            mNeedDelete = false;
                                        }
                                    }
                                    if (mNeedDelete) {
                                        iterator.remove();
                                    }
                                }
                            }

                            // Third pass: appends reply entries whose exchange is not cached and
                            // stamps them with mMd5Json. The example ends as {9, 12}, and entry 9
                            // keeps its old md5.
                            for (int i = 0; i < data.data.size(); i++) {
                                mNeedAdd = true;
                                for (int j = 0; j < supportQuoteModles.size(); j++) {
                                    if (data.data.get(i).getExchange_id() == supportQuoteModles.get(j).getExchange_id()) {
                                        mNeedAdd = false;
                                    }
                                }
                                if (mNeedAdd) {
                                    data.data.get(i).setMd5Json(mMd5Json);
                                    supportQuoteModles.add(data.data.get(i));
                                }
                            }
                        }
                        // The merged list is written back on every 200 reply, even an empty one,
                        // which leaves the cached list unchanged. A null data list returns before
                        // this save.
                        SPUtils.put(PolymerizationActivity.this, Constant.JSON_COIN_PAIR, GsonConvertUtil.toJson(supportQuoteModles));
                        if (isShow) {
                            // Opening the dialog here reads baseInfo ids, which the request itself
                            // required to be non-null when it was sent.
                            pairDialog.setIds(mMd5Json, baseInfo.getExchange_id(), baseInfo.getCoinquote_id(), baseInfo.getCoinbase_id());

                            pairDialog.setKeyInfos(mApp.keyInfoList);
                            pairDialog.setSupportQuoteModles(supportQuoteModles);
                            pairDialog.show(getSupportFragmentManager(), "SelectCoinPairDialog");
                        } else {
                            // The background refresh notifies listeners only when the server
                            // returned at least one exchange.
                            if (data.data.size() > 0)
                                EventBus.getDefault().post(new SelectCoinPairEvent(supportQuoteModles));
                        }

                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };


        // Puts the stored md5 for the current exchange into OkHttpUtils' shared common headers as
        // "signature"; it stays there for later requests through that client.
        if (supportQuoteModles != null && baseInfo != null) {
            for (int i = 0; i < supportQuoteModles.size(); i++) {
                if (supportQuoteModles.get(i).getExchange_id() == baseInfo.getExchange_id()) {
                    OkHttpUtils.getInstance().getCommonHeaders().put("signature", supportQuoteModles.get(i).getMd5Json());
                }
            }
        }

        HttpParams params = new HttpParams();
        if (baseInfo != null) {
            params.put("exchange_id", baseInfo.getExchange_id());
            PolymerizationRequest.getInstance().getSupportQuote(this, params, dialogCallback);
        }
    }


    /**
     * Fetches exchange server time and dispatches by type code. 1 posts CurrentCommissionEvent
     * with the state, 2 stops after storing the time, and 3 calls getBalanceLasts. A non-200 reply
     * dismisses the loading dialog and returns.
     */
    private void getTimeMillis(final int type, final String state) {

        DialogCallback<BaseResponse<BaseChildModle>> dialogCallback = new DialogCallback<BaseResponse<BaseChildModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> data, Call call, Response response) {
                try {
                    if (data.status != 200) {
                        dismissLoading();
                        return;
                    }

                    // currentKeyInfo must still be set when the reply arrives; otherwise the
                    // exception is caught and only logged.
                    if (currentKeyInfo.getExchange_id().equals("5")) {
                        timeMillis = data.data.getServerTime_view();
                    } else {
                        timeMillis = data.data.getServerTime() + "";
                    }

                    if (type == 1) {
                        EventBus.getDefault().post(new CurrentCommissionEvent(state, timeMillis));// 获取当前委托/历史委托
                    } else if (type == 2) {// 取消委托
                    } else if (type == 3) {// 获取余额
                        getBalanceLasts();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        PositionRequest.getInstance().getTimeMillis(this, null, dialogCallback, currentKeyInfo.getExchange_id());

    }


    /**
     * setCurrentKeyInfo runs first because tradeView.setBaseData receives the matched key.
     * needSetStatus is a one-shot flag: the side is pushed to the trade panel once and the flag is
     * cleared.
     */
    private void setChangePairStatus() {

        setCurrentKeyInfo();//设置交易所对应的keyinfo中的数据
        tradeView.setBaseData(baseInfo, currentKeyInfo);
        if(baseInfo.isNeedSetStatus()){
            tradeView.setBuyAction(baseInfo.isBuyAction());
            baseInfo.setNeedSetStatus(false);
        }
        depthView.setBaseInfo(baseInfo);
        // The pair label has the form "BASE/QUOTE" followed by two spaces and the exchange's
        // display name.
        select_bit_tv.setText(baseInfo.getCoinbase_name() + "/" + baseInfo.getCoinquote_name() + "  " + baseInfo.getExchange_name_view());
        setAllOrderStatus();
    }


    /**
     * "Show all" is visible whenever the current-order fragment holds orders, whether or not the
     * user is logged in. Login only controls the all-orders link and the reward tips.
     */
    private void setAllOrderStatus() {
        if (isLogin) {
            if(mCurrentCommissionFragment.orderModles != null && mCurrentCommissionFragment.orderModles.size() > 0){
                mTvAll.setVisibility(View.VISIBLE);
            }else{
                mTvAll.setVisibility(View.GONE);
            }
            all_orders_tv.setVisibility(View.VISIBLE);
            reward_tips_tv.setVisibility(View.VISIBLE);
        } else {
            if(mCurrentCommissionFragment.orderModles != null && mCurrentCommissionFragment.orderModles.size() > 0){
                mTvAll.setVisibility(View.VISIBLE);
            }else{
                mTvAll.setVisibility(View.GONE);
            }

            all_orders_tv.setVisibility(View.GONE);
            reward_tips_tv.setVisibility(View.GONE);
        }


    }

    /**
     * Returns true when any stored key has the given exchange id. It returns false for an empty
     * id, a missing app or list, or an empty list.
     */
    private boolean hasCurrentInfo(String exchangeId) {
        if (!TextUtils.isEmpty(exchangeId) && mApp != null && mApp.keyInfoList != null) {

            if (mApp.keyInfoList.size() == 0) {
                return false;
            }

            for (int i = 0; i < mApp.keyInfoList.size(); i++) {
                if (exchangeId.equals(mApp.keyInfoList.get(i).getExchange_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("select_coinpair_action".equals(event.getMessage())) {
            TradeBaseInfo rateDataCoin = null;
            // The event id carries the chosen pair as TradeBaseInfo JSON. Its fields are copied
            // into the existing baseInfo so that the spec, prompt and spread keep their old values
            // until getBaseInfo replaces the object.
            rateDataCoin = GsonConvertUtil.fromJson(event.getId(), TradeBaseInfo.class);

            // Unsubscribes while baseInfo still holds the old pair; after the field copies below,
            // the old socket id could no longer be built.
            onSubSocket();
            select_bit_tv.setText("");
            spread_tips_tv.setText("");
            spread_tips_tv.setVisibility(View.GONE);

            if(baseInfo==null){
                baseInfo = new TradeBaseInfo();
            }

            depthView.clearData();
            tradeView.changPair();

            baseInfo.setCoinbase_id(rateDataCoin.getCoinbase_id());
            baseInfo.setCoinbase_name(rateDataCoin.getCoinbase_name());
            baseInfo.setCoinquote_id(rateDataCoin.getCoinquote_id());
            baseInfo.setCoinquote_name(rateDataCoin.getCoinquote_name());
            baseInfo.setExchange_id(rateDataCoin.getExchange_id());
            baseInfo.setExchange_name_view(rateDataCoin.getExchange_name_view());

            // Choosing exchange "12" without a stored key for it shows the aggregation dialog, and
            // the base info request still goes ahead.
            if ("12".equals("" + rateDataCoin.getExchange_id())) {
                if (!hasCurrentInfo("12")) {
                    showDeepAggregationDialog("12");
                }
            }

            // The side from the selection is taken only when it asks for it. Otherwise the trade
            // panel is reset to whatever side baseInfo already held.
            if(rateDataCoin.isNeedSetStatus()){
                baseInfo.setNeedSetStatus(rateDataCoin.isNeedSetStatus());
                baseInfo.setBuyAction(rateDataCoin.isBuyAction());
            }
            tradeView.setBuyAction(baseInfo.isBuyAction());
            tradeView.setSeekBarView();
            tradeView.setMarketMode(false);
            getBaseInfo();
        } else if ("login_out".equals(event.getMessage())) {
            setAll();
        } else if ("check_login_success".equals(event.getMessage())) {// 登录成功

            // Caches the in-memory pair before setAll, so setStatus reloads this pair instead of
            // an older cached one. The trade panel is then told it needs unlocking.
            CacheUtil.putTradeBaseInfo(this,baseInfo);
            tradeView.setNeedUnlock(true);
            setAll();

        } else if ("add_key_info_success".equals(event.getMessage())) {
            setAll();
            // The pair dialog gets the updated key list so that it reflects the newly added key.
            pairDialog.setKeyInfos(mApp.keyInfoList);
        } else if ("delete_key_info_success".equals(event.getMessage())) {// 删除key
            // keepCurrentKey stays false only when a current key exists and no stored key still
            // has its exchange, which means the deleted key was the one in use. The socket is then
            // dropped together with both objects, and setAll reloads the state.
            boolean keepCurrentKey = currentKeyInfo == null;
            for (int i = 0; i < mApp.keyInfoList.size(); i++) {
                if (currentKeyInfo != null && currentKeyInfo.getExchange_id().equals(mApp.keyInfoList.get(i).getExchange_id())) {
                    keepCurrentKey = true;
                }
            }
            if (!keepCurrentKey) {// 证明删除的是当前所使用的key
                onSubSocket();
                currentKeyInfo = null;
                baseInfo = null;
            }
            // With baseInfo just cleared, this call only reloads the cached pair list and sends no
            // request.
            getCoinPair(false);
            setAll();
        } else if ("creat_gesture_success".equals(event.getMessage())) {
            tradeView.setNeedUnlock(false);
        } else if ("gesture_login_success".equals(event.getMessage())) {
            tradeView.setNeedUnlock(false);
        } else if ("gesture_comfir_fail".equals(event.getMessage())) {
            // A failed gesture confirmation signs the user out on the server and locally.
            signOut();
        } else if ("change_color".equals(event.getMessage())) {
            // Colour-scheme change: redraws every view that uses the red and green colours,
            // including the spread tip.
            tradeView.setButtonStatus();
            tradeView.setSeekBarView();
            depthView.notifyData();
            spread_tips_tv.setTextColor(AppConstantUtils.getRedOrGreen(this, tradeView.isBuyAction));
        }
        // 改变单位
        else if ("change_system_unit".equals(event.getMessage())) {

            onSubSocket();
            getBaseInfo();

        } else if ("cancle_order_success".equals(event.getMessage())) {
            getCurrentOrders();
            getBalanceLast();
        } else if ("submit_order_success".equals(event.getMessage())) {
            getCurrentOrders();
            getBalanceLast();
        } else if ("on_Became_Foreground".equals(event.getMessage())) {
            // Elapsed time is now minus the stored background time. Unlock is required when it
            // exceeds 300000 ms. Example: background at 1,000,000 and now 1,400,000 give 400,000;
            // subtracting 300000 leaves 100,000 > 0, so unlock is needed.
            String becameBackgroundtime = ConstantInstance.getInstance().getBecameBackgroundtime();
            if (!TextUtils.isEmpty(becameBackgroundtime)) {
                String backGroundTime = "";
                String currentTime = System.currentTimeMillis() + "";
                backGroundTime = StringUtils.sub(currentTime, becameBackgroundtime);
                tradeView.setNeedUnlock(StringUtils.convertToFloat(StringUtils.sub(backGroundTime, "300000")) > 0 ? true : false);
            }
            setAll();
        } else if ("be_click_home".equals(event.getMessage())) {
            // Pressing home closes an open pair dialog.
            if (pairDialog != null) pairDialog.dismiss();
        }else if("socket_connect_sucess".equals(event.getMessage())){
            // After a socket reconnect, this screen resubscribes with the current pair, and the
            // recent-transaction fragment is asked to resubscribe too.
            sendSocket();
            EventBus.getDefault().post(new MessageEvent("poly_send_socket_RecentTransactionFragment"));
        }else if("change_buy_sell".equals(event.getMessage())){
            // A side change only re-renders the spread tip, which depends on
            // tradeView.isBuyAction.
            setSpreadTips();
        }
    }


    /**
     * Created on the first call of showDeepAggregationDialog and reused afterwards; later calls
     * only show it again if it is hidden.
     */
    Dialog deepAggregationDialog;

    /**
     * 显示交易所深度聚合弹窗
     */
    private void showDeepAggregationDialog(final String exchange_id) {
        View inflate = View.inflate(PolymerizationActivity.this, R.layout.dialog_deep_aggregation, null);
        if (deepAggregationDialog == null) {
            deepAggregationDialog = CustomDialog.showDialog(PolymerizationActivity.this, inflate, false);
            // 监听弹窗关闭事件
            deepAggregationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        } else {
            if (!deepAggregationDialog.isShowing()) {
                deepAggregationDialog.show();
            }
        }
        TextView mTvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView mTvNoAccount = (TextView) inflate.findViewById(R.id.tv_have_no_account);
        TextView mTvContent = (TextView) inflate.findViewById(R.id.tv_content);
        Button mBtOneClick = (Button) inflate.findViewById(R.id.bt_one_click);
        LinearLayout mLlAuthorizationAgreement = (LinearLayout) inflate.findViewById(R.id.ll_authorization_agreement);
        TextView mTvHaveSomeAccount = (TextView) inflate.findViewById(R.id.tv_have_some_account);
        LinearLayout mLlImportApi = (LinearLayout) inflate.findViewById(R.id.ll_import_api);
        TextView mTvImportApi = (TextView) inflate.findViewById(R.id.tv_import_api);
        TextViewUtil.addLine(mTvImportApi);
        // Title and texts are filled in only for exchange "12"; for any other id the layout's own
        // texts remain.
        if ("12".equals(exchange_id)) {// LBank
            mTvTitle.setText(String.format(getString(R.string.trade_deep_aggregation), getString(R.string.trade_LBank)));
            mTvNoAccount.setText(String.format(getString(R.string.trade_have_no_some_account), getString(R.string.trade_LBank)));
            mTvContent.setText(String.format(getString(R.string.trade_one_click_authorization_make_money), getString(R.string.trade_LBank)));
            mTvHaveSomeAccount.setText(String.format(getString(R.string.trade_have_some_account), getString(R.string.trade_LBank)));
        }
        ImageView imageView = (ImageView) inflate.findViewById(R.id.trade_finish_image);

        mBtOneClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-click authorization fetches user info when logged in. Otherwise it
                // broadcasts login_out and opens the login screen.
                if (AppConstantUtils.isLogin(PolymerizationActivity.this)) {
                    getUserInfo(exchange_id);
                } else {
                    EventBus.getDefault().post(new MessageEvent("login_out"));
                    startActivity(new Intent(PolymerizationActivity.this, LoginRegistActivity.class));
                }
            }
        });
        mLlAuthorizationAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLlImportApi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Import looks up the exchange's details first, then opens the import screen from
                // the reply.
                getSupportExchange(exchange_id);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deepAggregationDialog != null)
                    deepAggregationDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the given exchange's support entry and opens the import screen with the first
     * entry's fields for a result with request code 1024. An empty list does nothing, and a
     * failure shows the server message.
     */
    protected void getSupportExchange(String exchange_id) {
        DialogCallback<BaseResponse<List<AddExchangeListModle>>> dialogCallback = new DialogCallback<BaseResponse<List<AddExchangeListModle>>>(PolymerizationActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<List<AddExchangeListModle>> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        if (data.data != null && data.data.size() > 0 && data.data.get(0) != null) {
                            Intent intent = new Intent(PolymerizationActivity.this, ImportExchangeActivity.class);
                            intent.putExtra("exchange_name", data.data.get(0).getName_view());
                            intent.putExtra("name", data.data.get(0).getName());
                            intent.putExtra("exchange_id", data.data.get(0).getId() + "");
                            intent.putExtra("url", data.data.get(0).getUrl());
                            intent.putExtra("type", data.data.get(0).getType());
                            startActivityForResult(intent, 1024);
                        }
                    } else {
                        showToast(data.message);
                        refreshLayout.finishRefresh(false);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        PositionRequest.getInstance().getSupportExchange(PolymerizationActivity.this, exchange_id, null, dialogCallback);
    }


    /**
     * Returns at once when logged out. On a 200 reply, the stored user info is refreshed before
     * the level decides the next step.
     */
    private void getUserInfo(final String exchange_id) {

        if (!AppConstantUtils.isLogin(PolymerizationActivity.this)) return;

        DialogCallback<BaseResponse<LoginModle>> dialogCallback = new DialogCallback<BaseResponse<LoginModle>>(PolymerizationActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        AppConstantUtils.addUserInfo(data.data, PolymerizationActivity.this);
                        if (data.data.getUser_ext() != null) {
                            // Every level opens the approval page with the exchange; levels other
                            // than 2 also start the state check.
                            if (data.data.getUser_ext().getLevel() == 2) {
                                PolymerizationActivity.this.startActivity(new Intent(PolymerizationActivity.this, AllowApproveActivity.class).putExtra("exchange_id", exchange_id).putExtra("name", "Lbank"));
                            } else {// 其余用户需要先检查用户状态
                                Intent intent = new Intent(PolymerizationActivity.this, AllowApproveActivity.class);
                                intent.putExtra("exchange_id", exchange_id);
                                intent.putExtra("name", "Lbank");
                                PolymerizationActivity.this.startActivity(intent);
                                getCheckState();
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getUserinfo(PolymerizationActivity.this, null, dialogCallback);
    }

    /**
     * On a 200 reply, shows the real-name toast and opens the authentication screen with the
     * returned state as JSON; otherwise it shows the server message.
     */
    private void getCheckState() {
        DialogCallback<BaseResponse<CheckUserStateModle>> dialogCallback = new DialogCallback<BaseResponse<CheckUserStateModle>>(PolymerizationActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        showToast(getResources().getString(R.string.trade_real_name));
                        Intent intent = new Intent(PolymerizationActivity.this, UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(data.data));
                        startActivity(intent);
                    } else {
                        showToast(data.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getCheckState(PolymerizationActivity.this, null, dialogCallback);
    }


    /**
     * Picks the first stored key whose exchange id string equals baseInfo's exchange id turned
     * into a string, so exchange 9 matches "9". currentKeyInfo is left null when none matches;
     * baseInfo must be non-null.
     */
    private void setCurrentKeyInfo() {

        currentKeyInfo = null;
        for (int i = 0; i < mApp.keyInfoList.size(); i++) {
            if (mApp.keyInfoList.get(i).getExchange_id().equals(baseInfo.getExchange_id() + "")) {

                currentKeyInfo = mApp.getKeyInfoList().get(i);

                break;
            }
        }

    }


    /**
     * Depth updates from the socket manager. Messages whose scope differs from the current pair id
     * are dropped on the socket thread. Parsing and drawing run on the UI thread, and failures
     * there are logged.
     */
    private WsSocketCallBack wsCallback = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String scope, String data) {

            if (!scope.equals(getStrId())) return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DepthStep5Modle depthStep5Modle = GsonConvertUtil.fromJson(data, DepthStep5Modle.class);
                        depthView.setListData(depthStep5Modle);
                    } catch (Exception e) {
                        L.e("PolymerizationActivity","wsCallback_ex:"+e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onSocketFail(String channel, String scope, String msg) {

        }
    };

    /**
     * Typed variant of the depth handler with the same scope filter. It draws the already parsed
     * depth data on the UI thread.
     */
    private SocketJsonCallback<SocketResponse<DepthStep5Modle>> callback = new SocketJsonCallback<SocketResponse<DepthStep5Modle>>() {
        @Override
        protected void onSuccess(final SocketResponse<DepthStep5Modle> modle) {

            if (!getStrId().equals(modle.scope)) return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    depthView.setListData(modle.data);
                }
            });
        }
    };

    /**
     * Price updates for the current pair. They refresh the depth view's price, copy ratio and both
     * prices into baseInfo's spec when present, then redraw the trade panel and the spread tip.
     */
    private WsSocketCallBack wsCallbackPrice = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String scope, String data) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            String sId = getStrId();

                            // The scope must be the current pair id, and the channel must be a
                            // substring of "market.price.spec.set"; "market.price.spec" and the
                            // full string both pass.
                            if (scope.equals(sId) && "market.price.spec.set".contains(channel)) {

                                TradePriceModel tradePriceModel = GsonConvertUtil.fromJson(data, TradePriceModel.class);
                                // A message with an empty price is ignored entirely, so the views
                                // keep the last good price.
                                if (TextUtils.isEmpty(tradePriceModel.getPrice())) {
                                    return;
                                }

                                depthView.setPriceModel(tradePriceModel);
                                if(baseInfo!=null && baseInfo.getSpec()!=null){
                                    baseInfo.getSpec().setRatio_view(tradePriceModel.getRatio());
                                    baseInfo.getSpec().setCoinbase_price_view(tradePriceModel.getPrice());
                                    baseInfo.getSpec().setCoinquote_price_view(tradePriceModel.getQuote_price());
                                }
                                tradeView.setBaseData(baseInfo);
                                setSpreadTips();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e("PolymerizationActivity","wsCallbackPrice_ex:"+e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onSocketFail(String channel, String scope, String msg) {

        }
    };

    /**
     * Typed variant of the price handler. It ignores messages with no data, no price or another
     * scope, then applies the same updates on the UI thread.
     */
    private SocketJsonCallback<SocketResponse<TradePriceModel>> callbackprice = new SocketJsonCallback<SocketResponse<TradePriceModel>>() {
        @Override
        protected void onSuccess(final SocketResponse<TradePriceModel> modle) {

            if (modle.data == null || modle.data.getPrice()== null || !getStrId().equals(modle.scope)) return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    depthView.setPriceModel(modle.data);
                    if(baseInfo!=null && baseInfo.getSpec()!=null){
                        baseInfo.getSpec().setRatio_view(modle.data.getRatio());
                        baseInfo.getSpec().setCoinbase_price_view(modle.data.getPrice());
                        baseInfo.getSpec().setCoinquote_price_view(modle.data.getQuote_price());
                    }
                    tradeView.setBaseData(baseInfo);
                    setSpreadTips();
                }
            });
        }
    };


    /**
     * Subscribes the depth channel under the pair id and the price channel with an empty scope
     * plus the one-entry id list. Does nothing while baseInfo is null.
     */
    private void sendSocket() {
        if(baseInfo==null) return;
        ids.clear();
        String strId = getStrId();
        ids.add(strId);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.sub(), strId, wsCallback);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.sub(),"", wsCallbackPrice,ids);
    }

    /**
     * Builds the subscription key from baseInfo, which must be non-null. Base 1, quote 2 and
     * exchange 9 give "1:2:9".
     */
    private String getStrId() {
        return baseInfo.getCoinbase_id() + ":" + baseInfo.getCoinquote_id() + ":" + baseInfo.getExchange_id();
    }

    /**
     * Mirror of sendSocket using the unsubscribe actions with the same id and callbacks. Callers
     * run it before baseInfo changes so that the old id is still available.
     */
    public void onSubSocket() {
        if(baseInfo==null) return;
        String strId = getStrId();
        // ids is emptied only after the price unsubscribe, which must carry the current ids.
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.unSub(), strId, wsCallback);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.unSub(),"", wsCallbackPrice,ids);
        ids.clear();
    }

    /**
     * The preference flag is written before the dialog is shown, so getMiningInfo skips any later
     * fetch. This dialog goes through getFragmentManager rather than the support manager.
     */
    private void showRemindDialog(String profit) {
        SPUtils.put(this, "remind_mining_dialog", "remind_mining_dialog");
        RemindMiningDialog shareOptionDialog = new RemindMiningDialog();
        shareOptionDialog.setData(profit);
        shareOptionDialog.show(getFragmentManager(), "ShareOptionDialog");
    }

    /**
     * Skips the request entirely once the remind flag is set. A 200 reply shows the reward figure
     * in the remind dialog.
     */
    private void getMiningInfo() {

        if (!TextUtils.isEmpty(SPUtils.get(this, "remind_mining_dialog", "").toString()))
            return;

        DialogCallback<BaseResponse<BaseChildModle>> dialogCallback = new DialogCallback<BaseResponse<BaseChildModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> data, Call call, Response response) {
                try {

                    if (data.status == 200) {
                        showRemindDialog(data.data.getRewards() + "");
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        PositionRequest.getInstance().getMiningInfo(this, null, dialogCallback);
    }

    /**
     * Keeps the tab strip in step with the pager when the page changes from code, since swiping is
     * disabled.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int index) {
            common_tablayout.setCurrentTab(index);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Serves pages from fragmentList and titles from title by index, so both must stay the same
     * length and order.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    /**
     * Releases this screen's subscriptions and asks the recent-transaction fragment to release its
     * own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onSubSocket();
        EventBus.getDefault().post(new MessageEvent("poly_sub_socket_RecentTransactionFragment"));
    }

    /**
     * On every resume, it asks the fragment to resubscribe, subscribes the current pair, refetches
     * precision and the pair list, and redraws the weekly block. Order visibility is refreshed
     * only when no stored key matches the current exchange.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new MessageEvent("poly_send_socket_RecentTransactionFragment"));
        sendSocket();
        getPrecision();
        getCoinPair(false);
        if (!hasCurrentInfo()) {
            setViewStatus();
        }
        setWeeklyLayout();
    }

    /**
     * 初始化顶部三个界面的导航栏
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
                viewpager.setCurrentItem(position, false);

                if (position == 0) {//最新成交：隐藏显示所有和全部领取
                    mRlAllReceive.setVisibility(View.GONE);
                } else if (1 == position) {//当前委托:显示“显示所有”，隐藏“全部领取”
                    mRlAllReceive.setVisibility(View.VISIBLE);
                    setAllOrderStatus();
                } else if (2 == position) {//历史委托：隐藏“显示所有”
                    mRlAllReceive.setVisibility(View.VISIBLE);
                    mTvAll.setVisibility(View.GONE);
                    // The receive button is enabled only when the reward fragment holds at least
                    // one item.
                    if (mMiningRewardFragment.orderModles != null && mMiningRewardFragment.orderModles.size() > 0) {//领取奖励可点击
                        mTvReceiveAward.setEnabled(true);
                    } else {
                        mTvReceiveAward.setEnabled(false);
                    }
                    setViewState();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 设置全部领取按钮状态
     */
    public void setViewState() {
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.receive_award_bg);
        if ((mMiningRewardFragment != null && mMiningRewardFragment.orderModles != null && mMiningRewardFragment.orderModles.size() == 0)) {
            gradientDrawable.setColor(getResources().getColor(R.color.textColor4));
        } else {
            gradientDrawable.setColor(AppConstantUtils.getRedOrGreen(PolymerizationActivity.this, true));
        }

        mTvReceiveAward.setBackground(gradientDrawable);
    }

    /**
     * Lets fragments show or hide "show all" through an event carrying the visibility flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AllTvEvent event) {
        if (event != null) {
            if (event.isVisiable()) {
                mTvAll.setVisibility(View.VISIBLE);
            } else {//不可见
                mTvAll.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReceiveAwardTvEvent event) {
    }

    /**
     * 设置领取奖励tv的背景选择器
     */
    private void setReceiveAwardViewState(boolean enable) {
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.receive_award_bg);
        if (!enable) {
            gradientDrawable.setColor(getResources().getColor(R.color.textColor4));
            mTvReceiveAward.setEnabled(false);
        } else {
            gradientDrawable.setColor(AppConstantUtils.getRedOrGreen(PolymerizationActivity.this, true));
            mTvReceiveAward.setEnabled(true);
        }
        mTvReceiveAward.setBackground(gradientDrawable);
    }
}
