/*
 * Shows the host activity's childUrl in a web view and loads it again when the page needs
 * refreshing. initData reads the URL and the parent refresh layout, installs the clients, then
 * loads the page. After the first load, each onVisible loads childUrl again. A
 * "singleCoin_start_refresh" event does the same, but only while the fragment is visible to the
 * user. The progress bar appears when a page starts, follows the load percentage and hides when
 * the page finishes.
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

public class WebViewFragment extends BaseFragment {

    private X5WebView webView;
    private String url;
    private SmartRefreshLayout parentRefreshLayout;
    private SingleCurrencyActivity mActivity;
    private ProgressView progressbar;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup mContainer, Bundle mSavedInstanceState) {
        view = inflater.inflate(R.layout.webview_frag_layout, null);
        progressbar = view.findViewById(R.id.progressbar);
        webView = view.findViewById(R.id.webView);
        // The hosting context must be a SingleCurrencyActivity, which supplies both the URL and
        // the refresh layout.
        mActivity = (SingleCurrencyActivity) context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        url = mActivity.childUrl;
        parentRefreshLayout = mActivity.refreshLayout;
        setWebView();
        webView.loadUrl(url);
    }

    /**
     * url 请求
     */
    private void setWebView() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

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
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the request, so such a page does not load.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The progress value goes straight to the bar as given, in the range 0 to 100.
                progressbar.setProgress(i);
            }
        });
    }

    @Override
    protected void onVisible() {
        // The first load happens in initData, so only later visits load the page again here.
        // childUrl is read again each time, so a URL the activity has changed is picked up.
        if (!isFirstLoad) {
            url = mActivity.childUrl;
            webView.loadUrl(url);
        }
        super.onVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if (message.getMessage().equals("singleCoin_start_refresh") && isVisibleToUser()) {
            url = mActivity.childUrl;
            webView.loadUrl(url);
            // The parent refresh is finished right after the load starts, without waiting for the
            // page to complete.
            parentRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is destroyed when the fragment is destroyed.
            webView.destroy();
            webView.setVisibility(View.GONE);
        }
    }
}
