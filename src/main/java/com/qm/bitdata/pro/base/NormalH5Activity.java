/*
 * Shows a web page in an X5WebView, with the page URL and an optional title passed in as intent
 * extras. Every load sends an x-lang header. When the user is logged in and the URL is on an own
 * host, an SSO token is fetched first, and the page loads only in that request's success callback,
 * with x-ssotoken added. The web clients drive the progress bar and fill in the title from the
 * page when none was passed. Back navigation walks the web history before closing the activity.
 */
package com.qm.bitdata.pro.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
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

/**
 * 普通h5页面载入
 */

public class NormalH5Activity extends BaseAcyivity {
    private X5WebView webView;
    private ProgressView progressbar;
    private String title;
    private String url;
    /**
     * Holds the extra HTTP headers for loadUrl, and is shared between onCreate and the token
     * callback.
     */
    private Map<String,String> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_trading_entry_layout);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setCustomTitle(title);
        webView = findViewById(R.id.webview);
        progressbar =  findViewById(R.id.progressbar);
        setWebView();
        // The map is created before either load path runs, because the token callback writes into
        // it later.
        map= new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        //已登录且是自家页面时先获取请求头
        if (AppConstantUtils.isLogin(this )&&isOwnPage(url)){
            getHeadData();
        }else{
            webView.loadUrl(url,map);
        }
    }


    private boolean isOwnPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        return AppConstantUtils.isBitdataHost(pageUrl);
    }

    private void setWebView() {
        // setWebView reads url, so the "url" extra must be present. A URL containing "png"
        // anywhere starts at 25% scale and allows mixed content.
        if(url.contains("png")){
            webView.setInitialScale(25);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // On any SSL error the load is cancelled, so the page is not shown.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){




            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progressbar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page's title is used only when the intent supplied no title or an empty one.
                if (TextUtils.isEmpty(NormalH5Activity.this.title)){
                    ((TextView)findViewById(R.id.title_tv)).setText(title);

                }

            }


        });
    }

    /**
     * 点击浏览器新的activity返回又加载上一个页面
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()) {
            // 如果有上一个网页可以返回，返回上一个网页
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void leftBack() {
        if (webView.canGoBack()) {
            // 如果有上一个网页可以返回，返回上一个网页
            webView.goBack();
        } else {
            // 退出网页
            finish();
        }
    }

    /**
     * 获取请求头
     */
    public void getHeadData() {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this,false) {

            @Override
            public void onSuccess(BaseResponse<String> resultBean, Call call, Response response) {
                // A null token is sent as an empty header value. The page is loaded only here, so
                // it is not loaded when the request does not succeed.
                map.put("x-ssotoken",resultBean.data==null?"":resultBean.data);
                webView.loadUrl(url,map);
            }

        };
        InformationRequest.getInstance().getHeadData(this,null,callback);
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroys the web view before the superclass teardown, and is skipped if the view was
            // never found.
            webView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void finish() {
        super.finish();
        // 页面销毁时，从内存移除视图层
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    }

}
