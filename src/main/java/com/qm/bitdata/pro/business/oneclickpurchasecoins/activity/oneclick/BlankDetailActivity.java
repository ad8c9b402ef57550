/*
 * Shows the bank-card payment screen for an off-exchange coin purchase and moves on when the
 * order's status changes. Each resume queries the order's status with getOtcStatus and fills the
 * amount, the receiving bank details, the seller, the price and the unread-chat badge. While the
 * status is "0", it runs a one-second countdown of a 900-second window measured from create_at.
 * Every other status handled here finishes the screen and opens the next one. The shared click
 * listener copies fields, opens the seller and chat screens, confirms payment through paySuccess,
 * which re-queries the status, or opens the cancel screen.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.LeftTimeEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.ImUtils;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.NumberToChinese;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场外买币====银行卡账号详情
 */

public class BlankDetailActivity extends BaseAcyivity {

    private TextView mTvLeftTime;
    private TextView mTvMoney;
    private TextView mTvMoneyZw;
    private TextView mTvReceiveTip;
    private TextView mTvReceiver;
    private TextView mTvOpenBlank;
    private TextView mTvOpenBlankSmall;
    private TextView mTvBlankNum;
    private TextView mTvSeller;
    private ImageView mIvSeller;
    private TextView mTvUnitPrice;
    private TextView mTvNum;
    private TextView mTvOrderNum;
    private TextView mTvMsgNum;
    /**
     * Order number read from the intent extra "orderNum"; it is the only parameter of both the
     * status query and the payment confirmation, and it is passed on to the waiting and cancel
     * screens.
     */
    private String mOrderNum;
    /**
     * Display total taken from total_price_view, forwarded as "allMoney" to the order-state and
     * cancel screens; it stays null until the first successful status response.
     */
    private String mAllMoney;
    /**
     * Buyer's real name from the intent; it is masked with StringUtils.replaceNameX for the
     * transfer tip and passed unmasked to the chat and waiting screens.
     */
    private String mRealName;
    private String mMerchant_im_name;
    /**
     * Last status response; it is null until the first successful query, and the seller click, the
     * chat extras and the cancel intent all read it.
     */
    private GetPayStatusBean mPayStatusBean;
    private String mLanguage;
    private String mMerchant_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initData needs mTvMoneyZw
        // already bound.
        setContentView(R.layout.activity_blank_detail);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        mTvLeftTime = findViewById(R.id.tv_left_time);
        mTvMoney = findViewById(R.id.tv_money);
        mTvMoneyZw = findViewById(R.id.tv_money_zw);
        mTvReceiveTip = findViewById(R.id.tv_receive_tip);
        LinearLayout llReceiver = findViewById(R.id.ll_receiver);
        mTvReceiver = findViewById(R.id.tv_receiver);
        LinearLayout llOpenBlank = findViewById(R.id.ll_open_blank);
        mTvOpenBlank = findViewById(R.id.tv_open_blank);
        LinearLayout llOpenBlankSmall = findViewById(R.id.ll_open_blank_small);
        mTvOpenBlankSmall = findViewById(R.id.tv_open_blank_small);
        LinearLayout llBlankNumber = findViewById(R.id.ll_blank_number);
        mTvBlankNum = findViewById(R.id.tv_blank_number);
        LinearLayout llSeller = findViewById(R.id.ll_seller);
        mTvSeller = findViewById(R.id.tv_seller);
        mIvSeller = findViewById(R.id.iv_trust);
        mTvUnitPrice = findViewById(R.id.tv_unit_price);
        mTvNum = findViewById(R.id.tv_num);
        LinearLayout llOrderNum = findViewById(R.id.ll_order_num);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        RelativeLayout rlChat = findViewById(R.id.rl_chat);
        mTvMsgNum = findViewById(R.id.tv_msg_num);
        Button btCancel = findViewById(R.id.bt_cancel);
        Button btPaySuccess = findViewById(R.id.bt_pay_success);

        ivBack.setOnClickListener(mOnClickFastListener);
        llReceiver.setOnClickListener(mOnClickFastListener);
        llOpenBlank.setOnClickListener(mOnClickFastListener);
        llOpenBlankSmall.setOnClickListener(mOnClickFastListener);
        llBlankNumber.setOnClickListener(mOnClickFastListener);
        llSeller.setOnClickListener(mOnClickFastListener);
        llOrderNum.setOnClickListener(mOnClickFastListener);
        rlChat.setOnClickListener(mOnClickFastListener);
        btCancel.setOnClickListener(mOnClickFastListener);
        btPaySuccess.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        // Reads the stored language and falls back to the device language; only the value "en"
        // hides the Chinese-numeral amount line.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();

        if ("en".equals(mLanguage)) {
            // INVISIBLE rather than GONE keeps the line's space in the layout, so the surrounding
            // views stay in place between languages.
            mTvMoneyZw.setVisibility(View.INVISIBLE);
        } else {
            mTvMoneyZw.setVisibility(View.VISIBLE);
        }

        // If the extras are missing, mRealName and mOrderNum stay null and the status query is
        // sent with a null order_no.
        if (getIntent() != null) {
            mRealName = getIntent().getStringExtra("realName");
            mOrderNum = getIntent().getStringExtra("orderNum");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is re-queried on every resume, so returning from the chat, seller or cancel
        // screens refreshes the data and may redirect to another screen.
        getPayState(false);
    }

    private void getPayState(boolean showDialog) {
        // The flag is handed to DialogCallback; every call shown passes false.
        DialogCallback<BaseResponse<GetPayStatusBean>> callback = new DialogCallback<BaseResponse<GetPayStatusBean>>(context, showDialog) {
            @Override
            public void onSuccess(BaseResponse<GetPayStatusBean> baseResponse, Call call, Response response) {
                // Any exception while binding the response is only logged, so a malformed field
                // can leave the screen partly filled rather than crash it.
                try {
                    // A non-200 status shows the server message and leaves every view and field as
                    // it was.
                    if (baseResponse.status != 200) {
                        showToast(baseResponse.message);
                        return;
                    }
                    mPayStatusBean = baseResponse.data;
                    if (mPayStatusBean != null) {
                        mAllMoney = mPayStatusBean.getTotal_price_view();
                        mTvMoney.setText(mPayStatusBean.getTotal_price_view());
                        // The Chinese-numeral text is built from the raw total_price, not the
                        // display string, and only when that value is non-empty.
                        if (!TextUtils.isEmpty(mPayStatusBean.getTotal_price())) {
                            mTvMoneyZw.setText(NumberToChinese.main(mPayStatusBean.getTotal_price()));
                        }
                        if (!TextUtils.isEmpty(mRealName)) {
                            mTvReceiveTip.setText(String.format(getResources().getString(R.string.one_click_transfer_money_by_yourself), StringUtils.replaceNameX(mRealName), getResources().getString(R.string.one_click_blank_card)));
                        }
                        if (mPayStatusBean.getPay() != null) {
                            GetPayStatusBean.PayBean payBean = mPayStatusBean.getPay();
                            mTvReceiver.setText(payBean.getName());
                            mTvOpenBlank.setText(payBean.getBank());
                            mTvBlankNum.setText(payBean.getNo());
                        }
                        mTvSeller.setText(mPayStatusBean.getMerchant_name());
                        // The trust icon is shown only when merchant_auth is exactly "1"; any
                        // other value, null included, hides it.
                        if ("1".equals(mPayStatusBean.getMerchant_auth())) {
                            mIvSeller.setVisibility(View.VISIBLE);
                        } else {
                            mIvSeller.setVisibility(View.GONE);
                        }
                        mTvUnitPrice.setText(mPayStatusBean.getPrice_view());
                        mTvNum.setText(mPayStatusBean.getAmount_view());
                        mTvOrderNum.setText(mPayStatusBean.getOrder_no());
                        mMerchant_im_name = mPayStatusBean.getMerchant_im_name();
                        mMerchant_name = mPayStatusBean.getMerchant_name();
                        // The unread count is read from the local IM conversation with the
                        // merchant; the badge is only shown here, never hidden, and
                        // entryChatActivity hides it.
                        if (!TextUtils.isEmpty(mMerchant_im_name)) {
                            Conversation conversation = JMessageClient.getSingleConversation(mMerchant_im_name, "YOUR_JMESSAGE_APP_KEY");
                            if (conversation != null) {
                                int unReadMsgCnt = conversation.getUnReadMsgCnt();
                                L.e("unReadMsgCnt====" + unReadMsgCnt);
                                if (unReadMsgCnt > 0) {
                                    mTvMsgNum.setVisibility(View.VISIBLE);
                                    mTvMsgNum.setText(unReadMsgCnt + "");
                                }

                            }
                        }
                        if ("0".equals(mPayStatusBean.getStatus())) {
                            L.e("Calendar.getInstance().getTimeInMillis()====" + Calendar.getInstance().getTimeInMillis() / 1000);
                            L.e("mPayStatusBean.getCreate_at() * 1000L====" + mPayStatusBean.getCreate_at());
                            // create_at is compared in seconds. For example, 300 s elapsed gives
                            // 900 − 300 = 600 s left, shown as "10:00". A server time at or ahead
                            // of the device clock gives the full 900.
                            if ((Calendar.getInstance().getTimeInMillis() / 1000 - mPayStatusBean.getCreate_at()) > 0) {
                                mDif = 900 - (Calendar.getInstance().getTimeInMillis() / 1000 - mPayStatusBean.getCreate_at());
                            } else {
                                mDif = 900;
                            }
                            // Clamping means 1000 s elapsed becomes 0, which takes the timed-out
                            // text branch and starts no countdown.
                            mDif = mDif > 0 ? mDif : 0;
                            if (mDif > 0) {
                                String time = formatLongToTimeStr(mDif);
                                mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_left_time), time));
                                // Removing first keeps repeated resumes from stacking several
                                // runnables, each of which would decrement mDif once per second.
                                handler.removeCallbacks(update_thread);
                                handler.postDelayed(update_thread, 1000);
                            } else {
                                mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));
                            }

                        } else if ("1".equals(mPayStatusBean.getStatus())) {//商家已放币
                            // Each leaving branch finishes this screen before starting the next
                            // one, so going back from that screen does not return here.
                            finish();
                            // Posts a refresh event so that subscribers showing order lists can
                            // reload.
                            EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                            Intent intent = new Intent(BlankDetailActivity.this, OrderStateActivity.class);
                            intent.putExtra("allMoney", mAllMoney);
                            intent.putExtra("payStatusBean", mPayStatusBean);
                            startActivity(intent);
                        } else if ("2".equals(mPayStatusBean.getStatus())
                                || "5".equals(mPayStatusBean.getStatus())
                                || "3".equals(mPayStatusBean.getStatus())
                                ) {//已付款（待对方放币）
                            finish();
                            Intent intent = new Intent(BlankDetailActivity.this, WaiteSellerAllowActivity.class);
                            intent.putExtra("realName", mRealName);
                            intent.putExtra("payWay", getResources().getString(R.string.one_click_blank_card));
                            if (mPayStatusBean != null) {
                                intent.putExtra("status", mPayStatusBean.getStatus());
                            }
                            intent.putExtra("orderNum", mOrderNum);
                            startActivity(intent);
                        } else if ("4".equals(mPayStatusBean.getStatus())) {//4是超时
                            mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));
                            finish();
                            EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                            Intent intent = new Intent(BlankDetailActivity.this, OrderStateActivity.class);
                            intent.putExtra("allMoney", mAllMoney);
                            intent.putExtra("payStatusBean", mPayStatusBean);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        // The request carries only order_no; the response reaches the callback above.
        HttpParams params = new HttpParams();
        params.put("order_no", mOrderNum);
        HomeRequest.getInstance().getOtcStatus(this, params, callback);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_back://返回
                    finish();
                    break;
                case R.id.ll_open_blank://开户行
                    // Each copy case copies whatever the TextView currently shows, so a copy made
                    // before the first response copies the layout's initial text.
                    StringUtils.copy(BlankDetailActivity.this, mTvOpenBlank.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_open_blank_small://开户行
                    StringUtils.copy(BlankDetailActivity.this, mTvOpenBlankSmall.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_blank_number://银行卡号
                    StringUtils.copy(BlankDetailActivity.this, mTvBlankNum.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_order_num://订单编号
                    StringUtils.copy(BlankDetailActivity.this, mTvOrderNum.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_receiver://收款人
                    StringUtils.copy(BlankDetailActivity.this, mTvReceiver.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_seller://卖家
                    intent = new Intent(BlankDetailActivity.this, SellerDetailActivity.class);
                    // Without a loaded status the seller click does nothing, since the intent is
                    // built but never started.
                    if (mPayStatusBean != null) {
                        intent.putExtra("merchantId", mPayStatusBean.getMerchant_id());
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_chat://聊天
                    // A non-empty MD5 id from App is taken as an existing IM login. Otherwise the
                    // code logs into IM with the lowercase MD5 of the user id as both name and
                    // password, and opens the chat from the login-success listener.
                    if (!TextUtils.isEmpty(App.getInstance().getMmd5Id())) {
                        entryChatActivity(mMerchant_name, mMerchant_im_name, "");
                    } else {
                        String userId = EncodeUtil.md5(App.getInstance().getId()).toLowerCase();
                        String password = EncodeUtil.md5(App.getInstance().getId()).toLowerCase();
                        L.e("BlankDetailActivity", "极光IM登录");
                        ImUtils.login(userId, password);

                        ImUtils.setOnLoginSuccessListener(new ImUtils.onLoginSuccessListener() {
                            @Override
                            public void loginSuccessListener() {
                                entryChatActivity(mMerchant_name, mMerchant_im_name, "");
                            }
                        });
                    }
                    break;
                case R.id.bt_pay_success://确认支付成功按钮
                    // The confirmation dialog is inflated fresh on each click; its cancel button
                    // only dismisses it.
                    View ensureDialog = View.inflate(BlankDetailActivity.this, R.layout.ensure_pay_dialog, null);
                    TextView mCancelDialog = ensureDialog.findViewById(R.id.tv_cancel);
                    TextView mEnsureDialog = ensureDialog.findViewById(R.id.tv_ensure);
                    mEnsureDialog.setText(R.string.bank_detail_pay_success_confirm);
                    final Dialog dialog = CustomDialog.showDialog(BlankDetailActivity.this, ensureDialog, false);
                    mCancelDialog.setOnClickListener(new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    mEnsureDialog.setOnClickListener(new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            // The dialog is dismissed before the request, and paySuccess itself
                            // re-queries the status on success.
                            dialog.dismiss();
                            paySuccess();
                        }
                    });
                    break;
                case R.id.bt_cancel://取消交易按钮
                    // The cancel screen receives the total, the whole status bean, which may still
                    // be null, and the order number under the key "order_no".
                    intent = new Intent(BlankDetailActivity.this, CancelTradeActivity.class);
                    intent.putExtra("allMoney", mAllMoney);
                    intent.putExtra("payStatusBean", mPayStatusBean);
                    intent.putExtra("order_no", mOrderNum);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * The handler is created with the activity on the main thread, so the countdown runnable
     * updates views on that thread.
     */
    Handler handler = new Handler();
    /**
     * Runs one tick per second: it decrements mDif, redraws the remaining time and reposts itself
     * until the window has run out.
     */
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            mDif--;
            L.e("时间倒计时====" + mDif);
            // At mDif = 0 the tick still shows "00:00" and reposts. The next tick gives −1, which
            // stops the countdown, shows the timed-out text and re-queries the status once. Any
            // other negative value only returns.
            if (mDif <= 0 && mDif != 0) {
                // 倒计时结束后停止计时并重新查询订单状态
                if (mDif == -1) {
                    Message message = new Message();
                    message.what = 1;
                    handlerStop.sendMessage(message);
                    L.e("时间倒计时结束====");
                    mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));
                    // After the window expires the server status decides what happens next, for
                    // example moving to the order-state screen on "4".
                    getPayState(false);
                }
                return;
            }

            String time = formatLongToTimeStr(mDif);
            mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_left_time), time));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * On what == 1, it resets mDif to 0 and removes any pending tick; the countdown sends this
     * message at its −1 step.
     */
    final Handler handlerStop = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mDif = 0;
                handler.removeCallbacks(update_thread);
            }
        }

    };
    /**
     * Seconds left in the payment window; getPayState sets it, update_thread decrements it and
     * handlerStop resets it.
     */
    private long mDif;
    /**
     * Every shown caller passes "" as the third argument, so the merchant branch is taken whenever
     * merchantImName is non-empty.
     */
    private void entryChatActivity(String merchantName,String merchantImName,String baitdataImName) {
        // Hides the unread badge, assuming the messages will be read in the chat screen.
        mTvMsgNum.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("realName", mRealName);
        if (mPayStatusBean != null) {
            intent.putExtra("coinbase_name", mPayStatusBean.getCoinbase_name());//代币名称
            intent.putExtra("status", mPayStatusBean.getStatus());
            intent.putExtra("allMoney", mPayStatusBean.getTotal_price());
        }
        if (!TextUtils.isEmpty(merchantImName)) {
            intent.putExtra("merchant_name", merchantName);
            intent.putExtra("merchant_im_name", merchantImName);
            intent.putExtra("targetId", merchantImName);
        } else if (!TextUtils.isEmpty(baitdataImName)) {
            intent.putExtra("bitdata_im_name", baitdataImName);
            intent.putExtra("targetId", baitdataImName);
        }
        // The target app key must match the one used in getSingleConversation, or a different
        // conversation would be looked up.
        intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
        Conversation conversation;
        //判断是否存在会话
        if (!TextUtils.isEmpty(merchantImName)) {
            conversation = JMessageClient.getSingleConversation(merchantImName, "YOUR_JMESSAGE_APP_KEY");
        } else {
            conversation = JMessageClient.getSingleConversation(baitdataImName, "YOUR_JMESSAGE_APP_KEY");
        }
        //不存在则创建一个会话
        if (conversation == null) {
            if (!TextUtils.isEmpty(merchantImName)) {
                conversation = Conversation.createSingleConversation(merchantImName, "YOUR_JMESSAGE_APP_KEY");
            } else {
                conversation = Conversation.createSingleConversation(baitdataImName, "YOUR_JMESSAGE_APP_KEY");
            }
        }
        if (conversation != null) {
            startActivity(intent);
        } else {
            Intent intentLogin = new Intent(BlankDetailActivity.this, LoginRegistActivity.class);
            startActivity(intentLogin);
        }
    }

    /**
     * Tells the server that the buyer has paid. On status 200 it posts the list-refresh event and
     * re-queries the status, which usually redirects to the waiting screen. Any other status only
     * shows a non-empty server message.
     */
    private void paySuccess() {
        DialogCallback<BaseResponse<List<Object>>> callback = new DialogCallback<BaseResponse<List<Object>>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<Object>> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                        getPayState(false);
                    } else if (!TextUtils.isEmpty(baseResponse.message)) {
                        showToast(baseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        params.put("order_no", mOrderNum);
        HomeRequest.getInstance().paySuccess(this, params, callback);
    }

    /**
     * Long类型的秒数转换为 分:秒 格式
     */
    public String formatLongToTimeStr(Long time) {
        // The hour is computed but not used in the result, so only minutes and seconds appear.
        int hour = 0;
        int minute = 0;
        // For example, 65 gives minute 1 and second 5, and is formatted below as "01:05"; 900
        // gives "15:00".
        int second = time.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = "";
        // Negative seconds are clamped to 0 only in this branch, where both parts are single
        // digits.
        if (minute < 10 && second < 10) {
            strtime = "0" + minute + ":" + "0" + (second >= 0 ? second : 0);
        } else if (minute < 10) {
            strtime = "0" + minute + ":" + second;
        } else if (second < 10) {
            strtime = minute + ":" + "0" + second;
        } else {
            strtime = minute + ":" + second;
        }
        //广播剩余时间
        EventBus.getDefault().post(new LeftTimeEvent(strtime));
        return strtime;
    }
    /**
     * When an OrderStatusEvent is delivered on the main thread, this screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusEvent event) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending countdown ticks so the runnable does not keep updating views after the
        // activity is destroyed.
        handler.removeCallbacks(update_thread);
        L.e("onDestroy====");
    }
}
