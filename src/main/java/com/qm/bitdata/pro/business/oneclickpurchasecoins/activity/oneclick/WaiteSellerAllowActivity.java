/*
 * Shows a buyer's order after payment while the seller has yet to release the coins, and drives
 * the buyer's next steps. The order comes from the "payStatusBean" extra, or is fetched by order
 * number through getPayState; either way, showView renders it and branches on its status. Status 2
 * runs a countdown of up to 600 seconds, driven by handler re-posting update_thread each second,
 * with mDif as the shared remaining time. When the countdown ends, the status is fetched again.
 * The ask button then starts or cancels an appeal, and each success re-fetches the status.
 * Returning to the screen, or an OrderStatusEvent, also refreshes or leaves it.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.LeftTimeEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认付款后
 */

public class WaiteSellerAllowActivity extends BaseAcyivity {

    private LinearLayout mLlCustomer;
    private ImageView mIvState;
    private TextView mTvLeftTime;
    private TextView mTvBuyCoin;
    private TextView mTvPercent;
    private TextView mTvSeller;
    private ImageView mIvSeller;
    private TextView mTvOrderMoney;
    private TextView mTvUnitPrice;
    private TextView mTvNum;
    private TextView mTvOrderNum;
    private TextView mTvPayWay;
    private TextView mTvReceiveMoney;
    private TextView mTvReceiveNum;
    private Button mBtCancel;
    private Button mBtAsk;
    /**
     * Current order state; it is replaced on every successful getPayState and read by showView,
     * the click handlers and entryChatActivity.
     */
    private GetPayStatusBean mPayStatusBean;
    private String mRealName;
    private String mOrderNum;
    private TextView mTvMsgNum;
    private String mBitdata_im_name;
    private String mPayWay;
    private String mAllMoney;
    private String mLanguage;
    private String mMerchant_im_name;
    private String mMerchant_name;
    /**
     * Set true after an appeal is started or cancelled, and passed to ChatActivity as
     * "isCancelAppeal".
     */
    private boolean mIsCancelAppeal = false;
    /**
     * One-shot flag: the next entryChatActivity call sends status "3" and clears it.
     */
    private boolean mIsStartAppela = false;
    /**
     * Lets onResume skip the first resume, since initData has already rendered or fetched the
     * order.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waite_seller_allow);
        initView();
        initData();
    }

    private void initData() {
        // The stored "language" value, defaulting to the device locale, later picks the span
        // length in getText.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        setCustomTitle(R.string.one_click_waite_for_coin);
        if (getIntent() != null) {
            mPayStatusBean = (GetPayStatusBean) getIntent().getSerializableExtra("payStatusBean");
            mPayWay = getIntent().getStringExtra("payWay");
            mRealName = getIntent().getStringExtra("realName");
            mOrderNum = getIntent().getStringExtra("orderNum");
            // A bean passed in is rendered at once; without one, the status is fetched by order
            // number with a progress dialog.
            if (mPayStatusBean != null) {
                showView();
            } else {
                getPayState(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume, for example after returning from chat or cancel screens, re-fetches
        // the status without a dialog.
        if (!mIsFirst) {
            getPayState(false);
        }
        mIsFirst = false;
    }

    private void initView() {
        mLlCustomer = (LinearLayout) findViewById(R.id.ll_customer);
        // The customer-service row stays hidden until showAskingView reveals it for an order under
        // appeal.
        mLlCustomer.setVisibility(View.GONE);
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mTvLeftTime = (TextView) findViewById(R.id.tv_left_time);
        mTvBuyCoin = (TextView) findViewById(R.id.tv_buy_coin);
        mTvPercent = (TextView) findViewById(R.id.tv_percent);
        LinearLayout llSeller = (LinearLayout) findViewById(R.id.ll_seller);
        mTvSeller = (TextView) findViewById(R.id.tv_seller);
        mIvSeller = (ImageView) findViewById(R.id.iv_trust);
        mTvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        mTvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        LinearLayout llOrderNum = (LinearLayout) findViewById(R.id.ll_order_num);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        LinearLayout llReceiveMoney = (LinearLayout) findViewById(R.id.ll_receive_money);
        mTvReceiveMoney = (TextView) findViewById(R.id.tv_receive_money);
        LinearLayout llReceiveNum = (LinearLayout) findViewById(R.id.ll_receive_num);
        mTvReceiveNum = (TextView) findViewById(R.id.tv_receive_num);
        RelativeLayout rlChat = (RelativeLayout) findViewById(R.id.rl_chat);
        mTvMsgNum = (TextView) findViewById(R.id.tv_msg_num);
        mBtCancel = (Button) findViewById(R.id.bt_cancel);
        mBtAsk = (Button) findViewById(R.id.bt_ask);
        mLlCustomer.setOnClickListener(mOnClickFastListener);
        llSeller.setOnClickListener(mOnClickFastListener);
        llOrderNum.setOnClickListener(mOnClickFastListener);
        llReceiveMoney.setOnClickListener(mOnClickFastListener);
        llReceiveNum.setOnClickListener(mOnClickFastListener);
        rlChat.setOnClickListener(mOnClickFastListener);
        mBtAsk.setOnClickListener(mOnClickFastListener);
        mBtCancel.setOnClickListener(mOnClickFastListener);
    }

    private void showView() {
        if (mPayStatusBean != null) {
            mTvBuyCoin.setText(String.format(getResources().getString(R.string.one_click_your_buy_coin_success), mPayStatusBean.getCoinbase_name()));
            mTvPercent.setText(mPayStatusBean.getDesc());
            mTvSeller.setText(mPayStatusBean.getMerchant_name());
            // The trust icon shows only when merchant_auth is exactly "1".
            if ("1".equals(mPayStatusBean.getMerchant_auth())) {
                mIvSeller.setVisibility(View.VISIBLE);
            } else {
                mIvSeller.setVisibility(View.GONE);

            }
            // The display total is kept so OrderStateActivity and CancelTradeActivity can receive
            // it as "allMoney".
            mAllMoney = mPayStatusBean.getTotal_price_view();
            mTvOrderMoney.setText(mPayStatusBean.getTotal_price_view());
            mTvUnitPrice.setText(mPayStatusBean.getPrice_view());
            mTvNum.setText(mPayStatusBean.getAmount_view());
            mTvOrderNum.setText(mPayStatusBean.getOrder_no());
            mTvPayWay.setText(mPayWay);
            // Receiving-account rows keep their previous text when the response has no pay block.
            if (mPayStatusBean.getPay() != null) {
                GetPayStatusBean.PayBean pay = mPayStatusBean.getPay();
                mTvReceiveMoney.setText(pay.getName());
                mTvReceiveNum.setText(pay.getNo());
            }
            mMerchant_im_name = mPayStatusBean.getMerchant_im_name();
            mMerchant_name = mPayStatusBean.getMerchant_name();
            mBitdata_im_name = mPayStatusBean.getBitdata_im_name();
            //显示极光消息
            if (!TextUtils.isEmpty(mMerchant_im_name)) {
                // The unread badge is only ever shown here, when the merchant conversation has
                // unread messages; entryChatActivity hides it again.
                Conversation conver = JMessageClient.getSingleConversation(mMerchant_im_name, "YOUR_JPUSH_APP_KEY");
                if (conver != null) {
                    int unReadMsgCnt = conver.getUnReadMsgCnt();
                    L.e("unReadMsgCnt====" + unReadMsgCnt);
                    if (unReadMsgCnt > 0) {
                        mTvMsgNum.setVisibility(View.VISIBLE);
                        mTvMsgNum.setText(unReadMsgCnt + "");
                    }
                }
            }
            // Status "1" or "4" opens OrderStateActivity and finishes this screen, so no later
            // refresh opens it again. Statuses other than 1 to 5 only fill in the common fields.
            if ("1".equals(mPayStatusBean.getStatus()) || "4".equals(mPayStatusBean.getStatus())) {
                Intent intent = new Intent(WaiteSellerAllowActivity.this, OrderStateActivity.class);
                intent.putExtra("allMoney", mAllMoney);
                intent.putExtra("payStatusBean", mPayStatusBean);
                startActivity(intent);
                finish();
            } else if ("2".equals(mPayStatusBean.getStatus())) {
                //计算差值
                long differ = (Calendar.getInstance().getTimeInMillis() / 1000) - mPayStatusBean.getPay_time();
                //付款后倒计时 600 秒
                if (differ > 0) {
                    // Remaining time is 600 seconds minus the seconds elapsed since pay_time; e.g.
                    // paid 100 s ago gives mDif 500, shown as "08:20". A pay_time equal to or
                    // later than now gives the full 600.
                    mDif = 600L - (Calendar.getInstance().getTimeInMillis() / 1000 - mPayStatusBean.getPay_time());
                } else {
                    mDif = 600L;
                }
                if (mDif > 0) {

                } else {
                    // Overdue orders clamp to 0, so the first tick moves mDif to -1, which stops
                    // the countdown and triggers a status refresh.
                    mDif = 0;
                }
                String formatLongToTimeStr = formatLongToTimeStr(mDif);
                mTvLeftTime.setText(formatLongToTimeStr);
                // Removing any pending tick first keeps repeated showView calls from running two
                // countdowns at once.
                handler.removeCallbacks(update_thread);
                //每秒执行一次
                handler.postDelayed(update_thread, 1000);
            } else if ("3".equals(mPayStatusBean.getStatus())) {
                showAskingView();
            } else if ("5".equals(mPayStatusBean.getStatus())) {
                showTimeUpView();
            }
        }
    }

    /**
     * The flag only controls whether DialogCallback shows a progress dialog. A 200 response
     * replaces the bean and re-renders; any other status shows the server message. Exceptions
     * thrown while rendering are logged and otherwise dropped.
     */
    private void getPayState(boolean isShowDialog) {
        DialogCallback<BaseResponse<GetPayStatusBean>> callback = new DialogCallback<BaseResponse<GetPayStatusBean>>(context, isShowDialog) {
            @Override
            public void onSuccess(BaseResponse<GetPayStatusBean> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        mPayStatusBean = response.data;
                        showView();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("order_no", mOrderNum);
        HomeRequest.getInstance().getOtcStatus(this, params, callback);
    }

    /**
     * Asks the server to withdraw the appeal on this order. On success, it tells order lists to
     * refresh and reloads this screen's status.
     */
    private void cancelOrderAppeal() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        // The "my_order_type_fresh" event lets other screens reload their order
                        // lists.
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                        getPayState(false);
                        mIsCancelAppeal = true;
                        showToast(getResources().getString(R.string.one_click_cancel_appeal_success));
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("order_no", mOrderNum);
        HomeRequest.getInstance().getOrderCancelAppeal(this, params, callback);
    }

    /**
     * Files an appeal. On success, it reloads status and opens chat with the bitdata_im_name
     * account, not the merchant.
     */
    private void startOrderAppeal() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                        getPayState(false);
                        mIsCancelAppeal = true;
                        // getPayState is asynchronous, so mPayStatusBean still holds the old
                        // status here; this flag makes the chat open with status "3" anyway.
                        mIsStartAppela = true;
                        entryChatActivity("", "", mBitdata_im_name);
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("order_no", mOrderNum);
        HomeRequest.getInstance().getOrderAppeal(this, params, callback);
    }

    /**
     * The merchant name and IM name are used when im_name is non-empty. Otherwise it falls back to
     * im_name_bitdata, which becomes the chat target. The order's coin name, total price and
     * status go along only when a bean is loaded.
     */
    private void entryChatActivity(String name, String im_name, String im_name_bitdata) {
        // Opening chat counts as reading the messages, so the unread badge is hidden.
        mTvMsgNum.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("realName", mRealName);
        if (mPayStatusBean != null) {
            intent.putExtra("coinbase_name", mPayStatusBean.getCoinbase_name());
            if (mIsStartAppela) {
                intent.putExtra("status", "3");
                mIsStartAppela = false;
            } else {
                intent.putExtra("status", mPayStatusBean.getStatus());
            }
            intent.putExtra("allMoney", mPayStatusBean.getTotal_price());
        }
        if (!TextUtils.isEmpty(im_name)) {
            intent.putExtra("merchant_name", name);
            intent.putExtra("merchant_im_name", im_name);
            intent.putExtra("targetId", im_name);
        } else if (!TextUtils.isEmpty(im_name_bitdata)) {
            intent.putExtra("bitdata_im_name", im_name_bitdata);
            intent.putExtra("targetId", im_name_bitdata);
        }
        intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
        intent.putExtra("isCancelAppeal", mIsCancelAppeal);
        // An existing JMessage conversation with the chosen target is reused; otherwise one is
        // created.
        Conversation conversation = JMessageClient.getSingleConversation(
                !TextUtils.isEmpty(im_name) ? im_name : im_name_bitdata
                , "YOUR_JPUSH_APP_KEY");

        if (conversation == null) {
            conversation = Conversation.createSingleConversation(
                    TextUtils.isEmpty(im_name) ? im_name_bitdata : im_name
                    , "YOUR_JPUSH_APP_KEY");
        }
        // If no conversation can be found or created, LoginRegistActivity opens instead of the
        // chat.
        if (conversation == null) {
            startActivity(new Intent(this, LoginRegistActivity.class));
        } else {
            startActivity(intent);
        }
    }

    /**
     * Formats seconds as "MM:SS", e.g. 65 gives "01:05" and 600 gives "10:00". Each call also
     * posts a LeftTimeEvent with the same text, so every countdown tick is broadcast on EventBus.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        // The Long is unboxed and narrowed to int; a null argument would throw here.
        int second = (int) (long) l;
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        // Hours are split off only past 60 minutes and never appear in the result, so the string
        // holds minutes and seconds.
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = "";
        // A negative input leaves minute at 0 and second below 10, so it formats as "00:00".
        if (minute < 10 && second < 10) {
            strtime = "0" + minute + ":0" + (second >= 0 ? second : 0);
        } else if (minute < 10) {
            strtime = "0" + minute + ":" + second;
        } else if (second < 10) {
            strtime = minute + ":0" + second;
        } else {
            strtime = minute + ":" + second;
        }
        //发送剩余时间事件
        LeftTimeEvent eventTime = new LeftTimeEvent(strtime);
        EventBus.getDefault().post(eventTime);
        return strtime;
    }

    /**
     * Remaining countdown seconds. The ask button treats any value above 0 as "still waiting".
     */
    private long mDif;
    Handler handler = new Handler();
    /**
     * Ticks once a second: it decrements mDif, redraws the label and re-posts itself. The tick
     * that reaches 0 still shows "00:00"; the next one reaches -1 and ends the loop.
     */
    Runnable update_thread = new Runnable() {

        public void run() {
            mDif = mDif - 1;
            // This condition only holds for negative values. Only -1 stops the countdown and
            // refreshes; any lower value just returns without re-posting.
            if (mDif <= 0 && mDif != 0) {
                if (mDif == -1) {
                    Message message = new Message();
                    message.what = 1;
                    handlerStop.sendMessage(message);
                    //查询买币信息
                    getPayState(false);
                }
                return;
            }
            String formatLongToTimeStr = formatLongToTimeStr(mDif);
            mTvLeftTime.setText(formatLongToTimeStr);
            handler.postDelayed(update_thread, 1000);
        }
    };


    /**
     * Stops the countdown through a message, resetting mDif to 0 so the ask button leaves the
     * waiting branch and offers the appeal dialogs.
     */
    final Handler handlerStop = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //停止倒计时
                mDif = 0;
                handler.removeCallbacks(update_thread);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * OnClickFastListener routes each registered row and button by view id.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                //联系客服
                case R.id.ll_customer:
                    // Opens customer service with the bitdata_im_name account taken from the
                    // order.
                    entryUdeskIm(mBitdata_im_name);
                    break;
                //点击卖家
                case R.id.ll_seller:
                    Intent intent = new Intent(WaiteSellerAllowActivity.this, SellerDetailActivity.class);
                    // Seller details open only once an order has loaded, since the merchant id
                    // comes from the bean.
                    if (mPayStatusBean != null) {
                        intent.putExtra("merchantId", mPayStatusBean.getMerchant_id());
                        startActivity(intent);
                    }
                    break;
                //订单号
                case R.id.ll_order_num:
                    // Copies the displayed text, trimmed, to the clipboard.
                    StringUtils.copy(WaiteSellerAllowActivity.this, mTvOrderNum.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_receive_money:
                    StringUtils.copy(WaiteSellerAllowActivity.this, mTvReceiveMoney.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_receive_num:
                    StringUtils.copy(WaiteSellerAllowActivity.this, mTvReceiveNum.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                //聊天
                case R.id.rl_chat:
                    // The chat row always targets the merchant, so entryChatActivity takes its
                    // im_name branch when the merchant IM name is set.
                    entryChatActivity(mMerchant_name, mMerchant_im_name, "");
                    break;
                case R.id.bt_cancel:
                    //取消付款
                    Intent intent1 = new Intent(WaiteSellerAllowActivity.this, CancelTradeActivity.class);
                    // The cancel screen gets the total, the bean and the order number, and it
                    // opens even when no bean has loaded yet.
                    intent1.putExtra("allMoney", mAllMoney);
                    intent1.putExtra("payStatusBean", mPayStatusBean);
                    intent1.putExtra("order_no", mOrderNum);
                    startActivity(intent1);
                    break;
                case R.id.bt_ask:
                    // While waiting, the toast reuses the label's two "MM:SS" parts, e.g. "08:20"
                    // gives "08" and "20".
                    if (mDif > 0) {
                        // 倒计时未结束
                        if (!TextUtils.isEmpty(mTvLeftTime.getText().toString().trim())) {
                            String[] timeString = mTvLeftTime.getText().toString().trim().split(":");
                            if (timeString != null && timeString.length > 1) {
                                showToast(String.format(getResources().getString(R.string.one_click_waite_min), timeString[0], timeString[1]));
                            }
                        }
                    } else {
                        // The visibility of mTvBuyCoin serves as the appeal state: showAskingView
                        // hides it and showTimeUpView shows it. A visible label offers to start an
                        // appeal; a hidden one offers to cancel it. Each action runs only after
                        // the dialog's right button is pressed.
                        if (mTvBuyCoin.getVisibility() == View.VISIBLE) {
                            //申请仲裁
                            final CustomDialog dialog = CustomDialog.showNormalDialog(WaiteSellerAllowActivity.this, "", getResources().getString(R.string.one_click_ask_tips),
                                    "", getResources().getString(R.string.one_click_ensure_ask), false, false);
                            dialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                                @Override
                                public void rightClick() {
                                    dialog.dismiss();
                                    startOrderAppeal();
                                }
                            });
                        } else {
                            //取消仲裁
                            final CustomDialog dialog = CustomDialog.showNormalDialog(WaiteSellerAllowActivity.this, getResources().getString(R.string.one_click_cancel_ask), getResources().getString(R.string.one_click_ensure_cancel_ask),
                                    "", "", false, false);

                            dialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                                @Override
                                public void rightClick() {
                                    dialog.dismiss();
                                    cancelOrderAppeal();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The clickable part of the time-up text opens the merchant chat.
     */
    ClickableSpan clickSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            entryChatActivity(mMerchant_name, mMerchant_im_name, "");

        }

        // This override is left empty, so the clickable span adds no link colour or underline of
        // its own.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };
    private int mEnd;
    /**
     * Because this override does not call the superclass, the text gets the link colour but no
     * underline.
     */
    UnderlineSpan underlineSpan = new UnderlineSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.linkColor));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(update_thread);
    }

    /**
     * Marks a run of characters starting one character after the one_click_span_adk text: 4
     * characters, or 8 when the language is "en". A missing marker makes indexOf return -1, which
     * moves the span to start at 0.
     */
    private SpannableString getText(String str) {
        SpannableString spannableString = new SpannableString(str);
        int start = str.indexOf(getResources().getString(R.string.one_click_span_adk));
        int end = start + 5;
        if ("en".equals(mLanguage)) {
            end = start + 9;
        }
        mEnd = end;
        // Both spans cover the same range, so the linked text is both coloured and clickable.
        spannableString.setSpan(clickSpan, start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan, start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Status 3, under appeal: it shows the red appeal label, reveals customer service and turns
     * the ask button into cancel-appeal.
     */
    private void showAskingView() {
        setCustomTitle(getResources().getString(R.string.one_click_ask_detail));
        mIvState.setImageResource(R.mipmap.one_click_asiing);
        mTvLeftTime.setVisibility(View.VISIBLE);
        mTvLeftTime.setText(getResources().getString(R.string.one_click_asking));
        mTvLeftTime.setTextColor(getResources().getColor(R.color.redColor));
        mTvPercent.setVisibility(View.VISIBLE);
        mTvPercent.setText(getResources().getString(R.string.one_click_click_right_up));
        // Hiding this label makes the next ask-button press offer to cancel the appeal.
        mTvBuyCoin.setVisibility(View.GONE);
        mBtAsk.setText(getResources().getString(R.string.one_click_cancel_ask));
        mLlCustomer.setVisibility(View.VISIBLE);
    }

    /**
     * Status 5, time is up: it hides the countdown and shows text with a tappable merchant-chat
     * link. The ask button is set to start an appeal.
     */
    private void showTimeUpView() {
        mIvState.setImageResource(R.mipmap.one_click_waite_big);
        mTvLeftTime.setVisibility(View.INVISIBLE);
        // LinkMovementMethod is needed for the ClickableSpan in this text to receive taps.
        mTvBuyCoin.setVisibility(View.VISIBLE);
        mTvBuyCoin.setText(getText(getResources().getString(R.string.one_click_no_coin_waite)));
        mTvBuyCoin.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPercent.setVisibility(View.INVISIBLE);
        mBtAsk.setText(getResources().getString(R.string.one_click_ask));
    }


    //收到订单状态修改的EVENT
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusEvent event) {
        // With an order number, it refreshes order lists and opens OrderStateActivity for that
        // order.
        if (event != null && !TextUtils.isEmpty(event.getOrder_no())) {
            EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
            Intent intent = new Intent(WaiteSellerAllowActivity.this, OrderStateActivity.class);
            intent.putExtra("order_no", event.getOrder_no());
            L.e("order_no====" + event.getOrder_no());
            startActivity(intent);
        }
        // Any delivered event closes this screen, even one without an order number.
        finish();
    }


}
