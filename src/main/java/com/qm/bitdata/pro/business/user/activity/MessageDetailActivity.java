/*
 * Shows a message page from the url extra in an X5 web view, with a progress bar that follows
 * loading. The first load carries an x-lang header. When the user is logged in and isBitdataHost
 * accepts the url, that load waits for a request that returns a token, which is added as an
 * x-ssotoken header. Links followed inside the page load in the same view, and the web view is
 * destroyed in onDestroy.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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

public class MessageDetailActivity extends BaseAcyivity {

    private X5WebView webView;
    private ProgressView progressbar;
    private String url;
    /**
     * Headers for the first load only; built in onCreate and given the token in getHeadData's
     * success callback.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_message_detail_layout);
        setCustomTitle(getResources().getString(R.string.Message));
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        setWebView();
        map = new HashMap<>();
        map.put("x-lang",HeaderUtils.getLaguage(context));

        // An empty or missing url leaves the web view blank.
        if (!TextUtils.isEmpty(url)){
            if(AppConstantUtils.isLogin(this)&&AppConstantUtils.isBitdataHost(url)){
                getHeadData();
            }else{
                webView.loadUrl(url,map);
            }
        }
    }

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true keeps followed links inside this view; these loads pass no header
                // map.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The bar is shown in onPageStarted and hidden here, so it is visible only while a
                // page loads.
                progressbar.setVisibility(View.GONE);

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling means any page with a certificate error stops loading instead of
                // being shown.
                sslErrorHandler.cancel();
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // i is the load progress, passed straight to the bar.
                progressbar.setProgress(i);
            }
        });


    }


    //获取头部信息
    public void getHeadData() {

        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this, false) {

            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                // A null token becomes an empty x-ssotoken header, so the page still loads; the
                // page is loaded only from this success callback.
                map.put("x-ssotoken", stringBaseResponse.data == null ? "" : stringBaseResponse.data);
                webView.loadUrl(url,map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is released before the activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, every view is removed from the window's decor view.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.removeAllViews();
    }
}
