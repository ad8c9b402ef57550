/*
 * Shared DialogFragment that shows a web page above agree and refuse buttons. Callers get the
 * single instance, set a click listener and a URL, then show it. A URL set before the views exist
 * is stored and loaded in onViewCreated; one set afterwards loads at once. onStart and onResume
 * style the window as a bottom-animated panel sized to the screen. onDestroy releases the
 * listener, so it must be set again before each show.
 */
package com.qm.bitdata.pro.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CustomWebViewDialog extends DialogFragment {
    private static final String TAG = "CustomWebViewDialog";

    private static volatile CustomWebViewDialog instance;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static CustomWebViewDialog getInstance() {
        if (instance == null) {
            synchronized (CustomWebViewDialog.class) {
                if (instance == null) {
                    instance = new CustomWebViewDialog();
                }
            }
        }
        return instance;
    }

    private View mContentView;
    private X5WebView wvView;
    private TextView tvAgreeBtn, tvRefuseBtn;
    private String targetUrl;
    private boolean added = false;
    private CustomClickListener clickListener;
    private ConstraintLayout clRoot;


    public void loadUrl(String url) {
        loadUrl(url, 120);
    }

    /**
     * textSize is a text zoom percent, and 0 falls back to 120; with no web view yet, only the URL
     * is kept.
     */
    public void loadUrl(String url, int textSize) {
        targetUrl = url;
        if (wvView != null) {
            if (textSize == 0) {
                wvView.getSettings().setTextZoom(120);
            } else {
                wvView.getSettings().setTextZoom(textSize);
            }
            wvView.loadUrl(targetUrl);
        }
    }

    public void setClickListener(CustomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CustomWebViewDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContentView = inflater.inflate(R.layout.custom_web_view_dialog, container, false);
        tvAgreeBtn = mContentView.findViewById(R.id.tvAgreeBtn);
        tvRefuseBtn = mContentView.findViewById(R.id.tvRefuseBtn);
        wvView = mContentView.findViewById(R.id.wvContent);

        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lay = window.getAttributes();
            lay.windowAnimations = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            //底部弹出的动画样式
            lay.windowAnimations = R.style.dialog_anim_bottom;
            window.setAttributes(lay);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view's settings and clients must be in place before the stored URL loads below.
        initWebView();
        // Only a listener set before the view is created gets attached; setting one later does not
        // reach the buttons.
        if (clickListener != null) {
            tvRefuseBtn.setOnClickListener(clickListener);
            tvAgreeBtn.setOnClickListener(clickListener);
        }
        if (targetUrl != null) {
            // Uses the one-argument loadUrl, so the zoom here is 120 whatever size an earlier call
            // passed.
            loadUrl(targetUrl);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Example: a 1080 by 2340 screen gives a 1026 by 1872 window (95% of the width, 80% of the
        // height); this runs on every resume.
        window.setLayout((int) (ScreenUtils.getScreenWidth(getContext()) * 0.95F), (int) (ScreenUtils.getScreenHeight(getContext()) * 0.8F));
    }

    private void initWebView() {
        wvView.getSettings().setJavaScriptEnabled(true);

        wvView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String string) {

                L.i(TAG, "跳转的链接：" + string);
                if (TextUtils.isEmpty(string)) {
                    L.i(TAG, "点击链接");
                }
                // Returning true keeps the web view from following any link; a tap only passes the
                // URL to L.i.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String string) {
                // JavaScript is switched on again after each page finishes, in addition to
                // initWebView.
                webView.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(webView, string);
            }

            @Override
            public void onPageStarted(WebView webView, String string, Bitmap bitmap) {
                super.onPageStarted(webView, string, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page whose certificate check fails instead of letting it
                // proceed.
                handler.cancel();
            }
        });
        wvView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (wvView != null) {
            // The web view is removed from its parent, destroyed and cleared, so a later loadUrl
            // only stores the URL until a new view is created.
            if (wvView.getParent() instanceof ViewGroup) {
                ((ViewGroup) wvView.getParent()).removeView(wvView);
            }
            wvView.destroy();
            wvView = null;
        }
        // The shared instance keeps its URL for the next show, but lets go of the views and the
        // listener, which hold the activity.
        mContentView = null;
        tvAgreeBtn = null;
        tvRefuseBtn = null;
        clickListener = null;
        super.onDestroy();
    }

    /**
     * Routes button clicks by id: tvAgreeBtn goes to onTopClick, tvRefuseBtn to onBottomClick, and
     * any other view does nothing.
     */
    public static abstract class CustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(@NonNull View v) {
            if (v.getId() == R.id.tvAgreeBtn) {
                onTopClick(v);
            } else if (v.getId() == R.id.tvRefuseBtn) {
                onBottomClick(v);
            }
        }

        public abstract void onTopClick(View view);

        public abstract void onBottomClick(View view);
    }
}
