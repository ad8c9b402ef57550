/*
 * Runs a three-step asset clearing flow. It first fetches the agreement, then the user's step
 * info, and shows one of three step layouts chosen by a step code. Button clicks post to
 * liquidation endpoints with the login token, and every reply returns through onSuccess keyed by a
 * request id, which advances mUserStep and redraws the page through showStepView. Step one, and
 * the back-lock choice in step two, play a timed loading-then-success overlay before the new
 * layout appears, while the other paths use confirmation dialogs. Step three branches on a
 * server-supplied plan, and both of its branches end by opening ClearAssetsFinishActivity.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.clearassets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.ClearAssetsStepInfo;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ClearAssetsIngDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ClearAssetsSuccessDialog;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CountDownTimer;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ValidateUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

import java.util.List;

import okhttp3.Response;

/**
 * 一键购币业务-清退持币者资产
 */
public class ClearAssetsActivity extends BaseAcyivity {
    //获取清退资产信息
    private static final int SUPEREX_LIQUIDATION_INFO = 0;
    //点击通证USDT兑换
    private static final int SUPEREX_LIQUIDATION_BACK_ACCOUNT_EXCHANGE = 1;
    //退交易账户持仓
    public static final int SUPEREX_LIQUIDATION_BACK_lOCK = 2;
    //转移通证账户持仓
    public static final int SUPEREX_LIQUIDATION_TRANSFER_lOCK = 3;
    //一键转入挖矿平台完成
    public static final int SUPEREX_LIQUIDATION_TRANSFER_PLATFORM = 4;
    //点击已知晓
    public static final int SUPEREX_LIQUIDATION_TRANSFER_PLATFORM_LOG = 5;
    //清退协议
    public static final int SUPEREX_LIQUIDATION_AGREEMENT = 6;
    /**
     * Request id for the verification-code request; its reply is handled by the two-argument
     * onSuccess overload, not the liquidation switch.
     */
    private static final int GET_CAPTCHA_CODE = 0;
    private ImageView mIvStepOne;
    private TextView mTvStepOne;
    private ImageView mIvStepTwo;
    private TextView mTvStepTwo;
    private ImageView mIvStepThree;
    private TextView mTvStepThree;
    private LinearLayout mLlLayoutStepOne;
    private LinearLayout mLlLayoutStepTwo;
    private LinearLayout mLlLayoutStepThree;
    private Button mBtEnsure;
    private Button mBtBackCoinAccount;
    private Button mBtTransferMiningPool;
    private Button mBtEnsureBackCoin;
    private Button mBtEnsureTransfer;
    private Button mBtEnsureTransferStepThree;
    //弹框
    private Dialog mBackCoinDialog;
    /**
     * Each dialog field holds the most recently shown instance, so click handlers and reply
     * handlers can dismiss it later; it stays null until that dialog is first shown.
     */
    private Dialog mTransferMiningPoolDialog;
    private Dialog mHashTransferDialog;
    /**
     * Confirmation dialog shown when the user tries to leave, from either the title bar back
     * button or any key press.
     */
    private Dialog mBackDialog;
    //hash转账弹框
    private EditText mEtHashTransferAccount;
    private EditText mEtMsg;
    private Button mBtCheckRight;
    private TextView mBtGetMsg;
    private TextView tvCaptchaTip;

    /**
     * Read once in initData; the phone is preferred over the email whenever both are non-empty,
     * for the captcha request and the transfer submission.
     */
    private String mPhone;
    private String mEmail;
    //返回弹框相关
    private TextView mTvEnsureOut;
    private TextView mTvCancel;

    /**
     * Step code string: "200" shows step one, "300" step two, "400" step three; any other value
     * leaves the layouts as inflated.
     */
    private String mUserStep;
    /**
     * Parsed reply of the info request; null until that reply arrives, so showStepView fills no
     * text before then.
     */
    private ClearAssetsStepInfo mClearAssetsStepInfo;

    //loading
    private ClearAssetsIngDialog mClearAssetsIngDialog;
    /**
     * Overlay shown for two seconds after the loading overlay, driven by startCountDownTimer.
     */
    private ClearAssetsSuccessDialog mClearAssetsSuccessDialog;
    /**
     * Config entries by position: index 0 feeds step one's numbers, index 1 step two's, index 2
     * step three's amounts and plan.
     */
    private List<ClearAssetsStepInfo.ConfigBean> mConfigList;
    private TextView mTvStepOneDes;
    private TextView mTvStepOneNum;
    private TextView mTvStepTwoLeft;
    private TextView mTvStepThreeDes;
    private TextView mTvStepThreeNum;
    private TextView mTvFreezeNum;
    private TextView mTvFreezeDdam;
    private TextView mTvFreezeJusd;
    private TextView mTvAvailableDdam;
    private TextView mTvAvailableJusd;
    private TextView mTvAllDdam;
    private TextView mTvAllJusd;
    /**
     * Performs the slide check that must pass before a verification code is requested; its result
     * callback supplies the ticket and random string.
     */
    private SlideVerifyUtilsV2 slideVerifyUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_assets);

        // Built here, before any click, so the get-code handler can call verify on it directly.
        slideVerifyUtils = new SlideVerifyUtilsV2(this,this.getActivityResultRegistry());

        // initView must run first because initData calls showStepView, which writes to the views
        // bound here.
        initView();
        initData();
    }

    private void initView() {
        setCustomTitle(getResources().getString(R.string.assets_detail_assets_detail));
        //步骤头部UI
        LinearLayout llStepCircle = findViewById(R.id.ll_step_circle);
        mIvStepOne = (ImageView) findViewById(R.id.iv_step_one);
        mTvStepOne = (TextView) findViewById(R.id.tv_step_one);
        mIvStepTwo = (ImageView) findViewById(R.id.iv_step_two);
        mTvStepTwo = (TextView) findViewById(R.id.tv_step_two);
        ImageView ivStepArrow = (ImageView) findViewById(R.id.iv_step_arrow);
        LinearLayout llStepThree = findViewById(R.id.ll_step_three);
        mIvStepThree = (ImageView) findViewById(R.id.iv_step_three);
        mTvStepThree = (TextView) findViewById(R.id.tv_step_three);
        //布局内容UI
        mLlLayoutStepOne = findViewById(R.id.layout_step_one);
        mTvStepOneDes = mLlLayoutStepOne.findViewById(R.id.tv_step_one_des);
        mTvStepOneNum = mLlLayoutStepOne.findViewById(R.id.tv_step_one_num);
        mBtEnsure = mLlLayoutStepOne.findViewById(R.id.bt_en_sure_back);
        // Every clickable view shares mOnClickFastListener, which tells them apart by comparing
        // the clicked view with these fields.
        mBtEnsure.setOnClickListener(mOnClickFastListener);

        mLlLayoutStepTwo = findViewById(R.id.layout_step_two);
        mTvStepTwoLeft = mLlLayoutStepTwo.findViewById(R.id.tv_step_two_left);
        mBtBackCoinAccount = mLlLayoutStepTwo.findViewById(R.id.bt_back_coin_account);
        mBtTransferMiningPool = mLlLayoutStepTwo.findViewById(R.id.bt_transfer_mining_pool);
        mBtBackCoinAccount.setOnClickListener(mOnClickFastListener);
        mBtTransferMiningPool.setOnClickListener(mOnClickFastListener);

        mLlLayoutStepThree = findViewById(R.id.layout_step_three);
        mTvStepThreeDes = mLlLayoutStepThree.findViewById(R.id.tv_step_three_des);
        mTvFreezeNum = mLlLayoutStepThree.findViewById(R.id.tv_freeze_num);
        mTvFreezeDdam = mLlLayoutStepThree.findViewById(R.id.tv_freeze_ddam);
        mTvFreezeJusd = mLlLayoutStepThree.findViewById(R.id.tv_freeze_jusd);
        mTvAvailableDdam = mLlLayoutStepThree.findViewById(R.id.tv_available_ddam);
        mTvAvailableJusd = mLlLayoutStepThree.findViewById(R.id.tv_available_jusd);
        mTvAllDdam = mLlLayoutStepThree.findViewById(R.id.tv_all_ddam);
        mTvAllJusd = mLlLayoutStepThree.findViewById(R.id.tv_all_jusd);
        mTvStepThreeNum = mLlLayoutStepThree.findViewById(R.id.tv_step_three_num);
        mBtEnsureTransferStepThree = mLlLayoutStepThree.findViewById(R.id.bt_ensure_transfer);
        mBtEnsureTransferStepThree.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        // This page loading indicator is dismissed only by the info reply or by onError.
        showLoading();
        // The agreement reply, whatever its status, triggers the info request, so the two requests
        // always run one after the other.
        httpRequest(ClearAssetsActivity.this, "superex/liquidation/agreement", "get", null, SUPEREX_LIQUIDATION_AGREEMENT, false);
        mPhone = AppConstantUtils.getPhone(context);
        mEmail = AppConstantUtils.getEmail(context);
        // The caller's user_step draws the step images and layout at once; the text waits for the
        // info reply, because mClearAssetsStepInfo is still null here.
        if(getIntent() != null) {
            mUserStep = getIntent().getStringExtra("user_step");
            showStepView();
        }
    }

    /**
     * 显示步骤布局
     */
    private void showStepView() {
        // Each branch marks earlier steps with the finished circle image and shows only the
        // current step's content layout.
        if("200".equals(mUserStep)) {
            mIvStepOne.setImageResource(R.mipmap.clear_step_one);
            mIvStepTwo.setImageResource(R.mipmap.clear_step_two);
            mIvStepThree.setImageResource(R.mipmap.clear_step_three);
            mLlLayoutStepOne.setVisibility(View.VISIBLE);
            mLlLayoutStepTwo.setVisibility(View.GONE);
            mLlLayoutStepThree.setVisibility(View.GONE);
        }else if("300".equals(mUserStep)) {
            mIvStepOne.setImageResource(R.mipmap.clear_step_top_circle_finish);
            mIvStepTwo.setImageResource(R.mipmap.clear_step_two);
            mIvStepThree.setImageResource(R.mipmap.clear_step_three);
            mLlLayoutStepOne.setVisibility(View.GONE);
            mLlLayoutStepTwo.setVisibility(View.VISIBLE);
            mLlLayoutStepThree.setVisibility(View.GONE);
        }else if("400".equals(mUserStep)) {
            mIvStepOne.setImageResource(R.mipmap.clear_step_top_circle_finish);
            mIvStepTwo.setImageResource(R.mipmap.clear_step_top_circle_finish);
            mIvStepThree.setImageResource(R.mipmap.clear_step_three);
            mLlLayoutStepOne.setVisibility(View.GONE);
            mLlLayoutStepTwo.setVisibility(View.GONE);
            mLlLayoutStepThree.setVisibility(View.VISIBLE);
        }
        // Percent values come from the info object with a "%" appended; for example, a
        // back_account_exchange of 30 is formatted into the strings as "30%".
        if(mClearAssetsStepInfo != null) {
            mConfigList = mClearAssetsStepInfo.getConfig();
            List<ClearAssetsStepInfo.ConfigBean> config = mClearAssetsStepInfo.getConfig();
            mTvStepOne.setText(String.format(getResources().getString(R.string.clear_percent_back_coin_coin), mClearAssetsStepInfo.getBack_account_exchange() + "%"));
            mTvStepThree.setText(String.format(getResources().getString(R.string.clear_percent_left_back_coin_coin), mClearAssetsStepInfo.getBack_account_transfer() + "%"));
            if("200".equals(mUserStep)) {
                mTvStepOneDes.setText(String.format(getResources().getString(R.string.clear_percent_step_one_top), mClearAssetsStepInfo.getBack_account_exchange() + "%"));
                // Size checks keep a short config list from being indexed out of range; with no
                // entry, the step-one amount text keeps its layout default.
                if(mConfigList != null && mConfigList.size() > 0) {
                    ClearAssetsStepInfo.ConfigBean configBean = mConfigList.get(0);
                    if(configBean != null) {
                        ClearAssetsStepInfo.ConfigBean.ContentBean contentBean = configBean.getContent();
                        mTvStepOneNum.setText(String.format(getResources().getString(R.string.clear_percent_one_will_do_two), mClearAssetsStepInfo.getBack_account_exchange() + "%", contentBean.getUsdt_total()));
                    }
                }
            }else if("300".equals(mUserStep)) {
                // Step two shows only the locked amount taken from config entry 1.
                if(mConfigList != null && mConfigList.size() > 1) {
                    ClearAssetsStepInfo.ConfigBean configBean = mConfigList.get(1);
                    if(configBean != null) {
                        ClearAssetsStepInfo.ConfigBean.ContentBean contentBean = configBean.getContent();
                        mTvStepTwoLeft.setText(String.format(getResources().getString(R.string.clear_percent_step_two_left), contentBean.getDdam_lock()));
                    }
                }
            }else if("400".equals(mUserStep)) {
                mTvStepThreeDes.setText(String.format(getResources().getString(R.string.clear_assets_step_three_top), mClearAssetsStepInfo.getBack_account_transfer() + "%"));
                mTvFreezeNum.setText(String.format(getResources().getString(R.string.clear_assets_step_three_freeze), mClearAssetsStepInfo.getBack_account_transfer() + "%"));
                // Step three shows frozen, available and total amounts, each next to its converted
                // amount, taken from config entry 2.
                if(mConfigList != null && mConfigList.size() > 2) {
                    ClearAssetsStepInfo.ConfigBean configBean = mConfigList.get(2);
                    if(configBean != null) {
                        ClearAssetsStepInfo.ConfigBean.ContentBean contentBean = configBean.getContent();
                        mTvFreezeDdam.setText(contentBean.getDdam_freeze());
                        mTvFreezeJusd.setText(" = " + contentBean.getDdam_freeze_transition_jusd() + " JUSD");
                        mTvAvailableDdam.setText(contentBean.getDdam_available());
                        mTvAvailableJusd.setText(" = " + contentBean.getDdam_available_transition_jusd() + " JUSD");
                        mTvAllDdam.setText(contentBean.getDdam_total());
                        mTvAllJusd.setText(" = " + contentBean.getDdam_total_transition_jusd() + " JUSD");
                        mTvStepThreeNum.setText(String.format(getResources().getString(R.string.clear_assets_step_three_will_do_one), mClearAssetsStepInfo.getBack_account_transfer() + "%", contentBean.getDdam_total()));
                    }
                }
            }
        }
    }

    /**
     * 获取清退资产步骤信息
     */
    private void getClearStepInfo() {
        // Its reply replaces both mClearAssetsStepInfo and mUserStep, and then redraws the page.
        httpRequest(ClearAssetsActivity.this, "superex/liquidation/info", "get", null, SUPEREX_LIQUIDATION_INFO, false);
    }

    @Override
    public void onSuccess(BaseResponse<Object> t, Response response, int method) {
        super.onSuccess(t, response, method);
        try {
            // Code 20001 closes the activity, but the switch below still runs for the same reply.
            if(20001 == t.code) {
                finish();
            }
            switch (method) {
                // Only this branch dismisses the page loading started in initData; on a failed
                // status, the step shown from the intent stays on screen.
                case SUPEREX_LIQUIDATION_INFO:
                    dismissLoading();
                    if (200 == t.status) {
                        // t.data arrives as a plain Object, so it is serialized back to JSON and
                        // parsed into the typed step info.
                        String json = GsonConvertUtil.toJson(t.data);
                        mClearAssetsStepInfo = (ClearAssetsStepInfo) GsonConvertUtil.fromJson(json, new TypeToken<ClearAssetsStepInfo>() {
                        }.getType());
                        if (mClearAssetsStepInfo != null) {
                            mUserStep = mClearAssetsStepInfo.getUser_step();
                            showStepView();
                        }
                    } else {
                        showToast(t.message);
                        return;
                    }
                    break;
                case SUPEREX_LIQUIDATION_BACK_ACCOUNT_EXCHANGE:
                    if (200 != t.status) {
                       showToast(t.message);
                       return;
                    }else {
                        // The step changes to "300" now, but the layout changes only after the
                        // timer chain: about 2 s of loading overlay, then 2 s of success overlay,
                        // then showStepView.
                        mUserStep = "300";
                        startCountDownTimer(0);
                    }
                    break;
                case SUPEREX_LIQUIDATION_BACK_lOCK:
                    if (200 != t.status) {
                        // On failure, both overlays are closed so the loading overlay from the
                        // click does not stay on screen.
                        if(mClearAssetsIngDialog != null) {
                            mClearAssetsIngDialog.dismiss();
                        }
                        if(mClearAssetsSuccessDialog != null) {
                            mClearAssetsSuccessDialog.dismiss();
                        }
                        showToast(t.message);
                    }else {
                        mUserStep = "400";
                        startCountDownTimer(0);
                    }
                    break;
                // This path shows no loading overlay; on success, the acknowledgement dialog
                // redraws the page as step three when it is dismissed.
                case SUPEREX_LIQUIDATION_TRANSFER_lOCK:
                    if (200 != t.status) {
                        showToast(t.message);
                        return;
                    }else {
                        mUserStep = "400";
                        showTransferFinishDialog();
                    }
                    break;
                // On failure, overlays are closed and the transfer form stays open so the user can
                // retry; on success, the form is closed first.
                case SUPEREX_LIQUIDATION_TRANSFER_PLATFORM:
                    if (200 != t.status) {
                        if(mClearAssetsIngDialog != null) {
                            mClearAssetsIngDialog.dismiss();
                        }
                        if(mClearAssetsSuccessDialog != null) {
                            mClearAssetsSuccessDialog.dismiss();
                        }
                        showToast(t.message);
                        return;
                    }else {
                        if (mHashTransferDialog != null) {
                            mHashTransferDialog.dismiss();
                        }
                        // Marks the third step's circle as finished before the completion dialog
                        // appears.
                        mIvStepThree.setImageResource(R.mipmap.clear_step_top_circle_finish);
                        showHashTransferFinishDialog();
                    }
                    break;
                // Plan B acknowledgement reply; on success it replaces this screen with the finish
                // screen.
                case SUPEREX_LIQUIDATION_TRANSFER_PLATFORM_LOG:
                    if (200 != t.status) {
                        showToast(t.message);
                        return;
                    }else {
                        mIvStepThree.setImageResource(R.mipmap.clear_step_top_circle_finish);
                        finish();
                        Intent intent = new Intent(this, ClearAssetsFinishActivity.class);
                        startActivity(intent);
                    }
                    break;
                case SUPEREX_LIQUIDATION_AGREEMENT:
                   // Starts the info request no matter what the agreement reply contained.
                   getClearStepInfo();
                   break;
            }
        }catch (Exception e) {
            // Any exception in handling, such as a parse failure, is logged and dropped, leaving
            // the current view unchanged.
            L.e(e.toString());
        }
    }

    @Override
    public void onError(Exception e, int method) {
        // Any failed request closes the page loading and both overlays so nothing stays blocking
        // the screen.
        super.onError(e, method);
        dismissLoading();
        if(mClearAssetsIngDialog != null) {
            mClearAssetsIngDialog.dismiss();
        }
        if(mClearAssetsSuccessDialog != null) {
            mClearAssetsSuccessDialog.dismiss();
            // The view is redrawn for the current mUserStep only when a success overlay had been
            // created.
            showStepView();
        }
    }

    @Override
    public void onSuccess(BaseResponse<Object> t, int method) {
        super.onSuccess(t, method);
        switch (method) {
            case GET_CAPTCHA_CODE:
                try {
                    if (t.status == 200) {
                        try {
                            // The tip with the SMS number is set only for accounts with a phone;
                            // email accounts keep the tip from the layout.
                            if (!TextUtils.isEmpty(mPhone)) {
                                CaptchaResult result = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(t.data), CaptchaResult.class);
                                String captchaNumber = this.getString(R.string.clear_for_safe_input_msg) + this.getString(R.string.captcha_number_format, result.getSms_number());
                                tvCaptchaTip.setText(captchaNumber);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The retry countdown on the get-code button starts on every successful
                        // reply, even if parsing the tip failed.
                        new TextViewCountDownTimer(mBtGetMsg, getResources().getString(R.string.retry), context, true).start();
                    } else {
                        showToast(t.message);
                    }
                }catch (Exception e) {
                    L.e(e.toString());
                }
            break;
        }
    }

    /**
     * 显示退交易账户弹框
     */
    private void showBackCoinAccountDialog() {
        // Each call inflates a new view and rebinds mBtEnsureBackCoin, so the click listener's
        // identity check matches the dialog now on screen.
        View dialogView = View.inflate(this, R.layout.dialog_back_coin_account, null);
        mBtEnsureBackCoin = dialogView.findViewById(R.id.bt_ensure_back_coin);
        mBtEnsureBackCoin.setOnClickListener(mOnClickFastListener);
        mBackCoinDialog = CustomDialog.showDialog(this, dialogView, true);
    }

    /**
     * 转移至矿池弹框
     */
    private void showTransferMiningPoolDialog() {
        // The confirm button inside this dialog triggers the transfer-lock request, which shows no
        // loading overlay.
        View dialogView = View.inflate(this, R.layout.dialog_transfer_mining_pool, null);
        mBtEnsureTransfer = dialogView.findViewById(R.id.bt_ensure_transfer);
        mBtEnsureTransfer.setOnClickListener(mOnClickFastListener);
        mTransferMiningPoolDialog = CustomDialog.showDialog(this, dialogView, true);
    }

    /**
     * 转移至矿池完成弹框
     */
    private void showTransferFinishDialog() {
        // When dismissed, it redraws the page, which now shows step three because the
        // transfer-lock reply already set mUserStep to "400".
        CustomDialog transferMiningPoolFinishDialog = CustomDialog.showSingleDialog(this, "", getResources().getString(R.string.clear_assets_hash_transfer_plan_b), getResources().getString(R.string.wallet_i_know), true, false);
        transferMiningPoolFinishDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                transferMiningPoolFinishDialog.dismiss();
                showStepView();
            }
        });
    }

    /**
     * hash转账弹框
     */
    private void showHashTransferDialog() {
        // The form holds the target account field, the code field, the get-code button and the
        // confirm button; their enabled states are driven by MyTextWatcher.
        View dialogView = View.inflate(this, R.layout.dialog_hash_transfer, null);
        mEtHashTransferAccount = (EditText) dialogView.findViewById(R.id.et_hash_transfer_account);
        mEtMsg = (EditText) dialogView.findViewById(R.id.et_msg);
        tvCaptchaTip = (TextView) dialogView.findViewById(R.id.tvCaptchaTip);
        mBtGetMsg = (TextView) dialogView.findViewById(R.id.bt_get_msg);
        mBtCheckRight = (Button) dialogView.findViewById(R.id.bt_check_right);
        mHashTransferDialog = CustomDialog.showDialog(this, dialogView, true);
        // Both fields get a watcher, so editing either one re-checks both buttons.
        mEtHashTransferAccount.addTextChangedListener(new MyTextWatcher(R.id.et_hash_transfer_account));
        mEtMsg.addTextChangedListener(new MyTextWatcher(R.id.et_msg));
        mBtGetMsg.setOnClickListener(mOnClickFastListener);
        mBtCheckRight.setOnClickListener(mOnClickFastListener);
    }

    /**
     * hash转账完成弹框
     */
    private void showHashTransferFinishDialog() {
        // Dismissing closes this screen and opens the finish screen; nothing more is requested
        // from the server.
        CustomDialog hashTransferFinishDialog = CustomDialog.showSingleDialog(this, "", getResources().getString(R.string.clear_assets_hash_transfer_finish_content), getResources().getString(R.string.wallet_i_know), true, false);
        hashTransferFinishDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                hashTransferFinishDialog.dismiss();
                finish();
                Intent intent = new Intent(ClearAssetsActivity.this, ClearAssetsFinishActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * hash转账方案B弹框
     */
    private void showHashTransferPlanBDialog() {
        // Unlike the form branch, the acknowledgement here sends a log request, and only a
        // successful reply to it opens the finish screen.
        CustomDialog hashTransferPlanBDialog = CustomDialog.showSingleDialog(this, "", getResources().getString(R.string.clear_assets_hash_transfer_finish_content), getResources().getString(R.string.wallet_i_know), true, false);
        hashTransferPlanBDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                hashTransferPlanBDialog.dismiss();
                HttpParams params = new HttpParams();
                params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
                httpRequest(ClearAssetsActivity.this, "superex/liquidation/transfer-platform-log", "post", params, SUPEREX_LIQUIDATION_TRANSFER_PLATFORM_LOG, true);
            }
        });
    }

    /**
     * 显示返回弹框
     */
    private void showBackDialog() {
        // Leaving is done by the tv_ensure_out option, which finishes the activity; the tv_cancel
        // option only closes this dialog.
        View dialogView = View.inflate(this, R.layout.dialog_clear_assets_back, null);
        mTvEnsureOut = (TextView) dialogView.findViewById(R.id.tv_ensure_out);
        mTvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        mBackDialog = CustomDialog.showDialog(this, dialogView, true);
        mTvEnsureOut.setOnClickListener(mOnClickFastListener);
        mTvCancel.setOnClickListener(mOnClickFastListener);
    }

    /**
     * The request type and username come from the profile phone, or from the email if there is no
     * phone; with neither, only ticket and randstr are sent.
     */
    private void getCaptcha(String ticket, String randStr) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(mPhone)) {
            params.put("type", 10017);
            params.put("username", mPhone);
        }else if(!TextUtils.isEmpty(mEmail)){
            params.put("type", 10018);
            params.put("username", mEmail);
        }
        params.put("ticket", ticket);
        params.put("randstr", randStr);

        // The reply arrives in the two-argument onSuccess under GET_CAPTCHA_CODE.
        httpRequest(context, "user/send-captcha", "post", params, GET_CAPTCHA_CODE, true);
    }

    @Override
    protected void leftBack() {
        showBackDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        showBackDialog();
        return true;
    }

    /**
     * Keeps both transfer-form buttons in step with the field contents.
     */
    class MyTextWatcher implements TextWatcher {
        private int id;

        public MyTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are re-read on every change, whichever field fired; for example, an
            // account "abc" with an empty code enables get-code and disables confirm.
            if(!TextUtils.isEmpty(mEtHashTransferAccount.getText().toString().trim())) {
                mBtGetMsg.setEnabled(true);
            }else {
                mBtGetMsg.setEnabled(false);
            }
            if(!TextUtils.isEmpty(mEtHashTransferAccount.getText().toString().trim()) && !TextUtils.isEmpty(mEtMsg.getText().toString().trim())) {
                mBtCheckRight.setEnabled(true);
            }else {
                mBtCheckRight.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Each branch compares the clicked view with a stored field; dialog fields that are still null
     * never match, because equals(null) is false.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(mBtEnsure)) {
                // Shows the loading overlay before the exchange request; the success reply later
                // replaces it through the timer chain.
                showLoadingDialog();
                HttpParams params = new HttpParams();
                params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
                httpRequest(ClearAssetsActivity.this, "superex/liquidation/back-account-exchange", "post", params, SUPEREX_LIQUIDATION_BACK_ACCOUNT_EXCHANGE, false);
            }else if(v.equals(mBtBackCoinAccount)) {
                showBackCoinAccountDialog();
            }else if(v.equals(mBtEnsureBackCoin)) {
                if(mBackCoinDialog != null) {
                    mBackCoinDialog.dismiss();
                }
                showLoadingDialog();
                HttpParams params = new HttpParams();
                params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
                httpRequest(ClearAssetsActivity.this, "superex/liquidation/back-lock", "post", params, SUPEREX_LIQUIDATION_BACK_lOCK, false);
            }else if(v.equals(mBtTransferMiningPool)) {
                showTransferMiningPoolDialog();
            }else if(v.equals(mBtEnsureTransferStepThree)) {
                // Needs config entry 2; a plan of "1" opens the transfer form, any other value
                // opens the plan B acknowledgement, and with a shorter list the click does
                // nothing.
                if (mConfigList != null && mConfigList.size() > 2) {
                    ClearAssetsStepInfo.ConfigBean configBean = mConfigList.get(2);
                    if (configBean != null) {
                        if("1".equals(configBean.getContent().getPlan())) {
                            showHashTransferDialog();
                        }else {
                            showHashTransferPlanBDialog();
                        }
                    }
                }
            }else if(v.equals(mTvEnsureOut)) {
                if (mBackDialog != null) {
                    mBackDialog.dismiss();
                }
                finish();
            }else if(v.equals(mTvCancel)) {
                if (mBackDialog != null) {
                    mBackDialog.dismiss();
                }
            }else if(v.equals(mBtEnsureTransfer)) {
                if(mTransferMiningPoolDialog != null) {
                    mTransferMiningPoolDialog.dismiss();
                }
                HttpParams params = new HttpParams();
                params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
                httpRequest(ClearAssetsActivity.this, "superex/liquidation/transfer-lock", "post", params, SUPEREX_LIQUIDATION_TRANSFER_lOCK, false);
            }else if(v.equals(mBtGetMsg)) {
                // The account must be a valid mobile number for the stored area code (or the
                // default code when none is stored) or a valid email; otherwise a toast is shown
                // and no code is sent.
                if(!ValidateUtils.isValidateMobileNo((String) SPUtils.get(context, Constant.MOBILE_AREA_CODE, Constant.default_area_code), mEtHashTransferAccount.getText().toString().trim()) && !ValidateUtils.isEmail(mEtHashTransferAccount.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.clear_assets_wrong));
                    return;
                }
                // The code is requested only after the slide check passes, using its ticket and
                // random string.
                slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                    @Override
                    public void onResult(int requestCode, String ticket, String randStr) {
                        getCaptcha(ticket,randStr);
                    }
                });
            }else if(v.equals(mBtCheckRight)) {
                HttpParams params = new HttpParams();
                // Sends the typed target account, the entered code, the profile username (phone
                // first, then email) and the login token.
                params.put("plateform_username", mEtHashTransferAccount.getText().toString().trim());
                params.put("code", getAccount());
                if (!TextUtils.isEmpty(mPhone)) {
                    params.put("username", mPhone);
                }else if(!TextUtils.isEmpty(mEmail)) {
                    params.put("username", mEmail);
                }
                params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
                httpRequest(ClearAssetsActivity.this, "superex/liquidation/transfer-platform", "post", params, SUPEREX_LIQUIDATION_TRANSFER_PLATFORM, true);
            }
        }
    };

    /**
     * Returns the trimmed code text, or an empty string when the transfer form has never been
     * built.
     */
    private String getAccount() {
        if(mEtMsg != null) {
            return mEtMsg.getText().toString().trim();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showLoadingDialog() {
        // A new overlay is created on every call, so the field always refers to the latest one,
        // which is the one the timer and error paths dismiss.
        mClearAssetsIngDialog = new ClearAssetsIngDialog();
        if (!mClearAssetsIngDialog.isVisible()) {
            mClearAssetsIngDialog.show(getFragmentManager(), "ClearAssetsIngDialog");
        }
    }

    private void showLoadingSuccessDialog() {
        // Also created fresh each time; the fragment tag identifies it in the fragment manager.
        mClearAssetsSuccessDialog = new ClearAssetsSuccessDialog();
        if (!mClearAssetsSuccessDialog.isVisible()) {
            mClearAssetsSuccessDialog.show(getFragmentManager(), "ClearAssetsSuccessDialog");
        }
    }

    /**
     * Counts down 2000 ms with 1000 ms ticks, ignoring ticks; type 0 swaps the loading overlay for
     * the success overlay and starts type 1, and type 1 closes that overlay and redraws the step,
     * for about 4 s in total.
     */
    private void startCountDownTimer(int type) {
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish(long millisUntilFinished) {
                // The chain continues only if a loading overlay exists; each caller shows one on
                // click before the request, so the success overlay follows it.
                if(type == 0) {
                    if(mClearAssetsIngDialog != null) {
                        mClearAssetsIngDialog.dismiss();
                        showLoadingSuccessDialog();
                        startCountDownTimer(1);
                    }
                } else if (1 == type) {
                    // After onError has closed the overlays, this step still runs if the field is
                    // set, and redraws the view again.
                    if(mClearAssetsSuccessDialog != null) {
                        mClearAssetsSuccessDialog.dismiss();
                        showStepView();
                    }
                }
            }
        };
        countDownTimer.start();
    }
}
