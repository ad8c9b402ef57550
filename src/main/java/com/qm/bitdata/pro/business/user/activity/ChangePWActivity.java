/*
 * Lets the user change the account password through three input rows (old, new, confirm) built
 * from the same included layout. Each row gets the same clear-icon and focus-underline behaviour
 * from setEditText. The two new-password fields get a visible-password text type and a
 * 20-character cap. The submit button runs local checks in a fixed order before sending the old
 * and new values to the change-password request. A 200 status closes the screen; any other status
 * shows the server message.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;

import okhttp3.Call;
import okhttp3.Response;

public class ChangePWActivity extends BaseAcyivity {
    private TextView submit_tv;
    private LinearLayout old_pw_layout;
    private LinearLayout confirm_pw_layout;
    private LinearLayout input_pw_layout;
    private EditText old_pw_et;
    private EditText confirm_pw_et;
    private EditText input_pw_et;
    private ImageView old_pw_delete;
    private ImageView confirm_pw_delete;
    private ImageView input_pw_delete;
    private View old_pw_line;
    private View confirm_pw_line;
    private View input_pw_line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qm.bitdata.pro.R.layout.ac_change_pw_layout);

        setCustomTitle(getResources().getString(R.string.change_password));
        init();
    }

    private void init() {
        // Each row is an included layout holding an input_et field, a delet_image clear icon and a
        // line_view underline. The lookups are scoped to the row view, so the same ids resolve to
        // a different set of views for each row.
        old_pw_layout = (LinearLayout) findViewById(R.id.old_pw_layout);
        old_pw_et = (EditText) old_pw_layout.findViewById(com.qm.bitdata.pro.R.id.input_et);
        old_pw_delete = (ImageView) old_pw_layout.findViewById(R.id.delet_image);
        old_pw_line = old_pw_layout.findViewById(R.id.line_view);

        confirm_pw_layout = (LinearLayout) findViewById(R.id.confirm_pw_layout);
        confirm_pw_et = (EditText) confirm_pw_layout.findViewById(com.qm.bitdata.pro.R.id.input_et);
        confirm_pw_delete = (ImageView) confirm_pw_layout.findViewById(R.id.delet_image);
        confirm_pw_line = confirm_pw_layout.findViewById(R.id.line_view);

        input_pw_layout = (LinearLayout) findViewById(com.qm.bitdata.pro.R.id.input_pw_layout);
        input_pw_et = (EditText) input_pw_layout.findViewById(R.id.input_et);
        input_pw_delete = (ImageView) input_pw_layout.findViewById(R.id.delet_image);
        input_pw_line = input_pw_layout.findViewById(R.id.line_view);
        old_pw_et.setHint(getResources().getString(R.string.input_old_pw));
        input_pw_et.setHint(getResources().getString(R.string.input_new_pw));
        confirm_pw_et.setHint(getResources().getString(R.string.input_confirm_new_pw));


        // The order of these three calls does not matter, because each call wires only the views
        // it is given.
        setEditText(input_pw_et, input_pw_delete, input_pw_line);
        setEditText(confirm_pw_et, confirm_pw_delete, confirm_pw_line);
        setEditText(old_pw_et, old_pw_delete, old_pw_line);
        // Each call configures both new-password fields and does not read its argument, so the
        // second call repeats the same settings.
        filterChinese(input_pw_et);
        filterChinese(confirm_pw_et);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(
                new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        changePw();
                    }
                }

        );


    }





    /**
     * The checks run in order and the first one that fails shows its toast and returns, so only
     * one message appears per tap. For example, an empty old password and a short new one produce
     * only the old-password prompt.
     */
    private void changePw() {
        if (TextUtils.isEmpty(old_pw_et.getText().toString().trim())) {
            showToast(getResources().getString(R.string.input_old_pw));
            return;
        } else  if (input_pw_et.getText().toString().trim().length() < 8) {
            showToast(getResources().getString(R.string.pw_error));
            return;
        } else if (confirm_pw_et.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.input_confirm_pw));
            return;
        } else if (!confirm_pw_et.getText().toString().trim()
                .equals(input_pw_et.getText().toString().trim())) {
            showToast(getResources().getString(R.string.passwords_are_inconsistent));
            return;
        }
        DialogCallback updateCallback = new DialogCallback<BaseResponse<LoginModle>>(ChangePWActivity.this, false) {

            @Override
            public void onSuccess(BaseResponse<LoginModle> response, Call call, Response okhttpResponse) {
                try {
                    if (response.status == 200) {
                        finish();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    // An exception thrown while handling the response is only logged, and the
                    // screen stays open.
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams=new HttpParams();
        httpParams.put("password_old",old_pw_et.getText().toString().trim());
        // The value is read from the confirm field. After the equality check above, it matches the
        // trimmed new-password text, so either field would give the same value.
        httpParams.put("password_new",confirm_pw_et.getText().toString().trim());
        UserRequest.getInstance().changePW(ChangePWActivity.this,httpParams,updateCallback);

    }



    /**
     * Wires one input row. Typing shows or hides the clear icon, focus recolours the underline,
     * and tapping the icon empties the field.
     */
    private void setEditText(final EditText editText, final ImageView clearImage, final View lineView) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                // The trimmed text is tested, so a field holding only spaces keeps the clear icon
                // hidden even though it is not empty.
                if(!TextUtils.isEmpty(editText.getText().toString().trim())){
                    // Visibility is changed only when the icon is not already shown, so repeated
                    // keystrokes do not reset it.
                    if (!clearImage.isShown()){
                        clearImage.setVisibility(View.VISIBLE);
                    }
                }else {
                    clearImage.setVisibility(View.GONE);
                }

            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A focused field draws its underline in textColor1; otherwise the underline uses
                // lineColor.
                lineView.setBackgroundColor(b?getResources().getColor(com.qm.bitdata.pro.R.color.textColor1):getResources().getColor(com.qm.bitdata.pro.R.color.lineColor));
            }
        });
        clearImage.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                // Setting the empty text fires the afterChange listener above, which then hides
                // the clear icon.
                editText.setText("");
            }
        });

    }

    /**
     * Filter Chinese
     */
    public void filterChinese(EditText editText) {
        input_pw_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        confirm_pw_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        input_pw_et.setTypeface(Typeface.DEFAULT);
        confirm_pw_et.setTypeface(Typeface.DEFAULT);
        // setFilters replaces any filters already on the field with this single 20-character
        // limit.
        input_pw_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirm_pw_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }
}
