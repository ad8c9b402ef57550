/*
 * Implements a buy/sell order entry panel for one trading pair as a LinearLayout. The panel
 * inflates a form with price, trigger price, volume and turnover fields, a percentage seek bar
 * with 25/50/75/100 shortcuts, and a submit button. Text watchers, the seek bar listener and the
 * focus listener keep recalculating one another. Boolean guard fields and mFocus keep that loop in
 * check: mFocus records which field the user is editing, so that field drives the others. Callers
 * supply pair data through setBaseData and balances through setBalance, and switch side and order
 * mode through setBuyAction and setMarketMode. Submission checks the pair's filters and the
 * balances, shows a confirm dialog, then sends the order through PolymerizationRequest, while
 * EventBus carries side changes, price picks and confirmation triggers in both directions.
 */
package com.qm.bitdata.pro.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FillCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.polymerization.activity.PolyCoinSuperActivity;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinCommListFinishEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinStopTriggerVisibityEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.singlecurrency.event.PolySelectTypeEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.ConvertUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view is its own OnFocusChangeListener, so one callback can track which of the four edit
 * fields is active and store that in mFocus.
 */
public class TradeViewSuper2 extends LinearLayout implements View.OnFocusChangeListener {


    private TextView sell_tv;//卖出
    private TextView buy_tv;//买入
    private TextView price_tv;
    private LinearLayout reduce_layout;//价格减少
    private LinearLayout add_layout;//价格增加
    private TextView about_price_tv;
    private LinearLayout change_num_layout;
    private TextView can_buy_tv;
    private TextView base_name_tv;
    private EditText volume_et;//买入数量，卖出数量
    private EditText price_et;//限价界面输入的价格
    private ACache aCache;
    private TextView two_tv;
    private TextView three_tv;
    private TextView four_tv;
    private TextView one_tv;
    private EditText mEtTurnOver;//成交金额
    private TextView mTvTurnOverName;//成交括号内容
    private TextView mTvFundsTransfer;//资金划转
    private TextView amount_tv;
    private TextView available_tv;
    private TextView submit_tv;
    private TextView select_mode_tv;//限价界面里面的类型选择
    private SeekBar seekBar;
    private LinearLayout mLlSelectMode;//点击进入选择限价类型的布局
    private LinearLayout mLlTiggerLess;//止盈界面减少
    private LinearLayout mLlTriggerAdd;//止盈界面 添加
    private EditText mEtTriggerPrice;//止盈界面input
    private RelativeLayout mRlTriggerPrice;//止盈界面
    private RelativeLayout mRlPrice;//输入价格主布局
    private LinearLayout mLlVolume;//数量布局
    private LinearLayout mLlTurnOver;//成交金额的布局
    private LinearLayout mLlAvailable;//可用余额

    private Context context;
    /**
     * Null until setBaseData runs, and most calculations return early while it is null. Its config
     * filters supply the price limits (index 0) and the amount limits (index 1), and its spec
     * supplies the ratios used for market pricing and the fiat estimate.
     */
    private TradeBaseInfo baseInfo;//此处这个数据来保存币对的信息
    /**
     * 0 is market, 1 is limit and 2 is stop, as handled in setMarketMode. It starts at 1, but init
     * calls setMarketMode(0) straight away.
     */
    private int marketModeType = 1;//这里是买入或者卖出选择限价还是市价
    /**
     * Balances are kept as decimal strings. The text "--" marks an unknown balance and makes the
     * view show placeholders; setBalance turns null into "0".
     */
    private String base_balance = "0";//卖出时候可用余额
    private String quote_balance = "0";//买入时候可用余额
    /**
     * Choices for the order-mode dialog. The list stays empty until setTriggerState fills it with
     * market and limit entries.
     */
    private List<FilterRecordTypeBean> items;
    private NormalBeanDialog normalDialog;//下单模式弹窗
    public boolean isBuyAction;//是否买入 true 买入 false 卖出
    /**
     * isNeedVolume and isNeedSeekBar are one-shot guards. Each is set false just before one side
     * of the volume/seek-bar pair updates the other, so the echoing callback consumes the flag and
     * does not write back.
     */
    boolean isNeedVolume = true;
    boolean isNeedSeekBar = true;
    /**
     * Which percentage shortcut (1 to 4) was clicked last; it stays -1 until the first click.
     */
    private int mSelecetPercentPos = -1;
    private boolean mSelectPerOne = false;//是否选择百分之25
    private boolean mSelectPerTwo = false;//是否选择百分之50
    private boolean mSelectPerThree = false;//是否选择百分之75
    private boolean mSelectPerFour = false;//是否选择百分之100

    private TextView mTvKnow;//弹窗里面的知道了
    private TextView mTvLookMore;//弹窗里面的了解更多
    private ImageView mIvTriggerAsk;//触发价格问号按钮

    private String mDivSell = "";
    private String mCan_buy = "";
    private String mDivBuy = "";

    private int mFocus = -1;//0表示价格获得焦点   1：数量获得焦点  2：成交金额获得焦点 3：止盈
    /**
     * Conversion ratio read from the pair spec in setBalanceView. In market mode it is used in
     * place of a typed price.
     */
    private String mRate;
    private TextView mTvCancel;
    private TextView mTvEnsure;

    private Dialog mDialogBuySell;
    private Dialog mDialogTriggerDes;
    /**
     * Main-thread handler used to delay the order-success event by 400 ms.
     */
    Handler handler = new Handler();
    /**
     * Order mode picked in the mode dialog. It is reapplied through setMarketMode whenever the
     * user switches between buy and sell.
     */
    private int mMarketPos = 0;
    private Dialog mDialogFinger;

    public FingerprintIdentify mFingerprintIdentify;
    /**
     * addPrice, addAmount and orderId are filled by PolyCoinCommListFinishEvent. When all three
     * are set, the confirm button sends addsubmitOrder instead of building a new order from the
     * form.
     */
    private String addPrice;
    private String addAmount;
    private String orderId;


    /**
     * Registers with EventBus right after inflating. The isRegistered guard keeps the later
     * onAttachedToWindow registration from registering twice.
     */
    public TradeViewSuper2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach/attach cycle, because onDetachedFromWindow unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the subscriber methods from touching views that are no
        // longer on screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Inflates the layout into this view, binds each child and wires one shared click listener
     * plus this view's focus callback. The calls at the end leave the form on the buy side, in
     * market mode, with a reset seek bar.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_trade_super_coin_layout, this);
        aCache = ACache.get(context);
        sell_tv = findViewById(R.id.sell_tv);
        buy_tv = findViewById(R.id.buy_tv);
        mLlSelectMode = findViewById(R.id.ll_select_mode);//选择买入卖出模式
        select_mode_tv = findViewById(R.id.select_mode_tv);//选择限价类型的简短TextView
        mIvTriggerAsk = findViewById(R.id.ic_trigger_ask);//触发价格问号
        price_tv = findViewById(R.id.price_tv);
        reduce_layout = findViewById(R.id.reduce_layout);
        add_layout = findViewById(R.id.add_layout);

        mRlTriggerPrice = findViewById(R.id.rl_trigger);//触发价格输入框主布局
        mEtTriggerPrice = findViewById(R.id.et_trigger_price);//触发价格输入框
        mLlTriggerAdd = findViewById(R.id.ll_add_trigger);//触发价格增加按钮
        mLlTiggerLess = findViewById(R.id.ll_trigger_less);//触发价格减少按钮

        mRlPrice = findViewById(R.id.rl_price);//输入价格主布局
        price_et = findViewById(R.id.price_et);//输入价格input
        about_price_tv = findViewById(R.id.about_price_tv);//当前输入价格折合金额
        change_num_layout = findViewById(R.id.change_num_layout);//限价输入整体布局
        can_buy_tv = findViewById(R.id.can_buy_tv);
        base_name_tv = findViewById(R.id.base_name_tv);
        available_tv = findViewById(R.id.available_tv);
        amount_tv = findViewById(R.id.amount_tv);
        submit_tv = findViewById(R.id.submit_tv);

        mLlVolume = findViewById(R.id.ll_volume);
        volume_et = findViewById(R.id.volume_et);
        seekBar = findViewById(R.id.seekbar);
        one_tv = findViewById(R.id.one_tv);//百分之25
        two_tv = findViewById(R.id.two_tv);//百分之50
        three_tv = findViewById(R.id.three_tv);//百分之75
        four_tv = findViewById(R.id.four_tv);//百分之100
        mLlTurnOver = findViewById(R.id.ll_turn_over);//成交金额布局
        mLlAvailable = findViewById(R.id.ll_available);//可用余额
        mEtTurnOver = findViewById(R.id.et_turn_over);//成交金额输入框
        mTvTurnOverName = findViewById(R.id.tv_turn_over_name);//成交金额括号里面的文字
        mTvFundsTransfer = findViewById(R.id.tv_funds_transfer);//资金划转

        // Created empty so the mode dialog can keep a reference to it before setTriggerState fills
        // it.
        items = new ArrayList<>();
        mIvTriggerAsk.setOnClickListener(listener);
        one_tv.setOnClickListener(listener);
        two_tv.setOnClickListener(listener);
        three_tv.setOnClickListener(listener);
        four_tv.setOnClickListener(listener);
        mTvFundsTransfer.setOnClickListener(listener);
        sell_tv.setOnClickListener(listener);
        buy_tv.setOnClickListener(listener);
        mLlSelectMode.setOnClickListener(listener);
        mLlTriggerAdd.setOnClickListener(listener);
        mLlTiggerLess.setOnClickListener(listener);
        reduce_layout.setOnClickListener(listener);
        add_layout.setOnClickListener(listener);
        submit_tv.setOnClickListener(listener);

        mEtTriggerPrice.setOnFocusChangeListener(this);
        price_et.setOnFocusChangeListener(this);
        volume_et.setOnFocusChangeListener(this);
        mEtTurnOver.setOnFocusChangeListener(this);

        // Any price edit refreshes the fiat estimate, the derived turnover or volume and the
        // balance check. Precision is then enforced only outside market mode. priceNeedChange is
        // false only right after setPricePrecision has written the field, so that echo is skipped
        // and the flag re-armed.
        price_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                setAboutPrice();
                setBalanceView();
                checkLeftMoney();
                if (marketModeType == 0) return;
                if (!priceNeedChange) {
                    priceNeedChange = true;
                    return;
                }
                setPricePrecision();
            }
        });
        // Volume edits move the seek bar unless the turnover field has focus, because then the
        // volume was derived from turnover. They recompute turnover only when volume itself has
        // focus, so the two fields never rewrite each other in a loop.
        volume_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (mFocus != 2)
                    setCurrentPercent();
                if (mFocus == 1)
                    setBalanceView();
                checkLeftMoney();
                // In a market buy the volume field holds a quote-currency spend, so base-amount
                // precision is not applied. Only fractions longer than 10 digits are rounded with
                // StringUtils.round at VALUE_PRECISION_8. The setText call re-enters this watcher
                // with the shorter text, which then passes the length test.
                if (marketModeType == 0 && isBuyAction) {
                    if (volume_et.getText().toString().trim().contains(".")) {
                        String[] split = volume_et.getText().toString().trim().split("\\.");
                        if (split.length > 1 && split[1].length() > 10) {
                            String result = StringUtils.round(volume_et.getText().toString().trim(), StringUtils.VALUE_PRECISION_8);
                            volume_et.setText(result);
                            volume_et.setSelection(result.length());
                        }
                    }
                    return;
                }
                // Skips the single callback caused by setVolumePrecision's own setText.
                if (!volumeNeedChange) {
                    volumeNeedChange = true;
                    return;
                }
                setVolumePrecision();
            }
        });
        mEtTurnOver.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // Turnover edits drive volume only while the turnover field has focus. Otherwise
                // the text came from setBalanceView or sePercentColor and must not feed back into
                // them.
                if (mFocus == 2)
                    setBalanceView();

                // The same long-fraction rounding as for a market-buy volume, applied here in
                // every mode.
                if (mEtTurnOver.getText().toString().trim().contains(".")) {
                    String[] split = mEtTurnOver.getText().toString().trim().split("\\.");
                    if (split.length > 1 && split[1].length() > 10) {
                        String result = StringUtils.round(mEtTurnOver.getText().toString().trim(), StringUtils.VALUE_PRECISION_8);
                        mEtTurnOver.setText(result);
                        mEtTurnOver.setSelection(result.length());
                    }
                }

            }
        });
        // Every progress change, whether from a drag or from a setProgress call in this class,
        // goes through setVolume and then recolours the shortcut buttons.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVolume(progress);
                sePercentColor(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // setBuyAction runs before setMarketMode so that the hint and unit name chosen by
        // setMarketMode reflect the buy side.
        setBuyAction(true);
        mMarketPos = 0;
        setMarketMode(0);
        setSeekBarView();

        // Setting up the fingerprint helper may throw. A failure is only logged, and if the
        // constructor itself throws, mFingerprintIdentify stays null.
        try {
            mFingerprintIdentify = new FingerprintIdentify(context);
            mFingerprintIdentify.init();
        } catch (Exception e) {
            L.e("指纹：" + e.toString());
        }
    }

    private void setVolumePrecision() {
        // Rewrites the volume through StringUtils.getPrecision, using the amount filter's max
        // (filter index 1) and the pair's amount precision. Partial entries such as ".5", "5." or
        // a zero are left alone so the user can keep typing. volumeNeedChange is cleared before
        // setText, so the resulting callback returns early instead of looping.
        if (baseInfo != null
                && baseInfo.getConfig() != null
                && baseInfo.getConfig().getFilters().size() > 1) {
            String amount = volume_et.getText().toString().trim();
            if (!amount.startsWith(".") && !amount.endsWith(".")
                    && !TextUtils.isEmpty(amount) && StringUtils.convertToFloat(amount) != 0) {//保证不为0且不以.开头或结尾
                String max = baseInfo.getConfig().getFilters().get(1).getMax();
                baseInfo.getConfig().getFilters().get(1).getMin();
                String result = StringUtils.getPrecision(amount, max, "-1", baseInfo.getConfig().getAmount_precision());
                volumeNeedChange = false;
                volume_et.setText(result);
                volume_et.setSelection(volume_et.getText().toString().trim().length());
            }
        }
    }

    private void setPricePrecision() {
        // Same scheme as setVolumePrecision, using filter index 0 and the price precision. It only
        // needs a non-empty filter list, while the volume version needs at least two filters.
        if (baseInfo != null
                && baseInfo.getConfig() != null
                && baseInfo.getConfig().getFilters() != null
                && baseInfo.getConfig().getFilters().size() != 0) {
            String amount = price_et.getText().toString().trim();
            if (!amount.startsWith(".") && !amount.endsWith(".")
                    && !TextUtils.isEmpty(amount) && StringUtils.convertToFloat(amount) != 0) {//保证不为0且不以.开头或结尾
                String max = baseInfo.getConfig().getFilters().get(0).getMax();
                baseInfo.getConfig().getFilters().get(0).getMin();
                String result = StringUtils.getPrecision(amount, max, "-1", baseInfo.getConfig().getPrice_precision());
                priceNeedChange = false;
                price_et.setText(result);
                price_et.setSelection(price_et.getText().toString().trim().length());
            }
        }
    }

    /**
     * 根据选择的百分比显示volume和成交金额
     *
     * @param progress 进度 0-100
     */
    private void setVolume(int progress) {
        // When isNeedVolume is false, this progress change came from setCurrentPercent reflecting
        // a typed volume, so the volume is not recomputed and the flag is re-armed. The exception
        // is 100% on the sell side: the full base balance is copied in, and turnover becomes that
        // volume times the price, or times mRate in market mode.
        if (!isNeedVolume) {
            isNeedVolume = true;

            if (progress == 100 && !isBuyAction) {
                if (!"--".equals(base_balance)) {
                    volume_et.setText(base_balance);
                    volume_et.setSelection(volume_et.getText().toString().trim().length());
                }

                if (!TextUtils.isEmpty(mRate) && !TextUtils.isEmpty(price_tv.getText().toString().trim()) && !TextUtils.isEmpty(volume_et.getText().toString().trim())) {
                    String tunOverPrice = StringUtils.mul(marketModeType == 0 ? mRate : price_et.getText().toString().trim(), volume_et.getText().toString().trim(), 10);
                    mEtTurnOver.setText(tunOverPrice);
                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                }
            }

            return;
        }

        // With no balance on the active side there is nothing to take a percentage of, so the
        // field is left as typed.
        if (StringUtils.convertToFloat(base_balance) == 0 && !isBuyAction) {
            return;
        }
        if (StringUtils.convertToFloat(quote_balance) == 0 && isBuyAction) {
            return;
        }

        // Set before writing the volume so that the volume watcher's setCurrentPercent skips once
        // and does not pull the bar back to a rounded percentage.
        isNeedSeekBar = false;

        if (progress == 0) {
            volume_et.setText("");
            return;
        }
        // Selling 100% copies base_balance as it stands instead of multiplying it by 1. An unknown
        // "--" balance is not copied.
        if (progress == 100 && !isBuyAction) {
            if (!"--".equals(base_balance)) {
                volume_et.setText(base_balance);
                volume_et.setSelection(volume_et.getText().toString().trim().length());
            }

            if (!TextUtils.isEmpty(mRate) && !TextUtils.isEmpty(price_tv.getText().toString().trim()) && !TextUtils.isEmpty(volume_et.getText().toString().trim())) {
                String tunOverPrice = StringUtils.mul(marketModeType == 0 ? mRate : price_et.getText().toString().trim(), volume_et.getText().toString().trim(), 10);
                mEtTurnOver.setText(tunOverPrice);
                mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
            }
            return;
        }
        // Turns progress into a decimal string; for example, 25 gives "0.25" and 50 gives "0.5".
        String percent = (float) progress / 100 + "";
        if (isBuyAction) {//这是买入
            // Market buy: the volume is a quote spend, so it is quote_balance times the fraction.
            // For example, 1000 at 25% gives 250.
            if (marketModeType == 0) {
                String result = StringUtils.mul(quote_balance, percent, 10);
                volume_et.setText(result);
            } else {
                // Limit buy: the spendable quote amount is divided by the entered price to get a
                // base amount. For example, 1000 at 25% is 250, and at price 50 that gives 5,
                // rounded to the amount precision. Without a usable price no volume is written, so
                // isNeedSeekBar is restored because no watcher will consume it.
                String inputPrice = price_et.getText().toString().trim();
                if (TextUtils.isEmpty(inputPrice) || StringUtils.convertToFloat(inputPrice) == 0) {
                    isNeedSeekBar = true;
                    return;
                }
                if (baseInfo != null && baseInfo.getConfig() != null) {
                    String pricePercent = StringUtils.mul(quote_balance, percent, 10);
                    String result1 = StringUtils.div(pricePercent, inputPrice, baseInfo.getConfig().getAmount_precision());
                    volume_et.setText(result1);
                }
            }
        } else {//你是卖出
            // Sell: the volume is base_balance times the fraction, so 2 at 50% gives 1. Turnover
            // is then that volume times the limit price, or times mRate in market mode.
            volume_et.setText(StringUtils.mul(base_balance, percent));
            if (!TextUtils.isEmpty(mRate) && !TextUtils.isEmpty(price_tv.getText().toString().trim()) && !TextUtils.isEmpty(volume_et.getText().toString().trim())) {
                String tunOverPrice = StringUtils.mul(marketModeType == 0 ? mRate : price_et.getText().toString().trim(), volume_et.getText().toString().trim(), 10);
                mEtTurnOver.setText(tunOverPrice);

                mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
            }
        }
        volume_et.setSelection(volume_et.getText().toString().trim().length());
    }

    /**
     * @param progress 25  50  75   100
     */
    private void sePercentColor(int progress) {
        // Runs only for a logged-in user. The button that matches progress exactly gets the
        // highlight colour, background and flag, and any other value, such as 37 from a drag,
        // clears all four flags. On the buy side, a matching shortcut also fills turnover with
        // quote_balance times 0.25, 0.50, 0.75 or 1, so 1000 at 50% gives 500. The sell side
        // returns before that step, and "--" balances skip it.
        if (AppConstantUtils.isLogin(context)) {
            int[] color = {context.getResources().getColor(R.color.textColor1), context.getResources().getColor(R.color.textColor2)};
            int[] bg = {R.drawable.rect_1a2634_shape, R.drawable.c3d0e2_reac_shape};

            one_tv.setTextColor(color[progress == 25 ? 0 : 1]);
            two_tv.setTextColor(color[progress == 50 ? 0 : 1]);
            three_tv.setTextColor(color[progress == 75 ? 0 : 1]);
            four_tv.setTextColor(color[progress == 100 ? 0 : 1]);
            one_tv.setBackground(context.getResources().getDrawable(bg[progress == 25 ? 0 : 1]));
            two_tv.setBackground(context.getResources().getDrawable(bg[progress == 50 ? 0 : 1]));
            three_tv.setBackground(context.getResources().getDrawable(bg[progress == 75 ? 0 : 1]));
            four_tv.setBackground(context.getResources().getDrawable(bg[progress == 100 ? 0 : 1]));
            // The click handler toggles these same flags, so a drag on the bar also changes what
            // the next shortcut click does.
            mSelectPerOne = progress == 25;
            mSelectPerTwo = progress == 50;
            mSelectPerThree = progress == 75;
            mSelectPerFour = progress == 100;

            if (!isBuyAction)
                return;
            if (quote_balance.contains("--") || base_balance.contains("--")) {
                return;
            }
            if (mSelectPerOne) {
                mEtTurnOver.setText(StringUtils.mul(isBuyAction ? quote_balance : base_balance, "0.25", 10));
                mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
            } else if (mSelectPerTwo) {
                mEtTurnOver.setText(StringUtils.mul(isBuyAction ? quote_balance : base_balance, "0.50", 10) + "");
                mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());

            } else if (mSelectPerThree) {
                mEtTurnOver.setText(StringUtils.mul(isBuyAction ? quote_balance : base_balance, "0.75", 10) + "");
                mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
            } else if (mSelectPerFour) {
                mEtTurnOver.setText(StringUtils.mul(isBuyAction ? quote_balance : base_balance, "1", 10) + "");
                mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
            }
        }
    }

    /**
     * 计算当前价格约折合的法币金额
     */
    private void setAboutPrice() {
        // Shows the fiat estimate as price times the spec's coinquote_price_view, cut by
        // getEffectiveNum to 2 and prefixed with ≈ and the unit label from SPUtils. A blank price
        // or one with a dangling dot clears the text; without a spec the old text stays.
        if (baseInfo == null) return;
        String price = price_et.getText().toString().trim();
        if (TextUtils.isEmpty(price) || price.startsWith(".") || price.endsWith(".")) {
            about_price_tv.setText("");
            return;
        }
        if (baseInfo.getSpec() == null) return;
        String mul = StringUtils.mul(price, baseInfo.getSpec().getCoinquote_price_view());
        about_price_tv.setText("≈" + SPUtils.getUnitLable(context) + StringUtils.getEffectiveNum(mul, 2));
    }

    //设置滑动条样式
    public void setSeekBarView() {
        // Swaps the thumb and track drawables to the current side's colours. The old bounds are
        // copied over because a newly loaded drawable has empty bounds and would not draw until
        // the next layout. Progress is then reset to 0, which can also clear the volume through
        // setVolume.
        Drawable thumb = getThumb();
        thumb.setBounds(seekBar.getThumb().getBounds());
        seekBar.setThumb(thumb);

        Rect r = seekBar.getProgressDrawable().getBounds();

        seekBar.setProgressDrawable(getProgressDrawable());

        seekBar.getProgressDrawable().setBounds(r);

        seekBar.setThumbOffset(0);
        seekBar.setProgress(0);
    }

    private Drawable getThumb() {//设置滑动条的小图标
        // Uses the red thumb for buying when the red-up colour scheme is on, and for selling
        // otherwise, matching the button colours from setButtonStatus.
        if (AppConstantUtils.isRedHighGreenLow(context)) {
            if (isBuyAction) {
                return context.getResources().getDrawable(R.drawable.percent_scoll_red_bg);
            } else {
                return context.getResources().getDrawable(R.drawable.pecent_scoll_bg);
            }
        } else {
            if (isBuyAction) {
                return context.getResources().getDrawable(R.drawable.pecent_scoll_bg);
            } else {
                return context.getResources().getDrawable(R.drawable.percent_scoll_red_bg);
            }
        }

    }

    private Drawable getProgressDrawable() {
        // Applies the same side and colour-scheme rule as getThumb, this time to the track
        // drawable.
        if (AppConstantUtils.isRedHighGreenLow(context)) {
            if (isBuyAction) {
                return context.getResources().getDrawable(R.drawable.progress_red_bg);
            } else {
                return context.getResources().getDrawable(R.drawable.progress_holo_light);
            }
        } else {
            if (isBuyAction) {
                return context.getResources().getDrawable(R.drawable.progress_holo_light);
            } else {
                return context.getResources().getDrawable(R.drawable.progress_red_bg);
            }
        }

    }

    /**
     * 根据当前volume更新选中百分比
     */
    private void setCurrentPercent() {
        // The inverse of setVolume: it derives bar progress from the typed volume. It skips once
        // when isNeedSeekBar is false, because setVolume has just written the volume. A zero
        // balance or a dangling dot leaves the bar alone, and a zero volume resets it.
        if (!isNeedSeekBar) {
            isNeedSeekBar = true;
            return;
        }
        if ((isBuyAction && StringUtils.convertToFloat(quote_balance) == 0) || (!isBuyAction && StringUtils.convertToFloat(base_balance) == 0)) {
            return;
        }
        String volume = volume_et.getText().toString().trim();
        if (volume.startsWith(".") || volume.endsWith(".")) {
            return;
        }
        if (StringUtils.convertToFloat(volume) == 0) {
            seekBar.setProgress(0);
            return;
        }
        // Set before moving the bar so that setVolume, reached through the bar listener, does not
        // overwrite the volume the user typed.
        isNeedVolume = false;

        String percent;
        // The percent is the volume's share of the active balance at 2 decimals: volume/quote for
        // a market buy, price*volume/quote for a limit buy, and volume/base for a sell. For
        // example, price 50, volume 5 and quote 1000 give 250/1000 = 0.25, so progress is 25.
        if (isBuyAction) {
            if (marketModeType == 0) {
                percent = StringUtils.div(volume, quote_balance, 2);
            } else {
                String inputPrice = price_et.getText().toString().trim();
                percent = StringUtils.div(StringUtils.mul(inputPrice, volume), quote_balance, 2);
            }
        } else {
            percent = StringUtils.div(volume, base_balance, 2);
        }
        // Capped at 100, so a volume above the balance pins the bar and the 100% highlight rather
        // than overflowing.
        int progress = (int) (StringUtils.convertToFloat(percent) * 100);
        seekBar.setProgress(Math.min(100, progress));
        sePercentColor(Math.min(100, progress));
    }

    /**
     * 设置可买和可卖
     * quote_balance :  买入
     * base_balance  :  卖出
     */
    public void setBalance(String base_balance, String quote_balance) {
        // Null balances become "0", and the view is redrawn at once from the new values.
        if (quote_balance == null)
            quote_balance = "0";
        if (base_balance == null)
            base_balance = "0";
        this.base_balance = base_balance;
        this.quote_balance = quote_balance;
        setBalanceView();
    }

    /**
     * 设置可买与可卖的界面
     */
    private void setBalanceView() {
        // Recomputes the balance line, the can-buy or can-sell estimate, and whichever of volume
        // or turnover is not being edited. An unknown "--" balance first paints placeholders, and
        // everything after that needs baseInfo and its config.
        if (quote_balance.contains("--") || base_balance.contains("--")) {
            available_tv.setText("--");
            available_tv.setTextColor(context.getResources().getColor(R.color.textColor2));
            can_buy_tv.setText((isBuyAction ? context.getResources().getString(R.string.can_buy) : context.getResources().getString(R.string.can_sell)) + " --");
            available_tv.setVisibility(View.VISIBLE);
        }
        if (baseInfo == null || baseInfo.getConfig() == null) return;
        String coinbaseName = baseInfo.getCoinbase_name();
        String coinquoteName = baseInfo.getCoinquote_name();

        String amount = volume_et.getText().toString().trim();
        String inputPrice = price_et.getText().toString().trim();
        String amountPrice = mEtTurnOver.getText().toString().trim();
        if (baseInfo.getSpec() != null) {
            // mRate is refreshed here, so market-mode calculations elsewhere see the latest ratio
            // only after this method has run.
            mRate = baseInfo.getSpec().getRatio_view();
        }

        boolean hasAmount;
        boolean hasPrice;
        //获取小数位精度
        int precision = baseInfo.getConfig().getAmount_precision();
        // Empty, zero or negative entries count as missing amounts or prices.
        if (TextUtils.isEmpty(amount) || StringUtils.convertToFloat(amount) <= 0) {
            hasAmount = false;
        } else {
            hasAmount = true;
        }
        if (TextUtils.isEmpty(inputPrice) || StringUtils.convertToFloat(inputPrice) <= 0) {
            hasPrice = false;
        } else {
            hasPrice = true;
        }


        String balanceStr;
        if (isBuyAction) {
            balanceStr = quote_balance + " " + coinquoteName;
        } else {
            balanceStr = base_balance + " " + coinbaseName;
        }

        // The balance turns red when the active balance is zero or less. On the buy side the
        // transfer link also switches to the fill-coin label, which the click handler routes to
        // FillCoinActivity.
        if (!balanceStr.contains("--")) {
            if (isBuyAction) {
                if (Double.parseDouble(quote_balance) > 0) {
                    mTvFundsTransfer.setText(getResources().getString(R.string.assets_detail_transfer));
                    available_tv.setTextColor(context.getResources().getColor(R.color.textColor2));
                } else {
                    mTvFundsTransfer.setText(getResources().getString(R.string.poly_coin_fill));
                    available_tv.setTextColor(context.getResources().getColor(R.color.redColor));
                }
            } else {
                mTvFundsTransfer.setText(getResources().getString(R.string.assets_detail_transfer));
                if (Double.parseDouble(base_balance) > 0) {
                    available_tv.setTextColor(context.getResources().getColor(R.color.textColor2));
                } else {
                    available_tv.setTextColor(context.getResources().getColor(R.color.redColor));
                }
            }

            // When nothing sizes the order (market without a volume, or limit without a price or
            // volume), the hint shows the maximum. A buy divides quote_balance by mRate, and a
            // sell multiplies base_balance by mRate. For example, quote 1000 with mRate 50 shows
            // about 20 base units. The bar is also reset to 0.
            if ((marketModeType == 0 && !hasAmount) || marketModeType != 0 && (!hasPrice || !hasAmount)) {//无数量或者无价格
                if (!TextUtils.isEmpty(mRate)) {
                    mCan_buy = isBuyAction ? context.getResources().getString(R.string.can_buy) + " " + StringUtils.div(quote_balance, mRate, precision) + coinbaseName : context.getResources().getString(R.string.can_sell) + " " + StringUtils.mul(mRate, base_balance, precision) + coinquoteName;
                    can_buy_tv.setText(mCan_buy);
                }
                mTvTurnOverName.setText(coinquoteName);
                available_tv.setVisibility(View.VISIBLE);
                seekBar.setProgress(0);
            }
        } else {
            mTvFundsTransfer.setText(getResources().getString(R.string.assets_detail_transfer));
        }

        available_tv.setText(balanceStr);

        if (isBuyAction) {
            // Market buy: volume and turnover are both quote amounts, so whichever field has focus
            // is copied into the other. The base amount shown is the volume divided by mRate.
            if (marketModeType == 0) {
                if (!TextUtils.isEmpty(mRate))
                    can_buy_tv.setText(context.getResources().getString(R.string.buy_vol) + " " + StringUtils.div(amount, mRate, precision) + coinbaseName);
                if (mFocus == 0 || mFocus == 1) {
                    mEtTurnOver.setText(volume_et.getText().toString().trim());
                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                } else if (mFocus == 2) {
                    volume_et.setText(mEtTurnOver.getText().toString().trim());
                    volume_et.setSelection(volume_et.getText().toString().trim().length());
                }
                mTvTurnOverName.setText(coinquoteName);
                return;
            }
            // Limit buy: with price or volume focused, turnover = price*volume, so 50*5 = 250.
            // With turnover focused, volume = turnover/price at the amount precision, so 250/50 =
            // 5. A non-positive result clears the derived field.
            can_buy_tv.setText(context.getResources().getString(R.string.buy_money) + " " + StringUtils.mul(inputPrice, amount) + coinquoteName);

            if (mFocus == 0 || mFocus == 1) {
                if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(StringUtils.mul(inputPrice, amount)) && Double.parseDouble(StringUtils.mul(inputPrice, amount)) > 0) {
                    mEtTurnOver.setText(StringUtils.mul(inputPrice, amount, 10));
                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                } else {
                    mEtTurnOver.setText("");
                }
            } else if (mFocus == 2) {
                if (!TextUtils.isEmpty(inputPrice) && Double.parseDouble(inputPrice) > 0 && !TextUtils.isEmpty(StringUtils.div(amountPrice, inputPrice, precision)) && Double.parseDouble(StringUtils.div(amountPrice, inputPrice, precision)) > 0) {
                    volume_et.setText(StringUtils.div(amountPrice, inputPrice, precision));
                    volume_et.setSelection(volume_et.getText().toString().trim().length());
                } else {
                    volume_et.setText("");
                }
            }
            mTvTurnOverName.setText(coinquoteName);
        } else {
            // Sell: the rate is mRate in market mode and the typed price otherwise, and nothing is
            // derived while mRate is blank. The same focus rule as for buying picks which field is
            // derived.
            if (!TextUtils.isEmpty(mRate)) {
                can_buy_tv.setText(context.getResources().getString(R.string.sell_money) + " " + StringUtils.mul(marketModeType == 0 ? mRate : inputPrice, amount) + coinquoteName);
                if (mFocus == 0 || mFocus == 1) {

                    if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(StringUtils.mul(marketModeType == 0 ? mRate : inputPrice, amount)) && Double.parseDouble(StringUtils.mul(marketModeType == 0 ? mRate : inputPrice, amount)) > 0) {
                        mEtTurnOver.setText(StringUtils.mul(marketModeType == 0 ? mRate : inputPrice, amount, 10));
                        mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                    } else {
                        mEtTurnOver.setText("");
                    }
                } else if (mFocus == 2) {
                    if (!TextUtils.isEmpty(inputPrice) && Double.parseDouble(inputPrice) > 0 && !TextUtils.isEmpty(mRate) && Double.parseDouble(mRate) > 0 && !TextUtils.isEmpty(StringUtils.div(amountPrice, marketModeType == 0 ? mRate : inputPrice, precision)) && Double.parseDouble(StringUtils.div(amountPrice, marketModeType == 0 ? mRate : inputPrice, precision)) > 0) {
                        volume_et.setText(StringUtils.div(amountPrice, marketModeType == 0 ? mRate : inputPrice, precision));
                        volume_et.setSelection(volume_et.getText().toString().trim().length());
                    } else {
                        volume_et.setText("");
                    }
                }
            }
            mTvTurnOverName.setText(coinquoteName);
        }

    }

    /**
     * 设置市价或限价单标识
     *
     * @param type 市价或限价单标识
     */
    public void setMarketMode(int type) {
        // Switching to market while the price field has focus, or to stop while the trigger field
        // has focus, resets mFocus to -1 and restores that box's neutral border.
        marketModeType = type;

        if (marketModeType == 0 && mFocus == 0) {
            mFocus = -1;
            mRlPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        } else if (marketModeType == 2 && mFocus == 3) {
            mFocus = -1;
            mRlTriggerPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        }

        // Market mode hides the trigger and turnover rows and gives the balance row a 28dp top and
        // 23dp bottom margin to fill the gap. Limit and stop modes reset that margin to zero.
        // Market and limit modes also clear the trigger text.
        if (marketModeType == 0) {//市价模式
            select_mode_tv.setText(context.getResources().getString(R.string.market));
            mRlTriggerPrice.setVisibility(View.GONE);
            mEtTriggerPrice.setText("");
            mIvTriggerAsk.setVisibility(View.GONE);
            mLlTurnOver.setVisibility(View.GONE);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mLlAvailable.getLayoutParams();
            mLayoutParams.setMargins(0, ConvertUtils.dip2px(context, 28), 0, ConvertUtils.dip2px(context, 23));
            mLlAvailable.setLayoutParams(mLayoutParams);
        } else if (marketModeType == 1) {//限价模式
            select_mode_tv.setText(context.getResources().getString(R.string.limit));
            mRlTriggerPrice.setVisibility(View.GONE);
            mEtTriggerPrice.setText("");
            mIvTriggerAsk.setVisibility(View.GONE);
            mLlTurnOver.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mLlAvailable.getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0, 0);
            mLlAvailable.setLayoutParams(mLayoutParams);

        } else if (marketModeType == 2) {//止损模式
            select_mode_tv.setText(context.getResources().getString(R.string.stop_win_stop_loss));
            mRlTriggerPrice.setVisibility(View.VISIBLE);
            mIvTriggerAsk.setVisibility(View.VISIBLE);
            mLlTurnOver.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mLlAvailable.getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0, 0);
            mLlAvailable.setLayoutParams(mLayoutParams);
        }
        // In a market buy the volume field holds a quote-currency spend, so its hint changes to
        // match.
        if (marketModeType == 0 && isBuyAction) {//市价买入,需要输入成交金额
            volume_et.setHint(context.getResources().getString(R.string.assets_detail_success_account));
        } else {
            volume_et.setHint(context.getResources().getString(R.string.spread_volume));
        }
        // Posts the new mode code for other subscribers; this view has no handler for that event.
        EventBus.getDefault().post(new PolyCoinStopTriggerVisibityEvent(marketModeType));//发送显示止盈止损层事件
        // Market mode shows the fixed price label and hides the editable price field together with
        // its stepper and fiat estimate.
        price_tv.setVisibility(marketModeType == 0 ? View.VISIBLE : View.GONE);
        price_et.setVisibility(marketModeType == 0 ? View.GONE : View.VISIBLE);
        change_num_layout.setVisibility(marketModeType == 0 ? View.GONE : View.VISIBLE);
        about_price_tv.setVisibility(marketModeType == 0 ? View.INVISIBLE : View.VISIBLE);
        // Recomputes the dependent displays for the new mode after the visibility changes.
        setBase_name_tv();
        setCurrentPercent();
        setAmountView();
        setBalanceView();

    }

    /**
     * 设置下单模式选项（市价、限价）
     */
    public void setTriggerState(boolean isChecked, boolean needRequest) {
        // Rebuilds the list with market ("0") and limit ("1"), so the mode dialog offers positions
        // 0 and 1, which match setMarketMode's codes. The dialog holds this same list object, so
        // refilling it affects later shows.
        if (items != null) {
            items.clear();
            items.add(new FilterRecordTypeBean(context.getResources().getString(R.string.market), "0", true));
            items.add(new FilterRecordTypeBean(context.getResources().getString(R.string.limit), "1", true));
        }
    }


    public void setBuyAction(boolean isBuyAction) {

        // Sets the side and repaints the buttons and labels that depend on it. It neither clears
        // fields nor recomputes balances, which is why callers chain those calls after it.
        this.isBuyAction = isBuyAction;
        setButtonStatus();
        setSubmitContent();
        setBase_name_tv();
        EventBus.getDefault().post(new MessageEvent("change_buy_super_sell"));
    }


    /**
     * Leaves the price intact, unlike changPair.
     */
    public void clearData() {
        volume_et.setText("");
        mEtTurnOver.setText("");
        seekBar.setProgress(0);
    }

    /**
     * 设置买入卖出按钮状态
     */
    public void setButtonStatus() {
        // The active side gets a solid fill from getRedOrGreen and white text. The other side gets
        // an outline whose drawable index follows the colour scheme, so the outline matches its
        // text colour. Logged-out users see the login label on the submit button.
        boolean isRedHighGreenLow = AppConstantUtils.isRedHighGreenLow(context);
        int[] isLine = new int[]{R.drawable.red_rectangle_line_bg, R.drawable.green_rectangle_line_bg};
        if (isBuyAction) {
            buy_tv.setBackgroundColor(AppConstantUtils.getRedOrGreen(context, true));
            buy_tv.setTextColor(Color.WHITE);
            sell_tv.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 1 : 0]));
            sell_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        } else {
            buy_tv.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 0 : 1]));
            buy_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
            sell_tv.setBackgroundColor(AppConstantUtils.getRedOrGreen(context, false));
            sell_tv.setTextColor(Color.WHITE);
        }
        showFocusChangeBg();
        submit_tv.setBackground(AppConstantUtils.getBgDrawble(context, isBuyAction));
        if (!AppConstantUtils.isLogin(context)) {
            submit_tv.setText(context.getResources().getString(R.string.log_in));
        }
    }

    /**
     * @param baseInfo 这个是当前交易对的基础信息，给几个关键信息init一下
     */
    public void setBaseData(TradeBaseInfo baseInfo, KeyInfo keyInfo) {
        // Stores the pair info and clears volume and turnover before anything else. In non-market
        // modes it then fills an empty price with the spec's ratio_view, and the price watcher
        // refreshes the estimate and balances from that.
        this.baseInfo = baseInfo;
        setSubmitContent();
        setAboutPrice();
        setBase_name_tv();
        clearData();
        if (TextUtils.isEmpty(price_et.getText().toString().trim()) && marketModeType != 0) {
            price_et.setText(this.baseInfo.getSpec().getRatio_view());
        }

        setButtonStatus();

    }

    /**
     * One-shot latch for the single-argument setBaseData. Once it is true, later calls only
     * replace baseInfo.
     */
    public boolean mHasChange = false;

    public void setBaseData(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        // Stores the pair info even when it returns early, so later calculations use it.
        if (baseInfo == null || baseInfo.getSpec() == null || mHasChange)
            return;
        // The prefill uses coinbase_price_view, a different spec field from the one the
        // two-argument overload uses.
        price_et.setText(this.baseInfo.getSpec().getCoinbase_price_view());
        setAboutPrice();
        mHasChange = true;
    }

    private void setBase_name_tv() {
        // Chooses the unit beside the volume. A market buy is a quote spend, so it shows the quote
        // name, and every other case shows the base name.
        if (base_name_tv == null)
            return;
        if (baseInfo == null)
            return;
        if (isBuyAction) {
            base_name_tv.setText(marketModeType == 0 ? baseInfo.getCoinquote_name() : baseInfo.getCoinbase_name());
        } else {
            base_name_tv.setText(baseInfo.getCoinbase_name());
        }
    }

    /**
     * 确定买入卖出和确定按钮的文字
     */
    private void setSubmitContent() {
        // The login label takes precedence. Without pair info the button shows only the side word;
        // with pair info it shows the side word plus the base coin name.
        if (!AppConstantUtils.isLogin(context)) {
            submit_tv.setText(context.getResources().getString(R.string.log_in));
            return;
        }
        if (baseInfo == null) {
            submit_tv.setText(isBuyAction ? context.getResources().getString(R.string.bid) : context.getResources().getString(R.string.ask));
            return;
        }
        if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getCoinbase_name())) {
            submit_tv.setText(isBuyAction ? context.getResources().getString(R.string.bid) + " " + baseInfo.getCoinbase_name() : context.getResources().getString(R.string.ask) + " " + baseInfo.getCoinbase_name());
        }
    }


    /**
     * 切换交易对的时候的一些操作
     */
    public void changPair() {
        // Clears every input, including price, when the pair changes.
        price_et.setText("");
        volume_et.setText("");
        mEtTurnOver.setText("");
        seekBar.setProgress(0);
    }

    /**
     * 价格增加或减少
     *
     * @param isAdd true 增加  false 减少
     */
    private void setCurrentPrice(boolean isAdd, EditText editText) {
        // Steps the given field up or down by StringUtils.getSmallUnit of its current text. A
        // decrement does nothing at zero, and blank text or a dangling dot is ignored. For
        // price_et the new text passes through its watcher, so precision and balance checks
        // follow.
        String price = editText.getText().toString().trim();
        if (!isAdd) {
            if (StringUtils.convertToFloat(price) == 0) return;
        }
        if (price.startsWith(".") || price.endsWith(".") || TextUtils.isEmpty(price)) {
            return;
        }
        String unit = StringUtils.getSmallUnit(price);
        editText.setText(isAdd ? StringUtils.add(price, unit) : StringUtils.sub(price, unit));
        editText.setSelection(editText.getText().toString().trim().length());
    }

    /**
     * 当点击百分比时改变百分比View
     */
    private void showSelectPercentView() {
        // Paints all four shortcuts neutral, then highlights only the one just clicked if its flag
        // is still set after the toggle, clearing the other three flags.
        if (AppConstantUtils.isLogin(context)) {
            one_tv.setTextColor(context.getResources().getColor(R.color.color_7B889B));
            one_tv.setBackgroundResource(R.drawable.c3d0e2_reac_shape);
            two_tv.setTextColor(context.getResources().getColor(R.color.color_7B889B));
            two_tv.setBackgroundResource(R.drawable.c3d0e2_reac_shape);
            three_tv.setTextColor(context.getResources().getColor(R.color.color_7B889B));
            three_tv.setBackgroundResource(R.drawable.c3d0e2_reac_shape);
            four_tv.setTextColor(context.getResources().getColor(R.color.color_7B889B));
            four_tv.setBackgroundResource(R.drawable.c3d0e2_reac_shape);
            if (1 == mSelecetPercentPos) {
                if (mSelectPerOne) {
                    one_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                    one_tv.setBackgroundResource(R.drawable.rect_1a2634_shape);
                    mSelectPerTwo = false;
                    mSelectPerThree = false;
                    mSelectPerFour = false;
                }
            } else if (2 == mSelecetPercentPos) {
                if (mSelectPerTwo) {
                    two_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                    two_tv.setBackgroundResource(R.drawable.rect_1a2634_shape);
                    mSelectPerOne = false;
                    mSelectPerThree = false;
                    mSelectPerFour = false;
                }
            } else if (3 == mSelecetPercentPos) {
                if (mSelectPerThree) {
                    three_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                    three_tv.setBackgroundResource(R.drawable.rect_1a2634_shape);
                    mSelectPerOne = false;
                    mSelectPerTwo = false;
                    mSelectPerFour = false;
                }
            } else if (4 == mSelecetPercentPos) {
                if (mSelectPerFour) {
                    four_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                    four_tv.setBackgroundResource(R.drawable.rect_1a2634_shape);
                    mSelectPerOne = false;
                    mSelectPerTwo = false;
                    mSelectPerThree = false;
                }
            }
        }
    }

    /**
     * One click handler serves every control, dispatching on which view was clicked. The buttons
     * of the help dialog are routed here as well.
     */
    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(sell_tv)) {
                // Acts only when the side actually changes. Inputs tied to the old side are
                // cleared, and setBuyAction flips the side first so that each later refresh reads
                // the new side. setMarketMode then reapplies the remembered mode.
                if (isBuyAction) {
                    volume_et.setText("");
                    mEtTurnOver.setText("");
                    setBuyAction(false);
                    setSubmitContent();
                    setBalanceView();
                    setCurrentPercent();
                    setSeekBarView();
                    showFocusChangeBg();
                    setMarketMode(mMarketPos);
                }

                return;
            }
            if (v.equals(buy_tv)) {
                if (!isBuyAction) {
                    volume_et.setText("");
                    mEtTurnOver.setText("");
                    setBuyAction(true);
                    setSubmitContent();
                    setBalanceView();
                    setCurrentPercent();
                    setSeekBarView();
                    showFocusChangeBg();
                    setMarketMode(mMarketPos);
                }

                return;
            }
            if (v.equals(mIvTriggerAsk)) {

                // The help dialog's two buttons are created here and wired back into this same
                // listener, where the next two checks handle them.
                View inflate = View.inflate(context, R.layout.dialog_trigger_ask_des, null);
                mTvLookMore = inflate.findViewById(R.id.tv_look_more);
                mTvKnow = inflate.findViewById(R.id.tv_know);

                mDialogTriggerDes = CustomDialog.showDialog(context, inflate, false);

                mTvLookMore.setOnClickListener(listener);
                mTvKnow.setOnClickListener(listener);

            }
            if (v.equals(mTvLookMore)) {
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("type", "normal");
                intent.putExtra("url", AppConstantUtils.getAvailableH5Url(context) + "help/trade/stop-limit");
                context.startActivity(intent);
            }
            if (v.equals(mTvKnow)) {
                if (mDialogTriggerDes != null)
                    mDialogTriggerDes.dismiss();
            }
            // A shortcut click toggles its flag, then setProgress runs setVolume and
            // sePercentColor through the bar listener before the colours are repainted. For
            // example, clicking 25% while it is already set drops the bar to 0.
            if (v.equals(one_tv)) {
                mSelectPerOne = !mSelectPerOne;
                if (mSelectPerOne) {
                    seekBar.setProgress(25);
                } else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 1;
                showSelectPercentView();
                return;
            }
            if (v.equals(two_tv)) {
                mSelectPerTwo = !mSelectPerTwo;
                if (mSelectPerTwo) {
                    seekBar.setProgress(50);
                } else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 2;
                showSelectPercentView();
                return;
            }
            if (v.equals(three_tv)) {

                mSelectPerThree = !mSelectPerThree;
                if (mSelectPerThree) {
                    seekBar.setProgress(75);
                } else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 3;
                showSelectPercentView();
                return;
            }
            if (v.equals(four_tv)) {
                mSelectPerFour = !mSelectPerFour;
                if (mSelectPerFour) {
                    seekBar.setProgress(100);
                } else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 4;
                showSelectPercentView();
                return;
            }
            if (v.equals(mTvFundsTransfer)) {
                // The funds link needs login. On the buy side, a positive or unknown quote balance
                // opens FundsTransferActivity with type 5 for the base coin, while a zero quote
                // balance opens FillCoinActivity for the quote coin. The sell side opens the
                // transfer for the base coin. Nothing starts without baseInfo.
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                if (isBuyAction) {
                    if (quote_balance.contains("--") || Double.parseDouble(quote_balance) > 0) {
                        Intent intent = new Intent(context, FundsTransferActivity.class);
                        AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                        if (baseInfo != null) {
                            infoBean.setCoinbase_name(baseInfo.getCoinbase_name());
                            infoBean.setCoinbase_id(baseInfo.getCoinbase_id() + "");
                            intent.putExtra("type", 5);
                            intent.putExtra("infoBean", infoBean);
                            context.startActivity(intent);
                        }
                    } else {
                        AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                        if (baseInfo != null) {
                            infoBean.setCoinbase_name(baseInfo.getCoinquote_name());
                            infoBean.setCoinbase_id(baseInfo.getCoinquote_id() + "");
                            infoBean.setPic(baseInfo.getPic());

                            Intent intent = new Intent(context, FillCoinActivity.class);
                            intent.putExtra("infoBean", infoBean);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(context, FundsTransferActivity.class);
                    AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                    if (baseInfo != null) {
                        infoBean.setCoinbase_name(baseInfo.getCoinbase_name());
                        infoBean.setCoinbase_id(baseInfo.getCoinbase_id() + "");
                        intent.putExtra("type", 5);
                        intent.putExtra("infoBean", infoBean);
                        context.startActivity(intent);
                    }
                }
                return;
            }
            if (v.equals(mLlSelectMode)) {
                // The mode dialog is built once and reused. Picking an item stores the position
                // for later side switches and applies it. The context must be a BaseAcyivity to
                // supply the fragment manager.
                if (baseInfo != null) {
                    if (normalDialog == null) {
                        normalDialog = new NormalBeanDialog();
                        normalDialog.setItems(items, "");
                        normalDialog.showTitleLayout(false);
                        normalDialog.setItemClickListener(new NormalBeanDialog.ItemClickListener() {
                            @Override
                            public void itemClick(int pos) {
                                mMarketPos = pos;
                                setMarketMode(pos);
                            }
                        });
                    }

                    normalDialog.show(((BaseAcyivity) context).getSupportFragmentManager(), "NormalDialog");
                    return;
                }
            } else if (v.equals(mLlTiggerLess)) {//减少止盈停损的价格
                setCurrentPrice(false, mEtTriggerPrice);
                return;
            } else if (v.equals(mLlTriggerAdd)) {//增加止盈停损的价格
                setCurrentPrice(true, mEtTriggerPrice);
                return;
            } else if (v.equals(reduce_layout)) {
                setCurrentPrice(false, price_et);
                return;
            } else if (v.equals(add_layout)) {
                setCurrentPrice(true, price_et);
                return;
            } else if (v.equals(submit_tv)) {//提交表单
                // Focus is cleared first, so setMaxLength and the watchers no longer treat any
                // field as the active one during the checks.
                clearAllFocus();
                EventBus.getDefault().post(new PolyCoinsScrollEvent(false));
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                if (submitCheck()) {
                    showBuySellEnsureDialog();
                }
            }
        }
    };

    private void showBuySellEnsureDialog() {
        // Builds the confirm dialog for either a form order or an order supplied by an event. A
        // non-empty addPrice or addAmount replaces the form value that is displayed.
        View buyOrSellView = View.inflate((BaseAcyivity) context, R.layout.dialog_poly_coin_buy_sell, null);
        mDialogBuySell = CustomDialog.showDialog((BaseAcyivity) context, buyOrSellView, false);
        TextView mTvTitle = buyOrSellView.findViewById(R.id.tv_title);
        TextView mTvPriceType = buyOrSellView.findViewById(R.id.tv_dialog_price_type);
        TextView mTvprice = buyOrSellView.findViewById(R.id.tv_dialog_price);
        TextView mTvAmountType = buyOrSellView.findViewById(R.id.tv_dialog_amount_type);
        TextView mTvPAmount = buyOrSellView.findViewById(R.id.tv_dialog_amount);
        mTvCancel = buyOrSellView.findViewById(R.id.tv_cancel);
        mTvEnsure = buyOrSellView.findViewById(R.id.tv_ensure);
        if (TextUtils.isEmpty(addPrice)) {
            if (marketModeType == 0)
                mTvprice.setText(getResources().getString(R.string.market));
            else {
                mTvprice.setText(StringUtils.convertToDoubleString(price_et.getText().toString().trim()) + "");
            }
        } else {
            mTvprice.setText(addPrice);
        }
        // A market buy labels the amount line as a spend.
        if (marketModeType == 0 && isBuyAction) {
            mTvAmountType.setText(context.getResources().getString(R.string.poly_coin_amount_price));
        }
        if (TextUtils.isEmpty(addAmount)) {
            mTvPAmount.setText(StringUtils.convertToDoubleString(volume_et.getText().toString().trim()) + "");
        } else {
            mTvPAmount.setText(addAmount);
        }
        mTvCancel.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (mDialogBuySell != null) {
                    mDialogBuySell.dismiss();
                    addAmount = "";
                    addPrice = "";
                }
            }
        });
        mTvEnsure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogBuySell != null) {
                    mDialogBuySell.dismiss();
                }
                // All three event fields must be present to call addsubmitOrder; otherwise a new
                // order is built from the form.
                if (TextUtils.isEmpty(addAmount) || TextUtils.isEmpty(addPrice) || TextUtils.isEmpty(orderId)) {
                    submitOrder();
                } else {
                    addsubmitOrder();
                }
            }
        });
        // The buy title appears only for a buy built from the form; an order supplied by an event
        // shows the sell title.
        if (isBuyAction && TextUtils.isEmpty(addAmount)) {
            mTvTitle.setText(getResources().getString(R.string.poly_coin_sure_buy));
        } else {
            mTvTitle.setText(getResources().getString(R.string.poly_coin_sure_sell));
        }
    }

    public static boolean isMainActivityTop(Activity context) {
        // Compares the class name of the top activity from the running-task list with
        // PolyCoinSuperActivity, so submission goes ahead only while that screen is in front.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        if (cmpNameTemp.equals(PolyCoinSuperActivity.class.getName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提交买入或卖出单检查
     */
    private boolean submitCheck() {
        // Checks run in this order: screen in front, price present (not for market), volume
        // present, both non-zero, pair filters available, range checks, balance check, then a
        // toast for the first limit broken. Missing filters return false without a message.
        if (!isMainActivityTop((PolyCoinSuperActivity) context))
            return false;
        String price = price_et.getText().toString().trim();
        String amount = volume_et.getText().toString().trim();

        if (marketModeType != 0 && TextUtils.isEmpty(price)) {
            ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.input_price));
            return false;
        }
        if (TextUtils.isEmpty(amount)) {
            ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.input_volume));
            L.e("tradeviewsuper2====");
            return false;
        }

        if (marketModeType != 0 && StringUtils.convertToFloat(price) == 0) {
            ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.price_not_zero));
            return false;
        }

        if (StringUtils.convertToFloat(amount) == 0) {
            ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.vol_not_zero));
            return false;
        }
        boolean hasGreaterAmountThanMax = false;
        boolean hasGreaterPriceThanMax = false;
        boolean hasLessAmountThanMin = false;
        boolean hasLessPriceThanMin = false;
        if (baseInfo == null) return false;
        if (baseInfo.getConfig() == null) return false;
        if (baseInfo.getConfig().getFilters().size() < 2) return false;
        if (baseInfo.getConfig().getFilters().get(0) == null) return false;
        if (baseInfo.getConfig().getFilters().get(1) == null) return false;
        String minPrice = baseInfo.getConfig().getFilters().get(0).getMin();//最小价格
        String maxPrice = baseInfo.getConfig().getFilters().get(0).getMax();
        String minAmount = baseInfo.getConfig().getFilters().get(1).getMin();
        String maxAmount = baseInfo.getConfig().getFilters().get(1).getMax();

        // A range breach is read from the sign of StringUtils.sub. For example, price 0.5 with a
        // minimum of 1 gives a result containing "-", so the price is below the minimum. Market
        // orders skip the price limits.
        if (marketModeType != 0) {
            hasLessPriceThanMin = StringUtils.sub(price, minPrice).contains("-");
            hasGreaterPriceThanMax = StringUtils.sub(maxPrice, price).contains("-");
        }
        hasLessAmountThanMin = StringUtils.sub(amount, minAmount).contains("-");
        hasGreaterAmountThanMax = StringUtils.sub(maxAmount, amount).contains("-");

        // A quote balance containing "-", which includes the "--" placeholder, blocks submission
        // without a message.
        if (quote_balance.contains("-")) {
            return false;
        }
        // When reached from the submit button, focus has already been cleared, so checkLeftMoney
        // only reports and trims nothing.
        if (!checkLeftMoney()) return false;

        if (marketModeType == 0) {
            if (hasLessAmountThanMin) {
                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_numbers) + ":" + minAmount);
                return false;
            }
            if (hasGreaterAmountThanMax) {
                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_numbers) + ":" + maxAmount);
                return false;
            }
        } else {
            if (hasLessPriceThanMin) {
                if (hasLessAmountThanMin) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + minPrice + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + minAmount);
                } else if (hasGreaterAmountThanMax) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + minPrice + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + maxAmount);
                } else {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + minPrice);
                }
                return false;
            }
            if (hasGreaterPriceThanMax) {
                if (hasLessAmountThanMin) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + maxPrice + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + minAmount);
                } else if (hasGreaterAmountThanMax) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + maxPrice + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + maxAmount);
                } else {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + maxPrice);
                }
                return false;
            }
            if (hasLessAmountThanMin) {
                if (hasLessPriceThanMin) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + minPrice + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + minAmount);
                } else if (hasGreaterPriceThanMax) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + maxPrice + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + minAmount);
                } else {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_numbers) + ":" + minAmount);
                }
                return false;
            }
            if (hasGreaterAmountThanMax) {
                if (hasLessPriceThanMin) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + minPrice + maxPrice + minPrice + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + maxAmount);
                } else if (hasGreaterPriceThanMax) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + maxPrice + maxPrice + minPrice + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + maxAmount);
                } else {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_numbers) + ":" + maxAmount);
                }
                return false;
            }
        }

        return true;
    }

    private boolean checkLeftMoney() {
        // Compares the order cost with the active balance: volume vs quote for a market buy,
        // price*volume vs quote for a limit buy, and volume vs base for a sell. On excess it shows
        // a toast and trims the focused field by one character. Since the watchers call this, the
        // trim re-enters them; for example, typing 1000 against a base balance of 100 falls back
        // to 100.
        String price = price_et.getText().toString().trim();
        String amount = volume_et.getText().toString().trim();

        if (isBuyAction) {
            if (marketModeType == 0) {
                if (StringUtils.convertToFloat(StringUtils.sub(amount, quote_balance)) > 0) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.your_position_balance_is_insufficient));
                    setMaxLength();
                    return false;
                }
            } else {
                if (StringUtils.convertToFloat(StringUtils.sub(StringUtils.mul(price, amount), quote_balance)) > 0) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.your_position_balance_is_insufficient));
                    setMaxLength();
                    return false;
                }
            }
        } else {
            if (StringUtils.convertToFloat(StringUtils.sub(amount, base_balance)) > 0) {
                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.your_position_balance_is_insufficient));
                setMaxLength();
                return false;
            }
        }
        return true;
    }

    private void setMaxLength() {
        // Removes the last character of whichever field mFocus names. The trigger field, or no
        // focus at all, is left untouched.
        if (mFocus == 0) {
            if (price_et.getText().toString().trim().length() > 0)
                price_et.setText(price_et.getText().toString().trim().substring(0, price_et.getText().toString().trim().length() - 1));
            price_et.setSelection(price_et.getText().toString().trim().length());
        } else if (1 == mFocus) {
            if (volume_et.getText().toString().trim().length() > 0)
                volume_et.setText(volume_et.getText().toString().trim().substring(0, volume_et.getText().toString().trim().length() - 1));
            volume_et.setSelection(volume_et.getText().toString().trim().length());
        } else if (2 == mFocus) {
            if (mEtTurnOver.getText().toString().trim().length() > 0)
                mEtTurnOver.setText(mEtTurnOver.getText().toString().trim().substring(0, mEtTurnOver.getText().toString().trim().length() - 1));
            mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
        }
    }


    protected void submitOrders() {
        // Builds and sends a new order from the form; the callback handles the reply.
        DialogCallback<BaseResponse<BaseChildModle>> callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> responseString, Call call, Response response) {
                try {
                    // Success is read from status, while the special cases are read from code. On
                    // success the message is shown and the success event is posted 400 ms later on
                    // the main thread.
                    if (200 == responseString.status) {
                        ((PolyCoinSuperActivity) context).showToast(responseString.message);
                        //发送下单成功事件
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent("poly_coin_submit_order_super_success"));
                            }
                        }, 400);
                    } else if (60002 == responseString.code) {
                        ((PolyCoinSuperActivity) context).getAccountUserLogin();
                        ((PolyCoinSuperActivity) context).setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                // On code 60002 the activity's getAccountUserLogin is called, and
                                // this listener reruns submitOrders, which reads the form again at
                                // that moment.
                                submitOrders();
                            }
                        });

                    } else if (20106 == responseString.code) {
                        // Code 20106 opens the login screen.
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        context.startActivity(intent);
                    } else {
                        ((PolyCoinSuperActivity) context).showToast(responseString.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

            @Override
            public void onAfter(BaseResponse<BaseChildModle> responseString, Exception e) {
                // onAfter hides the loading indicator that submitOrder showed.
                super.onAfter(responseString, e);
                ((PolyCoinSuperActivity) context).dismissLoading();
            }
        };
        HttpParams params = new HttpParams();
        String amount = volume_et.getText().toString().trim();
        String price = price_et.getText().toString().trim();
        // Amount and price are sent through convertToDoubleString; the side and the type (market
        // or limit) come from the current state.
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("amount", StringUtils.convertToDoubleString(amount));
        params.put("price", StringUtils.convertToDoubleString(price));
        if (isBuyAction) {
            params.put("side", "buy");
        } else {
            params.put("side", "sell");
        }
        if (marketModeType == 0) {
            params.put("type", "market");
        } else if (marketModeType == 1) {
            params.put("type", "limit");
        }
        // The request is sent only with pair info; the exchange id is passed as its own argument.
        if (baseInfo != null) {
            params.put("coinbase_id", baseInfo.getCoinbase_id() + "");
            params.put("coinquote_id", baseInfo.getCoinquote_id() + "");

            PolymerizationRequest.getInstance().superFunsionSubmitOrder((PolyCoinSuperActivity) context, params, callback, baseInfo.getExchange_id() + "");
        }
    }

    protected void submitOrder() {
        ((PolyCoinSuperActivity) context).showLoading();
        submitOrders();


    }

    protected void addsubmitOrder() {
        ((PolyCoinSuperActivity) context).showLoading();
        // orderId is captured before the three event fields are cleared, so a retry after code
        // 60002 can restore it. Clearing them returns the confirm dialog to form mode for the next
        // order.
        final String currentOrderId = orderId;
        DialogCallback<BaseResponse<BaseChildModle>> callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> responseString, Call call, Response response) {
                try {
                    if (200 == responseString.status) {
                        ((PolyCoinSuperActivity) context).showToast(responseString.message);
                        //发送下单成功事件
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent("poly_coin_submit_order_super_success"));
                            }
                        }, 400);
                    } else if (60002 == responseString.code) {
                        ((PolyCoinSuperActivity) context).getAccountUserLogin();
                        ((PolyCoinSuperActivity) context).setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                orderId = currentOrderId;
                                addsubmitOrder();
                            }
                        });
                    } else if (20106 == responseString.code) {
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        context.startActivity(intent);
                    } else {
                        ((PolyCoinSuperActivity) context).showToast(responseString.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

            @Override
            public void onAfter(BaseResponse<BaseChildModle> responseString, Exception e) {
                super.onAfter(responseString, e);
                ((PolyCoinSuperActivity) context).dismissLoading();
            }
        };
        HttpParams params = new HttpParams();

        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("order_id", orderId);

        addPrice = "";
        addAmount = "";
        orderId = "";

        PolymerizationRequest.getInstance().superAddFunsionSubmitOrder((PolyCoinSuperActivity) context, params, callback);
    }

    //统一样式的toast
    public void showToast(String text) {
        // Shows a centred toast with a custom layout at 0.68 alpha; empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.normal_toast_layout, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(text);
        textView.setAlpha(0.68f);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private void entryFingerPrinter() {
        // Opens a fingerprint settings component chosen for a few fixed brand names, and falls
        // back to the general settings screen for any other brand.
        String packageName = null;
        String activity = null;
        // 按手机品牌进入指纹设置界面，未适配的品牌进入系统设置界面
        if (compareTextSame("SONY")) {
            packageName = "com.android.settings";
            activity = "com.android.settings.Settings$FingerprintEnrollSuggestionActivity";
        } else if (compareTextSame("OPPO")) {
            packageName = "com.coloros.fingerprint";
            activity = "com.coloros.fingerprint.FingerLockActivity";
        } else if (compareTextSame("HUAWEI") || compareTextSame("HONOR")) { //华为
            packageName = "com.android.settings";
            activity = "com.android.settings.fingerprint.FingerprintSettingsActivity";
        } else {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(activity)) {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(packageName, activity);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }

    private boolean compareTextSame(String text) {
        // Checks whether the fixed name, upper-cased, contains the upper-cased device brand; for
        // example, brand "abc" matches "ABC".
        text = text.toUpperCase();
        return text.indexOf(getBrand().toUpperCase()) >= 0;
    }

    private String getBrand() {
        // Logs Build.BRAND and returns it.
        L.e("android.os.Build.BRAND" + Build.BRAND);
        return Build.BRAND;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // A price picked elsewhere is copied into the price field only outside market mode, and
        // the watcher then applies precision and refreshes the balances.
        if ("poly_coin_select_trade_super_price".equals(event.getMessage())) {
            if (marketModeType != 0) {
                price_et.setText(event.getId());
                price_et.setSelection(price_et.getText().length());
            }
        }
        // After a gesture login, the submit check and confirm dialog run as if submit had been
        // pressed.
        if ("gesture_login_super_success".equals(event.getMessage())) {
            if (submitCheck()) {
                showBuySellEnsureDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolySelectTypeEvent event) {
        // A side switch requested from elsewhere runs the same refresh chain as the side buttons,
        // but keeps the input fields and does not reapply the mode.
        if ("poly_coin_buy".equals(event.getType())) {
            setBuyAction(true);
            setSubmitContent();
            setBalanceView();
            setCurrentPercent();
            setSeekBarView();
        } else if ("poly_coin_sell".equals(event.getType())) {
            setBuyAction(false);
            setSubmitContent();
            setBalanceView();
            setCurrentPercent();
            setSeekBarView();
        }
    }

    /**
     * One-shot guards that the precision setters set false, so the callback from their own setText
     * is ignored.
     */
    private boolean volumeNeedChange = true;
    private boolean priceNeedChange = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolyCoinsScrollEvent event) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolyCoinCommListFinishEvent event) {
        // An event with an amount opens the confirm dialog for an existing order. The three stored
        // values stay until cancel or addsubmitOrder clears them.
        if (event == null || TextUtils.isEmpty(event.getAmount()))
            return;
        addPrice = event.getPrice();
        addAmount = event.getAmount();
        orderId = event.getOrder_id();
        showBuySellEnsureDialog();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears focus from the other three fields and records the code in mFocus.
        // Losing focus leaves mFocus as it was, but the borders are repainted in both cases.
        if (mEtTriggerPrice == v && hasFocus) {//获得焦点,止盈
            price_et.clearFocus();
            volume_et.clearFocus();
            mEtTurnOver.clearFocus();
            mFocus = 3;
        } else if (price_et == v && hasFocus) {//获得焦点 价格
            mEtTriggerPrice.clearFocus();
            volume_et.clearFocus();
            mEtTurnOver.clearFocus();
            mFocus = 0;
            L.e("价格获得焦点");
        } else if (v == volume_et && hasFocus) {//获得焦点 数量
            mEtTriggerPrice.clearFocus();
            price_et.clearFocus();
            mEtTurnOver.clearFocus();
            mFocus = 1;
            L.e("数量获得焦点");
        } else if (mEtTurnOver == v && hasFocus) {//成交金额
            mEtTriggerPrice.clearFocus();
            price_et.clearFocus();
            volume_et.clearFocus();
            mFocus = 2;
            L.e("成交金额获得焦点");
        }
        showFocusChangeBg();
    }

    /**
     * 文本框焦点获得与失去焦点样式切换
     */
    private void showFocusChangeBg() {
        // Resets all four boxes to the neutral background, then outlines the focused one in the
        // active side's colour. The drawable index flips between sides according to the colour
        // scheme.
        boolean isRedHighGreenLow = AppConstantUtils.isRedHighGreenLow(context);
        int[] isLine = new int[]{R.drawable.red_rectangle_line_bg, R.drawable.green_rectangle_line_bg};
        mRlPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        mLlVolume.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        mLlTurnOver.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        mRlTriggerPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        if (isBuyAction) {
            if (mFocus == 0) {
                mRlPrice.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 0 : 1]));
            } else if (1 == mFocus) {
                mLlVolume.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 0 : 1]));
            } else if (2 == mFocus) {
                mLlTurnOver.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 0 : 1]));
            } else if (3 == mFocus) {
                mRlTriggerPrice.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 0 : 1]));
            }

        } else {
            if (mFocus == 0) {
                mRlPrice.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 1 : 0]));
            } else if (1 == mFocus) {
                mLlVolume.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 1 : 0]));
            } else if (2 == mFocus) {
                mLlTurnOver.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 1 : 0]));
            } else if (3 == mFocus) {
                mRlTriggerPrice.setBackground(context.getResources().getDrawable(isLine[isRedHighGreenLow ? 1 : 0]));
            }
        }

    }

    private void clearAllFocus() {
        // Resets mFocus to -1, so no field is treated as the driver of the calculations.
        mEtTriggerPrice.clearFocus();
        price_et.clearFocus();
        volume_et.clearFocus();
        mEtTurnOver.clearFocus();
        mFocus = -1;
    }

    private void setAmountView() {

    }

}
