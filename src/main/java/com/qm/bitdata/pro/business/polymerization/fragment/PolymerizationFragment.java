/*
 * Runs an aggregated trading screen: it loads a header for one trading pair on one exchange, shows
 * live depth and price, shows the order form, and hosts three child pages (recent trades, current
 * orders, mining rewards) in a pager that the tab bar drives. getBaseInfo is the hub. It drops the
 * old pair's socket subscriptions, fetches and caches the new header, subscribes again, matches
 * the user's key for that exchange, and then loads the balance and the supported pair list.
 * EventBus messages for login, key changes, pair selection, order changes and returning to the
 * foreground re-run parts of that chain. baseInfo and currentKeyInfo are the shared state that
 * almost every later step reads.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity;
import com.qm.bitdata.pro.business.home.event.CurrentCommissionEvent;
import com.qm.bitdata.pro.business.polymerization.activity.AllCommissionActivity;
import com.qm.bitdata.pro.business.polymerization.activity.AllowApproveActivity;
import com.qm.bitdata.pro.business.polymerization.event.AllTvEvent;
import com.qm.bitdata.pro.business.polymerization.event.ReceiveAwardTvClickEvent;
import com.qm.bitdata.pro.business.polymerization.event.ReceiveAwardTvEvent;
import com.qm.bitdata.pro.business.polymerization.event.SelectCoinPairEvent;
import com.qm.bitdata.pro.business.polymerization.modle.SupportQuoteModle;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.activity.ImportExchangeActivity;
import com.qm.bitdata.pro.business.position.modle.AddExchangeListModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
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
import com.qm.bitdata.proNew.business.user.UserInfoActivity;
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
 * 功能描述：Polymerization 聚合交易
 */
public class PolymerizationFragment extends BaseFragment {


    /**
     * Row that holds the "all" and "receive award" buttons. The tab listener hides it on tab 0 and
     * shows it on tabs 1 and 2.
     */
    private RelativeLayout mRlAllReceive;
    private TextView wait_see_tv;
    private LinearLayout user_image_layout;
    private TextView select_bit_tv;
    private BuySellFiveView depthView;
    private TradeView tradeView;
    private TextView all_orders_tv;
    private SmartRefreshLayout refreshLayout;
    private TextView null_tv;
    private TextView update_content_tv;
    /**
     * Header for the pair on screen. It is null before the first load, after a pair reset, and
     * while retrying keys on code 40004. getStrId, the socket calls and the balance request all
     * dereference it.
     */
    private TradeBaseInfo baseInfo;
    /**
     * Key entry whose exchange id matches baseInfo's exchange. setCurrentKeyInfo and the 40004
     * retry set it. It stays null when the user holds no key for that exchange, and then balance,
     * time and precision requests are skipped or fail.
     */
    public KeyInfo currentKeyInfo;
    public App mApp;
    /**
     * True only when the user is logged in and the app-wide key list is non-empty. setStatus
     * recomputes it on every setAll.
     */
    private boolean hasKeyInfo;
    private CustomViewPager viewpager;
    private LinearLayout select_bit_layout;
    private List<Fragment> fragmentList;
    private RecentTransactionFragment mRecentTransactionFragment;
    /**
     * Scope list passed with the price subscription. sendSocket fills it with just the current
     * pair id, and onSubSocket empties it after unsubscribing.
     */
    private List<String> ids;
    private SelectCoinPairDialog pairDialog;
    private TextView spread_tips_tv;
    private int requestNum;
    private CurrentCommissionFragment mCurrentCommissionFragment;
    private MiningRewardFragment mMiningRewardFragment;
    private TextView mTvReceiveAward;
    private TextView mTvAll;
    /**
     * Three tab titles in tab order. Index 0 is recent trades, 1 is current orders and 2 is mining
     * rewards. This order must match fragmentList, because the tab listener and getPageTitle both
     * use the same index.
     */
    private String[] title;
    private MyAdapter mMyAdapter;
    private LinearLayout recommend_layout;
    private TextView direction_tv;
    private TextView recommend_price_tv;
    private TextView reward_tips_tv;
    private CommonTabLayout common_tablayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and registers here. The views are bound later in init, which initData
        // calls.
        view = inflater.inflate(R.layout.frag_polymerization_layout, null);
        // EventBus throws if the same subscriber is registered twice, so the guard keeps a
        // re-created view from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The application object owns keyInfoList, the user's exchange keys, which the methods
        // below read as shared state.
        mApp = (App) context.getApplicationContext();
        // All six clickable views share fastListener, so this one delay setting covers every
        // button on the screen.
        fastListener.setDELAY_TIME(800);
        return view;
    }


    /**
     * Binds the views, builds the tab bar, creates the three child pages, and wires the clicks and
     * pull-to-refresh. The child pages are not put into the pager here; that waits for the first
     * successful getBaseInfo response.
     */
    private void init() {
        common_tablayout = view.findViewById(R.id.common_tablayout);
        // Stored language defaults to "zh" when unset. Only an exact "en" shrinks the tab text to
        // fit the longer titles.
        if ("en".equals(SPUtils.get(context, "language", "zh"))) {
            common_tablayout.setTextsize(12.0F);
        }
        ImageView iv_gif = view.findViewById(R.id.iv_gif);
        ImageLoader.displayLocalGif(context, R.mipmap.money, iv_gif);
        viewpager = (CustomViewPager) view.findViewById(R.id.viewpager);
        // Turns off swipe paging so that page changes come only from the tab bar.
        viewpager.setScanScroll(false);
        mRlAllReceive = (RelativeLayout) view.findViewById(R.id.rl_all_receive);
        mTvAll = (TextView) view.findViewById(R.id.tv_all);
        mTvReceiveAward = (TextView) view.findViewById(R.id.tv_receive_award);
        fragmentList = new ArrayList<>();
        // Title strings are resolved from resources once. A language change needs the view rebuilt
        // to show new titles.
        title = new String[]{context.getResources().getString(R.string.trade_recent_transaction),
                context.getResources().getString(R.string.current_order),
                context.getResources().getString(R.string.mining_reward)};
        // initCommonTablayout reads title, so it must run after the array above is built.
        initCommonTablayout();
        // These instances are created before any data exists. getBaseInfo later adds them to
        // fragmentList and gives them their arguments, and the tab code reads their orderModles
        // lists directly.
        mRecentTransactionFragment = new RecentTransactionFragment();
        mCurrentCommissionFragment = new CurrentCommissionFragment();
        mMiningRewardFragment = new MiningRewardFragment();
        wait_see_tv = (TextView) view.findViewById(R.id.wait_see_tv);
        spread_tips_tv = (TextView) view.findViewById(R.id.spread_tips_tv);
        user_image_layout = (LinearLayout) view.findViewById(R.id.user_image_layout);
        select_bit_tv = (TextView) view.findViewById(R.id.select_bit_tv);
        depthView = (BuySellFiveView) view.findViewById(R.id.depth_view);
        tradeView = (TradeView) view.findViewById(R.id.trade_view);
        all_orders_tv = (TextView) view.findViewById(R.id.all_orders_tv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        null_tv = (TextView) view.findViewById(R.id.null_tv);
        update_content_tv = (TextView) view.findViewById(R.id.update_content_tv);
        select_bit_layout = (LinearLayout) view.findViewById(R.id.select_bit_layout);
        recommend_layout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        direction_tv = (TextView) view.findViewById(R.id.direction_tv);
        recommend_price_tv = (TextView) view.findViewById(R.id.recommend_price_tv);
        reward_tips_tv = (TextView) view.findViewById(R.id.reward_tips_tv);
        // Created empty here because sendSocket and onSubSocket clear and refill it and never
        // create it.
        ids = new ArrayList<>();
        user_image_layout.setOnClickListener(fastListener);
        select_bit_layout.setOnClickListener(fastListener);
        all_orders_tv.setOnClickListener(fastListener);
        update_content_tv.setOnClickListener(fastListener);
        mTvAll.setOnClickListener(fastListener);
        mTvReceiveAward.setOnClickListener(fastListener);
        // Marks the prompt text as a link-style line.
        TextViewUtil.addLine(update_content_tv);
        refreshLayout.setEnableAutoLoadMore(true);
        // Only pull-to-refresh is used; load-more is turned off, so the auto-load-more flag above
        // has no visible effect.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull re-runs the whole header chain. finishRefresh is called from the success,
                // failure and error paths of that request.
                getBaseInfo();
            }
        });
    }

    /**
     * Styles the tab bar and creates one tab entity per title. A tab selection jumps the pager
     * without animation and then adjusts the action row for that page.
     */
    private void initCommonTablayout() {
        common_tablayout.setIndicatorColor(getResources().getColor(R.color.textColor2));
        common_tablayout.setTextSelectColor(getResources().getColor(R.color.textColor1));
        common_tablayout.setTextUnselectColor(getResources().getColor(R.color.textColor2));
        // A zero indicator width leaves only the text colours to mark the selected tab.
        common_tablayout.setIndicatorWidth(0);
        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(title[i], 0, 0));
        }
        common_tablayout.setTabData(mTabEntities);
        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The false flag makes the pager jump straight to the page instead of scrolling
                // through the pages in between.
                viewpager.setCurrentItem(position, false);
                // Tab 0 hides the action row. Tab 1 shows it with "all" following the
                // current-order list and no award button. Tab 2 shows the award button and hides
                // "all".
                if (position == 0) {
                    mRlAllReceive.setVisibility(View.GONE);
                } else if (1 == position) {
                    mRlAllReceive.setVisibility(View.VISIBLE);
                    setAllOrderStatus();
                    mTvReceiveAward.setVisibility(View.GONE);
                } else if (2 == position) {
                    mRlAllReceive.setVisibility(View.VISIBLE);
                    mTvReceiveAward.setVisibility(View.VISIBLE);
                    mTvAll.setVisibility(View.GONE);
                    // The award button is enabled only when the reward page already holds at least
                    // one reward. A null list (not loaded yet) and an empty list both disable it.
                    if (mMiningRewardFragment.orderModles != null && mMiningRewardFragment.orderModles.size() > 0) {
                        mTvReceiveAward.setEnabled(true);
                    } else {
                        mTvReceiveAward.setEnabled(false);
                    }
                    // Recolours the award button to match the enabled state just set.
                    setViewState();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Colours the award button's background. It is grey only when the reward list is known and
     * empty. A null list, or a missing reward fragment, gets the colour from
     * AppConstantUtils.getRedOrGreen with true.
     */
    public void setViewState() {
        GradientDrawable d = (GradientDrawable) getResources().getDrawable(R.drawable.receive_award_bg);
        if (mMiningRewardFragment != null && mMiningRewardFragment.orderModles != null && mMiningRewardFragment.orderModles.size() == 0) {
            d.setColor(getResources().getColor(R.color.textColor4));
        } else {
            d.setColor(AppConstantUtils.getRedOrGreen(context, true));
        }
        mTvReceiveAward.setBackground(d);
    }

    /**
     * 领取奖励按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReceiveAwardTvEvent event) {
        if (event != null) {
            setReceiveAwardViewState(event.isEnable());
        }
    }

    /**
     * 设置全部按钮的显示或隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AllTvEvent event) {
        if (null != event) {
            if (event.isVisiable()) {
                mTvAll.setVisibility(View.VISIBLE);
            } else {
                mTvAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always makes the award button visible. Disabled means grey and not clickable. Enabled means
     * coloured and clickable, unless context is null, in which case it returns with visibility set
     * but the background unchanged.
     */
    private void setReceiveAwardViewState(boolean isEnable) {
        mTvReceiveAward.setVisibility(View.VISIBLE);
        GradientDrawable d = (GradientDrawable) getResources().getDrawable(R.drawable.receive_award_bg);
        if (!isEnable) {
            d.setColor(getResources().getColor(R.color.textColor4));
            mTvReceiveAward.setEnabled(false);
        } else {
            if (context == null) {
                return;
            } else {
                d.setColor(AppConstantUtils.getRedOrGreen(context, true));
                mTvReceiveAward.setEnabled(true);
            }
        }
        mTvReceiveAward.setBackground(d);
    }

    /**
     * Runs the first load in order: bind views, compute login and key state and fetch the header,
     * maybe show the mining reminder, then create the pair dialog once for reuse.
     */
    @Override
    protected void initData() {
        init();
        setAll();
        getMiningInfo();
        if (pairDialog == null) {
            pairDialog = new SelectCoinPairDialog();
        }
    }


    /**
     * setStatus must run first, because setAllOrderStatus and the header request read isLogin,
     * hasKeyInfo and the cached baseInfo.
     */
    private void setAll() {
        setStatus();
        setViewStatus();
        setDataSatus();
    }

    /**
     * When logged out it returns before reading the cache, so baseInfo keeps whatever it held
     * before. When logged in, the cached header replaces baseInfo so the next request asks for the
     * last viewed pair.
     */
    private void setStatus() {
        isLogin = AppConstantUtils.isLogin(context);
        if (!isLogin) {
            hasKeyInfo = false;
            return;
        }
        baseInfo = CacheUtil.getTradeBaseInfo(context);
        hasKeyInfo = mApp.getKeyInfoList().size() > 0 ? true : false;
    }

    private void setViewStatus() {
        setAllOrderStatus();
    }

    /**
     * A non-empty "is_need_init" value skips exactly one header load and clears the flag. The next
     * call, with the value now empty, loads again.
     */
    private void setDataSatus() {
        if (TextUtils.isEmpty(SPUtils.get(context, "is_need_init", "").toString())) {
            getBaseInfo();
        } else {
            SPUtils.put(context, "is_need_init", "");
        }
    }


    /**
     * True only when the user is logged in, has keys, has a current key set, and that key's
     * exchange id still appears in keyInfoList. It stays false after the key for the current
     * exchange is deleted.
     */
    private boolean hasCurrentInfo() {
        if (isLogin && hasKeyInfo) {
            if (currentKeyInfo == null) {
                return false;
            }
            if (hasKeyInfo) {
                for (int i = 0; i < mApp.keyInfoList.size(); i++) {
                    if (currentKeyInfo.getExchange_id().equals(mApp.keyInfoList.get(i).getExchange_id())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //获取聚合交易头部数据
    protected void getBaseInfo() {

        // Unsubscribes while baseInfo still names the old pair. Once the response replaces
        // baseInfo, the old scope id could no longer be rebuilt.
        onSubSocket();
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<TradeBaseInfo>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<TradeBaseInfo> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        refreshLayout.finishRefresh(true);
                        // The server header does not carry the local side-selection flags, so they
                        // are copied from the previous header to survive the swap.
                        if (baseInfo != null) {
                            modle.data.setNeedSetStatus(baseInfo.isNeedSetStatus());
                            modle.data.setBuyAction(baseInfo.isBuyAction());
                        }
                        baseInfo = modle.data;
                        // Cached so that setStatus restores this pair on the next setAll or screen
                        // start.
                        CacheUtil.putTradeBaseInfo(context, baseInfo);
                        // Subscribes only after baseInfo is replaced, so the depth and price scope
                        // ids name the new pair.
                        sendSocket();
                        // Resolves currentKeyInfo from the new exchange id. The bundle built below
                        // and getBalanceLast both need it.
                        setChangePairStatus();
                        // The first success builds the pager, and later successes only refresh it.
                        // CurrentCommissionFragment also gets explicit order reloads, because its
                        // arguments were fixed at the first build.
                        if (mMyAdapter == null) {
                            fragmentList.clear();
                            fragmentList.add(mRecentTransactionFragment);
                            // One Bundle is handed to both order pages. The JSON entries added
                            // after the first setArguments are in the same object the commission
                            // page holds.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("currentKeyInfo", currentKeyInfo);
                            mCurrentCommissionFragment.setArguments(bundle);
                            fragmentList.add(mCurrentCommissionFragment);
                            bundle.putString("baseInfo", GsonConvertUtil.toJson(baseInfo));
                            bundle.putString("currentKeyInfo", GsonConvertUtil.toJson(currentKeyInfo));
                            mMiningRewardFragment.setArguments(bundle);
                            fragmentList.add(mMiningRewardFragment);
                            viewpager.addOnPageChangeListener(onPageChangeListener);
                            // Keeping all three pages alive lets hidden pages keep receiving
                            // EventBus updates and keep the orderModles lists that the tab code
                            // reads.
                            viewpager.setOffscreenPageLimit(3);//一次加载完三个
                            mMyAdapter = new MyAdapter(getChildFragmentManager());
                            viewpager.setAdapter(mMyAdapter);
                        } else {
                            mMyAdapter.notifyDataSetChanged();
                            getCurrentOrders();
                        }
                        // Runs after setChangePairStatus so that the balance request uses the key
                        // for this exchange.
                        getBalanceLast();
                        // Logged-out users see placeholder balances instead of stale figures.
                        if (!isLogin)
                            tradeView.setBalance("--", "--");
                        getCoinPair(false);
                        setWeeklyLayout();

                    } else {
                        refreshLayout.finishRefresh(false);
                        // Code 20106 signs the user out, but only while this screen is visible, so
                        // a background refresh does not open the login screen.
                        if (modle.code == 20106 && isVisible) {
                            EventBus.getDefault().post(new MessageEvent("login_out"));
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                            return;
                        }
                        // Code 40004 walks keyInfoList in order. baseInfo is cleared so that the
                        // next request sends only the exchange id of key exchangeIndex, with no
                        // pair ids. With 3 keys it makes at most 3 further tries, with
                        // exchangeIndex going 0, 1, 2.
                        if (modle.code == 40004 && mApp.keyInfoList.size() > exchangeIndex) { //只是为了循环获取Key 所以  获取全部Key 没有才退出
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
                super.onError(call, response, e);
                // A network failure only stops the refresh spinner and leaves the old header and
                // subscriptions as they were.
                refreshLayout.finishRefresh(false);

            }
        };
        HttpParams params = new HttpParams();
        String exchangeId;
        // With a header, the request names the exact exchange and pair. Without one, it asks by
        // the current key's exchange id, or "0" when there is no key, and leaves the pair choice
        // to the server.
        if (baseInfo != null) {
            exchangeId = baseInfo.getExchange_id() + "";
            params.put("coinbase_id", baseInfo.getCoinbase_id() + "");
            params.put("coinqoute_id", baseInfo.getCoinquote_id() + "");
        } else {
            exchangeId = currentKeyInfo != null ? currentKeyInfo.getExchange_id() + "" : "0";
        }
        PolymerizationRequest.getInstance().getBaseInfo((BaseAcyivity) context, params, dialogCallback, exchangeId);

    }

    /**
     * Shows or hides the prompt area from the header's prompt block, then updates the spread tips.
     * A null or show==0 prompt hides the whole area and skips the spread update.
     */
    private void setWeeklyLayout() {
        if (baseInfo == null) {
            return;
        }
        if (baseInfo.getPrompt() == null || baseInfo.getPrompt().getShow() == 0) {
            view.findViewById(R.id.tips_layout).setVisibility(View.GONE);
            return;
        } else {
            view.findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
        }
        boolean isLogin = AppConstantUtils.isLogin(context);
        // A non-zero prompt type means a recommendation is set. State 1 selects the "wait and see"
        // label instead of a direction tag.
        boolean isSet = baseInfo.getPrompt() == null || baseInfo.getPrompt().getType() == 0 ? false : true;
        boolean isMarket = baseInfo.getPrompt().getState() == 1 ? true : false;
        // Logged-in users with a recommendation see the recommend row. Everyone else sees the
        // prompt title as a link.
        update_content_tv.setVisibility((isLogin && isSet) ? View.GONE : View.VISIBLE);
        recommend_layout.setVisibility((isLogin && isSet) ? View.VISIBLE : View.GONE);
        update_content_tv.setText(baseInfo.getPrompt().getTitle());
        // Type 1 gives the bid label and the true-side background. Any other type, including 0,
        // gives the ask label.
        direction_tv.setText(context.getResources().getString(baseInfo.getPrompt().getType() == 1 ? R.string.bid : R.string.ask));
        recommend_price_tv.setText(baseInfo.getPrompt().getTitle());
        direction_tv.setBackground(AppConstantUtils.getBgDrawble(context, baseInfo.getPrompt().getType() == 1 ? true : false));
        // The direction tag and the wait-see label exclude each other: state 1 shows wait-see, any
        // other state shows direction, and both are hidden when logged out.
        direction_tv.setVisibility(isLogin && !isMarket ? View.VISIBLE : View.GONE);
        wait_see_tv.setVisibility(isLogin && isMarket ? View.VISIBLE : View.GONE);
        if (isSet == false) {
            // setOnClickListener replaces fastListener on this view, so from then on the prompt
            // opens the weekly screen without fastListener's URL check or delay.
            update_content_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看本周交易
                    Intent intent = new Intent(context, TradingWeeklyActivity.class);
                    intent.putExtra("url", "ploy/index-new");
                    intent.putExtra("poly_list", (ArrayList) HomePageFragment.mPoly_list);
                    startActivity(intent);
                }
            });
        }
        setSpreadTips();
    }

    //设置价差提示
    private void setSpreadTips() {
        // No spread data, or an empty max-exchange name, hides the tips. This is also the early
        // exit when socket price updates arrive for a header without spread info.
        if (baseInfo.getSpread() == null || TextUtils.isEmpty(baseInfo.getSpread().getMax_exchange_view())) {

            spread_tips_tv.setVisibility(View.GONE);
            return;
        }
        // English formats take two arguments and leave out the current exchange name. Other
        // languages take three, with the current exchange name in the middle.
        boolean isLauguage = HeaderUtils.getLaguage(context).equals("en-US");
        String spreadTips = "";
        // The order form's current side decides which direction of spread is described.
        boolean isBuyAction = tradeView.isBuyAction;
        String coinbasePrice = baseInfo.getSpec().getCoinbase_price_view();
        TradeBaseInfo.Spread spread = baseInfo.getSpread();
        String exchangeId = baseInfo.getExchange_id() + "";
        String exchangeName = baseInfo.getExchange_name_view();
        String maxExchangeId = spread.getMax_exchange_id();
        String minExchangeId = spread.getMin_exchange_id();
        String maxPrice = spread.getMax_price();
        String minPirce = spread.getMin_price();
        String maxExchangeView = spread.getMax_exchange_view();
        String minExchangeView = spread.getMin_echange_view();
        String symbol = SPUtils.getUnitLable(context);
        // Buying compares the current price with the cheapest exchange. When this exchange is the
        // cheapest, or the difference contains a minus sign, the tip just names the cheapest
        // exchange without an amount.
        if (isBuyAction) {
            String spread1 = StringUtils.sub(coinbasePrice, minPirce);
            if (exchangeId.equals(minExchangeId) || spread1.contains("-")) {
                spreadTips = String.format(context.getResources().getString(R.string.buy_tips_no_spread), minExchangeView);
            } else {
                spreadTips = context.getResources().getString(R.string.buy_tips);
                spreadTips = isLauguage ? String.format(spreadTips, minExchangeView, symbol + spread1) : String.format(spreadTips, minExchangeView, exchangeName, symbol + spread1);
            }
        } else {
            // Selling compares the highest price with the current price. In the no-spread case the
            // tip names this exchange rather than the highest one.
            String spread2 = StringUtils.sub(maxPrice, coinbasePrice);
            if (exchangeId.equals(maxExchangeId) || spread2.contains("-")) {
                spreadTips = String.format(context.getResources().getString(R.string.sell_tips_no_spread), exchangeName);
            } else {
                spreadTips = context.getResources().getString(R.string.sell_tips);
                spreadTips = isLauguage ? String.format(spreadTips, maxExchangeView, symbol + spread2) : String.format(spreadTips, maxExchangeView, exchangeName, symbol + spread2);
            }
        }
        spread_tips_tv.setText(spreadTips);
        // The tip colour follows the buy/sell side, so a "change_color" event or a side change
        // needs this method or the colour line in the event handler.
        spread_tips_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isBuyAction));
        spread_tips_tv.setVisibility(View.VISIBLE);
    }


    /**
     * 当前是否需要设置时间戳
     *
     * @return 是否
     */
    private boolean isNeedTimeMills() {
        // Only exchange ids "5", "6" and "9" sign with a server timestamp. Their order and balance
        // requests first fetch the time through getTimeMillis, and all other ids go straight on.
        if (currentKeyInfo != null) {
            String exchange_id = currentKeyInfo.getExchange_id();
            return exchange_id.equals("6") || exchange_id.equals("9") || exchange_id.equals("5") ? true : false;
        }
        return false;
    }


    //加载当前委托
    protected void getCurrentOrders() {
        // Exchanges that sign with a timestamp get the order reload through getTimeMillis, which
        // posts one CurrentCommissionEvent per order state. Id "9" asks twice, for "submitted" and
        // "partial_filled". Other exchanges get one event at once with empty state and time.
        requestNum = 0;
        if (isNeedTimeMills()) {
            getTimeMillis(1, "submitted");
            if (currentKeyInfo.getExchange_id().equals("9")) {
                getTimeMillis(1, "partial_filled");
            }
        } else {
            EventBus.getDefault().post(new CurrentCommissionEvent("", ""));
        }

    }

    //撤单
    protected void submitCancel() {
        ((BaseAcyivity) context).showLoading();
        // Only exchanges that sign with a timestamp send the time request here. showLoading above
        // runs for every exchange.
        if (isNeedTimeMills()) {
            getTimeMillis(2, "");
        }
    }


    /**
     * Signs out: on any status it clears the local user data, posts login_out and opens the login
     * screen (200 also shows the signed-out toast). The request is not repeated.
     */
    private void signOut() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        showToast(getResources().getString(R.string.sign_out));
                        AppConstantUtils.removeUserInfo(context);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                        startActivity(new Intent(context, LoginRegistActivity.class));
                    } else {
                        AppConstantUtils.removeUserInfo(context);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                        startActivity(new Intent(context, LoginRegistActivity.class));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };
        UserRequest.getInstance().signOut((BaseAcyivity) context, null, dialogCallback);

    }

    //获取下单余额
    protected void getBalanceLast() {
        // Exchanges that sign with a timestamp reach getBalanceLasts through a type 3 time fetch,
        // so timeMillis is fresh when the signature is built. Other exchanges call it at once.
        if (isNeedTimeMills()) {
            getTimeMillis(3, "");
        } else {
            getBalanceLasts();
        }
    }

    /**
     * Server time from the latest getTimeMillis. getBalanceLasts reads it to sign and to fill the
     * timestamp parameter for ids "5", "6" and "9".
     */
    String timeMillis;

    //获取下单余额
    protected void getBalanceLasts() {
        // Needs both currentKeyInfo and baseInfo. Only the key is checked here, and baseInfo is
        // read below for the pair names.
        if (currentKeyInfo == null) {
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> modle, Call call, Response response) {
                try {
                    // Only the HTTP status code is checked here, not the body status used
                    // elsewhere.
                    if (response.code() == 200) {
                        tradeView.setBalance(modle.data.getBase_balance(), modle.data.getQuote_balance());
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        String secretKey = currentKeyInfo.getSecret_key();
        String accessKey = currentKeyInfo.getAccess_key();
        String accountId = currentKeyInfo.getAccount_id();
        String exchange_id = currentKeyInfo.getExchange_id();
        String coinbaseName = baseInfo.getCoinbase_name();
        String coinquoteName = baseInfo.getCoinquote_name();
        String url = RequestUtil.getAccountUrl(exchange_id);
        HashMap<String, String> hashMap = new HashMap<>();
        String params1;
        // Each exchange id builds its own signed parameter string in params1 from the stored key
        // pair. Some ids also add a separate "sign" field or a passphrase, and any id not listed
        // falls back to the generic host-based signer.
        if (exchange_id.equals("4")) {
            url = url + "/" + accountId + "/balance";
            params1 = RequestUtil.getNormalparams(accessKey, secretKey, "GET", "api.huobi.pro", url, hashMap);
        } else if (exchange_id.equals("5")) {
            String signatrue = RequestUtil.getOkexSign(secretKey, timeMillis, "GET", "/api/spot/v3/accounts", null);
            params1 = RequestUtil.getOkexParams(hashMap);
            params.put("sign", signatrue);
            params.put("passphrase", currentKeyInfo.getPassphrase());
        } else if (exchange_id.equals("6")) {
            params1 = RequestUtil.getBianceparams(secretKey, timeMillis, hashMap);
        } else if (exchange_id.equals("10")) {
            params1 = RequestUtil.getGateparams(hashMap);
            String signatrue = RequestUtil.getGateSign(secretKey, hashMap);
            params.put("sign", signatrue);
        } else if (exchange_id.equals("9")) {
            String signatrue = RequestUtil.getFcoinSign(secretKey, timeMillis, "GET", "accounts/balance", hashMap);
            params1 = RequestUtil.getFcoinparams(hashMap, timeMillis);
            params.put("sign", signatrue);
        } else if (exchange_id.equals("43")) {
            params1 = RequestUtil.getBitAssetParams(accessKey, secretKey, hashMap);
        } else if ("67".equals(exchange_id)) {
            // Id "67" signs a separate map that holds the api key. The shared hashMap stays empty
            // for that branch.
            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("api_key", accessKey);
            params1 = RequestUtil.getDcoinParams(accessKey, secretKey, hashMap1);
        } else if ("12".equals(exchange_id)) {
            hashMap.put("api_key", accessKey);
            params1 = RequestUtil.getLbankParams(accessKey, secretKey, hashMap);
        } else if ("27".equals(exchange_id)) {
            // Id "27" signs a nested command map of the form {cmd: "transfer/assets", body:
            // {select: 1}}.
            Map<String, Object> map = new HashMap<>();
            map.put("cmd", "transfer/assets");
            Map<String, Object> m = new HashMap<>();
            m.put("select", 1);
            map.put("body", m);
            params1 = RequestUtil.getBiboxParams(accessKey, secretKey, map);
            hashMap.put("params", params1);
        } else {
            url = RequestUtil.getHost(exchange_id);
            params1 = RequestUtil.getBiBeiparams(accessKey, secretKey, "GET", url, hashMap);
        }
        // Fields shared by every exchange. The server gets the signed string plus the exchange id,
        // the pair as BASE/QUOTE, and the account id.
        params.put("params", params1);
        params.put("get_exchange_id", exchange_id);
        params.put("coinpair", coinbaseName + "/" + coinquoteName);
        params.put("account_id", accountId);
        // Exchanges that use server time send the fetched value. Others send the device clock in
        // milliseconds.
        params.put("timestamp", isNeedTimeMills() ? timeMillis : System.currentTimeMillis() + "");
        PolymerizationRequest.getInstance().getBalanceLast((BaseAcyivity) context, params, dialogCallback);
    }


    //获取交易精度
    protected void getPrecision() {
        // Sends a signed symbols-list request for the current key's exchange. The path prefix is
        // "/v1" for id "4" and "/v1/hadax" for any other id.
        if (currentKeyInfo == null) {
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> modle, Call call, Response response) {

            }
        };
        HttpParams params = new HttpParams();
        String secretKey = currentKeyInfo.getSecret_key();
        String accessKey = currentKeyInfo.getAccess_key();
        String exchange_id = currentKeyInfo.getExchange_id();
        String url = exchange_id.equals("4") ? "/v1" : "/v1/hadax";
        url = url.concat("/common/symbols");
        HashMap<String, String> hashMap = new HashMap<>();
        String params1 = RequestUtil.getNormalparams(accessKey, secretKey, "GET", "api.huobi.pro", url, hashMap);
        params.put("params", params1);
        PositionRequest.getInstance().getPrecision((BaseAcyivity) context, params, dialogCallback, exchange_id);

    }


    //获取交易对
    protected void getCoinPair(final boolean isShow) {
        // Starts from the cached list, so the dialog has data at once and the merge below updates
        // it rather than replacing it.
        if (!TextUtils.isEmpty(SPUtils.get(context,Constant.JSON_COIN_PAIR, "").toString())) {
            supportQuoteModles = GsonConvertUtil.fromJson((String) SPUtils.get(context,Constant.JSON_COIN_PAIR, ""), new TypeToken<List<SupportQuoteModle>>() {
            }.getType());
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<SupportQuoteModle>>>(context, isShow) {
            @Override
            public void onSuccess(BaseResponse<List<SupportQuoteModle>> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        if (modle.data == null) return;
                        if (modle.data.size() > 0) {
                            // With no local list, the server list is copied in whole. The
                            // following loops then find a match for every entry, so nothing is
                            // added and no md5 is stamped.
                            if (supportQuoteModles == null) {
                                supportQuoteModles = new ArrayList<>();
                                supportQuoteModles.addAll(modle.data);
                            }
                            mMd5Json = StringUtils.md5(LoggerInterceptor.mResp);//获得返回收的md5，当md5值有变化的时候重新对本地的数据进行更新
                            // Merge rules, per exchange id: matching entries take the server's
                            // quotes when these are non-empty, local entries missing from the
                            // server are removed, and server entries missing locally are added
                            // with the new md5. Example: local {A,B} and server {B,C} gives {B,C},
                            // with B updated and C stamped.
                            for (int i = 0; i < supportQuoteModles.size(); i++) {//双重循环遍历本地已存在的和新下载得到的，如果已存在则更新本地
                                for (int j = 0; j < modle.data.size(); j++) {
                                    if (modle.data.get(j).getQuote() != null && modle.data.get(j).getQuote().size() > 0) {
                                        if (modle.data.get(j).getExchange_id() == supportQuoteModles.get(i).getExchange_id()) {
                                            supportQuoteModles.get(i).setQuote(modle.data.get(j).getQuote());
                                        }
                                    }
                                }
                            }
                            //遍历判断是否有需要删除的,当网络返回的list里没有当前本地list的数据则删除
                            for (Iterator iter = supportQuoteModles.iterator(); iter.hasNext(); ) {
                                Object object = iter.next();
                                if (object != null) {
                                    mNeedDelete = true;
                                    for (int x = 0; x < modle.data.size(); x++) {
                                        if (((SupportQuoteModle) object).getExchange_id() == modle.data.get(x).getExchange_id()) {
                                            mNeedDelete = false;
                                        }
                                    }
                                    if (mNeedDelete) {
                                        iter.remove();
                                    }
                                }
                            }
                            //遍历判断是否需要添加的，即当本地list没有而后台返回的数据有则添加
                            for (int j = 0; j < modle.data.size(); j++) {
                                mNeedAdd = true;
                                for (int i = 0; i < supportQuoteModles.size(); i++) {
                                    if (modle.data.get(j).getExchange_id() == supportQuoteModles.get(i).getExchange_id()) {
                                        mNeedAdd = false;
                                    }
                                }
                                if (mNeedAdd) {
                                    modle.data.get(j).setMd5Json(mMd5Json);
                                    supportQuoteModles.add(modle.data.get(j));
                                }
                            }
                        }
                        // Saved even when the server list is empty. In that case the cached list
                        // is written back unchanged.
                        SPUtils.put(context,Constant.JSON_COIN_PAIR, GsonConvertUtil.toJson(supportQuoteModles));
                        // The request is only sent when baseInfo is non-null, so the dialog setup
                        // can read it here. A silent refresh posts SelectCoinPairEvent only when
                        // the server returned entries.
                        if (isShow) {
                            pairDialog.setIds(mMd5Json, baseInfo.getExchange_id(), baseInfo.getCoinquote_id(), baseInfo.getCoinbase_id());
                            pairDialog.setKeyInfos(mApp.keyInfoList);
                            pairDialog.setSupportQuoteModles(supportQuoteModles);
                            pairDialog.show(getFragmentManager(), "SelectCoinPairDialog");
                        } else {
                            if (modle.data.size() > 0) {
                                EventBus.getDefault().post(new SelectCoinPairEvent(supportQuoteModles));
                            }
                        }
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };

        //增加md5加密验证来判断是否需要更新本地事务
        if (supportQuoteModles != null && baseInfo != null) {
            // Sends the stored md5 for the current exchange as the "signature" header, so the
            // server can compare it with its own list.
            for (int i = 0; i < supportQuoteModles.size(); i++) {
                if (supportQuoteModles.get(i).getExchange_id() == baseInfo.getExchange_id())
                    OkHttpUtils.getInstance().getCommonHeaders().put("signature", supportQuoteModles.get(i).getMd5Json());
            }
        }

        HttpParams params = new HttpParams();
        // Without a header no request is sent, and only the cached list is loaded.
        if (baseInfo != null) {
            params.put("exchange_id", baseInfo.getExchange_id());
            PolymerizationRequest.getInstance().getSupportQuote((BaseAcyivity) context, params, dialogCallback);
        }

    }

    /**
     * md5 of the latest pair-list response. It is stamped on newly added entries and passed to the
     * pair dialog.
     */
    private String mMd5Json;
    /**
     * Scratch flags for the merge loops; their values only matter inside getCoinPair.
     */
    private boolean mNeedDelete = false;
    private boolean mNeedAdd = false;


    /**
     * Merged pair list, persisted under Constant.JSON_COIN_PAIR. It is null until the cache or a
     * server response fills it, and a null value makes the pair button fetch before opening the
     * dialog.
     */
    public List<SupportQuoteModle> supportQuoteModles;

    /**
     * Fetches the exchange's server time, stores it in timeMillis, then continues by type. Type 1
     * posts the order-reload event with the given state, and type 3 loads the balance. It needs a
     * non-null currentKeyInfo.
     */
    private void getTimeMillis(final int type, final String states) {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> modle, Call call, Response response) {
                try {
                    if (modle.status != 200) {
                        ((BaseAcyivity) context).dismissLoading();
                        return;
                    }
                    // Id "5" reports its time as a preformatted string; the others return a number
                    // that is turned into a string.
                    if (currentKeyInfo.getExchange_id().equals("5")) {
                        timeMillis = modle.data.getServerTime_view();
                    } else {
                        timeMillis = modle.data.getServerTime() + "";
                    }
                    if (type == 1) {
                        EventBus.getDefault().post(new CurrentCommissionEvent(states, timeMillis));
                    } else if (type == 2) {
                    } else if (type == 3) {
                        getBalanceLasts();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }


        };
        PositionRequest.getInstance().getTimeMillis((BaseAcyivity) context, null, dialogCallback, currentKeyInfo.getExchange_id());
    }

    /**
     * 设置点击了交易所的切换
     */
    private void setChangePairStatus() {
        // Matches the key before handing data to the order form. needSetStatus works as a one-shot
        // flag: the saved side is applied once and then cleared, so later reloads keep whatever
        // side the user picks.
        setCurrentKeyInfo();
        tradeView.setBaseData(baseInfo, currentKeyInfo);
        if (baseInfo.isNeedSetStatus()) {
            tradeView.setBuyAction(baseInfo.isBuyAction());
            baseInfo.setNeedSetStatus(false);
        }
        depthView.setBaseInfo(baseInfo);
        // Pair label in the form BASE/QUOTE, two spaces, then the exchange name.
        select_bit_tv.setText(baseInfo.getCoinbase_name() + "/" + baseInfo.getCoinquote_name() + "  " + baseInfo.getExchange_name_view());
        setAllOrderStatus();
    }

    /**
     * 设置 当前委托全部撤单按钮的状态
     */
    private void setAllOrderStatus() {
        // The "all" button follows the current-order list whether or not the user is logged in.
        // The all-orders link and the reward tips show only when logged in.
        if (isLogin) {
            if (null != mCurrentCommissionFragment.orderModles && mCurrentCommissionFragment.orderModles.size() > 0) {
                mTvAll.setVisibility(View.VISIBLE);
            } else {
                mTvAll.setVisibility(View.GONE);
            }
            all_orders_tv.setVisibility(View.VISIBLE);
            reward_tips_tv.setVisibility(View.VISIBLE);
        } else {
            if (null != mCurrentCommissionFragment.orderModles && mCurrentCommissionFragment.orderModles.size() > 0) {
                mTvAll.setVisibility(View.VISIBLE);
            } else {
                mTvAll.setVisibility(View.GONE);
            }
            all_orders_tv.setVisibility(View.GONE);
            reward_tips_tv.setVisibility(View.GONE);
        }
    }

    /**
     * True when the given exchange id has a stored key. It is false for an empty id or an empty or
     * missing key list.
     */
    private boolean hasCurrentInfo(String exchange_id) {
        if (!TextUtils.isEmpty(exchange_id) && mApp != null && mApp.keyInfoList != null) {
            if (mApp.keyInfoList.size() == 0) {
                return false;
            }
            for (int i = 0; i < mApp.keyInfoList.size(); i++) {
                if (exchange_id.equals(mApp.keyInfoList.get(i).getExchange_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // The event id carries the chosen pair as TradeBaseInfo JSON. The old subscription is
        // dropped before the identity fields are overwritten, because onSubSocket builds its scope
        // from baseInfo. Price, spec and spread stay stale until getBaseInfo returns.
        if (event.getMessage().equals("select_coinpair_action")) {
            TradeBaseInfo baseInfo1 = GsonConvertUtil.fromJson(event.getId(), TradeBaseInfo.class);
            onSubSocket();
            select_bit_tv.setText("");
            spread_tips_tv.setText("");
            spread_tips_tv.setVisibility(View.GONE);
            // A selection can arrive before any header has loaded, so an empty header is created
            // to hold the identity fields.
            if (baseInfo == null) {
                baseInfo = new TradeBaseInfo();
            }
            depthView.clearData();
            tradeView.changPair();
            baseInfo.setCoinbase_id(baseInfo1.getCoinbase_id());
            baseInfo.setCoinbase_name(baseInfo1.getCoinbase_name());
            baseInfo.setCoinquote_id(baseInfo1.getCoinquote_id());
            baseInfo.setCoinquote_name(baseInfo1.getCoinquote_name());
            baseInfo.setExchange_id(baseInfo1.getExchange_id());
            baseInfo.setExchange_name_view(baseInfo1.getExchange_name_view());
            if ("12".equals(baseInfo1.getExchange_id() + "")) {
                hasCurrentInfo();
            }

            // The side flags are copied only when the selection asks for it, so a plain pair
            // change keeps the user's current side.
            if (baseInfo1.isNeedSetStatus()) {
                baseInfo.setNeedSetStatus(baseInfo1.isNeedSetStatus());
                baseInfo.setBuyAction(baseInfo1.isBuyAction());
            }
            tradeView.setBuyAction(baseInfo.isBuyAction());
            tradeView.setSeekBarView();
            tradeView.setMarketMode(false);
            getBaseInfo();
        } else if (event.getMessage().equals("login_out")) {
            // A sign-out recomputes the login state and reloads. The return exits the handler at
            // once.
            setAll();
            return;
        } else if (event.getMessage().equals("check_login_success")) {
            // The header is cached before setAll, because setStatus reloads baseInfo from the
            // cache when logged in.
            CacheUtil.putTradeBaseInfo(context, baseInfo);
            tradeView.setNeedUnlock(true);
            setAll();
        } else if (event.getMessage().equals("add_key_info_success")) {
            setAll();
            // The dialog gets the new key list, so it can mark which exchanges now have keys.
            pairDialog.setKeyInfos(mApp.keyInfoList);
        } else if (event.getMessage().equals("delete_key_info_success")) {
            // If the current exchange's key was deleted, both the key and the pair are cleared so
            // the next load starts from the remaining keys. Nothing is cleared when currentKeyInfo is not set.
            boolean keepCurrentKey = currentKeyInfo == null;
            // Example: with current exchange "9" and remaining keys "4" and "9", the current key
            // is kept. If only "4" remains, the subscription is dropped and both fields are
            // cleared.
            for (int i = 0; i < mApp.keyInfoList.size(); i++) {
                if (!keepCurrentKey && currentKeyInfo.getExchange_id().equals(mApp.keyInfoList.get(i).getExchange_id())) {
                    keepCurrentKey = true;
                }
            }
            if (!keepCurrentKey) {
                onSubSocket();
                currentKeyInfo = null;
                baseInfo = null;
            }
            getCoinPair(false);
            setAll();
        } else if (event.getMessage().equals("creat_gesture_success")) {
            tradeView.setNeedUnlock(false);
        } else if (event.getMessage().equals("gesture_login_success")) {
            tradeView.setNeedUnlock(false);
        } else if (event.getMessage().equals("gesture_comfir_fail")) {
            // A failed gesture check signs the user out completely.
            signOut();
        } else if (event.getMessage().equals("change_color")) {
            // Colour-scheme change: buttons, slider, depth rows and tip colour are repainted
            // without reloading data.
            tradeView.setButtonStatus();
            tradeView.setSeekBarView();
            depthView.notifyData();
            spread_tips_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, tradeView.isBuyAction));
        } else if (event.getMessage().equals("change_system_unit")) {
            // A unit change needs a new header, because prices come back in the new unit.
            onSubSocket();
            getBaseInfo();
        } else if (event.getMessage().equals("cancle_order_success")) {
            // After a cancel or a new order, the order list and the balance are both refreshed.
            getCurrentOrders();
            getBalanceLast();
        } else if (event.getMessage().equals("submit_order_success")) {
            getCurrentOrders();
            getBalanceLast();
        } else if ("on_Became_Foreground".equals(event.getMessage())) {
            // Time away is now minus the time the app went to the background, in milliseconds. The
            // trade view locks when that exceeds 300000, for example 600000 locks and 120000 does
            // not. setAll then refreshes state in both cases.
            String time = ConstantInstance.getInstance().getBecameBackgroundtime();
            if (!TextUtils.isEmpty(time)) {
                String timeSuc = StringUtils.sub((System.currentTimeMillis() + ""), time);
                tradeView.setNeedUnlock(StringUtils.convertToFloat(StringUtils.sub(timeSuc, "300000")) > 0 ? true : false);
            }
            setAll();
        } else if ("be_click_home".equals(event.getMessage())) {
            // Closes the pair dialog when the home tab is tapped while this screen is showing.
            if (isVisibleToUser() && pairDialog != null)
                pairDialog.dismiss();
        } else if ("socket_connect_sucess".equals(event.getMessage())) {
            // After a reconnect, the server no longer knows the earlier subscriptions, so the
            // depth and price channels are subscribed again.
            sendSocket();
            //通过eventbus通知深度汇总的最新成交中重新连接socket
            EventBus.getDefault().post(new MessageEvent("poly_send_socket_RecentTransactionFragment"));
        } else if ("change_buy_sell".equals(event.getMessage())) {
            //当点击切换买入卖出的时候重新设置价差提醒的颜色
            setSpreadTips();
        }
    }

    private String orderId;
    private int orderPosition;
    /**
     * Index of the next key to try when the header request returns code 40004. It is advanced
     * after each try.
     */
    private int exchangeIndex;

    /**
     * Built on first use and reused afterwards; later calls only show it again.
     */
    Dialog deepAggregationDialog;

    //深度聚合弹框
    private void showDeepAggregationDialog(final String exchange_id) {
        // The first call builds the dialog around this view. Later calls show the existing dialog
        // again and fill in a freshly inflated view.
        View view = View.inflate(context, R.layout.dialog_deep_aggregation, null);
        if (deepAggregationDialog == null) {
            deepAggregationDialog = CustomDialog.showDialog(context, view, false);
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
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_have_no_account = (TextView) view.findViewById(R.id.tv_have_no_account);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button bt_one_click = (Button) view.findViewById(R.id.bt_one_click);
        LinearLayout ll_authorization_agreement = (LinearLayout) view.findViewById(R.id.ll_authorization_agreement);
        TextView tv_have_some_account = (TextView) view.findViewById(R.id.tv_have_some_account);
        LinearLayout ll_import_api = (LinearLayout) view.findViewById(R.id.ll_import_api);
        TextView tv_import_api = (TextView) view.findViewById(R.id.tv_import_api);
        TextViewUtil.addLine(tv_import_api);
        // Only exchange id "12" gets exchange-specific titles and texts. Other ids keep the
        // layout's default strings.
        if ("12".equals(exchange_id)) {
            tv_title.setText(String.format(context.getString(R.string.trade_deep_aggregation), context.getString(R.string.trade_LBank)));
            tv_have_no_account.setText(String.format(context.getString(R.string.trade_have_no_some_account), context.getString(R.string.trade_LBank)));
            tv_content.setText(String.format(context.getString(R.string.trade_one_click_authorization_make_money), context.getString(R.string.trade_LBank)));
            tv_have_some_account.setText(String.format(context.getString(R.string.trade_have_some_account), context.getString(R.string.trade_LBank)));
        }
        ImageView finishImage = view.findViewById(R.id.trade_finish_image);
        //点击事件

        bt_one_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go through the user-info check. Others are signed out locally
                // and sent to login.
                if (AppConstantUtils.isLogin(context)) {
                    getUserInfo(exchange_id);
                } else {
                    EventBus.getDefault().post(new MessageEvent("login_out"));
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            }
        });
        ll_authorization_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_import_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Importing an API key starts by looking up the exchange's import details.
                getSupportExchange(exchange_id);
            }
        });
        //关闭事件
        finishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deepAggregationDialog != null) {
                    deepAggregationDialog.dismiss();
                }
            }
        });
    }


    //获取支持交易所
    protected void getSupportExchange(final String exchange_id) {
        // Looks up the exchange and opens the key-import screen for the first entry, with request
        // code 1024. A non-200 reply shows the server message and stops the refresh spinner.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<AddExchangeListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<AddExchangeListModle>> modle, Call call, Response response) {
                try {
                    if (modle.status != 200) {
                        showToast(modle.message);
                        refreshLayout.finishRefresh(false);
                        return;
                    }

                    // An empty list or a null first entry ends quietly with no screen opened.
                    if (modle.data == null || modle.data.size() <= 0) return;
                    if (modle.data.get(0) == null) return;
                    //跳转到导入界面
                    Intent intent = new Intent(context, ImportExchangeActivity.class);
                    intent.putExtra("exchange_name", modle.data.get(0).getName_view());
                    intent.putExtra("name", modle.data.get(0).getName());
                    intent.putExtra("exchange_id", modle.data.get(0).getId() + "");
                    intent.putExtra("url", modle.data.get(0).getUrl());
                    intent.putExtra("type", modle.data.get(0).getType());
                    startActivityForResult(intent, 1024);
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };
        PositionRequest.getInstance().getSupportExchange((BaseAcyivity) context, exchange_id, null, dialogCallback);
    }

    //获取用户信息
    private void getUserInfo(final String exchange_id) {
        // Reloads and caches the profile, then branches on verification level. Level 2 opens the
        // approval screen with no extras. Any other level passes the exchange id and name and also
        // starts the identity-state check. A missing user_ext does nothing.
        if (!AppConstantUtils.isLogin(context)) return;
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<LoginModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        //把用户信息缓存起来
                        AppConstantUtils.addUserInfo(modle.data, context);
                        if (modle.data.getUser_ext() != null) {
                            if (modle.data.getUser_ext().getLevel() == 2) {
                                //说明已经实名
                                startActivity(new Intent(context, AllowApproveActivity.class));
                            } else {
                                Intent intent = new Intent(context, AllowApproveActivity.class);
                                intent.putExtra("exchange_id", exchange_id);
                                intent.putExtra("name", "Lbank");
                                startActivity(intent);
                                getCheckState();
                            }

                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };
        UserRequest.getInstance().getUserinfo((BaseAcyivity) context, null, dialogCallback);
    }


    /**
     * On success it shows a prompt to complete identity verification and opens that screen with
     * the state as JSON. Otherwise it shows the server message.
     */
    private void getCheckState() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<CheckUserStateModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        showToast(context.getString(R.string.trade_real_name));
                        Intent intent = new Intent(context, UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(modle.data));
                        startActivity(intent);
                    } else {
                        showToast(modle.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };
        UserRequest.getInstance().getCheckState((BaseAcyivity) context, null, dialogCallback);
    }

    /**
     * Picks the first key whose exchange id string equals baseInfo's exchange id. Example:
     * exchange 9 with key ids "4" and "9" picks the second key. If none match, currentKeyInfo
     * stays null. baseInfo must be non-null.
     */
    private void setCurrentKeyInfo() {
        currentKeyInfo = null;
        for (int i = 0; i < mApp.keyInfoList.size(); i++) {
            if (mApp.keyInfoList.get(i).getExchange_id().equals(baseInfo.getExchange_id() + "")) {
                currentKeyInfo = mApp.getKeyInfoList().get(i);
                return;
            }
        }
    }

    /**
     * Login state taken by setStatus. setAllOrderStatus, hasCurrentInfo and getBaseInfo read it,
     * while setWeeklyLayout checks login on its own.
     */
    private boolean isLogin;

    /**
     * Serves pages straight from fragmentList and titles from title. After getBaseInfo reloads,
     * notifyDataSetChanged keeps the same three instances.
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
     * Keeps the tab bar in step when the pager's page changes.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            common_tablayout.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Routes every debounced click by view identity.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(update_content_tv)) {
                //查看本周交易
                if (baseInfo != null && baseInfo.getPrompt() != null && !TextUtils.isEmpty(baseInfo.getPrompt().getUrl())) {
                    Intent intent;
                    intent = new Intent(context, TradingWeeklyActivity.class);
                    intent.putExtra("url", "ploy/index-new");
                    intent.putExtra("poly_list", (ArrayList) HomePageFragment.mPoly_list);
                    startActivity(intent);
                }
            } else if (v.equals(user_image_layout)) {
                //跳转用户界面
                startActivity(new Intent(context, UserInfoActivity.class));
            } else if (v.equals(select_bit_layout)) {
                //选择交易对
                if (baseInfo != null) {
                    //弹起币对选择
                    if (supportQuoteModles == null) {
                        // With no pair list yet, it fetches first and lets the success callback
                        // open the dialog.
                        getCoinPair(true);
                        return;
                    }
                    // Opens at once with the cached list, then refreshes in the background. The
                    // refresh posts SelectCoinPairEvent for the dialog to pick up.
                    pairDialog.setIds(mMd5Json, baseInfo.getExchange_id(), baseInfo.getCoinquote_id(), baseInfo.getCoinbase_id());
                    pairDialog.setKeyInfos(mApp.keyInfoList);
                    pairDialog.setSupportQuoteModles(supportQuoteModles);
                    pairDialog.show(getFragmentManager(), "SelectCoinPairDialog");
                    getCoinPair(false);
                }
            } else if (v.equals(all_orders_tv)) {
                //跳转到全部界面
                if (baseInfo != null) {
                    Intent intent1 = new Intent(context, AllCommissionActivity.class);
                    intent1.putExtra("baseInfo", GsonConvertUtil.toJson(baseInfo));
                    intent1.putExtra("currentKeyInfo", GsonConvertUtil.toJson(currentKeyInfo));
                    startActivity(intent1);
                }
            } else if (v.equals(mTvReceiveAward)) {
                EventBus.getDefault().post(new ReceiveAwardTvClickEvent());
            }
            // A separate if rather than an else branch. Tapping "all" posts AllTvEvent(false),
            // which this fragment also receives, and that hides the button.
            if (v.equals(mTvAll)) {
                EventBus.getDefault().post(new AllTvEvent(false));
            }

        }
    };


    /**
     * Depth frames are drawn only while the screen is visible and only for the pair in scope.
     * Parsing and drawing run on the UI thread, and a bad frame is logged and dropped.
     */
    private WsSocketCallBack wsCallback = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String ch, String scope, final String data) {
            if (!isVisibleToUser()) return;//不是当前界面不进行深度绘制
            if (!scope.equals(getStrId())) return;//不是当前的交易对不进行绘制
            if ("market.depth.step5".equals(ch)) {
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DepthStep5Modle depthStep5Modle = GsonConvertUtil.fromJson(data, DepthStep5Modle.class);
                            depthView.setListData(depthStep5Modle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e("PolymerizationFrag", "wsCallback_ex:" + e.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onSocketFail(String ch, String scope, String errStr) {

        }
    };
    /**
     * Same visibility and scope filter for typed depth responses. The data is already parsed, so
     * it goes straight to the depth view.
     */
    private SocketJsonCallback<SocketResponse<DepthStep5Modle>> callback = new SocketJsonCallback<SocketResponse<DepthStep5Modle>>() {
        @Override
        protected void onSuccess(final SocketResponse<DepthStep5Modle> modle) {
            if (!isVisibleToUser()) return;//不是当前界面不进行深度绘制
            if (!getStrId().equals(modle.scope)) return;//不是当前的交易对不进行绘制
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    depthView.setListData(modle.data);
                }
            });
        }

    };
    /**
     * Price pushes for the current pair update the depth header and the live spec fields in
     * baseInfo, then redraw the order form and the spread tip. An empty price leaves everything
     * unchanged.
     */
    private WsSocketCallBack wsCallbackPrice = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(final String ch, final String scope, final String  data) {
            if (!isVisibleToUser()) return;
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(data)) {
                        String id = getStrId();
                        // The channel passes when it is contained in the literal
                        // "market.price.spec.set", as the full literal is.
                        if ("market.price.spec.set".contains(ch) && scope.equals(id)) {
                            TradePriceModel priceModel = GsonConvertUtil.fromJson(data, TradePriceModel.class);
                            if (!TextUtils.isEmpty(priceModel.getPrice())) {
                                depthView.setPriceModel(priceModel);
                                // Writing into baseInfo's spec in place lets setSpreadTips and
                                // later form redraws use the latest price without another request.
                                baseInfo.getSpec().setRatio_view(priceModel.getRatio());
                                baseInfo.getSpec().setCoinbase_price_view(priceModel.getPrice());
                                baseInfo.getSpec().setCoinquote_price_view(priceModel.getQuote_price());
                                tradeView.setBaseData(baseInfo);
                                setSpreadTips();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onSocketFail(String s, String s1, String s2) {

        }
    };
    /**
     * Typed form of the price update. Frames with no data or no price are skipped before the scope
     * check.
     */
    private SocketJsonCallback<SocketResponse<TradePriceModel>> callbackprice = new SocketJsonCallback<SocketResponse<TradePriceModel>>() {
        @Override
        protected void onSuccess(final SocketResponse<TradePriceModel> modle) {
            if (!isVisibleToUser() || modle.data == null || modle.data.getPrice() == null) return;
            if (!getStrId().equals(modle.scope)) return;
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    depthView.setPriceModel(modle.data);
                    baseInfo.getSpec().setRatio_view(modle.data.getRatio());
                    baseInfo.getSpec().setCoinbase_price_view(modle.data.getPrice());
                    baseInfo.getSpec().setCoinquote_price_view(modle.data.getQuote_price());
                    tradeView.setBaseData(baseInfo);
                    setSpreadTips();
                }
            });
        }

    };

    /**
     * Scope id in the form base:quote:exchange, for example ids 1, 2 and 9 give "1:2:9". Sockets
     * and the callback filters compare against this value. baseInfo must be non-null.
     */
    private String getStrId() {
        return baseInfo.getCoinbase_id() + ":" + baseInfo.getCoinquote_id() + ":" + baseInfo.getExchange_id();
    }

    /**
     * Subscribes depth with the pair id as scope, and price with an empty scope plus the ids list.
     * ids is rebuilt to hold only the current pair.
     */
    private void sendSocket() {
        if (baseInfo == null) return;
        ids.clear();
        String str = getStrId();
        ids.add(str);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.sub(), getStrId(), wsCallback);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.sub(), "", wsCallbackPrice, ids);
    }

    /**
     * Ends the depth and price subscriptions for the current pair, then clears ids.
     */
    public void onSubSocket() {
        if (baseInfo == null) return;
        String str = getStrId();
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.unSub(), str, wsCallback);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.unSub(), "", wsCallbackPrice, ids);
        ids.clear();
    }

    private void showRemindDialog(String price) {//提示挖矿

        // Saves the flag before showing, so getMiningInfo skips the request from then on and the
        // reminder appears at most once.
        SPUtils.put(context, "remind_mining_dialog", "remind_mining_dialog");
        RemindMiningDialog remindMiningDialog = new RemindMiningDialog();
        remindMiningDialog.setData(price);
        remindMiningDialog.show(((BaseAcyivity) context).getFragmentManager(), "ShareOptionDialog");
    }

    //获取挖矿预估数值
    private void getMiningInfo() {
        // Once the reminder flag is stored, no estimate request is made.
        if (!TextUtils.isEmpty(SPUtils.get(context, "remind_mining_dialog", "").toString())) {
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> modle, Call call, Response response) {
                try {
                    if (modle.status == 200) {
                        showRemindDialog(modle.data.getRewards() + "");
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };
        PositionRequest.getInstance().getMiningInfo((BaseAcyivity) context, null, dialogCallback);
    }

    @Override
    protected void onInvisible() {
        // Leaving the screen drops this pair's subscriptions and tells the recent-trades page to
        // drop its own.
        onSubSocket();
        //通过eventbus通知深度汇总的最新成交中不注册socket
        EventBus.getDefault().post(new MessageEvent("poly_sub_socket_RecentTransactionFragment"));
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        //在可见的时候通过eventbus的方式通知RecentTransactionFragment重新注册socket监听
        EventBus.getDefault().post(new MessageEvent("poly_send_socket_RecentTransactionFragment"));
        // On the first showing, initData has already loaded everything. Later showings
        // resubscribe, refresh the precision and pair list, update the order controls when no
        // matching key exists, and redraw the prompt area.
        if (!isFirstLoad) {
            sendSocket();
            getPrecision();
            getCoinPair(false);
            if (!hasCurrentInfo())
                setViewStatus();
            setWeeklyLayout();
        }
        super.onVisible();
    }

}
