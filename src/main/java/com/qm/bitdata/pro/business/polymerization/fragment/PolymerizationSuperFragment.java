/*
 * Drives a trading screen for one coin pair: live order-book depth, the latest price, recent
 * trades, the user's open and past orders, and spot balances. The current pair is kept in
 * baseInfo. setAll restores it from cache, getBaseInfo replaces it with the server's copy, and the
 * "select_coinpair_super_action" event swaps it. getStrId turns that pair into the scope string
 * that sendSocket subscribes with, onSubSocket unsubscribes, and every socket callback checks
 * before touching depthView, tradeView or mRecentlist on the UI thread. EventBus messages for
 * login, logout, order submission and cancellation trigger REST reloads of balance and order
 * lists. A chain of step dialogs guides first-time users, and buy or deposit actions pass through
 * a camera permission and a face check.
 */
package com.qm.bitdata.pro.business.polymerization.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.elvishew.xlog.XLog;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChooseRecordTypeDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyDieDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepFourDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepOneDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepSixDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepThreeDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.PolyStepTwoDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.TradeMiningSuperDialog;
import com.qm.bitdata.pro.business.polymerization.activity.AllCommissionSuperActivity;
import com.qm.bitdata.pro.business.polymerization.activity.PolymerizationActivity;
import com.qm.bitdata.pro.business.polymerization.adapter.HistoryDealAdapter;
import com.qm.bitdata.pro.business.polymerization.adapter.RecentTransactionAdapter;
import com.qm.bitdata.pro.business.polymerization.adapter.TradeOrderAdapter;
import com.qm.bitdata.pro.business.polymerization.event.LastCurrentPriceEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolySuperIsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.business.polymerization.modle.AssetsSpotBalance;
import com.qm.bitdata.pro.business.polymerization.modle.PolySuperPairTradeBean;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.facelivestill.LivingBodyManager;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.adapter.PolyFragmentTitleAdapter;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MyBase64;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.BuySellFiveSuperView;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.CustomWebViewDialog;
import com.qm.bitdata.pro.view.FundManager.CenterLayoutManager;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.view.MyScrollView;
import com.qm.bitdata.pro.view.SelectCoinPairSuperDialog;
import com.qm.bitdata.pro.view.TradeViewSuper;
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
 * 超级聚合页面
 */
public class PolymerizationSuperFragment extends BaseFragment implements PolyStepOneDialog.onOneDismissListener, PolyStepTwoDialog.onTwoDismissListener, PolyStepThreeDialog.onThreeDismissListener, PolyStepFourDialog.onFourDismissListener, PolyStepSixDialog.onSixDismissListener, PermissionUtils.PermissionCallbacks {
    private BuySellFiveSuperView depthView;
    private TradeViewSuper tradeView;
    private SmartRefreshLayout refreshLayout;
    private TextView tvNetAssetValue, tvProDescription;

    private RecyclerView rvTitle;
    private TextView mTvTransPair;
    /**
     * Adapter for the open-order list; it is built over mCurrentList, so getCurrentOrder refills
     * that same list in place.
     */
    public TradeOrderAdapter mCurrentAdapter;
    private HistoryDealAdapter mMiningAdapter;
    /**
     * History orders collected page by page; getMiningOrders clears it on page 1 and appends each
     * later page. mMiningListCopy receives exactly the same clears and additions.
     */
    public List<TradeOrderModle> mMiningList;
    public List<TradeOrderModle> mMiningListCopy;
    public List<TradeOrderModle> mCurrentList;
    private MaxRecyclerView mRvRecent, mRvCurrent, mRvMining;
    /**
     * Pair list for the selection dialog, filled only by the first non-empty getCoinPair response;
     * while it is non-null, a tap on the pair header can open the dialog at once.
     */
    public List<PolySuperPairTradeBean> supportQuoteModles;
    /**
     * The selected pair, its spec prices and the pending buy/sell flags; null until the cache or
     * the server supplies a pair, and every request and scope check reads it.
     */
    private TradeBaseInfo baseInfo;
    /**
     * After sendSocket this holds exactly one entry, the subscribed scope; the price channel is
     * subscribed and unsubscribed with this list rather than with a scope string.
     */
    private List<String> ids;
    private SelectCoinPairSuperDialog pairDialog;
    private ImageView mIvFilter, mIvToK, mIvToFill, mIvToAssets, mIvToV1;
    private LinearLayout mLlTransPair, mRlAllReceive, mLlRecent;
    private TextView mTvAll, mTvReceiveAward;
    private ChooseRecordTypeDialog mChooseRecordTypeDialog;
    private ArrayList<FilterRecordTypeBean> mListFliter;
    /**
     * Status filter for the history list, sent as "status"; its values "0", "1" and "2" are those
     * of the three mListFliter entries built in onViewCreated.
     */
    private String mRecordType = "0";
    private RelativeLayout mRlRecent;
    private List<Fragment> fragmentList;
    private boolean mIsChangeTransPair = false;
    public TradeMiningSuperDialog mTradeMiningSuperDialog;
    public PolyDieDialog mPolyDieDialog;
    /**
     * Id of the order to cancel, set by the row click just before submitCancel; a retry through
     * the token listener sends the same value again.
     */
    private String orderId;
    /**
     * 停止滑动
     */
    private static final int SCROLL_STATE_IDLE = 1;
    /**
     * 滚动
     */
    private static final int SCROLL_STATE_SCROLL = 2;
    boolean isDragState = false;
    /**
     * 默认状态为 停止滚动
     */
    int currentState = SCROLL_STATE_IDLE;
    private String mLanguage;
    /**
     * When false, the lists still change but their adapters are not notified; every
     * notifyDataSetChanged call in this class checks it.
     */
    private boolean isCanNotify = true;
    /**
     * 1-based page number for the history list. Fresh loads reset it to 1 and each non-empty page
     * adds one, so load-more asks for the next page.
     */
    private int index = 1;
    /**
     * mQuotePrice, mRatio and mPrice hold the latest values from the price channel. sendSocket
     * empties them and getBaseInfo copies them into the new spec.
     */
    private String mQuotePrice;
    private String mRatio;
    /**
     * Scope currently subscribed on the socket, such as "12:3:4"; an empty value means nothing is
     * subscribed, which is why login and logout blank it before setAll.
     */
    private String mScope;
    private String mPrice;
    private List<PloyRecentTransModle.DataBean> mRecentlist;
    private RecentTransactionAdapter mRecentAdapter;
    private String[] title;
    private List<PolyFragmentTitleAdapter.PolyTitleItem> titleList;
    private PolyFragmentTitleAdapter titleAdapter;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Selected tab: 0 is recent trades, 1 is current orders, 2 is history; it matches the order of
     * the title array built in init.
     */
    private int currentSelectIndex = 0;
    /**
     * Set from the permission request code before the face check so that MyLivingBodyCallback
     * knows whether to open coin selection or allow an order.
     */
    private boolean isCoinIn = false;
    /**
     * Request codes passed through PermissionUtils and compared in onPermissionsGranted: BUY comes
     * from the permission event and COIN_IN from the deposit icon.
     */
    private final int PERMISSION_REQUEST_CODE_BUY = 0x0001;
    private final int PERMISSION_REQUEST_CODE_COIN_IN = 0x0002;
    //从首页的购买币过来默认选中
    private byte flagEttClickComeFromHome = 0;

    /**
     * Creates a fragment with no arguments; the pair is read from the cache later, in setAll.
     */
    public static PolymerizationSuperFragment getInstance() {
        return new PolymerizationSuperFragment();
    }

    /**
     * Inflates the layout, registers for EventBus only if not yet registered, since registering
     * twice throws, and sets an 800 ms gap between accepted clicks on fastListener, which the
     * field initializer has already created.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_polymerization_super_layout, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fastListener.setDELAY_TIME(800);
        return view;
    }

    @Override
    protected void initData() {
        // Runs the first-use guidance only while the fragment is visible.
        if (!isVisible()) {
            return;
        }
        // Stored language code, later used by showTradeMiningSuperDialog to choose which
        // announcement to compare.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        String pDialog = (String) SPUtils.get(context, Constant.POLY_DIALOG__HAS_SHOW, "");
        // POLY_DIALOG__HAS_SHOW is written only when step one is shown here, so after a first
        // visit this method shows no step dialog; the rest of the chain runs in the same session
        // through the dismiss listeners.
        if (TextUtils.isEmpty(pDialog)) {
            String pOneDialog = (String) SPUtils.get(context, Constant.POLY_ONE_DIALOG, "");
            // Picks the first step whose preference key is still empty. Example: keys one and two
            // set, three empty leads to showStepThreeDialog. Each show method writes its own key
            // when it displays, so a restart during a step moves on to the next step.
            if (TextUtils.isEmpty(pOneDialog)) {
                showStepOneDialog();
                SPUtils.put(context, Constant.POLY_DIALOG__HAS_SHOW, "poly_dialog_has_show_v2");
            } else if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_ONE_DIALOG, ""))
                    && TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_TWO_DIALOG, ""))) {
                showStepTwoDialog();
            } else if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_ONE_DIALOG, ""))
                    && !TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_TWO_DIALOG, ""))
                    && TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_THREE_DIALOG, ""))) {
                showStepThreeDialog();
            } else if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_ONE_DIALOG, ""))
                    && !TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_TWO_DIALOG, ""))
                    && !TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_THREE_DIALOG, ""))
                    && TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_FOUR_DIALOG, ""))) {
                showstepFourDialog();
            } else if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_TWO_DIALOG, ""))
                    && !TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_TWO_DIALOG, ""))
                    && !TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_THREE_DIALOG, ""))
                    && !TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_FOUR_DIALOG, ""))
                    && TextUtils.isEmpty((String) SPUtils.get(context, Constant.POLY_SIX_DIALOG, ""))) {
                showStepSixDialog();
            }
        }

    }

    /**
     * Builds the three history filter choices, then finds the views in init before setAll, because
     * setAll and sendSocket write to mTvTransPair, depthView, the recent list and refreshLayout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListFliter = new ArrayList<>();
        mListFliter.add(new FilterRecordTypeBean(getResources().getString(R.string.all), "0", false));
        mListFliter.add(new FilterRecordTypeBean(getResources().getString(R.string.completed), "1", false));
        mListFliter.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_have_canceled), "2", false));
        mChooseRecordTypeDialog = new ChooseRecordTypeDialog();
        init();
        setAll();
        // The pair dialog is created once and reused; getCoinPair and the pair header click both
        // feed it.
        if (pairDialog == null) {
            pairDialog = new SelectCoinPairSuperDialog();
        }
    }


    /**
     * Reloads the screen for the cached pair: subscribes the socket at once, shows the pair name,
     * fetches base info unless a one-time skip flag is set, and reapplies tab visibility.
     */
    private void setAll() {
        //获取缓存交易对
        baseInfo = CacheUtil.getSuperTradeBaseInfo(context);
        // The forced subscribe uses the cached pair so market data can arrive before the server
        // reply; with no cached pair sendSocket returns without subscribing.
        sendSocket(true);
        String isNeedInit = SPUtils.get(context, "is_need_init", "").toString();
        if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getCoinbase_name()) && !TextUtils.isEmpty(baseInfo.getCoinquote_name())) {
            mTvTransPair.setText(baseInfo.getCoinbase_name() + "/" + baseInfo.getCoinquote_name());
        }
        // "is_need_init" acts as a one-time skip: if it holds any value, this call leaves out
        // getBaseInfo and clears the flag, so the next setAll fetches again.
        if (TextUtils.isEmpty(isNeedInit)) {
            getBaseInfo();
        } else {
            SPUtils.put(context, "is_need_init", "");
        }
        setRvPosVisiblity(currentSelectIndex);
    }

    /**
     * 获取基础信息
     */
    protected void getBaseInfo() {
        DialogCallback<BaseResponse<TradeBaseInfo>> callback = new DialogCallback<BaseResponse<TradeBaseInfo>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<TradeBaseInfo> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status != 200) {
                        refreshLayout.finishRefresh(false);
                        // Code 20106 opens the login screen while the fragment is visible; other
                        // failure codes only end the refresh as failed.
                        if (dataBaseResponse.code == 20106 && isVisible) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            context.startActivity(intent);
                            return;
                        }
                    } else {
                        refreshLayout.finishRefresh(true);
                        TradeBaseInfo info = dataBaseResponse.data;
                        if (info != null) {
                            // The buy/sell flags from the earlier pair selection move to the new
                            // object so that setChangePairStatus can still apply the chosen side
                            // once.
                            if (baseInfo != null) {
                                info.setNeedSetStatus(baseInfo.isNeedSetStatus());
                                info.setBuyAction(baseInfo.isBuyAction());
                            }
                            baseInfo = info;

                            if (baseInfo != null) {
                                if (!TextUtils.isEmpty(baseInfo.getCoinbase_name()) && !TextUtils.isEmpty(baseInfo.getCoinquote_name())) {
                                    mTvTransPair.setText(baseInfo.getCoinbase_name() + "/" + baseInfo.getCoinquote_name());
                                }

                                // The spec takes mRatio and mQuotePrice from the price pushes,
                                // which sendSocket empties, so these view values can be empty
                                // strings until the next push arrives.
                                if (baseInfo.getSpec() == null) {
                                    //设置默认值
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
                                CacheUtil.putSuperTradeBaseInfo(context, baseInfo);
                            }

                            // A non-forced subscribe: it returns early when the server's pair
                            // matches the subscribed scope on a live connection, and otherwise
                            // unsubscribes the old scope and subscribes the new one.
                            sendSocket(false);
                            setChangePairStatus();
                            getAssetsSpotBalance();
                            // Logged-out users see "--" for both balances, because
                            // getAssetsSpotBalance only waits for a token in that case.
                            if (!AppConstantUtils.isLogin(context)) {
                                /**清空*/
                                tradeView.setBalance("--", "--");
                            }
                            getCurrentOrder(baseInfo);
                            // Resets to page 1 so the history list is replaced, not appended.
                            index = 1;
                            getMiningOrders(baseInfo);
                            getCoinPair(false);
                            // The second argument is true only when stop_limit_disable is the
                            // string "0".
                            tradeView.setTriggerState(info.isStop_limit_status(), "0".equals(info.getStop_limit_disable()));
                        }
                    }
                } catch (Exception e) {
                    // The refresh layout is checked for null here because an exception can be
                    // caught before views exist.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    L.e("PolymerizationSuper", e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
            }
        };

        // With no pair both ids are left out. A zero base id falls back to Constant.BDT.
        // coinquote_id is sent only when it differs from Constant.USDT: a cached quote id equal to
        // USDT sends no coinquote_id, and a zero id sends USDT.
        HttpParams params = new HttpParams();
        if (baseInfo != null) {
            params.put("coinbase_id", baseInfo.getCoinbase_id() == 0 ? Constant.BDT : "" + baseInfo.getCoinbase_id());
            if (Integer.parseInt(Constant.USDT) != baseInfo.getCoinquote_id()) {
                params.put("coinquote_id", baseInfo.getCoinquote_id() == 0 ? Constant.USDT : "" + baseInfo.getCoinquote_id());
            }
        }
        PolymerizationRequest.getInstance().getSuperBaseInfo((BaseAcyivity) context, params, callback);
    }

    /**
     * Loads the user's base and quote balances for the current pair into tradeView. Code 60002
     * refreshes the login token and reruns this on the token callback; code 20106 opens the login
     * screen.
     */
    private void getAssetsSpotBalance() {
        DialogCallback<BaseResponse<AssetsSpotBalance>> callback = new DialogCallback<BaseResponse<AssetsSpotBalance>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<AssetsSpotBalance> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status == 200) {
                        tradeView.setBalance(dataBaseResponse.data.getCoinbase_amount(), dataBaseResponse.data.getCoinquote_amount());
                    } else {
                        if (60002 == dataBaseResponse.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getAssetsSpotBalance();
                                }
                            });
                        } else if (20106 == dataBaseResponse.code) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        // Without a token, nothing is requested; instead a listener on the activity reruns this
        // method once a token is reported.
        if (!TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            // A known token but no pair returns without a request and without registering a retry.
            if (baseInfo == null) {
                return;
            }
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            params.put("coinbase_id", baseInfo.getCoinbase_id() + "");
            params.put("coinquote_id", baseInfo.getCoinquote_id() + "");
            PolymerizationRequest.getInstance().getSuperAsssetsSpotBalance((BaseAcyivity) context, params, callback);
        } else {
            ((BaseAcyivity) context).setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                @Override
                public void UserTokenListener() {
                    getAssetsSpotBalance();
                }
            });
        }
    }

    /**
     * 当前委托
     */
    protected void getCurrentOrder(TradeBaseInfo baseInfo) {
        if (baseInfo != null) {
            mCurrentAdapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
        }
        if (!AppConstantUtils.isLogin(requireContext())) {
            return;
        }
        DialogCallback<BaseResponse<List<TradeOrderModle>>> callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status != 200) {
                        if (mCurrentList != null && mCurrentAdapter != null) {
                            // mScope still holds the previous pair while a switch is in progress,
                            // so a failed reply for a new pair clears the old rows, and a failed
                            // refresh of the same pair keeps them shown.
                            if (!getStrId().equals(mScope)) {
                                mCurrentList.clear();
                                if (isCanNotify) {
                                    mCurrentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        if (dataBaseResponse.code == 20106 && isVisible) {
                            // The login screen opens only when the page is also visible to the
                            // user, which keeps background reloads from jumping to login.
                            if (isVisibleToUser()) {
                                Intent intent = new Intent(context, LoginRegistActivity.class);
                                context.startActivity(intent);
                            }
                        } else if (60002 == dataBaseResponse.code) {
                            // Code 60002 refreshes the login, and the token listener repeats the
                            // request with the same baseInfo argument.
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getCurrentOrder(baseInfo);
                                }
                            });
                        }
                    } else {
                        // Cleared and refilled in place because the adapter was built over this
                        // same list instance.
                        mCurrentList.clear();
                        mCurrentList.addAll(dataBaseResponse.data);
                        if (isCanNotify) {
                            mCurrentAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString() + "CurrentCommissionSuperFragment");
                }
            }
        };

        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("action", 1);
        if (baseInfo != null) {
            params.put("coinbase_id", baseInfo.getCoinbase_id());
            params.put("coinquote_id", baseInfo.getCoinquote_id());
        }
        PolymerizationRequest.getInstance().getSuperExchangeOrderList((BaseAcyivity) context, params, callback);
    }

    /**
     * 取消委托
     */
    protected void submitCancel() {
        ((BaseAcyivity) context).showLoading();
        submitCancels();
    }

    /**
     * 取消委托
     */
    protected void submitCancels() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status != 200) {
                        if (dataBaseResponse.code == 20106 && isVisible) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            context.startActivity(intent);
                            return;
                        } else if (60002 == dataBaseResponse.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    submitCancels();
                                }
                            });
                        }
                    } else {
                        if (60002 == dataBaseResponse.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    submitCancels();
                                }
                            });
                        } else if (20106 == dataBaseResponse.code) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        } else {
                            EventBus.getDefault().post(new MessageEvent("cancle_order_super_success"));
                            getCurrentOrder(baseInfo);
                        }
                    }
                    // The server message is shown for every reply except the non-200 20106 case,
                    // which returns before this line.
                    showToast(dataBaseResponse.message);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<Object> objectBaseResponse, Exception e) {
                super.onAfter(objectBaseResponse, e);
                ((BaseAcyivity) context).dismissLoading();
            }
        };

        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("order_id", orderId);

        PolymerizationRequest.getInstance().superexExchangeCancelOrder((BaseAcyivity) context, params, callback);
    }

    /**
     * 历史委托
     */
    protected void getMiningOrders(TradeBaseInfo baseInfo) {
        if (mMiningAdapter != null) {
            if (baseInfo != null) {
                mMiningAdapter.setName(baseInfo.getCoinbase_name(), baseInfo.getCoinquote_name());
            }
        }
        if (!AppConstantUtils.isLogin(requireContext())) {
            return;
        }
        DialogCallback<BaseResponse<List<TradeOrderModle>>> callback = new DialogCallback<BaseResponse<List<TradeOrderModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<TradeOrderModle>> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status == 200) {
                        // Page 1 clears both lists, ends the pull-to-refresh and turns load-more
                        // back on after an earlier no-more-data state.
                        if (index == 1) {
                            mMiningList.clear();
                            mMiningListCopy.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        mMiningList.addAll(dataBaseResponse.data);
                        mMiningListCopy.addAll(dataBaseResponse.data);
                        if (isCanNotify) {
                            mMiningAdapter.notifyDataSetChanged();
                            L.e("==adapter.notifyDataSetChanged(");
                        }
                        if (dataBaseResponse.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // The page number tells which refresh action to end as failed: index above
                        // 1 means a load-more was running.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        if (mMiningList != null && mMiningAdapter != null) {
                            // Same scope rule as the open-order list: rows are dropped and paging
                            // restarts only once the pair has changed.
                            if (!getStrId().equals(mScope)) {
                                index = 1;
                                mMiningList.clear();
                                if (isCanNotify) {
                                    mMiningAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (20106 == dataBaseResponse.code) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        } else if (60002 == dataBaseResponse.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    // After the token is refreshed, the retry starts again from
                                    // page 1.
                                    index = 1;
                                    getMiningOrders(baseInfo);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString() + "MiningRewardSuperFragment");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error ends the running refresh or load-more without touching the lists
                // or the page number.
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };

        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("action", 2);
        params.put("per-page", 15);
        params.put("page", index);
        params.put("status", mRecordType);
        if (baseInfo != null) {
            params.put("coinbase_id", baseInfo.getCoinbase_id());
            params.put("coinquote_id", baseInfo.getCoinquote_id());
        }
        PolymerizationRequest.getInstance().getSuperExchangeOrderList((BaseAcyivity) context, params, callback);
    }

    /**
     * Called after the status filter changes; it restarts paging so rows from the old filter are
     * replaced.
     */
    private void miningFliter() {
        index = 1;
        getMiningOrders(baseInfo);
    }

    /**
     * Logs out on the server. Either reply clears local user data and posts "login_out", which
     * this fragment also receives and uses to resubscribe and reload; the toast appears only on
     * success, and the login screen opens in both cases.
     */
    private void signOut() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status != 200) {
                        // A non-200 response still clears local user data and opens the login
                        // screen.
                        AppConstantUtils.removeUserInfo(context);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                    } else {
                        showToast(getResources().getString(R.string.sign_out));
                        AppConstantUtils.removeUserInfo(context);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                    }
                    Intent intent = new Intent(context, LoginRegistActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().signOut((BaseAcyivity) context, null, callback);
    }

    /**
     * Loads the pairs offered on the current pair's exchange and hands them with baseInfo to the
     * pair dialog, showing it when isShow is true. With no pair nothing is requested, so the
     * dialog does not open.
     */
    protected void getCoinPair(boolean isShow) {
        DialogCallback<BaseResponse<List<PolySuperPairTradeBean>>> callback = new DialogCallback<BaseResponse<List<PolySuperPairTradeBean>>>(context, isShow) {
            @Override
            public void onSuccess(BaseResponse<List<PolySuperPairTradeBean>> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status == 200) {
                        if (dataBaseResponse.data != null) {
                            // The cache is filled only once; later replies update the dialog but
                            // not supportQuoteModles.
                            if (dataBaseResponse.data.size() > 0 && supportQuoteModles == null) {
                                supportQuoteModles = new ArrayList<>();
                                supportQuoteModles.addAll(dataBaseResponse.data);
                            }
                            pairDialog.setSupportQuoteModles(dataBaseResponse.data);
                            pairDialog.setBaseInfo(baseInfo);
                            if (isShow) {
                                pairDialog.show(getFragmentManager(), "SelectCoinPairSuperDialog");
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        if (baseInfo != null) {
            params.put("exchange_id", baseInfo.getExchange_id());
            PolymerizationRequest.getInstance().getSuperexExchange((BaseAcyivity) context, params, callback);
        }
    }

    /**
     * Pushes baseInfo into tradeView and depthView. It reads baseInfo before the null check, so it
     * must only run once a pair is set, as getBaseInfo ensures. The market mode is 0 when the base
     * id equals Constant.BLT and 1 otherwise.
     */
    private void setChangePairStatus() {
        tradeView.setBaseData(baseInfo, null);
        int trademodelType = 1;
        if (String.valueOf(baseInfo.getCoinbase_id()).equals(Constant.BLT)) {
            trademodelType = 0;
        }
        tradeView.setMarketMode(trademodelType);
        if (baseInfo != null) {
            if (!TextUtils.isEmpty(baseInfo.getCoinbase_name()) && !TextUtils.isEmpty(baseInfo.getCoinquote_name())) {
                mTvTransPair.setText(baseInfo.getCoinbase_name() + "/" + baseInfo.getCoinquote_name());
            }
            // The buy/sell side from a pair selection is applied once, then needSetStatus is
            // cleared so later reloads leave the user's current choice alone.
            if (baseInfo.isNeedSetStatus()) {
                tradeView.setBuyAction(baseInfo.isBuyAction());
                baseInfo.setNeedSetStatus(false);
            }
        }
        depthView.setBaseInfo(baseInfo);
    }

    /**
     * Finds views and sets up the tab strip and the three lists. A tab click stores the index,
     * updates visibility and reloads the list for that tab: open orders for tab 1, history from
     * page 1 for tab 2.
     */
    private void init() {
        mLlTransPair = view.findViewById(R.id.ll_trans_pair);
        mTvTransPair = view.findViewById(R.id.tv_trans_pair);
        mIvToK = view.findViewById(R.id.iv_to_k);
        mIvToFill = view.findViewById(R.id.iv_to_fill);
        mIvToAssets = view.findViewById(R.id.iv_to_assets);
        mIvToV1 = view.findViewById(R.id.iv_to_v1);
        rvTitle = view.findViewById(R.id.rvTitle);
        MyScrollView myScrollView = view.findViewById(R.id.scroll_view);
        titleList = new ArrayList<>();
        titleAdapter = new PolyFragmentTitleAdapter(titleList);
        centerLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvTitle.setLayoutManager(centerLayoutManager);
        rvTitle.setAdapter(titleAdapter);
        rvTitle.setHasFixedSize(true);
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                centerLayoutManager.smoothScrollToPosition(rvTitle, new RecyclerView.State(), position);
                currentSelectIndex = position;
                setRvPosVisiblity(position);
                if (position == 0) {
                    mRlAllReceive.setVisibility(View.GONE);
                } else if (1 == position) {
                    mRlAllReceive.setVisibility(View.VISIBLE);
                    mIvFilter.setVisibility(View.GONE);
                    mTvAll.setVisibility(View.VISIBLE);
                    getCurrentOrder(baseInfo);
                } else if (2 == position) {
                    mRlAllReceive.setVisibility(View.VISIBLE);
                    mIvFilter.setVisibility(View.VISIBLE);
                    mTvAll.setVisibility(View.GONE);
                    index = 1;
                    getMiningOrders(baseInfo);
                }
            }
        });

        mLlRecent = view.findViewById(R.id.ll_recent);
        mRvRecent = view.findViewById(R.id.rv_recent);
        mRvCurrent = view.findViewById(R.id.rv_current);
        mRvMining = view.findViewById(R.id.rv_mining);
        mRecentlist = new ArrayList<>();
        mRecentAdapter = new RecentTransactionAdapter(mRecentlist, context);
        mRlRecent = view.findViewById(R.id.rl_recent);

        mRvRecent.setNestedScrollingEnabled(false);
        mRvRecent.setHasFixedSize(true);
        mRvRecent.setFocusableInTouchMode(false);
        // These lists never scroll themselves and nested scrolling is off, so vertical scrolling
        // is left to the enclosing scroll and refresh layouts.
        mRvRecent.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvRecent.setAdapter(mRecentAdapter);

        mRvCurrent.setNestedScrollingEnabled(false);
        mRvCurrent.setHasFixedSize(true);
        mRvCurrent.setFocusableInTouchMode(false);
        mRvCurrent.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCurrentList = new ArrayList<>();
        mCurrentAdapter = new TradeOrderAdapter(mCurrentList, context);
        mRvCurrent.setAdapter(mCurrentAdapter);
        mCurrentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position is checked against the list size, and the entry against null,
                // before its id is taken for cancellation.
                if (mCurrentList != null && mCurrentList.size() > position) {
                    if (mCurrentList.get(position) != null) {
                        orderId = "" + mCurrentList.get(position).getId();
                        submitCancel();
                    }
                }
            }
        });
        mMiningList = new ArrayList<>();
        mMiningListCopy = new ArrayList<>();
        ids = new ArrayList<>();
        mMiningAdapter = new HistoryDealAdapter(mMiningList, context, "8888");
        mRvMining.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvMining.setNestedScrollingEnabled(false);
        mRvMining.setHasFixedSize(true);
        mRvMining.setFocusableInTouchMode(false);
        mRvMining.setAdapter(mMiningAdapter);

        tvNetAssetValue = view.findViewById(R.id.tvNetAssetValue);
        tvProDescription = view.findViewById(R.id.tvProDescription);
        mRlAllReceive = view.findViewById(R.id.rl_all_receive);
        mTvAll = view.findViewById(R.id.tv_all);
        mTvReceiveAward = view.findViewById(R.id.tv_receive_award);
        mIvFilter = view.findViewById(R.id.iv_filter);

        fragmentList = new ArrayList<>();
        // The order of these titles fixes the tab indexes used by currentSelectIndex and
        // setRvPosVisiblity.
        title = new String[]{context.getResources().getString(R.string.trade_recent_transaction), context.getResources().getString(R.string.current_order), context.getResources().getString(R.string.historical_order)};
        initCommonTablayout();

        depthView = view.findViewById(R.id.depth_view);
        tradeView = view.findViewById(R.id.trade_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ids = new ArrayList<>();
        // Listeners are attached last, after refreshLayout and every clickable view have been
        // found.
        initEvent();
    }

    /**
     * Rebuilds the tab items from the title array and marks the one at currentSelectIndex as
     * selected.
     */
    private void initCommonTablayout() {
        titleList.clear();
        for (int i = 0; i < title.length; i++) {
            titleList.add(new PolyFragmentTitleAdapter.PolyTitleItem(title[i], i == currentSelectIndex));
        }
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Marks one tab selected and shows only its content. currentIndex must be 0, 1 or 2, or
     * titleList.get throws. Load-more is enabled only on tab 2, the only list that pages.
     */
    private void setRvPosVisiblity(int currentIndex) {
        L.e("PolymeizationSuperFragment", "setRvPosVisiblity_currentIndex:"+currentIndex);
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).setSelect(false);
        }
        titleList.get(currentIndex).setSelect(true);
        titleAdapter.notifyDataSetChanged();
        mLlRecent.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
        mRlRecent.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
        mRlAllReceive.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
        mRvCurrent.setVisibility(1 == currentIndex ? View.VISIBLE : View.GONE);
        mRvMining.setVisibility(2 == currentIndex ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableLoadMore(2 == currentIndex);
    }

    /**
     * Shows the filter icon only when canClickReceive is true.
     */
    private void setReceiveAwardViewState(boolean canClickReceive) {
        mIvFilter.setVisibility(canClickReceive ? View.VISIBLE : View.GONE);
    }

    /**
     * Every click goes through fastListener with its 800 ms gap. Pull-to-refresh resets to page 1
     * and reloads base info, which in turn reloads every list; load-more requests the page held in
     * index.
     */
    private void initEvent() {
        mLlTransPair.setOnClickListener(fastListener);
        mIvToK.setOnClickListener(fastListener);
        mIvToFill.setOnClickListener(fastListener);
        mIvToAssets.setOnClickListener(fastListener);
        mIvToV1.setOnClickListener(fastListener);
        mTvAll.setOnClickListener(fastListener);
        mTvReceiveAward.setOnClickListener(fastListener);
        mIvFilter.setOnClickListener(fastListener);
        tvProDescription.setOnClickListener(fastListener);
        tvNetAssetValue.setOnClickListener(fastListener);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMiningOrders(baseInfo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                getBaseInfo();
            }
        });
    }

    /**
     * Dispatches on which view was tapped; clicks closer together than the gap set in initView are
     * ignored.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(tvNetAssetValue)) {
                // The explanation text comes from preferences and is shown in a one-button dialog
                // that closes itself.
                String netValueContent = (String) SPUtils.get(context, "ett_explain_netWorth", "");
                CustomDialog customDialog = CustomDialog.showSingleDialog(context, "", netValueContent, context.getResources().getString(R.string.wallet_i_know), false, false);
                customDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
                    @Override
                    public void rightClick() {
                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                    }
                });
                customDialog.show();
            } else if (v.equals(tvProDescription)) {
                //直接打开连接
                Intent intent = new Intent(context, CommonWebActivity.class);
                String desUrl = (String) SPUtils.get(context, "ett_explain_url", "");
                intent.putExtra("url", desUrl);
                intent.putExtra("type", "normal");
                startActivity(intent);
            } else if (v.equals(mLlTransPair)) {
                // With a cached pair list, the dialog opens at once and the list is refreshed
                // quietly; without one, the list is fetched with isShow true so the dialog opens
                // when the reply arrives.
                if (baseInfo != null) {
                    if (supportQuoteModles == null) {
                        getCoinPair(true);
                    } else {
                        pairDialog.setSupportQuoteModles(supportQuoteModles);
                        pairDialog.setBaseInfo(baseInfo);
                        pairDialog.show(getFragmentManager(), "SelectCoinPairSuperDialog");
                        getCoinPair(false);
                    }
                }
            } else if (v.equals(mIvToK)) {
                if (baseInfo != null) {
                    Intent intent = new Intent(context, SingleCurrencyActivity.class);
                    intent.putExtra("exchange_id", baseInfo.getExchange_id() + "");
                    intent.putExtra("coinbase_id", baseInfo.getCoinbase_id() + "");
                    intent.putExtra("coinquote_id", baseInfo.getCoinquote_id() + "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("slid", true);
                    startActivity(intent);
                }
            } else if (v.equals(mIvToFill)) {
                // Deposit requires login, then the camera permission with the COIN_IN code, which
                // leads through the face check to ChooseCoinActivity.
                if (AppConstantUtils.isLogin(context)) {
                    requestCameraStoragePermission(PERMISSION_REQUEST_CODE_COIN_IN);
                } else {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                }
            } else if (v.equals(mIvToAssets)) {
                if (AppConstantUtils.isLogin(context)) {
                    // Sets the assets-tab flag before posting the event so the receiver finds it
                    // already set.
                    ConstantInstance.getInstance().setNeedToAssetsTab(true);
                    EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));
                } else {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                }
            } else if (v.equals(mIvToV1)) {
                Intent intent = new Intent(context, PolymerizationActivity.class);
                startActivity(intent);
            } else if (v.equals(mIvFilter)) {
                if (!AppConstantUtils.isLogin(context)) {
                    Intent intent = new Intent(context, LoginRegistActivity.class);
                    startActivity(intent);
                    return;
                }
                // The filter dialog receives the current type and the option list; its listener
                // reloads history only when a different type is picked.
                Bundle bundle = new Bundle();
                bundle.putString("recordType", mRecordType);
                bundle.putSerializable("list", mListFliter);
                mChooseRecordTypeDialog.setArguments(bundle);
                mChooseRecordTypeDialog.show(((BaseAcyivity) context).getFragmentManager(), "chooseRecordTypeDialog");
                mChooseRecordTypeDialog.setOnRecordItemClickListener(new ChooseRecordTypeDialog.onRecordItemClickListener() {
                    @Override
                    public void recordItemClickListener(FilterRecordTypeBean data, int position) {
                        if (!mRecordType.equals(data.getValue())) {
                            mRecordType = data.getValue();
                            miningFliter();
                        }

                    }
                });
            } else if (v.equals(mTvAll)) {
                if (!AppConstantUtils.isLogin(context)) {
                    Intent intent = new Intent(context, LoginRegistActivity.class);
                    startActivity(intent);
                    return;
                }
                // The current pair goes to the full order list screen as a JSON string.
                Intent intent = new Intent(context, AllCommissionSuperActivity.class);
                intent.putExtra("baseInfo", GsonConvertUtil.toJson(baseInfo));
                startActivity(intent);
            }
        }
    };


    /**
     * Only a transfer of type "CC_TO_LC" reloads the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        if (event != null) {
            if ("CC_TO_LC".equals(event.getType())) {
                setAll();
            }
        }
    }

    /**
     * Requests only the CAMERA permission; PermissionUtils reports the result to
     * onPermissionsGranted or onPermissionsDenied with the same code.
     */
    private void requestCameraStoragePermission(int permissionRequestCode) {
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
    }

    /**
     * Main-thread handler for string messages; each branch matches one message and resubscribes,
     * reloads or shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("msg_request_camera_storage_permission".equals(event.getMessage())) {
            //请求摄像头权限
            XLog.e("PolymerizationSuperFragment#Event,msg_request_camera_storage_permission");
            requestCameraStoragePermission(PERMISSION_REQUEST_CODE_BUY);
        } else if ("select_coinpair_super_action".equals(event.getMessage())) {
            TradeBaseInfo chaneBaseInfo = GsonConvertUtil.fromJson(event.getId(), TradeBaseInfo.class);
            // Acts only when either side is null or any of the base, quote or exchange ids differ.
            // Selecting the pair already shown does nothing: no clearing and no reload.
            if (baseInfo == null || chaneBaseInfo == null || (baseInfo.getCoinbase_id() != chaneBaseInfo.getCoinbase_id() || baseInfo.getCoinquote_id() != chaneBaseInfo.getCoinquote_id() || baseInfo.getExchange_id() != chaneBaseInfo.getExchange_id())) {
                tradeView.mHasChange = false;
                mTvTransPair.setText("");
                if (null == baseInfo) {
                    baseInfo = new TradeBaseInfo();
                }
                //切换交易对的时候清空数据
                tradeView.changPair();
                if (chaneBaseInfo != null) {
                    // Ids are copied only when non-zero, while names are always overwritten and
                    // become empty when missing, so a partial selection keeps the old ids but
                    // shows no pair name.
                    if (chaneBaseInfo.getCoinbase_id() != 0) {
                        baseInfo.setCoinbase_id(chaneBaseInfo.getCoinbase_id());
                    }
                    if (!TextUtils.isEmpty(chaneBaseInfo.getCoinbase_name())) {
                        baseInfo.setCoinbase_name(chaneBaseInfo.getCoinbase_name());
                    } else {
                        baseInfo.setCoinbase_name("");
                    }
                    if (chaneBaseInfo.getCoinquote_id() != 0) {
                        baseInfo.setCoinquote_id(chaneBaseInfo.getCoinquote_id());
                    }
                    if (!TextUtils.isEmpty(chaneBaseInfo.getCoinquote_name())) {
                        baseInfo.setCoinquote_name(chaneBaseInfo.getCoinquote_name());
                    } else {
                        baseInfo.setCoinquote_name("");
                    }
                    if (chaneBaseInfo.getExchange_id() != 0) {
                        baseInfo.setExchange_id(chaneBaseInfo.getExchange_id());
                    }
                    if (chaneBaseInfo.isNeedSetStatus()) {
                        baseInfo.setNeedSetStatus(chaneBaseInfo.isNeedSetStatus());
                        baseInfo.setBuyAction(chaneBaseInfo.isBuyAction());
                    }
                }
                if (!TextUtils.isEmpty(baseInfo.getCoinbase_name()) && !TextUtils.isEmpty(baseInfo.getCoinquote_name())) {
                    mTvTransPair.setText(baseInfo.getCoinbase_name() + "/" + baseInfo.getCoinquote_name());
                } else {
                    mTvTransPair.setText("");
                }
                tradeView.setBuyAction(baseInfo.isBuyAction());
                L.e("TradeViewSuper", "MSG_SELECT_COINPAIR_SUPER_ACTION 设置MarketModel---> " + tradeView.getMarketModeType());
                tradeView.setMarketMode(tradeView.getMarketModeType());

                //缓存最近点击的币对信息
                CacheUtil.putSuperTradeBaseInfo(context, baseInfo);
                mIsChangeTransPair = true;
                L.e("market.depth.step5", "depthView.clearData()====");
                // Depth is cleared before the new subscription so rows from the old pair are not
                // shown under the new name.
                depthView.clearData();
                mIsChangeTransPair = false;
                //最近币对切换
                sendSocket(true);
                setRvPosVisiblity(currentSelectIndex);
                getCurrentOrder(baseInfo);
                index = 1;
                getMiningOrders(baseInfo);
                // Runs last; its reply brings the full details and spec for the new pair and
                // reloads the pair list.
                getBaseInfo();
            }
        } else if ("login_out".equals(event.getMessage())) {
            // Unsubscribes the current scope, then blanks mScope so the forced subscribe in setAll
            // neither unsubscribes a second time nor keeps old recent trades, because getStrId no
            // longer equals an empty scope.
            onSubSocket();
            if (null != tradeView) {
                L.e("TradeViewSuper", "MSG_LOGIN_OUT 设置MarketModel---> " + tradeView.getMarketModeType());
                tradeView.setMarketMode(tradeView.getMarketModeType());
                tradeView.mHasChange = false;
            }
            if (null != depthView) {
                depthView.clearData();
            }
            mScope = "";
            setAll();
        } else if ("login_success".equals(event.getMessage())) {
            onSubSocket();
            if (null != tradeView) {
                L.e("TradeViewSuper", "MSG_LOGIN_SUCCESS 设置MarketModel---> " + tradeView.getMarketModeType());
                tradeView.setMarketMode(tradeView.getMarketModeType());
                tradeView.mHasChange = false;
            }
            if (null != depthView) {
                depthView.clearData();
            }
            mScope = "";
            setAll();
        } else if ("mining_trading_reward".equals(event.getMessage())) {
            setAll();
        } else if ("creat_gesture_super_success".equals(event.getMessage())) {
            ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(true);
        } else if ("gesture_login_super_success".equals(event.getMessage())) {
            ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(true);
        } else if ("gesture_comfir_super_fail".equals(event.getMessage())) {
            // A failed gesture confirmation logs the user out through signOut, which in turn posts
            // "login_out".
            signOut();
        } else if ("change_color".equals(event.getMessage())) {
            tradeView.setButtonStatus();
            depthView.notifyData();
        } else if ("change_system_unit".equals(event.getMessage())) {
            // A unit change unsubscribes, drops and reopens the socket connection and refetches
            // base info; the "socket_connect_sucess" message below then resubscribes.
            tradeView.mHasChange = false;
            onSubSocket();
            WsManagerUtils.INSTANCE.disconnect();
            WsManagerUtils.INSTANCE.reConnect();
            getBaseInfo();
        } else if ("cancle_order_super_success".equals(event.getMessage())) {
            // After cancelling or submitting an order, balance and open orders are refreshed and
            // history restarts from page 1.
            getAssetsSpotBalance();
            getCurrentOrder(baseInfo);
            index = 1;
            getMiningOrders(baseInfo);
        } else if ("submit_order_super_success".equals(event.getMessage())) {
            getAssetsSpotBalance();
            getCurrentOrder(baseInfo);
            index = 1;
            getMiningOrders(baseInfo);
        } else if ("on_Became_Foreground".equals(event.getMessage())) {
            L.e("PolymerizationSuperFragment", "应用回到前台");
            setAll();
        } else if ("be_click_home".equals(event.getMessage())) {
            // The pair dialog is closed only when this page is the one visible.
            if (isVisibleToUser() && pairDialog != null) {
                pairDialog.dismiss();
            }
        } else if ("socket_connect_sucess".equals(event.getMessage())) {
            sendSocket(true);
        } else if ("Home_click_ett_to_Polymerization".equals(event.getMessage())) {
            // The flag must be set before the tip is shown so its bottom button can post
            // BACK_TO_FIRST_PAGE.
            flagEttClickComeFromHome = 1;
            showEttFirstTip();
        }
    }

    /**
     * An order-change notice reloads open orders and restarts history from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshCommListEvent message) {
        if ("superex_order_change".equals(message.getType())) {
            getCurrentOrder(baseInfo);
            index = 1;
            getMiningOrders(baseInfo);
        }
    }

    /**
     * Depth pushes from the socket. A push is used only when its scope equals the current pair and
     * its channel is "market.depth.step5", so late pushes for the previous pair are dropped; parse
     * errors are caught on the UI thread.
     */
    private WsSocketCallBack wsCallbackPolySuper = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String scope, String data) {
            String orgScope = getStrId();
            if (orgScope.equals(scope) && "market.depth.step5".equals(channel)) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DepthStep5Modle depthStep5Modle = GsonConvertUtil.fromJson(data, DepthStep5Modle.class);
                            depthView.setListDataNew(depthStep5Modle);
                        } catch (Exception ex) {
                            L.e("PolymerizationSuperFragment", "testCallBack_ex:" + ex.getMessage());
                        }
                    }
                });
            } else {
                L.e("PolymerizationSuperFragment", "跳过  orgScope->" + orgScope + " ,dataScope->" + scope);
            }
        }

        @Override
        public void onSocketFail(String channel, String scope, String error) {
        }
    };

    /**
     * Subscribes depth, price and trade detail for the current pair, after the early-return and
     * unsubscribe rules described below. Example: mScope "5:1:2", the pair is now "7:1:2", the
     * call is non-forced on a live connection: the old scope is unsubscribed, the price fields and
     * recent trades are cleared, and the three channels are subscribed for "7:1:2".
     */
    private void sendSocket(boolean isForce) {
        if (baseInfo == null)
            return;
        // A non-forced call returns early when the wanted scope is already subscribed and the
        // socket is neither failed nor closed. If the pair has changed, it first unsubscribes the
        // old scope. isForce skips the early return and always subscribes again, still
        // unsubscribing a changed old scope first, which is what cache restores, reconnects and
        // pair switches rely on.
        if (!TextUtils.isEmpty(mScope) && WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_FAIL && WsManagerUtils.INSTANCE.getConnectStatus() != WsConnectStatus.CONNECT_CLOSE && !isForce) {
            if (mScope.equals(getStrId())) {
                return;
            } else {
                onSubSocket();
            }
        } else if (isForce && !TextUtils.isEmpty(mScope) && !mScope.equals(getStrId())) {
            onSubSocket();
        }
        // The price fields are emptied so values from the previous pair never reach the new spec
        // before the first price push.
        mRatio = "";
        mPrice = "";
        mQuotePrice = "";
        // Recent trades are cleared only when the scope changes, so a forced resubscribe of the
        // same pair keeps the rows already shown.
        if (!getStrId().equals(mScope)) {
            if (mRecentAdapter != null && mRecentlist != null) {
                synchronized (mRecentlist) {
                    mRecentlist.clear();
                }
                mRecentAdapter.notifyDataSetChanged();
            }
        }
        depthView.resetTradePriceUpdate();
        // ids is rebuilt to hold only the new scope, so the price subscription covers one pair at
        // a time.
        ids.clear();
        mScope = getStrId();
        ids.add(mScope);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.sub(), mScope, wsCallbackPolySuper);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.sub(), "", wsCallbackPrice, ids);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.sub(), mScope, wsCallbackTradeDetail);
    }

    /**
     * Builds the scope as "base:quote:exchange", for example "12:3:4"; with no pair it is empty.
     * Every socket callback compares incoming scopes with this value.
     */
    private String getStrId() {
        if (baseInfo != null) {
            return baseInfo.getCoinbase_id() + ":" + baseInfo.getCoinquote_id() + ":" + baseInfo.getExchange_id();
        }
        return "";
    }

    /**
     * 取消订阅当前币对的深度、价格和成交推送
     */
    public void onSubSocket() {
        // Uses mScope, the scope last subscribed, rather than getStrId, so during a pair switch it
        // unsubscribes the old pair even though baseInfo already holds the new one. mScope itself
        // is left unchanged.
        if (baseInfo == null) {
            return;
        }
        // ids is emptied only after the price unsubscribe, which must carry the current id list.
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_STEP5.unSub(), mScope, wsCallbackPolySuper);
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_DEPTH_PRICE.unSub(), "", wsCallbackPrice, ids);
        ids.clear();
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_TRADE_DETAIL.unSub(), mScope, wsCallbackTradeDetail);
    }

    /**
     * Socket callback for depth messages that filters by the same scope and channel rules as
     * wsCallbackPolySuper.
     */
    private SocketJsonCallback<SocketResponse<DepthStep5Modle>> callbackPolySuper = new SocketJsonCallback<SocketResponse<DepthStep5Modle>>() {

        @Override
        protected void onSuccess(SocketResponse<DepthStep5Modle> modle) {
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getStrId().equals(modle.scope))
                        if (modle.ch.equals("market.depth.step5")) {
                            depthView.setListDataNew(modle.data);
                        }
                }
            });
        }
    };

    /**
     * Price pushes. The channel test passes when the channel is "market.price.spec.set" or any
     * substring of it, and the scope must equal the current pair. A push with a non-empty price
     * updates depthView, the three price fields and baseInfo's spec, then tradeView.
     */
    private WsSocketCallBack wsCallbackPrice = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String scope, String data) {
            String orgScope = getStrId();
            L.e("PolymerizationSuperFrag", "scope:" + scope + " ,data:" + data);
            if ("market.price.spec.set".contains(channel) && scope.equals(orgScope)) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                TradePriceModel tradePriceModel = GsonConvertUtil.fromJson(data, TradePriceModel.class);
                                if (!TextUtils.isEmpty(tradePriceModel.getPrice())) {
                                    depthView.setPriceModel(tradePriceModel);
                                    mRatio = tradePriceModel.getRatio();
                                    mPrice = tradePriceModel.getPrice();
                                    mQuotePrice = tradePriceModel.getQuote_price();
                                    if (null == baseInfo.getSpec()) {
                                        TradeBaseInfo.SpecBean spec = new TradeBaseInfo.SpecBean();
                                        spec.setRatio_view(mRatio);
                                        spec.setCoinbase_price_view(mRatio);
                                        // The quote price is replaced by StringUtils.div(price,
                                        // ratio, 2) only when both are non-empty and the ratio
                                        // parses above zero; for example a ratio of "0" keeps the
                                        // quote_price from the push. A ratio that does not parse
                                        // throws, and the catch below handles it.
                                        if (!TextUtils.isEmpty(mPrice) && !TextUtils.isEmpty(mRatio) && Double.parseDouble(mRatio) > 0) {
                                            spec.setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                            mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                        }
                                        baseInfo.setSpec(spec);
                                    } else {
                                        baseInfo.getSpec().setRatio_view(mRatio);
                                        baseInfo.getSpec().setCoinbase_price_view(mRatio);
                                        if (!TextUtils.isEmpty(mPrice) && !TextUtils.isEmpty(mRatio) && Double.parseDouble(mRatio) > 0) {
                                            baseInfo.getSpec().setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                            mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                        }
                                    }
                                    tradeView.setBaseData(baseInfo);
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                L.e("PolymerizationSuperFrag", "wsCallbackPrice_ex:" + ex.getMessage());
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onSocketFail(String channel, String scope, String error) {

        }
    };

    /**
     * Socket callback for price messages with the same spec update as wsCallbackPrice; a message
     * without data or price returns before anything is posted to the UI thread.
     */
    private SocketJsonCallback<SocketResponse<TradePriceModel>> callbackprice = new SocketJsonCallback<SocketResponse<TradePriceModel>>() {

        @Override
        protected void onSuccess(SocketResponse<TradePriceModel> modle) {
            if (modle.data == null || modle.data.getPrice() == null) {
                return;
            }
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String orgScope = getStrId();
                    if (orgScope.equals(modle.scope)) {
                        if ("market.price.spec.set".contains(modle.ch)) {
                            String data = GsonConvertUtil.toJson(modle);
                            L.i("PolymerizationSuperFragment", "ch-> ,scope->" + orgScope + " ,data->" + data);
                            depthView.setPriceModel(modle.data);
                            mRatio = modle.data.getRatio();
                            mPrice = modle.data.getPrice();
                            mQuotePrice = modle.data.getQuote_price();
                            if (null == baseInfo.getSpec()) {
                                TradeBaseInfo.SpecBean spec = new TradeBaseInfo.SpecBean();
                                spec.setRatio_view(mRatio);
                                spec.setCoinbase_price_view(mRatio);
                                if (!TextUtils.isEmpty(mPrice) && !TextUtils.isEmpty(mRatio) && Double.parseDouble(mRatio) > 0) {
                                    spec.setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                    mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                }
                                baseInfo.setSpec(spec);
                            } else {
                                baseInfo.getSpec().setRatio_view(mRatio);
                                baseInfo.getSpec().setCoinbase_price_view(mRatio);
                                if (!TextUtils.isEmpty(mPrice) && !TextUtils.isEmpty(mRatio) && Double.parseDouble(mRatio) > 0) {
                                    baseInfo.getSpec().setCoinquote_price_view(StringUtils.div(mPrice, mRatio, 2));
                                    mQuotePrice = StringUtils.div(mPrice, mRatio, 2);
                                }
                            }
                            tradeView.setBaseData(baseInfo);
                        }
                    }
                }
            });
        }
    };

    /**
     * Trade pushes for the current pair, newest first and capped at 20 rows. Example: 19 rows and
     * a push of [a, b, c]; inserting from the end puts a, b, c on top in that order, and the two
     * oldest rows are trimmed to get back to 20. The top row's price and side then go to
     * depthView.
     */
    private WsSocketCallBack wsCallbackTradeDetail = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String channel, String scope, String data) {
            String orgScope = getStrId();
            if (orgScope.equals(scope) && channel.equals("market.trade.detail")) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PloyRecentTransModle recentModel = GsonConvertUtil.fromJson(data, PloyRecentTransModle.class);
                            List<PloyRecentTransModle.DataBean> list = recentModel.getData();
                            // Locks the same list object that sendSocket locks when it clears the
                            // rows on a pair change.
                            synchronized (mRecentlist) {
                                if (list != null) {
                                    if (list.size() == 1) {
                                        mRecentlist.add(0, list.get(0));
                                    } else {
                                        for (int i = list.size() - 1; i >= 0; i--) {
                                            mRecentlist.add(0, list.get(i));
                                        }
                                    }
                                    while (mRecentlist.size() > 20) {
                                        mRecentlist.remove(mRecentlist.size() - 1);
                                    }
                                }
                                // An empty list, or a top row without a price, clears the rows and
                                // hides the recent-trade header.
                                if (mRecentlist.size() != 0 && !TextUtils.isEmpty(mRecentlist.get(0).getPrice())) {
                                    depthView.setPrice(mRecentlist.get(0).getPrice(), mRecentlist.get(0).getSide());
                                } else {
                                    mRecentlist.clear();
                                    mLlRecent.setVisibility(View.GONE);
                                }
                            }
                            if (isCanNotify) {
                                mRecentAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            L.e("PolymerizationSuperFragment", "wsCallbackTradeDetail_ex:" + ex.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onSocketFail(String channel, String scope, String error) {
        }
    };

    /**
     * Socket callback for trade messages that keeps the same newest-first, 20-row list but posts
     * the top price as a LastCurrentPriceEvent instead of writing to depthView.
     */
    private SocketJsonCallback<SocketResponse<PloyRecentTransModle>> callbackTradeDetail = new SocketJsonCallback<SocketResponse<PloyRecentTransModle>>() {

        @Override
        protected void onSuccess(SocketResponse<PloyRecentTransModle> modle) {
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String orgScope = getStrId();
                    if (orgScope.equals(modle.scope) && modle.ch.equals("market.trade.detail")) {
                        try {
                            List<PloyRecentTransModle.DataBean> list = modle.data.getData();
                            if (list != null) {
                                if (list.size() == 1) {
                                    mRecentlist.add(0, list.get(0));
                                } else {
                                    for (int i = list.size() - 1; i > 0; i--) {
                                        mRecentlist.add(0, list.get(i));
                                    }
                                }
                                while (mRecentlist.size() > 20) {
                                    mRecentlist.remove(mRecentlist.size() - 1);
                                }
                            }
                            if (mRecentlist.size() != 0 && !TextUtils.isEmpty(mRecentlist.get(0).getPrice())) {
                                //通知内部页面设置价格
                                EventBus.getDefault().post(new LastCurrentPriceEvent(mRecentlist.get(0).getPrice(), mRecentlist.get(0).getSide()));
                            } else {
                                mRecentlist.clear();
                                mLlRecent.setVisibility(View.GONE);
                            }
                            if (isCanNotify) {
                                mRecentAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            L.e(ex.toString() + "RecentTransactionSuperFragment");
                        }
                    }
                }
            });
        }
    };

    /**
     * When the page hides, the fingerprint check is cancelled, and the scroll timer is cancelled
     * so no scroll-stopped event fires afterwards.
     */
    @Override
    protected void onInvisible() {
        L.e("onInvisible====");
        if (tradeView != null && tradeView.mFingerprintIdentify != null) {
            tradeView.mFingerprintIdentify.cancelIdentify();
        }
        if (scrollCountTimer != null) {
            scrollCountTimer.cancel();
        }
        super.onInvisible();
    }

    /**
     * Tracks onResume and onPause so the maintenance dialog is only shown while the fragment is
     * resumed.
     */
    private boolean isPageResume = false;

    @Override
    public void onResume() {
        super.onResume();
        isPageResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageResume = false;
    }

    @Override
    protected void onVisible() {
        // While the pair is marked disabled ("1") and the page is resumed, only the maintenance
        // dialog is shown: no subscribe, no reload and no super.onVisible. Otherwise a non-forced
        // subscribe restores the socket for the pair.
        if (baseInfo != null) {
            TradeBaseInfo.SuperexMaintenanceBean maintenanceBean = baseInfo.getSuperex_maintenance();
            if (maintenanceBean != null && "1".equals(maintenanceBean.getDisable())) {
                if (isPageResume) {
                    showPolyDieDialog();
                    return;
                }
            }
            sendSocket(false);
        }
        // Depends on isFirstLoad from the base class: when it is false, balance and pair list are
        // reloaded; when true, only tab visibility is reapplied.
        if (!isFirstLoad) {
            L.e("onVisible  isFirstLoad====" + isFirstLoad);
            getAssetsSpotBalance();
            getCoinPair(false);
        } else {
            L.e("PolymerizationSuperFragment", "currentSelectIndex:"+currentSelectIndex);
            L.e("PolymerizationSuperFragment", "mMiningList_size:"+mMiningList.size());
            setRvPosVisiblity(currentSelectIndex);
        }
        super.onVisible();

    }


    /**
     * A 100 ms countdown that ignores ticks and, when it finishes, posts that scrolling has
     * stopped.
     */
    private CountDownTimer scrollCountTimer = new CountDownTimer(100, 1) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            EventBus.getDefault().post(new PolySuperIsScrollEvent(false));
        }
    };


    /**
     * 关键字 ett_isFirstSelect_ + 用户id 是前端保存的标识，用户未登录时视为首次
     */
    private boolean checkEttFirstSelect() {
        // With a user id, the stored value decides, defaulting to true when the key is missing;
        // without a user id the tip always counts as first.
        String uid = SPUtils.getUserid(context);
        if (!TextUtils.isEmpty(uid)) {
            return (Boolean) SPUtils.get(context, "ett_isFirstSelect_" + uid, true);
        }
        return true;
    }

    /**
     * Stores false under the current user's key so checkEttFirstSelect hides the tip from then on.
     */
    private void updateEttNotFirstSelect() {
        String uid = SPUtils.getUserid(context);
        SPUtils.put(context, "ett_isFirstSelect_" + uid, false);
    }

    /**
     * Shows the tip only while it still counts as first. The top button dismisses it and marks it
     * seen; the bottom button dismisses without marking, so it can appear again, and posts
     * BACK_TO_FIRST_PAGE when the user came from the home page.
     */
    private void showEttFirstTip() {
        if (!checkEttFirstSelect()) return;
        CustomWebViewDialog.getInstance().setClickListener(new CustomWebViewDialog.CustomClickListener() {
            @Override
            public void onTopClick(View view) {
                L.i("CustomWebView", "onTopClick");
                CustomWebViewDialog.getInstance().dismiss();
                updateEttNotFirstSelect();
            }

            @Override
            public void onBottomClick(View view) {
                L.i("CustomWebView", "onBottomClick");
                CustomWebViewDialog.getInstance().dismiss();
                //针对首页的购买ETT进入的时候需要触发此事件
                if (flagEttClickComeFromHome == 1) {
                    EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                }
            }
        });
        CustomWebViewDialog.getInstance().show(getFragmentManager(), "CustomWebView");
    }

    /**
     * Opens coin selection, tagging the source in the "from" extra; reached after a successful
     * face check for a deposit.
     */
    private void gotChooseCoinType() {
        Intent intent = new Intent(context, ChooseCoinActivity.class);
        intent.putExtra("from", "PolymerizationSuperFragment");
        startActivity(intent);
    }

    /**
     * Each step dialog stores its own preference key when it is shown, not when it is closed, so
     * initData starts from the following step on the next visit. Its dismiss listener opens the
     * next step.
     */
    private void showStepOneDialog() {
        PolyStepOneDialog dialog = new PolyStepOneDialog();
        dialog.show(((BaseAcyivity) context).getFragmentManager(), "PolyStepOneDialog");
        SPUtils.put(context, Constant.POLY_ONE_DIALOG, "PolyStepOneDialog");
        dialog.setOnOneDismissListener(this);
    }

    private void showStepTwoDialog() {
        PolyStepTwoDialog stepTwoDialog = new PolyStepTwoDialog();
        stepTwoDialog.show(((BaseAcyivity) context).getFragmentManager(), "PolyStepTwoDialog");
        SPUtils.put(context, Constant.POLY_TWO_DIALOG, "PolyStepTwoDialog");
        stepTwoDialog.setOnTwoDismissListener(this);
    }

    private void showStepThreeDialog() {
        PolyStepThreeDialog stepthreeDialog = new PolyStepThreeDialog();
        stepthreeDialog.show(((BaseAcyivity) context).getFragmentManager(), "PolyStepThreeDialog");
        SPUtils.put(context, Constant.POLY_THREE_DIALOG, "PolyStepThreeDialog");
        stepthreeDialog.setonThreeDismissListener(this);
    }

    private void showstepFourDialog() {
        PolyStepFourDialog stepFourDialog = new PolyStepFourDialog();
        stepFourDialog.show(((BaseAcyivity) context).getFragmentManager(), "PolyStepFourDialog");
        SPUtils.put(context, Constant.POLY_FOUR_DIALOG, "PolyStepFourDialog");
        stepFourDialog.setOnFourDismissListener(this);
    }

    private void showStepSixDialog() {
        PolyStepSixDialog stepSixDialog = new PolyStepSixDialog();
        stepSixDialog.show(((BaseAcyivity) context).getFragmentManager(), "PolyStepSixDialog");
        SPUtils.put(context, Constant.POLY_SIX_DIALOG, "PolyStepSixDialog");
        stepSixDialog.setOnSixDismissListener(this);
    }

    /**
     * Step one's dismissal sets the shared flag that a tip dialog was shown, then opens step two.
     */
    @Override
    public void oneDismissListener() {
        AppConstantUtils.hasShowPolyTipDialog = true;
        //提示第二步
        showStepTwoDialog();
    }

    /**
     * Steps two, three and four each open the next step when closed; step five is not part of this
     * chain.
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
        showStepSixDialog();
    }

    /**
     * Closing step six ends the chain, so nothing follows it.
     */
    @Override
    public void sixDismissListener() {

    }

    /**
     * Decodes a base64 image from ConstantInstance into the dialog, then picks the announcement
     * value for "TW", "en" or any other language. The dialog is shown only when that value is
     * non-empty and differs from the one stored after the last display; the new value is stored
     * right after, so each value appears once.
     */
    private void showTradeMiningSuperDialog() {
        String imgString = ConstantInstance.getInstance().getTradeMiningSuperImg();
        if (!TextUtils.isEmpty(imgString)) {
            byte[] bytesString = MyBase64.getDecoder().decode(imgString);
            Bitmap bitmap = BitmapUtils.Byte2Bitmap(bytesString);
            mTradeMiningSuperDialog = new TradeMiningSuperDialog();
            mTradeMiningSuperDialog.setBitmap(bitmap);
            L.i("PolymeterizationSuper", "语言：" + mLanguage);
            if ("TW".equals(mLanguage)) {
                if (!TextUtils.isEmpty(ConstantInstance.getInstance().getTwTradeMiningSuper()) && !ConstantInstance.getInstance().getTwTradeMiningSuper().equals(SPUtils.get(context, Constant.TW_TRADE_MINIING_SUPER, ""))) {
                    mTradeMiningSuperDialog.show(context.getFragmentManager(), "TradeMiningSuperDialog");
                    SPUtils.put(context, Constant.TW_TRADE_MINIING_SUPER, ConstantInstance.getInstance().getTwTradeMiningSuper());
                }
            } else if ("en".equals(mLanguage)) {
                if (!TextUtils.isEmpty(ConstantInstance.getInstance().getEnTradeMiningSuper()) && !ConstantInstance.getInstance().getEnTradeMiningSuper().equals(SPUtils.get(context, Constant.EN_TRADE_MINIING_SUPER, ""))) {
                    mTradeMiningSuperDialog.show(context.getFragmentManager(), "TradeMiningSuperDialog");
                    SPUtils.put(context, Constant.EN_TRADE_MINIING_SUPER, ConstantInstance.getInstance().getEnTradeMiningSuper());
                }
            } else {
                if (!TextUtils.isEmpty(ConstantInstance.getInstance().getZhTradeMiningSuper()) && !ConstantInstance.getInstance().getZhTradeMiningSuper().equals(SPUtils.get(context, Constant.ZH_TRADE_MINIING_SUPER, ""))) {
                    mTradeMiningSuperDialog.show(context.getFragmentManager(), "TradeMiningSuperDialog");
                    SPUtils.put(context, Constant.ZH_TRADE_MINIING_SUPER, ConstantInstance.getInstance().getZhTradeMiningSuper());
                }
            }
        }
    }


    /**
     * Stops a second maintenance dialog from opening while one is already shown; it is reset when
     * that dialog is dismissed.
     */
    private boolean hasShowDieDialog = false;

    /**
     * Shows the maintenance dialog only when an image is available. On dismissal it allows a later
     * dialog, recycles the bitmap and posts BACK_TO_FIRST_PAGE to leave this page.
     */
    private void showPolyDieDialog() {
        if (hasShowDieDialog) return;
        String imgString = ConstantInstance.getInstance().getSuperImg();
        if (!TextUtils.isEmpty(imgString)) {
            hasShowDieDialog = true;
            byte[] bytesString = MyBase64.getDecoder().decode(imgString);
            Bitmap bitmap = BitmapUtils.Byte2Bitmap(bytesString);
            mPolyDieDialog = new PolyDieDialog();
            mPolyDieDialog.setBitmap(bitmap);
            mPolyDieDialog.show(context.getFragmentManager(), "PolyDieDialog");
            mPolyDieDialog.setOnDismissListener(new PolyDieDialog.onDismissListener() {
                @Override
                public void dismissListener() {
                    hasShowDieDialog = false;
                    bitmap.recycle();
                    //需要显示主页面
                    EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                }
            });
        }
    }

    /**
     * Created on the first verification and reused afterwards; the video-finish event reads it.
     */
    private LivingBodyManager livingBodyManager;

    /**
     * Runs the user-level verification with page code 2, which is the same code the
     * VideoFinishEvent handler checks before starting the face check.
     */
    private void startCheckUserLevel() {
        if (null == livingBodyManager) {
            livingBodyManager = new LivingBodyManager((BaseAcyivity) context, 2, new MyLivingBodyCallback());
        }
        XLog.e("PolymerizationSuperFragment#startCheckUserLevel,livingBodyManager 为空" + (livingBodyManager == null));
        livingBodyManager.verifyUserLevel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoFinishEvent event) {
        // Only events for page 2 start the face check, matching the code given to the manager in
        // startCheckUserLevel.
        if (event.getFromPage() == 2) {
            livingBodyManager.startFaceCheck();
        }
    }

    /**
     * Receives the verification results. On success a deposit (isCoinIn) opens coin selection;
     * otherwise it posts "msg_polymerization_can_submit_order" so that the order flow can go on.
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
            if (isCoinIn) {
                gotChooseCoinType();
            } else {
                XLog.e("PolymerizationSuperFragment#MyLivingBodyCallback_onCheckSuccess:");
                EventBus.getDefault().post(new MessageEvent("msg_polymerization_can_submit_order"));
            }
        }

        @Override
        public void onError(String message) {
            showToast(message);
        }
    }

    /**
     * Forwards the system result to PermissionUtils, which calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int permissionRequestCode, List<String> perms) {
        // The request code sets isCoinIn before the check starts, because MyLivingBodyCallback
        // reads it when the check succeeds.
        if (PERMISSION_REQUEST_CODE_BUY == permissionRequestCode) {
            isCoinIn = false;
            XLog.e("PolymerizationSuperFragment#onPermissionsGranted，买卖币申请的权限通过:" + GsonUtils.toJson(perms));
            startCheckUserLevel();
        } else if (PERMISSION_REQUEST_CODE_COIN_IN == permissionRequestCode) {
            isCoinIn = true;
            startCheckUserLevel();
        }
    }

    /**
     * Any denial, for either request code, is logged and answered with the missing-permission
     * dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.e("PolymerizationSuperFragment", "PolymerizationSuperFragment#权限被拒:" + GsonUtils.toJson(perms));
        XLog.e("PolymerizationSuperFragment#权限被拒:" + GsonUtils.toJson(perms));
        showMissingPermissionDialog();
    }
}
