/*
 * Lets the user bind a phone number, made of an area code and a number, using a verification code.
 * The area code starts from the value stored under Constant.MOBILE_AREA_CODE and can be changed
 * through SelectAreaCodeActivity. The result updates both the stored value and the label. Code
 * requests and submits are checked with ValidateUtils.isValidateMobileNo against the stored area
 * code. Both send the number as "areaCode-number". A successful bind saves the phone returned by
 * the server under "mPhone", sets RESULT_OK with a "need_show" extra and closes.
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * Field setup mirrors the email screen, with an area-code selector added to the phone row.
 */
public class BindingPhoneActivity extends BaseAcyivity {


    private View verification_code_line;
    private ImageView verification_code_delete;
    private EditText verification_code_et;
    private TextView get_verification_code_tv;
    private LinearLayout verification_code_layout;

    /**
     * Views of the phone-number row, built from the shared input row layout.
     */
    private LinearLayout fast_login_regist_layout;
    private View fast_login_regist_line;
    private EditText fast_login_regist_et;
    private ImageView fast_login_regist_delete;
    /**
     * The area-code selector and its label, which live inside the phone row.
     */
    private LinearLayout area_code_layout;
    private TextView aread_code_tv;
    private TextView submit_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        setCustomTitle(getResources().getString(R.string.binding_phone));


        // Both rows share the child ids, so each lookup goes through its row container.
        verification_code_layout = findViewById(R.id.verification_code_layout);
        verification_code_et = verification_code_layout.findViewById(R.id.input_et);
        verification_code_delete = verification_code_layout.findViewById(R.id.delet_image);
        get_verification_code_tv = verification_code_layout.findViewById(R.id.get_code_tv);
        verification_code_layout.findViewById(R.id.get_code_layout).setVisibility(View.VISIBLE);
        verification_code_line = verification_code_layout.findViewById(R.id.line_view);
        verification_code_et.setInputType(InputType.TYPE_CLASS_NUMBER);

        fast_login_regist_layout = findViewById(R.id.fast_login_regist_layout);
        fast_login_regist_et = fast_login_regist_layout.findViewById(R.id.input_et);
        fast_login_regist_delete = fast_login_regist_layout.findViewById(R.id.delet_image);
        fast_login_regist_line = fast_login_regist_layout.findViewById(R.id.line_view);
        fast_login_regist_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The area-code selector is made visible only in the phone row.
        area_code_layout = fast_login_regist_layout.findViewById(R.id.select_area_code_layout);
        area_code_layout.setVisibility(View.VISIBLE);
        aread_code_tv = fast_login_regist_layout.findViewById(R.id.area_code_tv);
        // Falls back to Constant.default_area_code when nothing is stored. The same stored value
        // is read again during validation.
        String areaCode = (String) SPUtils.get(context, Constant.MOBILE_AREA_CODE, Constant.default_area_code);
        aread_code_tv.setText(areaCode);
        submit_tv = findViewById(R.id.submit_tv);


        fast_login_regist_et.setHint(getResources().getString(R.string.input_phone));
        verification_code_et.setHint(getResources().getString(R.string.input_verification_code));

        setEditText(fast_login_regist_et, fast_login_regist_delete, fast_login_regist_line);
        setEditText(verification_code_et, verification_code_delete, verification_code_line);

        submit_tv.setOnClickListener(fastListener);
        get_verification_code_tv.setOnClickListener(fastListener);
        area_code_layout.setOnClickListener(fastListener);

        // The phone field takes focus when the screen opens, so its underline starts in the
        // focused colour.
        fast_login_regist_et.requestFocus();

        // Each edit in either field re-runs canSubmit, keeping the submit background in step with
        // the inputs.
        fast_login_regist_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                canSubmit();
            }
        });

        verification_code_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                canSubmit();
            }
        });
    }

    /**
     * Routes clicks for three views. The submit branch does not return after bindingPhone, but the
     * later branches compare against other views, so only one branch acts per click.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(submit_tv)) {
                if (!canSubmit()) {
                    return;
                }
                // The area code is read from SPUtils, not from the label. onActivityResult writes
                // both, which keeps them matching.
                boolean validMobileNo = ValidateUtils.isValidateMobileNo((String) SPUtils.get(context, Constant.MOBILE_AREA_CODE, Constant.default_area_code), fast_login_regist_et.getText().toString().trim());
                if (!validMobileNo) {
                    showToast(getResources().getString(R.string.enter_valid_phone_number));
                    return;
                }
                // Nothing is disabled here, so the button stays tappable while the request runs.
                bindingPhone();
            }
            // A code is requested only for a number that is valid for the stored area code;
            // otherwise a toast is shown.
            if (v.equals(get_verification_code_tv)) {
                boolean validMobileNo = ValidateUtils.isValidateMobileNo((String) SPUtils.get(context, Constant.MOBILE_AREA_CODE, Constant.default_area_code), fast_login_regist_et.getText().toString().trim());
                if (validMobileNo) {
                    getCaptcha();
                } else {
                    showToast(getResources().getString(R.string.enter_valid_phone_number));
                }
                return;
            }
            if (v.equals(area_code_layout)) {
                // Passes the current area code to the picker. The 1024 request code is the one
                // onActivityResult waits for.
                Intent intent = new Intent(BindingPhoneActivity.this, SelectAreaCodeActivity.class);
                intent.putExtra("area_code", aread_code_tv.getText().toString().trim());
                startActivityForResult(intent, 1024);
            }
        }
    };

    /**
     * setEditText works the same as in the email screen: a delete icon tied to content, an
     * underline tied to focus, and tap-to-clear.
     */
    private void setEditText(final EditText editText, final ImageView imageView, final View view) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                // Text that is empty after trimming hides the delete icon.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (!imageView.isShown()) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                view.setBackgroundColor(getResources().getColor(hasFocus ? R.color.textColor1 : R.color.lineColor));
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires its watchers, which also hides the icon and refreshes
                // the submit background.
                editText.setText("");
            }
        });
    }


    /**
     * Posts the email from the launching intent, the combined phone and the code through
     * UserRequest.bindingPhone.
     */
    private void bindingPhone() {
        DialogCallback<BaseResponse<RegisterModle>> bindingPhone = new DialogCallback<BaseResponse<RegisterModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<RegisterModle> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status == 200) {
                        showToast(dataBaseResponse.message);
                        // The saved phone comes from the response data, not from the typed text.
                        SPUtils.put(BindingPhoneActivity.this, "mPhone", dataBaseResponse.data.getPhone());
                        // getIntent() returns the intent that started this activity, so the
                        // "need_show" result is normally set before finish.
                        if (getIntent() != null) {
                            Intent intent = new Intent();
                            intent.putExtra("need_show", "need_show");
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } else {
                        // On any status other than 200, only the server message is shown and the
                        // screen stays open.
                        showToast(dataBaseResponse.message);
                    }
                } catch (Exception e) {
                    // A failure while handling the reply, such as a missing data object, is only
                    // logged.
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // Uses the "email" extra of the launching intent; if the caller did not supply it,
        // getStringExtra gives null.
        params.put("email", getIntent().getStringExtra("email"));
        // Joins the label and the trimmed number with a hyphen; for example, "86" and
        // "13800000000" become "86-13800000000". The code is sent untrimmed.
        params.put("phone", aread_code_tv.getText().toString() + "-" + fast_login_regist_et.getText().toString().trim());
        params.put("captcha", verification_code_et.getText().toString());
        UserRequest.getInstance().bindingPhone(this, params, bindingPhone);
    }

    /**
     * Requests a code for the combined phone number. Status 200 starts a countdown on the get-code
     * button that passes the get_code string, and any other status shows the server message.
     */
    private void getCaptcha() {
        DialogCallback<BaseResponse<String>> getCaptchaCallback = new DialogCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<String> dataBaseResponse, Call call, Response response) {
                try {
                    if (dataBaseResponse.status == 200) {
                        new TextViewCountDownTimer(get_verification_code_tv, getResources().getString(R.string.get_code), BindingPhoneActivity.this).start();
                    } else {
                        showToast(dataBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // The fixed type value 6 is sent, and the username uses the same "areaCode-number" form as
        // the bind request.
        params.put("type", 6);
        params.put("username", aread_code_tv.getText().toString().trim() + "-" + fast_login_regist_et.getText().toString().trim());
        UserRequest.getInstance().getCaptcha(this, params, getCaptchaCallback);
    }

    /**
     * Only checks that the trimmed fields are non-empty; the number format is checked later in the
     * click handler.
     */
    private boolean canSubmit() {
        boolean isEmptyAccount = TextUtils.isEmpty(fast_login_regist_et.getText().toString().trim());
        boolean isEmptyCode = TextUtils.isEmpty(verification_code_et.getText().toString().trim());
        submit_tv.setBackgroundResource((!isEmptyAccount && !isEmptyCode) ? R.drawable.login_button_bg : R.drawable.un_login_button_bg);
        return (!isEmptyAccount && !isEmptyCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the area-code picker that carries data is used; cancelling
        // leaves both the stored code and the label unchanged.
        if (requestCode == 1024 && resultCode == RESULT_OK && data != null) {
            String area_code = data.getStringExtra("area_code");
            // Saving the code here means the next validation and the next launch of this screen
            // use the new area code.
            SPUtils.put(context, Constant.MOBILE_AREA_CODE, area_code);
            aread_code_tv.setText(data.getStringExtra("area_code"));
        }
    }

    /**
     * Builds the same "areaCode-number" string that is sent as the phone and as the code username.
     */
    private String getAccount() {
        return aread_code_tv.getText().toString() + "-" + fast_login_regist_et.getText().toString().trim();
    }


}
