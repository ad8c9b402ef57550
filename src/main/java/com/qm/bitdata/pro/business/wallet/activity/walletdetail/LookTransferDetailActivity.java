/*
 * Opens the URL passed in the "url" intent extra in an X5WebView. A ProgressView follows the load
 * progress, and each page title is copied into title_tv. Every link loads inside the same view,
 * and pages with SSL errors are cancelled. On finish the window's content views are removed, and
 * onDestroy stops and destroys the web view.
 */
package com.qm.bitdata.pro.business.wallet.activity.walletdetail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LookTransferDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressView progressbar;
    private LinearLayout back_layout;
    private X5WebView webView;
    private String url;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_transfer_detail);

        init();
        setWebView();
        // Runs after init, which reads url from the intent, and after setWebView, so the first
        // load already goes through the clients set there.
        webView.loadUrl(url);

    }

    private void init(){
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        url = getIntent().getStringExtra("url");
    }

    private void setWebView(){
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loading the link in this view and returning true keeps navigation inside the
                // activity instead of handing it to another app.
                webView.loadUrl(s);
                return true;
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressbar.setVisibility(View.GONE);//进度条消失
            }
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);//进度条显示
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Do not load pages whose certificate is invalid
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The chrome client reports progress from 0 to 100, which is passed straight to
                // the progress view.
                progressbar.setProgress(i);
            }
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The title view is looked up on each title change rather than kept in a field.
                TextView textView = findViewById(R.id.title_tv);
                textView.setText(s);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only back_layout has this activity as its click listener.
        if(view.equals(back_layout)){
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After super.finish, every child of the decor view is removed, which takes the web view
        // out of the window while the activity closes.
        ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
        view.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the view is destroyed, and both happen before super.onDestroy.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

}
