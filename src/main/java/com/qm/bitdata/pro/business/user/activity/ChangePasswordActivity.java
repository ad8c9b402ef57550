/*
 * Drives one screen that changes the login password, sets a fund password, or changes the fund
 * password, picked by the PARAMS_TYPE int extra; the forget link can switch it to set-fund mode.
 * Each text change runs a watcher that checks its field, either locally or, after a one-second
 * debounce through the Handler, on the server, and each result sets or clears one bit of btnFlag.
 * changeBtnStatus reads that mask: the three password bits (7) unlock the captcha controls, and
 * all four (15) unlock submit. Sending a captcha first passes a slide verification, then requests
 * the code and starts a 60-second countdown; submit posts the fields to the request chosen by the
 * mode.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 更改/设置/重置密码
 */
public class ChangePasswordActivity extends BaseAcyivity {

    private final static String TAG = "ChangePasswordActivity";

    private TextView tvForgetPassword;
    private TextView tvTitle;
    private TextView tvSubmit;
    private TextView tvChangeTips;
    private TextView tvErrorOne;
    private TextView tvErrorTwo;
    private TextView tvErrorThree;
    private TextView tvErrorCaptcha;
    private TextView tvLabelOne; //登录密码标签
    private TextView tvLabelTwo; //新登录密码标签
    private TextView tvLabelThree;//新确认登录密码标签
    private TextView tvLabelCaptcha;
    private TextView tvSendCaptcha;

    private EditText etPasswordOne;
    private EditText etPasswordTwo;
    private EditText etPasswordThree;
    private EditText etCaptcha;

    private LinearLayout llayEyeOne;
    private LinearLayout llayEyeTwo;
    private LinearLayout llayEyeThree;
    private LinearLayout llayCaptcha;
    private ImageView ivEyeOne;
    private ImageView ivEyeTwo;
    private ImageView ivEyeThree;

    /**
     * Runs the slide verification that has to pass before each captcha request is sent.
     */
    private SlideVerifyUtilsV2 slideVerifyUtils;
    /**
     * At most one timer exists at a time; startCountDownTimer cancels and replaces any earlier
     * one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Index handed to each PasswordTextWatcher so one watcher class can route afterTextChanged to
     * the right field's check.
     */
    private final int ET_PASSWORD_ONE = 1;
    private final int ET_PASSWORD_TWO = 2;
    private final int ET_PASSWORD_THREE = 3;
    private final int ET_CAPTCHA = 4;
    private final int FLAG_PASSWORD_ONE = 1;//第一个密码框标志符(二进制编码)
    private final int FLAG_PASSWORD_TWO = 2;//第二个密码框标志符
    private final int FLAG_PASSWORD_THREE = 4;//第三个密码框标志符(用于两次密码比较)
    private final int FLAG_CAPTCHA = 8;//验证码

    /**
     * Countdown length; remainTime starts at 60 to match these 60000 ms at one tick per 1000 ms.
     */
    private final long TOTAL_TIME_IN_Mill = 60000; //验证码发送时间间隔

    public static final String PARAMS_TYPE="params_type";

    /**
     * Set only by the forget link, and read only by setLabel, where it swaps the set-fund-password
     * title for the forget title.
     */
    private boolean isForgetFundPassword = false;
    /**
     * Current mode, a UIType value read from the intent with 0 (ChangeLoginPassword) as default;
     * the forget link changes it to 1.
     */
    private int type = 0;
    /**
     * Read from preferences in onCreate; a non-empty phone wins over email for the captcha label,
     * the captcha type code and the username sent.
     */
    private String  phone = "", email = "";

    /**
     * 提交按钮标志
     * 由每个编码相加而成，当标志等于15时，提交按钮才可按
     */
    private int btnFlag = 0;

    /**
     * Gates the send-captcha click: cleared on each countdown tick and set again when the
     * countdown finishes or is cancelled, so no second request starts mid-countdown.
     */
    private boolean isCountDownFinish = true;

    /**
     * Seconds shown on the send button; reset to 60 before each start and decremented once per
     * tick, so the first tick shows 59s.
     */
    private int remainTime = 60;

    /**
     * Debounces server checks: the check methods remove any pending message with the same code
     * before posting a new one delayed by 1000 ms, so only the text present one second after the
     * last edit is sent. Both MSG_CHECK_FUND_PASSWORD_TWO and MSG_CHECK_OLD_PASSWORD_TWO run
     * checkOldLoginPassword on the second field with oldFlag false, which tests the new fund
     * password against the login password.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_OLD_PASSWORD_ONE:
                    checkOldLoginPassword(etPasswordOne.getText().toString(), true);
                    break;
                case MSG_CHECK_OLD_PASSWORD_TWO:
                    checkOldLoginPassword(etPasswordTwo.getText().toString().trim(), false);
                    break;
                case MSG_CHECK_FUND_PASSWORD_ONE:
                    checkOldFundPassword(etPasswordOne.getText().toString());
                    break;
                case MSG_CHECK_FUND_PASSWORD_TWO:
                    checkOldLoginPassword(etPasswordTwo.getText().toString().trim(), false);
                    break;
            }
        }
    };

    /**
     * Each code is a separate message kind, so removeMessages for one field's check never cancels
     * another field's pending check.
     */
    private final static int MSG_CHECK_OLD_PASSWORD_ONE = 1;
    private final static int MSG_CHECK_FUND_PASSWORD_ONE = 2;
    private final static int MSG_CHECK_FUND_PASSWORD_TWO = 3;
    private final static int MSG_CHECK_OLD_PASSWORD_TWO = 4;

    /**
     * Modes held in type. In SetFundPassword field one takes the login password; in
     * ChangeFundPassword it takes the old fund password; in ChangeLoginPassword it takes the old
     * login password.
     */
    public static class UIType{
        public static final int ChangeLoginPassword = 0;
        public static final int SetFundPassword = 1;
        public static final int ChangeFundPassword = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_password);
        slideVerifyUtils = new SlideVerifyUtilsV2(this,getActivityResultRegistry());
        type = getIntent().getIntExtra(PARAMS_TYPE,0);
        String.valueOf(SPUtils.get(this, "id",""));
        // Phone and email must be loaded before setLabel, which builds the captcha label and hint
        // from them.
        phone = String.valueOf(SPUtils.get(this, "mPhone",""));
        email = String.valueOf(SPUtils.get(this, "mEmail",""));
        // initView has to run before setLabel because setLabel writes into the views it looks up.
        initView();
        setLabel();
        initCustomToolBar(true);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        mToolBar = findViewById(R.id.toolbar);
        llayCaptcha = findViewById(R.id.llayCaptcha);
        llayEyeOne = findViewById(R.id.llayEyeOne);
        llayEyeTwo = findViewById(R.id.llayEyeTwo);
        llayEyeThree = findViewById(R.id.llayEyeThree);
        tvErrorOne = findViewById(R.id.tvErrorOne);
        tvErrorTwo = findViewById(R.id.tvErrorTwo);
        tvErrorThree = findViewById(R.id.tvErrorThree);
        tvErrorCaptcha = findViewById(R.id.tvErrorCaptcha);
        tvChangeTips = findViewById(R.id.tvChangeTips);
        tvLabelOne = findViewById(R.id.tvLabelOne);
        tvLabelTwo = findViewById(R.id.tvLabelTwo);
        tvLabelThree = findViewById(R.id.tvLabelThree);
        tvLabelCaptcha = findViewById(R.id.tvLabelCaptcha);
        tvSendCaptcha = findViewById(R.id.tvSendCaptcha);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        tvSubmit = findViewById(R.id.tvSubmit);
        etPasswordOne = findViewById(R.id.etPasswordOne);
        etPasswordTwo = findViewById(R.id.etPasswordTwo);
        etPasswordThree = findViewById(R.id.etPasswordThree);
        etCaptcha = findViewById(R.id.etCaptcha);
        ivEyeOne = findViewById(R.id.ivEyeOne);
        ivEyeTwo = findViewById(R.id.ivEyeTwo);
        ivEyeThree = findViewById(R.id.ivEyeThree);
        // The captcha area, submit and send start disabled because btnFlag starts at 0;
        // changeBtnStatus enables them as bits get set.
        llayCaptcha.setEnabled(false);
        tvSubmit.setEnabled(false);
        tvSendCaptcha.setEnabled(false);
        llayEyeOne.setOnClickListener(fastListener);
        llayEyeTwo.setOnClickListener(fastListener);
        llayEyeThree.setOnClickListener(fastListener);
        tvForgetPassword.setOnClickListener(fastListener);
        tvSendCaptcha.setOnClickListener(fastListener);
        tvSubmit.setOnClickListener(fastListener);
        // The tags hold each field's shown/hidden state; changeEyeStatus unboxes the tag as a
        // boolean, so it must be set before any eye click.
        etPasswordOne.setTag(false);
        etPasswordTwo.setTag(false);
        etPasswordThree.setTag(false);
        initEditText();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button closes the screen; the item still passes on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initEditText() {
        etPasswordOne.addTextChangedListener(new PasswordTextWatcher(ET_PASSWORD_ONE));
        etPasswordTwo.addTextChangedListener(new PasswordTextWatcher(ET_PASSWORD_TWO));
        etPasswordThree.addTextChangedListener(new PasswordTextWatcher(ET_PASSWORD_THREE));
        etCaptcha.addTextChangedListener(new PasswordTextWatcher(ET_CAPTCHA));
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(llayEyeOne)) {
                changeEyeStatus(etPasswordOne, ivEyeOne);
            } else if (v.equals(llayEyeTwo)) {
                changeEyeStatus(etPasswordTwo, ivEyeTwo);
            } else if (v.equals(llayEyeThree)) {
                changeEyeStatus(etPasswordThree, ivEyeThree);
            } else if (v.equals(tvForgetPassword)) {
                // Switches to set-fund-password mode (type 1), where field one takes the login
                // password. type changes before resetUIView, so the watchers fired by clearing the
                // fields run the mode-1 branches and clear every bit.
                type = 1;
                isForgetFundPassword  = true;
                // Stopping the countdown lets a captcha for the new mode be requested at once.
                cancelCountDownTimer();
                resetUIView();
                setLabel();
                etPasswordOne.requestFocus();
            } else if (v.equals(tvSendCaptcha)) {
                // Ignored while a countdown runs; otherwise the slide verification's ticket and
                // random string go to getCaptcha.
                if (isCountDownFinish) {
                    slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                        @Override
                        public void onResult(int resultCode, String ticket, String randStr) {
                            getCaptcha(ticket, randStr);
                        }
                    });
                }
            } else if (v.equals(tvSubmit)) {
                // Submit is enabled only at flag 15, which already needs a non-empty captcha; this
                // check stops a click with an empty captcha as well.
                if (etCaptcha.getText().length() == 0) {
                    return;
                }
                // Mode 0 goes to the login-password request; every other mode goes to the shared
                // fund-password request.
                if (ChangePasswordActivity.UIType.ChangeLoginPassword == type) {
                    changeLoginPassword();
                }else {
                    setOrChangeFundPassword();
                }
            }
        }
    };

    /**
     * One watcher per field. Only afterTextChanged acts: it dispatches by passwordIndex to that
     * field's check, so every edit re-evaluates the field's bit of btnFlag.
     */
    private class PasswordTextWatcher implements TextWatcher {
        private int passwordIndex = 0;

        public PasswordTextWatcher(int passwordIndex) {
            this.passwordIndex = passwordIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ET_PASSWORD_ONE == passwordIndex) {
                checkPasswordOne();
            } else if (ET_PASSWORD_TWO == passwordIndex) {
                checkPasswordTwo();
            } else if (ET_PASSWORD_THREE == passwordIndex) {
                checkPasswordThree();
            } else if (ET_CAPTCHA == passwordIndex) {
                checkCaptcha();
            }
        }
    }

    private void checkPasswordOne() {
        // Field one is checked only on the server. Modes 0 and 1 check it as the login password
        // and mode 2 as the old fund password, each through a Handler message delayed 1000 ms. An
        // empty field clears bit 1 at once (btnFlag & 254, e.g. 15 becomes 14) and blanks the
        // error without waiting for the server. A type outside 0 to 2 changes nothing here.
        if (ChangePasswordActivity.UIType.ChangeLoginPassword == type
                || ChangePasswordActivity.UIType.SetFundPassword == type) {
            if (etPasswordOne.getText().length() > 0) {
                handler.removeMessages(MSG_CHECK_OLD_PASSWORD_ONE);
                Message message = handler.obtainMessage(MSG_CHECK_OLD_PASSWORD_ONE);
                handler.sendMessageDelayed(message, 1000);
            } else {
                btnFlag = (btnFlag & 254);
                tvErrorOne.setVisibility(View.VISIBLE);
                tvErrorOne.setText("");
                changeBtnStatus();
            }
        } else if (ChangePasswordActivity.UIType.ChangeFundPassword == type) {
            if (etPasswordOne.getText().length() > 0) {
                handler.removeMessages(MSG_CHECK_FUND_PASSWORD_ONE);
                Message message = handler.obtainMessage(MSG_CHECK_FUND_PASSWORD_ONE);
                handler.sendMessageDelayed(message, 1000);
            } else {
                btnFlag = (btnFlag & 254);
                tvErrorOne.setVisibility(View.VISIBLE);
                tvErrorOne.setText("");
                changeBtnStatus();
            }
        }
    }

    private void checkPasswordTwo() {
        // Checks the new password and sets or clears bit 2 (mask 253 clears it, e.g. 7 becomes 5).
        // In mode 0 the format check alone decides. In the other modes a passing format only
        // schedules the debounced comparison with the login password, and that callback sets or
        // clears the bit. A failing format or an empty field clears it at once.
        if (ChangePasswordActivity.UIType.ChangeLoginPassword == type) {
            if (etPasswordTwo.getText().length() > 0) {
                if (StringUtils.checkPasswordFormat(etPasswordTwo.getText().toString().trim())) {
                    tvErrorTwo.setVisibility(View.INVISIBLE);

                    btnFlag = (btnFlag | 2);
                } else {
                    btnFlag = (btnFlag & 253);
                    tvErrorTwo.setVisibility(View.VISIBLE);
                    tvErrorTwo.setText(R.string.password_format_error);
                }
                // The confirmation is checked again, because a changed new password may now match
                // it or no longer match.
                checkPasswordThree();
            } else {
                tvErrorTwo.setVisibility(View.VISIBLE);
                tvErrorTwo.setText("");
                btnFlag = (btnFlag & 253);
            }
        } else if (ChangePasswordActivity.UIType.ChangeFundPassword == type) {
            if (etPasswordTwo.getText().length() > 0) {
                if (StringUtils.checkPasswordFormat(etPasswordTwo.getText().toString().trim())) {
                    // Bit 2 keeps its old value until the server answers.
                    handler.removeMessages(MSG_CHECK_FUND_PASSWORD_TWO);
                    Message message = handler.obtainMessage(MSG_CHECK_FUND_PASSWORD_TWO);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    btnFlag = (btnFlag & 253);
                    tvErrorTwo.setVisibility(View.VISIBLE);
                    tvErrorTwo.setText(R.string.fund_password_format_error);
                }
            } else {
                tvErrorTwo.setVisibility(View.VISIBLE);
                tvErrorTwo.setText("");
                btnFlag = (btnFlag & 253);
            }
        } else {
            if (etPasswordTwo.getText().length() > 0) {
                if (StringUtils.checkPasswordFormat(etPasswordTwo.getText().toString().trim())) {
                    handler.removeMessages(MSG_CHECK_OLD_PASSWORD_TWO);
                    Message message = handler.obtainMessage(MSG_CHECK_OLD_PASSWORD_TWO);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    btnFlag = (btnFlag & 253);
                    tvErrorTwo.setVisibility(View.VISIBLE);
                    tvErrorTwo.setText(R.string.fund_password_format_error);
                }
            } else {
                tvErrorTwo.setVisibility(View.VISIBLE);
                tvErrorTwo.setText("");
                btnFlag = (btnFlag & 253);
            }
        }
        // Runs on every branch so the buttons reflect the bit just changed; in the fund modes this
        // can happen before the server result arrives.
        changeBtnStatus();
    }

    //检查验证码
    private void checkCaptcha() {
        // Only presence is checked: any non-empty captcha sets bit 8, and an empty one clears it
        // with mask 247 (e.g. 15 becomes 7).
        if (etCaptcha != null && etCaptcha.length() > 0) {
            btnFlag = (btnFlag | 8);
        } else {
            btnFlag = (btnFlag & 247);
        }
        changeBtnStatus();
    }

    //新，确认密码
    private void checkPasswordThree() {
        // Compares the trimmed confirmation with the trimmed new password. Equality sets bit 4; a
        // mismatch or an empty field clears it with mask 251 (e.g. 15 becomes 11). Format isn't
        // checked here because bit 2 covers it. The branches differ only in the mismatch message,
        // and in mode 2 an empty field hides the error view instead of showing it blank.
        if (ChangePasswordActivity.UIType.ChangeLoginPassword == type) {
            if (etPasswordThree.getText().length() > 0) {
                if (etPasswordThree.getText().toString().trim().equals(etPasswordTwo.getText().toString().trim())) {
                    tvErrorThree.setVisibility(View.INVISIBLE);
                    btnFlag = (btnFlag | 4);
                } else {
                    btnFlag = (btnFlag & 251);
                    tvErrorThree.setVisibility(View.VISIBLE);
                    tvErrorThree.setText(R.string.login_password_not_match_to_the_first);
                }
            } else {
                tvErrorThree.setVisibility(View.VISIBLE);
                tvErrorThree.setText("");
                btnFlag = (btnFlag & 251);
            }
        } else if (ChangePasswordActivity.UIType.ChangeFundPassword == type) {
            if (etPasswordThree.getText().length() > 0) {
                if (etPasswordThree.getText().toString().trim().equals(etPasswordTwo.getText().toString().trim())) {
                    tvErrorThree.setVisibility(View.INVISIBLE);
                    btnFlag = (btnFlag | 4);
                } else {
                    btnFlag = (btnFlag & 251);
                    tvErrorThree.setVisibility(View.VISIBLE);
                    tvErrorThree.setText(R.string.fund_password_not_match_to_the_first);
                }
            } else {
                tvErrorThree.setVisibility(View.INVISIBLE);
                tvErrorThree.setText("");
                btnFlag = (btnFlag & 251);
            }
        } else {
            if (etPasswordThree.getText().length() > 0) {
                if (etPasswordThree.getText().toString().trim().equals(etPasswordTwo.getText().toString().trim())) {
                    tvErrorThree.setVisibility(View.INVISIBLE);
                    btnFlag = (btnFlag | 4);
                } else {
                    btnFlag = (btnFlag & 251);
                    tvErrorThree.setVisibility(View.VISIBLE);
                    tvErrorThree.setText(R.string.fund_password_not_match_to_the_first);
                }
            } else {
                tvErrorThree.setVisibility(View.VISIBLE);
                tvErrorThree.setText("");
                btnFlag = (btnFlag & 251);
            }
        }
        changeBtnStatus();
    }

    /**
     * 根据标志更新提交按钮和验证码输入的可用状态
     */
    private void changeBtnStatus() {
        // Exact equality on the mask: submit needs all four bits (1+2+4+8 = 15). 7 (the three
        // password bits without the captcha) or 15 enables the captcha controls, so a captcha can
        // be requested only once every password field passes. A later password failure, e.g. 15 to
        // 13, disables submit and the captcha input again.
        if (btnFlag == 15) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
        if (btnFlag == 7 || btnFlag == 15) {
            tvSendCaptcha.setEnabled(true);
            llayCaptcha.setEnabled(true);
            tvSendCaptcha.setEnabled(true);
            etCaptcha.setEnabled(true);
        } else {
            tvSendCaptcha.setEnabled(false);
            llayCaptcha.setEnabled(false);
            tvSendCaptcha.setEnabled(false);
            etCaptcha.setEnabled(false);
        }
    }

    private String getCaptchaSendTo(){
        // Builds the masked destination text and, as a side effect, sets the captcha input hint
        // for SMS or email. The phone wins; a phone starting with +86 or exactly 11 characters
        // long is masked by settingphone, and any other phone by settingPhoneOther. With neither
        // phone nor email it returns an empty string and leaves the hint unchanged.
        String strCaptchaSendTo = "";
        Log.e(TAG, "setLabel: phone->" + phone + " ,email->" + email);
        if (!TextUtils.isEmpty(phone)) {
            etCaptcha.setHint(R.string.please_input_sms_captcha);
            if (phone.startsWith("+86") || phone.length() == 11) {
                strCaptchaSendTo = String.format(getString(R.string.send_captcha_to), StringUtils.settingphone(phone));
            } else {
                strCaptchaSendTo = String.format(getString(R.string.send_captcha_to), StringUtils.settingPhoneOther(phone));
            }
        }else if (!TextUtils.isEmpty(email)){
            etCaptcha.setHint(String.format("%s%s", getString(R.string.please_input),
                    getString(R.string.email_captcha)));
            strCaptchaSendTo = String.format(getString(R.string.send_captcha_to), StringUtils.settingemail(email));
        }
        return strCaptchaSendTo;
    }

    private void setLabel() {
        // Resets the send button text and the captcha label, then sets the title, labels and hints
        // for the current mode. The forget link is shown only in mode 2; it leads to the set-fund
        // layout. Runs from onCreate and again after the forget link changes type.
        tvSendCaptcha.setText(R.string.one_click_sell_send_check_code);
        String strCaptchaSendTo = getCaptchaSendTo();
        tvLabelCaptcha.setText(String.format(getString(R.string.security_verification), strCaptchaSendTo));

        if (ChangePasswordActivity.UIType.ChangeLoginPassword == type) {

            tvChangeTips.setVisibility(View.GONE);
            tvForgetPassword.setVisibility(View.INVISIBLE);
            tvTitle.setText(R.string.change_login_password);

            tvLabelOne.setText(R.string.org_login_password);
            etPasswordOne.setHint(String.format("%s%s", getString(R.string.please_input),
                    getString(R.string.org_login_password_little)));

            tvLabelTwo.setText(R.string.new_login_password);
            etPasswordTwo.setHint(R.string.password_hint);

            tvLabelThree.setText(R.string.password_new_confirm);
            etPasswordThree.setHint(R.string.password_hint);
        } else if (ChangePasswordActivity.UIType.ChangeFundPassword == type) {

            tvForgetPassword.setVisibility(View.VISIBLE);
            tvChangeTips.setVisibility(View.VISIBLE);
            tvChangeTips.setText(R.string.change_fund_password_tips);
            tvTitle.setText(R.string.change_fund_password);

            tvLabelOne.setText(R.string.org_fund_password);
            etPasswordOne.setHint(String.format("%s%s", getString(R.string.please_input),
                    getString(R.string.org_fund_password_little)));

            tvLabelTwo.setText(R.string.password_new_fund);
            etPasswordTwo.setHint(R.string.password_hint);

            tvLabelThree.setText(R.string.password_new_confirm);
            etPasswordThree.setHint(R.string.password_hint);

        } else {
            tvChangeTips.setVisibility(View.VISIBLE);
            tvChangeTips.setText(R.string.set_fund_password_tips);
            tvForgetPassword.setVisibility(View.INVISIBLE);
            if(isForgetFundPassword){
                tvTitle.setText(R.string.forget_fund_password);
            }else {
                tvTitle.setText(R.string.set_fund_password);
            }

            tvLabelOne.setText(R.string.password_login);
            etPasswordOne.setHint(String.format("%s%s", getString(R.string.please_input),
                    getString(R.string.password_login_little)));
            tvLabelTwo.setText(R.string.password_new_fund);
            etPasswordTwo.setHint(R.string.password_hint);

            tvLabelThree.setText(R.string.password_new_confirm);
            etPasswordThree.setHint(R.string.password_hint);
        }
    }


    private void startCountDownTimer() {
        // Any running timer is cancelled and replaced, so two timers never write the same label.
        // remainTime is reset before start because onTick decrements it instead of deriving it
        // from the milliseconds left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(TOTAL_TIME_IN_Mill, 1000);
        }
        if (countDownTimer != null) {
            remainTime = 60;
            countDownTimer.start();
        }
    }

    private void cancelCountDownTimer() {
        // Restores the send button. It is re-enabled only when the three password bits are all set
        // (btnFlag 7 or 15) and disabled otherwise, and the countdown text goes back to the send
        // label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCountDownFinish = true;
        tvSendCaptcha.setEnabled(btnFlag == 7 || btnFlag == 15);
        tvSendCaptcha.setText(R.string.one_click_sell_send_check_code);
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The milliseconds-left argument is unused; the label comes from the counter, e.g. 60
            // becomes 59 and shows "59s".
            isCountDownFinish = false;
            remainTime--;
            tvSendCaptcha.setText(remainTime + "s");
        }

        @Override
        public void onFinish() {
            // Calls cancelCountDownTimer so the send button's enabled state is recomputed from the
            // current btnFlag.
            isCountDownFinish = true;
            tvSendCaptcha.setText(R.string.one_click_sell_send_check_code);
            cancelCountDownTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and drops every pending debounced check, so neither touches views
        // nor sends a request after the activity is gone.
        cancelCountDownTimer();
        handler.removeMessages(MSG_CHECK_FUND_PASSWORD_ONE);
        handler.removeMessages(MSG_CHECK_FUND_PASSWORD_TWO);
        handler.removeMessages(MSG_CHECK_OLD_PASSWORD_ONE);
        handler.removeMessages(MSG_CHECK_OLD_PASSWORD_TWO);
        super.onDestroy();
    }

    /**
     * @Description 校验密码
     */
    private void checkOldLoginPassword(String password, final boolean oldFlag) {
        // Asks the server, via user/check-old-password, about the given password; oldFlag picks
        // how the answer is read. With true (field one), a 200 status sets bit 1, and any other
        // status clears it and shows the wrong-password message if the field still has text. With
        // false (the new fund password) the result is inverted: a 200 status is treated as "equals
        // the login password" and clears bit 2 with an error, and any other status sets bit 2.
        // Both false paths rerun checkPasswordThree.
        Log.e(TAG, "checkOldLoginPassword: 校验老登录密码");
        HttpParams params = new HttpParams();
        params.put("password_old", password);
        DialogCallback<BaseResponse<Object>> callback =
                new DialogCallback<BaseResponse<Object>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> bean, Call call, Response response) {
                        Log.e(TAG, "checkOldLoginPassword_onSuccess: " + GsonConvertUtil.toJson(bean));
                        if (bean.status == 200) {
                            if (oldFlag) {
                                btnFlag = (btnFlag | 1);
                                tvErrorOne.setVisibility(View.INVISIBLE);
                            } else {
                                btnFlag = (btnFlag & 253);
                                tvErrorTwo.setVisibility(View.VISIBLE);
                                tvErrorTwo.setText(R.string.fund_password_should_not_be_login_password);
                                checkPasswordThree();
                            }
                        } else if (bean.code == 20106) {
                            AppConstantUtils.removeUserInfo(ChangePasswordActivity.this);
                            startActivity(new Intent(ChangePasswordActivity.this.context, LoginRegistActivity.class));
                            finish();
                            EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                        } else {
                            if (oldFlag) {
                                btnFlag = (btnFlag & 254);
                                tvErrorOne.setVisibility(View.VISIBLE);
                                if (etPasswordOne.getText().length() > 0) {
                                    tvErrorOne.setText(R.string.error_org_login_password);
                                } else {
                                    tvErrorOne.setText("");
                                }
                            } else {
                                tvErrorTwo.setVisibility(View.INVISIBLE);
                                btnFlag = (btnFlag | 2);
                                checkPasswordThree();
                            }
                        }

                        // Runs after every response, including the 20106 path.
                        changeBtnStatus();
                    }
                };
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", this, "user/check-old-password", params, callback);
    }

    /**
     * @Description 校验资金密码
     */
    private void checkOldFundPassword(String fundPassword) {
        // Same flow as the field-one branch of checkOldLoginPassword, but against the old fund
        // password: a 200 status sets bit 1, 20106 sends the user to login, and anything else
        // clears bit 1 with an error if the field has text.
        Log.e(TAG, "checkOldFundPassword: 校验老资金密码");
        HttpParams params = new HttpParams();
        params.put("old_fund_password", fundPassword);
        DialogCallback<BaseResponse<Object>> callback =
                new DialogCallback<BaseResponse<Object>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> bean, Call call, Response response) {
                        Log.e(TAG, "checkOldFundPassword_onSuccess: " + GsonConvertUtil.toJson(bean));
                        if (bean.status == 200) {
                            btnFlag = (btnFlag | 1);
                            tvErrorOne.setVisibility(View.INVISIBLE);
                        } else if (bean.code == 20106) {
                            AppConstantUtils.removeUserInfo(ChangePasswordActivity.this);
                            startActivity(new Intent(ChangePasswordActivity.this.context, LoginRegistActivity.class));
                            finish();
                            EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                        } else {
                            btnFlag = (btnFlag & 254);
                            tvErrorOne.setVisibility(View.VISIBLE);
                            if (etPasswordOne.getText().length() > 0) {
                                tvErrorOne.setText(R.string.org_fund_password_error);
                            } else {
                                tvErrorOne.setText("");
                            }
                        }
                        changeBtnStatus();
                    }
                };
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", this, "user/check-old-fund-password", params, callback);
    }

    private void resetUIView() {
        // Hides the errors and empties every field. Emptying fires each field's watcher, which
        // clears the matching bit of btnFlag, so the mask is reset through the checks instead of
        // being written directly.
        tvErrorOne.setVisibility(View.INVISIBLE);
        tvErrorTwo.setVisibility(View.INVISIBLE);
        tvErrorThree.setVisibility(View.INVISIBLE);
        etPasswordOne.setText("");
        etPasswordTwo.setText("");
        etPasswordThree.setText("");
        etCaptcha.setText("");
    }

    /**
     * @Description 验证码
     */
    private void getCaptcha(String ticket, String randStr) {
        // Requests a captcha after the slide verification. On a 200 status the label gets the
        // destination plus the response's sms number, and the countdown starts. Any other status
        // only shows the server message, so no countdown starts and the button stays clickable.
        DialogCallback<BaseResponse<CaptchaResult>> callback =
                new DialogCallback<BaseResponse<CaptchaResult>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<CaptchaResult> bean, Call call, Response response) {
                        try {
                            if (bean.status != 200) {
                                showToast(bean.message);
                                return;
                            }
                            String captchaSendTo = getCaptchaSendTo();
                            captchaSendTo += getString(R.string.captcha_number_format, bean.data.getSms_number());
                            tvLabelCaptcha.setText(String.format(getString(R.string.security_verification),
                                    captchaSendTo));
                            startCountDownTimer();
                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                    }
                };
        HttpParams params = new HttpParams();
        // The type code depends on mode and channel: mode 0 sends 4 for a phone or 44 for email,
        // and the fund modes send 8 or 88; e.g. ChangeFundPassword with no stored phone sends 88.
        if(type == ChangePasswordActivity.UIType.ChangeLoginPassword){
            params.put("type", !TextUtils.isEmpty(phone) ? 4 : 44);
        }else {
            params.put("type", !TextUtils.isEmpty(phone) ? 8 : 88);
        }
        // The username follows the same phone-first rule as the label.
        if (!TextUtils.isEmpty(phone)) {
            params.put("username", phone);
        }else {
            params.put("username", email);
        }
        params.put("ticket", ticket);
        params.put("randstr", randStr);
        UserRequest.getInstance().getCaptcha(this, params, callback);
    }


    /**
     * @Description 修改登录密码
     */
    private void changeLoginPassword() {
        // Sends the trimmed old password, new password and captcha. On 200 it shows a success
        // toast and closes; otherwise it shows the server message and keeps the fields for another
        // try.
        DialogCallback<BaseResponse<LoginModle>> callback =
                new DialogCallback<BaseResponse<LoginModle>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<LoginModle> bean, Call call, Response response) {
                        try {
                            if (bean.status != 200) {
                                showToast(bean.message);
                                return;
                            }
                            showToast(getString(R.string.login_password_change_success));
                            finish();
                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                    }
                };
        HttpParams params = new HttpParams();
        params.put("password_old", etPasswordOne.getText().toString().trim());
        params.put("password_new", etPasswordTwo.getText().toString().trim());
        params.put("captcha", etCaptcha.getText().toString().trim());
        UserRequest.getInstance().changePW(this, params, callback);
    }

    private void setOrChangeFundPassword() {
        // Shows the toast for the mode (none for other modes), posts assets_psw_set_success for
        // other screens, and stores the SHA-256 of the trimmed new fund password under
        // fund_password before closing. A non-200 status shows the server message and keeps the
        // screen open.
        DialogCallback<BaseResponse<Object>> callback =
                new DialogCallback<BaseResponse<Object>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<Object> bean, Call call, Response response) {
                        try {
                            if (bean.status != 200) {
                                showToast(bean.message);
                                return;
                            }
                            if (bean.status == 200) {
                                if (UIType.ChangeFundPassword == type) {
                                    showToast(getResources().getString(R.string.assets_detail_psw_modify_ok));
                                }else if (UIType.SetFundPassword == type){
                                    showToast(getResources().getString(R.string.assets_detail_psw_set_ok));
                                }
                                EventBus.getDefault().post(new MessageEvent("assets_psw_set_success"));
                                SPUtils.put(ChangePasswordActivity.this.context, "fund_password", EncodeUtil.sha256(etPasswordTwo.getText().toString().trim()));
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                    }
                };
        HttpParams params = new HttpParams();
        // Mode 2 proves identity with the old fund password as old_fund_password, and mode 1 with
        // the login password as password. Both send the new fund password, the phone-first
        // username and the captcha.
        if (UIType.ChangeFundPassword == type) {
            params.put("old_fund_password", etPasswordOne.getText().toString().trim());
        } else if(UIType.SetFundPassword == type){
            params.put("password", etPasswordOne.getText().toString().trim());
        }
        params.put("fund_password", etPasswordTwo.getText().toString().trim());
        params.put("username", !TextUtils.isEmpty(phone)?phone:email);
        params.put("captcha", etCaptcha.getText().toString().trim());
        UserRequest.getInstance().userEditFundPwd(this, params, callback);
    }

    /**
     * @Description 切换密码可见状态
     */
    private void changeEyeStatus(EditText editText, ImageView ivEye) {
        // A tag of true means the text is shown. A click flips it, swapping the eye icon and the
        // transformation method, then puts the cursor after the last character when there is text.
        if ((boolean) editText.getTag()) {
            ivEye.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_eye_close));
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setTag(false);
        } else {
            ivEye.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_eye_open));
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setTag(true);
        }
        if (editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
    }

}
