/*
 * Shows a web page named by the launching Intent inside an in-app web view, keeping link clicks
 * inside that view and showing load progress in a bar. onCreate reads the url and type extras,
 * installs the view clients and builds a header map that starts with the language. When the user
 * is logged in and the url passes the host check, getHeadData first fetches a token, adds it to
 * the map and only then loads the page. Otherwise the page loads at once with the language header
 * alone. The type extra decides whether leaving this screen also opens MainActivity, by the
 * hardware back key or the title-bar back.
 */
package com.qm.bitdata.pro.business.Quotation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeDetailActivity extends BaseAcyivity {

    /**
     * url is used twice: for the first load, and for the host check that decides whether a token
     * must be fetched first.
     */
    private String url, title;
    private X5WebView webView;
    // 请求头
    private Map<String, String> map;
    private ProgressView progressbar;
    /**
     * A value of 1 makes both back paths start MainActivity before closing; a missing extra reads
     * as 0.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_trading_entry_layout);
        //设置状态栏
        initSystemBarTint(true,R.color.white);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        //拦截webview
        setWebView();
        // The map must exist before either load path runs, since both pass it as extra request
        // headers and getHeadData adds the token to it later.
        map = new HashMap<>();
        setWebView();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        // Only logged-in users opening an accepted host wait for the token request; everyone else
        // loads immediately with x-lang only.
        if (AppConstantUtils.isLogin(this) && AppConstantUtils.isBitdataHost(url)) {
            //需要登录
            getHeadData();
        } else {
            webView.loadUrl(url, map);
        }
    }

    /**
     * Link clicks are reloaded in the same view without the header map, so only the first load
     * carries x-lang and x-ssotoken. Page start and finish show and hide the progress bar,
     * progress updates fill it, and every page title received replaces the screen title.
     */
    private void setWebView() {
        // 设置setWebViewClient对象:处理网页通知请求事件的变化
        webView.setWebViewClient(new WebViewClient() {

            // 重写 shouldOverrideUrlLoading 方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNew) {
                //如果不需要其他对点击链接事件的处理返回true,否则返回false
                view.loadUrl(urlNew);
                // Returning true tells the web view the click was handled here, so no outside
                // browser is opened.
                return true;
            }

            // 页面完成事件响应
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressbar.setVisibility(View.GONE);
            }

            // 页面开始事件响应
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any certificate error the request is cancelled rather than allowed to
                // proceed, so that page does not load.
                sslErrorHandler.cancel();
            }
        });

        //设置WebChromeClient类:处理解析，渲染网页等浏览器做的事情
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progressbar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //设置标题
                setCustomTitle(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回的逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With type 1, MainActivity is started before this screen finishes, so closing the
            // page opens it.
            if (type == 1) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        //销毁Webview
        if (webView != null) {
            // The web view is destroyed before the activity's own teardown runs.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void leftBack() {
        // Applies the same type rule as the back key, here to the title-bar back action.
        if (type == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.leftBack();
    }

    /**
     * Loading waits for the reply: onSuccess stores the token under x-ssotoken, or an empty string
     * when data is null, and only then loads the url with the full header map.
     */
    public void getHeadData() {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this,
                false) {
            @Override
            public void onSuccess(BaseResponse<String> response,
                                  Call call, Response response2) {
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                //加载页面
                webView.loadUrl(url, map);
            }

        };

        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    @Override
    public void finish() {
        // After finishing, every view is removed from the window's decor view, which detaches the
        // web view from the screen.
        super.finish();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    }

}
