/*
 * Bottom-sheet confirmation dialog that collects either a one-time code or an asset password
 * before an action on an amount of a coin goes ahead. The arguments read in onCreateView pick the
 * mode. In "one" mode it shows a code field with a get-code link, labelled for phone if a phone
 * number is stored and otherwise for email. In "two" mode it shows a masked password field with a
 * show/hide eye. The get-code link asks the server to send a code for the stored account, passing
 * the amount and coin name, and starts a resend countdown on success; confirm dismisses the dialog
 * and hands the trimmed input and the step name to the registered listener.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TakeCoinCheckDialog extends DialogFragment {
    private Context context;
    private View view;
    private TextView tvCheckType;
    private EditText mEtCheckCode;
    private ImageView ivEye;
    private TextView mTvGetCode;
    private String mEmail;
    /**
     * Mode from the "checkStep" argument. Only "one" and "two" change the layout; any other value
     * leaves it as inflated. The value is passed back unchanged to the listener on confirm.
     */
    private String mCheckStep;
    /**
     * Receives the confirmed input; while it is null, tapping confirm does nothing and the dialog
     * stays open.
     */
    private OnsureClickListener mOnsureClickListener;
    /**
     * Amount and coin name from the arguments, used only in the ext JSON of the code request.
     */
    private String mNum;
    private String mCoinName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are optional; without them mCheckStep stays null, so neither mode branch in
        // init runs.
        if (getArguments() != null) {
            mCheckStep = getArguments().getString("checkStep");
            mNum = getArguments().getString("num");
            mCoinName = getArguments().getString("coin_name");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.take_coin_check_dialog, container, false);
        // context must be set before init, which reads strings and the stored account from it.
        // getCaptcha later casts it to BaseAcyivity, so the host activity must be of that type.
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        // Phone is read first and wins over email wherever both are checked: in the label here and
        // in the request type in getCaptcha.
        mPhone = AppConstantUtils.getPhone(context);
        mEmail = AppConstantUtils.getEmail(context);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivDismiss = view.findViewById(R.id.iv_dismiss);
        tvCheckType = view.findViewById(R.id.tv_check_type);
        mEtCheckCode = view.findViewById(R.id.et_check_code);
        LinearLayout llayEye = view.findViewById(R.id.llayEye);
        ivEye = view.findViewById(R.id.ivEye);
        View viewLine = view.findViewById(R.id.view);
        mTvGetCode = view.findViewById(R.id.tv_get_code);
        Button btSure = view.findViewById(R.id.bt_ensure);

        ivDismiss.setOnClickListener(mOnClickFastListener);
        btSure.setOnClickListener(mOnClickFastListener);
        mTvGetCode.setOnClickListener(mOnClickFastListener);

        mEtCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only while the trimmed input is non-empty, so a field holding
                // only spaces keeps it disabled.
                if (!TextUtils.isEmpty(mEtCheckCode.getText().toString().trim())) {
                    btSure.setEnabled(true);
                } else {
                    btSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if ("one".equals(mCheckStep)) {
            // If neither phone nor email is stored, the label and hint keep their layout defaults.
            if (!TextUtils.isEmpty(mPhone)) {
                tvCheckType.setText(String.format(context.getResources().getString(R.string.assets_detail_input_some_check_otp), context.getResources().getString(R.string.phone)));
                mEtCheckCode.setHint(String.format(context.getResources().getString(R.string.assets_detail_input_some_check_code_otp), context.getResources().getString(R.string.phone_little)));
            } else if (!TextUtils.isEmpty(mEmail)) {
                tvCheckType.setText(String.format(context.getResources().getString(R.string.assets_detail_input_some_check_otp), context.getResources().getString(R.string.email)));
                mEtCheckCode.setHint(String.format(context.getResources().getString(R.string.assets_detail_input_some_check_code_otp), context.getResources().getString(R.string.email_little)));
            }
            llayEye.setVisibility(View.GONE);
        } else if ("two".equals(mCheckStep)) {
            // The tag stores whether the password is currently shown. changeEyeStatus casts it to
            // boolean, so it must be set here before the eye can be tapped.
            mEtCheckCode.setTag(false);
            llayEye.setVisibility(View.VISIBLE);
            tvTitle.setText(context.getResources().getString(R.string.assets_detail_second_check));
            tvCheckType.setText(context.getResources().getString(R.string.assets_detail_assets_password));
            viewLine.setVisibility(View.GONE);
            mTvGetCode.setVisibility(View.GONE);

            mEtCheckCode.setHint(context.getResources().getString(R.string.assets_detail_input_assets_psw_simple));
            // Starts masked, matching the false tag set above.
            mEtCheckCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            llayEye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeEyeStatus(mEtCheckCode, ivEye);
                }
            });
        }
    }

    /**
     * Flips between masked and plain text using the boolean in the field's tag, swaps the eye icon
     * to match and stores the new state back in the tag.
     */
    private void changeEyeStatus(EditText mEtPwd, ImageView ivEye) {
        if ((boolean) mEtPwd.getTag()) {
            ivEye.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_eye_close));
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtPwd.setTag(false);
        } else {
            ivEye.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_eye_open));
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPwd.setTag(true);
        }

        // Changing the transformation method re-renders the text, so the cursor is put back at the
        // end; this is skipped when the field is empty.
        if (mEtPwd.getText().length() > 0) {
            mEtPwd.setSelection(mEtPwd.getText().length());
        }
    }


    /**
     * 确定按钮监听
     */
    public interface OnsureClickListener {
        /**
         * Called after the dialog is dismissed, with the trimmed input and the mode string the
         * dialog was opened with.
         */
        void sureClickListener(String ensureCode, String txStep);
    }

    public void setOnsureClickListener(OnsureClickListener onsureClickListener) {
        this.mOnsureClickListener = onsureClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置对话框透明
            WindowManager.LayoutParams lp;
            lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // Width is the full screen width. measure(0, 0) passes unspecified specs, so the
            // height is the layout's natural content height; with bottom gravity and zero offsets
            // the sheet sits on the bottom edge.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(0, 0);
            lp.height = view.getMeasuredHeight();
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        // Outside taps do not close the dialog. The key listener returns false, so keys such as
        // back still get their default handling.
        getDialog().setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.dialog_anim_bottom);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Routes clicks by view id to dismiss, to the code request or to confirm.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_dismiss) {
                dismiss();

            } else if (i == R.id.tv_get_code) {
                getCaptcha();

            } else if (i == R.id.bt_ensure) {
                if (mOnsureClickListener != null) {
                    // Dismisses before calling the listener, so the listener runs with the dialog
                    // already closing.
                    dismiss();
                    mOnsureClickListener.sureClickListener(mEtCheckCode.getText().toString().trim(), mCheckStep);
                }

            }
        }
    };

    /**
     * Stored phone number read in init; when non-empty it takes precedence over mEmail.
     */
    private String mPhone;

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // The host activity is handed to DialogCallback. The response updates the views only when
        // status is 200; otherwise the server message is shown as a toast if there is one.
        DialogCallback<BaseResponse<CaptchaResult>> mCallback = new DialogCallback<BaseResponse<CaptchaResult>>((BaseAcyivity) context, true) {
            @Override
            public void onSuccess(BaseResponse<CaptchaResult> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        if ("one".equals(mCheckStep)) {
                            if (!TextUtils.isEmpty(mPhone)) {
                                String content = String.format(context.getResources().getString(R.string.assets_detail_input_some_check_otp), context.getResources().getString(R.string.phone));
                                // In step one with a phone account, the label gains the SMS number
                                // formatted from the response.
                                content += context.getResources().getString(R.string.captcha_number_format, data.data.getSms_number());
                                tvCheckType.setText(content);
                            }
                        }
                        // Starts the resend countdown on the get-code text, using the retry label.
                        new TextViewCountDownTimer(mTvGetCode, getResources().getString(R.string.retry), context, true).start();
                    } else {
                        if (!TextUtils.isEmpty(data.message)) {
                            ((BaseAcyivity) (context)).showToast(data.message);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while updating the views is logged and dropped, leaving the
                    // dialog as it was.
                    e.printStackTrace();
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // Phone takes precedence; when neither is stored, the request carries no type or username.
        if (!TextUtils.isEmpty(mPhone)) {
            params.put("type", 9);
            params.put("username", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            params.put("type", 99);
            params.put("username", mEmail);
        }
        // ext carries the amount and coin name together as one JSON string.
        Map<String, Object> ext = new HashMap<>();
        ext.put("amount", mNum);
        ext.put("coin_name", mCoinName);
        params.put("ext", GsonConvertUtil.toJson(ext));
        UserRequest.getInstance().getCaptcha((BaseAcyivity) (context), params, mCallback);
    }


    private String getAccount() {
        return mEtCheckCode.getText().toString().trim();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
