/*
 * Hosts a web page that shows the user's VIP level inside an X5WebView, with a native title bar, a
 * progress bar and a button that opens the VIP detail page. onCreate builds both page URLs from
 * the available H5 base URL and a header map (language, client, version). A logged-in user first
 * has a token fetched through getHeadData, and the page loads only after that; otherwise it loads
 * at once. The WebView clients drive the progress bar, the title and the detail button's
 * visibility. The page calls back through the "BitData" JavaScript bridge to route to other
 * screens.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.event.UserInfoStepThrSuccessEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipLevelActivity extends BaseAcyivity {
    private X5WebView webView;
    private ProgressView progressbar;
    private LinearLayout back_layout;
    private TextView title_tv;
    private TextView mTvDetail;
    private String urlVipInfo;
    private String urlVipDetail;
    /**
     * Headers sent with every page load in this activity; getHeadData later adds "x-ssotoken", so
     * loads made after that carry the token.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_level);
        webView = (X5WebView) findViewById(R.id.webview);
        progressbar = (ProgressView) findViewById(R.id.progressbar);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        initSystemBarTint(true, R.color.white);

        // Any exception during setup is only logged, so a failure part-way leaves the screen with
        // whatever was set up before it.
        try {
            setWebView();
            String url = AppConstantUtils.getAvailableH5Url(this);
            urlVipInfo = url + "vip/vipinfo";
            urlVipDetail = url + "vip/vipdetail";
            // The map must exist before getHeadData runs, because its success callback writes the
            // token into it.
            map = new HashMap<String, String>();
            map.put("x-lang", HeaderUtils.getLaguage(context));
            map.put("x-c", "android");
            map.put("x-vs", HeaderUtils.getVersionName(this));
            // For a logged-in user the info page is loaded from the token callback rather than
            // here, so nothing is shown until that request succeeds.
            if (AppConstantUtils.isLogin(this)) {
                getHeadData();
            } else {
                L.e("VipLevelActivity", "未登录，urlVipInfo:" + urlVipInfo);
                webView.loadUrl(urlVipInfo, map);
            }
            webView.addJavascriptInterface(new JsInteraction(), "BitData");
            back_layout.setOnClickListener(fastListener);
            mTvDetail.setOnClickListener(fastListener);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this,R.color.white);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }


    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The back button first walks back through the WebView history, for example detail
            // page to info page, and closes the activity only when no history is left.
            if (v.equals(back_layout)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else if (v.equals(mTvDetail)) {
                // The detail page reuses the same header map, so it carries the token if one was
                // fetched.
                webView.loadUrl(urlVipDetail, map);
            }
        }
    };


    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressbar.setVisibility(View.GONE);
                // This is an exact string match against urlVipDetail: a page whose final URL
                // differs, for example by a query string, keeps the detail button visible.
                if (url.equals(urlVipDetail)) {
                    mTvDetail.setVisibility(View.GONE);
                } else {
                    mTvDetail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL certificate error cancels that load, so the page is not shown.
                sslErrorHandler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);
                // The progress bar follows the loading progress that the WebView reports (0 to
                // 100) and is hidden again in onPageFinished.
                progressbar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The native title bar shows the loaded page's own title.
                title_tv.setText(s);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like back_layout while the WebView has history; otherwise
        // the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the header token and then loads the VIP info page with it. A null token is sent as
     * an empty string, so the page still loads.
     */
    public void getHeadData() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<String>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                L.e("VipLevelActivity", "urlVipInfo:" + urlVipInfo);
                webView.loadUrl(urlVipInfo, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, dialogCallback);
    }


    /**
     * Bridge object exposed to page scripts as "BitData"; callNativeAPI receives an action name
     * and a routing reference from the page.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void callNativeAPI(String data, String reference) {
            // "goTrade" routes and then closes this screen, "goRecharge" and "goCheck" only route,
            // and any other action name is ignored.
            if ("goTrade".equals(data)) {//去交易页面
                MsgDetailJPushBannerRouterUtils.router(VipLevelActivity.this, reference);
                // JavaScript interface methods are called off the main thread, so finishing is
                // posted to the UI thread.
                runOnUiThread(VipLevelActivity.this::finish);
            } else if ("goRecharge".equals(data)) {//去充值
                MsgDetailJPushBannerRouterUtils.router(VipLevelActivity.this, reference);
            } else if ("goCheck".equals(data)) {//去核实页面
                MsgDetailJPushBannerRouterUtils.router(VipLevelActivity.this, reference);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released along
            // with the activity.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // After finishing, every child of the decor view is removed, which also detaches the
        // WebView from the window.
        super.finish();
        ((ViewGroup) (getWindow().getDecorView())).removeAllViews();
    }

    /**
     * When a UserInfoStepThrSuccessEvent arrives, the info page reloads on the main thread with
     * the current headers so it shows the updated state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserInfoStepThrSuccessEvent event) {
        webView.loadUrl(urlVipInfo, map);
    }

}
