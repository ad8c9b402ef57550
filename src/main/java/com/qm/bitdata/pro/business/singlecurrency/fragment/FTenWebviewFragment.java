/*
 * Shows the page at the host activity's childUrl in an X5 web view and reports load progress on a
 * progress bar. initView registers for EventBus events. initData installs the web clients and then
 * loads the first page. The page is loaded again from childUrl when the fragment becomes visible
 * after its first load. It also reloads on a "singleCoin_start_refresh" event while visible, and
 * that path also ends the parent pull-to-refresh. childUrl is state shared with FTenFragment,
 * which writes it before switching here.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态改变页面
 */
public class FTenWebviewFragment extends BaseFragment {

    private SingleCurrencyActivity mActivity;

    private SmartRefreshLayout parentRefreshLayout;

    private ProgressView progressbar;

    private X5WebView webView;

    /**
     * Address of the last load; refreshed from mActivity.childUrl before every loadUrl call.
     */
    private String url;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.webview_frag_layout, null);
        progressbar = (ProgressView) view.findViewById(R.id.progressbar);
        webView = (X5WebView) view.findViewById(R.id.webView);
        mActivity = (SingleCurrencyActivity) context;
        // The check avoids registering twice, because EventBus throws when a subscriber that is
        // already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        url = mActivity.childUrl;
        parentRefreshLayout = mActivity.refreshLayout;
        // Clients are installed before the first loadUrl, so its start, progress and finish
        // callbacks reach the progress bar.
        setWebView();
        webView.loadUrl(url);
    }

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads every navigation in this same view and returns true to mark it handled
                // here.
                webView.loadUrl(url);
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
                // Cancelling refuses to load a page whose certificate has an error.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // Progress arrives as 0–100 and is passed straight to the bar.
                progressbar.setProgress(progress);
            }
        });
    }

    @Override
    protected void onVisible() {
        // isFirstLoad is false once initData has run. The first display loads through initData,
        // and later displays reload to pick up a childUrl changed by another tab.
        if (!isFirstLoad) {
            url = mActivity.childUrl;
            webView.loadUrl(url);
        }
        super.onVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            // Only the visible instance reloads and ends the parent refresh; hidden instances
            // ignore the event.
            if (isVisibleToUser()) {
                url = mActivity.childUrl;
                webView.loadUrl(url);
                // Called right after loading starts, not when the page finishes, so the refresh
                // indicator stops early.
                parentRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the web view's resources when the fragment is destroyed.
            webView.destroy();
            webView.setVisibility(View.GONE);
        }
    }
}
