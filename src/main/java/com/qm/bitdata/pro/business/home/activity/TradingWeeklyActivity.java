/*
 * Shows an H5 strategy or weekly-report page in an X5 web view and links that page to native
 * screens. onCreate builds the page address from the intent's "url" extra plus a language query,
 * then loads it at once, or, for a logged-in user, only after getHeadData has put a token into the
 * shared header map. The page calls back through the JsInteraction object, registered as
 * "BitData". Its share messages store a share model and reveal the share button, and isWeekly
 * picks what that button opens. Finishing a login, reported by the activity result or by the
 * "login_success" event, reloads the page with a fresh token.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.home.modle.HomePloyListModle;
import com.qm.bitdata.pro.business.home.modle.StrategyTradingModle;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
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
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradingWeeklyActivity extends BaseAcyivity implements IosDialog.ShareClickListener {

    private static final String TAG = "TradingWeeklyActivity";
    private LinearLayout back_layout;
    private X5WebView webView;
    private TextView title_tv;
    private ProgressView progressbar;
    private LinearLayout share_layout;
    private String url;
    private Bundle params;
    /**
     * Filled by shareTactics from page JSON and serialized into the share screen's intent when the
     * share button is tapped while isWeekly is false.
     */
    private StrategyAssistantActivity.StrateDetailModle strateDetailModle;
    /**
     * Set by the latest share call from the page: true after "shareWeekly", false after
     * "shareTactics". It decides which share path the button takes.
     */
    private boolean isWeekly;
    /**
     * Request headers reused for every load. getHeadData adds "x-ssotoken" or overwrites it, so a
     * reload after login replaces the old token.
     */
    private Map<String, String> map;
    private IosDialog dialog;
    /**
     * Parsed from "shareWeekly" data and read by shareWeiXin and the WhatsApp and Telegram
     * branches of share(int).
     */
    HomeBinnerModle.ShareModle shareModle;
    public IWXAPI api;
    /**
     * Read from the intent only when the "url" extra is non-empty, and passed on untouched when
     * the page calls "goPloy".
     */
    private ArrayList<HomePloyListModle> mPolyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_straregy);
        initSystemBarTint(true, R.color.white);
        AppConstantUtils.isRedHighGreenLow(context);
        AppConstant.isTradingVersion(context);
        SPUtils.getUnit(context);
        // Starts with "?", so it is the first query parameter and later additions join with "&".
        String language = "?lang=" + HeaderUtils.getLaguage(context);
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            String url_string = getIntent().getStringExtra("url");
            // The base H5 address, the page path and the language are joined, e.g. path "a/b" with
            // language "en" gives base + "a/b?lang=en".
            url = AppConstantUtils.getAvailableH5Url(context) + getIntent().getStringExtra("url") + language;
            mPolyList = (ArrayList<HomePloyListModle>) getIntent().getSerializableExtra("poly_list");
        }
        // Appended after the language query, which is why it begins with "&".
        if (getIntent().getBooleanExtra("needDialog", false))
            url += "&type=1";
        L.e(TAG, "url:" + url);
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        back_layout = findViewById(R.id.back_layout);
        title_tv = findViewById(R.id.title_tv);
        share_layout = findViewById(R.id.share_layout);
        // Hidden until the page sends "shareWeekly" or "shareTactics".
        share_layout.setVisibility(View.GONE);
        // The clients are attached before the first load so that the progress and title of the
        // first page are caught.
        setWebView();
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        map.put("x-c", "android");
        // A logged-in user waits for the token request, whose success callback does the load;
        // otherwise the page loads now without "x-ssotoken".
        if (AppConstantUtils.isLogin(this))
            getHeadData();
        else
            webView.loadUrl(url, map);
        // Page scripts reach JsInteraction under the name "BitData".
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
        back_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);
        // The WeChat API is created and registered with the app id; shareWeiXin sends its requests
        // through it.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
    }

    /**
     * 状态栏背景色
     */
    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Back steps through the web history first and finishes the activity only when no
            // history is left.
            if (v.equals(back_layout)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    // The share data belonged to the page being left, so the button stays hidden
                    // until the earlier page sends a share message again.
                    share_layout.setVisibility(View.GONE);
                } else {
                    finish();
                }
            } else if (v.equals(share_layout)) {
                if (!isWeekly) {
                    Intent intent = new Intent(context, StrategyDetailShareActivity.class);
                    intent.putExtra("strateDetailModle", GsonConvertUtil.toJson(strateDetailModle));
                    startActivity(intent);
                } else {
                    // The dialog is created once and reused; this activity is its listener, so the
                    // user's choice comes back through share(int).
                    if (dialog == null) dialog = new IosDialog();
                    dialog.show(getSupportFragmentManager(), "IosDialog");
                    dialog.setClickListener(TradingWeeklyActivity.this);
                }
            }
        }
    };

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressbar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书校验失败时拒绝加载
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress (0–100) drives the bar, and onPageStarted and onPageFinished only
                // toggle whether it is visible.
                progressbar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar mirrors the title of the loaded page.
                title_tv.setText(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like back_layout: returning true consumes it while history remains,
        // and otherwise the default handling closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                share_layout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //供网页调用的本地方法
    public class JsInteraction {
        @JavascriptInterface
        public void callNativeAPI(String jsMethodName, String data) {
            if (jsMethodName.equals("Calculator")) {
                startArbitrageTradingActivity();
            } else if (jsMethodName.equals("Trading")) {//下单
                StrategyTradingModle strategyTradingModle = GsonConvertUtil.fromJson(data, StrategyTradingModle.class);
                goTrading(strategyTradingModle);
            } else if (jsMethodName.equals("Login")) {//登录
                Login();
            } else if (jsMethodName.equals("shareWeekly")) {//单策略周报分享界面
                isWeekly = true;
                shareWeekly(data);
            } else if (jsMethodName.equals("shareTactics")) {//单策略分享界面
                isWeekly = false;
                shareTactics(data);
            } else if (jsMethodName.equals("goPloy")) {//单策略详情界面
                // The data argument is not used; the list received in the intent is forwarded, and
                // it can be null.
                Intent intent = new Intent(TradingWeeklyActivity.this, TradingDetailActivity.class);
                intent.putExtra("poly_list", mPolyList);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the server for the login token; on success a null data field becomes "" in "x-ssotoken"
     * and the page loads with those headers. Only the success path loads the page here, and each
     * later call reloads it with the new token.
     */
    public void getHeadData() {
        DialogCallback<BaseResponse<String>> headCallback = new DialogCallback<BaseResponse<String>>(TradingWeeklyActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response11) {
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                webView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, headCallback);
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity's own teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    //周报分享
    private void shareWeekly(final String parameters) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing and showing the button both run on the main thread, so the model is set
                // before the button can be tapped.
                shareModle = GsonConvertUtil.fromJson(parameters, HomeBinnerModle.ShareModle.class);
                share_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    //单策略分享
    private void shareTactics(final String parameters) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parses into StrategyAssistantActivity.StrateDetailModle, the type the share
                // button serializes, not into the nested class below.
                strateDetailModle = GsonConvertUtil.fromJson(parameters, StrategyAssistantActivity.StrateDetailModle.class);
                share_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void startArbitrageTradingActivity() {
        startActivity(new Intent(context, ArbitrageTradingActivity.class));
    }

    //下单界面
    private void goTrading(StrategyTradingModle strategyTradingModle) {
        // Does nothing unless AppConstant.isTradingVersion reports a trading build.
        if (!AppConstant.isTradingVersion(context)) return;
        String exchangeName = strategyTradingModle.getExchange_name();
        String coinbaseName = strategyTradingModle.getCoinbase_name();
        String leverageName = strategyTradingModle.getCoinbase_name();
        // The ids arrive as strings and are turned into ints with StringUtils.convertToInt before
        // building TradeBaseInfo.
        int exchangeId = StringUtils.convertToInt(strategyTradingModle.getExchange_id());
        int coinbaseId = StringUtils.convertToInt(strategyTradingModle.getCoinbase_id());
        int coinquoteId = StringUtils.convertToInt(strategyTradingModle.getCoinquote_id());
        TradeBaseInfo baseInfo = new TradeBaseInfo(exchangeId, coinbaseId, coinquoteId, exchangeName, coinbaseName, leverageName);
        // Any order type of 2 or less counts as a buy, e.g. 2 → buy and 3 → not buy.
        baseInfo.setBuyAction(strategyTradingModle.getOrder_type() <= 2);
        baseInfo.setNeedSetStatus(true);
        // The order form is reached through MainActivity, which gets the serialized base info
        // under the key "TradeBaseInfo".
        Intent intentMain = new Intent(context, MainActivity.class);
        intentMain.putExtra("TradeBaseInfo", GsonConvertUtil.toJson(baseInfo));
        context.startActivity(intentMain);
    }

    //未登录时跳转登录
    private void Login() {
        // A user who is already logged in is ignored, so the page can call "Login" without
        // checking first.
        if (AppConstantUtils.isLogin(context)) return;
        Intent intentLogin = new Intent(this, LoginRegistActivity.class);
        // The request code 1024 is matched in onActivityResult.
        startActivityForResult(intentLogin, 1024);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The token is refetched and the page reloaded only when the login screen returned
        // RESULT_OK.
        if (requestCode == 1024 && resultCode == RESULT_OK) getHeadData();
    }

    /**
     * Holds three strings read through getters; nothing in this activity parses into it.
     */
    class StrateDetailModle {
        String total_user;
        String earn;
        String url;

        public String getTotal_user() {
            return total_user;
        }

        public String getEarn() {
            return earn;
        }

        public String getUrl() {
            return url;
        }
    }

    //******* scene 0微信，1朋友圈
    private void shareWeiXin(int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        // Needs shareModle to be set; only "shareWeekly" from the page sets it.
        webPage.webpageUrl = shareModle.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareModle.getTitle();
        msg.description = shareModle.getDesc();
        Bitmap bmp = BitmapUtils.getBitmap(this, R.mipmap.share_logo_image);
        // The logo is scaled to a 150×150 thumbnail and the source bitmap is recycled at once,
        // because only the scaled copy goes into thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 sends to a chat session; any other value posts to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Delivered on the main thread; a "login_success" message refreshes the token and reloads
        // the page, as a successful login result does.
        if (messageEvent.getMessage().equals("login_success"))
            getHeadData();
    }

    @Override
    public void share(int type) {
        // Type codes: 0 and 1 share to WeChat, 2 and 3 do nothing, 6 and 7 send the share URL
        // through the dialog when both it and shareModle exist, and any other code is ignored.
        if (type == 0) {//微信
            shareWeiXin(0);
        } else if (type == 1) {//朋友圈
            shareWeiXin(1);
        } else if (type == 2) {//FB
        } else if (type == 3) {//Line
        } else if (type == 6) {//ｗｈａｔｓＡｐｐ
            if (dialog != null && shareModle != null)
                dialog.shareWhatsAppTextOrLink(shareModle.getUrl(), null);
        } else if (type == 7) {//Telegram
            if (dialog != null && shareModle != null) {
                dialog.shareTelegramTextOrLink(shareModle.getUrl(), null);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
    }

    /**
     * 透明状态栏
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

}
