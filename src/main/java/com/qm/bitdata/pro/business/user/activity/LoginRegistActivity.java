/*
 * Runs one screen that both signs users in and registers them, using an email or a phone account.
 * onCreate calls initId once; it binds the shared input rows, wires the click and text listeners,
 * then setTablayout restores the last saved account and picks the email or phone tab. Two flags,
 * isLogin and isPhone, set the mode, and every change of either goes through recordAccount,
 * restores the matching saved text and redraws with setViewState. The submit button checks the
 * input before calling login or register on UserRequest. Both save the user and finish with
 * RESULT_OK on success.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.utils.ValidateUtils;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//登录注册页面
public class LoginRegistActivity extends BaseAcyivity {
    /**
     * Created in onCreate before initId, so it exists before any get-code click can reach verify;
     * its onResult hands ticket and randstr to getCaptcha.
     */
    private SlideVerifyUtilsV2 slideVerifyUtils;

    private LinearLayout verification_code_layout;
    private EditText verification_code_et;//验证码

    private LinearLayout back_layout;//返回按钮
    private TextView title_tv;//标题
    private TextView select_login_register_tv;//立即注册
    private TextView has_account_tv;//已有账号
    //登录布局
    private LinearLayout select_login_register_layout;//选择登录注册布局
    private View verification_code_line, confirm_pw_line, input_pw_line, account_login_line, invite_code_line;//分割线
    private ImageView verification_code_delete, confirm_pw_delete, input_pw_delete, account_login_delete, invite_code_delete;//删除按钮
    private EditText confirm_pw_et;//确认密码
    private LinearLayout confirm_pw_layout;
    private TextView get_verification_code_tv;//获取验证码
    private EditText account_login_et;//邮箱或手机号
    private LinearLayout account_login_layout;
    private EditText input_pw_et;//输入密码
    private LinearLayout input_pw_layout;
    private EditText invite_code_et;//邀请码
    private LinearLayout invite_code_layout;
    private ImageView pw_image;
    private TextView forget_pw_tv;//忘记密码？
    private TextView login_regist_button;//登录注册按钮
    private LinearLayout registration_agreement_layout;
    private TextView registration_agreement_tv;//注册协议
    /**
     * True while the screen is in sign-in mode and false in register mode; setViewState,
     * setPWstatus, changeEditText and canSubmit all branch on it, so change it only through the
     * select_login_register_layout click, which also redraws the views.
     */
    private boolean isLogin = true;
    private TextView mTvHttpState;
    private RelativeLayout mRlFastClick;

    //登录注册页切换
    private CommonTabLayout common_tablayout;
    /**
     * True when the phone tab (position 1) is selected; it decides the keyboard, the area-code
     * row, the "1" or "2" type sent to the server and whether getAccount prefixes the area code.
     */
    private boolean isPhone = false;
    /**
     * Placeholder labels only; setTablayout replaces this array with the localized email and phone
     * strings before building the tabs.
     */
    private String[] login_title = {"邮箱", "手机"};//登录注册框标题
    /**
     * Filled once by setTablayout; calling it again would append a second pair of tabs.
     */
    private ArrayList<CustomTabEntity> login_TabEntities = new ArrayList<>();

    /**
     * Password visibility for sign-in mode; regIstsisHidden is the separate flag for register
     * mode, so toggling the eye icon in one mode leaves the other mode's choice untouched.
     */
    private boolean isHidden = true;
    private boolean regIstsisHidden = true;

    /**
     * Four account slots, one for each pair of mode and tab: emailString and phoneString for
     * sign-in, inputEmailString and inputPhoneString for register. recordAccount fills them and
     * the tab and mode handlers read them back.
     */
    private String emailString = "";//暂存登录输入的用户名
    private String phoneString = "";//暂存登录输入手机号

    private LinearLayout select_area_code_layout;//选择国家
    /**
     * Holds the dialing code without a separator; getAccount joins it to the number with "-", and
     * the phone checks in ValidateUtils receive it as their first argument.
     */
    private String areaCode = Constant.default_area_code;//选择区号
    private TextView area_code_tv;
    private String inputPhoneString = "";//暂存注册输入手机号
    private String inputEmailString = "";//暂存注册输入邮箱

    private long lastClickTime = 0;
    private int times = 0;

    private boolean isFormal = true;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_login_regist_layout);
        // Passed the activity result registry so the verifier can start its own screen for a
        // result from this activity.
        slideVerifyUtils = new SlideVerifyUtilsV2(this, this.getActivityResultRegistry());
        initId();
        initSystemBarTint(true, R.color.white);
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    private void initId() {
        mRlFastClick = findViewById(R.id.rl_fast_click);
        mTvHttpState = findViewById(R.id.tv_http_state);
        mTvHttpState.setOnClickListener(mOnClickFastListener);
        // Reads the last chosen area code from preferences and keeps Constant.default_area_code
        // when nothing is stored yet; onActivityResult writes the key after a country is picked.
        areaCode = (String) SPUtils.get(context, Constant.MOBILE_AREA_CODE, areaCode);

        title_tv = findViewById(R.id.title_tv);
        select_login_register_layout = findViewById(R.id.select_login_register_layout);

        confirm_pw_layout = findViewById(R.id.confirm_pw_layout);
        // Each row layout reuses the same child ids (input_et, delet_image, line_view), so every
        // child is looked up inside its own row rather than from the window.
        confirm_pw_et = confirm_pw_layout.findViewById(R.id.input_et);
        confirm_pw_delete = confirm_pw_layout.findViewById(R.id.delet_image);
        confirm_pw_line = confirm_pw_layout.findViewById(R.id.line_view);

        input_pw_layout = findViewById(R.id.input_pw_layout);
        input_pw_et = input_pw_layout.findViewById(R.id.input_et);
        input_pw_delete = input_pw_layout.findViewById(R.id.delet_image);
        input_pw_line = input_pw_layout.findViewById(R.id.line_view);
        pw_image = input_pw_layout.findViewById(R.id.pw_image);

        verification_code_layout = findViewById(R.id.verification_code_layout);
        verification_code_et = verification_code_layout.findViewById(R.id.input_et);
        verification_code_delete = verification_code_layout.findViewById(R.id.delet_image);
        get_verification_code_tv = verification_code_layout.findViewById(R.id.get_code_tv);
        // Only the verification row shows its get-code button; the other rows share this layout
        // with that part hidden.
        verification_code_layout.findViewById(R.id.get_code_layout).setVisibility(View.VISIBLE);
        verification_code_line = verification_code_layout.findViewById(R.id.line_view);
        // A number input type gives the code field a numeric keyboard.
        verification_code_et.setInputType(InputType.TYPE_CLASS_NUMBER);//验证码输入控件数字键盘显示

        account_login_layout = findViewById(R.id.account_login_layout);
        account_login_et = account_login_layout.findViewById(R.id.input_et);
        account_login_delete = account_login_layout.findViewById(R.id.delet_image);
        account_login_line = account_login_layout.findViewById(R.id.line_view);

        invite_code_layout = findViewById(R.id.invite_code_layout);
        invite_code_et = invite_code_layout.findViewById(R.id.input_et);
        invite_code_delete = invite_code_layout.findViewById(R.id.delet_image);
        invite_code_line = invite_code_layout.findViewById(R.id.line_view);

        back_layout = findViewById(R.id.back_layout);
        select_login_register_tv = findViewById(R.id.select_login_register_tv);
        common_tablayout = findViewById(R.id.common_tablayout);
        select_area_code_layout = account_login_layout.findViewById(R.id.select_area_code_layout);
        has_account_tv = findViewById(R.id.has_account_tv);
        area_code_tv = account_login_layout.findViewById(R.id.area_code_tv);
        area_code_tv.setText(areaCode);
        login_regist_button = findViewById(R.id.login_regist_button);
        forget_pw_tv = findViewById(R.id.forget_pw_tv);
        // Uses the stored "language" preference, falling back to the device locale language; only
        // when it is "en" does the agreement prefix get a trailing space added.
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        if (language.equals("en")) {
            TextView registration_tv = findViewById(R.id.registration_tv);
            registration_tv.setText(getResources().getString(R.string.sigh_up_agree) + " ");
        }
        registration_agreement_layout = findViewById(R.id.registration_agreement_layout);
        registration_agreement_tv = findViewById(R.id.registration_agreement_tv);
        TextViewUtil.addLine(registration_agreement_tv);

        // Provisional hint; setViewState sets the account hint again once isPhone and isLogin are
        // final.
        account_login_et.setHint(getResources().getString(isPhone ? R.string.input_phone : R.string.input_email));
        verification_code_et.setHint(getResources().getString(R.string.input_verification_code));
        confirm_pw_et.setHint(getResources().getString(R.string.confirm_password));
        invite_code_et.setHint(getResources().getString(R.string.inviter_id));
        //监听输入框事件
        setEditText(account_login_et, account_login_delete, account_login_line);
        setEditText(verification_code_et, verification_code_delete, verification_code_line);
        setEditText(input_pw_et, input_pw_delete, input_pw_line);
        setEditText(confirm_pw_et, confirm_pw_delete, confirm_pw_line);
        setEditText(invite_code_et, invite_code_delete, invite_code_line);

        forget_pw_tv.setOnClickListener(mOnClickFastListener);
        back_layout.setOnClickListener(mOnClickFastListener);
        get_verification_code_tv.setOnClickListener(mOnClickFastListener);
        login_regist_button.setOnClickListener(mOnClickFastListener);
        registration_agreement_tv.setOnClickListener(mOnClickFastListener);
        pw_image.setOnClickListener(mOnClickFastListener);
        select_login_register_layout.setOnClickListener(mOnClickFastListener);
        select_area_code_layout.setOnClickListener(mOnClickFastListener);

        // These watchers ignore canSubmit's result and use it only to refresh the button
        // background after each edit. The invite code has no such watcher because it is optional.
        account_login_et.addTextChangedListener(new EditTextListener() {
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
        // First redraw uses the defaults (sign-in, email); setTablayout redraws again after it
        // knows whether the saved account is a phone number.
        setViewState();
        setTablayout();//初始化选择登录或注册框

    }

    /**
     * Builds the email/phone tabs, wires tab switching and restores the last account saved by a
     * successful login or register.
     */
    private void setTablayout() {
        login_title = new String[]{getResources().getString(R.string.email), getResources().getString(R.string.phone)};
        for (int i = 0; i < login_title.length; i++) {
            login_TabEntities.add(new TabEntity(login_title[i], 0, 0));
        }
        common_tablayout.setTabData(login_TabEntities);
        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                recordAccount();//暂存已输入的手机号或者邮箱
                isPhone = position == 1 ? true : false;
                account_login_et.setText(isLogin ? (isPhone ? phoneString : emailString) : (isPhone ? inputPhoneString : inputEmailString));
                // Puts the cursor after the restored text. The selection index is the trimmed
                // length, and the slots hold trimmed text, so it stays within the field.
                account_login_et.setSelection(account_login_et.getText().toString().trim().length());
                setViewState();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //读取上次登录的账号
        String lastAccountStr = SPUtils.get(this, "last_account", "").toString();
        // last_account is saved without the area code, so the stored text is matched against the
        // current areaCode to decide whether to open on the phone tab.
        isPhone = ValidateUtils.isValidateMobile(areaCode, lastAccountStr);
        common_tablayout.setCurrentTab(isPhone ? 1 : 0);
        // setViewState runs before setText because it changes the account input type and moves
        // focus; setting the text afterwards keeps the restored account and places the caret at
        // its end.
        setViewState();
        account_login_et.setText(lastAccountStr);
        account_login_et.setSelection(lastAccountStr.length());
    }

    //根据isPhone改变相应
    private void setViewState() {
        //验证码输入框
        verification_code_layout.setVisibility((isLogin == true ? View.GONE : View.VISIBLE));
        //注册状态显示确认密码
        confirm_pw_layout.setVisibility((isLogin == true ? View.GONE : View.VISIBLE));
        //忘记密码？文本
        forget_pw_tv.setVisibility((isLogin == true ? View.VISIBLE : View.GONE));
        //注册状态显示邀请码
        invite_code_layout.setVisibility((isLogin == true ? View.GONE : View.VISIBLE));
        //注册状态显示注册协议
        registration_agreement_layout.setVisibility((isLogin == true ? View.GONE : View.VISIBLE));
        //显示密码状态
        pw_image.setVisibility(View.VISIBLE);

        // The account hint is set twice below; the later assignment, based only on isPhone, is the
        // one that stays on screen.
        forget_pw_tv.setText(getResources().getString(R.string.forget_pws) + "?");
        login_regist_button.setText(getResources().getString(isLogin == true ? R.string.log_in : R.string.register));
        account_login_et.setHint(getResources().getString(isLogin == true ? R.string.email_or_phoneNumber : R.string.input_email_phone));
        // Phone accounts get a numeric keyboard; email accounts get a text keyboard with the
        // visible-password variation.
        account_login_et.setInputType(isPhone ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//账号输入控件显示数字键盘
        account_login_et.requestFocus();
        //清空密码
        input_pw_et.setText("");
        confirm_pw_et.setText("");
        //状态显示注册，选择立即注册
        select_login_register_tv.setText(getResources().getString(isLogin == true ? R.string.sigh_up_now : R.string.log_in_now));
        has_account_tv.setText(getResources().getString(isLogin == true ? R.string.no_account : R.string.have_an_account));
        //账号输入框提示
        account_login_et.setHint(getResources().getString(isPhone ? R.string.input_phone : R.string.input_email));

        //选择国家
        select_area_code_layout.setVisibility(isPhone ? View.VISIBLE : View.GONE);

        //密码显示
        setPWstatus();
        // Must follow setPWstatus: changeEditText sets the password hint and length filter for the
        // current mode.
        changeEditText();
    }


    /**
     * Files the trimmed account text under the current mode and tab; callers run it before
     * flipping isLogin or isPhone so the text lands in the slot being left.
     */
    private void recordAccount() {
        String s = account_login_et.getText().toString().trim();
        if (isLogin) {
            if (isPhone)
                phoneString = s;
            else
                emailString = s;
        } else {
            if (isPhone)
                inputPhoneString = s;
            else
                inputEmailString = s;
        }
    }

    //获取账号密码账号
    private String getAccount() {
        // Builds the username sent to the server: with areaCode "44" and input "7700900123" on the
        // phone tab it returns "44-7700900123"; on the email tab the trimmed address is returned
        // unchanged.
        String s = account_login_et.getText().toString().trim();
        s = (isPhone ? areaCode + "-" : "") + s;
        return s;
    }

    //登录接口
    private void login() {
        // The loading shown here is hidden in onAfter, which runs once the request completes.
        showLoading();
        DialogCallback<BaseResponse<LoginModle>> callback = new DialogCallback<BaseResponse<LoginModle>>(LoginRegistActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> loginModleBaseResponse, Call call, okhttp3.Response response) {
                try {
                    // Any status other than 200 shows the server message and leaves the screen
                    // open for another try.
                    if (loginModleBaseResponse.status != 200) {
                        showToast(loginModleBaseResponse.message);
                    } else {
                        // With status 200 but no data nothing happens, so the screen stays open
                        // without a message.
                        if (loginModleBaseResponse.data != null) {
                            AppConstantUtils.addUserInfo(loginModleBaseResponse.data, LoginRegistActivity.this);
                            makeBuilder(LoginRegistActivity.this, loginModleBaseResponse.data);
                            SPUtils.put(context, "id", loginModleBaseResponse.data.getId() + "");
                            L.e("LoginRegister", "登录成功");
                            EventBus.getDefault().post(new MessageEvent("login_success"));
                            // Stores the raw trimmed text without the area code; setTablayout
                            // later matches it against areaCode to choose the tab.
                            SPUtils.put(LoginRegistActivity.this, "last_account", account_login_et.getText().toString().trim());

                            // RESULT_OK tells a caller that started this screen for a result that
                            // the user is now signed in.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<LoginModle> loginModleBaseResponse, Exception e) {
                super.onAfter(loginModleBaseResponse, e);
                dismissLoading();
            }
        };
        String password = input_pw_et.getText().toString().trim();
        HttpParams params = new HttpParams();
        // Type 1 marks a phone account and 2 an email account; register sends the same mapping.
        params.put("type", isPhone ? 1 : 2);
        params.put("username", getAccount());
        params.put("password", password);
        UserRequest.getInstance().login(LoginRegistActivity.this, params, callback);

    }

    //修改用户信息
    private void editUserInfo() {
        // Sends the current app language as the user's lang setting; the success callback does
        // nothing with the reply.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(LoginRegistActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, okhttp3.Response response) {

            }

        };
        HttpParams params = new HttpParams();
        params.put("lang", HeaderUtils.getLaguage(LoginRegistActivity.this));

        UserRequest.getInstance().editUserInfo(LoginRegistActivity.this, params, callback);

    }


    //注册接口
    private void register() {
        // Same flow as login, but the user data is stored without a null check, no id is saved,
        // and the server message is toasted before finishing.
        showLoading();
        DialogCallback<BaseResponse<LoginModle>> callback = new DialogCallback<BaseResponse<LoginModle>>(LoginRegistActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> loginModleBaseResponse, Call call, okhttp3.Response response) {
                try {

                    if (loginModleBaseResponse.status != 200) {
                        showToast(loginModleBaseResponse.message);
                    } else {
                        AppConstantUtils.addUserInfo(loginModleBaseResponse.data, LoginRegistActivity.this);
                        makeBuilder(LoginRegistActivity.this, loginModleBaseResponse.data);
                        EventBus.getDefault().post(new MessageEvent("login_success"));
                        SPUtils.put(LoginRegistActivity.this, "last_account", account_login_et.getText().toString().trim());
                        setResult(RESULT_OK);
                        showToast(loginModleBaseResponse.message);
                        finish();
                    }

                } catch (Exception e) {

                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<LoginModle> loginModleBaseResponse, Exception e) {
                super.onAfter(loginModleBaseResponse, e);
                dismissLoading();
            }
        };
        String password = input_pw_et.getText().toString().trim();
        String smsCode = verification_code_et.getText().toString().trim();
        // The invite code may be empty; canSubmit does not require it, so an empty string is sent
        // as is.
        String inviteCode = invite_code_et.getText().toString().trim();
        HttpParams params = new HttpParams();
        params.put("type", isPhone ? 1 : 2);
        params.put("username", getAccount());
        params.put("password", password);
        params.put("captcha", smsCode);
        params.put("invite_code", inviteCode);
        UserRequest.getInstance().register(LoginRegistActivity.this, params, callback);
    }

    //获取验证码
    private void getCaptcha(String ticket, String randstr) {
        // The ticket and randstr from slide verification are forwarded with the account so the
        // server can issue a code.
        DialogCallback<BaseResponse<CaptchaResult>> callback = new DialogCallback<BaseResponse<CaptchaResult>>(LoginRegistActivity.this, true) {
            @Override
            public void onSuccess(BaseResponse<CaptchaResult> loginModleBaseResponse, Call call, okhttp3.Response response) {
                try {
                    if (loginModleBaseResponse.status != 200) {
                        showToast(loginModleBaseResponse.message);
                    } else {
                        if (loginModleBaseResponse.status == 200) {
                            // Appends the formatted sms_number from the reply to the code hint,
                            // then starts a countdown on the get-code text that uses the get_code
                            // string.
                            String hint = getString(R.string.input_verification_code) +
                                    getString(R.string.captcha_number_format, loginModleBaseResponse.data.getSms_number());
                            verification_code_et.setHint(hint);
                            new TextViewCountDownTimer(get_verification_code_tv, getResources().getString(R.string.get_code), context).start();
                        }
                    }
                } catch (Exception e) {

                    L.e(e.toString());
                }
            }

        };

        HttpParams params = new HttpParams();
        // The code type is 11 for email and 1 for phone, a different mapping from the login and
        // register type field.
        params.put("type", !isPhone ? 11 : 1);
        params.put("username", getAccount());
        params.put("ticket", ticket);
        params.put("randstr", randstr);
        UserRequest.getInstance().getCaptcha(LoginRegistActivity.this, params, callback);
    }

    //设置输入框、分割线、删除键
    private void setEditText(EditText editText, ImageView delect, View view) {
        //监听输入框事件
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // Whitespace-only text counts as empty, so typing only spaces keeps the delete
                // icon hidden.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (!delect.isShown()) {
                        delect.setVisibility(View.VISIBLE);
                    }
                } else {
                    delect.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                view.setBackgroundColor(hasFocus == true ? getResources().getColor(R.color.textColor1) : getResources().getColor(R.color.lineColor));
            }
        });
        delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Applies the current mode's visibility flag to both password fields and the eye icon;
     * changing the input type alone would leave the icon out of step.
     */
    private void setPWstatus() {
        if (isLogin) {
            if (isHidden) {
                pw_image.setImageResource(R.mipmap.ic_pw_hidden);
                input_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirm_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//显示为密码
            } else {
                input_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirm_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示为文字
                pw_image.setImageResource(R.mipmap.ic_pw_show);

            }
        } else {
            if (regIstsisHidden) {
                pw_image.setImageResource(R.mipmap.ic_pw_hidden);
                input_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirm_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//显示为密码
            } else {
                input_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirm_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示为文字
                pw_image.setImageResource(R.mipmap.ic_pw_show);
            }
        }

    }

    /**
     * Replaces every existing filter on the field with a single 20-character length limit.
     */
    public void filterChinese(EditText editText) {
        //自定义的过滤器
        InputFilter filter = new InputFilter.LengthFilter(20);
        editText.setFilters(new InputFilter[]{filter});
    }

    //改变输入框隐藏
    private void changeEditText() {
        // Register mode shows the password rules hint and caps input at 20 characters; sign-in
        // mode clears all filters, so a sign-in password has no length limit.
        if (!isLogin) {
            input_pw_et.setHint(getResources().getString(R.string.password_characters));
            filterChinese(input_pw_et);
        } else {
            input_pw_et.setHint(getResources().getString(R.string.input_password));
            input_pw_et.setFilters(new InputFilter[]{});
        }
    }

    //判断按钮是否可提交
    private boolean canSubmit() {
        boolean accountEmpty = TextUtils.isEmpty(account_login_et.getText().toString().trim());
        boolean inputEmpty = TextUtils.isEmpty(input_pw_et.getText().toString().trim());
        if (isLogin) {
            if (accountEmpty || inputEmpty) {
                login_regist_button.setBackgroundResource(R.drawable.un_login_button_bg);
                return false;
            } else {
                login_regist_button.setBackgroundResource(R.drawable.login_button_bg);
                return true;
            }
        } else {
            boolean confirmEmpty = TextUtils.isEmpty(confirm_pw_et.getText().toString().trim());
            boolean codeEmpty = TextUtils.isEmpty(verification_code_et.getText().toString().trim());
            if (accountEmpty || inputEmpty || confirmEmpty || codeEmpty) {
                login_regist_button.setBackgroundResource(R.drawable.un_login_button_bg);
                return false;
            } else {
                login_regist_button.setBackgroundResource(R.drawable.login_button_bg);
                return true;
            }
        }
    }

    /**
     * One listener serves every clickable view, telling them apart by identity with equals.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(select_area_code_layout)) {//选择国家
                Intent intent = new Intent(LoginRegistActivity.this, SelectAreaCodeActivity.class);
                intent.putExtra("area_code", areaCode);
                // Request code 1024 routes the picked area code back to onActivityResult.
                LoginRegistActivity.this.startActivityForResult(intent, 1024);
            } else if (v.equals(select_login_register_layout)) {//选择登录或注册
                recordAccount();//暂存已输入的手机号或者邮箱
                // Flips between sign-in and register, saving the current account first and then
                // restoring the slot for the new mode and the same tab.
                isLogin = !isLogin;
                account_login_et.setText(isLogin ? (isPhone ? phoneString : emailString) : (isPhone ? inputPhoneString : inputEmailString));
                account_login_et.setSelection(account_login_et.getText().toString().trim().length());
                select_login_register_tv.setText(getResources().getString(isLogin == true ? R.string.sigh_up_now : R.string.log_in_now));
                has_account_tv.setText(getResources().getString(isLogin == true ? R.string.no_account : R.string.have_an_account));
                // The title changes only here; setViewState does not touch it.
                title_tv.setText(getResources().getString(isLogin == true ? R.string.log_in : R.string.register));
                setViewState();
            } else if (v.equals(pw_image)) {//密码显示
                if (isLogin) {
                    isHidden = !isHidden;
                } else {
                    regIstsisHidden = !regIstsisHidden;
                }
                setPWstatus();
                //将焦点强制获取到最后
                if (input_pw_et.hasFocus()) {
                    // Changing the input type can move the caret, so the focused password field
                    // gets its cursor put back at the end of the text.
                    input_pw_et.setSelection(input_pw_et.getText().toString().trim().length());
                }
                if (confirm_pw_et.hasFocus()) {
                    confirm_pw_et.setSelection(confirm_pw_et.getText().toString().trim().length());
                }
            } else if (v.equals(registration_agreement_tv)) {
                Intent i = new Intent(LoginRegistActivity.this, TradingEntryActivity.class);
                // Opens the agreement page on TradingEntryActivity with type 2.
                i.putExtra("type", 2);
                startActivity(i);
            } else if (v.equals(forget_pw_tv)) {//忘记密码
                Intent intent = new Intent(LoginRegistActivity.this, ForgetPWActivity.class);
                // Passes the current tab as "isPhone" or "isEmail" together with the area code;
                // request code 1023 lets onActivityResult pick up a new area code from that
                // screen.
                intent.putExtra("type", isPhone ? "isPhone" : "isEmail");
                intent.putExtra("area_code", areaCode);
                LoginRegistActivity.this.startActivityForResult(intent, 1023);
            } else if (v.equals(back_layout)) {
                LoginRegistActivity.this.finish();
            } else if (v.equals(get_verification_code_tv)) {//获取验证码
                String accountStr = account_login_et.getText().toString().trim();
                // Checks run in order: empty account, then phone format against areaCode, then
                // email format. Only a valid account reaches slide verification, which is asked
                // for with the argument 1.
                if (TextUtils.isEmpty(accountStr)) {
                    showToast(getResources().getString(isPhone ? R.string.input_phone : R.string.input_email));
                } else if (isPhone && !ValidateUtils.isValidateMobileNo(areaCode, accountStr)) {
                    showToast(getResources().getString(R.string.enter_valid_phone_number));
                } else if (!isPhone && !ValidateUtils.isEmail(accountStr)) {
                    showToast(getResources().getString(R.string.enter_your_vaild_email));
                } else {
                    slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                        @Override
                        public void onResult(int state, String ticket, String randstr) {
                            getCaptcha(ticket, randstr);
                        }
                    });
                }

            } else if (v.equals(login_regist_button)) {//登录注册按钮
                // canSubmit gates the click as well as painting the button, so a tap with empty
                // required fields does nothing.
                if (canSubmit()) {
                    String accountStr = account_login_et.getText().toString().trim();
                    if (isLogin) {
                        if (isPhone && !ValidateUtils.isValidateMobileNo(areaCode, accountStr)) {
                            showToast(getResources().getString(R.string.enter_valid_phone_number));
                        } else if (!isPhone && !ValidateUtils.isEmail(accountStr)) {
                            showToast(getResources().getString(R.string.enter_your_vaild_email));
                        } else {
                            login();
                        }
                    } else {
                        if (isPhone && !ValidateUtils.isValidateMobileNo(areaCode, accountStr)) {
                            showToast(getResources().getString(R.string.enter_valid_phone_number));
                        } else if (!isPhone && !ValidateUtils.isEmail(accountStr)) {
                            showToast(getResources().getString(R.string.enter_your_vaild_email));
                        } else if (input_pw_et.getText().toString().trim().length() < 8) {
                            showToast(getResources().getString(R.string.pw_error));
                        } else if (confirm_pw_et.getText().toString().trim().length() == 0) {
                            showToast(getResources().getString(R.string.input_confirm_pw));
                        } else if (!confirm_pw_et.getText().toString().trim().equals(input_pw_et.getText().toString().trim())) {
                            showToast(getResources().getString(R.string.passwords_are_inconsistent));
                        } else {
                            register();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked area code is saved to preferences and shown in the account row.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK && data != null) {
                areaCode = data.getStringExtra("area_code");
                SPUtils.put(context, Constant.MOBILE_AREA_CODE, areaCode);
                area_code_tv.setText(areaCode);
            }
        } else if (requestCode == 1023) {
            // From the forget-password screen the area code changes only when needReloadAreaCode
            // is true, and it is not written back to preferences.
            if (resultCode == RESULT_OK && data != null) {
                boolean reload = data.getBooleanExtra("needReloadAreaCode", false);
                if (reload) {
                    areaCode = data.getStringExtra("area_code");
                    area_code_tv.setText(areaCode);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
