/*
 * Shows the liquidation agreement page in an X5 web view, with a checkbox that enables the confirm
 * button and a JavaScript bridge that hands off to the next step. initView reads the page address,
 * wires the click handlers, attaches the web clients and builds the request headers. A logged-in
 * user first fetches a token through getHeadData, whose callback adds it to the headers and loads
 * the page; anyone else gets the page at once. Back presses walk the web history before closing,
 * and a Liquidation call from the page opens ClearAssetsActivity and finishes this screen.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.clearassets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CountDownTimer;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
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

public class ClearAssetsAgreementActivity extends BaseAcyivity {

    private LinearLayout back_layout, share_layout;
    private TextView title_tv;
    private X5WebView webView;
    private ProgressView progressbar;
    private LinearLayout mLlSelect;
    private ImageView mIvSelect;
    private Button mBtSure;

    private String url;
    /**
     * Request headers sent with the page load; built in initView before either load path runs, and
     * getHeadData adds x-ssotoken to the same map later.
     */
    private Map<String, String> map;
    /**
     * Agreement checkbox state; starts false, flips on each tap of mLlSelect, and is mirrored by
     * the checkbox image and by whether mBtSure is enabled.
     */
    private boolean mIsSelected = false;
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds shown on the confirm button by startCountDown; each tick subtracts one before
     * formatting, so starting from 15 the first tick shows 14.
     */
    private long mShowTime = 15;//退出倒计时


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_assets_agreement);
        initView();
    }

    private void initView() {
        webView = (X5WebView) findViewById(R.id.webview);
        progressbar = (ProgressView) findViewById(R.id.progressbar);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        mLlSelect = (LinearLayout) findViewById(R.id.ll_select);
        mIvSelect = (ImageView) findViewById(R.id.iv_select);
        mBtSure = (Button) findViewById(R.id.bt_sure);

        // The agreement address comes from the shared ConstantInstance singleton, not from the
        // intent.
        url = ConstantInstance.getInstance().getLiquidation_url();

        mLlSelect.setOnClickListener(fastListener);
        mBtSure.setOnClickListener(fastListener);

        // Clients are attached before any loadUrl call so the progress bar and title react from
        // the first page.
        setWebView();
        map = new HashMap<>();
        map.put("x-lang", HeaderUtils.getLaguage(context));
        map.put("x-c", "android");
        map.put("x-vs", HeaderUtils.getVersionName(this));
        // Logged-in users need the x-ssotoken header, so their load waits for the getHeadData
        // callback; otherwise the page loads now with only the language, client and version
        // headers.
        if (AppConstantUtils.isLogin(this)) {
            getHeadData();
        } else {
            webView.loadUrl(url, map);
        }
        // Exposes a JsInteraction instance to page scripts under the name BitData.
        webView.addJavascriptInterface(new JsInteraction(), "BitData");
        back_layout.setOnClickListener(fastListener);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The title back button matches onKeyDown: it steps back in web history when possible
            // and closes the screen only from the first page.
            if (v.equals(back_layout)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {//判断是否是第一个页面，直接关闭
                    finish();
                }

            } else if (v.equals(mLlSelect)) {
                // First tap sets true, shows the chosen image and enables the button; the next tap
                // reverses all three.
                mIsSelected = !mIsSelected;
                if (mIsSelected) {
                    mIvSelect.setImageResource(R.mipmap.wallet_choosed_all);
                    mBtSure.setEnabled(true);
                } else {
                    mIvSelect.setImageResource(R.mipmap.wallet_choose_all_un);
                    mBtSure.setEnabled(false);
                }


            } else if (v.equals(mBtSure)) {
                // Clicking while unchecked only shows a toast; when checked, confirming just
                // closes this screen.
                if (!mIsSelected) {
                    showToast(getResources().getString(R.string.clear_chose_selected));

                } else {
                    finish();

                }
            }
        }
    };

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() { //WebViewClient 帮助WebView去处理一些页面控制和请求通知
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // The progress bar is visible from page start until the page finishes.
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); //证书校验失败时停止加载
            }
        });
        webView.setWebChromeClient(new WebChromeClient() { //WebChromeClient 辅助WebView处理js 对话框，网站图标，网站标题等
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // i is the load progress from 0 to 100, passed straight to the progress view.
                progressbar.setProgress(i);

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The title bar shows the web page's own title.
                title_tv.setText(s);
            }
        });

    }

    public class JsInteraction {

        @JavascriptInterface
        public void callNativeAPI(String type, String name) {

            // Only type Liquidation is handled, name is ignored, and any other type does nothing;
            // the next screen gets user_step 200, and finish drops the agreement from the back
            // stack.
            if ("Liquidation".equals(type)) {//清零完成，首次进入清零流程
                Intent intent = new Intent(ClearAssetsAgreementActivity.this, ClearAssetsActivity.class);
                intent.putExtra("user_step", "200");
                startActivity(intent);
                finish();
            }
        }
    }

    //遵循清零：是否返回上一页、直接finish掉界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back goes through web history first and consumes the event; the default
        // handling, which closes the activity, runs only when there is no history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    //清零协议的url单独请求网络赋值
    public void getHeadData() {
        DialogCallback<BaseResponse<String>> callback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                // A null token becomes an empty x-ssotoken header so the page still loads; the
                // page load for logged-in users happens only inside this success callback.
                map.put("x-ssotoken", response.data == null ? "" : response.data);
                webView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(ClearAssetsAgreementActivity.this, null, callback);
    }


    @Override
    protected void onDestroy() {
        // The null check covers teardown before initView assigned the web view; it is destroyed
        // before the base class teardown.
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();

    }

    @Override
    public void finish() {
        // Clears the window's view tree right after finishing, detaching the web view before
        // onDestroy destroys it.
        super.finish();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(long time, long step) {
        // Builds a timer of time milliseconds ticking every step; ticks count mShowTime down on
        // the button, and onFinish re-enables it with the confirm label.
        mCountDownTimer = new CountDownTimer(time, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formatting or resource errors are logged so they don't propagate out of onTick.
                try {
                    mShowTime -= 1;
                    L.e("mShowTime====" + mShowTime);
                    mBtSure.setText(String.format(getResources().getString(R.string.clear_second_left),mShowTime));


                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                mBtSure.setEnabled(true);
                mBtSure.setText(getResources().getString(R.string.clear_ensure));

            }
        };
        mCountDownTimer.start();
    }
}
