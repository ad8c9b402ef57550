/*
 * Lets a signed-in user set or change a six-digit fund password. Three fields take the login
 * password, the new fund password and its confirmation. MyTextWatcher checks them on every edit
 * and enables the confirm button only when the login password is non-empty and both new entries
 * are the same six-digit string. onFocusChange shows a format or mismatch error when a
 * new-password field loses focus. Tapping confirm opens a dialog that shows the account's phone or
 * email, where the user requests a captcha and then submits. Captcha and submit only work once
 * that dialog is shown, because its views are created there.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is also the focus listener for the three password fields, and that listener is
 * where their underlines get recoloured.
 */
public class AssetsPswSetActivity extends BaseAcyivity implements View.OnFocusChangeListener {

    private LinearLayout old_pw_layout;
    private EditText old_pw_et;
    /**
     * Delete and eye icons of the login-password and confirmation rows; confirm_old_pw_image_eye
     * belongs to confirm_pw_layout.
     */
    private ImageView old_pw_delete, old_pw_image_eye, confirm_pw_delete, confirm_old_pw_image_eye;
    private View old_pw_line;
    private LinearLayout confirm_pw_layout;
    private EditText confirm_pw_et;
    private TextView tvSure;
    private LinearLayout input_pw_layout;
    private EditText input_pw_et;
    private ImageView input_pw_delete, input_pw_image_eye;
    private View input_pw_line, confirm_pw_line;

    /**
     * Tapping mLlElse clears focus from the new-password fields, which triggers the focus-loss
     * checks; mTvError holds whichever validation message was set last.
     */
    private LinearLayout mLlElse;
    private TextView mTvError;

    /**
     * Show/hide state of each eye toggle, flipped on every tap, false meaning masked: login field,
     * new fund password, confirmation in that order.
     */
    private boolean mIsLoginPswVisiable;
    private boolean mIsEnAssetsPswVisiable;
    private boolean mIsAssetsPswVisiable;

    /**
     * Last computed validity of each field: login password non-empty, new and confirm passwords
     * exactly six digits. MyTextWatcher recomputes all three on every edit, so a value set in
     * onFocusChange lasts only until the next keystroke.
     */
    private boolean mIsLoginPsw;
    private boolean mIsAssetsPsw;
    private boolean mIsConAssetsPsw;
    /**
     * True when a fund password was already stored locally at startup; it only chooses the
     * "modified" versus "set" success message.
     */
    private boolean mHasAssetsPsw;

    /**
     * Read when the dialog opens; the phone wins when both are present, both for the dialog labels
     * and for the captcha request type.
     */
    private String mPhone;
    private String mEmail;

    /**
     * Null until tvSure is first tapped, hence the null checks before dismiss.
     */
    private Dialog mDialog;

    /**
     * Dialog views, reassigned each time the dialog is inflated and null before the first one;
     * onTextChanged and getAccount read them.
     */
    private ImageView mIvDismiss;
    private TextView mTvLoginType;
    private TextView mTvLoginNum;
    private TextView mTvCheckType;
    private EditText mEtCheckNum;
    private TextView mTvGetCode;
    private Button mBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_psw_set);
        initView();
    }

    private void initView() {
        setCustomTitle(getResources().getString(R.string.assets_detail_assets_psw_set));

        mLlElse = findViewById(R.id.ll);
        mTvError = findViewById(R.id.tv_error);

        old_pw_layout = (LinearLayout) findViewById(R.id.old_pw_layout);
        old_pw_et = (EditText) old_pw_layout.findViewById(R.id.input_et);
        // The IME actions chain the login field to the new password to the confirmation, and the
        // last field shows Done.
        old_pw_et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        old_pw_delete = (ImageView) old_pw_layout.findViewById(R.id.delet_image);
        old_pw_line = old_pw_layout.findViewById(R.id.line_view);
        old_pw_image_eye = (ImageView) old_pw_layout.findViewById(R.id.pw_image);
        input_pw_layout = (LinearLayout) findViewById(R.id.input_pw_layout);
        input_pw_et = (EditText) input_pw_layout.findViewById(R.id.input_et);
        input_pw_et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        input_pw_delete = (ImageView) input_pw_layout.findViewById(R.id.delet_image);
        input_pw_line = input_pw_layout.findViewById(R.id.line_view);
        input_pw_image_eye = (ImageView) input_pw_layout.findViewById(R.id.pw_image);
        confirm_pw_layout = (LinearLayout) findViewById(R.id.confirm_pw_layout);
        confirm_pw_et = (EditText) confirm_pw_layout.findViewById(R.id.input_et);
        confirm_pw_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirm_pw_delete = (ImageView) confirm_pw_layout.findViewById(R.id.delet_image);
        confirm_pw_line = confirm_pw_layout.findViewById(R.id.line_view);
        confirm_old_pw_image_eye = (ImageView) confirm_pw_layout.findViewById(R.id.pw_image);

        tvSure = (TextView) findViewById(R.id.tv_ensure);

        // Each row's clear and eye icons appear only while its trimmed text is non-empty.
        setEditText(input_pw_et,input_pw_delete,input_pw_image_eye,input_pw_line);
        setEditText(confirm_pw_et,confirm_pw_delete,confirm_old_pw_image_eye,confirm_pw_line);
        setEditText(old_pw_et,old_pw_delete,old_pw_image_eye,old_pw_line);



        // These replace the focus listeners installed by setEditText, since a view keeps one focus
        // listener, so underline colouring happens in onFocusChange.
        old_pw_et.setOnFocusChangeListener(this);
        input_pw_et.setOnFocusChangeListener(this);
        confirm_pw_et.setOnFocusChangeListener(this);

        // Each field gets its own watcher, but every watcher re-evaluates all fields, so editing
        // any one updates the button and error state.
        old_pw_et.addTextChangedListener(new MyTextWatcher(old_pw_et));
        input_pw_et.addTextChangedListener(new MyTextWatcher(input_pw_et));
        confirm_pw_et.addTextChangedListener(new MyTextWatcher(confirm_pw_et));

        // Masked text input for the login password; the default typeface is restored because
        // password input types otherwise switch to a monospace font.
        old_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        old_pw_et.setTypeface(Typeface.DEFAULT);
        old_pw_et.setHint(getResources().getString(R.string.assets_detail_input_login_psw));
        input_pw_et.setHint(getResources().getString(R.string.assets_detail_input_assets_psw));
        confirm_pw_et.setHint(getResources().getString(R.string.assets_detail_input_assets_psw_again));

        mLlElse.setOnClickListener(mOnClickFastListener);
        old_pw_image_eye.setOnClickListener(mOnClickFastListener);
        confirm_old_pw_image_eye.setOnClickListener(mOnClickFastListener);
        input_pw_image_eye.setOnClickListener(mOnClickFastListener);
        tvSure.setOnClickListener(mOnClickFastListener);
        // Turns both new-password fields into masked numeric input, capped at six characters by
        // LengthFilter.
        filterChinese(input_pw_et);
        filterChinese(confirm_pw_et);

        // SPUtils.get is called with an empty default, and any non-empty stored value counts as an
        // existing fund password.
        mHasAssetsPsw = !TextUtils.isEmpty(String.valueOf(SPUtils.get(this, "fund_password", "")));
    }

    /**
     * Drives one row's clear and eye icons from its text: visible while the trimmed text is
     * non-empty, gone for empty or whitespace-only text. Example: typing " " leaves both hidden;
     * typing "1" shows them.
     */
    private void setEditText(final EditText editText, final ImageView imageView, final ImageView ivEye, final View lineView) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    // Skips setVisibility when the clear icon is already shown; the eye icon is
                    // made visible in the same step.
                    if (!imageView.isShown()) {
                        imageView.setVisibility(View.VISIBLE);
                        ivEye.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                    ivEye.setVisibility(View.GONE);
                }
            }
        });

        // Colours the underline on focus, until initView's later setOnFocusChangeListener(this)
        // replaces this listener.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                lineView.setBackgroundColor(getResources().getColor(hasFocus ? R.color.textColor1 : R.color.lineColor));
            }
        });
        imageView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Clearing the text fires the text listener above, which hides both icons again.
                editText.setText("");
            }
        });
    }

    /**
     * Sets both fund-password fields to a numeric keypad with password masking and at most six
     * characters, then restores the default typeface after the password type change.
     */
    public void filterChinese(EditText editText) {
        input_pw_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        confirm_pw_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input_pw_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        confirm_pw_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        input_pw_et.setTypeface(Typeface.DEFAULT);
        confirm_pw_et.setTypeface(Typeface.DEFAULT);
    }


    /**
     * Sends the login password, new fund password, account and captcha through UserRequest. It
     * must run after showAssetsPswCheckDialog, since mEtCheckNum and the account label come from
     * the dialog.
     */
    private void submitAssetsPsw() {
        DialogCallback<BaseResponse<Object>> responseDialogCallback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    // A non-200 status shows the server message and leaves the dialog open for
                    // another attempt.
                    if (response.status != 200) {
                        AssetsPswSetActivity.this.showToast(response.message);
                    } else if (response.status == 200) {
                        if (mHasAssetsPsw) {
                            AssetsPswSetActivity.this.showToast(getResources().getString(R.string.assets_detail_psw_modify_ok));
                        } else {
                            AssetsPswSetActivity.this.showToast(getResources().getString(R.string.assets_detail_psw_set_ok));
                        }
                        // On success it notifies subscribers and stores the EncodeUtil.sha256
                        // result of the trimmed new password under "fund_password", the key
                        // mHasAssetsPsw reads on the next visit. It then closes the dialog and
                        // ends the activity.
                        EventBus.getDefault().post(new MessageEvent("assets_psw_set_success"));
                        SPUtils.put(AssetsPswSetActivity.this.context, "fund_password", EncodeUtil.sha256(input_pw_et.getText().toString().trim()));
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception in the handler is only logged, and the activity stays open.
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("password", old_pw_et.getText().toString().trim());
        params.put("fund_password", input_pw_et.getText().toString().trim());
        params.put("username", getAccount());
        params.put("captcha", mEtCheckNum.getText().toString().trim());
        UserRequest.getInstance().userEditFundPwd(this, params, responseDialogCallback);
    }

    /**
     * Requests a verification code for the account shown in the dialog. The type parameter depends
     * on whether a phone or an email was found, phone first, and is left out when neither is set.
     */
    private void getCaptcha() {
        DialogCallback<BaseResponse<String>> responseDialogCallback = new DialogCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                try {
                    if (response.status != 200) {
                        AssetsPswSetActivity.this.showToast(response.message);
                    } else if (response.status == 200) {
                        // Each successful request starts a new TextViewCountDownTimer on
                        // mTvGetCode, given the retry string.
                        TextViewCountDownTimer countDownTimer = new TextViewCountDownTimer(mTvGetCode,
                                getResources().getString(R.string.retry),
                                AssetsPswSetActivity.this.context, true);
                        countDownTimer.start();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();

        if (!TextUtils.isEmpty(mPhone)) {
            params.put("type", 8);
        } else if (!TextUtils.isEmpty(mEmail)) {
            params.put("type", 88);
        }
        params.put("username", getAccount());
        UserRequest.getInstance().getCaptcha(this, params, responseDialogCallback);
    }

    /**
     * Inflates a fresh dialog on every call and rebinds the dialog fields, so earlier dialog views
     * are no longer referenced. The labels show the phone if present, else the email; when both
     * are empty they keep what the layout sets.
     */
    private void showAssetsPswCheckDialog() {
        View layoutView = View.inflate(this, R.layout.assets_psw_check_dialog, null);
        mDialog = CustomDialog.showDialog(this, layoutView, false);

        mIvDismiss = layoutView.findViewById(R.id.iv_dismiss);
        mTvLoginType = layoutView.findViewById(R.id.tv_login_type);
        mTvLoginNum = layoutView.findViewById(R.id.tv_login_num);
        mTvCheckType = layoutView.findViewById(R.id.tv_check_type);
        mEtCheckNum = layoutView.findViewById(R.id.et_check_code);
        mTvGetCode = layoutView.findViewById(R.id.tv_get_code);
        mBtSure = layoutView.findViewById(R.id.bt_ensure);

        mIvDismiss.setOnClickListener(mOnClickFastListener);
        mTvGetCode.setOnClickListener(mOnClickFastListener);
        mBtSure.setOnClickListener(mOnClickFastListener);

        // With this watcher, mBtSure is enabled only while both the account label and the trimmed
        // code are non-empty.
        mEtCheckNum.addTextChangedListener(new MyTextWatcher(mEtCheckNum));

        mPhone = AppConstantUtils.getPhone(this);
        mEmail = AppConstantUtils.getEmail(this);

        if (!TextUtils.isEmpty(mPhone)) {
            mTvLoginType.setText(getResources().getString(R.string.phone));
            mTvCheckType.setText(String.format(getResources().getString(R.string.assets_detail_input_some_check_no),
                    getResources().getString(R.string.phone)));
            mTvLoginNum.setText(mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            mTvLoginType.setText(getResources().getString(R.string.email));
            mTvCheckType.setText(String.format(getResources().getString(R.string.assets_detail_input_some_check_no),
                    getResources().getString(R.string.email)));
            mTvLoginNum.setText(mEmail);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Maps the focused view to its underline; any view other than the three password fields
        // leaves line null and skips recolouring.
        View line = v.equals(old_pw_et) ? old_pw_line : v.equals(input_pw_et) ? input_pw_line : v.equals(confirm_pw_et) ? confirm_pw_line : null;
        if (line != null) {
            line.setBackgroundColor(getResources().getColor(hasFocus ? R.color.textColor1 : R.color.lineColor));
        }
        // Debug logging of focus changes on the new-password fields.
        if (v.equals(input_pw_et)) {
            L.e("====input_pw_et" + hasFocus);
        } else if (v.equals(confirm_pw_et)) {
            L.e("====confirm_pw_et" + hasFocus);
        }

        // 判断资金密码和资金密码确认是否一致
        if (v.equals(input_pw_et) && !hasFocus && !TextUtils.isEmpty(input_pw_et.getText().toString().trim())) {
            // Reached only when the new password loses focus with non-empty text. Six digits marks
            // it valid, and if the confirmation has text it is checked too: a valid but different
            // confirmation shows the mismatch error, an invalid one the format error. Example:
            // "123456" against "123457" shows mismatch, against "1234" the format error. The error
            // view is never hidden here.
            if (!TextUtils.isEmpty(input_pw_et.getText().toString().trim())) {
                if (Pattern.matches("^\\d{6}$", input_pw_et.getText().toString().trim())) {
                    mIsAssetsPsw = true;
                    if (!TextUtils.isEmpty(confirm_pw_et.getText().toString().trim())) {
                        if (Pattern.matches("^\\d{6}$", confirm_pw_et.getText().toString().trim())) {
                            if (!input_pw_et.getText().toString().trim().equals(confirm_pw_et.getText().toString().trim())) {
                                mTvError.setVisibility(View.VISIBLE);
                                mTvError.setText(getResources().getString(R.string.assets_detail_input_error_assets_same_psw));
                            }
                        } else {
                            mTvError.setVisibility(View.VISIBLE);
                            mTvError.setText(getResources().getString(R.string.assets_detail_input_error_assets_psw));
                        }
                    }
                } else {
                    mIsAssetsPsw = false;
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.assets_detail_input_error_assets_psw));
                }
            } else {
                mIsAssetsPsw = false;
            }
        } else if (v.equals(confirm_pw_et) && !hasFocus) {

            // Mirror of the branch above for the confirmation field, with the roles swapped; an
            // empty confirmation only clears its flag and shows nothing.
            if (!TextUtils.isEmpty(confirm_pw_et.getText().toString().trim())) {
                if (Pattern.matches("^\\d{6}$", confirm_pw_et.getText().toString().trim())) {
                    mIsConAssetsPsw = true;
                    if (!TextUtils.isEmpty(input_pw_et.getText().toString().trim())) {
                        if (Pattern.matches("^\\d{6}$", input_pw_et.getText().toString().trim())) {
                            if (!confirm_pw_et.getText().toString().trim().equals(input_pw_et.getText().toString().trim())) {
                                mTvError.setVisibility(View.VISIBLE);
                                mTvError.setText(getResources().getString(R.string.assets_detail_input_error_assets_same_psw));
                            }
                        } else {
                            mTvError.setVisibility(View.VISIBLE);
                            mTvError.setText(getResources().getString(R.string.assets_detail_input_error_assets_psw));
                        }
                    }
                } else {
                    mIsConAssetsPsw = false;
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.assets_detail_input_error_assets_psw));
                }
            } else {
                mIsConAssetsPsw = false;
            }
        }
    }

    /**
     * Keeps the watched field only to decide whether to update the dialog button; the
     * fund-password checks ignore which field changed.
     */
    class MyTextWatcher implements TextWatcher {

        private EditText mEditText;

        public MyTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every validity flag is recomputed from current text, not just the edited field.
            if (!TextUtils.isEmpty(old_pw_et.getText().toString().trim())) {
                mIsLoginPsw = true;
            } else {
                mIsLoginPsw = false;
            }
            if (!TextUtils.isEmpty(input_pw_et.getText().toString().trim())) {
                // Exactly six digits after trimming: "123456" passes, "12345" fails; the
                // six-character LengthFilter keeps longer input out.
                if (Pattern.matches("^\\d{6}$", input_pw_et.getText().toString().trim())) {
                    mIsAssetsPsw = true;
                } else {
                    mIsAssetsPsw = false;
                }
            } else {
                mIsAssetsPsw = false;
            }
            if (!TextUtils.isEmpty(confirm_pw_et.getText().toString().trim())) {
                if (Pattern.matches("^\\d{6}$", confirm_pw_et.getText().toString().trim())) {
                    mIsConAssetsPsw = true;
                } else {
                    mIsConAssetsPsw = false;
                }
            } else {
                mIsConAssetsPsw = false;
            }

            // Enables the button only when all three flags hold and both new entries are equal,
            // and in that case hides any shown error.
            if (mIsLoginPsw && mIsAssetsPsw && mIsConAssetsPsw &&
                    input_pw_et.getText().toString().trim().equals(confirm_pw_et.getText().toString().trim())) {
                mTvError.setVisibility(View.INVISIBLE);
                tvSure.setEnabled(true);
            } else {
                // Otherwise the button is disabled. The error is hidden only where no current
                // error applies: both valid and equal, new valid with an empty confirmation, or
                // new empty with the confirmation valid or empty. Other combinations keep any
                // message set by onFocusChange. Example: new "123456", confirm "12" keeps the
                // error.
                tvSure.setEnabled(false);

                if (mIsAssetsPsw) {
                    if (mIsConAssetsPsw) {
                        if (input_pw_et.getText().toString().trim().equals(confirm_pw_et.getText().toString().trim())) {
                            mTvError.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (TextUtils.isEmpty(confirm_pw_et.getText().toString().trim())) {
                            mTvError.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(input_pw_et.getText().toString().trim())) {
                        if (mIsConAssetsPsw) {
                            mTvError.setVisibility(View.INVISIBLE);
                        } else {
                            if (TextUtils.isEmpty(confirm_pw_et.getText().toString().trim())) {
                                mTvError.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }

            // mEtCheckNum is null before the dialog exists, so this is false for the password
            // watchers until then.
            if (mEditText.equals(mEtCheckNum)) {
                if (!TextUtils.isEmpty(mTvLoginNum.getText().toString().trim())
                        && !TextUtils.isEmpty(mEtCheckNum.getText().toString().trim())) {
                    mBtSure.setEnabled(true);
                } else {
                    mBtSure.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * One click handler for both the activity and the dialog, dispatching on which view was
     * clicked.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(old_pw_image_eye)) {
                // The cursor index uses the trimmed length, which never exceeds the real length,
                // so setSelection stays in range.
                if (!TextUtils.isEmpty(old_pw_et.getText().toString().trim())) {
                    old_pw_et.setSelection(old_pw_et.getText().toString().trim().length());
                }
                // Each tap flips visibility, switches between visible-password and password text
                // input, and moves the cursor back to the end of the trimmed text.
                mIsLoginPswVisiable = !mIsLoginPswVisiable;
                if (mIsLoginPswVisiable) {
                    old_pw_image_eye.setImageResource(R.mipmap.ic_pw_show);
                    old_pw_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    old_pw_et.setSelection(old_pw_et.getText().toString().trim().length());
                } else {
                    old_pw_image_eye.setImageResource(R.mipmap.ic_pw_hidden);
                    old_pw_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    old_pw_et.setSelection(old_pw_et.getText().toString().trim().length());
                }
            } else if (v.equals(input_pw_image_eye)) {
                if (!TextUtils.isEmpty(input_pw_et.getText().toString().trim())) {
                    input_pw_et.setSelection(input_pw_et.getText().toString().trim().length());
                }
                mIsEnAssetsPswVisiable = !mIsEnAssetsPswVisiable;
                if (mIsEnAssetsPswVisiable) {
                    input_pw_image_eye.setImageResource(R.mipmap.ic_pw_show);
                    // The shown state uses plain numeric input, the hidden state numeric password
                    // input.
                    input_pw_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input_pw_et.setSelection(input_pw_et.getText().toString().trim().length());

                } else {
                    input_pw_image_eye.setImageResource(R.mipmap.ic_pw_hidden);
                    input_pw_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    input_pw_et.setSelection(input_pw_et.getText().toString().trim().length());
                }
            } else if (v.equals(confirm_old_pw_image_eye)) {
                if (!TextUtils.isEmpty(confirm_pw_et.getText().toString().trim())) {
                    confirm_pw_et.setSelection(confirm_pw_et.getText().toString().trim().length());
                }
                mIsAssetsPswVisiable = !mIsAssetsPswVisiable;
                if (mIsAssetsPswVisiable) {
                    confirm_old_pw_image_eye.setImageResource(R.mipmap.ic_pw_show);
                    confirm_pw_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    confirm_pw_et.setSelection(confirm_pw_et.getText().toString().trim().length());

                } else {
                    confirm_old_pw_image_eye.setImageResource(R.mipmap.ic_pw_hidden);
                    confirm_pw_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    confirm_pw_et.setSelection(confirm_pw_et.getText().toString().trim().length());
                }
            } else if (v.equals(tvSure)) {
                // Opens the verification dialog; the new password is submitted only from that
                // dialog's button.
                showAssetsPswCheckDialog();
            } else if (v.equals(mIvDismiss)) {
                if (null != mDialog) {
                    mDialog.dismiss();
                }
            } else if (v.equals(mTvGetCode)) {
                getCaptcha();
            } else if (v.equals(mBtSure)) {
                submitAssetsPsw();
            } else if (v.equals(mLlElse)) {
                // Clearing focus fires onFocusChange with hasFocus false for whichever field held
                // it, which runs the on-exit checks.
                input_pw_et.clearFocus();
                confirm_pw_et.clearFocus();
            }
        }
    };

    /**
     * The account sent to the server is the phone or email shown in the dialog label, so the
     * dialog must have been shown first.
     */
    private String getAccount() {
        return mTvLoginNum.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
