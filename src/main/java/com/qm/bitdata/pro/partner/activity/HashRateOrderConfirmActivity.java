/*
 * Shows the confirmation screen for buying a hash-rate product and drives the order from placement
 * through payment. The screen starts from a HashRateOrderConfirm passed in the intent. If that
 * data carries an order id, the existing order is loaded; otherwise the confirm button places a
 * new order through takeOrder. Once getOrderDetail fills orderDetail, handlerOrderStatus sets up
 * the screen for the order's status and a countdown. For status "3" the flow is camera permission,
 * then an optional agreement page, then a face-token request, BDFaceCheckManager capture and
 * bdCheckUser, which moves the order to "2". After that, buy pays the order and opens the success
 * screen.
 */
package com.qm.bitdata.pro.partner.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.util.FastClickUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.modle.AliFaceToken;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.facelivestill.BDFaceCheckManager;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.modle.HashRateOrderDetailBean;
import com.qm.bitdata.pro.partner.modle.PayResult;
import com.qm.bitdata.pro.partner.modle.PlaceOrderBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;
import com.qm.bitdata.proNew.business.KycStateDialogCallback;
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Camera permission results arrive through onRequestPermissionsResult, which hands them to
 * PermissionUtils; PermissionUtils then calls onPermissionsGranted or onPermissionsDenied below.
 */
public class HashRateOrderConfirmActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {

    private TradeTwoInfoText ttitProjectName;
    private TradeTwoInfoText ttitBuyNum;
    private TradeTwoInfoText ttitPayAccount;
    private TradeTwoInfoText ttitPayCoinType;
    private TradeTwoInfoText ttitHashRateTotal;
    private TradeTwoInfoText ttitPeriodDay;
    private Button btnConfirm;
    /**
     * Read once from the intent in initView and used throughout without a null check, so the
     * screen must be started with PARAMS_DATA set. Its orderId field decides whether the screen
     * resumes an existing order.
     */
    private HashRateOrderConfirm confirmData;
    private TextView tvTitle;
    private static final String PARAMS_DATA = "params_data";
    private TradeTwoInfoText ttitManagerCost;
    private static final String TAG = "HashRateOrderConfirmAct";
    /**
     * Request code passed to httpRequest in startMotionLiveness and matched in
     * onSuccess(BaseResponse, int); USER_INFO_CHECK_FACE is the other code handled there.
     */
    private static final int USER_INFO_GET_TOKEN = 3;
    private static final int USER_INFO_CHECK_FACE = 4;
    private TextView tvPayValue;
    /**
     * Holds the response of the last successful takeOrder call.
     */
    private PlaceOrderBean orderBean;
    /**
     * Set only when takeOrder gets a type 3 response, so that handlerOrderStatus for status "3"
     * asks for the camera at once instead of waiting for a button tap.
     */
    private boolean needAutoSign = false;
    private BDFaceCheckManager bdFaceCheckManager;
    /**
     * Stays null until getOrderDetail succeeds; the confirm button places a new order while this
     * is null and acts on the order's status once it is set.
     */
    private HashRateOrderDetailBean orderDetail;
    private TextView tvTips;
    private TextView tvCancelOrder;
    private LinearLayout llayRemainPayTime;
    private TextView tvRemainTime;
    private TextView labelRemainTime;
    private static final String PARAMS_ORDER_ID = "params_order_id";
    private boolean needShowPayDialog = false;
    /**
     * Set when the screen opens with an existing order id; after a successful face check,
     * bdCheckUser then calls buy straight away instead of waiting for another tap.
     */
    private boolean needAutoPay = false;
    /**
     * Only one timer runs at a time; showCountDownTime cancels the old one before starting a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private Dialog mTipDialog;

    /**
     * Inflated on the first call to showCheckResultDialog and reused, together with the views and
     * mTipDialog found from it, on later calls.
     */
    private View mDialogView;
    private TextView tvNormalContent;
    private TextView tvTip;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    /**
     * Becomes true when the countdown finishes. From then on the liveness flow is blocked and back
     * navigation closes the screen without asking.
     */
    private boolean hasOutTime = false;
    private View vLineV;

    /**
     * Wraps the HashRateOrderConfirm as the PARAMS_DATA extra, which initView reads back with
     * getParcelableExtra.
     */
    public static void startConfirmActivity(Context context, HashRateOrderConfirm confirm) {
        Intent intent = new Intent(context, HashRateOrderConfirmActivity.class);
        intent.putExtra(PARAMS_DATA, confirm);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when an already registered subscriber registers again, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_hash_rate_order_confirm);
        initView();
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the same exit check as the back key, and the super call still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            interceptBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public  void  Event(MessageEvent event){
        String message = event.getMessage();
        if ("msg_partner_order_flow_close".equals(message)){
            finish();
        } else if ("close_hash_rate_order_page".equals(message)){
            finish();
        }
    }

    private void initView() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Returns null if the extra is missing, in which case the following setText calls throw.
        confirmData = getIntent().getParcelableExtra(PARAMS_DATA);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        ttitProjectName = (TradeTwoInfoText) findViewById(R.id.ttitProjectName);
        ttitBuyNum = (TradeTwoInfoText) findViewById(R.id.ttitBuyNum);
        ttitManagerCost = (TradeTwoInfoText) findViewById(R.id.ttitManagerCost);
        ttitPayAccount = (TradeTwoInfoText) findViewById(R.id.ttitPayAccount);
        ttitPayCoinType = (TradeTwoInfoText) findViewById(R.id.ttitPayCoinType);
        ttitHashRateTotal = (TradeTwoInfoText) findViewById(R.id.ttitHashRateTotal);
        ttitPeriodDay = (TradeTwoInfoText) findViewById(R.id.ttitPeriodDay);
        tvPayValue  = (TextView) findViewById(R.id.tvPayValue);
        tvTips  = (TextView) findViewById(R.id.tvTips);
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        llayRemainPayTime = (LinearLayout) findViewById(R.id.llayRemainPayTime);
        tvRemainTime = (TextView) findViewById(R.id.tvRemainTime);
        labelRemainTime = (TextView) findViewById(R.id.labelRemainTime);
        // For example, realPay "12.5" and payCoinType "X" give "12.5 X".
        String amountValue = String.format(Locale.getDefault(), "%s %s", confirmData.getRealPay(), confirmData.getPayCoinType());
        tvPayValue.setText(String.format(Locale.getDefault(), getString(R.string.money_will_pay_from_account), amountValue));
        // This second setText replaces the formatted sentence from the line above, so tvPayValue
        // shows just the amount and the coin.
        tvPayValue.setText(amountValue);
        // The amount must parse as an int: "1" picks the singular unit string and "3" the plural
        // one, while a value like "1.5" throws NumberFormatException here during onCreate.
        ttitBuyNum.rightTextView().setText(String.format(Locale.getDefault(), "%s %s",confirmData.getAmount(),
        getString( Integer.parseInt(confirmData.getAmount()) == 1?R.string.money_buy_and_total_unit:R.string.money_buy_and_total_units) ) );
        ttitProjectName.rightTextView().setText(confirmData.getProductName());
        ttitPeriodDay.rightTextView().setText(confirmData.getPeriod());
        ttitPayCoinType.rightTextView().setText(confirmData.getPayCoinType());
        ttitManagerCost.rightTextView().setText(String.format(Locale.getDefault(),"%s %s",confirmData.getManageCost(),confirmData.getPayCoinType()));
        ttitHashRateTotal.leftTextView().setText(String.format(Locale.getDefault(),
                getString( R.string.money_hashrate_total_2),confirmData.getComputing_power_unit()));
        ttitHashRateTotal.rightTextView().setText(confirmData.getTotalHashRate());
        ttitPayAccount.rightTextView().setText(confirmData.getAccountName());
        // An order id in the intent means the order already exists, so its detail is loaded and
        // the result replaces the values shown from confirmData.
        if (!TextUtils.isEmpty(confirmData.orderId)){
            getOrderDetail(confirmData.orderId);
            needAutoPay = true;
        }
        // FastClickUtils drops rapid repeat taps so a double tap cannot send two requests.
        btnConfirm.setOnClickListener(view -> {
            if(FastClickUtils.getInstance().isNotFastClick()) {
                // With no loaded order, a tap places one. With a loaded order, status "2" pays and
                // status "3" starts the camera, agreement and face-check chain; any other status
                // ignores the tap.
                if (orderDetail == null){
                    takeOrder();
                } else {
                    String status = orderDetail.getOrder().getStatus();
                    switch (status){
                        case "2":
                            //确认买入
                            buy();
                            break;
                        case "3":
                            PermissionUtils.requestPermissions(this,
                                    new String[]{Manifest.permission.CAMERA}, 1);
                            break;
                    }
                }
            }
        });
        // The tap only opens a confirmation dialog, and the cancel request is sent from that
        // dialog.
        tvCancelOrder.setOnClickListener(view -> {
            if(FastClickUtils.getInstance().isNotFastClick()){
                showCancleDialog();
            }
        });
    }

    /**
     * Updates the title, button, tips, cancel link and countdown for the server status: "1" hides
     * cancel, "2" waits for payment, "3" waits for the face check and "4" has timed out.
     * remainTime is a number of seconds.
     */
    private void handlerOrderStatus(String status,String remainTime){
        // The countdown panel is hidden first, so a status outside "2", "3" and "4" leaves it
        // hidden.
        llayRemainPayTime.setVisibility(View.GONE);
        if ("1".equals(status)){
            tvCancelOrder.setVisibility(View.GONE);
        } else if ("2".equals(status)){
            //确认买入
            tvTitle.setText(R.string.money_pay_hash_rate_order);
            btnConfirm.setText(getString(R.string.money_confirm_buy_2));
            String amountValue = String.format(Locale.getDefault(), "%s %s", orderDetail.getOrder().getAmount(), confirmData.getPayCoinType());
            tvTips.setText(String.format(Locale.getDefault(), getString(R.string.money_will_pay_from_account), amountValue));
            tvCancelOrder.setVisibility(View.VISIBLE);
            llayRemainPayTime.setVisibility(View.VISIBLE);
            labelRemainTime.setText(R.string.partner_remain_pay_time);
            // The remaining seconds come from the order's finished_timestamp, as passed by
            // getOrderDetail.
            showCountDownTime(remainTime);
        } else if ("3".equals(status)){
            //人脸识别
            tvTitle.setText(R.string.money_pay_hash_rate_order);
            String amountValue = String.format(Locale.getDefault(), "%s %s", orderDetail.getOrder().getAmount(), confirmData.getPayCoinType());
            btnConfirm.setText(getString(R.string.money_confirm_buy_2));
            tvTips.setText(String.format(Locale.getDefault(), getString(R.string.money_will_pay_from_account), amountValue));
            tvCancelOrder.setVisibility(View.VISIBLE);
            llayRemainPayTime.setVisibility(View.VISIBLE);
            // True only right after takeOrder created this order, so a newly placed order goes
            // straight to the camera permission request.
            if (needAutoSign){
                PermissionUtils.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
            showCountDownTime(remainTime);
        }else if ("4".equals(status)){
            //订单超时
            btnConfirm.setEnabled(false);
            tvCancelOrder.setVisibility(View.GONE);
            llayRemainPayTime.setVisibility(View.VISIBLE);
            labelRemainTime.setText(R.string.partner_order_out_time);
            tvRemainTime.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the agreement page for the loaded order. Request code 1024 is matched in
     * onActivityResult, which then continues to the liveness check; orderDetail must be loaded
     * before this is called.
     */
    private void confirmUserAgreement() {
        Intent intent = new Intent(HashRateOrderConfirmActivity.this, InviteRebateActivity.class);
        L.e("HashrateOrderConfirm","confrim_agreement_Url:"+orderDetail.getAgreement_url());
        intent.putExtra("invite_url",orderDetail.getAgreement_url());
        intent.putExtra("orderId",orderDetail.getOrder().getOrder_id());
        startActivityForResult(intent,1024);
    }


    /**
     * @param remainTime 剩余秒数
     */
    private void showCountDownTime(String remainTime) {
        // A null or non-numeric remainTime throws inside this try and is only printed, so the
        // label and timer stay as they were.
        try {
            long time = Long.parseLong(remainTime) * 1000;
            // Cancelling the previous timer keeps two timers from writing to the same label when
            // the order detail is loaded again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The initial label is written before the first tick. For example, 125 seconds shows
            // "02:05" and 3700 seconds shows "61:40", because minutes are not wrapped into hours.
            long default_time_s = time / 1000;
            int eachMintues = (int) (default_time_s / 60);
            int eachSeconds = (int) (default_time_s % 60);
            String value = String.format(Locale.getDefault(), "%02d:%02d", eachMintues, eachSeconds);

            tvRemainTime.setText(value);
            // Ticks every 1000 ms, and each tick rewrites the label from the milliseconds left.
            countDownTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long default_time_s = millisUntilFinished / 1000;
                    int eachMintues = (int) (default_time_s / 60);
                    int eachSeconds = (int) (default_time_s % 60);
                    String value = String.format(Locale.getDefault(), "%02d:%02d", eachMintues, eachSeconds);
                    tvRemainTime.setText(value);
                }

                @Override
                public void onFinish() {
                    // At expiry the page behaves like a status "4" order: no payment, no cancel,
                    // and back exits directly.
                    llayRemainPayTime.setVisibility(View.GONE);
                    btnConfirm.setEnabled(false);
                    hasOutTime = true;
                    tvCancelOrder.setVisibility(View.GONE);
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish do not touch views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * 显示取消提醒
     */
    private void showCancleDialog() {
        // Despite the comments on the two labels, the left button carries the cancel-order text
        // and sends the cancel request, while the right button only closes the dialog.
        CustomDialog customDialog = CustomDialog.showNormalDialog(this, "",
                getString(R.string.money_back_confirm_intercept_hash_rate),
                getString(R.string.partner_cancel_order),//确认
                getString(R.string.cancel),//取消
                false, false);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {

            @Override
            public void rightClick() {
                customDialog.dismiss();
            }

            @Override
            protected void leftClick() {
                super.leftClick();
                // Uses the loaded order's id, so this relies on orderDetail having been set by
                // getOrderDetail.
                cancelOrder(orderDetail.getOrder().getOrder_id());
            }


        });
    }

    /**
     * Places a new order. If the user is logged out, only the login screen opens. If the account
     * token is missing, takeOrder is registered as the token callback and the token is fetched, so
     * the call is retried once the token arrives.
     */
    private void takeOrder() {
        if (!AppConstantUtils.isLogin(HashRateOrderConfirmActivity.this)) {
            startActivity(new Intent(context, LoginRegistActivity.class));
            return;
        }
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())){
            setOnUserTokenListener(()->takeOrder());
            getAccountUserLogin();
            return;
        }
        DialogCallback<BaseResponse<PlaceOrderBean>> dialogCallback = new DialogCallback<BaseResponse<PlaceOrderBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<PlaceOrderBean> objectBaseResponse, Call call, Response response) {
                try {
                    // Code 60002 clears the cached token, and the recursive call then takes the
                    // empty-token branch above, which fetches a new token and places the order
                    // again.
                    if (60002 == objectBaseResponse.code){
                        ConstantInstance.getInstance().setAccountUserLogin("");
                        takeOrder();
                        return;
                    }
                    if (objectBaseResponse.status == 200) {
                        if (objectBaseResponse.data != null) {
                            orderBean = objectBaseResponse.data;
                            L.e(TAG,"订单信息："+ GsonConvertUtil.toJson(orderBean));
                            // Type 3 means the order was created. Storing its id in confirmData
                            // lets the orderId checks in onPermissionsGranted and onActivityResult
                            // pass, and needAutoSign makes handlerOrderStatus request the camera
                            // as soon as the detail arrives.
                            if (objectBaseResponse.data.getType() == 3){
                                confirmData.setOrderId(objectBaseResponse.data.getOrder_id());
                                needAutoSign = true;
                                getOrderDetail(objectBaseResponse.data.getOrder_id());
                            } else {
                                // Any other type is reported through the tip dialog, for example 5
                                // for a low balance or 6 for an unsupported region.
                                showCheckResultDialog(objectBaseResponse.data.getType());
                            }
                        }
                    } else {
                        // Code 20106 sends the user to login and closes this screen; other
                        // failures only show the server message when there is one.
                        if (objectBaseResponse.code == 20106) {
                            startActivity(new Intent(context, LoginRegistActivity.class));
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(objectBaseResponse.message)) {
                                showToast(objectBaseResponse.message);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        // The order is placed with the account token plus the amount, item type and product id
        // taken from confirmData.
        PartnerRequest.getInstance().takeOrder(this, ConstantInstance.getInstance().getAccountUserLogin(), confirmData.getAmount(),
                confirmData.getItemType(), confirmData.getProductId(), dialogCallback);
    }

    /**
     * Finishes the screen only when the server returns status 200; any other status leaves the
     * page open and shows the message.
     */
    private void cancelOrder(String orderId) {
        L.i(TAG,"取消订单");
        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status == 200){
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(objectBaseResponse.message)){
                            showToast(objectBaseResponse.message);
                        }
                    }
                } catch (Exception e){
                    L.e(TAG,"cancelOrder_ex:"+e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                L.e(TAG,"cancelOrder_error:"+e.getMessage());
            }
        };
        PartnerRequest.getInstance().cancleOrder(this,ConstantInstance.getInstance().getAccountUserLogin(),orderId,dialogCallback);
    }

    /**
     * Shows one shared tip dialog, with texts and button actions chosen by the result type coming
     * from takeOrder or buy.
     */
    private void showCheckResultDialog(final  int type){
        // The view and dialog are built once, so later calls only change texts, visibility and
        // listeners.
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.hash_rate_order_tips, null);
            tvNormalContent = (TextView) mDialogView.findViewById(R.id.tvNormalContent);
            tvTip = (TextView) mDialogView.findViewById(R.id.tvTip);
            tvLeftBtn = mDialogView.findViewById(R.id.tvLeftBtn);
            tvRightBtn = mDialogView.findViewById(R.id.tvRightBtn);
            vLineV = mDialogView.findViewById(R.id.vLineV);
            mTipDialog = CustomDialog.showNotShowDialog(this, mDialogView, false);
        }
        // Type 6 hides the left button and divider in the reused view, so they are made visible
        // again before the switch runs.
        tvLeftBtn.setVisibility(View.VISIBLE);
        vLineV.setVisibility(View.VISIBLE);
        // A type without a case here, such as 3, keeps whatever texts the previous call set.
        switch (type){
            case 1:
                tvNormalContent.setText(getString(R.string.partner_hash_rate_not_authentication));
                tvRightBtn.setText(getString(R.string.what_app_go_to_trust));
                tvLeftBtn.setText(getString(R.string.cancel));
                tvTip.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvNormalContent.setText(getString(R.string.partner_hash_rate_not_authentication));
                tvRightBtn.setText(getString(R.string.what_app_go_to_trust));
                tvLeftBtn.setText(getString(R.string.cancel));
                tvTip.setVisibility(View.INVISIBLE);
                break;
            case 4:
                //有未支付的算力订单
                tvNormalContent.setText(getString(R.string.partner_has_a_hash_rate_order_tip));
                tvRightBtn.setText(getString(R.string.money_enter));
                tvLeftBtn.setText(getString(R.string.money_ignore));
                tvTip.setVisibility(View.INVISIBLE);
                break;
            case 5:
                //余额不足
                tvNormalContent.setText(getString(R.string.partner_account_balance_not_sufficient));
                tvRightBtn.setText(getString(R.string.partner_account_trans_immediately));
                tvLeftBtn.setText(getString(R.string.cancel));
                tvTip.setVisibility(View.INVISIBLE);
                break;
            case 6:
                //非中国区域
                tvNormalContent.setText(getString(R.string.partner_hash_rate_area_not_support));
                tvRightBtn.setText(getString(R.string.wallet_i_know));
                tvLeftBtn.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.partner_area_only_china_tip);
                vLineV.setVisibility(View.GONE);
                break;

        }

        // Listeners are set on every call so that they capture the current type instead of the one
        // from the first call.
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
            }
        });
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button requests the camera for type 3, opens the funds transfer screen
                // for 5 and checks identity status for 1 and 2; for every type it then closes the
                // dialog, and for 4 and 6 it does nothing else.
                if (3 == type) {
                    PermissionUtils.requestPermissions(HashRateOrderConfirmActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else if (5 == type) {
                    // The transfer screen is given the loaded order's pay coin id and name, or
                    // only the confirmed pay coin name when no order is loaded, with type 7.
                    Intent intent = new Intent(HashRateOrderConfirmActivity.this, FundsTransferActivity.class);
                    AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                    if (orderDetail != null) {
                        infoBean.setCoinbase_id(String.valueOf(orderDetail.getPay_coin_id()));
                        infoBean.setCoinbase_name(String.valueOf(orderDetail.getPay_coin_view()));
                    } else {
                        infoBean.setCoinbase_name(confirmData.getPayCoinType());
                    }
                    intent.putExtra("infoBean",infoBean);
                    intent.putExtra("type",7);
                    startActivity(intent);
                } else if (1 == type || 2 == type) {
                    // Identity status is checked through KycStateDialogCallback, which handles the
                    // response.
                    UserRequest.getInstance().getCheckState(HashRateOrderConfirmActivity.this, new HttpParams(),
                            new KycStateDialogCallback(HashRateOrderConfirmActivity.this, true));
                }
                mTipDialog.dismiss();
            }
        });
        // The check keeps a second show call off a dialog that is already on screen.
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the agreement page returns, whatever its resultCode, and continues to liveness
        // only if an order id exists and the countdown has not expired.
        if (requestCode == 1024 && !TextUtils.isEmpty(confirmData.orderId) && !hasOutTime){
            startMotionLiveness();
        }
    }

    /**
     * 人脸验证
     */
    private void bdCheckUser(String token,String orderId){
        // Sends the captured face image for the order to the server. On status 200 the face
        // manager is released and the local status is moved to "2".
        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                if (200 == objectBaseResponse.status){
                    if (null != bdFaceCheckManager){
                        bdFaceCheckManager.release();
                    }
                    // Only the local copy changes, with no reload, so the next button tap goes to
                    // buy.
                    orderDetail.getOrder().setStatus("2");
                    // Only an order opened from an intent order id pays straight away; an order
                    // placed on this screen waits for another tap.
                    if (needAutoPay){
                        buy();
                    }
                } else {
                    if (!TextUtils.isEmpty(objectBaseResponse.message)){
                        showToast(objectBaseResponse.message);
                    }
                }
                //记录使用次数
                InfoRecordUtils.INSTANCE.addFaceRecordCount(HashRateOrderConfirmActivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!TextUtils.isEmpty(e.getMessage())){
                    showToast(e.getMessage());
                }
            }
        };
        // Nothing is sent unless a face manager was created, and the payload is the image file it
        // saved.
        if (null != bdFaceCheckManager){
            HttpParams httpParams = new HttpParams();
            httpParams.put("token",token);
            httpParams.put("order_id",orderId);
            httpParams.put("meglive_data",bdFaceCheckManager.getSavedImageFile());
            UserRequest.getInstance().bdCheckOrder(this,httpParams,dialogCallback);
        }
    }
    /**
     * Asks the server for a face token for the loaded order; the reply goes to onSuccess under
     * USER_INFO_GET_TOKEN. orderDetail must be loaded first.
     */
    private void startMotionLiveness() {
        HttpParams httpParams = new HttpParams();
        L.e("用户token："+(TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin()) ? "empty" : "***"));
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpParams.put("order_id",orderDetail.getOrder().getOrder_id());
        httpRequest(context, "partner/order/get-face-token", "get", httpParams, USER_INFO_GET_TOKEN, true);
    }

    /**
     * Loads the order, overwrites every field with the server values, and then applies the status
     * and countdown through handlerOrderStatus.
     */
    private void getOrderDetail(String orderId){
        DialogCallback<BaseResponse<HashRateOrderDetailBean>> dialogCallback = new DialogCallback<BaseResponse<HashRateOrderDetailBean>>(context,true) {
            @Override
            public void onSuccess(BaseResponse<HashRateOrderDetailBean> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status == 200){
                        if (objectBaseResponse.data != null){
                            // Replacing orderDetail switches the confirm button from placing an
                            // order to acting on this order's status.
                            orderDetail = objectBaseResponse.data;
                            ttitHashRateTotal.leftTextView().setText(String.format(Locale.getDefault(),
                                    getString( R.string.money_hashrate_total_2),orderDetail.getComputing_power_unit()));
                            ttitHashRateTotal.rightTextView().setText(orderDetail.getOrder().getSum_computer_power());
                            ttitPayCoinType.rightTextView().setText(orderDetail.getPay_coin_view());
                            ttitPayAccount.rightTextView().setText(getString(R.string.assets_detail_partner_account));
                            ttitBuyNum.rightTextView().setText(String.format(Locale.getDefault(), "%s %s",orderDetail.getOrder().getPurchase_quantity(),orderDetail.getOrder().getPurchase_quantity_unit_view()));
                            ttitProjectName.rightTextView().setText(orderDetail.getName());
                            ttitManagerCost.rightTextView().setText(String.format(Locale.getDefault(),"%s %s",orderDetail.getOrder().getService_fee(),orderDetail.getPay_coin_view()));
                            ttitPeriodDay.rightTextView().setText(orderDetail.getDuration());
                            tvPayValue.setText(String.format(Locale.getDefault(),"%s %s",orderDetail.getOrder().getAmount(),orderDetail.getPay_coin_view()));
                            // finished_timestamp is passed as the remaining time, which
                            // showCountDownTime reads as seconds.
                            handlerOrderStatus(orderDetail.getOrder().getStatus(),orderDetail.getOrder().getFinished_timestamp());
                        }
                    } else {
                        if (!TextUtils.isEmpty(objectBaseResponse.message)){
                            L.e(TAG,"getOrderDetail_code_error:"+objectBaseResponse.message);
                            showToast(objectBaseResponse.message);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    L.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(TAG, "getOrderDetail_error:" + e.getMessage());
                showToast(e.getMessage());
            }
        };
        PartnerRequest.getInstance().getPartnerOrderDetail(this,ConstantInstance.getInstance().getAccountUserLogin(),orderId,dialogCallback);
    }
    /**
     * Request code 1 is the camera request used throughout this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (1 == requestCode){
            // When is_user_agreement is "1" or "2", the agreement page comes first, and
            // onActivityResult resumes liveness when it returns; otherwise liveness starts here
            // under the same order id and timeout checks.
            if (orderDetail != null && ("1".equals(orderDetail.getIs_user_agreement())||"2".equals(orderDetail.getIs_user_agreement()))){
                confirmUserAgreement();
                return;
            } else {
                if (!TextUtils.isEmpty(confirmData.orderId) && !hasOutTime){
                    startMotionLiveness();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever the request code, shows the missing-permission dialog.
        showMissingPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils turns the raw result into onPermissionsGranted or onPermissionsDenied on
        // this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * Handles responses to httpRequest calls made by this screen, told apart by reqCode.
     */
    @Override
    public void onSuccess(BaseResponse<Object> objectBaseResponse, int reqCode) {
        super.onSuccess(objectBaseResponse, reqCode);
        try {
            switch (reqCode) {
                case USER_INFO_GET_TOKEN:
                    if (objectBaseResponse != null) {
                        if (200 == objectBaseResponse.status) {
                            L.e("请求阿里认证token_modle:"+(objectBaseResponse.data != null ? "***" : "null"));
                            // data arrives typed as Object, so it is written back to JSON and read
                            // again as AliFaceToken.
                            AliFaceToken userAliFace = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(objectBaseResponse.data), new TypeToken<AliFaceToken>() {
                            }.getType());
                            String authType = userAliFace.getAuth_type();
                            // Only auth type "3" starts the face capture; any other type is shown
                            // as a toast.
                            if ("3".equals(authType)) {
                                // The manager and its listener are created on first use and reused
                                // if the token is requested again.
                                if (bdFaceCheckManager == null) {
                                    bdFaceCheckManager = new BDFaceCheckManager(context);
                                    bdFaceCheckManager.setResultListener(new MyBDFaceResultListener());
                                }
                                bdFaceCheckManager.start();
                            } else {
                                showToast("error type:" + authType);
                            }
                        } else {
                            if (!TextUtils.isEmpty(objectBaseResponse.message)) {
                                showToast(objectBaseResponse.message);
                            }
                        }
                    } else {
                        // A null response only clears the loading indicator.
                        dismissLoading();
                    }
                    break;
                case USER_INFO_CHECK_FACE:
                    if (objectBaseResponse != null) {
                        if (200 == objectBaseResponse.status) {
                            // Like bdCheckUser, this marks the order as "2" locally so the next
                            // tap pays.
                            orderDetail.getOrder().setStatus("2");
                        } else {
                            if (!TextUtils.isEmpty(objectBaseResponse.message)) {
                                showToast(objectBaseResponse.message);
                            }
                        }
                    }
                    dismissLoading();
                    break;
            }
        } catch (Exception e) {
            // Any exception in the handling above is logged, and the loading indicator is cleared.
            dismissLoading();
            L.e(e.toString());
        }
    }

    @Override
    public void onError(Exception e, int reqCode) {
        super.onError(e, reqCode);
        L.e("onError:" + e.getMessage());
        // Clears the loading indicator that httpRequest may have left showing.
        dismissLoading();
    }

    /**
     * 确认买入
     */
    private void buy() {
        // Pays the loaded order. orderDetail must be set, because its order id is read when the
        // request is built.
        DialogCallback<BaseResponse<PayResult>> dialogCallback = new DialogCallback<BaseResponse<PayResult>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<PayResult> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status == 200 && objectBaseResponse.data != null) {
                        // Type 0 opens the success screen and closes this one, and type 5 opens
                        // the low-balance dialog; any other type does nothing.
                        if (objectBaseResponse.data.getType() == 0) {
                            HashRateOrderSuccessActivity.startOrderSuccessActivity(context, orderDetail.getOrder().getOrder_id());
                            finish();
                        } else if (objectBaseResponse.data.getType() == 5) {
                            showCheckResultDialog(objectBaseResponse.data.getType());
                        }
                    } else {
                        if (!TextUtils.isEmpty(objectBaseResponse.message)) {
                            showToast(objectBaseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG,"buy_ex:"+e.getMessage());
                    if (!TextUtils.isEmpty(e.getMessage())){
                        showToast(e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(TAG,"buy_error:"+e.getMessage());

            }
        };
        PartnerRequest.getInstance().payPartnerProduct(this, ConstantInstance.getInstance().getAccountUserLogin(), orderDetail.getOrder().getOrder_id(), dialogCallback);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same exit check as the toolbar.
        interceptBack();
    }

    @Override
    protected void leftBack() {
        interceptBack();
    }

    /**
     * Closes at once if the countdown expired, if no order is loaded, or if the order's status is
     * "1" or "4". Otherwise it asks first, because an unpaid order remains.
     */
    private void interceptBack(){
        if (hasOutTime){
            finish();
        } else {
            if (orderDetail != null && orderDetail.getOrder() != null)
                if ("1".equals(orderDetail.getOrder().getStatus())||"4".equals(orderDetail.getOrder().getStatus())) {
                    finish();
                } else {
                    //是否确认退出
                    CustomDialog customDialog = CustomDialog.showNormalDialog(this, "",
                            getString(R.string.money_hash_rate_order_no_pay),
                            getString(R.string.pay_later),//确认
                            getString(R.string.pay_continue),//取消
                            false, false);
                    // The left "pay later" button leaves the screen, and the right "continue
                    // paying" button only closes the dialog.
                    customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {

                        @Override
                        public void rightClick() {
                            customDialog.dismiss();
                        }

                        @Override
                        protected void leftClick() {
                            super.leftClick();
                            finish();
                        }
                    });
                }
            else
                finish();
        }
    }

    /**
     * Connects the face manager's lifecycle to the loading indicator and passes a successful
     * capture on to bdCheckUser.
     */
    private class MyBDFaceResultListener implements BDFaceCheckManager.BDFaceResultListener{

        @Override
        public void beginInit() {
            showLoading();
        }

        @Override
        public void endInit(boolean ret) {
            dismissLoading();
        }

        @Override
        public void onSuccess(String token) {
            L.e(TAG,"loginToken:"+(TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin()) ? "empty" : "***"));
            // The token argument is not forwarded; bdCheckUser receives the account login token
            // and the loaded order id.
            bdCheckUser(ConstantInstance.getInstance().getAccountUserLogin(),orderDetail.getOrder().getOrder_id());
        }

        @Override
        public void onError() {
            showToast(getString(R.string.face_plus_error_verify_error));
        }
    }
    /**
     * Parcelable carrier of the values chosen before confirmation, passed through the intent. Its
     * orderId is empty for a new order and set for an existing one.
     */
    public static class HashRateOrderConfirm implements Parcelable {

        private String itemType;
        private String amount;
        private String realPay;
        private String productName;
        private String manageCost;
        private String accountName;
        private String payCoinType;
        private String totalHashRate;
        private String period;
        private String orderId;
        private String productId;
        /**
         * Filled into the hash-rate label's format string in initView.
         */
        private String computing_power_unit;
        private String computing_power_unit_short;

        public String getComputing_power_unit() {
            return computing_power_unit;
        }

        public void setComputing_power_unit(String computing_power_unit) {
            this.computing_power_unit = computing_power_unit;
        }

        public String getComputing_power_unit_short() {
            return computing_power_unit_short;
        }

        public void setComputing_power_unit_short(String computing_power_unit_short) {
            this.computing_power_unit_short = computing_power_unit_short;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRealPay() {
            return realPay;
        }

        public void setRealPay(String realPay) {
            this.realPay = realPay;
        }

        public HashRateOrderConfirm() {

        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getManageCost() {
            return manageCost;
        }

        public void setManageCost(String manageCost) {
            this.manageCost = manageCost;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getPayCoinType() {
            return payCoinType;
        }

        public void setPayCoinType(String payCoinType) {
            this.payCoinType = payCoinType;
        }

        public String getTotalHashRate() {
            return totalHashRate;
        }

        public void setTotalHashRate(String totalHashRate) {
            this.totalHashRate = totalHashRate;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemType);
            dest.writeString(this.amount);
            dest.writeString(this.realPay);
            dest.writeString(this.productName);
            dest.writeString(this.manageCost);
            dest.writeString(this.accountName);
            dest.writeString(this.payCoinType);
            dest.writeString(this.totalHashRate);
            dest.writeString(this.period);
            dest.writeString(this.orderId);
            dest.writeString(this.productId);
            dest.writeString(this.computing_power_unit);
            dest.writeString(this.computing_power_unit_short);
        }

        /**
         * Android uses this CREATOR when getParcelableExtra rebuilds the object from the intent.
         */
        public static final Creator<HashRateOrderConfirm> CREATOR = new Creator<HashRateOrderConfirm>() {
            @Override
            public HashRateOrderConfirm createFromParcel(Parcel source) {
                return new HashRateOrderConfirm(source);
            }

            @Override
            public HashRateOrderConfirm[] newArray(int size) {
                return new HashRateOrderConfirm[size];
            }
        };

        /**
         * Reads the fields in the same order writeToParcel wrote them; adding a field means
         * changing both methods together.
         */
        protected HashRateOrderConfirm(Parcel in) {
            this.itemType = in.readString();
            this.amount = in.readString();
            this.realPay = in.readString();
            this.productName = in.readString();
            this.manageCost = in.readString();
            this.accountName = in.readString();
            this.payCoinType = in.readString();
            this.totalHashRate = in.readString();
            this.period = in.readString();
            this.orderId = in.readString();
            this.productId = in.readString();
            this.computing_power_unit = in.readString();
            this.computing_power_unit_short = in.readString();
        }
    }


}
