/*
 * Runs the forgot-password screen, which resets an account's password using either a phone number
 * with an area code or an email address. initId reads the launch extras, wires the four input rows
 * through setEditText and re-runs canSubmit on every text change so the submit button's look
 * follows the form. Requesting a code validates the account, runs slide verification, then calls
 * getCaptcha with the returned ticket and randstr; on success it starts a countdown on the
 * get-code button. Submitting validates the form and calls resetPW. Area-code picks come back
 * through onActivityResult with request code 1024, and both resetPW and leftBack return the
 * current code and a change flag to the caller.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.business.user.modle.RegisterModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ValidateUtils;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘记密码
 */
public class ForgetPWActivity extends BaseAcyivity {
    /**
     * True when launched with the type extra "isPhone". It selects the hints, input type,
     * area-code row and the request type codes (1/2 for reset, 3/33 for captcha).
     */
    private boolean isPhone = true;
    private EditText fast_login_regist_et, confirm_pw_et, input_pw_et, verification_code_et;
    private ImageView fast_login_regist_delete, confirm_pw_delete, input_pw_delete, verification_code_delete, pw_image;
    private TextView submit_tv, area_code_tv, get_verification_code_tv;
    private LinearLayout confirm_pw_layout, input_pw_layout, verification_code_layout, fast_login_regist_layout, select_area_code_layout;
    private View confirm_pw_line, verification_code_line, fast_login_regist_line, input_pw_line;
    /**
     * Shared masking state for both password fields, flipped by pw_image; true means masked.
     */
    private boolean isHidden = true;
    /**
     * Starts at the default but is overwritten in initId from the caller's extra, and later by the
     * area-code picker.
     */
    private String areaCode = Constant.default_area_code;
    /**
     * Set to true only when the picker returns a code different from the current one. It is
     * reported back to the caller on back navigation and after a successful reset.
     */
    private boolean isNeedReloadAreaCode = false;
    private SlideVerifyUtilsV2 slideVerifyUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_layout);
        // Created before initId wires the click listener, so the verifier exists before the
        // get-code button can be tapped.
        slideVerifyUtils = new SlideVerifyUtilsV2(this,this.getActivityResultRegistry());
        setCustomTitle(getResources().getString(R.string.forget_pw));
        // Must run after setContentView, because every lookup in initId needs the inflated layout.
        initId();
    }

    @Override
    protected void leftBack() {
        // Back navigation still returns RESULT_OK with the area code and change flag, so the
        // caller can pick up a new area code even when no reset happened.
        Intent intentBack = new Intent();
        intentBack.putExtra("needReloadAreaCode", isNeedReloadAreaCode);
        intentBack.putExtra("area_code", areaCode);
        setResult(RESULT_OK, intentBack);
        super.leftBack();
    }

    private void initId() {
        // Any type value other than "isPhone" puts the screen in email mode.
        isPhone = getIntent().getStringExtra("type").equals("isPhone");
        areaCode = getIntent().getStringExtra("area_code");
        confirm_pw_layout = findViewById(R.id.confirm_pw_layout);
        // Every form row is the same included layout with identical child ids, so children are
        // looked up inside each row container rather than from the activity root.
        confirm_pw_et = confirm_pw_layout.findViewById(R.id.input_et);
        confirm_pw_delete = confirm_pw_layout.findViewById(R.id.delet_image);
        confirm_pw_line = confirm_pw_layout.findViewById(R.id.line_view);
        input_pw_layout = findViewById(R.id.input_pw_layout);
        input_pw_et = input_pw_layout.findViewById(R.id.input_et);
        input_pw_delete = input_pw_layout.findViewById(R.id.delet_image);
        input_pw_line = input_pw_layout.findViewById(R.id.line_view);
        verification_code_layout = findViewById(R.id.verification_code_layout);
        verification_code_et = verification_code_layout.findViewById(R.id.input_et);
        verification_code_delete = verification_code_layout.findViewById(R.id.delet_image);
        get_verification_code_tv = verification_code_layout.findViewById(R.id.get_code_tv);
        // The get-code area in the shared row layout is made visible only for the
        // verification-code row.
        verification_code_layout.findViewById(R.id.get_code_layout).setVisibility(View.VISIBLE);
        verification_code_line = verification_code_layout.findViewById(R.id.line_view);
        verification_code_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        fast_login_regist_layout = findViewById(R.id.fast_login_regist_layout);
        fast_login_regist_et = fast_login_regist_layout.findViewById(R.id.input_et);
        fast_login_regist_delete = fast_login_regist_layout.findViewById(R.id.delet_image);
        fast_login_regist_line = fast_login_regist_layout.findViewById(R.id.line_view);
        submit_tv = findViewById(R.id.submit_tv);
        pw_image = input_pw_layout.findViewById(R.id.pw_image);
        pw_image.setVisibility(View.VISIBLE);
        area_code_tv = fast_login_regist_layout.findViewById(R.id.area_code_tv);
        select_area_code_layout = fast_login_regist_layout.findViewById(R.id.select_area_code_layout);
        // Registers the clear-icon and focus behaviour before the canSubmit text listeners are
        // added below.
        setEditText(fast_login_regist_et, fast_login_regist_delete, fast_login_regist_line);
        setEditText(verification_code_et, verification_code_delete, verification_code_line);
        setEditText(input_pw_et, input_pw_delete, input_pw_line);
        setEditText(confirm_pw_et, confirm_pw_delete, confirm_pw_line);
        if(isPhone)
            area_code_tv.setText(areaCode);
        fast_login_regist_et.setHint(getResources().getString(isPhone ? R.string.input_phone : R.string.input_email));
        verification_code_et.setHint(getResources().getString(R.string.input_verification_code));
        input_pw_et.setHint(getResources().getString(R.string.password_characters));
        confirm_pw_et.setHint(getResources().getString(R.string.confirm_password));
        select_area_code_layout.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        // All four clickable views share one listener, which branches on which view was clicked.
        submit_tv.setOnClickListener(mOnClickFastListener);
        select_area_code_layout.setOnClickListener(mOnClickFastListener);
        get_verification_code_tv.setOnClickListener(mOnClickFastListener);
        pw_image.setOnClickListener(mOnClickFastListener);
        // Phone mode gets a numeric keypad. Email mode uses text with the visible-password
        // variation, so the address is typed unmasked.
        fast_login_regist_et.setInputType(isPhone ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        //表单添加监听
        fast_login_regist_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                canSubmit();
            }
        });
        input_pw_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                canSubmit();
            }
        });
        confirm_pw_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                canSubmit();
            }
        });
        verification_code_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                canSubmit();
            }
        });
        // Applies the initial masked state (isHidden is true) to both password fields and sets the
        // matching icon.
        setPWstatus();
    }

    /**
     * 重置密码
     */
    private void resetPW() {
        // A status of 200 returns the same result extras as leftBack, finishes the screen and
        // shows the server message. Any other status only shows the message and keeps the form.
        DialogCallback<BaseResponse<RegisterModle>> callback = new DialogCallback<BaseResponse<RegisterModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<RegisterModle> response, Call call, okhttp3.Response response2) {
                if (response.status == 200) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("needReloadAreaCode", isNeedReloadAreaCode);
                    intent2.putExtra("area_code", areaCode);
                    setResult(RESULT_OK, intent2);
                    finish();
                    showToast(response.message);
                } else {
                    showToast(response.message);
                }
            }
        };
        String account = fast_login_regist_et.getText().toString().trim();
        // Phone usernames are the displayed area code, a "-" and the number; area code "86" with
        // account "123456" gives "86-123456". Email usernames are the account alone, matching
        // getAccount.
        String areacode = isPhone ? area_code_tv.getText().toString().trim() + "-" : "";
        String username = areacode + account;
        // The password is sent trimmed, the same text whose length and equality were checked
        // before submitting.
        String password = input_pw_et.getText().toString().trim();
        String captcha = verification_code_et.getText().toString().trim();
        HttpParams params = new HttpParams();
        // Reset request type: 1 for phone, 2 for email.
        params.put("type", isPhone ? 1 : 2);
        params.put("username", username);
        params.put("password", password);
        params.put("captcha", captcha);
        UserRequest.getInstance().resetPW(this, params, callback);
    }

    /**
     * 获取验证码
     */
    private void getCaptcha(String ticket, String randstr) {
        DialogCallback<BaseResponse<CaptchaResult>> callback = new DialogCallback<BaseResponse<CaptchaResult>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<CaptchaResult> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        // The hint becomes the input prompt followed by the formatted sms_number
                        // from the response. Any exception here, such as missing data, is logged
                        // instead of crashing the screen.
                        String number = getString(R.string.input_verification_code) + getString(R.string.captcha_number_format, response.data.getSms_number());
                        verification_code_et.setHint(number);
                        // Starts a countdown on the get-code button, using get_code as its label
                        // text.
                        new TextViewCountDownTimer(get_verification_code_tv, getResources().getString(R.string.get_code), context).start();

                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // Captcha request type: 3 for phone, 33 for email. The username comes from getAccount, in
        // the same format resetPW later sends.
        params.put("type", isPhone ? 3 : 33);
        params.put("username", getAccount());
        // ticket and randstr come from the slide-verification result in the click handler.
        params.put("ticket", ticket);
        params.put("randstr", randstr);
        UserRequest.getInstance().getCaptcha(this, params, callback);
    }

    /**
     * Shows the clear icon while the field has text, highlights the bottom line on focus
     * and clears the field when the icon is tapped.
     */
    private void setEditText(EditText editText, ImageView imageView, View bottom_line) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // Text that is blank or only whitespace counts as empty and hides the clear icon.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    // The isShown check skips a redundant visibility change when the icon is
                    // already on screen.
                    if (!imageView.isShown())
                        imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is true when the field gains focus, highlighting its bottom line; losing focus
                // restores the plain line colour.
                bottom_line.setBackgroundColor(getResources().getColor(b ? R.color.textColor1 : R.color.lineColor));
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the text listeners, so the icon hides and canSubmit runs
                // again.
                editText.setText("");
            }
        });
    }

    /**
     * Applies isHidden to both password fields at once, so one toggle keeps the new and confirm
     * fields in the same state.
     */
    private void setPWstatus() {
        if (isHidden) {
            pw_image.setImageResource(R.mipmap.ic_pw_hidden);
            // After toggling, the click handler moves the cursor back to the end of the focused
            // field.
            input_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirm_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            input_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirm_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pw_image.setImageResource(R.mipmap.ic_pw_show);
        }
    }

    /**
     * Returns true only when all four trimmed fields are non-empty, and updates the submit
     * background as a side effect. Format, length and matching are checked later, in the click
     * handler.
     */
    private boolean canSubmit() {
        boolean account = TextUtils.isEmpty(fast_login_regist_et.getText().toString().trim());
        boolean pw = TextUtils.isEmpty(input_pw_et.getText().toString().trim());
        boolean pw2 = TextUtils.isEmpty(confirm_pw_et.getText().toString().trim());
        boolean verification_code = TextUtils.isEmpty(verification_code_et.getText().toString().trim());
        if (account || pw || pw2 || verification_code) {
            submit_tv.setBackgroundResource(R.drawable.un_login_button_bg);
            return false;
        } else {
            submit_tv.setBackgroundResource(R.drawable.login_button_bg);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code used when launching SelectAreaCodeActivity.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                // A cancelled pick or a missing result leaves the area code as it was.
                if (data == null) {
                    return;
                }
                String newAreaCode = data.getStringExtra("area_code");
                // Only a different code sets the reload flag and saves it under MOBILE_AREA_CODE.
                // An unchanged code is just redisplayed.
                if (!areaCode.equals(newAreaCode)) {
                    areaCode = newAreaCode;
                    isNeedReloadAreaCode = true;
                    SPUtils.put(context, Constant.MOBILE_AREA_CODE, areaCode);
                }
                area_code_tv.setText(areaCode);
            }
        }
    }

    /**
     * One dispatcher for pw_image, the area-code row, submit and get-code, matched with equals
     * against the stored views.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(pw_image)) {
                isHidden = !isHidden;
                setPWstatus();
                // Places the cursor at the trimmed length; for "ab " the cursor lands at 2, before
                // the trailing space.
                if (input_pw_et.hasFocus())
                    input_pw_et.setSelection(input_pw_et.getText().toString().trim().length());
                if (confirm_pw_et.hasFocus())
                    confirm_pw_et.setSelection(confirm_pw_et.getText().toString().trim().length());
            } else if (v.equals(select_area_code_layout)) {
                Intent intent = new Intent(context, SelectAreaCodeActivity.class);
                intent.putExtra("area_code", areaCode);
                startActivityForResult(intent, 1024);
            } else if (v.equals(submit_tv)) {
                // If any field is empty the click does nothing beyond refreshing the button
                // background.
                if (canSubmit()) {
                    String account = fast_login_regist_et.getText().toString().trim();
                    // Checks run in order and the first failure shows a toast and stops: account
                    // format, password length, confirm field, then equality. Phone validation uses
                    // the areaCode field, which onActivityResult keeps equal to area_code_tv.
                    if (isPhone && !ValidateUtils.isValidateMobileNo(areaCode, account)) {
                        showToast(getResources().getString(R.string.enter_valid_phone_number));
                        return;
                    }
                    if (!isPhone && (!ValidateUtils.isEmail(account))) {
                        showToast(getResources().getString(R.string.enter_your_vaild_email));
                        return;
                    }
                    // Length is measured after trimming, so "abc1234" with 7 characters is
                    // rejected.
                    if (input_pw_et.getText().toString().trim().length() < 8) {
                        showToast(getResources().getString(R.string.pw_error));
                        return;
                    }
                    if (confirm_pw_et.getText().toString().trim().length() == 0) {
                        showToast(getResources().getString(R.string.input_confirm_pw));
                        return;
                    }
                    // Both passwords are compared after trimming, so they must match apart from
                    // surrounding whitespace.
                    if (!input_pw_et.getText().toString().trim().equals(confirm_pw_et.getText().toString().trim())) {
                        showToast(getResources().getString(R.string.passwords_are_inconsistent));
                        return;
                    }
                    resetPW();
                }
            } else if (v.equals(get_verification_code_tv)) {
                // Requesting a code needs only a valid account; the other fields may still be
                // empty.
                String account = fast_login_regist_et.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast(getResources().getString(isPhone ? R.string.input_phone : R.string.input_email));
                    return;
                }
                if (isPhone && !ValidateUtils.isValidateMobileNo(areaCode, account)) {
                    showToast(getResources().getString(R.string.enter_valid_phone_number));
                    return;
                }
                if (!isPhone && (!ValidateUtils.isEmail(account))) {
                    showToast(getResources().getString(R.string.enter_your_vaild_email));
                    return;
                }
                // On each verifier result, the two strings are passed to getCaptcha as ticket (s)
                // and randstr (s1).
                slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                    @Override
                    public void onResult(int i, String s, String s1) {
                        L.e("ForgetPWActivity","ticket:"+s+",randStr:"+s1);
                        getCaptcha(s,s1);
                    }
                });
            }
        }
    };

    /**
     * Builds the area-code-prefixed username the same way resetPW does. It is called only when
     * requesting a captcha.
     */
    private String getAccount() {
        String account = fast_login_regist_et.getText().toString().trim();
        String areacode = isPhone ? area_code_tv.getText().toString().trim() + "-" : "";
        return areacode + account;
    }
}
