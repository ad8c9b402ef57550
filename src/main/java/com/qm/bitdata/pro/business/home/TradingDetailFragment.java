/*
 * Shows a web page in an X5 web view and lets that page call back into native screens. initData
 * reads the url and coinbase_id arguments, sets up the view's clients, and builds headers with
 * language and platform. If the user is logged in and the url passes isBitdataHost, it first
 * fetches a token through getHeadData and loads the page only after adding that token; otherwise
 * it loads at once. The page calls callNativeAPI through the "BitData" interface to open the
 * calculator, a trade screen or login, or to store share data. A later ShareTradeEvent whose
 * coinbase_id matches opens the share screen with that stored data.
 */
package com.qm.bitdata.pro.business.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.ArbitrageTradingActivity;
import com.qm.bitdata.pro.business.home.activity.StrategyDetailShareActivity;
import com.qm.bitdata.pro.business.home.activity.TradingDetailActivity;
import com.qm.bitdata.pro.business.home.event.ShareTradeEvent;
import com.qm.bitdata.pro.business.home.modle.StrategyTradingModle;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradingDetailFragment extends BaseFragment {

    private View mView;
    private X5WebView webView;
    private ProgressView progressbar;
    private String url;
    private String coinbase_id;
    /**
     * Headers sent with every loadUrl; getHeadData adds x-ssotoken to this same map before
     * loading.
     */
    private Map<String, String> map;
    /**
     * Set only when the page calls shareTactics, so it stays null until then, and Event serializes
     * whatever it holds at that moment.
     */
    private StrateDetailModle strateDetailModle;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_trading_detail, null);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        AppConstantUtils.isRedHighGreenLow(context);
        AppConstant.isTradingVersion(context);
        SPUtils.getUnit(context);
        HeaderUtils.getLaguage(context);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            coinbase_id = getArguments().getString("coinbase_id");
        }
        webView = (X5WebView) mView.findViewById(R.id.webview);
        progressbar = (ProgressView) mView.findViewById(R.id.progressbar);
        setWebView();
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        map.put("x-c", "android");
        // Any other url, or a logged-out user, loads with only the language and platform headers
        // and never triggers the token request.
        if (AppConstantUtils.isLogin(context) && AppConstantUtils.isBitdataHost(url)) {
        getHeadData(); //传递token
        } else {
            webView.loadUrl(url,map);
        }
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
    }

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load instead of proceeding, so such a page does
                // not display.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is shown again on each page start, so every navigation inside the view
                // repeats this show and hide cycle.
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressbar.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress comes in as a percentage from 0 to 100 and is passed straight to the
                // bar.
                progressbar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }

    /**
     * 获取头部信息
     */
    public void getHeadData() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<String>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<String> user, Call call, Response response) {
                // A null token still becomes an empty x-ssotoken header, so the page loads either
                // way once the request succeeds.
                String token = user.data == null ? "" : user.data;
                map.put("x-ssotoken", token);
                // The page is loaded only from this success callback, so the token header is in
                // place before the first request.
                webView.loadUrl(url,map);
            }
        };
        // Casts context to TradingDetailActivity, so this fragment must be hosted by that activity
        // or a ClassCastException is thrown.
        InformationRequest.getInstance().getHeadData((TradingDetailActivity)context, null, dialogCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView.setVisibility(View.GONE);
        }
    }

    private void startArbitrageTradingActivity() {
        Intent intent = new Intent(context, ArbitrageTradingActivity.class);
        startActivity(intent);
    }

    private void goTrading(StrategyTradingModle trade) {
        // Outside the trading version a Trading call from the page does nothing.
        if (!AppConstant.isTradingVersion(context)) {
            return;
        }
        String exchange_name = trade.getExchange_name();
        String coinbase_name = trade.getCoinbase_name();
        // The display name is the same coinbase name, not a separate field.
        String coinbase_name_show = trade.getCoinbase_name();
        int exchange_id = StringUtils.convertToInt(trade.getExchange_id());
        int coinbase_id = StringUtils.convertToInt(trade.getCoinbase_id());
        int coinquote_id = StringUtils.convertToInt(trade.getCoinquote_id());
        TradeBaseInfo baseInfo = new TradeBaseInfo(exchange_id, coinbase_id, coinquote_id, exchange_name, coinbase_name, coinbase_name_show);
        // Order types up to 2 count as buys, e.g. order_type 2 gives a buy and 3 does not.
        baseInfo.setBuyAction(trade.getOrder_type() <= 2);
        baseInfo.setNeedSetStatus(true);
        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity receives the trade as a JSON string under the "TradeBaseInfo" extra.
        intent.putExtra("TradeBaseInfo", GsonConvertUtil.toJson(baseInfo));
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShareTradeEvent item) {
        if (item == null) {
            return;
        }
        // A null coinbase_id argument never matches, so the share screen opens only for events
        // that match this fragment's coin.
        if (coinbase_id != null && coinbase_id.equals(item.getCoinbase_id())) {
            Intent intent = new Intent(context, StrategyDetailShareActivity.class);
            intent.putExtra("strateDetailModle", GsonConvertUtil.toJson(strateDetailModle));
            startActivity(intent);
        }
    }

    /**
     * Gson fills these fields by name from the JSON the page sends with shareTactics.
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

    private void shareTactics(String json) {
        strateDetailModle = GsonConvertUtil.fromJson(json, StrateDetailModle.class);
    }

    private void Login() {
        // Does nothing if the user is already logged in; otherwise it opens login with request
        // code 1024.
        if (AppConstantUtils.isLogin(context)) {
            return;
        }
        Intent intent = new Intent(context, LoginRegistActivity.class);
        startActivityForResult(intent, 1024);
    }

    public class JsInteraction {
        /*
        h5方法名+数据
         */
        @JavascriptInterface
        public void callNativeAPI(String method, String json) {
            // Each branch returns, so one call runs at most one action; unknown method names are
            // ignored, and a null method throws on equals.
            if (method.equals("Calculator")) { //计算器
                startArbitrageTradingActivity();
                return;
            }
            if (method.equals("Trading")) {
                StrategyTradingModle trade = GsonConvertUtil.fromJson(json, StrategyTradingModle.class);
                goTrading(trade);
                return;
            }
            if (method.equals("Login")) { //登陆、注册
                Login();
                return;
            }
            if (method.equals("shareTactics")) { //分享战术
                // Logs the raw share JSON before parsing it.
                L.e("TradingDeailFragment", json);
                shareTactics(json);
            }
        }
    }
}
