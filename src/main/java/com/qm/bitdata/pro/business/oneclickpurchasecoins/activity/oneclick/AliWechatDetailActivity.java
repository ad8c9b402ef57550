/*
 * Shows the payment step of a one-click coin purchase made through Alipay or WeChat, for the order
 * number passed in the launching intent. Each time the screen resumes, getPayState asks the server
 * for the order's status and fills in the amount, payee, seller, price and order number. The same
 * call either starts a 15-minute countdown or closes this screen and opens the screen that matches
 * the status. The countdown (mDif, handler, update_thread, handlerStop) asks for the status again
 * when time runs out. Click handlers copy fields, open the seller, the QR code, chat,
 * cancellation, or confirm payment through paySuccess, which also reloads the status.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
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

import com.blankj.utilcode.util.ImageUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.LeftTimeEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.ImUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.QrCodeDialog;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.NumberToChinese;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//支付宝微信--买币界面的详情界面。
public class AliWechatDetailActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {

    /**
     * Read in initData from the saved "language" setting, falling back to the device language; the
     * value "en" hides the Chinese-text amount line.
     */
    private String mLanguage;//系统语言
    private TextView mTvLeftTime;
    private TextView mTvMoney;//金额
    private TextView mTvMoneyZw;//金额中文
    private TextView mTvReceiveTip;//收款标题
    private TextView mTvPayWay;//支付方式
    private TextView mTvToPay;//去支持宝支付
    private TextView mTvReceiver;//收款人
    private TextView mTvReceiveNum;//收款账号
    private TextView mTvSeller;//出售者
    private TextView mTvOrderNum;//订单号
    private TextView mTvMsgNum;//消息数

    private ImageView mIvPayWay;//支付方式图标
    private ImageView mIvSeller;//商家认证
    private TextView mTvUnitPrice;//单价
    private TextView mTvNum;//数量
    /**
     * Last status returned by getPayState; it stays null until the first successful response, so
     * the click handlers that read it check for null first.
     */
    private GetPayStatusBean mPayStatusBean;
    /**
     * Taken from the intent; only the value "WECHAT" is compared anywhere, so any other value,
     * including null, takes the Alipay branches.
     */
    private String mPayWay;
    private String mRealName;//收款人
    /**
     * Display form of the total price, forwarded to OrderStateActivity and CancelTradeActivity.
     */
    private String mAllMoney;
    /**
     * IM account of the merchant, used to read the unread count and as the chat target in
     * entryChatActivity.
     */
    private String mMerchant_im_name;//商家IM
    private String mMerchant_name;//商家名字

    //网络下载的二维码图片
    private Bitmap bitmap;

    /**
     * Read from the intent and sent as "order_no" in both the status request and the
     * paid-confirmation request.
     */
    private String mOrderNum;//订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_wechat_detail);
        // initView must run first, because initData writes into views that initView looks up.
        initView();
        initData();
    }

    /**
     * Looks up the views and gives every clickable one the single shared listener, which branches
     * on the view id.
     */
    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        mTvLeftTime = findViewById(R.id.tv_left_time);
        mTvMoney = findViewById(R.id.tv_money);
        mTvMoneyZw = findViewById(R.id.tv_money_zw);
        mTvReceiveTip = findViewById(R.id.tv_receive_tip);
        mIvPayWay = findViewById(R.id.iv_pay_way);
        mTvPayWay = findViewById(R.id.tv_pay_way);
        mTvToPay = findViewById(R.id.tv_to_pay);

        LinearLayout llReceiver = findViewById(R.id.ll_receiver);
        mTvReceiver = findViewById(R.id.tv_receiver);

        LinearLayout llReceiveNum = findViewById(R.id.ll_receive_num);
        mTvReceiveNum = findViewById(R.id.tv_receive_num);
        ImageView ivReceivePic = findViewById(R.id.iv_receive_pic);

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
        llReceiveNum.setOnClickListener(mOnClickFastListener);
        llSeller.setOnClickListener(mOnClickFastListener);
        llOrderNum.setOnClickListener(mOnClickFastListener);
        ivReceivePic.setOnClickListener(mOnClickFastListener);
        rlChat.setOnClickListener(mOnClickFastListener);
        btCancel.setOnClickListener(mOnClickFastListener);
        btPaySuccess.setOnClickListener(mOnClickFastListener);

        mTvToPay.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        // SPUtils.get returns an Object, so toString turns the stored value or the default into
        // the string being compared.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        if ("en".equals(mLanguage)) {
            mTvMoneyZw.setVisibility(View.INVISIBLE);
        } else {
            mTvMoneyZw.setVisibility(View.VISIBLE);
        }

        //获取数据
        Intent intent = getIntent();
        // Without an intent, mPayWay, mRealName and mOrderNum stay null, and the status request is
        // sent with a null order number.
        if (intent != null) {
            mPayWay = intent.getStringExtra("payWay");//支付方式-微信还是支付宝
            mRealName = intent.getStringExtra("realName");//个人隐私信息
            mOrderNum = intent.getStringExtra("orderNum");//订单号

            // Only tv_to_pay leads to the Alipay app in the click handler, so that button is
            // hidden for WeChat and the icon and label are switched.
            if ("WECHAT".equals(mPayWay)) {
                mIvPayWay.setImageResource(R.mipmap.ic_weixin_image);
                mTvPayWay.setText(getResources().getString(R.string.weChat));
                mTvToPay.setVisibility(View.GONE);
            }
        }

        // Placeholder text that the first status response replaces with the remaining time or
        // keeps when the order has expired.
        mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));
    }

    /**
     * Runs on every resume, with no loading dialog, so coming back from chat, cancel or the seller
     * screen reloads the status and may route away.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //获取支付状态信息，进而填充界面信息
        getPayState(false);
    }

    /**
     * 获取支付状态信息
     */
    private void getPayState(boolean isNeedShowLoading) {
        // Only responses with status 200 and a non-null body are acted on; other statuses are
        // ignored without feedback, and any exception thrown while filling the views is only
        // logged.
        DialogCallback callback = new DialogCallback<BaseResponse<GetPayStatusBean>>(context,isNeedShowLoading) {

            @Override
            public void onSuccess(BaseResponse<GetPayStatusBean> body, Call call, Response response) {
                try {
                    if (body.status == 200) {

                        mPayStatusBean = body.data;
                        if (mPayStatusBean != null) {
                            mAllMoney = mPayStatusBean.getTotal_price_view();
                            mTvMoney.setText(mPayStatusBean.getTotal_price_view());
                            mTvMoneyZw.setText(NumberToChinese.main(mPayStatusBean.getTotal_price()));

                            // The payee hint is set only when the intent carried a real name,
                            // formatted through StringUtils.replaceNameX together with the payment
                            // method label.
                            if (!TextUtils.isEmpty(mRealName)) {
                                if ("WECHAT".equals(mPayWay)) {
                                    mTvReceiveTip.setText(String.format(getResources().getString(R.string.one_click_transfer_money_by_yourself), StringUtils.replaceNameX(mRealName), getResources().getString(R.string.weChat)));
                                } else {
                                    mTvReceiveTip.setText(String.format(getResources().getString(R.string.one_click_transfer_money_by_yourself), StringUtils.replaceNameX(mRealName), getResources().getString(R.string.one_click_ali_pay)));
                                }
                            }

                            // Payee name and account come from the nested pay object, and the QR
                            // image download is started in the background; the bitmap field is
                            // filled later.
                            if (mPayStatusBean.getPay() != null) {
                                GetPayStatusBean.PayBean payBean = mPayStatusBean.getPay();
                                //收款信息
                                mTvReceiver.setText(payBean.getName());
                                mTvReceiveNum.setText(payBean.getNo());

                                //获取二维码图片
                                returnBitMap(payBean.getQr_code());
                            }

                            //出售者
                            mTvSeller.setText(mPayStatusBean.getMerchant_name());
                            // A merchant_auth value of exactly "1" shows the trust badge; any
                            // other value, including null, hides it.
                            if ("1".equals(mPayStatusBean.getMerchant_auth())) {
                                mIvSeller.setVisibility(View.VISIBLE);
                            } else {
                                mIvSeller.setVisibility(View.GONE);
                            }


                            //单价
                            mTvUnitPrice.setText(mPayStatusBean.getPrice_view());

                            //数量
                            mTvNum.setText(mPayStatusBean.getAmount_view());

                            //订单号
                            mTvOrderNum.setText(mPayStatusBean.getOrder_no());

                            //判断聊天消息是否有未读

                            //商家IM
                            mMerchant_im_name = mPayStatusBean.getMerchant_im_name();
                            //商家名字
                            mMerchant_name = mPayStatusBean.getMerchant_name();
                            // The unread count is read from the existing single conversation with
                            // the merchant's IM account; the badge is shown with the count only
                            // when it is above zero.
                            if (!TextUtils.isEmpty(mMerchant_im_name)) {
                                Conversation mConversation = JMessageClient.getSingleConversation(mMerchant_im_name, "YOUR_JMESSAGE_APP_KEY");
                                if (mConversation != null) {
                                    int unReadMsgCnt = mConversation.getUnReadMsgCnt();
                                    L.e("unReadMsgCnt====" + unReadMsgCnt);
                                    if (unReadMsgCnt > 0) {
                                        mTvMsgNum.setVisibility(View.VISIBLE);
                                        mTvMsgNum.setText(unReadMsgCnt + "");
                                    }
                                }
                            }

                            //倒计时:status: 0-下单，1-充币成功，2-买家充币完成，3-取消交易，4-超时自动取消，5-买家完成等待解冻
                            if ("0".equals(mPayStatusBean.getStatus())) { //status: 0-下单 显示倒计时
                                L.e("Calendar.getInstance().getTimeInMillis()====" + Calendar.getInstance().getTimeInMillis());
                                L.e("mPayStatusBean.getCreate_at() * 1000L====" + mPayStatusBean.getCreate_at() * 1000L);
                                // Seconds left = 900 minus seconds since create_at, which is
                                // compared in seconds. Example: created 300 s ago gives 900 - 300
                                // = 600, shown as "10:00". A creation time equal to or later than
                                // now gives the full 900.
                                if (Calendar.getInstance().getTimeInMillis() / 1000l - mPayStatusBean.getCreate_at() > 0) {
                                    mDif = 900 - (Calendar.getInstance().getTimeInMillis() / 1000l - mPayStatusBean.getCreate_at());//订单生成时间
                                } else {
                                    mDif = 900;
                                }

                                // Clamps to zero. Example: 1000 s since creation gives 900 - 1000
                                // = -100, which becomes 0 and shows the timeout text.
                                mDif = mDif > 0 ? mDif : 0;
                                if (mDif > 0) {
                                    String leftTime = formatLongToTimeStr(mDif);
                                    mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_left_time), leftTime));
                                } else {
                                    mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));
                                }
                                // Removing any pending tick before posting keeps repeated onResume
                                // calls from running several update_thread chains at once, which
                                // would count mDif down more than once per second.
                                handler.removeCallbacks(update_thread);
                                handler.postDelayed(update_thread, 1000);
                            } else if ("1".equals(mPayStatusBean.getStatus())) {//status: 1-充币成功,去看详情
                                finish();
                                EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                                //进入详情界面
                                Intent intent1 = new Intent(AliWechatDetailActivity.this, OrderStateActivity.class);
                                intent1.putExtra("allMoney", mAllMoney);
                                intent1.putExtra("payStatusBean", mPayStatusBean);
                                startActivity(intent1);
                            } else if ("2".equals(mPayStatusBean.getStatus()) || "5".equals(mPayStatusBean.getStatus()) || "3".equals(mPayStatusBean.getStatus())) { //status:2-买家充币完成; 5-买家完成等待解冻; 3-取消交易.到等待卖币方打款界面
                                finish();
                                Intent intent1 = new Intent(AliWechatDetailActivity.this, WaiteSellerAllowActivity.class);
                                intent1.putExtra("realName", mRealName);

                                if ("WECHAT".equals(mPayWay)) {
                                    intent1.putExtra("payWay", getResources().getString(R.string.weChat));
                                } else {
                                    intent1.putExtra("payWay", getResources().getString(R.string.one_click_ali_pay));
                                }
                                if (mPayStatusBean != null) {
                                    intent1.putExtra("payStatusBean", mPayStatusBean);
                                }
                                intent1.putExtra("orderNum", mOrderNum);
                                startActivity(intent1);
                            } else if ("4".equals(mPayStatusBean.getStatus())) {//4-超时取消,去到订单状态界面
                                mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));

                                finish();
                                EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                                //进入详情界面
                                Intent intent1 = new Intent(AliWechatDetailActivity.this, OrderStateActivity.class);
                                intent1.putExtra("allMoney", mAllMoney);
                                intent1.putExtra("payStatusBean", mPayStatusBean);
                                startActivity(intent1);
                            }

                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // The order number is the only request parameter; the response type is GetPayStatusBean
        // wrapped in BaseResponse.
        HttpParams params = new HttpParams();
        params.put("order_no", mOrderNum);
        HomeRequest.getInstance().getOtcStatus(this, params, callback);
    }

    /**
     * Seconds left on the countdown: set by getPayState, reduced by update_thread, reset to 0 by
     * handlerStop.
     */
    private long mDif;//倒计时结条数

    /**
     * A no-argument Handler created during field setup of the activity binds to the main looper,
     * so the posted ticks may update views.
     */
    Handler handler = new Handler();
    /**
     * One tick per second. Example: at mDif 1 the tick makes it 0, shows "00:00" and schedules
     * another tick; that tick makes it -1, stops the countdown, shows the timeout text and reloads
     * the status. The tick at -1 does not reschedule itself.
     */
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            mDif = mDif - 1;
            if (mDif > 0 || mDif == 0) {
                String leftTime = formatLongToTimeStr(mDif);
                mTvLeftTime.setText(String.format(getResources().getString(R.string.one_click_left_time), leftTime));
                handler.postDelayed(this, 1000);
            } else if (mDif == -1) {
                // what = 1 is the only value handlerStop acts on.
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);

                // Asking for the status again lets the server's answer, for example status "4",
                // move the user on to the order status screen.
                mTvLeftTime.setText(getResources().getString(R.string.one_click_order_out_time));

                //订单超时后重新获取订单状态
                getPayState(false);
            }
        }
    };
    /**
     * On message 1, mDif goes back to 0 and any pending tick is removed, so the countdown stays
     * stopped until getPayState starts it again.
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

    /**
     * The single click listener for every clickable view set up in initView, dispatching on the
     * view id.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            Intent intent1;
            switch (v.getId()) {
                case R.id.iv_back://返回
                    finish();
                    break;
                case R.id.tv_to_pay://跳转到支付宝
                    // The confirmation message contains the payee name and account joined
                    // together, so the user can check them before leaving for Alipay.
                    CustomDialog mDialog = CustomDialog.showNormalDialog(AliWechatDetailActivity.this, "",
                            String.format(getResources().getString(R.string.one_click_check_ali_msg),
                                    mTvReceiver.getText().toString().trim() + mTvReceiveNum.getText().toString().trim()), "", "", false, false);
                    mDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            mDialog.dismiss();
                            //判断手机是否安装支付宝
                            if (checkApkExist(AliWechatDetailActivity.this, "com.eg.android.AlipayGphone")) {
                                // The try covers startActivity for the Alipay URI, which can throw
                                // when nothing handles the scheme; the error is only printed.
                                try {
                                    Intent intent02 = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?clientVersion=3.7.0.0718"));
                                    startActivity(intent02);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //没安装程序
                                showToast(getResources().getString(R.string.one_click_no_ali_pay));
                            }
                        }
                    });
                    break;
                case R.id.ll_receiver://复制收款人
                    // Copies the text as shown, trimmed, so it is empty until the status has
                    // loaded.
                    StringUtils.copy(AliWechatDetailActivity.this, mTvReceiver.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_receive_num://复制收款账号
                    StringUtils.copy(AliWechatDetailActivity.this, mTvReceiveNum.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_seller://出售者详情
                    // The seller screen opens only once a status has loaded, because it needs the
                    // merchant id from mPayStatusBean.
                    intent1 = new Intent(AliWechatDetailActivity.this, SellerDetailActivity.class);
                    if (mPayStatusBean != null) {
                        intent1.putExtra("merchantId", mPayStatusBean.getMerchant_id());
                        startActivity(intent1);
                    }
                    break;
                case R.id.ll_order_num://复制订单号
                    StringUtils.copy(AliWechatDetailActivity.this, mTvOrderNum.getText().toString().trim());
                    showToast(getResources().getString(R.string.wallet_copy_success));
                    break;
                case R.id.iv_receive_pic://保存到相册
                    QrCodeDialog mQrCodeDialog = new QrCodeDialog();
                    Bundle bundle = new Bundle();
                    // The QR dialog appears only when the status, its pay object and the
                    // downloaded bitmap are all present; tapping before the background download
                    // ends does nothing.
                    if (mPayStatusBean != null && mPayStatusBean.getPay() != null) {
                        bundle.putString("qrUrl", mPayStatusBean.getPay().getQr_code());
                        bundle.putString("payWay", mPayWay);
                        if (bitmap != null) {
                            bundle.putParcelable("bitmap", bitmap);
                            mQrCodeDialog.setArguments(bundle);
                            mQrCodeDialog.show(getSupportFragmentManager(), "QrCodeDialog");
                            //点击下载的回调
                            mQrCodeDialog.setOnDownLoadClickListener(new QrCodeDialog.onDownLoadClickListener() {
                                @Override
                                public void downLoadPic() {
                                    // Below Android Q, saving first requests
                                    // WRITE_EXTERNAL_STORAGE with request code 1 and the save
                                    // happens in onPermissionsGranted; on Q and later it saves at
                                    // once.
                                    if (bitmap != null) {
                                        //保存图片到相册，低版本先申请存储权限
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                            PermissionUtils.requestPermissions(AliWechatDetailActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                        } else {
                                            saveBitmap();
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
                case R.id.rl_chat://聊天
                    // A non-empty getMmd5Id is treated as being logged in to IM. Otherwise it logs
                    // in with the lowercase MD5 of the user id as both username and password and
                    // opens chat from the login-success callback.
                    if (!TextUtils.isEmpty(App.getInstance().getMmd5Id())) {
                        entryChatActivity(mMerchant_name,mMerchant_im_name,"");//进入对话界面
                    } else {
                        //登录IM
                        ImUtils.login(EncodeUtil.md5(App.getInstance().getId()).toLowerCase(), EncodeUtil.md5(App.getInstance().getId()).toLowerCase());
                        //监听登录成功
                        ImUtils.setOnLoginSuccessListener(new ImUtils.onLoginSuccessListener() {
                            @Override
                            public void loginSuccessListener() {
                                entryChatActivity(mMerchant_name,mMerchant_im_name,"");//进入对话界面
                            }
                        });
                    }
                    break;
                case R.id.bt_cancel://取消订单
                    // Passes the status bean, which may still be null if nothing has loaded,
                    // together with the total and the order number.
                    intent1 = new Intent(AliWechatDetailActivity.this, CancelTradeActivity.class);
                    intent1.putExtra("allMoney", mAllMoney);
                    intent1.putExtra("payStatusBean", mPayStatusBean);
                    intent1.putExtra("order_no", mOrderNum);
                    startActivity(intent1);
                    break;
                case R.id.bt_pay_success://点击我已支付
                    // A confirmation dialog is shown first; only its confirm button calls
                    // paySuccess, and cancel just dismisses it.
                    View view = View.inflate(AliWechatDetailActivity.this, R.layout.ensure_pay_dialog, null);
                    TextView tvCancel = view.findViewById(R.id.tv_cancel);
                    TextView tvEnsure = view.findViewById(R.id.tv_ensure);
                    Dialog dialog = CustomDialog.showDialog(AliWechatDetailActivity.this, view, false);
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
                            //点击确定
                            paySuccess();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 修改支付成功状态
     */
    private void paySuccess() {
        // On status 200 a refresh event is posted and getPayState runs again, and the new status
        // decides which screen comes next. Any other status shows the server message when there is
        // one.
        DialogCallback callback = new DialogCallback<BaseResponse<List<Object>>>(context,true) {
            @Override
            public void onSuccess(BaseResponse<List<Object>> body, Call call, Response response) {
                try {
                    if (body.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("my_order_type_fresh"));
                        getPayState(false);
                    } else {
                        if (!TextUtils.isEmpty(body.message)) {
                            showToast(body.message);
                        }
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
     * 进入聊天界面
     */
    private void entryChatActivity(String merchant_name,String merchant_im_name,String bitdata_im_name) {
        // Hides the unread badge because the user is now opening the conversation. The merchant IM
        // name is used as the target when it is set, otherwise bitdata_im_name. Both callers here
        // pass an empty bitdata_im_name.
        mTvMsgNum.setVisibility(View.INVISIBLE);
        Intent intent2 = new Intent(context, ChatActivity.class);
        intent2.putExtra("realName", mRealName);
        if (mPayStatusBean != null) {
            intent2.putExtra("coinbase_name", mPayStatusBean.getCoinbase_name());
            intent2.putExtra("status", mPayStatusBean.getStatus());
            intent2.putExtra("allMoney", mPayStatusBean.getTotal_price());
        }
        if(!TextUtils.isEmpty(merchant_im_name)){
            intent2.putExtra("merchant_name", merchant_name);
            intent2.putExtra("merchant_im_name", merchant_im_name);
            intent2.putExtra("targetId",merchant_im_name);
        }else if(!TextUtils.isEmpty(bitdata_im_name)){
            intent2.putExtra("bitdata_im_name", bitdata_im_name);
            intent2.putExtra("targetId",bitdata_im_name);
        }
        intent2.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
        // Gets the existing conversation or creates one for the same target; if both give null,
        // the login/registration screen opens instead of chat.
        Conversation mConversation = JMessageClient.getSingleConversation(TextUtils.isEmpty(merchant_im_name)?bitdata_im_name:merchant_im_name, "YOUR_JMESSAGE_APP_KEY");

        if (mConversation == null) {
            mConversation = Conversation.createSingleConversation(TextUtils.isEmpty(merchant_im_name)?bitdata_im_name:merchant_im_name, "YOUR_JMESSAGE_APP_KEY");
        }

        if (mConversation == null) {
            startActivity(new Intent(AliWechatDetailActivity.this, LoginRegistActivity.class));
        } else {
            startActivity(intent2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionUtils, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给PermissionUtils
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 1 is the storage request made from the QR dialog's download callback.
        if (requestCode == 1) {//申请的相册读写权限
            saveBitmap();
        }
    }

    /**
     * 保存图片到本地
     */
    private void saveBitmap() {
        // Saves the downloaded QR bitmap as a JPEG to the album; the success toast appears only
        // when save2Album returns a non-null result.
        if (bitmap != null) {
            if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.one_click_pic_save_success));
            }
        }
    }

    /**
     * Any denied request, whatever its code, shows the missing-permission dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 没有权限。（拒绝）
        showMissingPermissionDialog();
    }


    /**
     * 获取网络二维码图片
     */
    private Bitmap returnBitMap(final String url) {
        // Downloads the image on a new thread and stores the decoded result only in the bitmap
        // field, which the QR dialog and saveBitmap read later. The caller ignores the return
        // value.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed address leaves myFileUrl null, so the connection step below is
                    // skipped and bitmap keeps its earlier value.
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    if (myFileUrl != null) {
                        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, which leaves bitmap
                        // null, and then tapping the QR image does nothing.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        });
        return bitmap;
    }


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName ：应用包名
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name counts as not installed, without asking the package
        // manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }

        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package.
            // MATCH_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their
            // data.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Formats a count of seconds as mm:ss with zero padding; l must not be null, since intValue is
     * called on it. Examples: 600 gives minute 10, second 0, "10:00"; 65 gives "01:05". Each call
     * also posts a LeftTimeEvent, so every tick and every status load broadcasts the text.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();

        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime;
        // In this both-under-ten branch a negative second count prints as "0"; for example -1
        // gives "00:00".
        if (minute < 10 && second < 10) {
            strtime = "0" + minute + ":" + "0" + (second >= 0 ? second : 0);
        } else if (minute < 10) {
            strtime = "0" + minute + ":" + second;
        } else if (second < 10) {
            strtime = minute + ":" + "0" + second;
        } else {
            strtime = minute + ":" + second;
        }
        EventBus.getDefault().post(new LeftTimeEvent(strtime));
        return strtime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick runs against this activity's views after it is destroyed.
        handler.removeCallbacks(update_thread);
    }

    /**
     * Any OrderStatusEvent delivered on the main thread closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusEvent event) {
        //退出界面
        finish();
    }

}
