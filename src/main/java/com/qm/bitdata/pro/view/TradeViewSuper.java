/*
 * A custom Android view that builds the order-entry panel for buying or selling one trading pair
 * at market, limit or stop-limit. Edits in the price, volume, turnover and trigger fields, the
 * percent seek bar and the quarter buttons all feed one another through text listeners. setVolume
 * and setCurrentPercent convert between the seek bar and the volume field, and setBalanceView
 * converts between volume and turnover; the isNeedVolume, isNeedSeekBar, volumeNeedChange and
 * priceNeedChange flags stop these updates from re-entering each other without end. Callers must
 * supply pair data through setBaseData and balances through setBalance before the conversions and
 * checks can work. Submitting runs local checks, then posts a permission-request message, and only
 * sends the order when the matching EventBus message comes back.
 */
package com.qm.bitdata.pro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.polymerization.event.PolySuperIsScrollEvent;
import com.qm.bitdata.pro.business.polymerization.event.StopTriggerVisibityEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.singlecurrency.event.PolySelectTypeEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.UserAgreementActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.ConvertUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout is inflated into this LinearLayout itself, and the view listens for focus changes on
 * its four input fields so that mFocus always names the field the user typed in last.
 */
public class TradeViewSuper extends LinearLayout implements View.OnFocusChangeListener {
    private static final String TAG = "TradeViewSuper";
    private TextView buy_tv, sell_tv
            , price_tv, about_price_tv, base_name_tv, one_tv, two_tv, three_tv, four_tv,
            amount_tv, submit_tv, available_tv, can_buy_tv;//四分位按钮
    private LinearLayout reduce_layout
            , add_layout, change_num_layout;//加减button
    private EditText price_et//可输入价格
            , volume_et;//可输入交易量
    private SeekBar seekBar;
    private Context context;
    /**
     * True while the panel is on the buy side; it decides which balance is spent, which colours
     * are used and how the volume field is read.
     */
    public boolean isBuyAction;
    /**
     * Order type: 0 is market, 1 is limit and 2 is stop-limit, matching the type sent in
     * submitOrders and the item codes built in setTriggerState.
     */
    private int marketModeType = 1;
    /**
     * Balances are kept as decimal strings; a value containing "--" marks a balance that is not
     * known, and several methods skip their work while that mark is present.
     */
    private String base_balance = "0", quote_balance = "0";
    /**
     * Cleared by setCurrentPercent just before it moves the seek bar, so that the next setVolume
     * call knows the move came from typed input and does not overwrite the volume field.
     */
    boolean isNeedVolume = true;
    /**
     * Cleared by setVolume before it writes the volume field, so that the text listener's call to
     * setCurrentPercent returns once instead of moving the seek bar back.
     */
    boolean isNeedSeekBar = true;
    /**
     * Remembers which quarter button (1 to 4) was tapped last; showSelectPercentView uses it to
     * decide which button to highlight.
     */
    private int mSelecetPercentPos = -1;
    /**
     * Toggle state of the 25%, 50%, 75% and 100% buttons; sePercentColor and showSelectPercentView
     * keep at most one of them true.
     */
    private boolean mSelectPerOne,mSelectPerTwo,mSelectPerThree,mSelectPerFour;
    private LinearLayout mLlSelectMode,mLlTiggerLess,mLlTriggerAdd;
    private TextView select_mode_tv,mTvLookMore,mTvKnow,mTvFundsTransfer;
    private ImageView mIvTriggerAsk;
    private RelativeLayout mRlPrice,mRlTriggerPrice;
    private EditText mEtTriggerPrice;
    /**
     * Entries for the order-type picker dialog, filled by setTriggerState; an entry's position is
     * passed to setMarketMode as the order type.
     */
    private List<FilterRecordTypeBean> items;
    private NormalBeanDialog normalDialog;
    private LinearLayout mLlVolume,mLlTurnOver,mLlAvailable;
    private TextView mTvTurnOverName;
    private EditText mEtTurnOver;
    private Dialog mDialogTriggerDes;
    /**
     * Price ratio copied from the pair's spec in setBalanceView; market orders use it in place of
     * a typed price when turnover and the buyable amount are worked out.
     */
    private String mRate;
    private Dialog mDialogFinger;
    /**
     * Public so that other classes can run fingerprint checks; it stays null if construction
     * throws inside init.
     */
    public FingerprintIdentify mFingerprintIdentify;
    private String mDivSell = "";
    private String mCan_buy="";
    private String mDivBuy = "";
    /**
     * Which input last gained focus: -1 none, 0 price, 1 volume, 2 turnover, 3 trigger price. It
     * stays set after focus is lost, and only clearAllFocus or setMarketMode reset it to -1.
     */
    private int mFocus = -1 ;
    /**
     * Order type chosen by the user; switching between buy and sell applies it again through
     * setMarketMode.
     */
    private int mMarketPos ;
    /**
     * One-shot guards: the precision methods set them to false before they rewrite a field, so the
     * listener run caused by that rewrite resets them and skips the precision step.
     */
    private boolean volumeNeedChange = true;
    private boolean priceNeedChange = true;
    /**
     * Set once the price field has been filled from the pair spec in setBaseData(TradeBaseInfo),
     * so later calls to that method do not overwrite what the user typed.
     */
    public boolean mHasChange = false;
    private TradeBaseInfo baseInfo;
    private ACache aCache;
    /**
     * Registers for EventBus in the constructor as well as on attach; the isRegistered checks keep
     * the two paths from registering twice.
     */
    public TradeViewSuper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Inflates the layout, binds the views and wires every listener, then applies the defaults:
     * buy side, limit mode and an empty seek bar.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_trade_super_layout, this);
        aCache = ACache.get(context);

        sell_tv = findViewById(R.id.sell_tv);
        buy_tv = findViewById(R.id.buy_tv);
        mLlSelectMode = findViewById(R.id.ll_select_mode);
        select_mode_tv = findViewById(R.id.select_mode_tv);
        mIvTriggerAsk = findViewById(R.id.ic_trigger_ask);
        price_tv = findViewById(R.id.price_tv);
        reduce_layout = findViewById(R.id.reduce_layout);
        add_layout = findViewById(R.id.add_layout);
        mRlTriggerPrice = findViewById(R.id.rl_trigger);
        mEtTriggerPrice = findViewById(R.id.et_trigger_price);
        mLlTriggerAdd = findViewById(R.id.ll_add_trigger);
        mLlTiggerLess = findViewById(R.id.ll_trigger_less);
        mRlPrice = findViewById(R.id.rl_price);
        price_et = findViewById(R.id.price_et);
        about_price_tv = findViewById(R.id.about_price_tv);
        change_num_layout = findViewById(R.id.change_num_layout);
        can_buy_tv = findViewById(R.id.can_buy_tv);
        base_name_tv = findViewById(R.id.base_name_tv);
        available_tv = findViewById(R.id.available_tv);
        amount_tv = findViewById(R.id.amount_tv);
        submit_tv = findViewById(R.id.submit_tv);
        mLlVolume = findViewById(R.id.ll_volume);
        volume_et = findViewById(R.id.volume_et);

        seekBar = findViewById(R.id.seekbar);
        one_tv = findViewById(R.id.one_tv);
        two_tv = findViewById(R.id.two_tv);
        three_tv = findViewById(R.id.three_tv);
        four_tv = findViewById(R.id.four_tv);
        mLlTurnOver = findViewById(R.id.ll_turn_over);
        mLlAvailable = findViewById(R.id.ll_available);
        mEtTurnOver = findViewById(R.id.et_turn_over);
        mTvTurnOverName = findViewById(R.id.tv_turn_over_name);
        mTvFundsTransfer = findViewById(R.id.tv_funds_transfer);
        items = new ArrayList<>();
        // One shared click listener serves every button, while the four inputs share onFocusChange
        // so that mFocus can be tracked.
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
        // Cuts the trigger price to the pair's price precision, but only while that field has
        // focus. Example with precision 2: "12.3456" becomes "12.34", and the cursor moves to the
        // end. The setText run calls this listener again, and this time there is nothing to cut.
        mEtTriggerPrice.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (mFocus == 3){
                    String ed_trigger_price = mEtTriggerPrice.getText()!=null?
                            mEtTriggerPrice.getText().toString().trim():"";
                    if (ed_trigger_price.contains(".")) {
                        String number = mEtTriggerPrice.getText().toString().trim();
                        String[] integerDecimal = number.split("\\.");
                        int precision =  baseInfo.getConfig().getPrice_precision();
                        if (integerDecimal.length > 1) {
                            if (integerDecimal[1].length() > precision) {
                                String substring = integerDecimal[1].substring(0, precision);
                                number = integerDecimal[0] + "." + substring;
                                mEtTriggerPrice.setText(number);
                                mEtTriggerPrice.setSelection(number.length());
                            }
                        }
                    }
                }
            }
        });

        price_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // When the price is cleared, only the converted price label is refreshed, so the
                // volume and turnover are left as they were.
                if (s.length() == 0) {
                    setAboutPrice();
                    return;
                }
                // A price typed as a bare leading dot is turned into "0."; the rewrite runs this
                // listener again, which then takes the normal branch.
                if (price_et.getText().toString().startsWith(".")){
                    price_et.setText("0.");
                    try {
                        price_et.setSelection(price_et.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Refreshes the converted price and the linked volume and turnover. Price
                    // limits are applied only outside market mode, because the price field is
                    // hidden there.
                    setAboutPrice();
                    setBalanceView();
                    if (marketModeType != 0){
                        //判断是否需要执行价格精度改变
                        if (!priceNeedChange){
                            priceNeedChange = true;
                        }else {
                            setPricePrecision();
                        }
                    }
                }
            }
        });
        volume_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // An empty volume triggers nothing, so clearing the field leaves the seek bar and
                // turnover as they were.
                if (s.length() == 0) {
                    return;
                }
                // When the turnover field has focus, the volume is being written from turnover and
                // should not move the seek bar back, so setCurrentPercent is skipped.
                if(mFocus != 2) {
                    setCurrentPercent();
                }
                // Only a volume typed by the user (focus 1) pushes a new turnover through
                // setBalanceView; writes made from other fields do not start the loop again.
                if (mFocus == 1) {
                    setBalanceView();
                }
                /**修正市价精度*/
                if (marketModeType == 0){
                    editFixVolumePrecision(isBuyAction);
                }else if(marketModeType == 1) {
                    editFixVolumePrecision(false);
                }


                // When setVolumePrecision has just rewritten the field, the guard is consumed here
                // and the limits are not applied again.
                if(!volumeNeedChange) {
                    volumeNeedChange = true;
                    return;
                }
                setVolumePrecision();
            }
        });
        mEtTurnOver.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // Typing a turnover lets setBalanceView work the volume back out of it. The
                // turnover is then cut to price precision once pair data is present.
                if (mFocus == 2) {
                    setBalanceView();
                }
                String mTurnOver = mEtTurnOver.getText().toString().trim();
                if (mTurnOver.contains(".") && baseInfo != null) {
                    String number = mEtTurnOver.getText().toString().trim();
                    String[] integerDecimal = number.split("\\.");
                    if (integerDecimal.length > 1) {
                        if (integerDecimal[1].length() > baseInfo.getConfig().getPrice_precision()) {
                            String substring = integerDecimal[1].substring(0, baseInfo.getConfig().getPrice_precision());
                            number = integerDecimal[0] + "." + substring;
                            L.e(TAG,"TextChangedListener:mEtTurnOver:"+number);
                            mEtTurnOver.setText(number);
                            mEtTurnOver.setSelection(number.length());
                        }
                    }
                }
            }
        });

        // Every progress change, whether from dragging, from setProgress or from the quarter
        // buttons, fills the volume from the balance and recolours the quarter buttons.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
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
        // setBuyAction runs before initMarketMode, so the first layout pass already knows the side
        // when it sets the hint and the base-name label.
        setBuyAction(true);
        /**默认限价*/
        initMarketMode(1);
        setSeekBarView();
        // Fingerprint setup can throw on some devices; the error is only logged, and
        // mFingerprintIdentify may stay unset.
        try {
            mFingerprintIdentify = new FingerprintIdentify(context);
            mFingerprintIdentify.init();
        } catch (Exception e) {
            L.e("指纹：" + e.toString());
        }
    }

    /**
     * Stores the mode as the chosen position and then applies it; setBaseData uses this to apply
     * the current mode again after new pair data arrives.
     */
    private void initMarketMode(int marketMode) {
        L.e(TAG,"initMarketMode marketModeType---> "+ marketModeType +" mMarketPos"+mMarketPos);
        mMarketPos = marketMode;
        setMarketMode(marketMode);
    }
    //修正数量精度
    private void editFixVolumePrecision(boolean isMarket) {
        int mPrecicion = 10;
        if(baseInfo!=null&&baseInfo.getConfig()!=null) {
            if (isMarket) {
                //市价买入时
                mPrecicion = baseInfo.getConfig().getPrice_precision();
            } else {
                mPrecicion = baseInfo.getConfig().getAmount_precision();
            }
        }
        // Text without a decimal point is never touched, so whole numbers pass through unchanged.
        if (volume_et.getText().toString().trim().contains(".")) {
            String number = volume_et.getText().toString().trim();
            String[] integerDecimal = number.split("\\.");
            if (integerDecimal.length > 1) {
                if (integerDecimal[1].length() > mPrecicion) {
                    String substring = integerDecimal[1].substring(0, mPrecicion);
                    number = integerDecimal[0] + "." + substring;
                    volume_et.setText(number);
                    try {
                        volume_et.setSelection(volume_et.getText().toString().trim().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG,"setSelection_Ex:"+e.getMessage());
                    }
                }
            }

        }
    }

    /**
     * 设置数量精度
     */
    private void setVolumePrecision() {
        if (baseInfo==null||baseInfo.getConfig()==null)return;
        if (baseInfo.getConfig().getFilters().size() < 2)return;
        String org_volume_et_value = volume_et.getText().toString().trim();
        if (org_volume_et_value.startsWith(".") ||
                org_volume_et_value.endsWith(".") ||
                TextUtils.isEmpty(org_volume_et_value) ||
                StringUtils.convertToFloat(org_volume_et_value) == 0) {
            return;
        }
        String max_volume = baseInfo.getConfig().getFilters().get(1).getMax();
        String min_volume = baseInfo.getConfig().getFilters().get(1).getMin();
        int precision_num = baseInfo.getConfig().getAmount_precision();

        // When the volume minus the max is positive, the text is cut to the max string's length.
        // Example: max "1000" and input "12345" become "1234". Otherwise StringUtils.getPrecision
        // shapes the value against the max and the precision. When the difference comes back
        // empty, the text is only cut to the max's length.
        String div_max_volume = StringUtils.sub(org_volume_et_value, max_volume);
        String trim_volume;
        if (!TextUtils.isEmpty(div_max_volume)) {
            if (Float.parseFloat(div_max_volume) > 0) {
                trim_volume = org_volume_et_value.substring(0, Math.min(max_volume.length(), org_volume_et_value.length()));
            } else {
                trim_volume = StringUtils.getPrecision(org_volume_et_value, max_volume, "-1", precision_num);
            }
        } else {
            if(org_volume_et_value.length() >max_volume.length()){
                trim_volume = org_volume_et_value.substring(0, max_volume.length());
            }else {
                trim_volume =org_volume_et_value;
            }
        }
        // The guard is set before setText, so the listener run that follows resets it and does not
        // clamp again.
        volumeNeedChange = false;
        L.e(TAG,"setVolumePrecision_num:"+trim_volume+" ,max:"+max_volume);
        volume_et.setText(trim_volume);
        volume_et.setSelection(volume_et.getText().toString().trim().length());

    }

    /**
     * 设置价格精度
     */
    private void setPricePrecision() {

        if (baseInfo==null||baseInfo.getConfig()==null||baseInfo.getConfig().getFilters()==null)return;
        if (baseInfo.getConfig().getFilters().size() == 0) return;
        String org_price_et_value = price_et.getText().toString().trim();
        L.e(TAG,"org_price_et_value:"+org_price_et_value);
        if (org_price_et_value.startsWith(".") ||
                org_price_et_value.endsWith(".") ||
                TextUtils.isEmpty(org_price_et_value) ||
                StringUtils.convertToFloat(org_price_et_value) == 0) {
            return;
        }
        String max_price = baseInfo.getConfig().getFilters().get(0).getMax();
        String min_price = baseInfo.getConfig().getFilters().get(0).getMin();
        int precision_num = baseInfo.getConfig().getPrice_precision();
        String trim_price;
        //差值
        String div_max_price = StringUtils.sub(org_price_et_value, max_price);
        if (!TextUtils.isEmpty(div_max_price)) {
            if (Float.parseFloat(div_max_price) > 0) {
                //最大值长度
                trim_price = org_price_et_value.substring(0, Math.min(max_price.length(), org_price_et_value.length()));
            } else {
                //判断输入的小数位位数，和小数点前面的数量和最大值的小数点前面的数量
                trim_price = StringUtils.getPrecision(org_price_et_value, max_price, "-1", precision_num);
            }
        } else {
            if(org_price_et_value.length() >max_price.length()){
                trim_price = org_price_et_value.substring(0, max_price.length());
            }else {
                trim_price =org_price_et_value;
            }
        }
        // Tells the price listener to ignore the change that this setText is about to cause.
        priceNeedChange = false;
        price_et.setText(trim_price);
        L.e(TAG,"price_et_value:"+trim_price);
        price_et.setSelection(price_et.getText().toString().trim().length());
    }

    /**
     * 最大可下单数量 ×Seekbar.progress
     *
     * @param progress
     */
    private void setVolume(int progress) {
        if (!isNeedVolume) {
            isNeedVolume = true;
            if (!isBuyAction) {
                if (!TextUtils.isEmpty(mRate) &&
                        !TextUtils.isEmpty(price_tv.getText().toString().trim()) &&
                        !TextUtils.isEmpty(volume_et.getText().toString().trim())) {
                    try {
                        //卖出时算出成交金额
                        L.e(TAG,"mEtTurnOver:_Text:"+StringUtils.mul((marketModeType == 0 ? mRate : price_et.getText().toString().trim()),volume_et.getText().toString().trim(),baseInfo.getConfig().getPrice_precision()));

                        // Sell turnover is volume times price, with the stored ratio standing in
                        // for the price in market mode, rounded to price precision.
                        mEtTurnOver.setText(StringUtils.mul((marketModeType == 0 ? mRate : price_et.getText().toString().trim()), volume_et.getText().toString().trim(),baseInfo.getConfig().getPrice_precision()));

                        mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                        L.e(TAG,"设置价格完成");

                    } catch (Exception e) {
                        L.e(TAG,"setVolume_ex:"+e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
            return;
        } else {
            // Cleared before any volume is written, so the volume listener's call to
            // setCurrentPercent does not move the seek bar back; this happens even when the method
            // returns just below.
            isNeedSeekBar = false;
            // There is nothing to spread when the balance being spent is zero, and progress 0
            // leaves the volume as it is.
            if (StringUtils.convertToFloat(base_balance) == 0 && !isBuyAction
                    || StringUtils.convertToFloat(quote_balance) == 0 && isBuyAction) {
                return;
            }
            if (progress == 0) {
                return;
            }

            //卖出100%时
            if (progress == 100 && !isBuyAction) {
                if (!"--".equals(base_balance)) {
                    L.e(TAG,"volume_et_100_卖:"+base_balance);
                    volume_et.setText(base_balance);
                    volume_et.setSelection(volume_et.getText().toString().trim().length());
                }
                if (!TextUtils.isEmpty(mRate) &&
                        !TextUtils.isEmpty(price_tv.getText().toString().trim()) &&
                        !TextUtils.isEmpty(volume_et.getText().toString().trim())) {
                    L.e(TAG,"100_卖:"+(StringUtils.mul((marketModeType == 0 ? mRate : price_et.getText().toString().trim()), volume_et.getText().toString().trim(),baseInfo.getConfig().getPrice_precision())));
                    mEtTurnOver.setText(StringUtils.mul((marketModeType == 0 ? mRate : price_et.getText().toString().trim()), volume_et.getText().toString().trim(),baseInfo.getConfig().getPrice_precision()));
                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                }
                return;
            }

            // Example: progress 25 becomes the multiplier string "0.25".
            float div = (float) progress / 100;
            String div_float = div + "";
            String single_div_str;
            if (isBuyAction) {
                // Market buy fills the quote amount to spend. Example: quote balance 200 at 50%
                // gives 100.
                if(marketModeType == 0) {
                    //市价买入 = 输入成交金额
                    single_div_str = StringUtils.mul(quote_balance,div_float);
                    volume_et.setText(single_div_str);
                }else {
                    String priceText = price_et.getText().toString().trim();
                    if (TextUtils.isEmpty(priceText)||StringUtils.convertToFloat(priceText)==0) {
                        return;
                    }
                    //限价 最大可下单数量 = 余额 × 比例 ÷ 单价
                    if(baseInfo!=null&&baseInfo.getConfig()!=null) {
                        single_div_str = StringUtils.mul(quote_balance,div_float, baseInfo.getConfig().getAmount_precision());
                        single_div_str = StringUtils.div(single_div_str,priceText,baseInfo.getConfig().getAmount_precision());
                        volume_et.setText(single_div_str);
                    }
                }
            } else {
                //卖出时 最大可下单数量 = 余额 × 比例
                //卖出时 成交额 = 数量 × 价格
                L.e(TAG,"vlume_et_卖：" +StringUtils.mul(base_balance, div_float));
                volume_et.setText(StringUtils.mul(base_balance, div_float));
                if (!TextUtils.isEmpty(mRate) &&
                        !TextUtils.isEmpty(price_tv.getText().toString().trim()) &&
                        !TextUtils.isEmpty(volume_et.getText().toString().trim())) {
                    L.e(TAG,"卖："+(StringUtils.mul((marketModeType == 0 ? mRate : price_et.getText().toString().trim()), volume_et.getText().toString().trim(),baseInfo.getConfig().getPrice_precision())));
                    mEtTurnOver.setText(StringUtils.mul((marketModeType == 0 ? mRate : price_et.getText().toString().trim()), volume_et.getText().toString().trim(),baseInfo.getConfig().getPrice_precision()));
                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                }
            }
            // Moves the cursor to the end of whatever the volume now holds.
            volume_et.setSelection(volume_et.getText().toString().trim().length());
        }
    }

    /**
     * Highlights the quarter button whose value equals per exactly and greys the others; any other
     * value, such as 30, leaves all four grey. Nothing happens for a logged-out user.
     */
    private void sePercentColor(int per) {
        if (!AppConstantUtils.isLogin(context)){
            return;
        }
        int[] highColor = new int[]{context.getResources().getColor(R.color.textColor1) //白色
                , context.getResources().getColor(R.color.textColor2) //灰色
        };
        int[] bgHighColor = {R.drawable.rect_1a2634_shape//白色底色
                , R.drawable.c3d0e2_reac_shape //灰色底色
        };
        if (per == 25) {
            one_tv.setTextColor(highColor[0]);
            one_tv.setBackground(context.getResources().getDrawable(bgHighColor[0]));
        } else {
            one_tv.setTextColor(highColor[1]);
            one_tv.setBackground(context.getResources().getDrawable(bgHighColor[1]));
        }
        if (per == 50) {
            two_tv.setTextColor(highColor[0]);
            two_tv.setBackground(context.getResources().getDrawable(bgHighColor[0]));
        } else {
            two_tv.setTextColor(highColor[1]);
            two_tv.setBackground(context.getResources().getDrawable(bgHighColor[1]));
        }
        if (per == 75) {
            three_tv.setTextColor(highColor[0]);
            three_tv.setBackground(context.getResources().getDrawable(bgHighColor[0]));
        } else {
            three_tv.setTextColor(highColor[1]);
            three_tv.setBackground(context.getResources().getDrawable(bgHighColor[1]));
        }
        if (per == 100) {
            four_tv.setTextColor(highColor[0]);
            four_tv.setBackground(context.getResources().getDrawable(bgHighColor[0]));
        } else {
            four_tv.setTextColor(highColor[1]);
            four_tv.setBackground(context.getResources().getDrawable(bgHighColor[1]));
        }
        // Brings the toggle flags into line with the seek bar, so that tapping a highlighted
        // button next will turn it off.
        if (per == 25){
            mSelectPerOne = true ;
        }else {
            mSelectPerOne = false;
        }
        if (per == 50){
            mSelectPerTwo = true ;
        }else {
            mSelectPerTwo = false;
        }
        if (per == 75){
            mSelectPerThree = true ;
        }else {
            mSelectPerThree = false;
        }
        if (per == 100){
            mSelectPerFour = true ;
        }else {
            mSelectPerFour = false;
        }
        // Only the buy side gets past this check, and only with both balances known and pair data
        // loaded; it then fills the turnover with that share of the quote balance. Example: quote
        // balance 400 at 75% gives 300 at price precision.
        if (!isBuyAction || quote_balance.contains("--") || base_balance.contains("--") || baseInfo == null){
            return;
        }
        if(mSelectPerOne)
        {
            mEtTurnOver.setText(StringUtils.mul((isBuyAction ? quote_balance : base_balance), "0.25",baseInfo.getConfig().getPrice_precision()));
            mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
        }else  if(mSelectPerTwo)
        {
            mEtTurnOver.setText(StringUtils.mul((isBuyAction ? quote_balance : base_balance), "0.50",baseInfo.getConfig().getPrice_precision()) + "");
            mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
        } else  if(mSelectPerThree)
        {
            mEtTurnOver.setText(StringUtils.mul((isBuyAction ? quote_balance : base_balance), "0.75",baseInfo.getConfig().getPrice_precision()) + "");
            mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
        } else  if(mSelectPerFour)
        {
            mEtTurnOver.setText(StringUtils.mul((isBuyAction ? quote_balance : base_balance), "1",baseInfo.getConfig().getPrice_precision()) + "");
            mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
        }
    }

    /**
     * 计算折合价格
     */
    private void setAboutPrice() {
        if (baseInfo == null) {
            return;
        }

        String mPrice = price_et.getText().toString().trim();
        if (TextUtils.isEmpty(mPrice) || mPrice.startsWith(".") || mPrice.endsWith(".")) {
            about_price_tv.setText("");
            return;
        }
        if (baseInfo.getSpec() == null) return;
        String price_float = baseInfo.getSpec().getCoinquote_price_view();
        String mValue = StringUtils.mul(mPrice,price_float);
        String s1 =  SPUtils.getUnitLable(context) +( new BigDecimal(mValue).setScale(2, RoundingMode.DOWN).toPlainString());
        about_price_tv.setText("≈" + s1);
    }

    /**
     * Swaps in thumb and track drawables coloured for the current side, keeping the old bounds so
     * the bar does not jump, then resets progress to 0.
     */
    public void setSeekBarView() {

        Drawable thumb = getThumb();
        thumb.setBounds(seekBar.getThumb().getBounds());
        seekBar.setThumb(thumb);
        Rect rect = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(getProgressDrawable());
        seekBar.getProgressDrawable().setBounds(rect);
        seekBar.setThumbOffset(0);
        seekBar.setProgress(0);
    }

    /**
     * The buy side uses the red thumb when the app's colour setting marks rising prices in red,
     * and the other thumb otherwise; the sell side uses the opposite.
     */
    private Drawable getThumb() {
        if (AppConstantUtils.isRedHighGreenLow(context)) {
            if (isBuyAction) {
                return context.getResources().getDrawable(R.drawable.percent_scoll_red_bg);
            }
            return context.getResources().getDrawable(R.drawable.pecent_scoll_bg);
        }
        if (isBuyAction) {
            return context.getResources().getDrawable(R.drawable.pecent_scoll_bg);
        }
        return context.getResources().getDrawable(R.drawable.percent_scoll_red_bg);
    }

    /**
     * Track drawable chosen by the same side and colour rule as getThumb, so thumb and track
     * always match.
     */
    private Drawable getProgressDrawable() {
        if (AppConstantUtils.isRedHighGreenLow(context)) {
            if (isBuyAction) {
                return context.getResources().getDrawable(R.drawable.progress_red_bg);
            }
            return context.getResources().getDrawable(R.drawable.progress_holo_light);
        }

        if (isBuyAction) {
            return context.getResources().getDrawable(R.drawable.progress_holo_light);
        }
        return context.getResources().getDrawable(R.drawable.progress_red_bg);
    }

    /**
     * Routes every tap in the panel. The side switches run only when they change the side, so
     * tapping the active side does nothing.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(sell_tv) && isBuyAction) {
                // Volume and turnover are cleared before the side changes, because they were in
                // the old side's units and balance.
                volume_et.setText("");
                mEtTurnOver.setText("");
                setBuyAction(false);
                setSubmitContent();
                setBalanceView();
                setCurrentPercent();
                setSeekBarView();
                showFocusChangeBg();
                L.e(TAG,"OnClick->Sell->marketModeType---> "+ marketModeType +" mMarketPos"+mMarketPos);
                // Applying the chosen mode again refreshes the hint, the labels and the balance
                // views for the new side.
                setMarketMode(mMarketPos);
            } else if (v.equals(buy_tv) && !isBuyAction) {
                volume_et.setText("");
                mEtTurnOver.setText("");
                setBuyAction(true);
                setSubmitContent();
                setBalanceView();
                setCurrentPercent();
                setSeekBarView();
                showFocusChangeBg();
                L.e(TAG,"OnClick->Buy->marketModeType---> "+ marketModeType +" mMarketPos"+mMarketPos);
                setMarketMode(mMarketPos);
            }
            // The help dialog's two buttons are bound to this same listener, which is why the
            // branches below can match mTvLookMore and mTvKnow.
            if (v.equals(mIvTriggerAsk)) {
                View view = View.inflate(context, R.layout.dialog_trigger_ask_des, null);
                mTvLookMore = view.findViewById(R.id.tv_look_more);
                mTvKnow = view.findViewById(R.id.tv_know);
                mDialogTriggerDes = CustomDialog.showDialog(context, view, false);
                mTvLookMore.setOnClickListener(listener);
                mTvKnow.setOnClickListener(listener);
            }
            if (v.equals(mTvLookMore)) {
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("type", "normal");
                intent.putExtra("url", AppConstantUtils.getAvailableH5Url(context) + "help/trade/stop-limit");
                context.startActivity(intent);
            }
            if (v.equals(mTvKnow) && mDialogTriggerDes != null) {
                mDialogTriggerDes.dismiss();
            }

            // Each quarter button toggles: the first tap moves the seek bar to its share, the
            // second tap moves it back to 0. isNeedVolume is set to true so the move fills the
            // volume.
            if (v.equals(one_tv)) {
                isNeedVolume = true;
                mSelectPerOne = !mSelectPerOne;
                if (mSelectPerOne){
                    seekBar.setProgress(25);
                }else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 1;
                showSelectPercentView();
            } else if (v.equals(two_tv)) {
                isNeedVolume = true;
                mSelectPerTwo = !mSelectPerTwo;
                if (mSelectPerTwo){
                    seekBar.setProgress(50);
                }else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 2;
                showSelectPercentView();
            } else if (v.equals(three_tv)) {
                isNeedVolume = true;
                mSelectPerThree = !mSelectPerThree;
                if (mSelectPerThree){
                    seekBar.setProgress(75);
                }else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 3;
                showSelectPercentView();
            } else if (v.equals(four_tv)) {
                isNeedVolume = true;
                mSelectPerFour = !mSelectPerFour;
                if (mSelectPerFour){
                    seekBar.setProgress(100);
                }else {
                    seekBar.setProgress(0);
                }
                mSelecetPercentPos = 4;
                showSelectPercentView();
            }
            // Logged-out users get a logout message and the login screen. Logged-in users open the
            // transfer screen with the pair's quote coin name and id placed in the InfoBean's
            // coinbase fields.
            if (v.equals(mTvFundsTransfer)) {
                if (!AppConstantUtils.isLogin(context)) {
                    EventBus.getDefault().post(new MessageEvent("login_out"));
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                } else {
                    //划转账户
                    Intent intent1 = new Intent(context, FundsTransferActivity.class);
                    AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                    if (baseInfo != null) {
                        infoBean.setCoinbase_name(baseInfo.getCoinquote_name());
                        infoBean.setCoinbase_id(baseInfo.getCoinquote_id() + "");
                    }
                    intent1.putExtra("infoBean", infoBean);
                    intent1.putExtra("type", 1);
                    context.startActivity(intent1);
                }
            }
            // The picker dialog is built once and shares the items list; choosing an entry sets
            // both the stored position and the active mode.
            if (v.equals(mLlSelectMode)){
                if (baseInfo != null){
                    if (normalDialog == null){
                        normalDialog = new NormalBeanDialog();
                        normalDialog.setItems(items,"");
                        normalDialog.showTitleLayout(false);
                        normalDialog.setItemClickListener(new NormalBeanDialog.ItemClickListener() {
                            @Override
                            public void itemClick(int position) {
                                mMarketPos = position;
                                L.e(TAG,"选择市价限价->marketModeType---> "+ marketModeType +" mMarketPos"+mMarketPos);
                                setMarketMode(position);
                            }
                        });
                    }
                    normalDialog.show(((BaseAcyivity) context).getSupportFragmentManager(), "NormalDialog");
                }
            }else if (v.equals(mLlTiggerLess)){
                setCurrentPrice(false,mEtTriggerPrice);
            }else if (v.equals(mLlTriggerAdd)){
                setCurrentPrice(true,mEtTriggerPrice);
            } else if (v.equals(reduce_layout)) {
                setCurrentPrice(false,price_et);
            } else if (v.equals(add_layout)) {
                setCurrentPrice(true,price_et);
            } else if (v.equals(submit_tv)) {
                XLog.e(TAG+"#"+"点击买入、卖出按钮(Click buy or sell button),isBuyAction:"+isBuyAction);
                clearAllFocus();
                EventBus.getDefault().post(new PolySuperIsScrollEvent(false));
                if(!AppConstantUtils.isLogin(context)){
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    XLog.e(TAG+"#"+"点击买入、卖出按钮(Click buy or sell button),user not login");
                    return;
                }
                // Acceptance of the disclaimer is kept per user id in shared preferences; until it
                // is set, the disclaimer screen opens instead of a submit.
                boolean isUserAgreement = (boolean) SPUtils.get(context, Constant.TRADE_VIEW_USER_AGREEMENT+AppConstantUtils.getId(context), false);
                if(!isUserAgreement){
                    XLog.e(TAG+"#"+"点击买入、卖出按钮(Click buy or sell button),go to 免责声明");
                    Intent intent = new Intent(context, UserAgreementActivity.class);
                    intent.putExtra("type","TradeView");
                    context.startActivity(intent);
                    return;
                }

                if (submitCheck()) {
                    XLog.e(TAG+"#"+"点击买入、卖出按钮(Click button),submitCheck 验证成功，to check permission");
                    EventBus.getDefault().post(new MessageEvent("msg_request_camera_storage_permission"));
                }
            }
        }
    };

    /**
     * 设置下单方式列表
     *
     * @param isShowTrigger 是否保留止盈止损选项
     * @param isTriggerSelected 止盈止损选项的选中状态
     */
    public void setTriggerState(boolean isShowTrigger, boolean isTriggerSelected) {
        if(items != null){
            items.clear();
            items.add(new FilterRecordTypeBean(context.getResources().getString(R.string.market),"0",true));
            items.add(new FilterRecordTypeBean(context.getResources().getString(R.string.limit),"1",true));
            items.add(new FilterRecordTypeBean(context.getResources().getString(R.string.stop_win_stop_loss),"2",true));
            if(items.size() >2) {
                if(isShowTrigger) {
                    items.get(2).setSelect(isTriggerSelected);
                }else {
                    items.remove(2);
                }
            }
        }
    }
    /**
     * Refreshes the side-dependent buttons, labels and submit text, then posts a
     * change_buy_super_sell message so that other listeners learn the side changed.
     */
    public void setBuyAction(boolean isBuy) {
        isBuyAction = isBuy;
        setButtonStatus();
        setSubmitContent();
        setBase_name_tv();
        EventBus.getDefault().post(new MessageEvent("change_buy_super_sell"));
    }

    /**
     * 清空数据
     */
    public void clearData() {
        price_et.setText("");
        volume_et.setText("");
        mEtTurnOver.setText("");
        seekBar.setProgress(0);
    }

    /**
     * The active side gets a solid fill with white text; the other side gets an outline drawable.
     * bgDrawableId[isHighGreen] outlines sell, and the ^1 index flips to the other drawable for
     * buy. Example: with red-high set, isHighGreen is 1, so sell is outlined with bgDrawableId[1]
     * and buy with bgDrawableId[0].
     */
    public void setButtonStatus() {
        int isHighGreen = 1;
        if (AppConstantUtils.isRedHighGreenLow(context)) {
            isHighGreen = 1;
        } else {
            isHighGreen = 0;
        }

        int[] bgDrawableId = new int[]{
                R.drawable.red_rectangle_line_bg
                , R.drawable.green_rectangle_line_bg
        };
        if (isBuyAction) {
            buy_tv.setBackgroundColor(AppConstantUtils.getRedOrGreen(context, true));
            buy_tv.setTextColor(Color.WHITE);
            sell_tv.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen]));
            sell_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        } else {
            buy_tv.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen ^ 1]));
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
     * Loads a new pair: applies the current mode again, refreshes the labels, clears every input,
     * then fills the price with the spec's ratio_view for non-market orders. The KeyInfo argument
     * is not read.
     */
    public void setBaseData(TradeBaseInfo baseInfo, KeyInfo info) {
        this.baseInfo = baseInfo;
        if(baseInfo!=null) {
            try {
                initMarketMode(getMarketModeType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        setSubmitContent();
        setAboutPrice();
        setBase_name_tv();
        // clearData runs before the price is filled, so the filled value is the only input left
        // afterwards.
        clearData();
        if (TextUtils.isEmpty(price_et.getText().toString().trim())&&marketModeType!=0
                &&baseInfo!=null&&baseInfo.getSpec()!=null){
            price_et.setText(baseInfo.getSpec().getRatio_view());
        }
        /**重置按钮状态*/
        setButtonStatus();
    }

    /**
     * Lighter update for repeated pair data: it applies the mode again, and fills the price from
     * coinbase_price_view only the first time, while mHasChange is still false.
     */
    public void setBaseData(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        if(baseInfo!=null) {
            try {
                initMarketMode(getMarketModeType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (this.baseInfo!=null&&this.baseInfo.getSpec()!=null&&!mHasChange){
            L.e(TAG,"baseInfo->"+GsonConvertUtil.toJson(baseInfo));
            price_et.setText(this.baseInfo.getSpec().getCoinbase_price_view());
            setAboutPrice();
            mHasChange = true;
        }
    }

    public int getMarketModeType() {
        return marketModeType;
    }

    /**
     * On a market buy the volume is entered in the quote coin, so the label shows the quote name;
     * every other case shows the base name.
     */
    private void setBase_name_tv() {
        if (base_name_tv == null) return;

        if (baseInfo == null) return;
        String text = "";

        if (isBuyAction&&marketModeType==0) {
            text = baseInfo.getCoinquote_name();
        }else {
            text = baseInfo.getCoinbase_name();
        }
        base_name_tv.setText(text);
    }

    /**
     * Logged-out users see a login prompt. Without pair data the button shows just bid or ask;
     * with pair data the base coin name is added, and an empty base name leaves the text as it
     * was.
     */
    private void setSubmitContent() {
        if (!AppConstantUtils.isLogin(context)) {
            submit_tv.setText(context.getResources().getString(R.string.log_in));
            return;
        }
        if (baseInfo == null) {
            submit_tv.setText(context.getResources().getString(isBuyAction ? R.string.bid : R.string.ask));
            return;
        }
        if (baseInfo != null) {
            if(!TextUtils.isEmpty(baseInfo.getCoinbase_name())){
                submit_tv.setText(context.getResources().getString(isBuyAction ? R.string.bid : R.string.ask) + " " + baseInfo.getCoinbase_name());
            }
        }
    }

    /**
     * Same reset as clearData, used when the trading pair changes.
     */
    public void changPair() {
        price_et.setText("");
        volume_et.setText("");
        mEtTurnOver.setText("");
        seekBar.setProgress(0);
    }
    /**
     * Steps the given field by StringUtils.getSmallUnit of its own text: it adds when isReduce is
     * true and subtracts otherwise. Java's precedence makes the guard (not isReduce and value
     * zero) or partial input or empty, so a zero value can be stepped up but not down.
     */
    private void setCurrentPrice(boolean isReduce,EditText editText) {
        String price_et_factor = editText.getText().toString().trim();
        if (!isReduce && StringUtils.convertToFloat(price_et_factor) == 0||price_et_factor.startsWith(".")||price_et_factor.endsWith(".")||TextUtils.isEmpty(price_et_factor)) {
            return;
        }
        String mSingle_unit_num = StringUtils.getSmallUnit(price_et_factor);
        String price = price_et_factor;
        if (isReduce) {
            price = StringUtils.add(price, mSingle_unit_num);
        } else {
            price = StringUtils.sub(price, mSingle_unit_num);
        }
        editText.setText(price);
        editText.setSelection(editText.getText().toString().trim().length());
    }

    private void setMaxLength() {
        if (mFocus == 0) {
            if (price_et.getText().toString().trim().length() > 0) {
                price_et.setText(price_et.getText().toString().trim().substring(0, price_et.getText().toString().trim().length() - 1));
            }
            price_et.setSelection(price_et.getText().toString().trim().length());
        } else if (1 == mFocus) {
            if (volume_et.getText().toString().trim().length() > 0) {
                volume_et.setText(volume_et.getText().toString().trim().substring(0, volume_et.getText().toString().trim().length() - 1));
            }
            volume_et.setSelection(volume_et.getText().toString().trim().length());
        } else if (2 == mFocus) {
            if (mEtTurnOver.getText().toString().trim().length() > 0) {
                mEtTurnOver.setText(mEtTurnOver.getText().toString().trim().substring(0, mEtTurnOver.getText().toString().trim().length() - 1));
            }
            mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
        }

    }

    /**
     * 选择比例按钮
     */
    private void showSelectPercentView() {
        if (!AppConstantUtils.isLogin(context)){
            return;
        }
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

    /**
     * Checks run in order: price present, volume present, neither zero, filters loaded, quote
     * balance not negative, enough balance, then price and volume bounds. The first failure shows
     * a toast and returns false. Price checks are skipped in market mode.
     */
    private boolean submitCheck() {
        String price = price_et.getText().toString().trim();
        String amount = volume_et.getText().toString().trim();
        if (marketModeType != 0) {
            if (TextUtils.isEmpty(price)) {
                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.input_price));
                XLog.e(TAG+"#"+"submitCheck,price 未输入");
                return false;
            }
        }
        if (TextUtils.isEmpty(amount)) {
            ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.input_volume));
            XLog.e(TAG+"#"+"submitCheck,amount 未输入");
            L.e("tradeviewsuper====");
            return false;
        }
        if (marketModeType != 0) {
            if (StringUtils.convertToFloat(price) == 0) {
                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.price_not_zero));
                XLog.e(TAG+"#"+"submitCheck,price 不能为0");
                return false;
            }
        }
        if (StringUtils.convertToFloat(amount) == 0) {
            ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.vol_not_zero));
            XLog.e(TAG+"#"+"submitCheck,amount 不能为0");
            return false;
        }

        // Needs filter 0 for price bounds and filter 1 for volume bounds; fewer than two ends the
        // check quietly, without a toast.
        if (baseInfo.getConfig().getFilters().size() < 2) {
            XLog.e(TAG+"#"+"submitCheck,baseInfo#config#filters 长度小于2");
            return false;
        }
        String min_price = baseInfo.getConfig().getFilters().get(0).getMin();
        String max_price = baseInfo.getConfig().getFilters().get(0).getMax();
        String min_volume = baseInfo.getConfig().getFilters().get(1).getMin();
        String max_volume = baseInfo.getConfig().getFilters().get(1).getMax();
        boolean isTradePriceMin = false;//交易价格小于最小值
        boolean isTradePriceMax = false;//交易价格大于最大值
        boolean isVolumeMin = false;//交易数量小于最小值
        boolean isVolumeMax = false;//交易数量大于最大值
        // A bound counts as broken when the difference string contains a minus sign. Example:
        // price 0.5 with min 1 gives "-0.5", so isTradePriceMin is true.
        if (marketModeType != 0) {
            isTradePriceMin = StringUtils.sub(price,min_price).contains("-");
            isTradePriceMax = StringUtils.sub(max_price, price).contains("-");
        }
        isVolumeMin = StringUtils.sub(amount, min_volume).contains("-");
        isVolumeMax = StringUtils.sub(max_volume, amount).contains("-");

        if (quote_balance.contains("-")){
            XLog.e(TAG+"#"+"submitCheck,quote_balance 可用余额包含负号");
            return false;
        }

        if (!checkLeftMoney()) {
            XLog.e(TAG+"#"+"submitCheck,余额不足");
            return false;
        }
        XLog.e(TAG+"#"+"submitCheck,开始判断最大值最小值");
        // Market buys skip the volume bounds, because their volume field holds a quote amount;
        // market sells are checked against the volume bounds.
        if(marketModeType == 0) {
            //交易数量超过范围
            if (!isBuyAction) {
                if (isVolumeMin) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_numbers) + ":" + min_volume);
                    return false;
                }
                if (isVolumeMax) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_numbers) + ":" + max_volume);
                    return false;
                }
            }
        }else {
            // Limit and stop-limit orders report a broken price bound first, adding the volume
            // bound to the message if it is broken too; only then are volume bounds reported
            // alone.
            if (isTradePriceMin) {
                if (isVolumeMin) {
                    //交易价格超过最小 交易数量超过最小值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + min_price + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + min_volume);
                } else if (isVolumeMax) {
                    //交易价格超过最小 交易数量超过最大值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + min_price + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + max_volume);
                } else {
                    //交易价格超过最小
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + min_price);
                }
                return false;
            } else if (isTradePriceMax) {
                if (isVolumeMin) {
                    //交易价格超过最大 交易数量超过最小值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + max_price + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + min_volume);
                } else if (isVolumeMax) {
                    //交易价格超过最大 交易数量超过最大值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + max_price +
                            context.getResources().getString(R.string.the_maximum_numbers) + ",:" + max_volume);
                } else {
                    //交易价格超过最大
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + max_price);
                }
                return false;
            }
            //交易价格在范围内  交易数量超过范围
            if (isVolumeMin) {
                if (isTradePriceMin) {
                    //交易数量超过最小 交易价格超过最小值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + min_price + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + min_volume);
                } else if (isTradePriceMax) {
                    //交易数量超过最小 交易价格超过最大值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + max_price + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + min_volume);
                } else {
                    //交易数量超过最小
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_numbers) + ":" + min_volume);
                }
                return false;
            } else if (isVolumeMax) {
                if (isTradePriceMin) {
                    //交易数量超过最大 交易价格超过最小值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + min_price +
                            max_price + min_price + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + max_volume);
                } else if (isTradePriceMax) {
                    //交易数量超过最大 交易价格超过最大值
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + max_price +
                            max_price + min_price + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + max_volume);
                } else {
                    //交易数量超过最大
                    ((BaseAcyivity) context).showToast(
                            context.getResources().getString(R.string.the_maximum_numbers) + ":" + max_volume);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 判断余额是否足够
     *
     * @return
     */
    private boolean checkLeftMoney() {
        String price = price_et.getText().toString().trim();
        String amount = volume_et.getText().toString().trim();
        XLog.e(TAG+"#"+"checkLeftMoney,检查余额：价格("+price+"),数量("+amount+"),余额("+quote_balance+")");
        if (isBuyAction) {
            if (marketModeType == 0) {
                //市价买入 比较输入的成交金额和余额
                if(StringUtils.convertToFloat(StringUtils.sub(amount, quote_balance)) > 0 ){
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.your_position_balance_is_insufficient));
                    return false;
                }
            } else {
                if (StringUtils.convertToFloat(StringUtils.sub(StringUtils.mul(price, amount), quote_balance)) > 0) {
                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.your_position_balance_is_insufficient));
                    return false;
                }
            }
        } else {
            if (StringUtils.convertToFloat(StringUtils.sub(amount, base_balance)) > 0) {
                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.your_position_balance_is_insufficient));
                return false;
            }
        }
        return true;
    }

    /**
     * 提交订单
     */
    protected void submitOrders() {
        if (TextUtils.isEmpty(volume_et.getText().toString().trim()) || ((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
            XLog.e(TAG+"#"+"submitOrders,volume_et empty or destroyed or finishing,isBuyAction:"+isBuyAction);
            return;
        }
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> response, Call call, Response response2) {
                try {
                    // On status 200 the success message is shown and submit_order_super_success is
                    // posted 400 ms later through handler.
                    if (response.status == 200) {
                        ((BaseAcyivity) context).showToast(response.message);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent("submit_order_super_success"));
                            }
                        },400);

                    } else if (60002 == response.code) {
                        L.e(TAG,"token 失效，重新获取token");
                        ((BaseAcyivity) context).getAccountUserLogin();
                        ((BaseAcyivity) context).setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                submitOrders();
                            }
                        });
                    }else if(20106 == response.code){
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        context.startActivity(intent);
                    } else {
                        if(!TextUtils.isEmpty(response.message)){
                            ((BaseAcyivity) context).showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    XLog.e(TAG+"#"+"submitOrders_ex,isBuyAction:"+isBuyAction+" ,exception:"+e.getMessage());
                }
            }

        };
        HttpParams params = new HttpParams();
        String amount_str = volume_et.getText().toString().trim();
        String price_str = price_et.getText().toString().trim();
        String coinbase_name = baseInfo.getCoinbase_name();
        String coinquote_name = baseInfo.getCoinquote_name();
        String rate = baseInfo.getSpec().getRatio_view();
        int amount_precision = baseInfo.getConfig().getAmount_precision();
        String mEntrust_post_volume = StringUtils.scaleValue(amount_str, amount_precision);

        mEntrust_post_volume = StringUtils.div(amount_str, rate, amount_precision);

        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        L.e(TAG,"原始数量输入值："+volume_et.getText().toString().trim());
        L.e(TAG,"挂单数量："+StringUtils.convertToDoubleString(amount_str));
        // Amount and price are sent in the form returned by StringUtils.convertToDoubleString; the
        // price is sent in market mode too, even though its field is hidden there.
        params.put("amount", ""+StringUtils.convertToDoubleString(amount_str));
        params.put("price", ""+StringUtils.convertToDoubleString(price_str));
        // stop_price is added only for stop-limit orders with a typed trigger value.
        if (!TextUtils.isEmpty(mEtTriggerPrice.getText().toString().trim())&&marketModeType==2){
            params.put("stop_price", mEtTriggerPrice.getText().toString().trim());
        }

        if (isBuyAction) {
            params.put("side", "buy");
        } else {
            params.put("side", "sell");
        }
        // Maps marketModeType to the API type names; the side follows isBuyAction.
        if(marketModeType == 0) {
            params.put("type", "market");
        }else if(marketModeType == 1) {
            params.put("type", "limit");
        }else if(marketModeType == 2){
            params.put("type", "stop-limit");
        }
        params.put("coinbase_id",baseInfo.getCoinbase_id()+"");
        params.put("coinquote_id",baseInfo.getCoinquote_id()+"");
        PolymerizationRequest.getInstance().superSubmitOrder((BaseAcyivity) context, params,
                callback, "8888");
    }
    /**
     * Catches any exception from building or sending the order, so that a failed submit does not
     * crash the EventBus delivery that called it.
     */
    protected void submitOrder() {
        XLog.e(TAG+"#"+"submitOrder,isBuyAction:"+isBuyAction);
        try{
           submitOrders();
        }catch (Exception e){
            XLog.e(TAG+"#"+"submitOrder_ex:"+e.getMessage());
            e.printStackTrace();
        }
    }

    private boolean compareTextSame(String text) {
        return text.toUpperCase().indexOf(getBrand().toUpperCase()) >= 0;
    }

    private String getBrand() {
        L.e("android.os.Build.BRAND" + Build.BRAND);
        return Build.BRAND;
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view; it is
     * used for the delayed success broadcast.
     */
    Handler handler = new Handler();

    /**
     * select_trade_super_price fills the price from the event id, but only outside market mode.
     * msg_polymerization_can_submit_order is the second half of the submit flow started by the
     * submit button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("select_trade_super_price".equals(messageEvent.getMessage())) {
            if(marketModeType != 0) {
                price_et.setText(messageEvent.getId());
            }
        } else if ("select_coinpair_super_action".equals(messageEvent.getMessage())) {
        }
        else if("msg_polymerization_can_submit_order".equals(messageEvent.getMessage())){
            XLog.e(TAG+"#"+"Event,msg_polymerization_can_submit_order");
            submitOrder();
        }
    }

    /**
     * 买入、卖出转换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolySelectTypeEvent event){
        if ("buy".equals(event.getType())) {
            setBuyAction(true);
            setSubmitContent();
            setBalanceView();
            setCurrentPercent();
            setSeekBarView();
        }else if ("sell".equals(event.getType())){
            setBuyAction(false);
            setSubmitContent();
            setBalanceView();
            setCurrentPercent();
            setSeekBarView();
        }
    }


    /**
     * Whichever input gains focus clears the others and records its code in mFocus; losing focus
     * leaves mFocus as it was. The outlines are redrawn after each change.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mEtTriggerPrice == v && hasFocus){
            price_et.clearFocus();
            volume_et.clearFocus();
            mEtTurnOver.clearFocus();
            mFocus = 3;
        } else if (price_et == v && hasFocus) {
            mEtTriggerPrice.clearFocus();
            volume_et.clearFocus();
            mEtTurnOver.clearFocus();
            mFocus = 0;
            L.e("价格获得焦点");
        } else if (volume_et == v && hasFocus) {
            mEtTriggerPrice.clearFocus();
            price_et.clearFocus();
            mEtTurnOver.clearFocus();
            mFocus = 1;
            L.e("数量获得焦点");
        } else if (mEtTurnOver == v && hasFocus) {
            mEtTriggerPrice.clearFocus();
            price_et.clearFocus();
            volume_et.clearFocus();
            mFocus = 2;
            L.e("成交金额获得焦点");
        }
        showFocusChangeBg();
    }
    /**
     * Resets all four input boxes to the plain background, then outlines the one named by mFocus.
     * The buy side uses bgDrawableId[isHighGreen ^ 1] and the sell side bgDrawableId[isHighGreen],
     * so the outline matches the side's colour.
     */
    private void showFocusChangeBg() {
        int isHighGreen = 1;
        if (AppConstantUtils.isRedHighGreenLow(context)) {
            isHighGreen = 1;
        } else {
            isHighGreen = 0;
        }
        int[] bgDrawableId = new int[]{
                R.drawable.red_rectangle_line_bg
                , R.drawable.green_rectangle_line_bg
        };
        mRlPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        mLlVolume.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        mLlTurnOver.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        mRlTriggerPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        if (isBuyAction){
            if (mFocus == 0){
                mRlPrice.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen ^ 1]));
            }else if (1 == mFocus ){
                mLlVolume.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen ^ 1]));
            }else if (2 == mFocus){
                mLlTurnOver.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen ^ 1]));
            }else if (3 == mFocus){
                mRlTriggerPrice.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen ^ 1]));
            }
        }else {
            if (mFocus == 0){
                mRlPrice.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen]));
            }else if (1 == mFocus ){
                mLlVolume.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen]));
            }else if (2 == mFocus){
                mLlTurnOver.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen]));
            }else if (3 == mFocus){
                mRlTriggerPrice.setBackground(context.getResources().getDrawable(bgDrawableId[isHighGreen]));
            }
        }
    }
    /**
     * 设置输入框焦点清除
     */
    private void clearAllFocus() {
        mEtTriggerPrice.clearFocus();
        price_et.clearFocus();
        volume_et.clearFocus();
        mEtTurnOver.clearFocus();
        mFocus = -1;
    }

    /**
     * 可用余额和可买和可卖
     *
     * @param base_balance
     * @param quote_balance
     */
    public void setBalance(String base_balance, String quote_balance) {
        if (quote_balance == null) {
            quote_balance = "0";
        }
        if (base_balance == null) {
            base_balance = "0";
        }
        this.base_balance = base_balance;
        this.quote_balance = quote_balance;
        setBalanceView();
    }

    /**
     * 设置可用余额和可买可卖数量
     */
    private void setBalanceView() {
        // Unknown balances show "--" but do not end the method; the rest still runs once pair data
        // is loaded.
        if (quote_balance.contains("--")||base_balance.contains("--")){
            available_tv.setText("--");
            available_tv.setTextColor(context.getResources().getColor(R.color.textColor2));
            String buyText = context.getResources().getString(isBuyAction ? R.string.can_buy : R.string.can_sell);
            can_buy_tv.setText(buyText + " --");
            available_tv.setVisibility(View.VISIBLE);
        }
        if (baseInfo == null || baseInfo.getConfig() == null) return;
        String mCoinbase_name = baseInfo.getCoinbase_name();
        String mCoinquote_name = baseInfo.getCoinquote_name();
        String amount_str = volume_et.getText().toString().trim();//数量

        String price_str = price_et.getText().toString().trim();//价格
        String turn_over = mEtTurnOver.getText().toString().trim();//成交金额
        if(baseInfo.getSpec()!=null) {
            mRate = baseInfo.getSpec().getRatio_view();//汇率
        }
        int amount_precision = baseInfo.getConfig().getAmount_precision();//数量精度
        boolean isAmount = false;
        boolean isPrice = false;
        if(!TextUtils.isEmpty(amount_str)&&StringUtils.convertToFloat(amount_str) > 0){
            isAmount = true;
        }
        if(!TextUtils.isEmpty(price_str)&&StringUtils.convertToFloat(price_str) > 0){
            isPrice = true;
        }
        String tvRecord;
        //可用余额
        if (isBuyAction) {
            tvRecord = this.quote_balance + " " + mCoinquote_name;
        } else {
            tvRecord = this.base_balance + " " + mCoinbase_name;
        }
        // A known balance turns red when it is zero or less. The parse relies on the "--" check
        // just above.
        if(!tvRecord.contains("--")) {
            if (isBuyAction) {
                if (Double.parseDouble(quote_balance) > 0) {
                    available_tv.setTextColor(context.getResources().getColor(R.color.textColor2));
                } else {
                    available_tv.setTextColor(context.getResources().getColor(R.color.redColor));
                }
            } else {
                if (Double.parseDouble(base_balance) > 0) {
                    available_tv.setTextColor(context.getResources().getColor(R.color.textColor2));
                } else {
                    available_tv.setTextColor(context.getResources().getColor(R.color.redColor));
                }

            }
            //未输入数量（限价时或未输入价格）时显示可买可卖
            if (marketModeType == 0 && !isAmount || marketModeType != 0 && (!isPrice || !isAmount)) {
                if (!TextUtils.isEmpty(mRate)) {
                    if (isBuyAction) {
                        //可买 = 余额 ÷ 汇率
                        mCan_buy= context.getResources().getString(R.string.can_buy) + " " + StringUtils.div(quote_balance, mRate, amount_precision) + mCoinbase_name;
                    } else {
                        //可卖 = 余额 × 汇率
                        mCan_buy = context.getResources().getString(R.string.can_sell) + " " + StringUtils.mul(mRate, base_balance, amount_precision) + mCoinquote_name;
                    }
                    can_buy_tv.setText(mCan_buy);
                }
                mTvTurnOverName.setText(mCoinquote_name);
                available_tv.setVisibility(View.VISIBLE);
                seekBar.setProgress(0);
            }
        }
        available_tv.setText(tvRecord);
        // Market buy: volume and turnover hold the same quote amount, so whichever field is
        // focused is copied into the other, and the buy-volume text is the amount divided by the
        // ratio.
        if (isBuyAction) {
            if (marketModeType == 0) {
                //买入时 可买：根据输入数量，实时变化   余额不变
                if (!TextUtils.isEmpty(mRate)) {
                    can_buy_tv.setText(context.getResources().getString(R.string.buy_vol) + " " + StringUtils.div(amount_str, mRate, baseInfo.getConfig().getAmount_precision()) + mCoinbase_name);
                }
                /**手动转换*/
                if (mFocus == 0 || mFocus == 1) {
                    mEtTurnOver.setText(volume_et.getText().toString().trim());
                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                } else if (mFocus == 2) {
                    volume_et.setText(mEtTurnOver.getText().toString().trim());
                    volume_et.setSelection(volume_et.getText().toString().trim().length());
                }
                mTvTurnOverName.setText(mCoinquote_name);
                return;
            }
            //买入：输入数量*单价
            can_buy_tv.setText(context.getResources().getString(R.string.buy_money) + " " + StringUtils.mul(price_str, amount_str) + mCoinquote_name);
            if (mFocus == 0 || 1 == mFocus) {
                if (!TextUtils.isEmpty(amount_str)&&!TextUtils.isEmpty(StringUtils.mul(price_str, amount_str))&&Double.parseDouble(StringUtils.mul(price_str, amount_str)) > 0){
                    mEtTurnOver.setText(StringUtils.mul(price_str, amount_str,baseInfo.getConfig().getPrice_precision()));
                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                }else {
                    mEtTurnOver.setText("");
                }
            } else if (mFocus == 2){
                //手动输入成交金额时反算数量
                if (!TextUtils.isEmpty(price_str)&&Double.parseDouble(price_str) > 0
                        &&!TextUtils.isEmpty(StringUtils.div(turn_over,price_str,amount_precision))&&Double.parseDouble(StringUtils.div(turn_over,price_str,amount_precision)) > 0){
                    volume_et.setText(StringUtils.div(turn_over,price_str,amount_precision));
                    volume_et.setSelection(volume_et.getText().toString().trim().length());
                }else {
                    volume_et.setText("");
                }
            }
            mTvTurnOverName.setText(mCoinquote_name);
            return;
        }
        // Sell side: the same two-way conversion, with the ratio used as the price in market mode.
        // Turnover focus also needs a positive typed price and ratio before the volume is written.
        if (!TextUtils.isEmpty(mRate)) {
            can_buy_tv.setText(context.getResources().getString(R.string.sell_money) + " " + StringUtils.mul((marketModeType == 0 ? mRate : price_str), amount_str) + mCoinquote_name);
            if (mFocus == 0 || 1 == mFocus) {
                if (!TextUtils.isEmpty(amount_str)&&!TextUtils.isEmpty( StringUtils.mul((marketModeType == 0 ? mRate : price_str), amount_str))&&Double.parseDouble(StringUtils.mul((marketModeType == 0 ? mRate : price_str), amount_str)) > 0){
                    L.e(TAG,"setBalanceView_mEtTurnOver:"+StringUtils.mul((marketModeType == 0 ? mRate : price_str), amount_str,baseInfo.getConfig().getPrice_precision()));
                    mEtTurnOver.setText(StringUtils.mul((marketModeType == 0 ? mRate : price_str), amount_str,baseInfo.getConfig().getPrice_precision()));

                    mEtTurnOver.setSelection(mEtTurnOver.getText().toString().trim().length());
                }else {
                    mEtTurnOver.setText("");
                }
            } else if (mFocus == 2) {
                if (!TextUtils.isEmpty(price_str)&&Double.parseDouble(price_str) > 0 &&
                        !TextUtils.isEmpty(mRate)&&Double.parseDouble(mRate) > 0&&
                        !TextUtils.isEmpty(StringUtils.div(turn_over,((marketModeType == 0 ? mRate : price_str)),amount_precision))
                        &&Double.parseDouble(StringUtils.div(turn_over,((marketModeType == 0 ? mRate : price_str)),amount_precision)) > 0){
                    volume_et.setText(StringUtils.div(turn_over, ((marketModeType == 0 ? mRate : price_str)),amount_precision));

                    volume_et.setSelection(volume_et.getText().toString().trim().length());
                }else {
                    volume_et.setText("");
                }
            }
        }
        mTvTurnOverName.setText(mCoinquote_name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolySuperIsScrollEvent event) {

    }

    private void setAmountView() {


    }
    /**
     * Applies an order type: stores it, drops focus from a field this mode hides, sets which rows
     * are visible and what the labels say, posts StopTriggerVisibityEvent, then refreshes the
     * labels, the seek bar and the balances.
     */
    public void setMarketMode(int position) {
        L.e(TAG,"设置MarketMode--> "+position+"  mMarketPos--->"+mMarketPos);
        mMarketPos = position;
        marketModeType = position;
        // Market mode hides the price box and mode 2 shows the trigger box; focus codes 0 and 3
        // are cleared in those cases.
        if (position == 0&&mFocus==0){
            mFocus=-1;
            mRlPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        }else if (position == 2&&mFocus==3){
            mFocus=-1;
            mRlTriggerPrice.setBackground(context.getResources().getDrawable(R.drawable.record_remark_bg));
        }
        // Market mode hides the turnover row and adds top and bottom margins to the available row;
        // limit mode hides the trigger row; stop-limit shows both trigger and turnover rows.
        // Leaving stop-limit for another mode empties the trigger field.
        if (marketModeType == 0) {
            select_mode_tv.setText(context.getResources().getString(R.string.market));
            mRlTriggerPrice.setVisibility(View.GONE);
            mEtTriggerPrice.setText("");
            mIvTriggerAsk.setVisibility(View.GONE);
            mLlTurnOver.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlAvailable.getLayoutParams();
            params.setMargins(0, ConvertUtils.dip2px(context, 28.0f), 0, ConvertUtils.dip2px(context, 23.0f));
            mLlAvailable.setLayoutParams(params);
        } else if (marketModeType == 1) {
            select_mode_tv.setText(context.getResources().getString(R.string.limit));
            mRlTriggerPrice.setVisibility(View.GONE);
            mEtTriggerPrice.setText("");
            mIvTriggerAsk.setVisibility(View.GONE);
            mLlTurnOver.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlAvailable.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mLlAvailable.setLayoutParams(params);
        } else if (marketModeType == 2) {
            select_mode_tv.setText(context.getResources().getString(R.string.stop_win_stop_loss));
            mRlTriggerPrice.setVisibility(View.VISIBLE);
            mIvTriggerAsk.setVisibility(View.VISIBLE);
            mLlTurnOver.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlAvailable.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mLlAvailable.setLayoutParams(params);
        }
        // On a market buy the volume field takes an amount to spend, so its hint changes to match.
        if (marketModeType == 0&&isBuyAction){
            volume_et.setHint(context.getResources().getString(R.string.assets_detail_success_account));
        }else {
            volume_et.setHint(context.getResources().getString(R.string.spread_volume));
        }
        EventBus.getDefault().post(new StopTriggerVisibityEvent(marketModeType));
        // In market mode the price_tv label takes the place of the editable price and its stepper.
        price_tv.setVisibility(marketModeType != 0 ? View.GONE : View.VISIBLE);
        price_et.setVisibility(marketModeType !=0? View.VISIBLE : View.GONE);
        change_num_layout.setVisibility(marketModeType != 0 ? View.VISIBLE : View.GONE);
        about_price_tv.setVisibility(marketModeType != 0 ? View.VISIBLE : View.INVISIBLE);
        setBase_name_tv();
        setCurrentPercent();
        setAmountView();
        setBalanceView();
    }

    /**
     * 根据输入数量更新Seekbar进度
     */
    private void setCurrentPercent() {
        if (!isNeedSeekBar) {
            isNeedSeekBar = true;
            return;
        }
        if (StringUtils.convertToFloat(quote_balance) == 0 && isBuyAction
                || StringUtils.convertToFloat(base_balance) == 0 && !isBuyAction) {
            return;
        }
        String volume_et_value = volume_et.getText().toString().trim();
        if (volume_et_value.startsWith(".")||volume_et_value.endsWith(".")){
            return;
        }
        if (StringUtils.convertToFloat(volume_et_value) == 0) {
            seekBar.setProgress(0);
            return;
        }
        // Set before the seek bar moves, so the resulting setVolume call keeps the volume the user
        // typed.
        isNeedVolume = false;
        int position = 0;
        Float div_float = 0f;
        // Share spent: a sell uses volume / base balance, a market buy uses volume / quote
        // balance, and a limit buy uses price × volume / quote balance; each division is passed 2
        // as its precision argument.
        if (!isBuyAction) {
            //卖出时 比例 = 数量 ÷ 余额
            div_float = StringUtils.convertToFloat(StringUtils.div(volume_et_value, base_balance, 2));
        } else  {
            //市价买入 比例 = 成交金额 ÷ 余额
            //限价买入 比例 = 数量 × 单价 ÷ 余额
            if(marketModeType == 0) {
                div_float = StringUtils.convertToFloat(StringUtils.div(volume_et_value, quote_balance, 2));
            }else {
                volume_et_value = StringUtils.mul(price_et.getText().toString().trim(), volume_et_value);
                div_float = StringUtils.convertToFloat(StringUtils.div(volume_et_value, quote_balance, 2));
            }
        }

        // Example: price 20, volume 25 and quote balance 1000 give 500 / 1000 = 0.5, so the
        // position is 50. Values above 100 are capped, so an order larger than the balance shows
        // as full.
        position = (int) (div_float * 100);
        seekBar.setProgress(Math.min(100,position));
        sePercentColor(Math.min(100,position));
    }

}
