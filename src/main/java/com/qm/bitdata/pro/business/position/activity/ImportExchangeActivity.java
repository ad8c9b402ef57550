/*
 * Collects an exchange API key, secret and optional passphrase, and hands them to
 * AnimationActivity for verification. When verification succeeds, it closes with the same result.
 * Key and secret can also be filled by scanning a QR code through ScanActivity, and a tutorial
 * page opens in NormalH5Activity. Request code 1024 marks the verification run and 1025 the scan,
 * and onActivityResult handles both. Intent extras fix the exchange, title, tutorial url and
 * whether scanning is offered.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradebex.okhttp.GenericRequestManager;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.NormalH5Activity;
import com.qm.bitdata.pro.business.user.activity.ScanActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.NetUtils;

public class ImportExchangeActivity extends BaseAcyivity {

    private TextView tip_one_tv;
    private TextView tip_two_tv;
    private TextView tip_three_tv;
    private EditText key_et;
    private EditText seceret_key_et;
    private EditText passphrase_et;
    private TextView import_tv;
    private TextView look_tutorial_tv;
    private TextView scan_code_tv;
    private String exchange_name;
    private String exchange_id;
    private String name;
    private String url;
    /**
     * Defaults to 1 when the extra is absent; any other value shows the scan button and its tip.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_import_exchange_layout);
        exchange_name = getIntent().getStringExtra("exchange_name");
        exchange_id = getIntent().getStringExtra("exchange_id");
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 1);
        setCustomTitle(exchange_name);
        init();
    }

    private void init() {
        tip_one_tv = (TextView) findViewById(R.id.tip_one_tv);
        tip_two_tv = (TextView) findViewById(R.id.tip_two_tv);
        tip_three_tv = (TextView) findViewById(R.id.tip_three_tv);
        passphrase_et = (EditText) findViewById(R.id.passphrase_et);
        key_et = (EditText) findViewById(R.id.key_et);
        import_tv = (TextView) findViewById(R.id.import_tv);
        look_tutorial_tv = (TextView) findViewById(R.id.look_tutorial_tv);
        seceret_key_et = (EditText) findViewById(R.id.seceret_key_et);
        scan_code_tv = (TextView) findViewById(R.id.scan_code_tv);

        tip_one_tv.setText(getResources().getString(R.string.get_api_notice));
        tip_two_tv.setText(getResources().getString(R.string.input_api_notice));
        tip_three_tv.setText(getResources().getString(R.string.scan_api_notice));

        look_tutorial_tv.setOnClickListener(listener);
        import_tv.setOnClickListener(listener);
        scan_code_tv.setOnClickListener(listener);
        // Prefill test keys when running against the QA server
        if ("http://qa-api.example/".equals(GenericRequestManager.getInstance().getURL())) {
            // Each of the three test values is looked up by exchange_id.
            key_et.setText(RequestUtil.getAccessKey(exchange_id));
            seceret_key_et.setText(RequestUtil.getSecretKey(exchange_id));
            passphrase_et.setText(RequestUtil.getPassphrase(exchange_id));
        }
        if (type!=1){
            scan_code_tv.setVisibility(View.VISIBLE);
            tip_three_tv.setVisibility(View.VISIBLE);
        }
        //如果是欧易交易所
        if (exchange_id.equals("5")) {
            // Only exchange "5" shows the passphrase field, and the click handler requires a
            // passphrase for that id only.
            passphrase_et.setVisibility(View.VISIBLE);
        } else {
            passphrase_et.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A failed or timed-out verification closes AnimationActivity
        // without a result, so this form stays open for another try.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1024) {
                // The "need_show" marker from AnimationActivity is copied onto this activity's own
                // result, so its caller sees the same flag.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("need_show"))) {
                    Intent intent = new Intent();
                    intent.putExtra("need_show", "need_show");
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
            if (requestCode == 1025 && data != null) {
                String result = data.getStringExtra("result");
                try {
                    // The scan text is parsed as JSON into BaseChildModle. Any exception while
                    // parsing or reading its values shows the no_qr toast, and a field already set
                    // before the exception keeps its new text.
                    BaseChildModle modle = GsonConvertUtil.fromJson(result,BaseChildModle.class);
                    key_et.setText(modle.getApiKey());
                    seceret_key_et.setText(modle.getSecretKey());
                    // Puts the cursor after the filled-in key.
                    key_et.setSelection(modle.getApiKey().length());
                }catch (Exception e){
                    showToast(getResources().getString(R.string.no_qr));
                }
            }
        }
    }

    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(scan_code_tv)) {
                Intent intent = new Intent(ImportExchangeActivity.this, ScanActivity.class);
                ImportExchangeActivity.this.startActivityForResult(intent, 1025);
            } else if (v.equals(look_tutorial_tv)) {
                Intent intent = new Intent(ImportExchangeActivity.this, NormalH5Activity.class);
                intent.putExtra("title", name);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if (v.equals(import_tv)) {
                // Checks run in order: key, secret, then passphrase (for "5" only). The first
                // field that is empty after trimming shows its toast and stops the import.
                if (key_et.getText().toString().trim().equals("")) {
                    showToast(getResources().getString(R.string.input_api));
                    return;
                } else if (seceret_key_et.getText().toString().trim().equals("")) {
                    showToast(getResources().getString(R.string.input_secret));
                    return;
                } else if (passphrase_et.getText().toString().trim().equals("") && exchange_id.equals("5")) {
                    showToast("请输入passphrase");
                    return;
                }
                // Without a connection the click does nothing more and shows no message.
                if (NetUtils.isConnected(ImportExchangeActivity.this)) {
                    Intent intent = new Intent(ImportExchangeActivity.this, AnimationActivity.class);
                    String access = key_et.getText().toString().trim();
                    String secret = seceret_key_et.getText().toString().trim();
                    // The passphrase is sent even when its field is hidden, so non-"5" exchanges
                    // receive whatever it holds, normally an empty string.
                    String passphrase = passphrase_et.getText().toString().trim();
                    intent.putExtra("access", access);
                    intent.putExtra("secret", secret);
                    intent.putExtra("passphrase", passphrase);
                    intent.putExtra("exchange_id", exchange_id);
                    intent.putExtra("name", name);
                    // Request code 1024 lets onActivityResult recognise this run and forward its
                    // result.
                    ImportExchangeActivity.this.startActivityForResult(intent, 1024);
                }
            }
        }
    };
}
