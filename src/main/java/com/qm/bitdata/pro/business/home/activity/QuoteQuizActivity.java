/*
 * Hosts a quiz web page in an X5 web view and loads it with language and client headers. The page
 * address is built from the available H5 base, a page path taken from the intent and a language
 * query. For a logged-in user, getHeadData first fetches a token and adds it as an x-ssotoken
 * header before loading; a login started from the page, a login result or a login event repeats
 * that fetch and reloads. The page calls back through the BitData JavaScript bridge to ask for
 * login, sharing or purchase. The url field holds the last address the activity itself loaded:
 * going back clears it, and sharing checks it to choose between a page screenshot and a link card.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.X5WebView;
import com.qm.bitdata.pro.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing the dialog's share callback routes the chosen share target index back into
 * share(int).
 */
public class QuoteQuizActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    private X5WebView webView;
    private LinearLayout back_layout, share_layout;
    /**
     * Request headers sent with each loadUrl; the token is put into this same map, so every later
     * load carries it too.
     */
    private Map<String, String> map;
    /**
     * Last address loaded by the activity itself, set to empty after a back navigation;
     * getHeadData then falls back to the web view's current address, and share checks no longer
     * match the page that was left.
     */
    private String url;
    private IosDialog dialog;
    public IWXAPI api;
    private TextView title_tv;
    private Bundle params;
    private ProgressView progressbar;
    /**
     * Set only by shareQuiz from the page's JSON; the link-card branch of shareWeiXin reads it.
     */
    private HomeBinnerModle.ShareModle shareModle;
    private String mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this call before any WebView is created; it lets the whole document be
        // drawn rather than only its visible part.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.activity_trading_straregy);

        AppConstantUtils.isRedHighGreenLow(context);
        AppConstant.isTradingVersion(context);
        SPUtils.getUnit(context);

        mParams = "?lang=" + HeaderUtils.getLaguage(context);
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
                String pageName = getIntent().getStringExtra("url");
                // With a path of guessing/rank and language en, the address becomes the H5 base
                // followed by guessing/rank?lang=en; without a url extra, url stays null.
                url = AppConstantUtils.getAvailableH5Url(this) + getIntent().getStringExtra("url") + mParams;
            }
        }

        webView = (X5WebView) findViewById(R.id.webview);
        progressbar = (ProgressView) findViewById(R.id.progressbar);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        // The share button stays hidden until onPageFinished reaches a rank, share or my-guessing
        // page.
        share_layout.setVisibility(View.GONE);
        setWebView();
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        map.put("x-c", "android");
        // A logged-in user gets the page only after the token request succeeds, so the first load
        // already carries x-ssotoken; everyone else gets it at once without the token.
        if (AppConstantUtils.isLogin(this)) {
            getHeadData();
        } else {
            webView.loadUrl(url, map);
        }
        // Page scripts reach native code as BitData.callNativeAPI(key, name).
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
        back_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);
        // Registering the app id lets the sendReq calls in shareWeiXin reach the chat app.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
    }

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressbar.setVisibility(View.GONE);
                // Matching is by substring of each finished address, so redirects and in-page
                // links to these paths also show the share button.
                if (url.contains("guessing/rank") || url.contains("guessing/share") || url.contains("guessing/myguessing")) {
                    share_layout.setVisibility(View.VISIBLE);
                } else {
                    share_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so such a page is not shown.
                sslErrorHandler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 告诉宿主应用程序当前页面加载的进度。
             * @param webView
             * @param i 0到100之间的整数
             */
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progressbar.setProgress(i);
            }

            /**
             * 告诉宿主应用程序网页的标题。
             * @param webView
             * @param s
             */
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                title_tv.setText(s);
            }

        });
    }

    /**
     * The back button leaves web history before closing the activity; the share button switches to
     * the share page and opens the dialog.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(back_layout)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    // Clearing url keeps later guessing/share checks from matching the page just
                    // left.
                    url = "";
                    share_layout.setVisibility(View.GONE);
                } else {
                    finish();
                }
            } else if (view.equals(share_layout)) {
                String availableH5Url = AppConstantUtils.getAvailableH5Url(QuoteQuizActivity.this);
                // Because url now contains guessing/share, a chat share chosen from this dialog
                // takes the screenshot branch of shareWeiXin.
                url = availableH5Url + "guessing/share" + mParams;
                webView.loadUrl(url, map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                });

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back button while web history exists; otherwise
        // the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            url = "";
            share_layout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge calls arrive off the UI thread, which is why shareQuiz posts its work through
     * runOnUiThread.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void callNativeAPI(String key, String name) {
            // Unknown keys are ignored; name is used only by shareQuiz, and purchase opens login
            // first when no user is logged in.
            if (key.equals("Login")) {
                Login();
            } else if ("shareQuiz".equals(key)) {
                shareQuiz(name);
            } else if ("clickPurchase".equals(key)) {
                if (AppConstantUtils.isLogin(context)) {
                    startActivity(new Intent(context, OneClickBuyCoinActivity.class));
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            }
        }
    }

    public void getHeadData() {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                // A null token is stored as an empty header value, and the header stays in the map
                // for later loads.
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                // Reloads the last address the activity loaded or, after a back navigation cleared
                // it, the page now shown.
                webView.loadUrl(TextUtils.isEmpty(url) ? webView.getUrl() : url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void shareQuiz(String pamameters) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bridge's name argument is JSON that becomes the link card's title,
                // description, image and address.
                shareModle = GsonConvertUtil.fromJson(pamameters, HomeBinnerModle.ShareModle.class);
                showDialog();
            }
        });
    }

    private void showDialog() {
        // Skips showing when the context is null, the base class's isStateEnable check fails or
        // the activity is already destroyed.
        if (context == null || !isStateEnable() || isDestroyed()) {
            return;
        }
        // One dialog instance is reused across shows, and its listener is set again each time.
        if (null == dialog) {
            dialog = new IosDialog();
        }
        dialog.show(getSupportFragmentManager(), "IosDialog");
        dialog.setClickListener(this);
    }

    private void Login() {
        // Request code 1024 ties this login screen to the token refetch in onActivityResult.
        if (AppConstantUtils.isLogin(context)) {
            return;
        } else {
            Intent intent = new Intent(QuoteQuizActivity.this, LoginRegistActivity.class);
            startActivityForResult(intent, 1024);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from that login screen refetches the token and reloads.
        if (requestCode == 1024){
            if (resultCode == Activity.RESULT_OK){
                getHeadData();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // A login_success event also refetches the token, so a login finished elsewhere updates
        // this page's headers.
        if (event.getMessage().equals("login_success")) {
            getHeadData();
        }
    }

    @Override
    public void share(int i) {
        // Index 0 and 1 both go to shareWeiXin, which sends to a chat for 0 and to the timeline
        // for 1; 2 and 3 do nothing, and indices not listed fall through.
        if (i == 0) {  // 微信好友
            shareWeiXin(i);
        } else if (i == 1) { // 微信朋友圈
            shareWeiXin(i);
        } else if (i == 2 || i == 3) {
            // 不处理
        } else if (i == 5) {
            // Index 5 closes the dialog and, when the share page is showing, leaves it like the
            // back button, finishing the activity when there is no web history.
            if (null != dialog) {
                dialog.dismiss();
                if (url.contains("guessing/share")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        url = "";
                        share_layout.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            }

        } else if (i == 6) {
            if (null != dialog) {
                // Indices 6 and 7 pass a capture of the web view, with empty text, to the dialog's
                // share methods.
                Bitmap webViewBitmap = BitmapUtils.getWebViewBitmap(webView);
                dialog.shareWhatsAppTextOrLink("", webViewBitmap);
            }

        } else if (i == 7) {
            if (null != dialog) {
                Bitmap webViewBitmap = BitmapUtils.getWebViewBitmap(webView);
                dialog.shareTelegramTextOrLink("", webViewBitmap);
            }
        }
    }


    private void shareWeiXin(final int index) {
        // The screenshot branch needs no page data; the link-card branch depends on shareModle,
        // which is set only after the page has called shareQuiz.
        if (url.contains("guessing/share")) {
            Bitmap webViewBitmap = BitmapUtils.getWebViewBitmap(webView);
            WXImageObject wx_imgobj = new WXImageObject(webViewBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wx_imgobj;
            // The width is scaled to 150 and the height in proportion, e.g. a 1080x3000 capture
            // becomes a 150x416 thumbnail. It is then compressed at quality 30.
            Bitmap trimBmp = Bitmap.createScaledBitmap(webViewBitmap, 150, 150 * webViewBitmap.getHeight() / webViewBitmap.getWidth(), true);
            // The full capture is not used after this line; only the image object and the scaled
            // thumbnail are needed.
            webViewBitmap.recycle();
            msg.thumbData = BitmapUtils.bitmap2Bytes(trimBmp, 30);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = index == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            // The link card is sent only from onResourceReady, that is, once Glide has delivered
            // the loaded image as a bitmap.
            Glide.with(QuoteQuizActivity.this).asBitmap().load(shareModle.getImg()).
                    error(R.mipmap.share_logo_image).placeholder(R.mipmap.share_logo_image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareModle.getUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareModle.getTitle();
                    msg.description = shareModle.getDesc();
                    Bitmap bmp = resource;
                    // Unlike the screenshot branch, this thumbnail is forced to 150x150 whatever
                    // the image's proportions.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A timestamp transaction lets each request be told apart from earlier ones.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = index == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            });

        }
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭时移除窗口中的所有视图
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
    }
}
