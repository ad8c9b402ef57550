/*
 * Shows a web page named by the intent's "url" extra in an X5 web view, lets that page trigger
 * native actions through a JavaScript bridge named "BitData", and offers a share menu that sends a
 * link card to WeChat, WhatsApp or Telegram. onCreate reads the url, the title and a JSON share
 * model, installs the clients, registers the bridge, and then loads the page. It loads directly
 * with language and unit headers, or, for a logged-in user on a "bitdata" host, first fetches a
 * token and adds it to those headers. The bridge acts only while pageUrl is on an own host, and
 * both the bridge and EventBus events report back to the page through updataStatus. When the
 * starting url is the red-packet index, page-finish callbacks toggle the red-packet controls and
 * keep the url field on the current page.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.home.modle.BannerToBean;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.SecurityCenterActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.SelectCustomDialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页banner点击分享Activity
 */
public class BannerShareActivity extends BaseAcyivity implements IosDialog.ShareClickListener {

    private X5WebView webView;
    private TextView title_tv;
    private LinearLayout share_layout, back_layout;
    private TextView my_redp_tv;
    private ImageView red_pkg_desc_image;
    private IosDialog dialog;
    /**
     * Share card data: parsed from the intent at start and replaced whenever the page sends
     * "shareRedPacked"; its image decides whether the share button shows at start.
     */
    private HomeBinnerModle.ShareModle shareModle;
    private String title;
    /**
     * Address loaded at start; on red-packet pages onPageFinished overwrites it with each finished
     * page, so later reloads from onResume or getHeadData use the latest page.
     */
    private String url;
    private ProgressView progressbar;
    public IWXAPI api;
    /**
     * Headers passed to every loadUrl that takes a map: x-lang and x-unit from onCreate, plus
     * x-ssotoken once getHeadData succeeds on a "bitdata" host.
     */
    private Map<String, String> map;
    /**
     * True only when the starting url equals the red-packet index; it turns on the red-packet
     * handling in onPageFinished, share, onResume and the share button.
     */
    private boolean isFromRedPakeg;
    /**
     * Set by goCoin, and read and cleared in onResume to decide on a reload with fresh headers.
     */
    private boolean isGoCoin;
    /** The address of the page shown: set on the UI thread, read by the bridge on its own thread. */
    private volatile String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_banner_share_layout);
        initSystemBarTint(true,R.color.white );
        url = getIntent().getStringExtra("url");
        pageUrl = url;
        title = getIntent().getStringExtra("title");
        // Exact string comparison, so any difference from the red-packet index address, even a
        // query string, leaves red-packet handling off.
        isFromRedPakeg = url.equals(AppConstant.getRedPakegeIndex(context));

        String shareModelStr = getIntent().getStringExtra("shareModle");
        shareModle = GsonConvertUtil.fromJson(shareModelStr, HomeBinnerModle.ShareModle.class);

        title_tv = findViewById(R.id.title_tv);
        share_layout = findViewById(R.id.share_layout);
        back_layout = findViewById(R.id.back_layout);
        my_redp_tv = findViewById(R.id.my_redp_tv);
        red_pkg_desc_image = findViewById(R.id.red_pkg_desc_image);
        title_tv.setText(title.trim());

        // The share button shows only when a share model with an image arrived; INVISIBLE keeps
        // its space in the title bar.
        if (shareModle != null && !TextUtils.isEmpty(shareModle.getImg()) ) {
            share_layout.setVisibility(View.VISIBLE);
        } else {
            share_layout.setVisibility(View.INVISIBLE);
        }

        webView = (X5WebView) findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        // The display unit saved under "system_unit", or "USD" when none has been saved.
        map.put("x-unit", SPUtils.get(context, "system_unit", "USD").toString());
        setWebView();

        // Registered before the first loadUrl below, so the first page can already reach
        // window.BitData.
        webView.addJavascriptInterface(new JsInteraction(), "BitData");


        // Only a logged-in user on a "bitdata" host takes the token round trip; every other page
        // loads at once with just the language and unit headers.
        if (AppConstantUtils.isLogin(this) && AppConstantUtils.isBitdataHost(url)) {
            getHeadData();
        } else {
            webView.loadUrl(url, map);
        }

        share_layout.setOnClickListener(mOnClickFastListener);
        back_layout.setOnClickListener(mOnClickFastListener);
        my_redp_tv.setOnClickListener(mOnClickFastListener);
        red_pkg_desc_image.setOnClickListener(mOnClickFastListener);

        // The WeChat handle is created and registered here so that sendReq in shareWeixinBitmap
        // can reach WeChat later.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
        initSystemBarTint(true,R.color.white );
    }
    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this,R.color.white);
    }
    /**
     * webview 重定向拦截
     */
    private void setWebView() {
        webView.setWebViewClient(new WebViewClient () {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("BannerShareActivity", "url->" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressbar.setVisibility(View.GONE);
                if (isFromRedPakeg) {
                    // On red-packet pages the "my red packets" button shows only on the exact
                    // index address, and the info image on any finished url containing "info".
                    my_redp_tv.setVisibility(url.equals(AppConstant.getRedPakegeIndex(context)) ? View.VISIBLE : View.GONE);
                    red_pkg_desc_image.setVisibility(url.contains("info") ? View.VISIBLE : View.GONE);
                    BannerShareActivity.this.url = url;
                }
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                // Updated as soon as loading starts, before the page's scripts run, so the bridge
                // checks the page being loaded and not the one before it.
                pageUrl = s;
                progressbar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load instead of going on.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int new_progress) {
                super.onProgressChanged(view, new_progress);
                progressbar.setProgress(new_progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the intent gave an empty title, as the
                // "go_redpacke" bridge call does.
                if (TextUtils.isEmpty(BannerShareActivity.this.title)) {
                    if (title_tv != null) {
                        title_tv.setText(title);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the web history; after each in-page step back the share button
        // is hidden, and nothing in this class shows it again.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            share_layout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void share(int mode) {
        if (isFromRedPakeg) {
            webView.goBack();
        }
        if (mode == 0) {    //微信分享好友
            shareWeiXin(0);
        } else if (mode == 1) {     //微信朋友圈
            shareWeiXin(1);
        } else if (mode == 6) {     //WhatsApp
            if (dialog != null && shareModle != null) {
                dialog.shareWhatsAppTextOrLink(shareModle.getUrl(), null);
            }
        } else if (mode == 7) {     //Telegram
            if (dialog != null && shareModle != null) {
                dialog.shareTelegramTextOrLink(shareModle.getUrl(), null);
            }
        }
    }

    /**
     * 微信分享
     */
    private void shareWeiXin(final int mode) {
        // Without an image the bundled logo is shared at once; otherwise Glide loads the image
        // asynchronously, with the logo as placeholder and as the error image.
        if (TextUtils.isEmpty(shareModle.getImg())) {
            Bitmap bitmap = BitmapUtils.getBitmap(this, R.mipmap.share_logo_image);
            shareWeixinBitmap(mode, bitmap);
        } else {
            Glide.with(this).asBitmap().load(shareModle.getImg()).error(R.mipmap.share_logo_image).placeholder(R.mipmap.share_logo_image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The load can finish after the activity is gone; in that case nothing is
                    // shared.
                    if (context == null || context.isDestroyed()) {
                        return;
                    }
                    Bitmap bitmap;
                    if (resource == null || resource.isRecycled()) {
                        bitmap = BitmapUtils.getBitmap(BannerShareActivity.this, R.mipmap.share_logo_image);
                    } else {
                        // The loader keeps its bitmap cached; shareWeixinBitmap recycles a copy.
                        bitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    shareWeixinBitmap(mode, bitmap);
                }
            });
        }
    }
    /**
     * Builds a webpage message from the share model's url, title and description, with a thumbnail
     * scaled to 150 by 150 pixels. The passed bitmap is recycled here, so callers must hand over a
     * bitmap they own. Mode 0 goes to a chat, and any other mode to Moments; the current time in
     * milliseconds tags the request.
     */
    public void shareWeixinBitmap(final int mode, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModle.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModle.getTitle();
        msg.description = shareModle.getDesc();
        // A null bitmap ends the share without sending anything.
        if (bitmap == null) {
            return;
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = mode == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    /**
     * Opens the trading entry screen with type 10 and closes this page; the flag is what onResume
     * checks before reloading.
     */
    private void goCoin() {
        isGoCoin = true;
        Intent in = new Intent(context, TradingEntryActivity.class);
        in.putExtra("type", 10);
        context.startActivity(in);
        finish();
    }
    private void showShareDialog() {
        // One dialog is reused; the isAdded check keeps a second tap, or a bridge share while the
        // dialog is open, from showing it twice.
        if (dialog == null) {
            dialog = new IosDialog();
        }
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), "IosDialog");
        dialog.setClickListener(BannerShareActivity.this);
    }

    /**
     * Opens the security center screen.
     */
    private void Authen() {
        Intent intent = new Intent(context, SecurityCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 分享   Android 和 h5交互
     */
    private void onNative(String value) {
        // The page's JSON replaces the share model, so the dialog shares what the page sent rather
        // than what the intent carried.
        shareModle = GsonConvertUtil.fromJson(value, HomeBinnerModle.ShareModle.class);
        showShareDialog();
    }

    private void Login() {
        // Does nothing when already logged in. The result of request 1024 is not handled in
        // onActivityResult; a successful login comes back as the "login_success" event instead.
        if (AppConstantUtils.isLogin(context)) {
            return;
        }
        Intent intent = new Intent(BannerShareActivity.this, LoginRegistActivity.class);
        startActivityForResult(intent, 1024);
    }

    private void callPsd() {
        // The bridge calls this on its own thread; the web view takes calls on the UI thread only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updataStatus(1);
            }
        });

    }
    public class JsInteraction {
        /**
         * Dispatches on the type string; value is a JSON string used only by "shareRedPacked" and
         * "toScheme". Unknown types are ignored.
         */
        @JavascriptInterface
        public void callNativeAPI(String type, String value) {
            // Calls from pages outside the own hosts are dropped before any action runs.
            if (!isOwnPage(pageUrl)) {
                return;
            }
            Uri uri;
            if (type.equals("call_psd")) {
                callPsd();
            } else if (type.equals("Login")) {
                Login();
            } else if (type.equals("shareRedPacked")) {//分享
                onNative(value);
            } else if (type.equals("Authen")) {
                Authen();
            } else if (type.equals("go_coin")) {//去交易
                goCoin();
            } else if (type.equals("go_redpacke")) {//h5 跳红包页面
                // Starts a fresh instance on the red-packet index with an empty title and closes
                // this one, so the new page turns on red-packet handling and takes its title from
                // the page.
                Intent in = new Intent(context, BannerShareActivity.class);
                in.putExtra("title", "");
                in.putExtra("url", AppConstant.getRedPakegeIndex(context));
                startActivity(in);
                finish();
            } else if (type.equals("goPloy") && HomePageFragment.mPoly_list != null && HomePageFragment.mPoly_list.size() > 0) {//每周交易
                Intent in = new Intent(BannerShareActivity.this, TradingWeeklyActivity.class);
                in.putExtra("url", "ploy/index-new");
                in.putExtra("poly_list", (ArrayList) HomePageFragment.mPoly_list);
                startActivity(in);
            } else if ("toScheme".equals(type)) {//跳转原生页面
                // value must be JSON with a "to" field; that field is handed to the router, and an
                // empty path is routed when parsing yields null.
                if (!TextUtils.isEmpty(value)) {
                    String path = "";
                    BannerToBean bannerToBean = GsonConvertUtil.fromJson(value, BannerToBean.class);
                    if (bannerToBean != null) {
                        path = bannerToBean.getTo();
                    }
                    uri = Uri.parse(path);
                    MsgDetailJPushBannerRouterUtils.router(context, path);
                }
            }
        }
    }

    /** Whether the page is the app's own: on its "bitdata" host or on its H5 host. */
    private boolean isOwnPage(String page) {
        // A null page gives a null host, so then only isBitdataHost can accept it; host comparison
        // ignores case.
        String host = page == null ? null : Uri.parse(page).getHost();
        String own = Uri.parse(AppConstantUtils.getAvailableH5Url(context)).getHost();
        return AppConstantUtils.isBitdataHost(page) || host != null && host.equalsIgnoreCase(own);
    }

    private void updataStatus(int i) {
        // Calls the page's callH5API with the literal text {athen:i}; for example, i = 1 sends
        // "javascript:callH5API('call_psd','{athen:1}')". 1 follows a password or gesture success
        // and 0 follows sign-out; the script's return value is ignored.
        String exec = "javascript:callH5API('call_psd','{athen:" + i + "}')";
        webView.evaluateJavascript(exec, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取 x-ssotoken 后加载页面
     */
    public void getHeadData() {
        // The token is added only when url is on a "bitdata" host, and a null token becomes an
        // empty string; the page then reloads with the header map. onCreate, onResume and the
        // "login_success" event all call this.
        DialogCallback callback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> modelBaseResultBeen, Call call, Response response) {
                String token = modelBaseResultBeen.data;
                if (AppConstantUtils.isBitdataHost(url)) {
                    map.put("x-ssotoken", token == null ? "" : token);
                }
                webView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, callback);
    }

    private void signOut() {
        // Signs out on the server; only on status 200 does it clear local user info, broadcast
        // "login_out" and tell the page status 0. Any exception in that step is logged.
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> modelBaseResultBeen, Call call, Response response) {
                try {
                    if (modelBaseResultBeen.status == 200) {
                        showToast(getResources().getString(R.string.sign_out));
                        AppConstantUtils.removeUserInfo(BannerShareActivity.this);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                        updataStatus(0);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().signOut(this, null, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with fresh headers only when the user comes back from trading to a red-packet
        // page whose url contains "info"; the flag is cleared first so later resumes do not
        // reload.
        if (isFromRedPakeg && url.contains("info") && isGoCoin ) {
            isGoCoin = false;
            getHeadData();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("login_success".equals(event.getMessage())) {
            getHeadData();
        } else if ("creat_gesture_success".equals(event.getMessage())) {
            updataStatus(1);
        } else if ("reset_gesture_comfir_fail".equals(event.getMessage())) {
            signOut();
        } else if ("gesture_comfir_fail".equals(event.getMessage())) {
            signOut();
        } else if ("gesture_login_success".equals(event.getMessage())) {
            updataStatus(1);
        }else if ("check_gesture_code_success".equals(event.getMessage())) {
            updataStatus(1);
        }else if("position_to_trade".equals(event.getMessage()) || "mining_trading_reward".equals(event.getMessage())){
            finish();
        }

    }
    @Override
    public void finish() {
        super.finish();
        // The bridge finishes the page from its own thread; views are removed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup view = (ViewGroup) getWindow().getDecorView();
                view.removeAllViews();
            }
        });
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The description image opens a dialog with a single confirm button that only
            // dismisses it.
            if (v.equals(red_pkg_desc_image)) {
                String dialogTitle = getResources().getString(R.string.to_red_pkg_title);
                String dialogDesc = getResources().getString(R.string.to_red_pkg_desc);
                SelectCustomDialog dialog = new SelectCustomDialog(context, dialogTitle, dialogDesc, false);
                dialog.show();
                dialog.setBottonText(context.getResources().getString(R.string.sure), "");
                dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }
                });
            } else if (v.equals(back_layout)) {
                // The title-bar back button walks the web history before closing the screen, like
                // the back key.
                if (webView.canGoBack()) {
                    webView.goBack();
                    share_layout.setVisibility(View.GONE);
                } else {
                    finish();
                }
            } else if (v.equals(share_layout)) {
                // Red-packet pages always open the share dialog; other pages need a share image.
                if (isFromRedPakeg || !isFromRedPakeg && !TextUtils.isEmpty(shareModle.getImg())) {
                    showShareDialog();
                }
            } else if (v.equals(my_redp_tv)) {
                // Not logged in opens login; otherwise loads the "my red packets" page with the
                // header map.
                if (!AppConstantUtils.isLogin(context)){
                    Intent intent = new Intent(BannerShareActivity.this, LoginRegistActivity.class);
                    startActivityForResult(intent, 1024);
                }else {
                    webView.loadUrl(AppConstant.getMyRedPakege(context), map);
                }

            }
        }
    };

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
