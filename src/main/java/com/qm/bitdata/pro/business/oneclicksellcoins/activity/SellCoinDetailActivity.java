/*
 * Shows one sell order in the one-click coin trade, loaded by order number from the "otc/status"
 * endpoint, and lets the seller act on it. onResume fetches the status and showView renders it.
 * The order's status then decides what happens next: for status "0" a one-second countdown runs on
 * the main Handler, for "2", "3" and "5" the activity waits for the seller to release the coins,
 * and for "1" and "4" it closes and opens OrderStateActivity. Dialog-confirmed clicks send the
 * appeal, cancel-appeal and release POSTs, and their results come back through onSuccess by
 * request id. mPayStatusBean, mAppealIng and mDif are the shared state that ties these paths
 * together.
 */
package com.qm.bitdata.pro.business.oneclicksellcoins.activity;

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

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.ChatActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.SellerDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.LeftTimeEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.ImUtils;
import com.qm.bitdata.pro.business.oneclicksellcoins.event.ChangeSellCoinStateEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.NumberToChinese;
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

public class SellCoinDetailActivity extends BaseAcyivity {

    /**
     * Request ids passed to httpRequest; ids 1 to 3 tag the three order POSTs so onSuccess can
     * tell their responses apart.
     */
    private static final int GET_OTC_STATUS = 0;
    private static final int OTC_SELL_ORDER_APPEAL = 1;
    private static final int OTC_SELL_ORDER_APPEAL_CANCEL = 2;
    private static final int OTC_SELL_ORDER_APPEAL_SUCCESS = 3;
  
    private String mMerchant_im_name;
    private String mBitdata_im_name;
    private LinearLayout mLlCustomer;
    private TextView mTvLeftTime;
    private TextView mTvMoney;
    private TextView mTvMoneyZw;
    private ImageView mIvReceiveWay;
    private TextView mTvReceiveWay;

    private TextView mTvState;
    
    private TextView mTvBuyer;
    private ImageView mIvSeller;
    private TextView mTvUnitPrice;
    private TextView mTvNum;
    private TextView mTvOrderTime;
    private LinearLayout mLlOrderNum;
    private TextView mTvOrderNum;
    private RelativeLayout mRlChat;
    private TextView mTvMsgNum;
    private Button mBtAsk;
    private Button mBtLetGo;
    private String mRealName;
    private String mLanguage;
    private String mAllMoney;
    private String mMerchant_name ;
    private String mPayWay;
    /**
     * Payment-way codes; showView copies one of them into mPayWay according to the pay type in the
     * order status.
     */
    private String mAliPayWay = "ALI";
    private String mBlankPayWay = "BLANK";
    private String mWechatPayWay = "WECHAT";
    /**
     * True while an appeal is open. It decides whether the appeal button starts or cancels an
     * appeal. Status "3" or a successful appeal request sets it, and a successful cancel clears
     * it.
     */
    private boolean mAppealIng = false;
    /**
     * Latest order status, taken first from the intent and then from each successful fetch; while
     * it is null, onResume fetches with a progress dialog.
     */
    private GetPayStatusBean mPayStatusBean;
    private LinearLayout mLlBuyer;
    private ImageView mIvBack;
    private String mOrderNum;

    /**
     * One listener serves every clickable view and branches on which view was tapped.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(mIvBack)) {
                finish();
            } else if (view.equals(mLlCustomer)) {//联系客服
                // Sets the local status to "3" before the platform IM name is handed to
                // entryUdeskIm.
                mPayStatusBean.setStatus("3");
                entryUdeskIm(mBitdata_im_name);
            } else if (view.equals(mLlBuyer)) {//卖家信息
                Intent intent=new Intent(SellCoinDetailActivity.this,SellerDetailActivity.class);
                // The seller page is opened only once the status is loaded, because the merchant
                // id comes from it.
                if (mPayStatusBean != null) {
                    intent.putExtra("merchantId",mPayStatusBean.getMerchant_id());
                    startActivity(intent);
                }
            } else if (view.equals(mLlOrderNum)) {//订单号
                // Copies the order number as currently displayed (trimmed), so it is empty until
                // showView has run.
                StringUtils.copy(SellCoinDetailActivity.this,mTvOrderNum.getText().toString().trim());
                showToast(getResources().getString(R.string.wallet_copy_success));
            } else if (view.equals(mRlChat)) {//聊天
                // If App holds a non-empty md5 id, the chat opens at once. Otherwise the code logs
                // into IM with the lowercase MD5 of the user id as both name and password, and
                // opens the chat from the login-success callback.
                if (!TextUtils.isEmpty(App.getInstance().getMmd5Id())) {
                    entryChatActivity(mMerchant_name,mMerchant_im_name,"");
                } else {
                    ImUtils.login(EncodeUtil.md5(App.getInstance().getId()).toLowerCase(),EncodeUtil.md5(App.getInstance().getId()).toLowerCase());
                    ImUtils.setOnLoginSuccessListener(new ImUtils.onLoginSuccessListener() {
                        @Override
                        public void loginSuccessListener() {
                            entryChatActivity(mMerchant_name,mMerchant_im_name,"");
                        }
                    });
                }
            } else if (view.equals(mBtAsk)) {//申诉
                // The same button starts an appeal or cancels it, depending on mAppealIng; each
                // request is sent only after the dialog's right button is pressed.
                if (!mAppealIng) {
                    CustomDialog dialog = CustomDialog.showNormalDialog(SellCoinDetailActivity.this, "", getResources().getString(R.string.one_click_ask_tips), "", getResources().getString(R.string.one_click_ensure_ask), false, false);
                    dialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            dialog.dismiss();
                            startOrderAppeal();
                        }
                    });
                } else {
                    CustomDialog dialog = CustomDialog.showNormalDialog(SellCoinDetailActivity.this, getResources().getString(R.string.one_click_cancel_ask), getResources().getString(R.string.one_click_ensure_cancel_ask), "", "", false, false);
                    dialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            dialog.dismiss();
                            cancelOrderAppeal();
                        }
                    });
                }
            } else if (view.equals(mBtLetGo)) {//确认放行
                // Releasing the coins also needs a confirmation click; the dialog title includes
                // nothing order-specific.
                CustomDialog customDialog = CustomDialog.showNormalDialog(SellCoinDetailActivity.this, getResources().getString(R.string.one_click_sell_ensure), getResources().getString(R.string.one_click_sell_ensure_receive_let_go), "", "", false, false);
                customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                    @Override
                    public void rightClick() {
                        customDialog.dismiss();
                        startLetGo();
                    }
                });


            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_coin_detail);
        // initView must run first: initData toggles mTvMoneyZw, which is null until it is found.
        initView();
        initData();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mLlCustomer = findViewById(R.id.ll_customer);
        mTvLeftTime = findViewById(R.id.tv_left_time);
        mTvMoney = findViewById(R.id.tv_money);
        mTvMoneyZw = findViewById(R.id.tv_money_zw);
        mIvReceiveWay = findViewById(R.id.iv_receive_way);
        mTvReceiveWay = findViewById(R.id.tv_receive_way);
        mTvState = findViewById(R.id.tv_state);
        mLlBuyer = findViewById(R.id.ll_buyer);
        mTvBuyer = findViewById(R.id.tv_buyer);
        mIvSeller = findViewById(R.id.iv_trust);
        mTvUnitPrice = findViewById(R.id.tv_unit_price);
        mTvNum = findViewById(R.id.tv_num);
        mTvOrderTime = findViewById(R.id.tv_order_time);
        mLlOrderNum = findViewById(R.id.ll_order_num);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mRlChat = findViewById(R.id.rl_chat);
        mTvMsgNum = findViewById(R.id.tv_msg_num);
        mBtAsk = findViewById(R.id.bt_ask);
        mBtLetGo = findViewById(R.id.bt_let_go);

        mLlCustomer.setOnClickListener(mOnClickFastListener);
        mIvBack.setOnClickListener(mOnClickFastListener);
        mLlBuyer.setOnClickListener(mOnClickFastListener);
        mLlOrderNum.setOnClickListener(mOnClickFastListener);
        mRlChat.setOnClickListener(mOnClickFastListener);
        mBtAsk.setOnClickListener(mOnClickFastListener);
        mBtLetGo.setOnClickListener(mOnClickFastListener);

    }

    private void initData() {
        // The stored language falls back to the device locale. For "en" the Chinese-numeral amount
        // is made INVISIBLE, so it still keeps its layout space.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        if ("en".equals(mLanguage)) {
            mTvMoneyZw.setVisibility(View.INVISIBLE);
        } else  {
            mTvMoneyZw.setVisibility(View.VISIBLE);
        }
        // The order number read here is the key for every request this screen makes.
        if (getIntent() != null) {
            mRealName = getIntent().getStringExtra("realName");
            mPayWay = getIntent().getStringExtra("payWay");
            mOrderNum = getIntent().getStringExtra("orderNum");
            mPayStatusBean = (GetPayStatusBean) getIntent().getSerializableExtra("payStatusBean");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Dropping the old status makes the next onResume fetch again with a progress dialog.
        mPayStatusBean = null;
        showWaiteLetGoView();
    }

    private void showWaiteLetGoView() {
        // Stops any running countdown and hides it; the handler and runnable are created with the
        // activity, so this branch runs whenever the method is called.
        if (handler != null && update_thread != null) {
            mTvLeftTime.setVisibility(View.GONE);
            handler.removeCallbacks(update_thread);
        }
        mTvState.setText(getResources().getString(R.string.one_click_sell_waite_let_go));
        // Both action buttons are enabled again after showView disabled them for an unpaid order.
        mBtAsk.setEnabled(true);
        mBtLetGo.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog is shown only when nothing has been rendered yet; later refreshes
        // run quietly.
        if (mPayStatusBean == null) {
            getPayState(true);
        } else {
            getPayState(false);

        }

    }


    /**
     * 获取支付状态
     */
    private void getPayState(boolean showProgress) {
        // Only a body status of 200 replaces mPayStatusBean and re-renders; any other status shows
        // the server message, and exceptions thrown while rendering are only logged.
        DialogCallback callback = new DialogCallback<BaseResponse<GetPayStatusBean>>(context,showProgress){

            @Override
            public void onSuccess(BaseResponse<GetPayStatusBean> response, Call call, Response response2) {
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
        params.put("order_no",mOrderNum);
        // GET request with order_no as the only parameter.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",this,"otc/status",params, callback);
    }

    private void showView() {
        if (mPayStatusBean != null) {

            // Kept so it can be passed to OrderStateActivity when the order ends.
            mAllMoney = mPayStatusBean.getTotal_price_view();
            mTvMoney.setText(mPayStatusBean.getTotal_price_view());
            if (!TextUtils.isEmpty(mPayStatusBean.getTotal_price())) {
                // The raw total_price, not the view string, is converted to Chinese numerals.
                mTvMoneyZw.setText(NumberToChinese.main(mPayStatusBean.getTotal_price()));
            }
            GetPayStatusBean.PayBean payBean = mPayStatusBean.getPay();
            if (payBean != null) {
                // Pay type "1", "2" and "3" select Alipay, WeChat and bank card; any other type
                // leaves the icon, label and mPayWay unchanged.
                if ("1".equals(payBean.getType())) {//支付宝
                    mIvReceiveWay.setImageResource(R.mipmap.one_click_ali_pay);
                    mTvReceiveWay.setText(R.string.one_click_ali_pay);
                    mPayWay = mAliPayWay;
                } else if ("2".equals(payBean.getType())) {//微信
                    mIvReceiveWay.setImageResource(R.mipmap.ic_weixin_image);
                    mTvReceiveWay.setText(R.string.weChat);
                    mPayWay = mWechatPayWay;
                } else if ("3".equals(payBean.getType())) {//银行卡
                    mIvReceiveWay.setImageResource(R.mipmap.one_click_blank_pay);
                    mTvReceiveWay.setText(R.string.one_click_blank_card);
                    mPayWay = mBlankPayWay;
                }
            }
            mTvBuyer.setText(mPayStatusBean.getMerchant_name());
            // The trust icon is shown only when merchant_auth is exactly "1".
            if ("1".equals(mPayStatusBean.getMerchant_auth())) {
                mIvSeller.setVisibility(View.VISIBLE);
            } else {
                mIvSeller.setVisibility(View.GONE);
            }


            mTvUnitPrice.setText(mPayStatusBean.getPrice_view());
            mTvNum.setText(mPayStatusBean.getAmount_view());
            mTvOrderNum.setText(mPayStatusBean.getOrder_no());
            mTvOrderTime.setText(mPayStatusBean.getDatetime_view());


            mBtLetGo.setText(String.format(getResources().getString(R.string.one_click_sell_let_go),mPayStatusBean.getCoinbase_name()));

            mMerchant_im_name = mPayStatusBean.getMerchant_im_name();
            mMerchant_name = mPayStatusBean.getMerchant_name();
            mBitdata_im_name = mPayStatusBean.getBitdata_im_name();
            //聊天消息未读数
            if (!TextUtils.isEmpty(mMerchant_im_name)) {
                // The unread badge is filled from the local JMessage conversation with the
                // merchant's IM name, and only when that count is above zero.
                Conversation conversation = JMessageClient.getSingleConversation(mMerchant_im_name, "YOUR_JMESSAGE_APP_KEY");
                if (conversation != null) {
                    int unReadCount = conversation.getUnReadMsgCnt();
                    L.e("unReadMsgCnt====" + unReadCount);
                    if (unReadCount > 0) {
                        mTvMsgNum.setVisibility(View.VISIBLE);
                        mTvMsgNum.setText(unReadCount + "");
                    }
                }
            }
            // Hidden by default; only the unpaid branch below shows the countdown again.
            mTvLeftTime.setVisibility(View.GONE);
            if ("0".equals(mPayStatusBean.getStatus())) {//待支付
                L.e("Calendar.getInstance().getTimeInMillis()===="+Calendar.getInstance().getTimeInMillis()/1000);
                L.e("mPayStatusBean.getCreate_at() * 1000L===="+mPayStatusBean.getCreate_at());
                // The order has 20 minutes (1200 s) from create_at, which is in seconds. For
                // example, created 300 s ago gives mDif = 1200 - 300 = 900, shown as "15:00". A
                // create_at in the future gives the full 1200.
                if ((Calendar.getInstance().getTimeInMillis()/1000-mPayStatusBean.getCreate_at()) > 0) {
                    mDif = 20 * 60 - (Calendar.getInstance().getTimeInMillis() / 1000 - mPayStatusBean.getCreate_at());
                } else {
                    mDif = 20 * 60;
                }
                mTvLeftTime.setVisibility(View.VISIBLE);
                // Clamped at 0, so an order older than 20 minutes shows the timed-out text instead
                // of a negative time.
                mDif = mDif > 0?mDif:0;
                if (mDif > 0) {
                    String time = formatLongToTimeStr(mDif);
                    if ("1".equals(mPayStatusBean.getSide())) {
                        mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_left_time),time));
                    } else if ("2".equals(mPayStatusBean.getSide())) {
                        mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_sell_seller_left_time),time));
                    }
                } else {
                    mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));
                }


                // Removing before posting keeps repeated showView calls from stacking several
                // one-second ticks.
                if (handler != null && update_thread != null) {
                    handler.removeCallbacks(update_thread);
                    handler.postDelayed(update_thread, 1000);
                }
                // The seller cannot appeal or release while the order is unpaid.
                mBtAsk.setEnabled(false);
                mBtLetGo.setEnabled(false);
            } else if ("1".equals(mPayStatusBean.getStatus())) {
                // Status "1" and status "4" both close this screen, ask order lists to refresh,
                // and hand the full status bean to OrderStateActivity.
                finish();
                EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                Intent intent = new Intent(SellCoinDetailActivity.this, OrderStateActivity.class);
                intent.putExtra("from", "sell");
                intent.putExtra("allMoney", mAllMoney);
                intent.putExtra("payStatusBean", mPayStatusBean);
                startActivity(intent);
            } else if ("2".equals(mPayStatusBean.getStatus()) || "5".equals(mPayStatusBean.getStatus()) || "3".equals(mPayStatusBean.getStatus())) {
                if ("3".equals(mPayStatusBean.getStatus())) {//申诉中
                    mAppealIng = true;
                    mBtAsk.setText(getResources().getString(R.string.one_click_cancel_ask));
                    mLlCustomer.setVisibility(View.VISIBLE);
                }
                showWaiteLetGoView();
            } else if ("4".equals(mPayStatusBean.getStatus())) {
                mTvLeftTime.setVisibility(View.VISIBLE);
                mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));
                finish();
                EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                Intent intent = new Intent(SellCoinDetailActivity.this, OrderStateActivity.class);
                intent.putExtra("from", "sell");
                intent.putExtra("allMoney", mAllMoney);
                intent.putExtra("payStatusBean", mPayStatusBean);
                startActivity(intent);
            }
        }
    }

    /**
     * 发起申诉
     */
    private void startOrderAppeal() {
        HttpParams params = new HttpParams();
        params.put("order_no",mOrderNum);
        // Each of the three order actions POSTs only order_no, to its own endpoint, under its own
        // request id.
        httpRequest(this, "otc/sell/order/appeal", "post", params, OTC_SELL_ORDER_APPEAL, false);
    }

    private void cancelOrderAppeal() {
        HttpParams params = new HttpParams();
        params.put("order_no",mOrderNum);
        httpRequest(this, "otc/sell/order/cancel-appeal", "post", params, OTC_SELL_ORDER_APPEAL_CANCEL, false);

    }
    private void startLetGo() {
        HttpParams params = new HttpParams();
        params.put("order_no",mOrderNum);
        httpRequest(this, "otc/sell/order/success", "post", params, OTC_SELL_ORDER_APPEAL_SUCCESS, false);
    }

    /**
     * Dispatches on the request id. Each branch acts only on body status 200, shows a non-empty
     * server message otherwise, and logs exceptions.
     */
    @Override
    public void onSuccess(BaseResponse<Object> o, int id) {
        super.onSuccess(o, id);
        switch (id) {
            case OTC_SELL_ORDER_APPEAL:
                try {
                    if (o.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                        mAppealIng = true;
                        mBtAsk.setText(getResources().getString(R.string.one_click_cancel_ask));
                        // The local status is updated to "3" so the chat screen gets it, without
                        // fetching the order again.
                        mPayStatusBean.setStatus("3");
                        // A successful appeal opens the chat with the platform account rather than
                        // the merchant.
                        entryChatActivity("","",mBitdata_im_name);
                    } else {
                        if (!TextUtils.isEmpty(o.message)) {
                            showToast(o.message);
                        }
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;
            case OTC_SELL_ORDER_APPEAL_CANCEL:
                try {
                    if (o.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                        mAppealIng = false;
                        mBtAsk.setText(getResources().getString(R.string.one_click_ask));
                        // The customer-service entry is hidden again once the appeal is withdrawn.
                        mLlCustomer.setVisibility(View.GONE);
                        showToast(getResources().getString(R.string.one_click_cancel_appeal_success));
                    } else {
                        if (!TextUtils.isEmpty(o.message)) {
                            showToast(o.message);
                        }
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;
            case OTC_SELL_ORDER_APPEAL_SUCCESS:
                try {
                    if (o.status == 200) {
                        // After a release this screen closes and the result screen gets only the
                        // order number, not the status bean.
                        finish();
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                        Intent intent = new Intent(SellCoinDetailActivity.this, OrderStateActivity.class);
                        intent.putExtra("from", "sell");
                        intent.putExtra("order_no", mOrderNum);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(o.message)) {
                            showToast(o.message);
                        }
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;
        }
    }

    /**
     * 进入聊天页面
     */
    private void entryChatActivity(String merchant_name,String merchant_im_name,String bitdata_im_name) {
        // Hides the unread badge as soon as any chat is opened.
        mTvMsgNum.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra("realName",mRealName);
        if (mPayStatusBean != null) {
            intent.putExtra("coinbase_name",mPayStatusBean.getCoinbase_name());
            intent.putExtra("status",mPayStatusBean.getStatus());
            intent.putExtra("allMoney",mPayStatusBean.getTotal_price());
            intent.putExtra("side",mPayStatusBean.getSide());
        }

        // The merchant IM name takes priority; the platform name is used only when the merchant
        // name is empty.
        if (!TextUtils.isEmpty(merchant_im_name)) {//商家
            intent.putExtra("merchant_name",merchant_name);
            intent.putExtra("merchant_im_name",merchant_im_name);
            intent.putExtra("targetId",merchant_im_name);
        } else if (!TextUtils.isEmpty(bitdata_im_name)) {//平台
            intent.putExtra("bitdata_im_name",bitdata_im_name);
            intent.putExtra("targetId",bitdata_im_name);
        }
        intent.putExtra("targetAppKey","YOUR_JMESSAGE_APP_KEY");
        String targetId = !TextUtils.isEmpty(merchant_im_name) ? merchant_im_name : bitdata_im_name;
        // An existing single conversation with the target is reused; if none exists, one is
        // created for that same target.
        Conversation conversation = JMessageClient.getSingleConversation(targetId,"YOUR_JMESSAGE_APP_KEY");
        if (conversation == null) {
            targetId = TextUtils.isEmpty(merchant_im_name) ? bitdata_im_name : merchant_im_name;
            conversation = Conversation.createSingleConversation(targetId,"YOUR_JMESSAGE_APP_KEY");
        }
        // If no conversation can be found or created, the login/register screen is opened instead
        // of the chat.
        if (conversation == null) {
            startActivity(new Intent(SellCoinDetailActivity.this, LoginRegistActivity.class));

            return;
        }
        startActivity(intent);
    }
    /**
     * Runs on the main thread. The "have_pay_waite_go" event refetches the status quietly and
     * shows the waiting-to-release state at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChangeSellCoinStateEvent changeSellCoinStateEvent) {
        if (changeSellCoinStateEvent != null) {
            if ("have_pay_waite_go".equals(changeSellCoinStateEvent.getType())) {
                getPayState(false);
                showWaiteLetGoView();

            }
        }
    }
    /**
     * Turns seconds into "mm:ss"; for example, 65 gives minute 1 and second 5, so "01:05", and
     * 1199 gives "19:59".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;

        int minute = 0;

        int second = l.intValue();
        // Only values of 60 seconds or more are split, so 45 stays as minute 0 and second 45.
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }


        String strtime="";
        // Each part below 10 gets a leading zero; only the both-small branch also turns a negative
        // second into 0.
        if (minute < 10 && second < 10) {
            strtime = "0" + minute + ":" + "0" + (second >=0 ? second : 0);
        } else if (minute<10) {
            strtime = "0" + minute + ":" + second;
        } else if (second <10) {
            strtime = minute + ":" + "0" + second;
        } else {
            strtime = minute + ":" + second;
        }
        // Every call also broadcasts the formatted time as a LeftTimeEvent, including the first
        // render from showView.
        EventBus.getDefault().post(new LeftTimeEvent(strtime));

        return  strtime;
    }

    //倒计时，剩余秒数
    private long mDif;

    /**
     * Created on the main thread with the activity, so update_thread runs there and may touch
     * views directly.
     */
    Handler handler = new Handler();
    //计时器方法
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking, so a tick that starts at 1 shows "00:00", and the next
            // tick reaches -1.
            mDif --;
            L.e("时间倒计时===="+mDif);
            // Keeps ticking every second while mDif is 0 or more.
            if (mDif > 0|| mDif == 0) {

                String timeStr = formatLongToTimeStr(mDif);
                mTvLeftTime.setVisibility(View.VISIBLE);
                if (mPayStatusBean != null && "1".equals(mPayStatusBean.getSide())) {
                    mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_left_time),timeStr));
                } else if (mPayStatusBean != null && "2".equals(mPayStatusBean.getSide())) {
                    mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_sell_seller_left_time),timeStr));
                }
                //这个循环时间是1秒，我们人眼感觉上式显示数据在跳动
                handler.postDelayed(this, 1000);

            } else if (mDif == -1){ //倒计时结束

                // At exactly -1 the countdown stops through handlerStop; values below -1 are not
                // handled.
                Message msg = new Message();
                msg.what = 1;
                handlerStop.sendMessage(msg);
                L.e("时间倒计时结束====");
                mTvLeftTime.setVisibility(View.GONE);
                // The status is fetched again so the screen reflects whatever the server decided
                // once the time ran out.
                getPayState(false);
            }
        }
    };


    /**
     * Resets mDif to 0 and removes the pending tick when it receives message what = 1.
     */
    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mDif = 0;
                handler.removeCallbacks(update_thread);
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so update_thread does not run after the activity is destroyed.
        handler.removeCallbacks(update_thread);
        L.e("onDestroy====");
    }
}
