/*
 * Drives a one-tap buy/sell screen for one coin. The buy side and sell side come from the first
 * two children of the category passed in the arguments, and the amount can be typed either as a
 * coin quantity or as CNY money. Pressing the action button validates the amount and posts a
 * face-verify request event. When a result event for the same coin id arrives, the pay ways are
 * fetched and a ChoosePayWayDialog is shown. Its listener callbacks here record the chosen pay
 * way, check the user's verification level, submit the order and open a detail screen chosen by
 * side, pay way and order status.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.AliWechatDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.BigTradeActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.BlankDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.ChatActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.WaiteSellerAllowActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcCategoryBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.PayWayBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChoosePayWayDialog;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.AliWechatSetActivity;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.BankSetActivity;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.SellCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.SetReceiveMoneyWayActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键买币
 */
public class OneClickBuyCoinFragment extends BaseFragment implements ChoosePayWayDialog.onPayWayItemClickListener {

    /**
     * Single shared instance handed out by getInstance, so its fields (selected side, input mode,
     * payment, pay way) carry over between uses.
     */
    public static OneClickBuyCoinFragment mOneClickBuyCoinFragment;

    /**
     * Lazily creates the instance the first time it is asked for, checking null again inside the
     * class lock; every later call returns that same object.
     */
    public static OneClickBuyCoinFragment getInstance() {
        if (mOneClickBuyCoinFragment == null) {
            synchronized (OneClickBuyCoinFragment.class) {
                if (mOneClickBuyCoinFragment == null) {
                    mOneClickBuyCoinFragment = new OneClickBuyCoinFragment();
                }
            }
        }

        return mOneClickBuyCoinFragment;
    }

    private View mView;
    private OtcCategoryBean mOtcCategoryBean;
    private OtcCategoryBean.ChildrenBean mBuyCoinBean;
    private OtcCategoryBean.ChildrenBean mSellCoinBean;
    private String mType;
    private LinearLayout mLlBuyCoin;
    private TextView mTvBuyCoin;
    private View mViewBuyCoin;
    private LinearLayout mLlSellCoin;
    private TextView mTvSellCoin;
    private View mViewSellCoin;
    private LinearLayout mLlBuyType;
    private TextView mTvBuyType;
    private TextView mTvUnitPrice;
    private EditText mEtInputBuyNum;
    private TextView mTvCoinType;
    private TextView mTvAccountBalance;
    private LinearLayout mLlReceiveWay;
    private LinearLayout mLlWechat;
    private ImageView mIvWechat;
    private TextView mTvWechat;
    private LinearLayout mLlAlipay;
    private ImageView mIvAlipay;
    private TextView mTvAliPay;
    private LinearLayout mLlBlank;
    private ImageView mIvBlank;
    private TextView mTvBlank;
    private Button mBtOneClickBuy;
    private boolean mIsBuyNum = true;
    private OtcCategoryBean.ChildrenBean mSelectCoinBean;
    private int mSelectTypePos = -1;
    private LinearLayout mLlSafeBuy;
    private RelativeLayout mRlSetReceiveWay;
    private LinearLayout mLlBigTrade;
    private TextView mTvSafeBuy;
    private TextView mTvTip;
    private int counter = 0;  //统计“.”符号的个数
    private int mLength;
    private boolean mIsNumOk = true;
    private String mPayWay = "";
    private String mAliPayWay = "ALI";
    private String mBlankPayWay = "BLANK";
    private String mWechatPayWay = "WECHAT";
    private ChoosePayWayDialog mChoosePayWayDialog;
    private String mRealName;
    private OtcCategoryBean.ChildrenBean.PaymentBean mPayment;
    private GetPayStatusBean mPayStatusBean;
    private String mLanguage;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. The fragment registers with EventBus only if it
        // is not already registered, so repeated view creation on this shared instance does not
        // register it twice.
        mView = inflater.inflate(R.layout.fragment_one_click_buy_coin, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the receive-way icons from the payment object held in ConstantInstance, so
        // the row shows whatever payment that holder has when the screen comes back. showCoinType
        // stores mPayment there.
        showReceiveWaySatate(ConstantInstance.getInstance().getPayment());
    }

    @Override
    protected void initData() {
        // The stored language decides, in showCoinType, whether the tip text gets the Chinese coin
        // name and intro string appended. It falls back to the device locale's language.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        mLlBuyCoin = mView.findViewById(R.id.ll_buy_coin);
        mTvBuyCoin = mView.findViewById(R.id.tv_buy_coin);
        mViewBuyCoin = mView.findViewById(R.id.view_buy_coin);
        mLlSellCoin = mView.findViewById(R.id.ll_sell_coin);
        mTvSellCoin = mView.findViewById(R.id.tv_sell_coin);
        mViewSellCoin = mView.findViewById(R.id.view_sell_coin);
        mLlBuyType = mView.findViewById(R.id.ll_buy_type);
        mTvBuyType = mView.findViewById(R.id.tv_buy_type);
        mLlSafeBuy = mView.findViewById(R.id.ll_save_buy);
        mTvSafeBuy = mView.findViewById(R.id.tv_safe_buy);
        mTvUnitPrice = mView.findViewById(R.id.tv_unit_price);
        mEtInputBuyNum = mView.findViewById(R.id.et_input_buy_num);
        mTvCoinType = mView.findViewById(R.id.tv_coin_type);
        mTvAccountBalance = mView.findViewById(R.id.tv_account_balance);
        mRlSetReceiveWay = mView.findViewById(R.id.rl_set_receive_way);
        mLlReceiveWay = mView.findViewById(R.id.ll_receive_way);
        mLlWechat = mView.findViewById(R.id.ll_wechat);
        mIvWechat = mView.findViewById(R.id.iv_wechat);
        mTvWechat = mView.findViewById(R.id.tv_wechat);
        mLlAlipay = mView.findViewById(R.id.ll_ali_pay);
        mIvAlipay = mView.findViewById(R.id.iv_ali_pay);
        mTvAliPay = mView.findViewById(R.id.tv_ali_pay);
        mLlBlank = mView.findViewById(R.id.ll_blank);
        mIvBlank = mView.findViewById(R.id.iv_blank);
        mTvBlank = mView.findViewById(R.id.tv_blank);
        mBtOneClickBuy = mView.findViewById(R.id.bt_one_click_buy);
        mLlBigTrade = mView.findViewById(R.id.ll_big_trade);
        TextView tvBigTrade = mView.findViewById(R.id.tv_big_trade);
        // Only the big-trade label gets the TextViewUtil line treatment; the other labels are left
        // as laid out.
        TextViewUtil.addLine(tvBigTrade);
        mTvTip = mView.findViewById(R.id.tv_tip);
        mLlSafeBuy.setOnClickListener(mOnClickFastListener);
        mLlBuyCoin.setOnClickListener(mOnClickFastListener);
        mLlSellCoin.setOnClickListener(mOnClickFastListener);
        mLlBuyType.setOnClickListener(mOnClickFastListener);
        mRlSetReceiveWay.setOnClickListener(mOnClickFastListener);
        mLlWechat.setOnClickListener(mOnClickFastListener);
        mLlAlipay.setOnClickListener(mOnClickFastListener);
        mLlBlank.setOnClickListener(mOnClickFastListener);
        mBtOneClickBuy.setOnClickListener(mOnClickFastListener);
        mLlBigTrade.setOnClickListener(mOnClickFastListener);
        // The watcher is told which field it watches by id; its onTextChanged only acts when that
        // id is the amount field.
        mEtInputBuyNum.addTextChangedListener(new MyTextWatcher(R.id.et_input_buy_num));
        if (getArguments() != null) {
            mOtcCategoryBean = (OtcCategoryBean) getArguments().getSerializable("otcCategoryBean");
            mType = getArguments().getString("type");
            if (mOtcCategoryBean != null) {
                List<OtcCategoryBean.ChildrenBean> children = mOtcCategoryBean.getChildren();
                // At least two children are required. Index 0 is always treated as the buy side
                // and index 1 as the sell side; with fewer children no side is shown and
                // mSelectCoinBean stays null, so the button checks do nothing.
                if (children != null && children.size() > 1) {
                    mBuyCoinBean = children.get(0);
                    mSellCoinBean = children.get(1);
                    // A "sell" type argument opens on the sell tab. Anything else, including a
                    // missing type, opens on buy.
                    if (!TextUtils.isEmpty(mType) && "sell".equals(mType)) {
                        showCoinType(1);
                    } else {
                        showCoinType(0);
                    }

                    mTvCoinType.setText(mOtcCategoryBean.getCoinbase_name());
                }
            }
        }
    }

    //防止重复点击
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // A single listener handles every clickable view, matching the clicked view against
            // the stored fields one by one.
            if (v.equals(mLlSafeBuy)) {
                final CustomDialog customDialog = CustomDialog.showSingleDialog(context,
                        getResources().getString(R.string.vip_safe_buy_introduces),
                        getResources().getString(R.string.vip_safe_buy_introduces_detail),
                        getResources().getString(R.string.wallet_i_know), true, false);
                customDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {

                    @Override
                    public void rightClick() {
                        customDialog.dismiss();
                    }
                });
            } else if (v.equals(mLlBuyCoin)) {
                showCoinType(0);
            } else if (v.equals(mLlSellCoin)) {
                showCoinType(1);
            } else if (v.equals(mLlBuyType)) {
                // Flips between quantity input and money input. Passing 2 makes showCoinType
                // redraw the current side without changing mSelectTypePos.
                mIsBuyNum = !mIsBuyNum;
                showCoinType(2);
            } else if (v.equals(mRlSetReceiveWay)) {
                startActivity(new Intent(context, SetReceiveMoneyWayActivity.class)); //设置收款方式
            } else if (v.equals(mLlWechat)) {
                // A "0" for WeChat opens the WeChat setup screen directly with payWay WECHAT. Any
                // other value, or no payment object yet, opens the general receive-way screen. The
                // Alipay and bank branches below follow the same pattern.
                if (mPayment != null && "0".equals(mPayment.getWx())) {
                    Intent intentWechat = new Intent(context, AliWechatSetActivity.class);
                    intentWechat.putExtra("payWay", mWechatPayWay);
                    startActivity(intentWechat);
                } else {
                    startActivity(new Intent(context, SetReceiveMoneyWayActivity.class)); //设置收款方式
                }
            } else if (v.equals(mLlAlipay)) {
                if (mPayment != null && "0".equals(mPayment.getAlipay())) {
                    Intent intentAli = new Intent(context, AliWechatSetActivity.class);
                    intentAli.putExtra("payWay", mAliPayWay);
                    startActivity(intentAli);
                } else {
                    startActivity(new Intent(context, SetReceiveMoneyWayActivity.class)); //设置收款方式
                }
            } else if (v.equals(mLlBlank)) {
                if (mPayment != null && "0".equals(mPayment.getCard())) {
                    startActivity(new Intent(context, BankSetActivity.class));
                } else {
                    startActivity(new Intent(context, SetReceiveMoneyWayActivity.class)); //设置收款方式
                }
            } else if (v.equals(mBtOneClickBuy)) {
                // A logged-out user is sent to login before any amount check runs.
                if (!AppConstantUtils.isLogin(context)) {
                    startActivity(new Intent(context, LoginRegistActivity.class)); //登录
                    return;
                }
                if (TextUtils.isEmpty(mEtInputBuyNum.getText().toString().trim())) {
                    // The empty-amount toast depends on both the input mode and the side: quantity
                    // or money, buy (position 0) or sell.
                    if (mIsBuyNum) {
                        showToast(mSelectTypePos == 0 ? context.getResources().getString(R.string.one_click_want_to_buy_num)
                                : context.getResources().getString(R.string.one_click_sell_input_sell_num));
                    } else {
                        showToast(mSelectTypePos == 0 ? context.getResources().getString(R.string.one_click_want_to_buy_money)
                                : context.getResources().getString(R.string.one_click_sell_input_sell_money));
                    }

                    return;
                } else {
                    if (mOtcCategoryBean != null && mSelectCoinBean != null) {
                        //判断是否满足最小交易金额和最大交易金额
                        if (!mIsBuyNum) {
                            if (Double.parseDouble(mEtInputBuyNum.getText().toString().trim()) < Double.parseDouble(mSelectCoinBean.getMin_amount_total())) {
                                showToast(mSelectTypePos == 0 ? String.format(context.getResources().getString(R.string.one_click_min_money), mSelectCoinBean.getMin_amount_total())
                                        : String.format(getResources().getString(R.string.one_click_sell_min_money), mSelectCoinBean.getMin_amount_total()));
                                return;
                            } else if (Double.parseDouble(mEtInputBuyNum.getText().toString().trim()) > Double.parseDouble(mSelectCoinBean.getMax_amount_total())) {
                                showToast(mSelectTypePos == 0 ? String.format(context.getResources().getString(R.string.one_click_max_money), mSelectCoinBean.getMax_amount_total())
                                        : String.format(context.getResources().getString(R.string.one_click_sell_max_money), mSelectCoinBean.getMax_amount_total()));
                                return;
                            }
                        } else if (mIsBuyNum) {
                            if (Double.parseDouble(mEtInputBuyNum.getText().toString().trim()) < Double.parseDouble(mSelectCoinBean.getMin_amount())) {
                                showToast(mSelectTypePos == 0 ? String.format(context.getResources().getString(R.string.one_click_min_num), mSelectCoinBean.getMin_amount() + mOtcCategoryBean.getCoinbase_name())
                                        : String.format(context.getResources().getString(R.string.one_click_sell_min_num), mSelectCoinBean.getMin_amount() + mOtcCategoryBean.getCoinbase_name()));
                                return;
                            } else if (Double.parseDouble(mEtInputBuyNum.getText().toString().trim()) > Double.parseDouble(mSelectCoinBean.getMax_amount())) {
                                showToast(mSelectTypePos == 0 ? String.format(context.getResources().getString(R.string.one_click_max_num), mSelectCoinBean.getMax_amount() + mOtcCategoryBean.getCoinbase_name())
                                        : String.format(context.getResources().getString(R.string.one_click_sell_max_num), mSelectCoinBean.getMax_amount() + mOtcCategoryBean.getCoinbase_name()));
                                return;
                            }
                        }

                        // On the sell side, when WeChat, Alipay and bank card are all "0", a pay
                        // dialog with no list and no arguments is shown instead of starting
                        // verification, and the request event is not posted.
                        if (mPayment != null && mSelectTypePos == 1 && "0".equals(mPayment.getWx()) && "0".equals(mPayment.getAlipay()) && "0".equals(mPayment.getCard())) {
                            showPayDialog(false, "", null, mSelectTypePos);
                            return;
                        }

                        // Posts the face-verify request tagged with the coin id. The flow resumes
                        // only in Event when a result event carrying the same id comes back.
                        EventBus.getDefault().post(new MessageEvent("msg_on_click_request_face_verify", mOtcCategoryBean.getCoinbase_id()));
                    }
                }
            } else if (v.equals(mLlBigTrade)) {
                // The big-trade screen receives the selected side's picture value and opens only
                // once a side has been chosen.
                if (mOtcCategoryBean != null && mSelectCoinBean != null) {
                    Intent intent = new Intent(context, BigTradeActivity.class);
                    intent.putExtra("big_deal_pic", mSelectCoinBean.getBig_deal_pic());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Runs on the main thread. It ignores result events for other coins by comparing the event id
     * with this category's coin id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("msg_one_click_result_face_verify".equals(event.getMessage())) {
            if (!TextUtils.isEmpty(event.getId()) && mOtcCategoryBean != null
                    && event.getId().equals(mOtcCategoryBean.getCoinbase_id())) {
                //请求支付方式
                getPayWay();
            }
        }
    }

    /**
     * 请求支付方式
     */
    private void getPayWay() {
        // Fetches the available pay ways for the typed amount. On a 200 response with a list, it
        // hides the keyboard and opens the pay dialog with the current input mode, amount and
        // side. Any other status only shows the server message.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<PayWayBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<PayWayBean>> listBaseResponse, Call call, Response response) {
                try {
                    if (listBaseResponse.status == 200) {
                        List<PayWayBean> payWayList = listBaseResponse.data;
                        if (payWayList != null) {
                            KeyboardUtils.hideSoftInput((BaseAcyivity) context);
                            showPayDialog(mIsBuyNum, mEtInputBuyNum.getText().toString().trim(), payWayList, mSelectTypePos);
                        }
                    } else {
                        showToast(listBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        if (mOtcCategoryBean != null) {
            params.put("coinbase_id", mOtcCategoryBean.getCoinbase_id());
        }
        // type "1" means the amount is a coin quantity and "2" means CNY money. submitPayWay sends
        // the same mapping.
        if (mIsBuyNum) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        params.put("amount", mEtInputBuyNum.getText().toString().trim());
        // The endpoint depends on the side: buy and sell each have their own pay-way request. With
        // mSelectTypePos still -1, no request is sent.
        if (mSelectTypePos == 0) { //买币
            HomeRequest.getInstance().getPayWay(context, params, dialogCallback);
        } else if (mSelectTypePos == 1) { //卖币
            HomeRequest.getInstance().getSellPayWay(context, params, dialogCallback);
        }
    }

    /**
     * 展示支付Dialog
     *
     * @param payWayList
     * @param selectPos
     */
    private void showPayDialog(boolean isBuyNum, String etInput, List<PayWayBean> payWayList, int selectPos) {
        // A new dialog is created on every call. Arguments are attached only when a pay-way list
        // is given; the no-list case from the sell button gets a dialog with no bundle.
        mChoosePayWayDialog = new ChoosePayWayDialog();
        if (payWayList != null) {
            Bundle bundle = new Bundle();
            if (mOtcCategoryBean != null) {
                bundle.putString("coinType", mOtcCategoryBean.getCoinbase_name());
            }
            bundle.putBoolean("isBuyNum", isBuyNum);
            bundle.putString("etInput", etInput);
            // The list is cast to ArrayList so it can be stored as a Serializable in the bundle.
            bundle.putSerializable("payWayList", (ArrayList) payWayList);
            bundle.putInt("selectPos", selectPos);
            mChoosePayWayDialog.setArguments(bundle);
        }

        if (!mChoosePayWayDialog.isVisible()) {
            mChoosePayWayDialog.show(getFragmentManager(), "ChoosePayWayDialog");
        }

        // The fragment becomes the dialog's callback target, so addWay, the three choose methods
        // and ensurePay below are driven from the dialog.
        mChoosePayWayDialog.setOnPayWayItemClickListener(this);
    }


    /**
     * 添加支付方式
     */
    @Override
    public void addWay() {
        // Adding a way from the dialog goes to the same general receive-way screen as the
        // receive-way row.
        startActivity(new Intent(context, SetReceiveMoneyWayActivity.class)); //设置收款方式
    }

    /**
     * 支付宝支付
     */
    @Override
    public void aliChoose() {
        // Only these three choose callbacks set mPayWay. entryPayDetailActivity and getPayState
        // later route on it, so it holds the last choice made in the dialog.
        mPayWay = mAliPayWay;
    }

    /**
     * 银行卡支付
     */
    @Override
    public void blankiChoose() {
        mPayWay = mBlankPayWay;
    }

    /**
     * 微信支付
     */
    @Override
    public void weChatiChoose() {
        mPayWay = mWechatPayWay;
    }

    /**
     * 确认支付
     *
     * @param payWay
     * @param id
     * @param etInput
     * @param allMoney
     */
    @Override
    public void ensurePay(String payWay, String id, String etInput, String allMoney) {
        // Confirming in the dialog does not submit the order at once; it first re-reads the user
        // info to check the verification level.
        getUserInfo(payWay, id, etInput, allMoney);
    }

    /**
     * 获取用户信息 判断实名认证
     *
     * @param payWay
     * @param id
     * @param etInput
     * @param allMoney
     */
    private void getUserInfo(String payWay, String id, String etInput, String allMoney) {
        // Returns silently when logged out, so confirming does nothing in that state.
        if (!AppConstantUtils.isLogin(context)) {
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<LoginModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> baseEntity, Call call, Response response) {
                try {
                    if (baseEntity.status == 200) {
                        // Saves the fresh user info before checking the level, so the stored copy
                        // is updated even when the user cannot continue.
                        AppConstantUtils.addUserInfo(baseEntity.data, context);
                        if (baseEntity.data != null && baseEntity.data.getUser_ext() != null) {
                            int level = baseEntity.data.getUser_ext().getLevel();
                            // Only a level above 1 continues to order submission. Level 1 or lower
                            // gets a confirm dialog whose ensure button fetches the verification
                            // state instead.
                            if (level > 1) {//判断实名认证
                                LoginModle.Info info = baseEntity.data.getInfo();
                                if (info != null) {
                                    // The name from info becomes mRealName, which is passed to the
                                    // detail, waiting and chat screens. If info is null, any
                                    // earlier value is kept.
                                    mRealName = info.getName();
                                }
                                submitPayWay(payWay, id, etInput, allMoney);
                            } else {
                                View view = View.inflate(context, R.layout.ensure_pay_dialog, null);
                                TextView tvTitle = view.findViewById(R.id.tv_title);
                                TextView tvContent = view.findViewById(R.id.tv_content);
                                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                                TextView tvEnsure = view.findViewById(R.id.tv_ensure);
                                tvTitle.setVisibility(View.GONE);
                                tvContent.setText(context.getResources().getString(R.string.one_click_ensure_safe_real_name));
                                // The dialog is created with false as its last argument. Both
                                // buttons dismiss it explicitly.
                                final Dialog dialog = CustomDialog.showDialog(context, view, false);
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tvEnsure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        getCheckState();
                                    }
                                });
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
     * 获取实名认证状态
     */
    private void getCheckState() {
        // Looks up the verification state and, on 200, opens the authentication screen with that
        // state serialized to JSON under "stateModle". Any other status only shows the server
        // message.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<CheckUserStateModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> baseEntity, Call call, Response response) {
                try {
                    if (baseEntity.status == 200) {
                        showToast(context.getString(R.string.trade_real_name));
                        Intent intent = new Intent(context, UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(baseEntity.data));
                        startActivity(intent);
                    } else {
                        showToast(baseEntity.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        UserRequest.getInstance().getCheckState((BaseAcyivity) context, null, dialogCallback);
    }

    /**
     * 提交支付方式 生成订单
     *
     * @param payWay
     * @param id
     * @param etInput
     * @param allMoney
     */
    private void submitPayWay(String payWay, String id, String etInput, String allMoney) {
        // Creates the order. The order number comes back as the response data and is read before
        // the status check, so the 401 branch can use it too.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<String>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<String> baseEntity, Call call, Response response) {
                try {
                    final String orderNum = baseEntity.data;
                    if (baseEntity.status == 200) {
                        entryPayDetailActivity(orderNum);
                    } else if (baseEntity.status == 401) {
                        final CustomDialog customDialog = CustomDialog.showNormalDialog(context, "", baseEntity.message, context.getResources().getString(R.string.one_click_no_entry),
                                context.getResources().getString(R.string.one_click_entry), false, false);
                        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {

                            @Override
                            public void rightClick() {
                                customDialog.dismiss();
                                getPayState(orderNum);
                            }
                        });
                    } else {
                        showToast(baseEntity.message);
                        // On any other error the pay dialog is closed after the toast, if it is
                        // still showing.
                        if (mChoosePayWayDialog != null && mChoosePayWayDialog.isVisible()) {
                            mChoosePayWayDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // pay_type and id come from the dialog's confirm call. The amount is read again from the
        // input field rather than from the etInput argument.
        params.put("pay_type", payWay);
        params.put("id", id);
        params.put("amount", mEtInputBuyNum.getText().toString().trim());
        if (mIsBuyNum) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }

        // Uses the buy or sell submit endpoint by side, the same split as getPayWay.
        if (mSelectTypePos == 0) {
            HomeRequest.getInstance().submitPayWay(context, params, dialogCallback);
        } else if (mSelectTypePos == 1) {
            HomeRequest.getInstance().submitSellPayWay(context, params, dialogCallback);
        }
    }

    //获取OTC订单状态
    private void getPayState(String orderNum) {
        // Queries an order's status and routes to a screen. The result is kept in mPayStatusBean,
        // where entryChatActivity also reads it. Statuses are compared as strings, and any status
        // not listed opens nothing.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<GetPayStatusBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<GetPayStatusBean> baseEntity, Call call, Response response) {
                try {
                    if (baseEntity.status == 200) {
                        mPayStatusBean = baseEntity.data;
                        if (mPayStatusBean != null) {
                            String allMoney = mPayStatusBean.getTotal_price_view();//显示的总金额
                            // Buy side: "0" opens the pay detail, "1" or "4" the order state
                            // screen, and "2", "5" or "3" the waiting screen.
                            if (mSelectTypePos == 0) { //买币
                                if ("0".equals(mPayStatusBean.getStatus())) {
                                    entryPayDetailActivity(orderNum);
                                } else if ("1".equals(mPayStatusBean.getStatus()) || "4".equals(mPayStatusBean.getStatus())) {
                                    Intent intent = new Intent(context, OrderStateActivity.class);
                                    intent.putExtra("allMoney", allMoney); //显示的总金额
                                    intent.putExtra("payStatusBean", mPayStatusBean);
                                    startActivity(intent);
                                } else if ("2".equals(mPayStatusBean.getStatus()) || "5".equals(mPayStatusBean.getStatus()) || "3".equals(mPayStatusBean.getStatus())) {
                                    Intent intent = new Intent(context, WaiteSellerAllowActivity.class);
                                    intent.putExtra("realName", mRealName);
                                    // Only WECHAT gets the WeChat label; every other value of
                                    // mPayWay falls to the Alipay label.
                                    if ("WECHAT".equals(mPayWay)) {
                                        intent.putExtra("payWay", getResources().getString(R.string.weChat));
                                    } else {
                                        intent.putExtra("payWay", getResources().getString(R.string.one_click_ali_pay));
                                    }

                                    if (mPayStatusBean != null) {
                                        intent.putExtra("payStatusBean", mPayStatusBean);
                                    }
                                    intent.putExtra("orderNum", orderNum); //订单号
                                    startActivity(intent);
                                }
                            } else if (mSelectTypePos == 1) { //卖币
                                // Sell side: "0", "2" and "5" go to the detail screen, and "1" or
                                // "4" to the order state screen marked with from "sell". Since 2
                                // and 5 are already taken here, only "3" reaches the last branch,
                                // which also opens the detail screen.
                                if ("0".equals(mPayStatusBean.getStatus()) || "2".equals(mPayStatusBean.getStatus())
                                        || "5".equals(mPayStatusBean.getStatus())) {
                                    entryPayDetailActivity(orderNum);
                                } else if ("1".equals(mPayStatusBean.getStatus()) || "4".equals(mPayStatusBean.getStatus())) {
                                    Intent intent = new Intent(context, OrderStateActivity.class);
                                    intent.putExtra("from", "sell");
                                    intent.putExtra("allMoney", allMoney); //显示的总金额
                                    intent.putExtra("payStatusBean", mPayStatusBean);
                                    startActivity(intent);
                                } else if ("2".equals(mPayStatusBean.getStatus()) || "5".equals(mPayStatusBean.getStatus()) || "3".equals(mPayStatusBean.getStatus())) {
                                    entryPayDetailActivity(orderNum);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("order_no", orderNum);
        HomeRequest.getInstance().getOtcStatus((BaseAcyivity) context, params, dialogCallback);
    }

    //跳转到聊天界面
    private void entryChatActivity(String merchant_im_name, String bitdata_im_name) {
        // Opens the chat screen with the order fields from mPayStatusBean when present. The
        // merchant IM name is preferred as the chat target; the second name is used only when the
        // first is empty.
        Intent intent = new Intent(context, ChatActivity.class);
        //对方昵称
        intent.putExtra("realName", mRealName);
        if (mPayStatusBean != null) {
            intent.putExtra("coinbase_name", mPayStatusBean.getCoinbase_name());//币名
            intent.putExtra("status", mPayStatusBean.getStatus()); //订单状态
            intent.putExtra("allMoney", mPayStatusBean.getTotal_price()); //总金额
        }
        if (!TextUtils.isEmpty(merchant_im_name)) {
            intent.putExtra("merchant_im_name", merchant_im_name); //对方极光聊天名称
            intent.putExtra("targetId", merchant_im_name);
        } else if (!TextUtils.isEmpty(bitdata_im_name)) {
            intent.putExtra("bitdata_im_name", bitdata_im_name); //对方极光聊天名称
            intent.putExtra("targetId", bitdata_im_name);
        }

        intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY"); //对方im key
        // Looks up a single conversation with the target under the app key and creates one if none
        // exists. A conversation that is still null sends the user to login instead of chat.
        Conversation conversation = JMessageClient.getSingleConversation(!TextUtils.isEmpty(merchant_im_name) ? merchant_im_name : bitdata_im_name, "YOUR_JMESSAGE_APP_KEY");
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(!TextUtils.isEmpty(merchant_im_name) ? merchant_im_name : bitdata_im_name, "YOUR_JMESSAGE_APP_KEY");
        }

        if (conversation == null) {
            startActivity(new Intent(context, LoginRegistActivity.class));
        } else {
            startActivity(intent);
        }
    }

    /**
     * 根据不同的支付方式进入对应的支付详情界面
     *
     * @param orderNum
     */
    private void entryPayDetailActivity(String orderNum) {
        // Buy orders split by pay way: Alipay or WeChat opens AliWechatDetailActivity, and BLANK
        // opens BlankDetailActivity. With no pay way chosen (empty string) nothing opens. Sell
        // orders always open SellCoinDetailActivity.
        if (mSelectTypePos == 0) {  //买币
            if (mPayWay.equals(mAliPayWay) || mPayWay.equals(mWechatPayWay)) {
                Intent intent = new Intent(context, AliWechatDetailActivity.class); //微信或者支付宝支付详情
                //对方昵称
                intent.putExtra("realName", mRealName);
                intent.putExtra("payWay", mPayWay);
                intent.putExtra("orderNum", orderNum); //订单号
                startActivity(intent);
            } else if (mPayWay.equals(mBlankPayWay)) {
                Intent intent = new Intent(context, BlankDetailActivity.class);
                //对方昵称
                intent.putExtra("realName", mRealName);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
            }
        } else if (mSelectTypePos == 1) { //卖币
            Intent intent = new Intent(context, SellCoinDetailActivity.class); //卖币详情
            intent.putExtra("realName", mRealName);  //对方昵称
            intent.putExtra("payWay", mPayWay);
            intent.putExtra("orderNum", orderNum); //订单号
            startActivity(intent);
        }
    }

    /**
     * 统计字符串中某个字符的个数
     *
     * @param orginal
     * @param ch
     * @return
     */
    private int countStr(String orginal, String ch) {
        // Counts occurrences of ch by recursing on the rest of the string after each match. Each
        // match increments the counter field, and the field's value is returned, so callers must
        // reset counter to 0 first. For example, "1.2.3" with "." gives 2.
        if (orginal.indexOf(ch) == -1) {
            return 0;
        } else if (orginal.indexOf(ch) != -1) {
            counter++;
            countStr(orginal.substring(orginal.indexOf(ch) + ch.length()), ch);
        }
        return counter;
    }

    /**
     * Link span on the tip text that opens the coin's single-currency page with target_type "f10"
     * and empty exchange and quote ids. Its updateDrawState is empty, so this span adds no
     * styling.
     */
    ClickableSpan clickSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, SingleCurrencyActivity.class);
            intent.putExtra("exchange_id", "");  //交易所ID
            intent.putExtra("coinbase_id", mOtcCategoryBean.getCoinbase_id()); //币种ID
            intent.putExtra("coinquote_id", ""); //计价货币ID
            intent.putExtra("target_type", "f10");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    /**
     * Supplies the link colour and underline for the same range as clickSpan.
     */
    UnderlineSpan underlineSpan = new UnderlineSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.linkColor));
            ds.setUnderlineText(true);
        }
    };

    /**
     * Marks the tip from just after "6." on the buy side, or "5." on the sell side, to the end as
     * a clickable, underlined link. For example, in "…6. Details", the span covers " Details".
     */
    private SpannableString getText(String name) {
        SpannableString spannableString = new SpannableString(name);
        int index = 0;
        if (mSelectTypePos == 0) {
            index = name.indexOf("6.") + 2;
        } else {
            index = name.indexOf("5.") + 2;
        }

        int end = name.length();
        spannableString.setSpan(clickSpan, index, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan, index, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置买币状态
     *
     * @param selectPos
     */
    private void showCoinType(int selectPos) {

        //如果两次点击的事同一个item 不做刷新操作
        if (mSelectTypePos != selectPos || 2 == selectPos) {
            // Re-clicking the current side is skipped, but 2 always redraws. Only 0 and 1 change
            // mSelectTypePos, so 2 keeps the current side and just refreshes the view for the
            // toggled input mode.
            if (selectPos == 0 || 1 == selectPos) {
                mSelectTypePos = selectPos;
            }
            if (mSelectTypePos == 0) { //买币
                mSelectCoinBean = mBuyCoinBean;
            } else {  //卖币
                mSelectCoinBean = mSellCoinBean;
            }

            // The category bean is read directly below, so this block assumes it was set. A null
            // side bean leaves the whole view unchanged.
            if (mSelectCoinBean != null) {

                //参考单价
                mTvUnitPrice.setText(String.format(context.getResources().getString(R.string.one_click_reference_unit_price),
                        mSelectCoinBean.getPrice() + " " + Constant.CNY + "/" + mOtcCategoryBean.getCoinbase_name()));
                mTvBuyCoin.setTextColor(mSelectTypePos == 0 ? getResources().getColor(R.color.textColor1)
                        : getResources().getColor(R.color.color_95A1B3));
                mViewBuyCoin.setVisibility(mSelectTypePos == 0 ? View.VISIBLE : View.GONE);
                mTvSellCoin.setTextColor(mSelectTypePos == 0 ? getResources().getColor(R.color.color_95A1B3)
                        : getResources().getColor(R.color.textColor1));
                mViewSellCoin.setVisibility(mSelectTypePos == 0 ? View.GONE : View.VISIBLE);
                // Clearing the field on every redraw fires the text watcher with an empty string,
                // which returns early, and discards any amount typed for the other side or mode.
                mEtInputBuyNum.setText("");
                // Quantity mode shows the coin name as the unit with a plain hint. Money mode
                // shows CNY and a hint filled with the side's min and max totals.
                if (mIsBuyNum) {
                    mTvBuyType.setText(mSelectTypePos == 0 ? context.getResources().getString(R.string.one_click_use_money_buy)
                            : context.getResources().getString(R.string.one_click_use_money_sell));
                    mEtInputBuyNum.setHint(mSelectTypePos == 0 ? context.getResources().getString(R.string.one_click_input_buy_num)
                            : context.getResources().getString(R.string.one_click_sell_input_sell_num));
                    if (mOtcCategoryBean != null) {
                        mTvCoinType.setText(mOtcCategoryBean.getCoinbase_name());
                    }
                } else {
                    mTvBuyType.setText(mSelectTypePos == 0 ? context.getResources().getString(R.string.one_click_use_num_buy)
                            : context.getResources().getString(R.string.one_click_use_num_sell));
                    mEtInputBuyNum.setHint(String.format(context.getResources().getString(R.string.one_click_input_buy_mon),
                            mSelectCoinBean.getMin_amount_total(), mSelectCoinBean.getMax_amount_total()));
                    mTvCoinType.setText(Constant.CNY);
                }

                // The balance line is shown only on the sell side but is filled in for both sides.
                mTvAccountBalance.setVisibility(mSelectTypePos == 0 ? View.GONE : View.VISIBLE);
                mTvAccountBalance.setText(String.format(getResources().getString(R.string.one_click_sell_account_balance),
                        mSelectCoinBean.getBalance()));
                mRlSetReceiveWay.setVisibility(mSelectTypePos == 0 ? View.GONE : View.VISIBLE); //买币时隐藏设置收款方式
                // The sell side's payment is taken only while mPayment is still null. Once set,
                // later side switches keep the first value, and the same value is published to
                // ConstantInstance.
                if (mSelectTypePos == 1 && mPayment == null) {
                    mPayment = mSelectCoinBean.getPayment();
                }
                showReceiveWaySatate(mPayment);

                ConstantInstance.getInstance().setPayment(mPayment);
                mBtOneClickBuy.setText(mSelectTypePos == 0 ? context.getResources().getString(R.string.one_click_buy_right_now)
                        : context.getResources().getString(R.string.one_click_sell_right_now));
                //一键买币提示文字
                if ("en".equals(mLanguage)) {
                    mTvTip.setText(getText(mSelectTypePos == 0
                            ? String.format(getResources().getString(R.string.assets_detail_one_click_tip), mOtcCategoryBean.getCoinbase_name())
                            : String.format(getResources().getString(R.string.one_click_sell_tip), mOtcCategoryBean.getCoinbase_name())));
                } else {
                    mTvTip.setText(getText(mSelectTypePos == 0
                            ? String.format(getResources().getString(R.string.assets_detail_one_click_tip), mOtcCategoryBean.getCoinbase_name()) + "（" + mOtcCategoryBean.getCoinbase_cn_name() + "）" + getResources().getString(R.string.intro)
                            : String.format(getResources().getString(R.string.one_click_sell_tip), mOtcCategoryBean.getCoinbase_name()) + "（" + mOtcCategoryBean.getCoinbase_cn_name() + "）" + getResources().getString(R.string.intro)));
                }

                // Without LinkMovementMethod the clickable span in the tip would not receive taps.
                mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
    }

    /**
     * 设置收款方式选中状态
     */
    public void showReceiveWaySatate(OtcCategoryBean.ChildrenBean.PaymentBean paymentBean) {
        // A null payment leaves the row as it was. The row is hidden on the buy side and when all
        // three ways are "0"; otherwise each way shows the approved icon and dark text when its
        // flag is "1", and the add icon and grey text for any other value.
        if (paymentBean != null) {
            if (mSelectTypePos == 0 || ("0".equals(paymentBean.getWx())
                    && "0".equals(paymentBean.getAlipay()) && "0".equals(paymentBean.getCard()))) {
                mLlReceiveWay.setVisibility(View.GONE);
            } else { //卖币
                mLlReceiveWay.setVisibility(View.VISIBLE);
                mIvWechat.setImageResource("1".equals(paymentBean.getWx()) ? R.mipmap.allow_approve_right : R.mipmap.receive_mon_add);
                mIvAlipay.setImageResource("1".equals(paymentBean.getAlipay()) ? R.mipmap.allow_approve_right : R.mipmap.receive_mon_add);
                mIvBlank.setImageResource("1".equals(paymentBean.getCard()) ? R.mipmap.allow_approve_right : R.mipmap.receive_mon_add);

                mTvWechat.setTextColor("1".equals(paymentBean.getWx()) ? getResources().getColor(R.color.textColor1)
                        : getResources().getColor(R.color.color_7286A1));
                mTvAliPay.setTextColor("1".equals(paymentBean.getAlipay()) ? getResources().getColor(R.color.textColor1)
                        : getResources().getColor(R.color.color_7286A1));
                mTvBlank.setTextColor("1".equals(paymentBean.getCard()) ? getResources().getColor(R.color.textColor1)
                        : getResources().getColor(R.color.color_7286A1));
            }
        }
    }

    /**
     * 监听输入框小数点位数
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * Resource id of the watched field; only R.id.et_input_buy_num is acted on.
         */
        private int id;

        public MyTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Several steps below call setText on the same field, which re-enters this method with
            // the new text, so each correction is re-checked on the next pass.
            if (id == R.id.et_input_buy_num) {
                if (!TextUtils.isEmpty(mEtInputBuyNum.getText().toString())) {
                    // A lone "." is turned into "0.", with the cursor moved to the end.
                    if (".".equals(mEtInputBuyNum.getText().toString().trim())) {
                        mEtInputBuyNum.setText("0.");
                        mEtInputBuyNum.setSelection(mEtInputBuyNum.getText().toString().trim().length());
                    }
                    // Strips leading zeros from whole numbers longer than one character. For
                    // example, "007" becomes "7", and "00" strips to empty and is set back to "0".
                    // Values containing a point, such as "0.5", are left alone.
                    if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().contains(".")) {
                        s = s.toString().replaceFirst("^0*", "");
                        if (TextUtils.isEmpty(s)) {
                            mEtInputBuyNum.setText("0");
                        } else {
                            mEtInputBuyNum.setText(s);
                        }

                        mEtInputBuyNum.setSelection(mEtInputBuyNum.getText().toString().trim().length());
                    }

                    if (s.toString().contains(".") && !s.toString().endsWith(".")) {
                        //将整型和小数点位数分离
                        int indexPointEnd = s.toString().indexOf(".");
                        // The substring runs from the point to one before the end, so its length
                        // equals the number of digits after the point. For "1.234", the point is
                        // at index 1 and the length is 5 − 1 − 1 = 3.
                        mLength = s.toString().substring(indexPointEnd, s.length() - 1).length();
                    } else {
                        mLength = 0;
                    }
                    //重置
                    counter = 0;

                    //检测有几个"."
                    int count1 = countStr(mEtInputBuyNum.getText().toString().trim(), ".");

                    // More than one point, or a trailing point, disables the button until the text
                    // is fixed. For example, "1.2.3" gives a count of 2 and "3." ends with a
                    // point.
                    if (count1 > 1 || mEtInputBuyNum.getText().toString().trim().endsWith(".")) {
                        mIsNumOk = false;
                        mBtOneClickBuy.setEnabled(false);
                    } else {
                        mIsNumOk = true;
                        mBtOneClickBuy.setEnabled(true);

                        if (mIsBuyNum) {
                            // Quantities keep at most 6 decimals by dropping the last typed
                            // character. For example, "0.1234567" has 7 decimals and becomes
                            // "0.123456".
                            if (mLength > 6) {
                                mEtInputBuyNum.setText(mEtInputBuyNum.getText().toString().trim().substring(0, mEtInputBuyNum.getText().toString().trim().length() - 1));
                                mEtInputBuyNum.setSelection(mEtInputBuyNum.getText().toString().trim().length());
                            }
                        } else {
                            // Money amounts keep at most 2 decimals. For example, "10.555" becomes
                            // "10.55".
                            if (mLength > 2) {
                                mEtInputBuyNum.setText(mEtInputBuyNum.getText().toString().trim().substring(0, mEtInputBuyNum.getText().toString().trim().length() - 1));
                                mEtInputBuyNum.setSelection(mEtInputBuyNum.getText().toString().trim().length());
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
