/*
 * Resets a forgotten gesture password by checking a verification code sent to the user's bound
 * phone or email. The shared flag isPhone selects both the account shown and the type value (7 or
 * 77) sent with each request. A picker appears only when both contacts are bound. Tapping get-code
 * first runs slide verification, then getCaptcha requests a code with the returned ticket and
 * randstr and starts a countdown. Submit calls checkCaptcha; on status 200 it posts
 * "check_gesture_code_success", opens SettingGestureActivity with type 0 and closes this screen.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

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
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.NormalDialog;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * forgetGestureActivity忘记手势密码界面
 */

public class ForgetGestureActivity extends BaseAcyivity {
    private ImageView verification_code_delete;
    private LinearLayout select_layout, verification_code_layout;
    private EditText verification_code_et;
    private TextView get_verification_code_tv, account_tv, submit_tv;
    private View verification_code_line;
    /**
     * Picker entries in fixed order: index 0 is the phone and index 1 is the email, which is what
     * itemClick relies on.
     */
    private List<String> items;

    private boolean hasPhone;
    private boolean hasEmail;
    /**
     * Starts equal to hasPhone, so the email is the default account when no phone is bound.
     */
    private boolean isPhone;
    private String phone;
    private String email;
    private SlideVerifyUtilsV2 slideVerifyUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_forgetgesture_layout);

        // Created before init, because the get-code listener set up there calls verify on it.
        slideVerifyUtils = new SlideVerifyUtilsV2(this, getActivityResultRegistry());
        setCustomTitle(context.getResources().getString(R.string.gesture_forget_gesture));
        init();
    }

    private void init() {
        verification_code_layout = (LinearLayout) findViewById(R.id.verification_code_layout);
        // The code input, clear icon, get-code button and underline all live inside the included
        // verification_code_layout, so they are looked up under it.
        verification_code_et = verification_code_layout.findViewById(R.id.input_et);
        verification_code_delete = verification_code_layout.findViewById(R.id.delet_image);
        get_verification_code_tv = verification_code_layout.findViewById(R.id.get_code_tv);
        verification_code_layout.findViewById(R.id.get_code_layout).setVisibility(View.VISIBLE);
        verification_code_line = verification_code_layout.findViewById(R.id.line_view);
        verification_code_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        verification_code_et.setHint(context.getResources().getString(R.string.input_verification_code));
        // Wires up the clear icon and the focus underline; submit enabling is added separately
        // further down.
        setEditText(verification_code_et, verification_code_delete, verification_code_line);

        account_tv = (TextView) findViewById(R.id.account_tv);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        select_layout = (LinearLayout) findViewById(R.id.select_layout);

        items = new ArrayList<>();

        get_verification_code_tv.setOnClickListener(fastListener);
        submit_tv.setOnClickListener(fastListener);

        hasPhone = AppConstantUtils.isbindingPhone(this);
        hasEmail = AppConstantUtils.isbindingEmail(this);
        phone = AppConstantUtils.getPhone(this);
        email = AppConstantUtils.getEmail(this);

        // Both entries are built even if a contact is unbound, but the picker opening them is
        // hidden unless both are bound.
        items.add(context.getResources().getString(R.string.phone) + ":" + phone);
        items.add(context.getResources().getString(R.string.email) + ":" + email);

        isPhone = hasPhone;
        account_tv.setText(isPhone ? phone : email);

        // With only one contact bound there is nothing to choose, so the selector stays hidden.
        select_layout.setVisibility(hasPhone && hasEmail ? View.VISIBLE : View.GONE);
        select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalDialog normalDialog = new NormalDialog();
                normalDialog.setItemClickListener(new NormalDialog.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Position 0 selects the phone; any other position selects the email.
                        if (position == 0) {
                            account_tv.setText(phone);
                            isPhone = true;
                        } else {
                            account_tv.setText(email);
                            isPhone = false;
                        }
                    }
                });
                // Empty title text, and the title area is hidden as well.
                normalDialog.setItems(items, "");
                normalDialog.showTitleLayout(false);
                normalDialog.show(getSupportFragmentManager(), "NormalDialog");
            }
        });

        // Re-evaluated on every edit, so the submit background always follows whether a code has
        // been typed.
        verification_code_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                canSubmit();
            }
        });

    }

    /**
     * The two checks are independent ifs keyed on view identity; each tap matches at most one of
     * them.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(submit_tv)) {
                // canSubmit also refreshes the button background; an empty code returns here
                // without sending a request.
                if (!canSubmit()) return;
                checkCaptcha();
            }

            if (v.equals(get_verification_code_tv)) {
                // Slide verification comes first, and its ticket and randstr are passed straight
                // into the code request.
                slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                    @Override
                    public void onResult(int requestCode, String ticket, String randstr) {
                        getCaptcha(ticket, randstr);
                    }
                });

            }
        }
    };

    /**
     * The clear icon is visible only while the trimmed text is non-empty, and the underline colour
     * follows focus. Tapping the icon empties the field, which fires the watchers that hide the
     * icon again.
     */
    private void setEditText(final EditText editText, final ImageView deleteImage, final View line_view) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (!deleteImage.isShown()) {
                        deleteImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line_view.setBackgroundColor(getResources().getColor(hasFocus ? R.color.textColor1 : R.color.lineColor));
            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * On status 200 it appends the returned SMS number to the hint (phone only) and starts a
     * countdown on the get-code button; otherwise it shows the server message. Exceptions in the
     * callback are only logged.
     */
    private void getCaptcha(String ticket, String randstr) {
        DialogCallback<BaseResponse<CaptchaResult>> dialogCallback = new DialogCallback<BaseResponse<CaptchaResult>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<CaptchaResult> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        if (isPhone) {
                            String temp = getString(R.string.input_verification_code) + getString(R.string.captcha_number_format, response.data.getSms_number());
                            verification_code_et.setHint(temp);
                        }

                        TextViewCountDownTimer t = new TextViewCountDownTimer(get_verification_code_tv,
                                getResources().getString(R.string.get_code),ForgetGestureActivity.this.context);
                        t.start();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // The same isPhone-based type choice is repeated in checkCaptcha, so both requests
        // describe the same account kind.
        httpParams.put("type", isPhone ? 7 : 77);
        // The username is the account currently displayed, so it follows the picker's last choice.
        httpParams.put("username", account_tv.getText().toString().trim());
        httpParams.put("ticket", ticket);
        httpParams.put("randstr", randstr);
        UserRequest.getInstance().getCaptcha(this, httpParams, dialogCallback);
    }

    /**
     * Sends the typed code for the selected account; only a 200 response leaves this screen.
     */
    private void checkCaptcha() {
        DialogCallback<BaseResponse<String>> dialogCallback = new DialogCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // The event is posted before SettingGestureActivity is started and this
                        // screen finishes.
                        EventBus.getDefault().post(new MessageEvent("check_gesture_code_success"));
                        Intent intent = new Intent(ForgetGestureActivity.this, SettingGestureActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        ForgetGestureActivity.this.finish();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", isPhone ? 7 : 77);
        httpParams.put("username", account_tv.getText().toString().trim());
        httpParams.put("captcha", verification_code_et.getText().toString().trim());
        UserRequest.getInstance().checkCaptcha(this, httpParams, dialogCallback);
    }

    /**
     * Treats a whitespace-only code as empty: for "  ", it sets the disabled background and
     * returns false.
     */
    private boolean canSubmit() {
        boolean isNull = TextUtils.isEmpty(verification_code_et.getText().toString().trim());
        submit_tv.setBackgroundResource(isNull ? R.drawable.un_login_button_bg : R.drawable.login_button_bg);
        return !isNull;
    }

    /**
     * Returns the trimmed verification code text, not the account.
     */
    private String getAccount() {
        return verification_code_et.getText().toString().trim();
    }
}
