/*
 * Shows a rating page from the app's H5 site in an embedded X5 web view and serves as its native
 * side. onCreate builds the page URL plus language and unit headers. When the user is logged in
 * and the URL contains "bitdata", loading waits for getHeadData to add a token header. Page
 * JavaScript calls BitData.callNativeAPI. That call can store share data and reveal the share
 * button, open other screens, copy text, or pass payment parameters through the main-thread
 * handler to getTnNum. The share dialog reports the chosen platform to share(int), which needs
 * shareModle to have been set by an earlier "Share" call.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.modle.GetTnMoudle;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.home.modle.PayParamsModle;
import com.qm.bitdata.pro.business.position.activity.AddExchangeListActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.ManageWalletActivity;
import com.qm.bitdata.pro.business.user.activity.SecurityCenterActivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.ProgressView;
import com.qm.bitdata.pro.view.SelectCustomDialog;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that hosts the web view, answers share-dialog choices through share(int) and closes when
 * certain mining events arrive on the EventBus.
 */
public class RatingStandardActivity extends BaseAcyivity implements IosDialog.ShareClickListener {

    /**
     * Created in onCreate with the WeChat app id and signature checking on, then registered; both
     * WeChat share methods send through it.
     */
    public IWXAPI api;
    /**
     * Request headers sent with every load of url; getHeadData later adds "x-ssotoken", so reloads
     * in onActivityResult carry the token too.
     */
    private Map<String, String> map;
    /**
     * Built once in onCreate and reused by the token callback and by the reload after wallet
     * management.
     */
    private String url;

    private X5WebView webView;
    private ProgressView progressbar;
    private LinearLayout back_layout, share_layout;


    /**
     * Back pops web history before leaving, and hides the share button because shareModle belongs
     * to the page being left. The share tap creates the dialog once and reuses it afterwards.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(back_layout)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    share_layout.setVisibility(View.GONE);
                } else {
                    finish();
                }
            } else if (v.equals(share_layout)) {
                if (dialog == null) {
                    dialog = new IosDialog();
                }
                dialog.show(getSupportFragmentManager(), "IosDialog");
                // Makes this activity the dialog's listener, so the user's choice arrives in
                // share(int).
                dialog.setClickListener(RatingStandardActivity.this);
            }


        }
    };
    private TextView title_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_trading_entry_layout);
        initSystemBarTint(true, R.color.white);
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        back_layout = findViewById(R.id.back_layout);
        title_tv = findViewById(R.id.title_tv);
        share_layout = findViewById(R.id.share_layout);

        title_tv.setText(getResources().getString(R.string.trade_start_level));
        share_layout.setVisibility(View.GONE);
        // Clients are installed before any loadUrl so the first load already drives the progress
        // bar and the SSL rule.
        setWebView();
        String parameter = "?lang=";
        boolean isRedHighgs = AppConstantUtils.isRedHighGreenLow(context);

        boolean isTradingVersion = AppConstant.isTradingVersion(context);

        parameter = parameter + HeaderUtils.getLaguage(context);


        // The base comes from getAvailableH5Url; with language code "en" the result is base +
        // "exchange/rating?lang=en".
        url = AppConstantUtils.getAvailableH5Url(this) + "exchange/rating" + parameter;
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        // Unit comes from the stored "system_unit" preference and is "USD" when nothing is stored.
        map.put("x-unit", SPUtils.get(context, "system_unit", "USD").toString());
        // In this case the first load is deferred to getHeadData's success callback so that it
        // carries the token. Otherwise the page loads at once with only the language and unit
        // headers.
        if (AppConstantUtils.isLogin(this) && url.contains("bitdata")) {
            getHeadData();

        } else {

            webView.loadUrl(url, map);
        }

        // Page JavaScript reaches JsInteraction under the name "BitData", e.g.
        // BitData.callNativeAPI("Share", json).
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
        back_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);

        // Null when the launching intent has no "id_type" extra.
        if (getIntent() != null) {
            mId_type = getIntent().getStringExtra("id_type");
        }

    }


    /**
     * The view client toggles the progress bar around each load and refuses pages with SSL errors;
     * the chrome client feeds load percentage into the bar.
     */
    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                boolean isTrading = s.contains("help/trade/buy");

                // Hidden on every finished load, including in-page navigations started by the web
                // content.
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Cancelling on any certificate error stops that page from loading instead of
                // proceeding past the error.
                handler.cancel();
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // i is the load percentage, 0 to 100.
                progressbar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);

            }
        });
    }

    @Override
    public void finish() {
        // After the normal finish, the decor view's children are removed so the web view is
        // detached from the window as the screen closes.
        super.finish();
        ((ViewGroup) (getWindow().getDecorView())).removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the on-screen back button. Returning true consumes the key while web history
        // remains; otherwise the default handling runs and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                share_layout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Maps an index 0 to 10 to a site-relative path, and any other index to "". Indexes 4 and 6
     * splice in intent extras; for example, id "12" gives "help/coin-rate/12/info", and a missing
     * extra is concatenated as the text "null".
     */
    private String getUrl(int index) {
        String url = "";
        if (index == 0) {
            //交易入门
            url = "help/trade/guide";
        } else if (index == 1) {
            //搬砖攻略
            url = "help/trade/carry-tool";
        } else if (index == 2) {
            url = "agreement/register";
        } else if (index == 3) {
            url = "help/coin-rate";
        } else if (index == 4) {
            url = "help/coin-rate/" + getIntent().getStringExtra("id") + "/info";
        } else if (index == 5) {
            url = "help/trade/info?id=5";
        } else if (index == 6) {
            url = "coin/" + getIntent().getStringExtra("coinbase_id") + "/week";
        } else if (index == 7) {
            url = "contact";
        } else if (index == 8) {
            url = "premium/info";
        } else if (index == 9) {
            url = "currency/index";
        } else if (index == 10) {
            url = "currency/info";
        }

        return url;
    }


    /**
     * Returns a resource string for indexes 0, 1 and 7 and the "title" intent extra for 6. Indexes
     * 2 to 5 and all others give "".
     */
    private String getTitle(int index) {
        String title = "";
        if (index == 0) {
            //交易入门
            title = context.getResources().getString(R.string.trading_entry);
        } else if (index == 1) {
            //搬砖攻略
            title = context.getResources().getString(R.string.arbitrage_tutorial);
        } else if (index == 2) {
            title = "";
        } else if (index == 3) {
            title = "";
        } else if (index == 4) {
            title = "";
        } else if (index == 5) {
            title = "";
        } else if (index == 6) {
            title = getIntent().getStringExtra("title");
        } else if (index == 7) {
            title = getResources().getString(R.string.contact_us);
        }


        return title;
    }

    /**
     * Fetches the token without a blocking dialog. On success it stores the token, or "" when the
     * response data is null, so the header is always present, then performs the page load deferred
     * from onCreate.
     */
    public void getHeadData() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> rsp, Call call, Response response) {
                map.put("x-ssotoken", rsp.data == null ? "" : rsp.data);
                webView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, dialogCallback);
    }

    @Override
    public void share(int plateform) {
        // 0 sends to a chat and 1 to the timeline through shareWeiXin; 6 and 7 hand shareModle's
        // URL to the dialog's helpers; other values do nothing. shareModle is non-null here in
        // normal flow because the share button only becomes visible after onNative sets it.
        if (plateform == 0 || plateform == 1) {
            shareWeiXin(plateform);
        } else if (plateform == 6) {
            dialog.shareWhatsAppTextOrLink(shareModle.getUrl(), null);
        } else if (plateform == 7) {
            dialog.shareTelegramTextOrLink(shareModle.getUrl(), null);
        }
    }



    /**
     * 得到下方分享的Bitmap
     */
    private Bitmap getShareBitMap() {
        // Composes a share image from top to bottom: a screenshot without the status bar, a
        // watermark strip with date and time, and a footer holding a QR code. The two strips come
        // from layouts inflated off-screen, so each is drawn to its own bitmap.
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null, false);
        ImageView qr_image = shareView.findViewById(R.id.share_image);

        Bitmap logo;
        // The launcher icon given to the QR encoder depends on whether this build is the trading
        // version.
        if (isTradingVersion) {
            logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } else {
            logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_quote_launcher);
        }
        // 52 dp converted to pixels for the current density; the QR bitmap is square at this size.
        int pxSize = BGAQRCodeUtil.dp2px(context, 52);
        // The encoded content is the QR URL kept in preferences, drawn in black with the chosen
        // logo.
        Bitmap qr_image_bitmap = QRCodeEncoder.syncEncodeQRCode(SPUtils.getQRCodeUrl(context), pxSize, Color.BLACK, logo);
        qr_image.setImageBitmap(qr_image_bitmap);


        View waterView = LayoutInflater.from(this).inflate(R.layout.watermark_layout, null, false);
        TextView share_date_tv = waterView.findViewById(R.id.share_date_tv);
        TextView share_time_tv = waterView.findViewById(R.id.share_time_tv);
        // Argument 0 fills the date field and 1 the time field of the watermark.
        share_date_tv.setText(DateUtil.getShareDate(0, context));
        share_time_tv.setText(DateUtil.getShareDate(1, context));
        //屏幕截图（不带状态栏）
        Bitmap screen = ScreenUtils.snapShotWithoutStatusBar(this);
        //底部布局不显示需单独得到Bitmap
        Bitmap share_Bottom = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(shareView, RatingStandardActivity.this));
        //水印
        Bitmap waterView_icon = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(waterView, RatingStandardActivity.this));
        //截图下边拼接水印和底部布局
        return ScreenUtils.add2Bitmap(ScreenUtils.add2Bitmap(screen, waterView_icon), share_Bottom);

    }

    /**
     * Delivered on the main thread. Each listed message closes this screen, including
     * "mining_trading_reward", which this activity itself posts from Trade(), so a page "Trade"
     * request ends here as well.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("mining_trading_reward".equals(messageEvent.getMessage())) {
            finish();
        } else if ("mining_to_quote".equals(messageEvent.getMessage())) {
            finish();
        } else if ("mining_excellent_currency".equals(messageEvent.getMessage())) {
            finish();
        } else if ("mining_depth".equals(messageEvent.getMessage())) {
            finish();
        } else if ("mining_newsletter".equals(messageEvent.getMessage())) {
            finish();
        } else if ("mining_trading_reward".equals(messageEvent.getMessage())) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code Address() uses for the wallet manager. A successful return
        // reloads the page with the same URL and headers so it can reflect the new address.
        if (1024 == requestCode) {//选择了其他地址
            if (requestCode == 1024 && resultCode == RESULT_OK) {

                webView.loadUrl(url, map);
            }

        } else if (10 == requestCode) {//支付结果返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("pay_result");
                String resultInfo = "";
                if (result.equalsIgnoreCase("success")) {
                    resultInfo = getResources().getString(R.string.wallet_pay_success);
                } else if (result.equalsIgnoreCase("fail")) {
                    resultInfo = getResources().getString(R.string.wallet_pay_failed);
                } else if (result.equalsIgnoreCase("cancel")) {
                    resultInfo = getResources().getString(R.string.wallet_pay_cancel);
                } else {
                    resultInfo = "";
                }

                // A result dialog with one confirm button; the second button's text is empty and
                // the left click only dismisses it.
                SelectCustomDialog checkDailog = new SelectCustomDialog(this, getResources().getString(R.string.wallet_pay_result), resultInfo, false);
                checkDailog.show();
                checkDailog.setContentLayout(true);
                checkDailog.setLeftBg(R.drawable.bt_ensure_shape);
                checkDailog.setButtonColor(R.color.contentColor, R.color.contentColor);
                checkDailog.setBottonText(getResources().getString(R.string.sure), "");
                checkDailog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        checkDailog.dismiss();
                    }
                });
            }

        }
    }

    /**
     * 用于分享至微信的方法 两个方法 (非原图,原图)
     *
     * @param shareToTimelineFlag 传入SendMessageToWX.Req.WXSceneSession为分享给朋友
     *                            传入SendMessageToWX.Req.WXSceneTimeline为分享到朋友圈
     */
    private void shareWeiXin(int shareToTimelineFlag) {
        // Sends a web-page card built from shareModle's URL, title and description. The thumbnail
        // is the share logo scaled to 150x150 and encoded as bytes, and the full-size logo is
        // recycled once the scaled copy exists.
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = shareModle.getUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModle.getTitle();
        msg.description = shareModle.getDesc();

        Bitmap bmp = BitmapUtils.getBitmap(this, R.mipmap.share_logo_image);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //默认分享到朋友圈
        req.scene = shareToTimelineFlag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }


    /**
     * 用于分享至微信的方法(原图)  两个方法 (原图,非原图)
     *
     * @param shareTime 分享到朋友圈或朋友
     */
    private void shareWeiXinPicture(int shareTime) {
        Bitmap bitMap = getShareBitMap();
        WXImageObject imageObject = new WXImageObject(bitMap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitMap, bitMap.getWidth() / 3, bitMap.getHeight() / 3, true);
        bitMap.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, 32);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // 0 targets a chat; any other value targets the timeline.
        req.scene = shareTime == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }


    /**
     * Null until the page sends a "Share" action; it is written on the UI thread by onNative and
     * read by share() and shareWeiXin().
     */
    HomeBinnerModle.ShareModle shareModle;


    /**
     * Bridge object for page JavaScript. Calls can arrive off the UI thread, so any UI work is
     * posted through runOnUiThread or the main-looper handler.
     */
    public class JsInteraction {

        @JavascriptInterface
        public void callNativeAPI(String action, String args) {
            if (action.equals("Share")) {
                onNative(args);
            } else if (action.equals("Authen")) {
                Authen();
            } else if (action.equals("Exchange")) {
                Exchange();
            } else if (action.equals("Trade")) {
                Trade();
            } else if (action.equals("CandyCenter")) {
                CandyCenter();
            } else if (action.equals("Address")) {
                Address();
            } else if (action.equals("Copy")) {
                // Expects args like {"text": "...", "is_go": 0}. A missing key or invalid JSON is
                // caught and printed, and nothing is copied or opened.
                try {
                    JSONObject object = new JSONObject(args);
                    String copy = object.getString("text");
                    int isGo = object.getInt("is_go");
                    Copy(copy, isGo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (action.equals("InfoHidden")) {
                try {
                    // Expects {"hidden": true|false}; true hides the view with id share_image, and
                    // false shows it.
                    JSONObject object = new JSONObject(args);
                    final boolean hidden = object.getBoolean("hidden");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.share_image).setVisibility(hidden ? View.GONE : View.VISIBLE);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Checked apart from the chain above, but one action string matches only one name, so
            // an action is never handled twice. JSON that converts to null is dropped; otherwise
            // the parameters go to the main-thread handler with what = 1.
            if ("CloudFlash".equals(action)) {
                PayParamsModle payParams = GsonConvertUtil.fromJson(args, PayParamsModle.class);
                if (payParams != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = payParams;
                    handler.sendMessage(message);
                }

            }

        }
    }


    private String mId_type;

    /**
     * Created lazily on the first share tap and kept for later taps.
     */
    private IosDialog dialog;
    /**
     * Bound to the main looper, so payment requests start on the UI thread. It casts obj without
     * checking what; the CloudFlash branch is the only sender in this class and always sets a
     * PayParamsModle.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PayParamsModle payParams = (PayParamsModle) msg.obj;
            getTnNum(payParams.getId(), payParams.getPay_type());

            super.handleMessage(msg);
        }
    };





    /**
     * Posts the id and pay type through SingleCurrencyRequest with a dialog callback. Inside the
     * success handler the response status is read in a try block, and any exception is logged
     * through L.e.
     */
    private void getTnNum(String id, String pay_Type) {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<GetTnMoudle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<GetTnMoudle> tnMoudleBaseResponse, Call call, Response response) {
                try {
                    int status = tnMoudleBaseResponse.status;

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("pay_type", pay_Type);
        SingleCurrencyRequest.getInstance().getTnNum(this, httpParams, dialogCallback);
    }


    /**
     * Parsing and showing the share button run together on the UI thread, so the button is visible
     * only once shareModle holds this page's data. Back navigation hides the button again.
     */
    private void onNative(String object) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareModle = GsonConvertUtil.fromJson(object, HomeBinnerModle.ShareModle.class);
                share_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    //个人认证
    private void Authen() {
        Intent intent = new Intent(context, SecurityCenterActivity.class);
        startActivity(intent);
    }

    //添加交易所
    private void Exchange() {
        Intent intent = new Intent(context, AddExchangeListActivity.class);
        startActivity(intent);
    }

    //去交易
    private void Trade() {
        EventBus.getDefault().post(new MessageEvent("mining_trading_reward"));
    }

    //糖果中心
    private void CandyCenter() {
        Intent intent = new Intent(context, CandyCenterActivity.class);
        startActivity(intent);
    }

    //我的地址
    private void Address() {
        // Looks up stored ETH wallet records. If there are any, the wallet manager opens for
        // result 1024, which triggers a reload. Otherwise a non-empty stored password for the
        // current user id opens the wallet screen, and an empty one opens the wallet guide.
        ArrayList<MoneyTableBean> list = (ArrayList<MoneyTableBean>) (DbWalletUtils.getConnectMoneyTable(this, Constant.ETH));
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(this, ManageWalletActivity.class);
            intent.putExtra("list", list);
            startActivityForResult(intent, 1024);
        } else {
            Object pwd = SPUtils.get(context, Constant.WALLET_PASSWORD + App.getInstance().getId(), "");
            if (!TextUtils.isEmpty((String) pwd)) {
                startActivity(new Intent(context, MyWalletActivity.class));
            } else {
                startActivity(new Intent(context, GuideWalletActivity.class));
            }

        }
    }


    //去复制
    private void Copy(String url, int isweixin) {
        if (isweixin == 0) {

            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = ClipData.newPlainText("Label", url);
            clipboardManager.setPrimaryClip(clipData);
            showToast(getResources().getString(R.string.already_copied_to_clipboard));

            toWeiXin();

        } else if (isweixin == 1) {
            toQQ(url);
        } else if (isweixin == 2) {
            toDownLoad(url);
        }
    }

    private void toDownLoad(String url) {
        // Null or empty input returns without starting anything; otherwise the text is parsed as a
        // URI and opened with ACTION_VIEW.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    private void toWeiXin() {
        Intent intent = new Intent();
        // Targets WeChat's launcher component explicitly, started in a new task as the launcher
        // would start it.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);

        startActivity(intent);

    }

    /**
     * The intent carries only data, with no action. If starting it throws, the exception is caught
     * and a toast is shown instead.
     */
    private void toQQ(String keyQq) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(keyQq));
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToast("未安装QQ或安装的版本不支持");
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass teardown, and only if onCreate got far
        // enough to find it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted to this app.
     */
    private boolean hasWritePermission() {
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED;
    }
}
