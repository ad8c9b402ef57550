/*
 * Edits the user's nickname on a screen whose toolbar is set up through the base activity.
 * CustomWatcherText caps the typed text at 12 bytes counted in GB2312 encoding rather than at 12
 * characters. The submit button sends the trimmed nickname to the user-info request while a
 * loading indicator is shown. A 200 status stores the new name locally and closes the screen.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class EditNickNameActivity extends BaseAcyivity {
    private Toolbar toolbar;
    private int oldSystemUiType = 0;
    private EditText edit;
    private TextView notice_tv;
    private TextView submit_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_nick_name_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edit = (EditText) findViewById(R.id.edit);
        notice_tv = (TextView) findViewById(R.id.notice_tv);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        mToolBar = toolbar;
        initCustomToolBar(true);
        submit_tv.setOnClickListener(listener);
        // With this limit, 12 bytes allows 6 Chinese characters (2 bytes each in GB2312) or 12
        // ASCII letters (1 byte each), or any mix of the two.
        edit.addTextChangedListener(new CustomWatcherText(12, edit));
    }

    private void initToolBar() {
        try {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");
                int topMargin = ScreenUtils.getStatusHeight(this);
                openAndroidSystemLStyle();
                oldSystemUiType = getWindow().getDecorView().getSystemUiVisibility();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                toolbar.setPadding(0, topMargin, 0, 0);
                toolbar.getLayoutParams().height = ScreenUtils.dp2px(this, 46) + topMargin;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping home finishes the screen, and the item is still passed to the base class
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // The stored system UI flags are written back to the decor view before the base class
        // tears the screen down.
        getWindow().getDecorView().setSystemUiVisibility(oldSystemUiType);
        super.onDestroy();
    }

    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(submit_tv)) {
                // A nickname made only of spaces is treated as empty and is not sent.
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_nickname));
                    return;
                } else {
                    editUserInfo(edit.getText().toString().trim());
                }
            }
        }
    };

    /**
     * The loading indicator is dismissed in onAfter. The server message is toasted for any status.
     * Only on 200 is the trimmed nickname stored under "nickname_view" (what the user centre shows) and the screen closed.
     */
    private void editUserInfo(final String s) {
        showLoading();
        DialogCallback callback =new DialogCallback<BaseResponse<Object>>(this,false){

            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response okhttpResponse) {
                try {
                    showToast(response.message);
                    if(response.status==200){
                        SPUtils.put(EditNickNameActivity.this,"nickname_view",s);
                        finish();
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<Object> objectBaseResponse, Exception e) {
                super.onAfter(objectBaseResponse, e);
                dismissLoading();
            }
        };
        HttpParams httpParams =new HttpParams();
        httpParams.put("nickname",s);
        UserRequest.getInstance().editUserInfo(EditNickNameActivity.this,httpParams,callback);

    }


    /**
     * Enforces a byte limit rather than a character limit: text is measured as GB2312 bytes, and
     * anything past maxLen is cut on a character boundary. All of the work happens in
     * onTextChanged; the other two callbacks do nothing.
     */
    public class CustomWatcherText implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;

        /**
         * @param maxLen 长度
         * @param v      文本框控件
         */
        public CustomWatcherText(int maxLen, EditText v) {
            this.maxLen = maxLen;
            this.editText = v;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                Editable editable = editText.getText();
                // For example, "中中中中中中a" is 6×2+1 = 13 bytes, which exceeds 12, so it gets
                // trimmed; "中中中中中中" is exactly 12 bytes and passes unchanged.
                if (editText.getText().toString().getBytes("gb2312").length > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    byte[] bytes = str.getBytes("gb2312");
                    // Cutting the byte array at maxLen can split a 2-byte character, and decoding
                    // that leftover byte yields a last character that does not appear in the
                    // original text. The branch below detects and removes it.
                    String newStr = gbToString(subBytes(bytes, 0, maxLen));
                    String lastStr = String.valueOf(newStr.charAt(newStr.length() - 1));
                    boolean isChine = isContainChinese(lastStr);
                    boolean isLetter = isContainLetters(lastStr);
                    // A last character that is neither a Chinese character nor an ASCII letter is
                    // dropped only when it does not match the original text, as with a split
                    // half-character: "中中中中中123" becomes "中中中中中12".
                    if (isChine || isLetter || str.startsWith(newStr)) {
                        // setText calls this watcher again. The new text is at most maxLen bytes,
                        // so the second pass skips the trimming block and the cycle ends there.
                        editText.setText(newStr);
                    } else {
                        // Example: "中中中中中a中" is 13 bytes. Cutting at 12 keeps five 中, the "a" and
                        // half of the last 中. That leftover decodes to a character the original
                        // does not start with, so it is removed, leaving "中中中中中a" (11 bytes).
                        newStr = newStr.substring(0, newStr.length() - 1);
                        editText.setText(newStr);
                    }


                    editable = editText.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            } catch (UnsupportedEncodingException e) {
                // If the GB2312 charset is unavailable, the text is left as typed and no limit is
                // applied.
                e.printStackTrace();
            }
        }

        /**
         * 截取byte数组
         *
         * @param src   byte数组
         * @param begin 从第几位开始截取
         * @param count 截取多少为
         * @return
         */
        private byte[] subBytes(byte[] src, int begin, int count) {
            // This needs begin + count ≤ src.length. Here the source was just found to be longer
            // than maxLen bytes, so copying maxLen bytes from 0 stays in range.
            byte[] bs = new byte[count];
            for (int i = begin; i < begin + count; i++) bs[i - begin] = src[i];
            return bs;
        }


        /**
         * byte数组转中文
         *
         * @param chars
         * @return
         */
        private String gbToString(byte[] chars) {
            // Returns null if GB2312 cannot be used for decoding.
            try {
                return new String(chars, "gb2312");
            } catch (UnsupportedEncodingException e) {
            }
            return null;
        }

        /**
         * 判断是否有a-z或者A-Z
         *
         * @param str
         * @return
         */
        public boolean isContainLetters(String str) {
            // Only the 52 ASCII letters count, checked uppercase first and then lowercase;
            // full-width or accented letters return false. The caller passes a single character,
            // so this amounts to a one-character letter test.
            boolean isLetter = false;
            for (char c = 'A'; c <= 'Z'; c++) {
                if (str.contains(c + "")) {
                    isLetter = true;
                    return isLetter;
                }
            }
            for (char c = 'a'; c <= 'z'; c++) {
                if (str.contains(c + "")) {
                    isLetter = true;
                    return isLetter;
                }
            }
            return isLetter;
        }

        /**
         * 判断字符串是否包含中文
         * <p>
         * * @param str
         * * 字符串
         *
         * @return 是否包含中文
         */
        public boolean isContainChinese(String str) {
            // Matches any character in U+4E00–U+9FA5. Chinese punctuation and characters outside
            // this range do not count.
            return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
        }
    }


}
