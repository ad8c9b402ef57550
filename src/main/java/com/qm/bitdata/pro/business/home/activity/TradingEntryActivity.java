/*
 * Shows an H5 page in an X5 web view chosen by the integer "type" extra, and links that page to
 * native screens, the clipboard, payments and sharing. onCreate builds the address from the base
 * H5 url, the path from getUrl, and query values for language, colour direction and build. It then
 * loads the page directly, or first gets a token through getHeadData, which adds it to the shared
 * header map and loads. Page scripts call back through JsInteraction, registered as BitData. Share
 * choices come back from IosDialog through share(int), which shares either the shareModle the page
 * sent or a screenshot built by getShareBitMap.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import androidx.core.content.ContextCompat;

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
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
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
 * Implements IosDialog.ShareClickListener so the share sheet can report the chosen target to
 * share(int).
 */
public class TradingEntryActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    private X5WebView webView;
    private ProgressView progressbar;
    private LinearLayout back_layout,share_layout;
    private TextView title_tv;
    /**
     * Screen kind taken from the intent. It selects the path in getUrl and the title in getTitle,
     * decides which pages show the share button, and decides whether sharing sends a screenshot
     * (8) or a link.
     */
    private int type;
    /**
     * Full page address, built once in onCreate and reloaded unchanged after login or address
     * management returns.
     */
    private String url;
    /**
     * WeChat API handle, created and registered in onCreate and used by both WeChat share methods.
     */
    public IWXAPI api;
    /**
     * Headers sent with every loadUrl: language, unit (default USD), and the x-ssotoken once
     * getHeadData has succeeded.
     */
    private Map<String,String> map;
    /**
     * Created on the first share tap and then kept, so share(int) can hand WhatsApp and Telegram
     * shares back to the same sheet.
     */
    private IosDialog dialog;
    private ImageView mIvShare;
    private String  mId_type;
  /**
   * Set only by a Share call from the page. shareWeiXin and the link branches of share(int) read
   * it, so they rely on that call having arrived first.
   */
  HomeBinnerModle.ShareModle  shareModle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_trading_entry_layout);
        initSystemBarTint(true, R.color.white);
        // A missing extra gives 0, which is the trading-guide page.
        type = getIntent().getIntExtra("type",0);
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        back_layout = findViewById(R.id.back_layout);
        title_tv = findViewById(R.id.title_tv);
        share_layout = findViewById(R.id.share_layout);
        mIvShare = findViewById(R.id.share_image);
        // Types 0 and 1 keep this title. All other types get it replaced by the page title in
        // onReceivedTitle, and types 2 to 5 and 8 and above start blank.
        title_tv.setText(getTitle(type));
        // Stays hidden until a finished load for type 8 or 9, or a Share call from the page, shows
        // it.
        share_layout.setVisibility(View.GONE);
        setWebView();
        // Sent to the page as direction=1 when isRedHighGreenLow holds, otherwise 0.
        int  isRedHighGreenLow = AppConstantUtils.isRedHighGreenLow(context)?1:0;
        boolean tradingVersion = AppConstant.isTradingVersion(context);
        // The join character depends on the path. For example, getUrl(5) is
        // "help/trade/info?id=5", so it gives base + "help/trade/info?id=5&lang=..."; getUrl(3) is
        // "help/coin-rate", so it gives "help/coin-rate?lang=...". "&pkg=pro" is added only for
        // the trading build.
        url = AppConstantUtils.getAvailableH5Url(this) +
                getUrl(type)+(getUrl(type).contains("?")?"&":"?")+"lang=" + HeaderUtils.getLaguage(context)+"&direction="+isRedHighGreenLow+(tradingVersion?"&pkg=pro":"");
        //coinbase_id
        if(type == 8){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("coinbase_id"))){
                url = url+"&coinbase_id="+getIntent().getStringExtra("coinbase_id");
            }
        }
        L.e("TradingEntryActivity","TradingEntryActivity,url->"+url);
        map = new HashMap<>();
        map.put("x-lang",HeaderUtils.getLaguage(context));
        map.put("x-unit", SPUtils.get(context,"system_unit","USD").toString());
        // A token is fetched only when the user is logged in and the url contains "bitdata". The
        // load then happens inside the success callback, so the page stays empty until that
        // request succeeds. Otherwise the page loads at once without the token header.
        if(AppConstantUtils.isLogin(this) && url.contains("bitdata")){
            getHeadData();
        }else {
            webView.loadUrl(url, map);
        }
        // Page scripts reach callNativeAPI through the object name BitData.
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
        // The app id is registered here, before any share, so the later sendReq calls go out under
        // it.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
        back_layout.setOnClickListener(fastListener);
        share_layout.setOnClickListener(fastListener);

        if (getIntent() != null){
            mId_type = getIntent().getStringExtra("id_type");
        }
    }
    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }
    /**
     * Handles taps on the back and share buttons.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(back_layout)){
                // Back steps through web history first and closes the screen only when there is no
                // history left. Each step hides the share button again.
                if(webView.canGoBack()){
                    webView.goBack();
                    share_layout.setVisibility(View.GONE);
                }else {
                    finish();
                }

            }else if(v.equals(share_layout)){//share
                // Type 9 opens a new screen of type 10 (currency/info); other types open the share
                // sheet, whose choices come back to share(int).
                if(type == 9){
                    Intent intent1 = new Intent(context,TradingEntryActivity.class);
                    intent1.putExtra("type",10);
                    context.startActivity(intent1);
                }else {
                    // The isVisible check stops repeated taps from adding the sheet fragment
                    // twice. The listener is set again each time the sheet is shown.
                    if (dialog == null) dialog = new IosDialog();
                    if (!dialog.isVisible()) dialog.show(getSupportFragmentManager(), "IosDialog");
                    dialog.setClickListener(TradingEntryActivity.this);
                }

            }
        }
    };

    // Requests the payment serial number on the main thread once the page has sent its pay parameters
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // JavaScript bridge calls arrive off the UI thread, so CloudFlash posts here to run
            // the request on the main looper. The params travel with the message, so a second
            // CloudFlash call before then does not replace them.
            PayParamsModle payParams = (PayParamsModle) msg.obj;
            // Only CloudFlash posts to this handler, and it always puts a PayParamsModle in obj.
            getTnNum(payParams.getId(), payParams.getPay_type());
            super.handleMessage(msg);
        }
    };

    /**
     * Connects page load events to the progress bar, the share button and the title.
     */
    private void setWebView(){
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if(url.contains("help/trade/buy")){

                }
                progressbar.setVisibility(View.GONE);
                // For type 9 the share button becomes an entry to the currency-info screen with
                // its own icon. For type 8 it is shown for screenshot sharing.
                if(type == 9){
                    share_layout.setVisibility(View.VISIBLE);
                    if (mIvShare != null) {
                        mIvShare.setImageResource(R.mipmap.ic_extract_conin_desc);
                    }
                }
                if(type == 8){
                    share_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView,s,bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL certificate error cancels the load instead of going on.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Passes the page progress (0 to 100) straight to the bar, which onPageFinished
                // then hides.
                progressbar.setProgress(i);
            }
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Types 0 and 1 keep the native title from getTitle; every other type shows the
                // title the page reports.
                if(type == 0 || type == 1){
                }else {
                    title_tv.setText(s);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key matches the on-screen back button: history first, otherwise the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            share_layout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps type to a path under the base H5 url. Unknown types return "", so the base url itself
     * loads. Types 4 and 6 put the id or coinbase_id extra into the path, and a missing extra
     * becomes the text "null" through string concatenation.
     */
    private String getUrl(int type){
        String url = "";
        if(type == 0){
            url = "help/trade/guide";
        }else if(type == 1){
            url = "help/trade/carry-tool";
        }else if(type == 2){
            url = "agreement/register";
        }else if(type == 3){
            url = "help/coin-rate";
        }else if(type == 4){
            url = "help/coin-rate/"+getIntent().getStringExtra("id")+"/info";
        }else if(type == 5){
            url = "help/trade/info?id=5";
        }else if(type == 6){
            url = "coin/"+getIntent().getStringExtra("coinbase_id")+"/week";
        }else if(type==7){//联系我们
            url = "contact";
        }else if(type==8){
            url = "premium/info";
        }else if(type==9){
            url = "currency/index";
        }else if(type==10){
            url = "currency/info";
        }

        return url;
    }

    /**
     * Types 2 to 5, and anything above 7, return "". Type 6 uses the "title" extra as it is.
     */
    private String getTitle(int type){
        String title = "";
        if(type == 0){
            title = context.getResources().getString(R.string.trading_entry);
        }else if(type == 1){
            title = context.getResources().getString(R.string.arbitrage_tutorial);
        }else if(type == 2){
            title = "";
        }else if(type == 3){
            title = "";
        }else if(type == 4){
            title = "";
        }else if(type == 5){
            title = "";
        }else if(type == 6){
            title = getIntent().getStringExtra("title");
        }else if(type==7){//联系我们
            title = getResources().getString(R.string.contact_us);
        }
        return title;
    }

    /**
     * Loads the page with the returned token as x-ssotoken, or an empty token when data is null.
     * It runs again after a successful login (request 20), which reloads the same url now carrying
     * the token.
     */
    public void getHeadData(){
        DialogCallback<BaseResponse<String>>  callback = new DialogCallback<BaseResponse<String>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<String> string, Call call, Response response) {
                map.put("x-ssotoken", string.data==null?"":string.data);
                webView.loadUrl(url, map);
            }
        };

        InformationRequest.getInstance().getHeadData(this,null,callback);
    }
    /**
     * Dispatches on the method name; names not listed are ignored. Every branch except CloudFlash
     * calls equals on method, so a null method throws.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void callNativeAPI(String method, final String params) {
            if(method.equals("Login")){
                Login();
            }else if(method.equals("Share")){
                onNative(params);
            }else if(method.equals("Authen")){//实名认证
                Authen();
            }else if(method.equals("Exchange")){
                Exchange();
            }else if(method.equals("Trade")){
                Trade();
            }else if(method.equals("CandyCenter")){
                CandyCenter();
            }else if(method.equals("Address")){//提币地址
                Address();
            }else if(method.equals("Copy")){
                // Expects JSON with "text" and an int "is_go". Bad JSON or a missing key is only
                // logged, and nothing is copied or opened.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String text = jsonObject.getString("text");
                    int is_go = jsonObject.getInt("is_go");
                    Copy(text,is_go);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }else if (method.equals("InfoHidden")){ //隐藏分享按钮
                // Expects {"hidden": boolean}. It toggles only the share icon, not the
                // share_layout around it.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    final boolean hidden = jsonObject.getBoolean("hidden");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIvShare != null) {
                                mIvShare.setVisibility(hidden ? View.GONE : View.VISIBLE);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if("CloudFlash".equals(method)){
                // Posts to the handler only when the params parse into an object; otherwise the
                // call is dropped.
                PayParamsModle payParams = GsonConvertUtil.fromJson(params, PayParamsModle.class);
                if(payParams!=null){
                    Message message = new Message();
                    message.what = 1;
                    message.obj = payParams;
                    handler.sendMessage(message);
                }
            }
        }
    }
    /**
     * Shares the link from shareModle, with the share logo scaled to 150x150 as the thumbnail.
     * Type 0 sends to a chat and any other value to the timeline. The current time in milliseconds
     * serves as the transaction id.
     */
    private void shareWeiXin(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModle.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModle.getTitle();
        msg.description = shareModle.getDesc();
        Bitmap	bmp = BitmapUtils.getBitmap(this,R.mipmap.share_logo_image);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 微信分享图片
     */
    private void shareWeiXinPicture(int type) {
        // Sends a screenshot. The thumbnail is a third of each side with integer division: a
        // 1080x2000 capture gives a 360x666 thumbnail. The full capture is recycled once the
        // thumbnail exists.
        Bitmap shotBitmap = getShareBitMap();
        WXImageObject imgObj = new WXImageObject(shotBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shotBitmap, shotBitmap.getWidth() / 3, shotBitmap.getHeight() / 3, true);
        shotBitmap.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    /**
     * Opens the login screen for request 20 only when the user is not logged in. A RESULT_OK there
     * leads to getHeadData and a reload.
     */
    private void Login(){
        if(AppConstantUtils.isLogin(context)){//已经登陆

        }else{
            Intent intent = new Intent(this, LoginRegistActivity.class);
            startActivityForResult(intent, 20);
        }
    }

    /**
     * Sends the page's payment id and pay_type through SingleCurrencyRequest.getTnNum.
     */
    private void getTnNum(String id, String payType){
        DialogCallback<BaseResponse<GetTnMoudle>> callback = new DialogCallback<BaseResponse<GetTnMoudle>>(this,true) {
            @Override
            public void onSuccess(BaseResponse<GetTnMoudle> response, Call call, Response response1) {
                try {
                    int status = response.status;
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("pay_type", payType);
        SingleCurrencyRequest.getInstance().getTnNum(this, params, callback);
    }

    /**
     * Parsing and showing happen together on the UI thread, where share(int) also reads
     * shareModle. A later Share call replaces the earlier payload.
     */
    private void onNative(String pamameters) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareModle = GsonConvertUtil.fromJson(pamameters,HomeBinnerModle.ShareModle.class);
                share_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void Authen(){
        startActivity(new Intent(context, SecurityCenterActivity.class));
    }
    private void Exchange(){
        startActivity(new Intent(context, AddExchangeListActivity.class));
    }
    /**
     * Posts mining_trading_reward on the default EventBus; Event below finishes this screen on
     * that message.
     */
    private void Trade(){
        EventBus.getDefault().post(new MessageEvent("mining_trading_reward"));
    }
    private void CandyCenter(){
        startActivity(new Intent(context, CandyCenterActivity.class));
    }
    private void Address(){
        // Saved ETH wallets lead to the wallet list for request 1024, whose RESULT_OK reloads the
        // page. Without them, a stored wallet password for this user id opens the wallet, and no
        // password opens the create-wallet guide.
        ArrayList<MoneyTableBean> list = (ArrayList<MoneyTableBean>) DbWalletUtils.getConnectMoneyTable(this, Constant.ETH);
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(this, ManageWalletActivity.class);
            intent.putExtra("list", list);
            startActivityForResult(intent, 1024);
        }else {
            String password = (String) SPUtils.get(context,Constant.WALLET_PASSWORD + App.getInstance().getId(),"");
            if(!TextUtils.isEmpty(password)){
                startActivity(new Intent(context,MyWalletActivity.class));
            }else {
                startActivity(new Intent(context, GuideWalletActivity.class));
            }
        }
    }
    /**
     * is_go 0 copies the text and opens WeChat, 1 opens the text as a URI, 2 opens it in a
     * browser, and any other value does nothing. Only case 0 touches the clipboard.
     */
    private void Copy(String text,int is_go){
        if(is_go == 0){//复制微信
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(data);
            showToast(getResources().getString(R.string.already_copied_to_clipboard));
            toWeiXin();
        }else if(is_go == 1){//QQ群
            toQQ(text);
        }else if(is_go == 2){//去下载，跳转到浏览器
            toDownLoad(text);
        }
    }

    private void toDownLoad(String uri){
        // An empty or null uri is ignored. Clearing component and selector leaves the choice of a
        // browsable handler to the system.
        if(TextUtils.isEmpty(uri)){
            return;
        }
        Intent intent =new  Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        intent.setComponent(null);
        intent.setSelector(null);
        startActivity(intent);
    }

    private void toWeiXin(){
        Intent intent = new Intent();
        // Targets WeChat's launcher activity directly. FLAG_ACTIVITY_NEW_TASK opens it in its own
        // task rather than on top of this screen.
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * Opens the page-supplied URI. If starting it throws, a toast is shown instead.
     */
    private void toQQ(String id){
        Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(id));
        i.setComponent(null);
        i.setSelector(null);
        try {
            startActivity(i);
        } catch (Exception e){
            showToast("未安装QQ或安装的版本不支持");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address management returning RESULT_OK reloads the page so it shows the changed address.
        if(1024 == requestCode){//地址管理, 需要刷新
            if(requestCode == 1024 && resultCode == RESULT_OK){
                webView.loadUrl(url, map);
            }
        }else if(10 == requestCode){
            // Reads "pay_result". success, fail and cancel map to their messages; any other value
            // leaves the dialog text empty.
            if (data != null) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("pay_result");
                String title = "";
                if(result.equalsIgnoreCase("success")){
                    title = getResources().getString(R.string.wallet_pay_success);
                }else if(result.equalsIgnoreCase("fail")){
                    title = getResources().getString(R.string.wallet_pay_failed);
                }else if(result.equalsIgnoreCase("cancel")){
                    title = getResources().getString(R.string.wallet_pay_cancel);
                }
                // One-button result dialog whose left button, labelled "sure", only dismisses it.
                final SelectCustomDialog dialog = new SelectCustomDialog(this,getResources().getString(R.string.wallet_pay_result),title,false);
                dialog.show();
                dialog.setContentLayout(true);
                dialog.setLeftBg(R.drawable.bt_ensure_shape);
                dialog.setButtonColor(R.color.contentColor,R.color.contentColor);
                dialog.setBottonText(getResources().getString(R.string.sure),"");
                dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }
                });
            }
        }else if(20 == requestCode){
            if(resultCode == RESULT_OK){
                getHeadData();
            }

        }
    }

    @Override
    public void share(int type) {
        // 0 shares to a WeChat chat and 1 to the timeline. Type 8 screens send a screenshot and
        // all others the page link. Targets 2 and 3 and unlisted values do nothing.
        if (type == 0) {//微信分享
            if(this.type==8){
                shareWeiXinPicture(0);
            }else {
                shareWeiXin(0);
            }
        } else if (type == 1) {//朋友圈
            if(this.type==8){
                shareWeiXinPicture(1);
            }else {
                shareWeiXin(1);
            }
        } else if (type == 2) {
        }else if (type == 3) {
        }else if (type == 6) {
            // Targets 6 and 7 go through the dialog: a screenshot with empty text for type 8,
            // otherwise the shareModle link with no image.
            if(this.type==8){
                // dialog is the share sheet the share button opened, so it is set by the time a
                // choice arrives here.
                if(dialog!=null) {
                    Bitmap bitmap = getShareBitMap();
                    dialog.shareWhatsAppTextOrLink("",bitmap);
                }
            }else {
                if (dialog != null) {
                    dialog.shareWhatsAppTextOrLink(shareModle.getUrl(),null);
                }
            }
        }else if (type == 7) {
            if(this.type==8){
                if(dialog!=null) {
                    Bitmap bitmap = getShareBitMap();
                    dialog.shareTelegramTextOrLink("",bitmap);
                }
            }else {
                if (dialog != null) {
                    dialog.shareTelegramTextOrLink(shareModle.getUrl(),null);
                }
            }
        }
    }

    private Bitmap getShareBitMap(){
        // Builds the shared image: a snapshot of the screen without the status bar, the date and
        // time below it, and a footer holding a 52dp QR code of the stored QR url.
        View contentView = LayoutInflater.from(TradingEntryActivity.this).inflate(R.layout.share_bottom_layout, null, false);
        ImageView share_image = (ImageView) contentView.findViewById(R.id.share_image);
        // The launcher icon for the trading build, otherwise the quote icon, is passed as the logo
        // drawn into the QR code.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), isTradingVersion?R.mipmap.ic_launcher:R.mipmap.ic_quote_launcher);
        Bitmap mULBitmap = QRCodeEncoder.syncEncodeQRCode(SPUtils.getQRCodeUrl(context), BGAQRCodeUtil.dp2px(context, 52), Color.BLACK, logoBitmap);
        // 在这个位置再加上一个logo添加到二维码上
        share_image.setImageBitmap(mULBitmap);
        View contentView2 = LayoutInflater.from(TradingEntryActivity.this).inflate(R.layout.watermark_layout, null, false);
        TextView share_date_tv = (TextView) contentView2.findViewById(R.id.share_date_tv);
        TextView share_time_tv = (TextView) contentView2.findViewById(R.id.share_time_tv);

        // Argument 0 fills the date line and 1 the time line of the watermark strip.
        share_date_tv.setText(DateUtil.getShareDate(0,context));
        share_time_tv.setText(DateUtil.getShareDate(1,context));
        Bitmap bitmap = ScreenUtils.snapShotWithoutStatusBar(TradingEntryActivity.this);
        Bitmap sharebitmap = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(contentView, TradingEntryActivity.this));
        Bitmap datebitmap = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(contentView2, TradingEntryActivity.this));
        // Parts are joined in order: the screen capture, then the date strip under it, then the QR
        // footer, whose height is passed along.
        Bitmap result = ScreenUtils.add2Bitmap(ScreenUtils.add2Bitmap(bitmap, datebitmap), sharebitmap, sharebitmap.getHeight());
        return result;
    }
    /**
     * Any of the listed messages finishes this screen; other messages are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){

        if("mining_trading_reward".equals(messageEvent.getMessage())){
            finish();
        }else if ("mining_to_quote".equals(messageEvent.getMessage())){
            finish();
        }else if ("mining_excellent_currency".equals(messageEvent.getMessage())){
            finish();
        }else if ("mining_depth".equals(messageEvent.getMessage())){
            finish();
        }else if ("mining_newsletter".equals(messageEvent.getMessage())){
            finish();
        }else if ("mining_trading_reward".equals(messageEvent.getMessage())){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears the screen down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private boolean hasWritePermission() {
        return ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    @Override
    public void finish() {
        // The window's views are removed right after finishing starts.
        super.finish();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
