/*
 * Lets the user enter, edit or unbind a bank card used to receive money, with a captcha check
 * before saving. onCreate builds the slide verifier, then initView wires listeners, then initData
 * fills the fields from an existing card passed in the intent. One text watcher unlocks the fields
 * in order and gates the get-code link and the save button. Get-code runs slide verification and
 * then requests a captcha; save posts a create or update; the title's right action unbinds.
 * onSuccess routes each reply by its request tag, posts a refresh event, updates the shared
 * payment card flag and closes the screen.
 */
package com.qm.bitdata.pro.business.oneclicksellcoins.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcCategoryBean;
import com.qm.bitdata.pro.business.oneclicksellcoins.bean.ReceiveMonListBean;
import com.qm.bitdata.pro.business.oneclicksellcoins.event.RefreshReceiveMonListEvent;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.BankCardNumEditText;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BankSetActivity extends BaseAcyivity {

    private EditText mEtRealName;
    private BankCardNumEditText mEtBankNo;
    private EditText mEtOpenBank;
    private EditText mEtOpenBankChild;
    private RelativeLayout mRlCheckCode;
    private EditText mEtCheckCode;
    private TextView mTvGetCode;
    private Button mBtSave;
    private String mPhone;
    private String mEmail;
    /**
     * Tags passed to httpRequest and matched again in onSuccess, so each value must stay distinct.
     */
    private static final int GET_CAPTCHA_CODE = 0;//接口身份识别码 用来区分
    private static final int ADD_USER_PAYMENT = 1;
    private static final int USER_PAYMENT_CANCEL = 2;
    /**
     * True only while name, card number, bank and branch are all non-blank after trimming. It is
     * recomputed on every text change and gates both the get-code click and the save button.
     */
    private boolean mIsMsgEnable = false;
    /**
     * Non-null means edit mode: the title gets the unbind action, the fields are prefilled, save
     * targets this card's id and unbind sends that id.
     */
    private ReceiveMonListBean mReceiveMonListBean;
    /**
     * Shared payment object whose card flag is set to "1" after a successful save and "0" after a
     * successful unbind.
     */
    private OtcCategoryBean.ChildrenBean.PaymentBean mPaymentBean;
    private SlideVerifyUtilsV2 slideVerifyUtils;
    private TextView tvCaptchaLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_set);
        slideVerifyUtils = new SlideVerifyUtilsV2(this, getActivityResultRegistry());
        // initView must run first, because initData calls setText on the views it finds. Those
        // setText calls fire the watchers, so a prefilled card opens with its fields already
        // unlocked.
        initView();
        initData();
    }

    private void initData() {
        mPhone = AppConstantUtils.getPhone(this);
        mEmail = AppConstantUtils.getEmail(this);
        if (getIntent() != null) {
            // If this extra is absent the cast yields null and the screen works in add mode.
            mReceiveMonListBean = (ReceiveMonListBean) getIntent().getSerializableExtra("receiveMonListBean");
            mPaymentBean = ConstantInstance.getInstance().getPayment();
        }
        if (mReceiveMonListBean != null) {
            // The second string is the unbind label for the title bar; tapping it is handled in
            // rightButton.
            setCustomTitle(getResources().getString(R.string.one_click_sell_bind_bank_card), getResources().getString(R.string.one_click_sell_break_bind));
            mEtRealName.setText(mReceiveMonListBean.getCard_name());
            mEtBankNo.setText(mReceiveMonListBean.getCard_no());
            mEtOpenBank.setText(mReceiveMonListBean.getCard_bank());
            mEtOpenBankChild.setText(mReceiveMonListBean.getCard_address());
        } else {
            setCustomTitle(getResources().getString(R.string.one_click_sell_bind_bank_card));
        }

    }

    private void initView() {
        tvCaptchaLabel = findViewById(R.id.tvCaptchaLabel);
        mEtRealName = findViewById(R.id.et_real_name);
        mEtBankNo = findViewById(R.id.et_bank_no);
        mEtOpenBank = findViewById(R.id.et_open_bank);
        mEtOpenBankChild = findViewById(R.id.et_open_bank_child);
        mRlCheckCode = findViewById(R.id.rl_check_code);
        mEtCheckCode = findViewById(R.id.et_check_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mBtSave = findViewById(R.id.bt_save);
        mTvGetCode.setOnClickListener(mOnClickFastListener);
        mBtSave.setOnClickListener(mOnClickFastListener);
        mEtRealName.addTextChangedListener(new MyTextWatcher(R.id.et_real_name));
        mEtBankNo.addTextChangedListener(new MyTextWatcher(R.id.et_bank_no));
        mEtOpenBank.addTextChangedListener(new MyTextWatcher(R.id.et_open_bank));
        mEtOpenBankChild.addTextChangedListener(new MyTextWatcher(R.id.et_open_bank_child));
        mEtCheckCode.addTextChangedListener(new MyTextWatcher(R.id.et_check_code));
        // Starts with every field after the name locked; the watchers unlock them as the user
        // fills the form.
        setAllEnable(false);
    }

    @Override
    protected void rightButton() {
        super.rightButton();
        // Only rightClick is overridden, so unbinding happens only when the user confirms; the
        // dialog is dismissed before the request goes out.
        CustomDialog customDialog = CustomDialog.showNormalDialog(this, getResources().getString(R.string.one_click_sell_break_bind), getResources().getString(R.string.one_click_sell_ensure_break_bind), "", "", false, false);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
                breakBind();
            }
        });
    }


    /**
     * One listener serves both the get-code link and the save button, telling them apart by view
     * identity.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mTvGetCode)) {
                // Checked again here, so a tap while any card field is blank shows a hint instead
                // of starting verification.
                if (mIsMsgEnable) {
                    // The verification result's ticket and random string are forwarded to
                    // getCaptcha; the result code is not inspected.
                    slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                        @Override
                        public void onResult(int code, String ticket, String randStr) {
                            getCaptcha(ticket, randStr);
                        }
                    });

                } else {
                    showToast(getResources().getString(R.string.one_click_sell_full_msg));
                }
            } else if (v.equals(mBtSave)) {
                if (mReceiveMonListBean != null) {
                    // The numeric id is turned into a string; an empty string selects the create
                    // path in addOrChangeReceiveWay.
                    addOrChangeReceiveWay(mReceiveMonListBean.getId() + "");
                } else {
                    addOrChangeReceiveWay("");
                }
            }
        }
    };

    /**
     * Each of the five inputs gets its own instance, and every change re-evaluates the whole form,
     * not just the edited field.
     */
    class MyTextWatcher implements TextWatcher {

        private int id;

        public MyTextWatcher(int resourceId) {
            this.id = resourceId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(mEtRealName.getText().toString().trim()) && !TextUtils.isEmpty(mEtBankNo.getText().toString().trim()) && !TextUtils.isEmpty(mEtOpenBank.getText().toString().trim()) && !TextUtils.isEmpty(mEtOpenBankChild.getText().toString().trim())) {
                mIsMsgEnable = true;
            } else {
                mIsMsgEnable = false;
            }
            // Save needs both the complete card fields and a non-blank captcha. For example, all
            // four card fields filled but no code leaves save disabled.
            if (mIsMsgEnable && !TextUtils.isEmpty(mEtCheckCode.getText().toString().trim())) {
                mBtSave.setEnabled(true);
            } else {
                mBtSave.setEnabled(false);
            }
            // The first empty field decides the state: fields up to and including it are enabled
            // with the darker background, and later ones are disabled with the lighter one.
            // Example: name "A", number "6222", bank empty enables number and bank, but leaves
            // branch, code and the greyed get-code link disabled.
            if (TextUtils.isEmpty(mEtRealName.getText().toString().trim())) {
                setAllEnable(false);
            } else if (TextUtils.isEmpty(mEtBankNo.getText().toString().trim())) {
                mEtBankNo.setEnabled(true);
                mEtOpenBank.setEnabled(false);
                mEtOpenBankChild.setEnabled(false);
                mEtCheckCode.setEnabled(false);
                mTvGetCode.setEnabled(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.textColor2));
                mEtBankNo.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mEtOpenBank.setBackgroundResource(R.drawable.ececec_4_shape);
                mEtOpenBankChild.setBackgroundResource(R.drawable.ececec_4_shape);
                mRlCheckCode.setBackgroundResource(R.drawable.ececec_4_shape);
            } else if (TextUtils.isEmpty(mEtOpenBank.getText().toString().trim())) {
                mEtBankNo.setEnabled(true);
                mEtOpenBank.setEnabled(true);
                mEtOpenBankChild.setEnabled(false);
                mEtCheckCode.setEnabled(false);
                mTvGetCode.setEnabled(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.textColor2));
                mEtBankNo.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mEtOpenBank.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mEtOpenBankChild.setBackgroundResource(R.drawable.ececec_4_shape);
                mRlCheckCode.setBackgroundResource(R.drawable.ececec_4_shape);
            } else if (TextUtils.isEmpty(mEtOpenBankChild.getText().toString().trim())) {
                mEtBankNo.setEnabled(true);
                mEtOpenBank.setEnabled(true);
                mEtOpenBankChild.setEnabled(true);
                mEtCheckCode.setEnabled(false);
                mTvGetCode.setEnabled(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.textColor2));
                mEtBankNo.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mEtOpenBank.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mEtOpenBankChild.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mRlCheckCode.setBackgroundResource(R.drawable.ececec_4_shape);
            } else {
                mEtBankNo.setEnabled(true);
                mEtOpenBank.setEnabled(true);
                mEtOpenBankChild.setEnabled(true);
                mEtCheckCode.setEnabled(true);
                mTvGetCode.setEnabled(true);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_0292FF));
                mEtBankNo.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mEtOpenBank.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mEtOpenBankChild.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
                mRlCheckCode.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The phone number wins over the email, each with its own type value. If both are empty,
     * neither type nor username is sent. The ext field carries a small JSON object built from the
     * map.
     */
    private void getCaptcha(String ticket, String randStr) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(mPhone)) {
            params.put("type", 100);
            params.put("username", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            params.put("type", 101);
            params.put("username", mEmail);
        }
        Map map = new HashMap();
        map.put("type", 3);
        params.put("ext", GsonConvertUtil.toJson(map));
        params.put("ticket", ticket);
        params.put("randstr", randStr);
        httpRequest(this, "user/send-captcha", "post", params, GET_CAPTCHA_CODE, true);
    }

    private void addOrChangeReceiveWay(String id) {
        HttpParams params = new HttpParams();
        params.put("name", mEtRealName.getText().toString().trim());
        params.put("type", 3);
        // The card number comes from the card-number view's getTextWithoutSpace rather than its
        // raw text.
        params.put("card_no", mEtBankNo.getTextWithoutSpace());
        params.put("card_bank", mEtOpenBank.getText().toString().trim());
        params.put("card_address", mEtOpenBankChild.getText().toString().trim());
        // Uses the same phone-before-email order as getCaptcha, so the captcha is submitted under
        // the account it was sent to.
        if (!TextUtils.isEmpty(mPhone)) {
            params.put("username", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            params.put("username", mEmail);
        }
        params.put("captcha", mEtCheckCode.getText().toString().trim());
        // A non-empty id puts it both in the body and in the path, for example "user/payment/42".
        // Create and update share the ADD_USER_PAYMENT tag, so onSuccess treats both the same way.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
            httpRequest(this, "user/payment/" + id, "post", params, ADD_USER_PAYMENT, true);
        } else {
            httpRequest(BankSetActivity.this, "user/payment", "post", params, ADD_USER_PAYMENT, true);
        }
    }

    private void breakBind() {
        HttpParams params = new HttpParams();
        // In add mode no id is sent, but the cancel request still goes out with the status field.
        if (mReceiveMonListBean != null) {
            params.put("id", mReceiveMonListBean.getId());
        }
        params.put("status", 2);
        httpRequest(BankSetActivity.this, "user/payment/cancel", "post", params, USER_PAYMENT_CANCEL, true);
    }

    @Override
    public void onSuccess(BaseResponse<Object> response, int tag) {
        // The base class handles the response first; the switch below then acts only on the tag of
        // the request that produced it.
        super.onSuccess(response, tag);
        try {
            switch (tag) {
                case GET_CAPTCHA_CODE:
                    if (response.status == 200) {
                        //验证码发送成功
                        try {
                            // This conversion has its own catch, so a missing or mismatched data object
                            // only skips the label update and the resend countdown still starts.
                            CaptchaResult data = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), CaptchaResult.class);
                            // Builds the label from the check-code text plus the SMS number from
                            // the reply, filled into a format string.
                            String msg = getString(R.string.one_click_sell_check_code) + getString(R.string.captcha_number_format, data.getSms_number());
                            tvCaptchaLabel.setText(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The resend countdown on the get-code link starts on any 200 reply, even
                        // if reading the captcha result failed above.
                        new TextViewCountDownTimer(mTvGetCode, getResources().getString(R.string.retry), context, true).start();
                    } else {
                        showToast(response.message);
                    }
                    break;
                case ADD_USER_PAYMENT:
                    if (response.status == 200) {
                        //成功处理
                        EventBus.getDefault().post(new RefreshReceiveMonListEvent());
                        if (mPaymentBean != null) {
                            mPaymentBean.setCard("1");
                        }
                        finish();
                    } else {
                        showToast(response.message);
                    }
                    break;
                case USER_PAYMENT_CANCEL:
                    if (200 == response.status) {
                        //成功处理
                        if (mPaymentBean != null) {
                            // Cleared to "0" so anything reading the shared payment object sees
                            // that no card is bound.
                            mPaymentBean.setCard("0");
                        }
                        EventBus.getDefault().post(new RefreshReceiveMonListEvent());
                        finish();
                    } else {
                        showToast(response.message);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling a reply is only logged, so the screen stays open
            // without a toast.
            L.e(e.toString());
        }
    }

    private String getAccount() {
        return mEtCheckCode.getText().toString().trim();
    }

    /**
     * Disables every field after the real name and the get-code link, with the lighter background.
     * The real-name field itself is left untouched so the user can always start typing.
     */
    private void setAllEnable(boolean b) {
        mEtBankNo.setEnabled(false);
        mEtOpenBank.setEnabled(false);
        mEtOpenBankChild.setEnabled(false);
        mEtCheckCode.setEnabled(false);
        mTvGetCode.setEnabled(false);
        mTvGetCode.setTextColor(getResources().getColor(R.color.textColor2));
        mEtBankNo.setBackgroundResource(R.drawable.ececec_4_shape);
        mEtOpenBank.setBackgroundResource(R.drawable.ececec_4_shape);
        mEtOpenBankChild.setBackgroundResource(R.drawable.ececec_4_shape);
        mRlCheckCode.setBackgroundResource(R.drawable.ececec_4_shape);

    }
}
