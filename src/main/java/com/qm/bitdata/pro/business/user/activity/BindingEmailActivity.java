/*
 * Lets the user bind an email address by entering it along with a numeric verification code.
 * Tapping the get-code button checks the address format and requests a code, and a successful
 * reply starts a countdown on that button. Text watchers on both fields call canSubmit, which
 * recolours the submit button. Submitting disables the button and posts the email and code. On
 * status 200 it stores the email, returns RESULT_OK with a "need_show" extra and closes; any other
 * reply, or an error, re-enables the button.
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
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ValidateUtils;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;

import okhttp3.Call;
import okhttp3.Response;

public class BindingEmailActivity extends BaseAcyivity {


    /**
     * Views of the verification-code row, all looked up inside verification_code_layout.
     */
    private View verification_code_line;
    private ImageView verification_code_delete;
    private EditText verification_code_et;
    private TextView get_verification_code_tv;
    private LinearLayout verification_code_layout;

    /**
     * Views of the email row, built from the same row layout as the code row.
     */
    private LinearLayout account_login_layout;
    private View account_login_line;
    private EditText account_login_et;
    private ImageView account_login_delete;
    private TextView submit_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_email_layout);
        setCustomTitle(getResources().getString(R.string.verify_email));

        // Both rows reuse the child ids input_et, delet_image and line_view, so each lookup goes
        // through its row container. Looking them up on the activity would not tell the two rows
        // apart.
        verification_code_layout = findViewById(R.id.verification_code_layout);
        verification_code_et = verification_code_layout.findViewById(R.id.input_et);
        verification_code_delete = verification_code_layout.findViewById(R.id.delet_image);
        get_verification_code_tv = verification_code_layout.findViewById(R.id.get_code_tv);
        // Only the code row shows the get-code area; the email row keeps it hidden.
        verification_code_layout.findViewById(R.id.get_code_layout).setVisibility(View.VISIBLE);
        verification_code_line = verification_code_layout.findViewById(R.id.line_view);
        verification_code_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        verification_code_et.setHint(getResources().getString(R.string.input_verification_code));

        account_login_layout = findViewById(R.id.account_login_layout);
        account_login_et = account_login_layout.findViewById(R.id.input_et);
        account_login_delete = account_login_layout.findViewById(R.id.delet_image);
        account_login_line = account_login_layout.findViewById(R.id.line_view);

        submit_tv = findViewById(R.id.submit_tv);


        account_login_et.setHint(getResources().getString(R.string.input_email));


        // Gives each row its delete-icon, underline-colour and clear-on-tap behaviour.
        setEditText(account_login_et, account_login_delete, account_login_line);
        setEditText(verification_code_et, verification_code_delete, verification_code_line);

        submit_tv = findViewById(R.id.submit_tv);

        // One listener serves both buttons and tells them apart by view identity.
        get_verification_code_tv.setOnClickListener(listener);
        submit_tv.setOnClickListener(listener);
        // Re-runs canSubmit after every edit, so the submit background always shows whether both
        // trimmed fields are non-empty.
        account_login_et.addTextChangedListener(new EditTextListener() {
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
     * Routes clicks by comparing the clicked view with the get-code and submit views; any other
     * view does nothing.
     */
    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(get_verification_code_tv)) {
                // A code is requested only for a trimmed text that ValidateUtils.isEmail accepts;
                // otherwise a toast is shown and no request is sent.
                if (ValidateUtils.isEmail(account_login_et.getText().toString().trim())) {
                    getCaptcha();
                } else {
                    showToast(getResources().getString(R.string.enter_your_vaild_email));
                }
            } else if (v.equals(submit_tv)) {
                // canSubmit also refreshes the button background, and this returns silently when
                // either trimmed field is empty.
                if (!canSubmit()) {
                    return;
                }
                if (!ValidateUtils.isEmail(account_login_et.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.enter_your_vaild_email));
                    return;
                }
                if (TextUtils.isEmpty(verification_code_et.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_verification_code));
                    return;
                }
                // Disabled before the request so another tap cannot start a second bind while one
                // is pending; the non-200 and onError paths turn it back on.
                submit_tv.setEnabled(false);
                bindingEmail();
            }
        }
    };

    /**
     * Sends the trimmed email and the code through UserRequest.bindingEmail, and the
     * DialogCallback handles the reply.
     */
    private void bindingEmail() {
        DialogCallback<BaseResponse<Object>> bindingEmail = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> dataBaseResponse, Call call, Response response) {
                try {
                    // The server message is shown whatever the status is.
                    showToast(dataBaseResponse.message);
                    if (dataBaseResponse.status != 200) {
                        submit_tv.setEnabled(true);
                    } else {
                        // On status 200 the trimmed email is saved under "mEmail", then the
                        // "need_show" extra is returned with RESULT_OK to the caller before
                        // closing.
                        SPUtils.put(context, "mEmail", account_login_et.getText().toString().trim());
                        Intent intent = new Intent();
                        intent.putExtra("need_show", "need_show");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    // An exception thrown while handling the reply is only logged.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Lets the base callback handle the error first, then re-enables submit so the
                // user can retry.
                super.onError(call, response, e);
                submit_tv.setEnabled(true);
            }
        };
        HttpParams params = new HttpParams();
        params.put("email", account_login_et.getText().toString().trim());
        params.put("captcha", verification_code_et.getText().toString());
        UserRequest.getInstance().bindingEmail(this, params, bindingEmail);
    }

    /**
     * setEditText wires one input row: a delete icon tied to the field's content, an underline
     * colour tied to focus, and a tap on the icon that clears the field.
     */
    private void setEditText(final EditText editText, final ImageView imageView, final View view) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                // Whitespace-only text counts as empty here and hides the icon.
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
                // The underline uses textColor1 while focused and lineColor otherwise.
                view.setBackgroundColor(getResources().getColor(hasFocus ? R.color.textColor1 : R.color.lineColor));
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watchers, which hides the icon and makes canSubmit
                // mark the button unavailable.
                editText.setText("");
            }
        });
    }

    /**
     * Requests a verification code for the typed email, and a countdown starts on the get-code
     * button only when the reply status is 200.
     */
    private void getCaptcha() {
        DialogCallback<BaseResponse<String>> getCaptchaCallback = new DialogCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<String> dataBaseResponse, Call call, Response response) {
                try {
                    // Unlike the phone screen, the message is shown for every status.
                    showToast(dataBaseResponse.message);
                    if (dataBaseResponse.status == 200) {
                        new TextViewCountDownTimer(get_verification_code_tv, getResources().getString(R.string.input_verification_code), BindingEmailActivity.this).start();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // The fixed type value 66 is sent with the trimmed email as username.
        params.put("type", 66);
        params.put("username", account_login_et.getText().toString().trim());
        UserRequest.getInstance().getCaptcha(this, params, getCaptchaCallback);
    }

    private boolean canSubmit() {
        boolean isEmptyAccount = TextUtils.isEmpty(account_login_et.getText().toString().trim());
        boolean isEmptyCode = TextUtils.isEmpty(verification_code_et.getText().toString().trim());
        submit_tv.setBackgroundResource((!isEmptyAccount && !isEmptyCode) ? R.drawable.login_button_bg : R.drawable.un_login_button_bg);
        return (!isEmptyAccount && !isEmptyCode);
    }

    /**
     * Returns the trimmed email text.
     */
    private String getAccount() {
        return account_login_et.getText().toString().trim();
    }
}
