/*
 * Provides the order-entry panel of a trading screen: side (buy or sell) and mode (market or
 * limit) toggles, price and volume fields, a percentage seek bar and a submit button that
 * validates the input and sends an exchange-specific order request. The host supplies pair data
 * and the account key through setBaseData and balances through setBalance; these feed
 * setBalanceView, setCurrentPercent and setVolume, which keep the labels, the seek bar and the
 * volume field in step. Text watchers and the seek bar listener call into each other, so one-shot
 * boolean flags suppress the echo of a programmatic update. Submitting runs the validation chain
 * in the click listener, then submitOrder, which for some exchange ids first fetches a server time
 * that submitOrders needs when signing. EventBus carries side changes and order success out of the
 * view, and picked prices in.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.activity.AddExchangeListActivity;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.UserAgreementActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;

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
 * Holds all panel state in fields shared by the listeners; most setters write a field and then
 * refresh the labels that depend on it, so calling them in a different order can leave a label
 * showing stale values.
 */
public class TradeView extends LinearLayout {
    private TextView sell_tv, buy_tv, select_mode_tv, price_tv, about_price_tv, can_buy_tv, available_tv,
            base_name_tv, submit_tv, amount_tv, one_tv, two_tv, three_tv, four_tv, five_tv;
    private LinearLayout reduce_layout, add_layout, change_num_layout;
    private EditText price_et, volume_et;
    /**
     * In market mode the price field is hidden, and for a market buy the volume field holds an
     * amount of the quote currency, not of the base coin.
     */
    private boolean isMarketMode;
    /**
     * Decides which balance is checked and shown, the colours and the order side sent; written
     * through setBuyAction so that the buttons and labels follow.
     */
    public boolean isBuyAction;
    private Context context;
    /**
     * Balances are kept as decimal strings and start at "0" until setBalance is called;
     * setBalanceView treats a value containing "--" as unknown, and submitting stops without a
     * message whenever quote_balance contains a minus sign.
     */
    private String base_balance = "0", quote_balance = "0";
    /**
     * Filled in init with the market label at index 0 and the limit label at index 1; the mode
     * dialog relies on that order when it maps the tapped position to a mode.
     */
    private List<String> items;
    private TradeBaseInfo baseInfo;
    public KeyInfo currentKeyInfo;
    private ACache aCache;
    private SeekBar seekBar;
    /**
     * Cleared by setCurrentPercent just before it moves the seek bar, so that the next
     * onProgressChanged does not write a volume back into the field that produced the progress.
     */
    boolean isNeedVolume = true;
    /**
     * Cleared by setVolume just before it writes the volume field, so that the next volume text
     * change does not recompute the progress it came from.
     */
    boolean isNeedSeekBar = true;
    private boolean isNeedUnlock = true;
    /**
     * One-shot guards set to false before the precision methods rewrite a field, so that the
     * watcher fired by that rewrite resets the flag and returns instead of formatting the text
     * again.
     */
    private boolean volumeNeedChange = true;
    private boolean priceNeedChange = true;

    /**
     * init runs first so that every child view exists before any event can reach the subscriber;
     * registering here as well as on attach means the view receives events from construction
     * onward.
     */
    public TradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (!EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Registers again after a detach and re-attach, since onDetachedFromWindow unregisters; the
     * isRegistered check keeps a second registration from being attempted.
     */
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
     * Dispatches by comparing the clicked view with each field; every click goes through
     * OnClickFastListener's onFastClick.
     */
    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Acts only when the side actually changes, so tapping the side already selected does
            // nothing; setSeekBarView runs last, so the bar ends at zero with the drawables of the
            // new side.
            if (v.equals(sell_tv) && isBuyAction) {
                setBuyAction(false);
                setSubmitContent();
                setBalanceView();
                setCurrentPercent();
                setSeekBarView();

            } else if (v.equals(buy_tv) && !isBuyAction) {
                setBuyAction(true);
                setSubmitContent();
                setBalanceView();
                setCurrentPercent();
                setSeekBarView();

            } else if (v.equals(select_mode_tv)) {
                // The mode picker opens only when neither the key's exchange id (10, 12 or 27) nor
                // the pair's exchange id (10 or 12) is one of the listed ids; for those exchanges
                // the panel stays in the mode it already has.
                if((currentKeyInfo==null || !(currentKeyInfo.getExchange_id().equals("10")|| "12".equals(currentKeyInfo.getExchange_id()) || "27".equals(currentKeyInfo.getExchange_id()) ) )
                        &&(baseInfo==null || (baseInfo.getExchange_id()!= 10 && 12!=baseInfo.getExchange_id()))) {
                    // Created on the first tap and reused afterwards, so the items and the click
                    // listener are set only once.
                    if (normalDialog == null) {
                        normalDialog
                                = new NormalDialog();
                        normalDialog.setItems(items,"");
                        normalDialog.showTitleLayout(false);
                        normalDialog.setItemClickListener(new NormalDialog.ItemClickListener() {
                            @Override
                            public void itemClick(int position) {
                                // Index 0 of items is the market label, so any other position
                                // selects limit mode.
                                setMarketMode(position == 0);
                            }
                        });
                    }
                    // Assumes the hosting context is a BaseAcyivity; the same cast is used for
                    // toasts and the loading indicator throughout the class.
                    normalDialog.show(((BaseAcyivity) context).getSupportFragmentManager(), "NormalDialog");
                }
            } else if (v.equals(reduce_layout)) {
                // The minus and plus buttons step the price down or up by the smallest unit of the
                // digits already typed; see setCurrentPrice.
                setCurrentPrice(false);
            } else if (v.equals(add_layout)) {
                setCurrentPrice(true);
            } else if (v.equals(submit_tv)) {
                // A logged-out user is sent to the login screen, and no validation runs.
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                } else {
                    // Needs both a selected key and a stored key for the same exchange id; without
                    // them the user is told to add an exchange and taken to that screen.
                    if (!hasCurrentInfo()) {
                        ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.need_complete_the_exchange));
                        context.startActivity(new Intent(context, AddExchangeListActivity.class));
                        return;
                    }
                    //是否需要跳转同意用户协议
                    Boolean aBoolean = (Boolean) SPUtils.get(context, Constant.TRADE_VIEW_USER_AGREEMENT + AppConstantUtils
                            .getId(context), false);
                    // The agreement flag is stored per user id and defaults to false, so every new
                    // user must accept the agreement screen once before an order can be sent.
                    if (!aBoolean) {
                        Intent intent = new Intent(context, UserAgreementActivity.class);
                        intent.putExtra("type", "TradeView");
                        context.startActivity(intent);
                        return;
                    }
                    String price = price_et.getText().toString().trim();
                    String volume = volume_et.getText().toString().trim();
                    String resources;
                    // A missing price matters only in limit mode; an empty volume stops the submit
                    // without showing any message to the user.
                    if (!isMarketMode && TextUtils.isEmpty(price)) {
                        resources = context.getResources().getString(R.string.input_price);
                        ((BaseAcyivity) context).showToast(resources);
                        return;
                    } else if (TextUtils.isEmpty(volume)) {
                        L.e("tradeview====");
                        return;
                    }
                    // convertToFloat turns both texts into numbers; a zero price (in limit mode)
                    // or a zero volume is rejected with its own message.
                    if (!isMarketMode && StringUtils.convertToFloat(price) == 0) {
                        resources = context.getResources().getString(R.string.price_not_zero);
                        ((BaseAcyivity) context).showToast(resources);
                        return;
                    }
                    if (StringUtils.convertToFloat(volume) == 0) {
                        resources = context.getResources().getString(R.string.vol_not_zero);
                        ((BaseAcyivity) context).showToast(resources);
                        return;
                    }
                    // The bounds below read the price filter at index 0 and the quantity filter at
                    // index 1, so fewer than two filters stops the submit.
                    if (baseInfo.getConfig().getFilters().size() < 2) {
                        return;
                    }
                    String lowPrice = baseInfo.getConfig().getFilters().get(0).getMin();
                    String higherPrice = baseInfo.getConfig().getFilters().get(0).getMax();
                    String lowNum = baseInfo.getConfig().getFilters().get(1).getMin();
                    String higherNum = baseInfo.getConfig().getFilters().get(1).getMax();
                    boolean priceIsLow = false, priceIsHigher = false;
                    if (!isMarketMode) {
                        // A bound is broken when the difference contains a minus sign; for
                        // example, price 0.5 with lowPrice 1 gives a negative difference, so
                        // priceIsLow becomes true.
                        priceIsLow = StringUtils.sub(price, lowPrice).contains("-");
                        priceIsHigher = StringUtils.sub(higherPrice, price).contains("-");
                    }
                    boolean numIsLow = StringUtils.sub(volume, lowNum).contains("-");
                    boolean numIsHigher = StringUtils.sub(higherNum, volume).contains("-");
                    // Balance checks come before the range checks, so an insufficient balance is
                    // reported even when the amount is also out of range.
                    if (!quote_balance.contains("-")) {
                        if (isBuyAction) {
                            if (isMarketMode) {
                                // In a market buy the volume is a quote amount, so it is compared
                                // directly with quote_balance; volume 120 against a balance of 100
                                // gives 20 > 0, which is rejected.
                                float v1 = StringUtils.convertToFloat(StringUtils.sub(volume, quote_balance));
                                if (v1 > 0) {
                                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string
                                            .your_position_balance_is_insufficient));
                                    return;
                                }
                            } else {
                                // A limit buy costs price × volume in quote currency; price 2 and
                                // volume 6 against a balance of 10 give 12 − 10 = 2 > 0, which is
                                // rejected.
                                float v1 = StringUtils.convertToFloat(StringUtils.sub(StringUtils.mul(price, volume), quote_balance));
                                if (v1 > 0) {
                                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string
                                            .your_position_balance_is_insufficient));
                                    return;
                                }
                            }
                        } else {
                            // A sell spends the base coin, so the volume is compared with
                            // base_balance.
                            float v1 = StringUtils.convertToFloat(StringUtils.sub(volume, base_balance));
                            if (v1 > 0) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string
                                        .your_position_balance_is_insufficient));
                                return;

                            }
                        }
                    } else {
                        // Reached when quote_balance contains a minus sign, which includes the
                        // "--" placeholder; the submit stops without a message.
                        return;
                    }
                    if (isMarketMode) {
                        if (isBuyAction) {
                            // For exchange id 4 the market-buy volume is checked against the raw
                            // quantity limits, without any scaling.
                            if (baseInfo.getExchange_id() == 4) {
                                //huobi市价买单直接校验数量上下限
                                if (numIsLow) {
                                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string
                                            .the_minimum_numbers) + ":" + lowNum);
                                } else if (numIsHigher) {
                                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string
                                            .the_maximum_numbers) + ":" + higherNum);
                                } else {
                                    submitOrder();
                                }
                            } else {
                                //其他交易所按ratio_view换算数量上下限
                                String lowVolume = StringUtils.mul(lowNum, baseInfo.getSpec().getRatio_view());
                                String higherVolume = StringUtils.mul(higherNum, baseInfo.getSpec().getRatio_view());
                                if (StringUtils.sub(volume, lowVolume).contains("-")) {
                                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_numbers) + ":" + lowVolume);
                                } else if (StringUtils.sub(higherVolume, volume).contains("-")) {
                                    ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_numbers) + ":" + higherVolume);
                                } else {
                                    submitOrder();
                                }
                            }

                        } else {
                            // A market sell enters a base quantity, so the raw quantity limits
                            // apply.
                            if (numIsLow) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_numbers) + ":" + lowNum);
                            } else if (numIsHigher) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_numbers) + ":" + higherNum);
                            } else {
                                submitOrder();
                            }
                        }
                    } else {
                        // In limit mode a price violation is reported first, together with any
                        // quantity violation in the same message; quantity alone is reported only
                        // once the price is within its bounds.
                        if (priceIsLow) {
                            if (numIsLow) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":"
                                        + lowPrice + context.getResources().getString(R.string.the_minimum_numbers) + ",:" + lowNum);
                            } else if (numIsHigher) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":"
                                        + lowPrice + context.getResources().getString(R.string.the_maximum_numbers) + ",:" + higherNum);
                            } else {
                                ((BaseAcyivity) context).showToast(context.getResources()
                                        .getString(R.string.the_minimum_price) + ":" + lowPrice);
                            }
                        } else if (priceIsHigher) {
                            if (numIsLow) {
                                ((BaseAcyivity) context).showToast(context.getResources()
                                        .getString(R.string.the_maximum_price) + ":" + higherPrice + context.getResources()
                                        .getString(R.string.the_minimum_numbers) + ",:" + lowNum);
                            } else if (numIsHigher) {
                                ((BaseAcyivity) context).showToast(context.getResources()
                                        .getString(R.string.the_maximum_price) + ":" + higherPrice + context
                                        .getResources().getString(R.string.the_maximum_numbers) + ",:" + higherNum);
                            } else {
                                ((BaseAcyivity) context).showToast(context.getResources()
                                        .getString(R.string.the_maximum_price) + ":" + higherPrice);
                            }
                        } else if (numIsLow) {
                            if (priceIsLow) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string
                                        .the_minimum_price) + ":" + lowPrice + context.getResources().getString(R.string
                                        .the_minimum_numbers) + ",:" + lowNum);
                            } else if (priceIsHigher) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string
                                        .the_maximum_price) + ":" + higherPrice + context.getResources().getString(R.string
                                        .the_minimum_numbers) + ",:" + lowNum);
                            } else {
                                ((BaseAcyivity) context).showToast(context.getResources()
                                        .getString(R.string.the_minimum_numbers) + ":" + lowNum);
                            }
                        } else if (numIsHigher) {
                            if (priceIsLow) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_minimum_price) + ":" + lowPrice + higherPrice + lowPrice + context.getResources()
                                        .getString(R.string.the_maximum_numbers) + ",:" + higherNum);
                            } else if (priceIsHigher) {
                                ((BaseAcyivity) context).showToast(context.getResources().getString(R.string.the_maximum_price) + ":" + higherPrice + higherPrice + lowPrice + context.getResources()
                                        .getString(R.string.the_maximum_numbers) + ",:" + higherNum);
                            } else {
                                ((BaseAcyivity) context).showToast(context.getResources()
                                        .getString(R.string.the_maximum_numbers) + ":" + higherNum);
                            }
                        } else {
                            // Both price and volume are within bounds, so the order goes out.
                            submitOrder();
                        }
                        return;
                    }
                }
            }
        }
    };

    /**
     * Created on the thread that builds the view; used to post the success event 400 ms after a
     * successful order.
     */
    Handler handler = new Handler();

    private NormalDialog normalDialog;

    /**
     * Inflates the layout into this LinearLayout, looks up every child, wires the listeners and
     * then sets the initial state: buy side, limit mode and a seek bar at zero.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_trade_layout, this);
        aCache = ACache.get(context);
        sell_tv = findViewById(R.id.sell_tv);
        buy_tv = findViewById(R.id.buy_tv);
        select_mode_tv = findViewById(R.id.select_mode_tv);
        price_tv = findViewById(R.id.price_tv);
        reduce_layout = findViewById(R.id.reduce_layout);
        add_layout = findViewById(R.id.add_layout);
        price_et = findViewById(R.id.price_et);
        about_price_tv = findViewById(R.id.about_price_tv);
        change_num_layout = findViewById(R.id.change_num_layout);
        can_buy_tv = findViewById(R.id.can_buy_tv);

        base_name_tv = findViewById(R.id.base_name_tv);
        available_tv = findViewById(R.id.available_tv);
        amount_tv = findViewById(R.id.amount_tv);
        submit_tv = findViewById(R.id.submit_tv);
        volume_et = findViewById(R.id.volume_et);
        seekBar = findViewById(R.id.seekbar);
        one_tv = findViewById(R.id.one_tv);
        two_tv = findViewById(R.id.two_tv);
        three_tv = findViewById(R.id.three_tv);
        four_tv = findViewById(R.id.four_tv);
        five_tv = findViewById(R.id.five_tv);
        items = new ArrayList<>();
        items.add(context.getResources().getString(R.string.market));
        items.add(context.getResources().getString(R.string.limit));

        sell_tv.setOnClickListener(listener);
        buy_tv.setOnClickListener(listener);
        select_mode_tv.setOnClickListener(listener);
        reduce_layout.setOnClickListener(listener);
        add_layout.setOnClickListener(listener);
        submit_tv.setOnClickListener(listener);

        // Each price edit refreshes the reference price and the balance labels; formatting to the
        // price precision is done only in limit mode.
        price_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                setAboutPrice();
                setBalanceView();
                if (isMarketMode) {
                    return;
                }
                // Swallows the single change caused by setPricePrecision's own setText, so the
                // formatting does not run in a loop.
                if (!priceNeedChange) {
                    priceNeedChange = true;
                    return;
                }
                setPricePrecision();
            }
        });

        // Each volume edit refreshes the seek bar position and the labels; a market buy skips
        // precision formatting because the field holds a quote amount rather than a base quantity.
        volume_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                setAmount();
                setCurrentPercent();
                setBalanceView();
                if (isMarketMode && isBuyAction) {
                    return;
                }
                // Swallows the single change caused by setVolumePrecision's own setText.
                if (!volumeNeedChange) {
                    volumeNeedChange = true;
                    return;
                }
                setVolumePrecision();
            }
        });

        // fromUser is ignored, so programmatic setProgress calls also reach setVolume; this is why
        // the isNeedVolume and isNeedSeekBar flags exist.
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
        // setBuyAction comes before setMarketMode because the mode refresh reads isBuyAction for
        // the name and balance labels.
        setBuyAction(true);
        setMarketMode(false);
        setSeekBarView();
    }

    /**
     * Rewrites the volume text with the result of StringUtils.getPrecision, using the quantity
     * maximum from filter 1 and the pair's amount precision.
     */
    private void setVolumePrecision() {
        if (baseInfo == null || baseInfo.getConfig() == null || baseInfo.getConfig().getFilters().size() < 2) {
            return;
        }
        String volume = volume_et.getText().toString().trim();
        //小数点的问题：1.当数量以小数点开头或者结尾的，不执行下面的方法 2.当数量为空时 3.当数量为0时
        if (volume.startsWith(".") || volume.endsWith(".")
                || TextUtils.isEmpty(volume) || StringUtils.convertToFloat(volume) == 0) {
            // Partial input such as ".5" or "3." and a zero value are left untouched while the
            // user is still typing.
            return;
        }
        String higherNum = baseInfo.getConfig().getFilters().get(1).getMax();
        String lowNum = baseInfo.getConfig().getFilters().get(1).getMin();
        higherNum = StringUtils.getPrecision(volume, higherNum, "-1", baseInfo.getConfig().getAmount_precision());
        // Set before setText so that the watcher triggered by this rewrite returns early instead
        // of formatting again.
        volumeNeedChange = false;
        volume_et.setText(higherNum);
        // setText moves the caret to the start, so it is put back at the end to let typing
        // continue.
        volume_et.setSelection(volume_et.getText().toString().trim().length());
    }

    /**
     * 设置价格高低精度
     */
    private void setPricePrecision() {
        // Needs only the price filter at index 0, so a null or empty filter list leaves the text
        // unchanged.
        if (baseInfo == null || baseInfo.getConfig() == null
                || baseInfo.getConfig().getFilters() == null || baseInfo.getConfig().getFilters().size() == 0) {
            return;
        }
        String price = price_et.getText().toString().trim();
        //小数点的问题：1.当数量以小数点开头或者结尾的，不执行下面的方法 2.当数量为空时 3.当数量为0时
        if (price.startsWith(".") || price.endsWith(".")
                || TextUtils.isEmpty(price) || StringUtils.convertToFloat(price) == 0) {
            return;
        }
        String higherPrice = baseInfo.getConfig().getFilters().get(0).getMax();
        String lowPrice = baseInfo.getConfig().getFilters().get(0).getMin();
        // Same pattern as the volume case, using the price maximum and the price precision.
        higherPrice = StringUtils.getPrecision(price, higherPrice, "-1", baseInfo.getConfig().getPrice_precision());
        priceNeedChange = false;
        price_et.setText(higherPrice);
        price_et.setSelection(price_et.getText().toString().trim().length());
    }

    /**
     * Turns a seek bar position into a volume: a fraction of the quote balance when buying, or of
     * the base balance when selling.
     */
    private void setVolume(int progress) {
        // Progress came from setCurrentPercent, so the flag is reset and the field is left alone,
        // except that 100% on the sell side writes the exact base_balance.
        if (!isNeedVolume) {
            isNeedVolume = true;
            if (progress == 100 && !isBuyAction) {
                volume_et.setText(base_balance);
                volume_et.setSelection(volume_et.getText().toString().trim().length());
            }
            return;
        }
        // Cleared before any write so that the volume watcher does not feed the new text back into
        // the seek bar.
        isNeedSeekBar = false;
        // With no balance on the side in use there is nothing to take a fraction of.
        if ((StringUtils.convertToFloat(base_balance) == 0 && !isBuyAction)
                || (StringUtils.convertToFloat(quote_balance) == 0 && isBuyAction)) {
            return;
        }
        // Zero progress clears the field instead of writing a zero.
        if (progress == 0) {
            volume_et.setText("");
            return;
        } else if (progress == 100 && !isBuyAction) {
            volume_et.setText(base_balance);
            volume_et.setSelection(volume_et.getText().toString().trim().length());
            return;
        } else {
            // Progress becomes a decimal string; for example, 25 gives 0.25 and then "0.25".
            float v = progress / 100f;
            String s = v + "";
            if (isBuyAction) {
                if (isMarketMode) {
                    // A market buy takes that fraction of the quote balance; quote 200 at 25%
                    // writes 200 × 0.25 = 50.
                    String s1 = StringUtils.mul(quote_balance, s);
                    volume_et.setText(s1);
                } else {
                    String price = price_et.getText().toString().trim();
                    if (TextUtils.isEmpty(price) || StringUtils.convertToFloat(price) == 0) {
                        return;
                    }
                    // A limit buy converts the quote fraction into a base quantity by dividing by
                    // the typed price at amount precision; quote 20 at 50% with price 2 gives 10 /
                    // 2 = 5.
                    String mul = StringUtils.mul(quote_balance, s);
                    mul = StringUtils.div(mul, price, baseInfo.getConfig().getAmount_precision());
                    volume_et.setText(mul);
                }
            } else {
                volume_et.setText(StringUtils.mul(base_balance, s));
            }
        }
        // Keeps the caret at the end after the field is rewritten.
        volume_et.setSelection(volume_et.getText().toString().trim().length());
    }

    /**
     * 根据当前滚动条的百分比设置颜色
     *
     * @param progress
     */
    private void sePercentColor(int progress) {
        // Index 0 is the highlight colour and index 1 the dimmed colour, so each marker shows
        // whether the progress has passed it.
        int[] percentColors = new int[]{context.getResources().getColor(R.color.textColor1), context.getResources().getColor(R.color.textColor2)};
        // The markers switch at 1, 25, 50, 75 and 100; for example, progress 30 highlights the
        // first two and dims the other three.
        one_tv.setTextColor(percentColors[progress > 0 ? 0 : 1]);
        two_tv.setTextColor(percentColors[progress > 24 ? 0 : 1]);
        three_tv.setTextColor(percentColors[progress > 49 ? 0 : 1]);
        four_tv.setTextColor(percentColors[progress > 74 ? 0 : 1]);
        five_tv.setTextColor(percentColors[progress > 99 ? 0 : 1]);
    }

    /**
     * 设置计价货币显示
     */
    private void setAboutPrice() {
        // Shows the price converted with the spec's coinquote_price_view factor, prefixed with "≈"
        // and the user's unit label; price 0.5 with a factor of 7 shows about 3.5, kept to 2
        // effective digits.
        if (baseInfo != null) {
            String price = price_et.getText().toString().trim();
            // Empty input or input with a leading or trailing dot clears the reference instead of
            // converting a partial number.
            if (TextUtils.isEmpty(price) || price.startsWith(".") || price.endsWith(".")) {
                about_price_tv.setText("");
            } else {
                if (baseInfo.getSpec() != null) {
                    String price1 = StringUtils.mul(price, baseInfo.getSpec().getCoinquote_price_view());
                    about_price_tv.setText("≈" + SPUtils.getUnitLable(context) + StringUtils.getEffectiveNum(price1, 2));
                }
            }
        }
    }

    /**
     * 初始化滚动条样式
     */
    public void setSeekBarView() {
        // Replaces the thumb and the track drawables with those for the current side; the new
        // drawables get the old bounds so that they draw in place before the next layout.
        Drawable thumb = getThumb();
        thumb.setBounds(seekBar.getThumb().getBounds());
        seekBar.setThumb(thumb);
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(getProgressDrawable());
        seekBar.getProgressDrawable().setBounds(bounds);
        // Resets the bar to zero whenever the drawables are swapped.
        seekBar.setThumbOffset(0);
        seekBar.setProgress(0);
    }

    /**
     * 设置滚动条的开关样式
     *
     * @return
     */
    private Drawable getThumb() {
        // With the "red high, green low" preference on, buying uses the red thumb; otherwise the
        // colours swap, so buy and sell always get opposite drawables.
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

    /**
     * 设置滚动条的背景样式
     *
     * @return
     */
    private Drawable getProgressDrawable() {
        // Chooses the track drawable with the same colour rule as getThumb, so the thumb and the
        // track always match.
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
     * 根据输入框当前的币的个数，计算当前滚动条百分比
     */
    private void setCurrentPercent() {
        // Skips exactly one call right after setVolume wrote the field, because that progress is
        // already correct.
        if (!isNeedSeekBar) {
            isNeedSeekBar = true;
            return;
        }
        // With no balance on the side in use the ratio below would divide by zero, so the bar is
        // left as it is.
        if ((isBuyAction && StringUtils.convertToFloat(quote_balance) == 0) || (!isBuyAction && StringUtils.convertToFloat(base_balance) == 0)) {
            return;
        }
        String volume = volume_et.getText().toString().trim();
        // Partial decimals are not converted until the user finishes typing.
        if (volume.startsWith(".") || volume.endsWith(".")) {
            return;
        }
        float volumeF = StringUtils.convertToFloat(volume);
        if (volumeF == 0) {
            seekBar.setProgress(0);
            return;
        }
        // Cleared so that the setProgress below does not make setVolume rewrite the text the user
        // is typing.
        isNeedVolume = false;
        String f = "0";
        if (isBuyAction) {
            if (isMarketMode) {
                // Market buy: the typed quote amount divided by the quote balance, to 2 decimals.
                f = StringUtils.div(volume, quote_balance, 2);
            } else {
                String price = price_et.getText().toString().trim();
                // Limit buy: price × volume divided by the quote balance; price 2, volume 5 and
                // balance 20 give 10 / 20 = 0.50, so the progress is 50.
                String s = StringUtils.mul(price, volume);
                f = StringUtils.div(s, quote_balance, 2);
            }
        } else {
            f = StringUtils.div(volume, base_balance, 2);
        }

        // The ratio is scaled to whole percent and capped at 100; a volume above the balance, for
        // example a ratio of 1.30, still shows 100.
        int progress = (int) (StringUtils.convertToFloat(f) * 100);
        seekBar.setProgress(Math.min(100, progress));
        sePercentColor(Math.min(100, progress));
    }

    /**
     * 设置当前的可用数量和可买
     *
     * @param base_balance
     * @param quote_balance
     */
    public void setBalance(String base_balance, String quote_balance) {
        // A null balance is stored as "0" so that the later string checks and arithmetic never see
        // null.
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
     * 显示可用数量和可买的内容
     */
    private void setBalanceView() {
        // Without pair data, or while a balance is the "--" placeholder, both labels show "--".
        if (baseInfo == null || baseInfo.getConfig() == null || quote_balance.contains("--") || base_balance.contains("--")) {
            available_tv.setText(context.getResources().getString(R.string.vailable) + " --");
            can_buy_tv.setText((isBuyAction ? context.getResources().getString(R.string.can_buy) :
                    context.getResources().getString(R.string.can_sell)) + " --");
            available_tv.setVisibility(VISIBLE);
        } else {
            String coinbase_name = baseInfo.getCoinbase_name();
            String coinquote_name = baseInfo.getCoinquote_name();
            String volume = volume_et.getText().toString().trim();
            String price = price_et.getText().toString().trim();
            // ratio_view acts as the reference price whenever no typed price is used: in market
            // mode and in the can-buy and can-sell estimates.
            String ratio_view = baseInfo.getSpec().getRatio_view();
            int amount_precision = baseInfo.getConfig().getAmount_precision();
            boolean volumeFlag = (!TextUtils.isEmpty(volume) && (StringUtils.convertToFloat(volume) > 0));
            boolean priceFlag = !TextUtils.isEmpty(price) && (StringUtils.convertToFloat(price) > 0);
            //输入了有效的数量（限价时还需价格）时显示买卖金额，否则显示可用和可买
            if (isMarketMode ? volumeFlag : (priceFlag && volumeFlag)) {
                // With valid input the available line is hidden and can_buy_tv shows the value of
                // the pending order.
                available_tv.setVisibility(GONE);
                if (isBuyAction) {
                    if (isMarketMode) {
                        // A market buy shows the base quantity bought: volume / ratio_view, so 100
                        // / 4 shows 25 base units.
                        String can_buy = context.getResources().getString(R.string.buy_vol) + " " + StringUtils.div(volume,
                                ratio_view, amount_precision) + coinbase_name;
                        can_buy_tv.setText(can_buy);
                    } else {
                        String can_buy = context.getResources().getString(R.string.buy_money) + " " +
                                StringUtils.mul(price, volume) + coinquote_name;
                        can_buy_tv.setText(can_buy);
                    }
                } else {
                    // A sell shows its proceeds: volume × price in limit mode, or volume ×
                    // ratio_view in market mode.
                    String can_buy = context.getResources().getString(R.string.sell_money)
                            + " " + StringUtils.mul((isMarketMode ? ratio_view : price), volume) + coinquote_name;
                    can_buy_tv.setText(can_buy);
                }
            } else {
                // Without valid input the panel shows the balance of the side in use and an
                // estimate: quote / ratio_view base units for a buy, or base × ratio_view quote
                // units for a sell.
                String available = context.getResources().getString(R.string.vailable) + " " + (isBuyAction ? quote_balance + coinquote_name : base_balance + coinbase_name);
                String can_buy = (isBuyAction ? context.getResources().getString(R.string.can_buy) + " " + StringUtils.div(quote_balance, ratio_view, amount_precision) + coinbase_name :
                        context.getResources().getString(R.string.can_sell) + " " + StringUtils.mul(ratio_view, base_balance, amount_precision) + coinquote_name);
                available_tv.setText(available);
                can_buy_tv.setText(can_buy);
                available_tv.setVisibility(VISIBLE);
                // Resets the bar whenever no valid input is present; if the progress actually
                // changes, onProgressChanged runs setVolume(0), which clears the volume field when
                // the balance is nonzero.
                seekBar.setProgress(0);
            }
        }
    }

    /**
     * 设置市场模式或者限价模式
     * 市场模式：金额，其他：价格
     *
     * @param isMarketMode
     */
    public void setMarketMode(boolean isMarketMode) {
        // In market mode price_tv replaces the price field and the step buttons are hidden;
        // INVISIBLE on the reference keeps its space in the layout.
        this.isMarketMode = isMarketMode;
        select_mode_tv.setText((this.isMarketMode ? context.getResources().getString(R.string.market) : context.getResources().getString(R.string.limit)));
        price_tv.setVisibility(this.isMarketMode ? VISIBLE : GONE);
        price_et.setVisibility(this.isMarketMode ? GONE : VISIBLE);
        change_num_layout.setVisibility(this.isMarketMode ? GONE : VISIBLE);
        about_price_tv.setVisibility(this.isMarketMode ? INVISIBLE : VISIBLE);
        // The name label, percentage and balances all depend on the mode, so they are refreshed
        // after the field changes.
        setBase_name_tv();
        setCurrentPercent();
        setAmountView();
        setBalanceView();
    }

    /**
     * Updates the button colours, the submit label and the name label, then posts
     * "change_buy_sell" to other subscribers; this view's own Event handler ignores that message.
     */
    public void setBuyAction(boolean buyAction) {
        isBuyAction = buyAction;
        setButtonStatus();
        setSubmitContent();
        setBase_name_tv();
        EventBus.getDefault().post(new MessageEvent("change_buy_sell"));
    }

    /**
     * Clears only the volume and the bar; the price is kept.
     */
    public void clearData() {
        volume_et.setText("");
        seekBar.setProgress(0);
    }

    /**
     * The selected side gets a filled background in its colour with white text; the other side
     * gets an outline drawable whose index follows the colour preference, so its outline matches
     * its own colour.
     */
    public void setButtonStatus() {
        boolean redHigher = AppConstantUtils.isRedHighGreenLow(context);
        int[] bgs = new int[]{R.drawable.red_rectangle_line_bg, R.drawable.green_rectangle_line_bg};
        if (isBuyAction) {
            buy_tv.setBackgroundColor(AppConstantUtils.getRedOrGreen(context, true));
            buy_tv.setTextColor(Color.WHITE);
            sell_tv.setBackground(context.getResources().getDrawable(bgs[redHigher ? 1 : 0]));
            sell_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        } else {
            buy_tv.setBackground(context.getResources().getDrawable(bgs[redHigher ? 0 : 1]));
            buy_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
            sell_tv.setBackgroundColor(AppConstantUtils.getRedOrGreen(context, false));
            sell_tv.setTextColor(Color.WHITE);
        }
        submit_tv.setBackground(AppConstantUtils.getBgDrawble(context, isBuyAction));
        // Logged-out users always see the login label, whatever the side.
        if (!AppConstantUtils.isLogin(context)) {
            submit_tv.setText(context.getResources().getString(R.string.log_in));
        }
    }

    /**
     * Stores the pair and the key, then refreshes the labels and clears the volume before seeding
     * the price.
     */
    public void setBaseData(TradeBaseInfo baseInfo, KeyInfo currentKeyInfo) {
        this.baseInfo = baseInfo;
        this.currentKeyInfo = currentKeyInfo;
        setSubmitContent();
        setAboutPrice();
        setAmount();
        setBase_name_tv();
        clearData();
        // An empty limit price is seeded with ratio_view; this setText runs the price watcher,
        // which formats it and refreshes the labels.
        if (TextUtils.isEmpty(price_et.getText().toString().trim()) && !isMarketMode) {
            price_et.setText(this.baseInfo.getSpec().getRatio_view());
        }
        setButtonStatus();
    }

    private void setAmount() {
    }

    private void setAmountView() {
    }

    /**
     * Stores the pair data only; unlike the two-argument form it refreshes no label.
     */
    public void setBaseData(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * In a market buy the volume is entered in quote currency, so the label shows the quote name;
     * in every other case it shows the base name.
     */
    private void setBase_name_tv() {
        if (base_name_tv != null && baseInfo != null) {
            String name;
            if (isBuyAction && isMarketMode) {
                name = baseInfo.getCoinquote_name();
            } else {
                name = baseInfo.getCoinbase_name();
            }
            base_name_tv.setText(name);
        }
    }

    /**
     * Shows the login prompt when logged out, a bare buy or sell label without pair data, and
     * otherwise the side plus the base coin name.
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
        String s = (isBuyAction ? context.getResources().getString(R.string.bid) : context.getResources().getString(R.string.ask))
                + " " + baseInfo.getCoinbase_name();
        submit_tv.setText(s);
    }

    /**
     * Clears both fields and the bar when the trading pair changes.
     */
    public void changPair() {
        price_et.setText("");
        volume_et.setText("");
        seekBar.setProgress(0);
    }

    /**
     * 根据所输入的最小数字调整价格，增加或者减少
     *
     * @param isAdd
     */
    private void setCurrentPrice(boolean isAdd) {
        // Steps the price by the unit that StringUtils.getSmallUnit returns for the digits already
        // typed.
        String s = price_et.getText().toString().trim();
        // A zero price is not stepped down, so the decrement never starts from zero.
        if (!isAdd && StringUtils.convertToFloat(s) == 0) {
            return;
        }
        // Empty or partial input is not stepped.
        if (s.startsWith(".") || s.endsWith(".") || TextUtils.isEmpty(s)) {
            return;
        }
        String smallUnit = StringUtils.getSmallUnit(s);
        String s1 = isAdd ? StringUtils.add(s, smallUnit) : StringUtils.sub(s, smallUnit);
        price_et.setText(s1);
        price_et.setSelection(price_et.getText().toString().trim().length());
    }

    /**
     * 设置是否需要解锁
     * @param needUnlock
     */
    public void setNeedUnlock(boolean needUnlock) {
        isNeedUnlock = needUnlock;
    }

    /**
     * Builds and sends the order; for exchange ids 5, 6 and 9 submitOrder must have filled
     * timeMillis first, because those branches sign with it.
     */
    protected void submitOrders() {
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> responses, Call call, Response response) {
                try {
                    // On success the success event is delayed by 400 ms; the server message is
                    // shown as a toast for any status.
                    if (responses.status == 200) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent("submit_order_success"));
                            }
                        },400);
                    } else if (responses.status == 40003) {
                        // Status 40003 in market mode rewrites the volume with getPrecision using
                        // the server's max_num and min_num, so the user can resubmit a value the
                        // server accepts.
                        if(isMarketMode) {
                            //市场模式最大值和最小值设计
                            String trim = volume_et.getText().toString().trim();
                            String s = StringUtils.getPrecision(trim, responses.data.getMax_num(), responses.data.getMin_num());
                            volume_et.setText(s);
                            volume_et.setSelection(volume_et.getText().toString().trim().length());
                        }
                    }
                    ((BaseAcyivity) context).showToast(responses.message);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<BaseChildModle> baseChildModleBaseResponse, Exception e) {
                // Hides the loading indicator that submitOrder showed, on success and on failure
                // alike.
                super.onAfter(baseChildModleBaseResponse, e);
                ((BaseAcyivity) context).dismissLoading();
            }
        };
        // map holds the exchange-specific fields that are signed into param; params is the outer
        // request, which carries param together with the common fields.
        HttpParams params = new HttpParams();
        Map<String, Object> map = new HashMap<>();
        String exchange_id = currentKeyInfo.getExchange_id();
        String account_id = currentKeyInfo.getAccount_id();
        String secret_key = currentKeyInfo.getSecret_key();
        String access_key = currentKeyInfo.getAccess_key();
        // The path is used only in the exchange id 4 branch, where it is signed together with the
        // host.
        String url = getUrl(exchange_id);
        String param = null;
        String volume = volume_et.getText().toString().trim();
        String price = price_et.getText().toString().trim();
        String coinbase_name = baseInfo.getCoinbase_name();
        String coinquote_name = baseInfo.getCoinquote_name();
        String symbol = coinbase_name + "/" + coinquote_name;
        String ratio_view = baseInfo.getSpec().getRatio_view();
        int amount_precision = baseInfo.getConfig().getAmount_precision();
        // scaledVolume is the typed volume at amount precision; huobi_amount converts a quote
        // amount into a base quantity: 100 / ratio_view 50 gives 2.
        String scaledVolume = StringUtils.scaleValue(volume, amount_precision);
        String huobi_amount = StringUtils.div(volume, ratio_view, amount_precision);
        if (exchange_id.equals("4")) {
            param = RequestUtil.getNormalparams(access_key, secret_key, "POST", "api.huobi.pro",
                    url, map);
        }
        else if (exchange_id.equals("5")) {
            //OKEX=5
            map.put("instrument_id", (coinbase_name + "-" + coinquote_name).toLowerCase());
            map.put("type", isMarketMode ? "market" : "limit");
            map.put("side", isBuyAction ? "buy" : "sell");
            if (isMarketMode) {
                // In market mode a buy sends the quote amount as "notional" and a sell sends the
                // quantity as "size".
                map.put(isBuyAction ? "notional" : "size", volume);
            } else {
                map.put("price", price);
                map.put("size", volume);
            }
            // Signs with the server time from getTimeMillis, the method, the path and the map; the
            // passphrase goes into params, not into the signed map.
            String okexSign = RequestUtil.getOkexSign(secret_key, timeMillis, "POST",
                    "/api/spot/v3/orders", map);
            param = RequestUtil.getOkexParams(map);
            params.put("sign", okexSign);
            params.put("side", isBuyAction ? "buy" : "sell");
            params.put("passphrase", currentKeyInfo.getPassphrase());
        } else if (exchange_id.equals("6")) {
            //BINANCE =6
            map.put("side", isBuyAction ? "BUY" : "SELL");
            // Limit orders add the price and a GTC time-in-force; market orders send neither.
            map.put("type", isMarketMode ? "MARKET" : "LIMIT");
            map.put("quantity", volume);
            if (!isMarketMode) {
                map.put("price", price);
                map.put("timeInForce", "GTC");
            }
            // This second put replaces the raw volume: a market buy sends the base quantity
            // derived from ratio_view, and every other order sends scaledVolume.
            map.put("quantity", (isMarketMode && isBuyAction) ? huobi_amount : scaledVolume);
            map.put("symbol", (coinbase_name + coinquote_name).toUpperCase());
            param = RequestUtil.getBianceparams(secret_key, timeMillis + "", map);
        } else if (exchange_id.equals("10")) {
            //GATE =10
            map.put("currencyPair", coinbase_name.toLowerCase() + "_" + coinquote_name.toLowerCase());
            // Sends the typed price and volume whatever the mode; the signature goes into params.
            map.put("rate", price);
            map.put("amount", volume);
            param = RequestUtil.getGateparams(map);
            String gateSign = RequestUtil.getGateSign(secret_key, map);
            params.put("sign", gateSign);
        } else if (exchange_id.equals("9")) {
            //FCOIN
            map.put("symbol", (coinbase_name + coinquote_name).toLowerCase());
            map.put("side", isBuyAction ? "buy" : "sell");
            map.put("type", isMarketMode ? "market" : "limit");
            map.put("amount", volume);
            // A market order sends ratio_view as its price, because the price field is hidden in
            // market mode.
            map.put("price", isMarketMode ? ratio_view : price);
            String fcoinSign = RequestUtil.getFcoinSign(secret_key, timeMillis, "POST", "orders", map);
            param = RequestUtil.getFcoinparams(map, timeMillis);
            params.put("sign", fcoinSign);
            params.put("side", isBuyAction ? "buy" : "sell");
            params.put("type", isMarketMode ? "market" : "limit");
        } else if (exchange_id.equals("43")) {
            //BITASSET
            params.put("coinpair_id", baseInfo.getExchange_coinpair_id() + "");
            // For this id the pair id and the side (1 or -1) travel in params; map stays empty
            // when param is built.
            params.put("side", isBuyAction ? "1" : "-1");
            param = RequestUtil.getBitAssetParams(access_key, secret_key, map);
        } else if ("67".equals(exchange_id)) {
            map.put("api_key", access_key);
            map.put("price", isMarketMode ? ratio_view : price);
            map.put("side", isBuyAction ? "BUY" : "SELL");
            map.put("symbol", (coinbase_name + coinquote_name).toLowerCase());
            // The type is "2" for market and "1" for limit, and the volume is sent only with a
            // limit order.
            map.put("type", isMarketMode ? "2" : "1");
            if (!isMarketMode) map.put("volume", volume);
            param = RequestUtil.getDcoinParams(access_key, secret_key, map);
        } else if ("12".equals(exchange_id)) {
            //LBANK
            map.put("api_key", access_key);
            // The symbol is base_quote in lower case; a market order sends ratio_view as its
            // price.
            map.put("symbol", coinbase_name.toLowerCase() + "_" + coinquote_name.toLowerCase());
            map.put("type", isBuyAction ? "buy" : "sell");
            map.put("price", isMarketMode ? ratio_view : price);
            map.put("amount", volume);
            param = RequestUtil.getLbankParams(access_key, secret_key, map);
        } else if ("27".equals(exchange_id)) {
            //BIBOX
            Map<String, Object> map0 = new HashMap<>();
            // The order is nested as a command plus a body map, and order_type is always "2"
            // whatever the mode.
            map0.put("cmd", "orderpending/trade");
            Map<String, Object> map1 = new HashMap<>();
            map1.put("account_type", 0);
            map1.put("pair", coinbase_name.toUpperCase() + "_" + coinquote_name.toUpperCase());//BF_BTC
            map1.put("order_type", "2");
            map1.put("order_side", isBuyAction ? "1" : "2");//1.买 2.卖
            map1.put("price", price);//单价
            map1.put("amount", volume);
            map0.put("body", map1);
            param = RequestUtil.getBiboxParams(access_key, secret_key, map0);
        } else {
            //Bibei
            param = RequestUtil.getBiBeiparams(access_key, secret_key, "POST",
                    RequestUtil.getHost(exchange_id), map);
        }

        // These outer fields are sent for every exchange; later puts under the same key replace
        // earlier ones.
        params.put("params", param);
        params.put("account_id", account_id);
        params.put("type", getType(exchange_id));
        params.put("symbol", symbol.toLowerCase());
        // Exchanges that need server time use the timeMillis fetched before this call; the others
        // use the device clock in milliseconds.
        params.put("timestamp", isNeedTimeMills() ? timeMillis : System.currentTimeMillis() + "");
        if (isMarketMode) {
            // Market orders send ratio_view as their price, except id 5, which sends the volume,
            // and id 43, which sends a quantity.
            params.put("price", ratio_view);
            //OKEX市价单的price传数量
            if (exchange_id.equals("5")) {
                params.put("price", volume);
            }
            if (exchange_id.equals("43")) {
                params.put("price", isBuyAction ? huobi_amount : scaledVolume);
            }
        } else {
            params.put("price", price);
        }
        params.put("amount", volume);
        if (exchange_id.equals("43") || exchange_id.equals("6")) {
            // For ids 43 and 6 the amount is a scaled quantity; a market buy converts the quote
            // amount with ratio_view first.
            params.put("amount", (isBuyAction && isMarketMode) ? huobi_amount : scaledVolume);
        }
        params.put("coinbase_id", baseInfo.getCoinbase_id() + "");
        params.put("coinquote_id", baseInfo.getCoinquote_id() + "");
        // Sends through PolymerizationRequest with the exchange id; the callback above handles the
        // reply and hides the loading indicator.
        PolymerizationRequest.getInstance().submitOrder(((BaseAcyivity) context), params,
                callback, exchange_id);
    }

    /**
     * Shows loading, then either fetches the server time first or sends straight away; the loading
     * indicator is hidden in whichever callback finishes the flow.
     */
    protected void submitOrder() {
        ((BaseAcyivity) context).showLoading();
        if (isNeedTimeMills()) {
            getTimeMillis();
        } else {
            submitOrders();
        }
    }

    /**
     * Server time used by the id 5, 6 and 9 signing branches; set only by getTimeMillis.
     */
    String timeMillis;

    /**
     * Fetches the exchange's server time and chains into submitOrders, so the signing branches see
     * a fresh timestamp.
     */
    private void getTimeMillis() {
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> responses, Call call, Response response) {
                try {
                    if (responses.status == 200) {
                        // Id 5 reads the server time as text, while the other ids convert the
                        // numeric server time to a string.
                        if (currentKeyInfo.getExchange_id().equals("5")) {
                            timeMillis = responses.data.getServerTime_view();
                        } else {
                            timeMillis = responses.data.getServerTime() + "";
                        }
                        // Loading stays visible on success because submitOrders hides it when its
                        // own request ends.
                        submitOrders();
                    } else {
                        ((BaseAcyivity) context).dismissLoading();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    ((BaseAcyivity) context).dismissLoading();
                }
            }

            @Override
            public void onAfter(BaseResponse<BaseChildModle> baseChildModleBaseResponse, Exception e) {
                super.onAfter(baseChildModleBaseResponse, e);
                // Loading is hidden here only when the request failed; the success path leaves it
                // to submitOrders.
                if (e != null) {
                    ((BaseAcyivity) context).dismissLoading();
                }
            }
        };
        PositionRequest.getInstance().getTimeMillis(((BaseAcyivity) context), null, callback, currentKeyInfo.getExchange_id());
    }

    /**
     * Ids 5, 6 and 9 need server time; this reads currentKeyInfo, so it assumes a key has been
     * set.
     */
    private boolean isNeedTimeMills() {
        String exchange_id = currentKeyInfo.getExchange_id();
        if (exchange_id.equals("6") || exchange_id.equals("9") || exchange_id.equals("5")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a path for ids 4 and 11, and an empty string for every other id.
     */
    private String getUrl(String exchange_id) {
        if (exchange_id.equals("4")) {
            return "/v1/order/orders/place";
        } else if (exchange_id.equals("11")) {
            return "/v1/hadax/order/orders/place";
        }
        return "";
    }

    /**
     * Builds a side-and-mode type such as "buy-limit" or "sell-market"; ids 5 and 9 get only the
     * mode, so a limit buy on id 9 returns "limit".
     */
    private String getType(String exchange_id) {
        if (isMarketMode) {
            if (isBuyAction) {
                String s = "buy-market";
                if (exchange_id.equals("9")) {
                    s = "market";
                }
                if (exchange_id.equals("5")) {
                    s = "market";
                }
                return s;
            } else {
                String s = "sell-market";
                if (exchange_id.equals("9")) {
                    s = "market";
                }
                if (exchange_id.equals("5")) {
                    s = "market";
                }
                return s;
            }
        } else {
            if (isBuyAction) {
                String s = "buy-limit";
                if (exchange_id.equals("9")) {
                    s = "limit";
                }
                if (exchange_id.equals("5")) {
                    s = "limit";
                }
                return s;
            } else {
                String s = "sell-limit";
                if (exchange_id.equals("9")) {
                    s = "limit";
                }
                if (exchange_id.equals("5")) {
                    s = "limit";
                }
                return s;
            }
        }
    }

    /**
     * True only when a key is selected and the app's stored key list has at least one entry with
     * the same exchange id.
     */
    private boolean hasCurrentInfo() {
        if (currentKeyInfo == null) {
            return false;
        }
        if (((App) context.getApplicationContext()).keyInfoList.size() == 0) {
            return false;
        }
        for (int i = 0; i < ((App) context.getApplicationContext()).keyInfoList.size(); i++) {
            if (currentKeyInfo.getExchange_id().equals(((App) context.getApplicationContext()).keyInfoList.
                    get(i).getExchange_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the main thread; a "select_trade_price" event fills the price field with the event
     * id in limit mode, and in market mode it is ignored because the price field is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("select_trade_price".equals(messageEvent.getMessage())) {
            if(!isMarketMode) {
                price_et.setText(messageEvent.getId());
                price_et.setSelection(price_et.getText().length());
            }
        } else if ("select_coinpair_action".equals(messageEvent.getMessage())) {

        }
    }
}
