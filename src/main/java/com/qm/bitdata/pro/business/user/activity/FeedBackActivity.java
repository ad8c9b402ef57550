/*
 * Collects a feedback message and, when no one is logged in, a contact field, then sends both to
 * the suggestion request. Two watchers on the message field update a trimmed character counter and
 * switch the submit button's background between two drawables. The click handler re-runs the same
 * emptiness check before sending. A 200 status closes the screen, and the server message is
 * toasted for any status.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends BaseAcyivity {
    private EditText remark_et,connect_tv;
    private TextView much_number;
    private TextView submit_tv;
    private LinearLayout connect_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qm.bitdata.pro.R.layout.ac_feedback_layout);
        setCustomTitle(getResources().getString(com.qm.bitdata.pro.R.string.feedback));
        remark_et = (EditText) findViewById(com.qm.bitdata.pro.R.id.remark_et);
        much_number = (TextView) findViewById(com.qm.bitdata.pro.R.id.much_number);
        submit_tv = findViewById(com.qm.bitdata.pro.R.id.submit_tv);
        connect_layout = findViewById(com.qm.bitdata.pro.R.id.connect_layout);
        connect_tv = findViewById(com.qm.bitdata.pro.R.id.connect_tv);
        remark_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                // The counter shows the trimmed length, so "  hi  " displays "2/200". The 200 is
                // only displayed here and is not enforced in this code.
                much_number.setText(remark_et.getText().toString().trim().length()+"/"+200);
            }
        });
        submit_tv.setOnClickListener(listener);
        // The contact row is visible only when AppConstantUtils.isLogin reports false.
        connect_layout.setVisibility(AppConstantUtils.isLogin(FeedBackActivity.this)?View.GONE:View.VISIBLE);
        remark_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                canSubmit();
            }
        });
    }
    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            String s = remark_et.getText().toString().trim();
            // canSubmit also refreshes the button background. An empty message returns here
            // without any toast.
            if (!canSubmit())
                return;
            submitSuggestion(s);
        }
    };

    private void submitSuggestion(final String s){
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(FeedBackActivity.this,true) {

            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response okhttpResponse) {
                try {
                    showToast(response.message);
                    if(response.status==200){
                        finish();
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams =new HttpParams();
        httpParams.put("content",s);
        // The contact field is read and sent even when its row is hidden for a logged-in user.
        httpParams.put("contact",connect_tv.getText().toString().trim());
        UserRequest.getInstance().submitSuggestion(FeedBackActivity.this,httpParams,callback);
    }

    /**
     * Uses un_login_button_bg when the trimmed message is empty and login_button_bg otherwise. It
     * returns true only for a non-empty message, so the watcher and the click handler share one
     * rule.
     */
    private boolean canSubmit() {
        boolean b = TextUtils.isEmpty(remark_et.getText().toString().trim());
        submit_tv.setBackgroundResource(b ?  com.qm.bitdata.pro.R.drawable.un_login_button_bg : com.qm.bitdata.pro.R.drawable.login_button_bg);
        return !b;
    }

}
