/*
 * Shows four contact handles read from shared preferences and copies one to the system clipboard
 * when its copy button is tapped. Each copy button maps to the text view beside it, so the value
 * copied is whatever that row currently displays. The back row closes the screen.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.utils.SPUtils;

public class ConnectUsActivity extends BaseAcyivity implements View.OnClickListener {
    private TextView copy_qq_tv,copy_weixin_tv,copy_weix_bd_tv;
    private TextView weix_bd_tv, qq_tv,weixin_tv,weix_kf_tv,copy_weix_kf_tv;
    private LinearLayout back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_us_layout);
        setCustomTitle(getResources().getString(R.string.contact_us));
        init();
    }

    private void init() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        copy_qq_tv = (TextView) findViewById(R.id.copy_qq_tv);
        copy_weixin_tv = (TextView) findViewById(R.id.copy_weixin_tv);
        weix_bd_tv = (TextView) findViewById(R.id.weix_bd_tv);
        copy_weix_bd_tv = (TextView) findViewById(R.id.copy_weix_bd_tv);
        qq_tv = (TextView) findViewById(R.id.qq_tv);
        weixin_tv = (TextView) findViewById(R.id.weixin_tv);
        weix_kf_tv = (TextView) findViewById(R.id.weix_kf_tv);
        copy_weix_kf_tv = (TextView) findViewById(R.id.copy_weix_kf_tv);
        // Each value is read under its own key with "" as the default. An unset key leaves the row
        // blank, and its copy button then puts an empty string on the clipboard.
        qq_tv.setText(SPUtils.get(this,"qq","").toString());
        weixin_tv.setText(SPUtils.get(this,"wx_public","").toString());
        weix_kf_tv.setText(SPUtils.get(this,"wx_kf","").toString());
        weix_bd_tv.setText(SPUtils.get(this,"wx_hz","").toString());
        copy_weixin_tv.setOnClickListener(this);
        copy_qq_tv.setOnClickListener(this);
        copy_weix_kf_tv.setOnClickListener(this);
        copy_weix_bd_tv.setOnClickListener(this);
        back_layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields. The back check sits outside the
        // chain, but a clicked view equals at most one of these fields, so only one branch runs.
        if(v.equals(copy_qq_tv)){
            copy(qq_tv.getText().toString());
        } else if(v.equals(copy_weixin_tv)){
            copy(weixin_tv.getText().toString());
        } else if(v.equals(copy_weix_kf_tv)){
            copy(weix_kf_tv.getText().toString());
        } else if (v.equals(copy_weix_bd_tv)) {
            copy(weix_bd_tv.getText().toString());
        }
        if(v.equals(back_layout)){
            finish();
        }
    }


    /**
     * Replaces the current primary clip with a plain-text clip labelled "Label". The confirmation
     * toast is shown whatever the content, including an empty string.
     */
    private void copy(String content){
        ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clipData);
        showToast(getResources().getString(R.string.already_copied_to_clipboard));
    }
}
