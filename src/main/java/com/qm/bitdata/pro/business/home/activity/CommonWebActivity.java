/*
 * Shows a web page inside an X5WebView with a title bar, a back button and an optional share
 * button. onCreate picks the page URL and the share data from the intent's "type" extra and
 * installs progress and title callbacks. It then loads the page with language, platform and
 * version headers; for a logged-in user the load waits until getHeadData has fetched a token and
 * added it to those headers. Back presses walk the page history before the activity closes. The
 * share button opens an IosDialog whose choice comes back through share(which), which sends the
 * link to WeChat, WhatsApp or Telegram.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.modle.AboutBean;
import com.qm.bitdata.pro.business.home.modle.FeeBean;
import com.qm.bitdata.pro.business.user.modle.HelpCenterConMonle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.X5WebView;
import com.qm.bitdata.pro.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
 * Implements IosDialog.ShareClickListener so the share dialog reports the chosen target to
 * share(which). shareModle holds the single share payload that every target reads, whichever page
 * type supplied it.
 */
public class CommonWebActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    private LinearLayout back_layout, share_layout;
    private TextView title_tv;
    FeeBean.ShareBean shareModle;
    AboutBean.ShareBean shareModleAbout;
    private X5WebView webView;
    private String url;//链接
    private ProgressView progressbar;
    /**
     * Request headers sent with every loadUrl call; built in onCreate and extended with x-ssotoken
     * by getHeadData before the logged-in load.
     */
    private Map<String, String> map;
    public IWXAPI api;
    /**
     * Thumbnail most recently built in shareWeiXin, kept so onDestroy can recycle it.
     */
    private Bitmap mThumbBmp;
    private IosDialog dialog;
    private Bundle params;
    /**
     * Handles both title-bar buttons. Back steps through the web history first and only finishes
     * the activity when there is none, the same rule onKeyDown applies to the hardware key.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(back_layout)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else if (v.equals(share_layout)) {
                showMinigDilalog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        initSystemBarTint(true, R.color.white);
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        back_layout = findViewById(R.id.back_layout);
        title_tv = findViewById(R.id.title_tv);
        share_layout = findViewById(R.id.share_layout);
        // The "type" extra decides where the URL and share data come from; an unmatched or missing
        // type leaves url and shareModle null.
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("type");
            if ("fee".equals(type)) {
                // Fee and about pages read their bean from the ConstantInstance singleton rather
                // than the intent, so it must be set before this activity starts. A URL not
                // starting with "http" is treated as a path and prefixed with
                // AppConstantUtils.getAvailableWWWUrl, so "/fee" becomes that base followed by
                // "/fee".
                FeeBean feeBean = ConstantInstance.getInstance().getFeeBean();
                if (feeBean != null) {
                    if (feeBean.getUrl().startsWith("http")) {
                        url = feeBean.getUrl();
                    } else {
                        url = AppConstantUtils.getAvailableWWWUrl(this) + feeBean.getUrl();
                    }
                    shareModle = feeBean.getShare();
                }
            } else if ("about".equals(type)) {
                AboutBean aboutBean = ConstantInstance.getInstance().getAboutBean();
                if (aboutBean != null) {
                    if (aboutBean.getUrl().startsWith("http")) {
                        url = aboutBean.getUrl();
                    } else {
                        url = AppConstantUtils.getAvailableWWWUrl(this) + aboutBean.getUrl();
                    }
                    if (aboutBean.getShare() != null) {
                        // The about share data is copied field by field into a FeeBean.ShareBean
                        // so that shareWeiXin and share read one type for every page type.
                        shareModle = new FeeBean.ShareBean();
                        shareModle.setDesc(aboutBean.getShare().getDesc());
                        shareModle.setImg(aboutBean.getShare().getImg());
                        shareModle.setTitle(aboutBean.getShare().getTitle());
                        shareModle.setUrl(aboutBean.getShare().getUrl());
                    }
                }
            } else if ("help_center".equals(type)) {
                // Help-center and normal_share pages take their bean from a serializable intent
                // extra and use its URL as given, without the base-URL prefix.
                HelpCenterConMonle helpCenterConMonle = (HelpCenterConMonle) getIntent().getSerializableExtra("helpCenterConMonle");
                if (helpCenterConMonle != null) {
                    url = helpCenterConMonle.getUrl();
                    HelpCenterConMonle.ShareBean shareBean = helpCenterConMonle.getShare();
                    if (shareBean != null) {
                        shareModle = new FeeBean.ShareBean();
                        shareModle.setDesc(shareBean.getDesc());
                        shareModle.setImg(shareBean.getImg());
                        shareModle.setTitle(shareBean.getTitle());
                        shareModle.setUrl(shareBean.getUrl());
                    }
                }

            } else if ("normal_share".equals(type)) {
                AboutBean about = (AboutBean) getIntent().getSerializableExtra("about");
                if (about != null) {
                    url = about.getUrl();
                    if (about.getShare() != null) {
                        shareModle = new FeeBean.ShareBean();
                        shareModle.setDesc(about.getShare().getDesc());
                        shareModle.setImg(about.getShare().getImg());
                        shareModle.setTitle(about.getShare().getTitle());
                        shareModle.setUrl(about.getShare().getUrl());
                    }
                }
            } else if ("normal".equals(type)) {
                url = getIntent().getStringExtra("url");
                // Plain pages carry no share data, so the share button is hidden.
                share_layout.setVisibility(View.GONE);
            }
        }

        // Clients are attached before any loadUrl so the first page's progress and title are
        // reported.
        setWebView();

        // The header map is built before getHeadData runs, because that request's success callback
        // writes the token into this map.
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        map.put("x-c", "android");
        map.put("x-vs", HeaderUtils.getVersionName(this));
        L.e("CommonWebActivity", "url->" + url);
        // Logged-in users get the page only after the token request succeeds; nothing else in this
        // class loads it if that request fails.
        if (AppConstantUtils.isLogin(this)) {
            getHeadData();
        } else {
            webView.loadUrl(url, map);
        }
        // Exposes a JsInteraction instance to page scripts under the name "BitData".
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
        back_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);

        // Registers the WeChat app id once per activity; shareWeiXin sends its requests through
        // this api.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));

    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The progress bar is shown on each page start, fed 0 to 100 by onProgressChanged
                // and hidden when the page finishes loading.
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Do not load pages whose certificate cannot be verified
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
                // The title bar shows the document title reported by the web view.
                title_tv.setText(s);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed while the web view has history; otherwise the key goes to the
        // default activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches a session token and loads url with it added as x-ssotoken; a null token is sent as
     * an empty header. Called from onCreate for logged-in users and again from onActivityResult.
     */
    public void getHeadData() {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                webView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    private void showMinigDilalog() {
        if (context == null || !isStateEnable() || isDestroyed()) {
            return;
        }

        // One IosDialog is created lazily and reused for every share tap; the listener is set on
        // each show so the choice reaches share(which).
        if (dialog == null) {
            dialog = new IosDialog();
        }
        dialog.show(getSupportFragmentManager(), "IosDialog");
        dialog.setClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, and the last thumbnail bitmap is
        // recycled because its bytes are already held in the share message.
        if (webView != null) {
            webView.destroy();
        }

        if (mThumbBmp != null) {
            mThumbBmp.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // After finishing, every view is removed from the window's decor view, which detaches the
        // web view along with the rest of the layout.
        super.finish();
        ((ViewGroup) (getWindow().getDecorView())).removeAllViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1024 with RESULT_OK triggers a fresh token fetch, which loads url again
        // with the new header.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            getHeadData();
        }
    }


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * flag 0 shares to a WeChat chat and any other value to the WeChat timeline. The request is
     * built and sent only once Glide delivers the share image; if the image never loads, nothing
     * is sent.
     */
    private void shareWeiXin(final int flag) {
        if (shareModle == null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        // The language is appended after "&", so the share URL is expected to already contain a
        // query string; ".../p?id=5" becomes ".../p?id=5&lang=" followed by the language.
        webpage.webpageUrl = shareModle.getUrl() + "&lang=" + HeaderUtils.getLaguage(context);
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModle.getTitle();
        msg.description = shareModle.getDesc();
        Glide.with(context)
                .asBitmap()
                .load(shareModle.getImg())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // The image is scaled to 150×150 for the message thumbnail, and the
                            // transaction id is the current time in milliseconds so that each
                            // request gets its own id.
                            mThumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                            msg.thumbData = Util.bmpToByteArray(mThumbBmp, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);

                        }
                    }
                });


    }

    @Override
    public void share(int which) {
        if (which == 0) {
            //微信好友
            shareWeiXin(0);
        } else if (which == 1) {
            shareWeiXin(1);
        } else if (which == 2) {
        } else if (which == 3) {

        } else if (which == 6) {
            if (dialog != null && shareModle != null) {
                dialog.shareWhatsAppTextOrLink(shareModle.getUrl() + "&lang=" + HeaderUtils.getLaguage(context), null);
            }
        } else if (which == 7) {
            if (dialog != null && shareModle != null) {
                dialog.shareTelegramTextOrLink(shareModle.getUrl() + "&lang=" + HeaderUtils.getLaguage(context), null);
            }
        }
    }

    public class JsInteraction {

        @JavascriptInterface
        public void callNativeAPI(String callbackId, String action) {

        }
    }
}
