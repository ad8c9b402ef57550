/*
 * Hosts a strategy web page in an X5 web view and links it to native screens. onCreate builds the
 * page address from an intent url or the H5 base, adds language, colour direction, an optional pro
 * package and the unit, then loads it with language and client headers. When the user is logged in
 * and the page is on the app's own host, a sign-on token is fetched first. Page script calls the
 * BitData bridge to open trading screens, ask for login, or hand over share data, which shows the
 * share button. A login result or a login event reloads the page with the token.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrategyAssistantActivity extends BaseAcyivity implements IosDialog.ShareClickListener{
    private static final String TAG = "StrategyAssistantActivi";
    private X5WebView webView;
    private String url;
    private ProgressView progressbar;
    /**
     * WeChat handle, registered with the app id in onCreate and used by shareWeiXin to send share
     * requests.
     */
    public IWXAPI api;
    private LinearLayout back_layout;
    private TextView title_tv;
    private LinearLayout share_layout;
    /**
     * Headers sent with every loadUrl: x-lang and x-c are set in onCreate, and getHeadData adds
     * x-ssotoken for own-host pages.
     */
    private Map<String, String> map;
    private Bundle params;
    /**
     * Set by the bridge before each share call; true after shareWeekly and false after
     * shareTactics, which decides what the share button does.
     */
    private boolean isWeekly;
    private IosDialog dialog;

    private OnClickFastListener fastListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The back button steps back through web history before it closes the screen. The
            // share button is hidden because share data belongs to the page that sent it.
            if (v.equals(back_layout)){
                if (webView.canGoBack()){
                    webView.goBack();
                    share_layout.setVisibility(View.GONE);
                }else {
                    finish();
                }
            }else if (v.equals(share_layout)){
                // Only data from shareTactics opens the detail share screen; after shareWeekly
                // this click does nothing.
                if (!isWeekly){
                    Intent intent = new Intent(context, StrategyDetailShareActivity.class);
                    intent.putExtra("strateDetailModle", GsonConvertUtil.toJson(strateDetailModle));
                    startActivity(intent);
                }

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
setContentView(R.layout.ac_strategy_assistant_layout);
        boolean isHighUp=AppConstantUtils.isRedHighGreenLow(context);
        // Example: red-high enabled gives direction=1. With language "en", trading version and
        // unit "usd", query is "?lang=en&direction=1&pkg=pro&x-unit=usd".
        int color=isHighUp?1:0;
        boolean tradingVersion = AppConstant.isTradingVersion(context);
        String unit = SPUtils.getUnit(context);
        String pkgParam = tradingVersion ? "&pkg=pro" : "";
        String query = "?lang=" + HeaderUtils.getLaguage(context) +
                "&direction=" + color + pkgParam + "&x-unit=" + unit;
        // An intent url replaces the default ploy/index page, but the same query is still
        // appended.
        if (getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
            url=getIntent().getStringExtra("url")+query;
        }else {
            url=AppConstantUtils.getAvailableH5Url(this)+ "ploy/index" +query;
        }
        L.e(TAG, "onCreate:url: "+ url);
        webView=findViewById(R.id.webview);
        progressbar=findViewById(R.id.progressbar);
        back_layout=findViewById(R.id.back_layout);
        title_tv=findViewById(R.id.title_tv);
        share_layout=findViewById(R.id.share_layout);
        share_layout.setVisibility(View.GONE);
        setWebView();
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        map.put("x-c", "android");
        // The token is only requested for logged-in users on own-host pages; otherwise the page
        // loads at once without x-ssotoken.
        if (AppConstantUtils. isLogin(this)&&url.contains("bitdata")&&isOwnHost(url)){
            getHeadData();
        }else {
            webView.loadUrl(url,map);
        }

        // Page script reaches JsInteraction through the global name BitData.
        webView.addJavascriptInterface(new JsInteraction(),"BitData");
        back_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);

        api.registerApp(AppConstant.getWeChatId(this));
    }
    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Do not load pages whose certificate fails validation
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Progress is shown from page start to page finish, and onProgressChanged fills it
                // in between.
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                progressbar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The header title follows the loaded page's title.
                title_tv.setText(s);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while there is web history; only with no history
        // does the activity handle it and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            share_layout.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    public void  getHeadData(){
        // The callback only overrides onSuccess. The page reloads only after the token request
        // succeeds, and a null token is sent as an empty header.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response1) {

                // Host is checked again so the token header is only added for the app's own host,
                // even on a reload after login.
                if (isOwnHost(url)) {
                    map.put("x-ssotoken", response.data == null ? "" : response.data);
                }
                webView.loadUrl(url, map);
            }

        };
        InformationRequest.getInstance().getHeadData(this,null,dialogCallback);

    }

    /**
     * Compares only host names, ignoring case. A url without a host, or one that fails to parse to
     * a host, gives false.
     */
    private boolean isOwnHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        String own = Uri.parse(AppConstantUtils.getAvailableH5Url(this)).getHost();
        return host != null && host.equalsIgnoreCase(own);
    }
    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears down the activity.
        if (webView!=null){
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 分享周报
     * @param pamameters
     */
private  void shareWeekly(String pamameters){
    // Bridge calls may arrive off the UI thread, so parsing and showing the share button are
    // posted to the UI thread.
    runOnUiThread(new Runnable() {
        @Override
        public void run() {
             shareModle = GsonConvertUtil.fromJson(pamameters,
                    HomeBinnerModle.ShareModle.class);
            share_layout.setVisibility(View.VISIBLE);

        }
    });
}
    /**
     * 分享战法
     */
    private  void shareTactics(String pamameters){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parses the page's JSON into StrateDetailModle, which the share button later
                // sends on as JSON.
                strateDetailModle =GsonConvertUtil. fromJson(pamameters,
                        StrateDetailModle.class);
                share_layout.setVisibility(View.VISIBLE);

            }
        });
    }
    /**
     * 跳转自动交易
     */
    private void startArbitrageTradingActivity() {
        Intent intent = new Intent(context, ArbitrageTradingActivity.class);
        startActivity(intent);
    }

    /**
     * Methods here are called from page script. The api name picks the action and params carries
     * JSON for Trading and the share calls; unknown names are ignored.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void callNativeAPI(String api, String params) {
            if (api.equals("Calculator")) {
                startArbitrageTradingActivity();
            } else if (api.equals("Trading")) {
                goTrading(GsonConvertUtil.fromJson(params, StrategyTradingModle.class));
            } else if (api.equals("Login")) {
                Login();
            }else if (api.equals("shareWeekly")){
                isWeekly=true;
                shareWeekly(params);
            }else if (api.equals("shareTactics")){
                isWeekly=false;
                shareTactics(params);
            }
        }
    }
    /**
     * 跳转到自动交易
     */
    private void goTrading(StrategyTradingModle strategyTradingModle) {
        // Outside the trading version this request is dropped and nothing opens.
        if (!AppConstant.isTradingVersion(context)) {
            return;
        }
        String exchange_name = strategyTradingModle.getExchange_name();
        String coinbase_name1 = strategyTradingModle.getCoinbase_name();
        String coinbase_shortname = strategyTradingModle.getCoinbase_name();
        // Ids arrive as strings from the page and are converted to ints before building
        // TradeBaseInfo.
        int exchangeId = StringUtils.convertToInt(strategyTradingModle.getExchange_id());
        int coinbaseId = StringUtils.convertToInt(strategyTradingModle.getCoinbase_id());
        int coinquoteId = StringUtils.convertToInt(strategyTradingModle.getCoinquote_id());

        TradeBaseInfo tradeBaseInfo = new TradeBaseInfo(exchangeId, coinbaseId,
                coinquoteId, exchange_name, coinbase_name1, coinbase_shortname);
        // Order types 1 and 2 mean buy; any higher type, such as 3, means sell.
        tradeBaseInfo.setBuyAction(strategyTradingModle.getOrder_type() <= 2);
        tradeBaseInfo.setNeedSetStatus(true);
        // MainActivity receives the trade setup as JSON under the TradeBaseInfo extra.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("TradeBaseInfo", GsonConvertUtil.toJson(tradeBaseInfo));
        context.startActivity(intent);
    }

    /**
     * 登陆
     */
    private void Login() {
        // Already logged-in users get no login screen; the page is not reloaded in that case.
        if (AppConstantUtils.isLogin(context))
            return;
        Intent intent = new Intent(this, LoginRegistActivity.class);
        // Request code 1024 ties the login result back to onActivityResult, which reloads the page
        // with a token.
        startActivityForResult(intent,1024);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login (RESULT_OK) for this request reloads the page with the token.
        if (requestCode==1024&&resultCode==Activity.RESULT_OK){
            getHeadData();
        }
    }

    private void shareWeiXin(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        // Reads shareModle, which is filled only by a shareWeekly call from the page.
        webpage.webpageUrl = shareModle.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModle.getTitle();
        msg.description = shareModle.getDesc();
        Bitmap thumb=BitmapUtils.getBitmap(this,R.mipmap.share_logo_image);
        // The logo is scaled to 150x150 for the thumbnail. The full-size bitmap is recycled once
        // the scaled copy exists.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 sends to a chat session; any other flag posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String message = event.getMessage();
        // A login elsewhere in the app also triggers the token fetch and page reload.
        if (message.equals("login_success")) {
            getHeadData();
        }

    }

    HomeBinnerModle.ShareModle shareModle;
    @Override
    public void share(int flag) {
        // Flags 0 and 1 share to WeChat. Flags 6 and 7 share the weekly link only when both dialog
        // and shareModle are set. Any other flag does nothing.
        if (flag == 0) {
            shareWeiXin(0);
        } else if (flag == 1) {
            shareWeiXin(1);
        } else if (flag == 2) {

        }else if (flag == 3) {

        }else if (flag == 6) {
            if (dialog!=null&&null!=shareModle){
                dialog.shareWhatsAppTextOrLink(shareModle.getUrl(),null);
            }
        }else if (flag == 7) {
            if (dialog!=null&&null!=shareModle){
                dialog.shareTelegramTextOrLink(shareModle.getUrl(),null);
            }
        }
    }

    private StrateDetailModle strateDetailModle;

    @Override
    public void finish() {
        super.finish();
        // After finishing, every view in the window, the web view included, is removed from the
        // decor view.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
    }




    /**
     * Holds the shareTactics payload parsed from the page's JSON, which the share button passes to
     * StrategyDetailShareActivity.
     */
    class StrateDetailModle {
        String  total_user;// 用户数量
        String  earn; // 总收益
        String  url;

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
}
