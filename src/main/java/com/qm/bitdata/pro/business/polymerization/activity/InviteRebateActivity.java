/*
 * Loads the page named by the invite_url extra into an X5 web view, with language, client and
 * version headers. When the user is logged in, an x-ssotoken header is fetched first and added. A
 * progress bar and the title bar follow the page's loading and its title. The page can call the
 * BitData bridge to finish the screen; when it reports agree, the screen returns RESULT_OK with
 * the orderId extra. Back, by key or by button, walks the web history before leaving.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邀请返佣/协议 H5 页面: 加载 extra "invite_url"。
 * 作为协议页打开时(extra "orderId", 请求码 1024), 页面通过 "BitData" 桥回调 agree 后以 RESULT_OK 返回。
 */
public class InviteRebateActivity extends BaseAcyivity {

    private LinearLayout back_layout;
    private TextView title_tv;
    private X5WebView webView;
    private ProgressView progressbar;

    private String url;
    private String orderId;
    /**
     * Request headers for loadUrl. The map is built only when url is non-empty, and getHeadData
     * adds the token to it.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_rebate);
        initView();
    }

    private void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        webView = (X5WebView) findViewById(R.id.webview);
        progressbar = (ProgressView) findViewById(R.id.progressbar);

        url = getIntent().getStringExtra("invite_url");
        // May be null; it is passed back unchanged in the agree result.
        orderId = getIntent().getStringExtra("orderId");

        setWebView();
        // The bridge is added before any loadUrl, so the first page load can already call it.
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
        back_layout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Same order as onKeyDown: step back in the page history first, and finish only
                // when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // An empty or missing url leaves the view blank; the back button still works because it
        // was wired above.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        map.put("x-c", "android");
        map.put("x-vs", HeaderUtils.getVersionName(this));
        // Logged-in users wait for the token request, which loads the page in its success
        // callback; everyone else loads at once without x-ssotoken.
        if (AppConstantUtils.isLogin(this)) {
            getHeadData();
        } else {
            webView.loadUrl(url, map);
        }
    }

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress arrives as a value from 0 to 100.
                progressbar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The title bar shows the page's own title as it arrives.
                title_tv.setText(s);
            }
        });
    }

    public class JsInteraction {

        @JavascriptInterface
        public void callNativeAPI(String type, String name) {
            if ("agree".equals(type)) {//同意协议
                Intent intent = new Intent();
                intent.putExtra("orderId", orderId);
                // The result intent carries the orderId this screen was opened with.
                setResult(RESULT_OK, intent);
                finish();
            } else if ("close".equals(type)) {
                finish();
            }
        }
    }

    //带 x-ssotoken 加载页面
    private void getHeadData() {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                // A null token is sent as an empty header value rather than left out.
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                webView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
