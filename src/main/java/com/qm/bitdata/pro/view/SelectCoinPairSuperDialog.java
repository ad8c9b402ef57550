/*
 * Shows a left-docked picker where the user first picks a quote group and then a trading pair, and
 * keeps the listed pairs' ratios live over a websocket. The caller sets the group list and the
 * base trade info, then shows the dialog. onStart sizes the window and calls setAllData, which
 * picks the saved group or the first non-empty one and loads its pairs through notifyPriceAdapter.
 * notifyPriceAdapter rebuilds the id-to-row map and calls sendSocket, which drops the old
 * subscription and subscribes the new ids. Pushed prices reach wsQuotesBack, which finds their row
 * through the map, while search text narrows the pairs of the selected group and tapping a pair
 * posts the choice on EventBus and dismisses.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.elvishew.xlog.XLog;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.polymerization.adapter.PolySuperOptionalAdapter;
import com.qm.bitdata.pro.business.polymerization.adapter.PolySuperPriceAdapter;
import com.qm.bitdata.pro.business.polymerization.event.SelectCoinPairEvent;
import com.qm.bitdata.pro.business.polymerization.modle.PolySuperPairTradeBean;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.websocket.SocketDataUtil;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 聚合合约币对选择
 */
public class SelectCoinPairSuperDialog extends DialogFragment implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    private TextView mTvCancel;
    private RecyclerView mRvType;
    private RecyclerView mRvPairPrice;
    private PolySuperOptionalAdapter mPolySuperOptionalAdapter;

    /**
     * Set from getActivity() in onCreateView before init() runs; several places cast it to
     * BaseAcyivity, so the host activity must be one.
     */
    private Context context;
    /**
     * Time in milliseconds of the last click that isNotFastClick accepted; 0 means none yet.
     */
    private long lastClickTime = 0;
    /**
     * Backs the left group list; setAllData fills it with the same bean objects as
     * supportQuoteModles, so selection flags set here also show on those beans.
     */
    private ArrayList<PolySuperPairTradeBean> mPolyPairTradeList;
    private PolySuperPriceAdapter mPolySuperPriceAdapter;
    //币对列表
    private ArrayList<PolySuperPairTradeBean.ExpandBean> mPolyPairPriceList;
    //交易所 聚合合约币对
    private List<PolySuperPairTradeBean> supportQuoteModles = new ArrayList<>();
    /**
     * Ids of the current websocket subscription, in "base:quote:exchange" form; onSubSocket
     * unsubscribes exactly these, and sendSocket compares them with the rows to decide whether to
     * resubscribe.
     */
    private List<String> listid;
    /**
     * Maps a subscription id to its row in mPolyPairPriceList so a pushed update can find and
     * refresh that row.
     */
    private HashMap<String, Integer> dataHashMap;
    /**
     * Index of the selected group; it indexes both mPolyPairTradeList and supportQuoteModles,
     * which line up because setAllData copies the second into the first in order.
     */
    private int mSelectPosition = 0;
    private ImageView mIvSearch;
    private EditText mEtSearch;
    private boolean isDarkTheme = false;
    private View vLineH, vLineV;
    private LinearLayout llaySearch, parent_layout;
    //socket数据推送index
    private LinearLayoutManager mPriceLayoutManager;
    /**
     * Gate read by sendRealSocket; sendSocket sets it to decide whether a new subscription is
     * sent.
     */
    private boolean mIsNeedSocket = true;
    /**
     * Time of the last subscription let through by the 500 ms check in sendSocket.
     */
    private long lastNeedSocket = 0L;
    /**
     * Holds the pairs that match the current search text before they are copied into the displayed
     * list.
     */
    private ArrayList<PolySuperPairTradeBean.ExpandBean> mPolyPairPriceSearchList;
    private View view;

    private DefaultView mDefaultView; //默认视图

    /**
     * A public no-arg constructor lets the framework re-create the fragment; an instance made this
     * way keeps isDarkTheme false.
     */
    public SelectCoinPairSuperDialog() {
    }

    public SelectCoinPairSuperDialog(boolean isDarkTheme) {
        this.isDarkTheme = isDarkTheme;
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber registers twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes the title bar and makes the window background transparent before inflating; context
     * is assigned before init() because init() builds adapters and colors with it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        view = inflater.inflate(R.layout.dialog_select_pair_super_layout, container, false);
        context = getActivity();
        init();
        return view;
    }

    /**
     * Only the dark case overrides colors; the light look comes from the layout as inflated.
     */
    private void initDarkThemeUI(boolean isDarkTheme) {
        if (isDarkTheme) {
            parent_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_3e3e50));
            llaySearch.setBackground(ContextCompat
                    .getDrawable(context, R.drawable.bg_solid_424258_corner_20));
            mTvCancel.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            mEtSearch.setTextColor(ContextCompat.getColor(context, R.color.white));
            vLineH.setBackgroundColor(ContextCompat.getColor(context, R.color.color_57576b));
            vLineV.setBackgroundColor(ContextCompat.getColor(context, R.color.color_57576b));
        }
    }

    /**
     * Finds the views, wires the search and cancel listeners, and builds both adapters over empty
     * lists. The adapters keep these list objects, so later code refills them with clear/addAll
     * instead of replacing them.
     */
    private void init() {
        listid = new ArrayList<>();
        dataHashMap = new HashMap<>();
        vLineV = view.findViewById(R.id.vLineV);
        vLineH = view.findViewById(R.id.vLineH);
        parent_layout = view.findViewById(R.id.parent_layout);
        llaySearch = view.findViewById(R.id.llaySearch);
        mIvSearch = view.findViewById(R.id.iv_search);
        mEtSearch = view.findViewById(R.id.et_search);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mRvType = view.findViewById(R.id.rv_type);
        mRvPairPrice = view.findViewById(R.id.rv_pair_price);
        mDefaultView = view.findViewById(R.id.default_view);
        initDarkThemeUI(isDarkTheme);
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(this);
        mTvCancel.setOnClickListener(this);

        mRvType.setLayoutManager(new LinearLayoutManager(context));
        mPriceLayoutManager = new LinearLayoutManager(context);
        mRvPairPrice.setNestedScrollingEnabled(false);
        mRvPairPrice.setLayoutManager(mPriceLayoutManager);
        mPolyPairTradeList = new ArrayList<>();
        mPolySuperOptionalAdapter = new PolySuperOptionalAdapter(mPolyPairTradeList,
                context, isDarkTheme);
        mRvType.setAdapter(mPolySuperOptionalAdapter);
        mPolyPairPriceList = new ArrayList<>();
        mPolyPairPriceSearchList = new ArrayList<>();
        mPolySuperPriceAdapter = new PolySuperPriceAdapter(mPolyPairPriceList, context, isDarkTheme);
        mRvPairPrice.setAdapter(mPolySuperPriceAdapter);
        mPolySuperOptionalAdapter
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap on the group that is already selected does nothing, so the price
                        // list and subscription stay as they are.
                        if (mPolyPairTradeList == null || mPolyPairTradeList.get(position) == null || mSelectPosition == position) {
                            return;
                        }
                        // Every flag is cleared before one is set, so at most one group shows as
                        // selected.
                        for (int i = 0; i < mPolyPairTradeList.size(); i++) {
                            if (mPolyPairTradeList.get(i) != null) {
                                mPolyPairTradeList.get(i).setSelected(false);
                            }
                        }
                        // Saves the chosen quote id so the next setAllData reselects this group;
                        // an empty id is stored as "", which makes setAllData fall back to the
                        // first non-empty group.
                        if (!TextUtils.isEmpty(mPolyPairTradeList.get(position).getCoinquote_id())) {
                            SPUtils.put(context, Constant.SUOER_COIN_QUOTE_ID
                                    , mPolyPairTradeList.get(position).getCoinquote_id());
                        } else {
                            SPUtils.put(context, Constant.SUOER_COIN_QUOTE_ID
                                    , "");
                        }
                        mPolyPairTradeList.get(position).setSelected(true);
                        mSelectPosition = position;

                        mPolySuperOptionalAdapter.notifyDataSetChanged();
                        // Loads the tapped group's pairs, then filterCoinList applies any search
                        // text already typed to the new group.
                        if (supportQuoteModles != null && supportQuoteModles.size() > position &&
                                supportQuoteModles.get(position) != null && supportQuoteModles.get(position).getExpand() != null) {
                            notifyPriceAdapter(supportQuoteModles.get(position).getExpand());
                        }
                        filterCoinList();
                    }
                });

        mPolySuperPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids are parsed as ints, so a pair whose base or quote id is not numeric
                // throws NumberFormatException here before any event is posted.
                PolySuperPairTradeBean.ExpandBean expandBean = mPolyPairPriceList.get(position);
                TradeBaseInfo tradeBaseInfo = new TradeBaseInfo(8888,
                        Integer.parseInt(expandBean.getCoinbase_id()),
                        Integer.parseInt(expandBean.getCoinquote_id()),
                        expandBean.getCoinbase_name(),
                        "", expandBean.getCoinquote_name());
                tradeBaseInfo.setBuyAction(true);
                tradeBaseInfo.setNeedSetStatus(true);
                L.i("web socket:select coin info:" + expandBean.getCoinbase_name() + "-" + expandBean.getCoinbase_id() + " ,"
                        + expandBean.getCoinquote_name() + "-" + expandBean.getCoinquote_id() + " ,type-" + expandBean.getType());
                XLog.i("web socket:select coin info:" + expandBean.getCoinbase_name() + "-" + expandBean.getCoinbase_id() + " ,"
                        + expandBean.getCoinquote_name() + "-" + expandBean.getCoinquote_id() + " ,type-" + expandBean.getType());
                // Receivers get the selection as the "select_coinpair_super_action" message with
                // the TradeBaseInfo as JSON; the dialog closes right after posting.
                EventBus.getDefault().post(new MessageEvent("select_coinpair_super_action", GsonConvertUtil.toJson(tradeBaseInfo)));
                dismiss();
            }
        });
        mIsNeedSocket = true;
    }

    /**
     * Must be called before the dialog starts, because onStart calls setAllData, which reads this
     * list; the reference is stored, not copied.
     */
    public void setSupportQuoteModles(List<PolySuperPairTradeBean> quoteModle) {
        this.supportQuoteModles = quoteModle;
    }

    private TradeBaseInfo baseInfo;

    /**
     * Must be set before any pairs are loaded, because getStrId reads its exchange id to build
     * every subscription id; if it is null, that call throws a NullPointerException.
     */
    public void setBaseInfo(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Rebuilds the group list and chooses the selection. With a saved quote id, each group is
     * compared and only a match is selected and loaded, so if nothing matches, no group is
     * selected and mSelectPosition keeps its old value. With no saved id, the first group that has
     * pairs is selected and loaded and the method returns at once. For groups [A empty, B with 3
     * pairs, C], A is deselected, B becomes selected with mSelectPosition = 1, and C is not
     * visited.
     */
    private void setAllData() {
        mPolyPairTradeList.clear();
        mPolyPairTradeList.addAll(supportQuoteModles);
        for (int i = 0; i < mPolyPairTradeList.size(); i++) {
            PolySuperPairTradeBean quoteModle = mPolyPairTradeList.get(i);
            // The saved id is read again on each pass of the loop; "" counts as no saved id.
            if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.SUOER_COIN_QUOTE_ID, ""))) {
                if (!TextUtils.isEmpty(quoteModle.getCoinquote_id()) &&
                        quoteModle.getCoinquote_id().equals((String) SPUtils.get(context, Constant.SUOER_COIN_QUOTE_ID, ""))) {
                    quoteModle.setSelected(true);
                    mSelectPosition = i;
                    if (supportQuoteModles != null && supportQuoteModles.size() > i &&
                            supportQuoteModles.get(i) != null && supportQuoteModles.get(i).getExpand() != null) {
                        notifyPriceAdapter(supportQuoteModles.get(i).getExpand());
                    }
                } else {
                    quoteModle.setSelected(false);
                }
            } else {
                if (quoteModle.getExpand() != null && quoteModle.getExpand().size() > 0) {
                    quoteModle.setSelected(true);
                    mSelectPosition = i;
                    if (supportQuoteModles != null && supportQuoteModles.size() > i &&
                            supportQuoteModles.get(i) != null && supportQuoteModles.get(i).getExpand() != null) {
                        notifyPriceAdapter(supportQuoteModles.get(i).getExpand());
                    }
                    // This early return skips the two notifyDataSetChanged calls below;
                    // notifyPriceAdapter has already refreshed the price list on this path.
                    return;
                }
                quoteModle.setSelected(false);
            }
        }
        mPolySuperOptionalAdapter.notifyDataSetChanged();
        mPolySuperPriceAdapter.notifyDataSetChanged();
    }

    /**
     * 填充价格数据
     */
    private void notifyPriceAdapter(List<PolySuperPairTradeBean.ExpandBean> data) {
        mPolyPairPriceList.clear();
        mPolyPairPriceList.addAll(data);
        dataHashMap.clear();
        if (mPolyPairPriceList.size() > 0) {
            mDefaultView.setVisibility(View.GONE);
            for (int j = 0; j < mPolyPairPriceList.size(); j++) {
                // Maps each row's subscription id to its row index so pushed prices can find their
                // row. The map is cleared first, so it holds only the current list's rows.
                dataHashMap.put(getStrId(mPolyPairPriceList.get(j)), j);
            }
            sendSocket();
            mPolySuperPriceAdapter.notifyDataSetChanged();
        } else {
            mDefaultView.setSearch(false);
            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
            mPolySuperPriceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides whether to resubscribe. An empty list does nothing. If listid is empty, has a
     * different size, or lacks any row's id, it resubscribes at once. If listid already holds
     * every row's id, it resubscribes only when more than 500 ms have passed since the last send
     * that got through this check. For example, two calls 300 ms apart with the same 10 ids send
     * at most once.
     */
    private void sendSocket() {
        if (mPolyPairPriceList.size() == 0) {
            return;
        }
        if (listid.size() > 0 && listid.size() == mPolyPairPriceList.size()) {
            for (int j = 0; j < mPolyPairPriceList.size(); j++) {
                if (!listid.contains(getStrId(mPolyPairPriceList.get(j)))) {
                    mIsNeedSocket = true;
                    sendRealSocket();
                    return;
                }
            }
            mIsNeedSocket = false;
        } else {
            mIsNeedSocket = true;
            sendRealSocket();
            return;
        }
        if (System.currentTimeMillis() - lastNeedSocket > 500) {
            mIsNeedSocket = true;
            lastNeedSocket = System.currentTimeMillis();
        } else {
            mIsNeedSocket = false;
        }
        sendRealSocket();
    }

    /**
     * Unsubscribes before listid is cleared, because onSubSocket sends the ids still held in
     * listid; then it collects the id of every row in the list and subscribes them with the same
     * callback.
     */
    private void sendRealSocket() {
        if (mIsNeedSocket) {
            onSubSocket();
            listid.clear();
            int firstPos = mPriceLayoutManager.findFirstVisibleItemPosition();
            firstPos = Math.max(0, firstPos - 2); // 提前取前2项
            int lastPos = mPriceLayoutManager.findLastVisibleItemPosition();
            lastPos = Math.min(mPolyPairPriceList.size() - 1, lastPos + 2); // 提前取后2項
            if (lastPos - firstPos < 5) {
                lastPos = firstPos + 15;
            }
            lastPos = Math.min(mPolyPairPriceList.size() - 1, lastPos);

            for (int i = 0; i < mPolyPairPriceList.size(); i++) {
                listid.add(getStrId(mPolyPairPriceList.get(i)));
            }

            // Pushes for these ids arrive in wsQuotesBack.
            WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.sub(), "", wsQuotesBack, listid);

        }
    }

    /**
     * Sends an unsubscribe for whatever listid holds now; it leaves listid as is, so the caller
     * decides whether to refill it.
     */
    public void onSubSocket() {
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.unSub(), "", wsQuotesBack, listid);
    }


    /**
     * Builds "base:quote:exchange", for example base "1", quote "2" and exchange 3 give "1:2:3";
     * pushed updates are matched by comparing their scope with this exact string.
     */
    private String getStrId(PolySuperPairTradeBean.ExpandBean expandBean) {
        StringBuilder sb = new StringBuilder();
        sb.append(expandBean.getCoinbase_id())
                .append(":")
                .append(expandBean.getCoinquote_id()).append(":")
                .append(baseInfo.getExchange_id());
        return sb.toString();
    }

    /**
     * Each start sets the width to 80% of the display width, rounded (1080 px gives 864.5 and then
     * 864), and the height to the screen height minus the status bar and, when visible, the
     * navigation bar, then docks the window to the left. setAllData runs on every start, so
     * reopening restores the saved group.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            int dialogW = -1;
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            dialogW = (int) ((float) width * .8F + 0.5F);
            params.width = dialogW;
            if (BarUtils.isNavBarVisible((BaseAcyivity) context)) {
                params.height = ScreenUtils.getScreenHeight() -
                        BarUtils.getNavBarHeight() - BarUtils.getStatusBarHeight();
            } else {
                params.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
            }
            window.setAttributes(params);
            window.setGravity(Gravity.LEFT);
        }
        getDialog().setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.select_pair_super_dialog);
        // Returning false leaves every key unconsumed, so the back key keeps its default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        setAllData();
    }

    /**
     * Filtering already follows each keystroke through the TextWatcher, so the search action only
     * hides the keyboard and consumes the event.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput((BaseAcyivity) context);
            return true;
        }
        return false;
    }

    /**
     * Clearing the search text runs the TextWatcher, which may reload the list and resubscribe;
     * the unsubscribe comes after it, so it releases whatever listid holds last.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mEtSearch.setText("");
        onSubSocket();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Showing a fragment that is already added throws IllegalStateException, so repeated calls
     * while it is shown are ignored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // 避免重复添加
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    /**
     * Returns true only when at least 400 ms have passed since the last accepted call, and records
     * that call's time; calls at t and t + 300 ms give true and then false.
     */
    private boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 400) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    // 接口
    private WsSocketCallBack wsQuotesBack = new WsSocketCallBack() {

        @Override
        public void onSocketSuccess(String ch, String extra, String data) {
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("market.price.spec.set".equals(ch)) {
                        try {
                            SocketPriceSpecModle socketPriceSpecModle = GsonConvertUtil.fromJson(data, SocketPriceSpecModle.class);
                            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A scope with no entry in the map belongs to a row no longer
                                    // shown and is dropped.
                                    if (dataHashMap.containsKey(socketPriceSpecModle.getScope())) {
                                        int pos = dataHashMap.get(socketPriceSpecModle.getScope());
                                        double socketRatio = StringUtils.convertToDouble(socketPriceSpecModle.getRatio());
                                        // Guards against the map and the list being out of step; a
                                        // position past the end is skipped instead of throwing.
                                        if (mPolyPairPriceList.size() > pos) {
                                            double oldRatio = StringUtils.convertToDouble(mPolyPairPriceList.get(pos).getRatio());
                                            // The change decides the row's type, for example old
                                            // "1.5" and new "1.8" give 0.3 to
                                            // SocketDataUtil.setUpdateType, and then the new ratio
                                            // string replaces the old one and only that row is
                                            // redrawn.
                                            double newRatio = socketRatio - oldRatio;
                                            int type = SocketDataUtil.setUpdateType(newRatio);
                                            mPolyPairPriceList.get(pos).setType(type);
                                            mPolyPairPriceList.get(pos).setRatio(socketPriceSpecModle.getRatio());
                                            mPolySuperPriceAdapter.notifyItemChanged(pos);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                    }
                }
            });
        }


        // Failures are ignored here, with no retry.
        @Override
        public void onSocketFail(String ch, String extra, String msg) {
        }
    };
    /**
     * Applies a typed SocketResponse the same way as wsQuotesBack: the payload is already parsed
     * in modle.data, looked up by scope, and the row's type and ratio are updated.
     */
    private SocketJsonCallback<SocketResponse<com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle>> quotesback = new SocketJsonCallback<SocketResponse<com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle>>() {

        @Override
        protected void onSuccess(SocketResponse<com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle> modle) {
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SocketPriceSpecModle socketPriceSpecModle = modle.data;
                        ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dataHashMap.containsKey(socketPriceSpecModle.getScope())) {
                                    int pos = dataHashMap.get(socketPriceSpecModle.getScope());
                                    double socketRatio = StringUtils.convertToDouble(socketPriceSpecModle.getRatio());
                                    if (mPolyPairPriceList.size() > pos) {
                                        double oldRatio = StringUtils.convertToDouble(mPolyPairPriceList.get(pos).getRatio());
                                        double newRatio = socketRatio - oldRatio;
                                        int type = SocketDataUtil.setUpdateType(newRatio);
                                        mPolyPairPriceList.get(pos).setType(type);
                                        mPolyPairPriceList.get(pos).setRatio(socketPriceSpecModle.getRatio());
                                        mPolySuperPriceAdapter.notifyItemChanged(pos);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                }
            });
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit re-runs the filter, including the clearing done by the cancel button and by
     * onDestroy.
     */
    @Override
    public void afterTextChanged(Editable s) {
        filterCoinList();
    }

    /**
     * With an empty query it shows the search icon and reloads the selected group's full pair
     * list. Otherwise it hides the icon, reloads the full group into mPolyPairPriceList, and keeps
     * pairs whose joined base and quote names contain the trimmed query, either all lower case or
     * all upper case. The matches then go through notifyPriceAdapter, so the id map and the
     * subscription follow the filtered rows.
     */
    private void filterCoinList() {
        if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            mIvSearch.setVisibility(View.VISIBLE);
            if (supportQuoteModles != null && supportQuoteModles.size() > mSelectPosition &&
                    supportQuoteModles.get(mSelectPosition) != null && supportQuoteModles.get(mSelectPosition).getExpand() != null) {
                notifyPriceAdapter(supportQuoteModles.get(mSelectPosition).getExpand());
            }
        } else {
            mIvSearch.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                if (supportQuoteModles != null && supportQuoteModles.size() > mSelectPosition &&
                        supportQuoteModles.get(mSelectPosition) != null && supportQuoteModles.get(mSelectPosition).getExpand() != null) {
                    mPolyPairPriceList.clear();
                    mPolyPairPriceList.addAll(supportQuoteModles.get(mSelectPosition).getExpand());
                    mPolyPairPriceSearchList.clear();
                }

                for (int i = 0; i < mPolyPairPriceList.size(); i++) {
                    PolySuperPairTradeBean.ExpandBean expandBean = mPolyPairPriceList.get(i);
                    if (expandBean != null) {
                        L.e("expandBean.getCoinbase_name() + expandBean.getCoinquote_name()" +
                                expandBean.getCoinbase_name() + expandBean.getCoinquote_name());
                        // Only the lower-cased and upper-cased forms of the query are tested. The
                        // query "btcU" is tried as "btcu" and "BTCU", so "BTCUSDT" matches through
                        // the upper-case form, while a mixed-case name such as "BtcUsdt" matches
                        // neither.
                        if ((expandBean.getCoinbase_name() + expandBean.getCoinquote_name())
                                .contains(mEtSearch.getText().toString().trim().toLowerCase()) ||
                                (expandBean.getCoinbase_name() + expandBean.getCoinquote_name())
                                        .contains(mEtSearch.getText().toString().trim().toUpperCase())) {
                            mPolyPairPriceSearchList.add(expandBean);
                        }
                    }
                }
                notifyPriceAdapter(mPolyPairPriceSearchList);
            }
        }
    }

    /**
     * Cancel only clears the search text, which brings the full list back through the TextWatcher;
     * it does not close the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(mTvCancel)) {
            mEtSearch.setText("");
        }
    }

    /**
     * After a reconnect, the old ids are unsubscribed and sendSocket runs again. Because listid
     * still matches the rows, the resubscribe goes through its 500 ms check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("socket_connect_sucess".equals(event.getMessage())) {

            onSubSocket();
            sendSocket();

        }
    }

    /**
     * Receives SelectCoinPairEvent but does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SelectCoinPairEvent event) {

    }

}
