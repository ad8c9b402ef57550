/*
 * Shows a news article in an X5 web view and lets the reader share or report it. onCreate reads
 * the article fields from the launching intent, wires the web view clients, and loads the page
 * with an x-lang header. For a logged-in user on a host that passes isTrustedHost, it first
 * fetches a token so that the load also carries x-ssotoken. The page calls back through the
 * BitData JavaScript bridge to open the report dialog, and a successful report is pushed back into
 * the page by running a script. The toolbar menu opens a share sheet whose choice comes back
 * through share().
 */
package com.qm.bitdata.pro.business.information.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.ReportFragmentDialog;
import com.qm.bitdata.pro.view.X5WebView;
import com.qm.bitdata.pro.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailActivity extends BaseAcyivity implements IosDialog.ShareClickListener, ReportFragmentDialog.FragmentClickListener {


    private X5WebView webView;
    private ProgressView progressbar;
    private TextView tvTitle;
    /**
     * Page address from the detail_url extra; it is both loaded and checked by isTrustedHost.
     */
    private String url;
    private String title;
    private String desc;
    private String img;
    /**
     * Article id from the intent; report() sends it as the id parameter, separate from the report
     * type that report() receives.
     */
    private String id;
    /**
     * Link given to every share target, rather than the loaded url.
     */
    private String share_link;

    /**
     * Title from the intent's title extra; while it is empty, the page's own title is shown
     * instead.
     */
    private String news_detail = "";
    private int type_from;
    /**
     * Share sheet, created on the first menu tap and kept for reuse; share targets 6 and 7 also
     * call helpers on it.
     */
    private IosDialog dialog;

    /**
     * Request headers for the page load; getHeadData adds the token to this same map, so the map
     * must exist before that call.
     */
    private Map<String, String> map;

    public IWXAPI api;
    private Bundle params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_news_detail_layout);
        init();
        initCustomToolBar(true);
        setWebView();


        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        // The token is fetched only for a logged-in user on a host that passes isTrustedHost, and
        // the page then loads inside its callback; otherwise the page loads at once with only the
        // language header.
        if (AppConstantUtils.isLogin((this))&&isTrustedHost(url)) {
            getHeadData();
        } else {
            webView.loadUrl(url,map);
        }

        L.e("NewsDetailActivity","url->"+url);

        // Exposes JsInteraction to page scripts under the name BitData.
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
            // TextUtils.isEmpty in onReceivedTitle also covers a missing extra, since
            // getStringExtra returns null then.
            news_detail = getIntent().getStringExtra("title");
        tvTitle.setText(news_detail);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog is reused across taps, and its listener is set again after each show.
        if (item.getItemId() == R.id.menuSetting) {//分享
            if (dialog == null
            ) {
                dialog = new IosDialog();
            }
            dialog.show(getSupportFragmentManager(), "IosDialog");
            dialog.setClickListener(NewsDetailActivity.this);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {

        // The WeChat API is created and registered here, before any share can call sendReq.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        webView = (X5WebView) findViewById(R.id.webview);
        progressbar = (ProgressView) findViewById(R.id.progressbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        url = getIntent().getStringExtra("detail_url");
        title = getIntent().getStringExtra("detail_title");
        share_link = getIntent().getStringExtra("share_link");
        desc = getIntent().getStringExtra("detail_desc");
        img = getIntent().getStringExtra("img");
        id = getIntent().getStringExtra("id");
        type_from = getIntent().getIntExtra("type_from", 0);
    }

    private void setWebView() {


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Shown again by onPageStarted and filled by onProgressChanged in between.
                progressbar.setVisibility(View.GONE);

            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                super.onPageStarted(arg0, arg1, arg2);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Do not load pages whose certificate failed validation
                sslErrorHandler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progressbar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (TextUtils.isEmpty(news_detail)) {
                    tvTitle.setText(s);
                }
            }
        });
    }

    @Override
    public void share(int i) {
        // Targets 0 and 1 go to a WeChat chat and the timeline, 2 and 3 do nothing, and 6 and 7
        // use the dialog's link sharing; any other index is ignored.
        if (i == 0) {
            shareWeiXin(0);
        } else if (i == 1) {
            shareWeiXin(1);
        } else if (i == 2 || i == 3) {
            // no action for these share targets
        } else if (i == 6) {
            if (dialog != null) {
                dialog.shareWhatsAppTextOrLink(share_link, null);
            }
        } else if (i == 7) {
            if (dialog != null) {
                dialog.shareTelegramTextOrLink(share_link, null);
            }
        }
    }

    private void shareWeiXin(int isShareCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share_link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        Bitmap bmp = BitmapUtils.getBitmap(this, R.mipmap.share_logo_image);
        // The thumbnail is scaled to 150 by 150, and the full-size bitmap is recycled only after
        // the copy exists.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        msg.title = title;
        msg.description = desc;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 sends to a single chat and any other value sends to the timeline; share() passes only
        // 0 or 1.
        req.scene = isShareCircle == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    public void report(String id, String content) {

        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                try {
                    // Exceptions raised while calling back into the page are logged, so they do
                    // not escape the success callback.
                    updataStatus(200);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params   = new HttpParams();
        params.put("id", this.id);
        params.put("type", id);
        params.put("content", content);

        InformationRequest.getInstance().report(this, params, dialogCallback);
    }

    private void showReportDialog() {

        // Reporting needs a login; without one the login screen opens and no dialog is shown.
        if (!AppConstantUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginRegistActivity.class));
        } else {


            ReportFragmentDialog dialogFragment = new ReportFragmentDialog();
            dialogFragment.show(getSupportFragmentManager(), "ReportFragmentDialog");
            // Registering this activity routes the submitted report to report().
            dialogFragment.setFragmentClickListener(NewsDetailActivity.this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Bridge object reachable from page scripts as BitData.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void callNativeAPI(String callBack, String data) {
            // Only the Feedback callback name has an effect; data is not read.
            if (callBack.equals("Feedback")) {
                showReportDialog();
            }

        }
    }

    private void updataStatus(int msg) {
        // For msg 200 this runs javascript:callH5API('SetFeedbackStatus','{code:200}'); the
        // returned value is ignored.
        String call = "javascript:callH5API('SetFeedbackStatus','{code:" + msg + "}')";
        webView.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }


    private boolean isTrustedHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && ("." + host.toLowerCase(Locale.ROOT)).endsWith(".example");
    }

    public void getHeadData() {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response1) {
                // A null token is sent as an empty header value, and the page loads only once this
                // response arrives.
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                webView.loadUrl(url,map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before super.onDestroy runs.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

    }

}
