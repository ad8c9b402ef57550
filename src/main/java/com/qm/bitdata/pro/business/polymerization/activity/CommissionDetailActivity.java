/*
 * Shows the details of one delegated trade order, which arrives in the intent as a serialized
 * TradeOrderModle, and lets the user leave this screen while notifying the order list through
 * EventBus. onCreate runs initView to bind the views and then initData to fill them from the
 * order. Tapping the recharge row finishes the screen and posts PolyCoinCommListFinishPerEvent
 * with no payload. Tapping the add-sell text, or receiving the "gesture_login_super_success"
 * message, goes through backShowConfirmDialog. That method finishes the screen and, 200 ms later,
 * posts a finish event carrying the pending price, the pending amount and the order id.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinCommListFinishEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinCommListFinishPerEvent;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 委托订单详情
 */

public class CommissionDetailActivity extends BaseAcyivity {

    private TextView mTvState;
    private TextView mTvTime;
    private TextView mTvType;
    private TextView mTvCoinType;
    private LinearLayout mLlRechange;
    private RelativeLayout mRlCommType;
    private TextView mTvCommType;
    private TextView mTvCommAllNumType;
    private TextView mTvCommAllNum;
    private TextView mTvHaveDealNumType;
    private TextView mTvHaveDealNum;
    private RelativeLayout mRlDealPerPrice;
    private TextView mTvDealPerPriceType;
    private TextView mTvDealPerPrice;
    private TextView mTvCommPriceType;
    private TextView mTvCommPrice;
    private TextView mTvCommAmountType;
    private TextView mTvCommAmount;
    private TextView mTvFeeType;
    private TextView mTvFee;
    private LinearLayout mLlAddSell;
    private TextView mTvAddSell;
    private TextView mTvSplitRatio;
    private TextView mTvPendOrderNum;
    private TextView mTvPendOrderPrice;
    private TextView mTvSellTime;
    /**
     * Order read from the "TradeOrderModle" extra; while it is null, neither the add-sell tap nor
     * the gesture-success message does anything.
     */
    private TradeOrderModle mTradeOrderModle;
    /**
     * Caller tag from the "from" extra; only the exact value "PolyCoinSuperActivity" makes
     * backShowConfirmDialog post PolyCoinCommListFinishEvent.
     */
    private String mFrom;
    private ACache aCache;
    /**
     * Stays null if the FingerprintIdentify constructor throws in initData; if only init() throws,
     * it is set but not initialised.
     */
    public FingerprintIdentify mFingerprintIdentify;
    private Dialog mDialogFinger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        // Must run before initData, which writes into the views found here.
        initView();
        initData();
    }

    private void initView() {
        setCustomTitle(getResources().getString(R.string.poly_coin_commission_detail));
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvCoinType = (TextView) findViewById(R.id.tv_coin_type);
        mLlRechange = (LinearLayout) findViewById(R.id.ll_recharge);
        mRlCommType = (RelativeLayout) findViewById(R.id.rl_comm_type);
        mTvCommType = (TextView) findViewById(R.id.tv_comm_type);
        mTvCommAllNumType = (TextView) findViewById(R.id.tv_comm_all_num_type);
        mTvCommAllNum = (TextView) findViewById(R.id.tv_comm_all_num);
        mTvHaveDealNumType = (TextView) findViewById(R.id.tv_have_deal_num_type);
        mTvHaveDealNum = (TextView) findViewById(R.id.tv_have_deal_num);
        mRlDealPerPrice = (RelativeLayout) findViewById(R.id.rl_deal_per_price);
        mTvDealPerPriceType = (TextView) findViewById(R.id.tv_deal_per_price_type);
        mTvDealPerPrice = (TextView) findViewById(R.id.tv_deal_per_price);
        mTvCommPriceType = (TextView) findViewById(R.id.tv_comm_price_type);
        mTvCommPrice = (TextView) findViewById(R.id.tv_comm_price);
        mTvCommAmountType = (TextView) findViewById(R.id.tv_comm_amount_type);
        mTvCommAmount = (TextView) findViewById(R.id.tv_comm_amount);
        mTvFeeType = (TextView) findViewById(R.id.tv_fee_type);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mLlAddSell = (LinearLayout) findViewById(R.id.ll_add_sell);
        mTvAddSell = (TextView) findViewById(R.id.tv_add_sell);
        mTvSplitRatio = (TextView) findViewById(R.id.tv_split_ratio);
        mTvPendOrderNum = (TextView) findViewById(R.id.tv_pend_order_num);
        mTvPendOrderPrice = (TextView) findViewById(R.id.tv_pend_order_price);
        mTvSellTime = (TextView) findViewById(R.id.tv_sell_time);
        // Both clickable views share one listener, which tells them apart by view identity.
        mTvAddSell.setOnClickListener(mOnClickFastListener);
        mLlRechange.setOnClickListener(mOnClickFastListener);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(mLlRechange)){
                // The screen is finished first, and the payload-free event is then left for
                // subscribers elsewhere to handle.
                finish();
                EventBus.getDefault().post(new PolyCoinCommListFinishPerEvent());
            } else if (v.equals(mTvAddSell)) {
                // The guard matters because backShowConfirmDialog reads the order id inside its
                // delayed task.
                if(mTradeOrderModle != null){
                    backShowConfirmDialog();
                }
            }
        }
    };

    private void initData() {
        if (getIntent() != null) {
            // The auto-sell description is shown only when non-empty; otherwise its line stays
            // empty.
            if(!TextUtils.isEmpty(ConstantInstance.getInstance().getFusion_auto_sell_desc())) {
                mTvSellTime.setText(ConstantInstance.getInstance().getFusion_auto_sell_desc());
            }

            // When this extra is missing, every order view keeps its layout text, and the later
            // taps that need the order are ignored.
            mTradeOrderModle = (TradeOrderModle) getIntent().getSerializableExtra("TradeOrderModle");
            mFrom = getIntent().getStringExtra("from");
            if(mTradeOrderModle != null) {
                mTvState.setText(mTradeOrderModle.getState_view());
                mTvTime.setText(mTradeOrderModle.getDatetime_view());

                // Only direction 2 counts as a bid; any other value is shown as an ask. isBuy
                // drives the label, its red or green colour, and whether the commission-type row
                // is shown.
                boolean isBuy = mTradeOrderModle.getDirection() == 2;
                mTvType.setText(context.getResources().getString(isBuy?R.string.bid:R.string.ask));
                mTvType.setTextColor(AppConstantUtils.getRedOrGreen(context, isBuy));

                // The pair label comes from fixed constants, not from the order.
                mTvCoinType.setText(Constant.DDAM_SHORT_NAME + "/" + Constant.USDT_SHORT_NAME);

                mRlCommType.setVisibility(isBuy?View.GONE:View.VISIBLE);
                mTvCommType.setText(mTradeOrderModle.getType_view());

                TradeOrderModle.SpecBean specBean = mTradeOrderModle.getSpec();
                // Without a spec, the amount, price and fee rows keep their layout text.
                if(specBean != null) {
                    // Each label is built by inserting the spec's unit into a format string
                    // resource; the value goes in the neighbouring TextView.
                    mTvCommAllNumType.setText(String.format(getResources().getString(R.string.poly_coin_commission_all),specBean.getAmount_view_unit()));
                    mTvCommAllNum.setText(specBean.getAmount_view());

                    mTvHaveDealNumType.setText(String.format(getResources().getString(R.string.poly_coin_have_deal),specBean.getDeal_amount_view_unit()));
                    mTvHaveDealNum.setText(specBean.getDeal_amount_view());

                    // Action "1" hides the average deal price row; any other value, including
                    // null, shows and fills it.
                    if("1".equals(mTradeOrderModle.getAction())) {
                        mRlDealPerPrice.setVisibility(View.GONE);
                    } else {
                        mRlDealPerPrice.setVisibility(View.VISIBLE);
                        mTvDealPerPriceType.setText(String.format(getResources().getString(R.string.poly_coin_deal_price),specBean.getDeal_price_avg_view_unit()));
                        mTvDealPerPrice.setText(specBean.getDeal_price_avg_view());
                    }

                    mTvCommPriceType.setText(String.format(getResources().getString(R.string.poly_coin_commission_price),specBean.getPrice_view_unit()));
                    mTvCommPrice.setText(specBean.getPrice_view());

                    mTvCommAmountType.setText(String.format(getResources().getString(R.string.poly_coin_commission_amount),specBean.getVol_view_unit()));
                    mTvCommAmount.setText(specBean.getVol_view());

                    mTvFeeType.setText(String.format(getResources().getString(R.string.poly_coin_fee),specBean.getDeal_fees_view_unit()));
                    mTvFee.setText(specBean.getDeal_fees_view());
                }

                if(mTradeOrderModle.getSell() != null) {
                    TradeOrderModle.SellBean sellBean = mTradeOrderModle.getSell();
                    // The add-sell block appears only when limit_percent is non-empty. Its amount
                    // and price TextViews are what backShowConfirmDialog later reads for the event
                    // payload.
                    if(!TextUtils.isEmpty(sellBean.getLimit_percent())) {
                        mLlAddSell.setVisibility(View.VISIBLE);
                        mTvSplitRatio.setText(sellBean.getLimit_percent());
                        mTvPendOrderNum.setText(sellBean.getAmount());
                        mTvPendOrderPrice.setText(sellBean.getPrice());
                    }
                }
            }
        }

        // Fingerprint setup is wrapped so that a failure in the constructor or in init() is only
        // logged and does not stop the screen.
        try {
            mFingerprintIdentify = new FingerprintIdentify(this);
            mFingerprintIdentify.init();
        } catch (Exception e) {
            L.e("指纹：" + e.toString());
        }
        aCache = ACache.get(context);
    }

    /**
     * The screen finishes immediately, and the event is posted 200 ms later on the current
     * thread's looper. The task still reads the pending price and amount texts from this screen's
     * TextViews, so whatever they hold at that moment becomes the payload.
     */
    private void backShowConfirmDialog() {
        finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Caller tag "PolyCoinSuperActivity" selects PolyCoinCommListFinishEvent; any
                // other or missing tag selects PolyCoinCommListFinishPerEvent with the same three
                // arguments.
                if(!TextUtils.isEmpty(mFrom) && "PolyCoinSuperActivity".equals(mFrom)) {
                    EventBus.getDefault().post(new PolyCoinCommListFinishEvent(mTvPendOrderPrice.getText().toString().trim(),mTvPendOrderNum.getText().toString().trim(),mTradeOrderModle.getId()));
                } else {
                    EventBus.getDefault().post(new PolyCoinCommListFinishPerEvent(mTvPendOrderPrice.getText().toString().trim(),mTvPendOrderNum.getText().toString().trim(),mTradeOrderModle.getId()));
                }
            }
        }, 200);
    }

    /**
     * Delivered on the main thread. Only the "gesture_login_super_success" message acts, and only
     * when an order was loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("gesture_login_super_success")) {
            //手势密码验证成功
            if(mTradeOrderModle != null) {
                backShowConfirmDialog();
            }
        }
    }

    /**
     * Case-insensitive substring test of the device brand inside operaTitle, e.g. brand "abc" and
     * title "My ABC phone" yields true.
     */
    private boolean compareTextSame(String operaTitle) {
        return operaTitle.toUpperCase().indexOf(getBrand().toUpperCase()) >= 0;
    }

    /**
     * Logs Build.BRAND before returning it unchanged.
     */
    private String getBrand() {
        L.e("android.os.Build.BRAND" + Build.BRAND);
        return Build.BRAND;
    }
}
