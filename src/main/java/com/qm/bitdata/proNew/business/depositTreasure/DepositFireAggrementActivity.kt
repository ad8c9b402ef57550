/*
 * Shows an agreement page in a WebView, loaded from the "url" intent extra, behind a confirm
 * button that a 10-second countdown keeps locked. onCreate binds the layout, sets up the toolbar
 * and WebView, and then starts CountDownTimerUtils. Its TickListener disables the button on start,
 * updates the label on each tick, and re-enables the button on finish. Confirming returns
 * RESULT_OK and closes the page. The up arrow closes it without setting a result, so the caller
 * gets RESULT_CANCELED. The timer is cancelled in onDestroy.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityDepositFireAggrementBinding
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils

class DepositFireAggrementActivity : BaseAcyivity(){
    private val countDownUtils = CountDownTimerUtils()
    private lateinit var mBinding: ActivityDepositFireAggrementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDepositFireAggrementBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        initWebView()

        // The listener is registered before start(10) so that it receives the onStart callback
        // that disables the button.
        countDownUtils.setCountListener(TickListener())
        countDownUtils.start(10)

        mBinding.tvConfirm.setOnClickListener {
            // Taps are acted on only when FastClickUtils reports isNotFastClick, so taps it treats
            // as too quick are dropped.
            if (FastClickUtils.getInstance().isNotFastClick) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // A missing extra becomes an empty string and nothing is loaded; the countdown still runs
        // on a blank page.
        val url = intent.getStringExtra("url") ?: ""
        if (url.isNotEmpty()) mBinding.webview.loadUrl(url)
    }

    override fun onDestroy() {
        // Stops the countdown so the TickListener no longer updates the views of a destroyed
        // activity.
        countDownUtils.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings = mBinding.webview.settings
        // 支持JS
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //禁止访问文件
        webSettings.allowFileAccess = false

        webSettings.setSupportZoom(true)
        //设置是否应该使用其内置的缩放机制
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        //放大/缩小以适应wideviewport大小
        webSettings.loadWithOverviewMode = true
        //是否允许多窗口。如果设置为true，则要求应用程序实现onCreateWindow。
        webSettings.setSupportMultipleWindows(false)

        // Enables localStorage and sessionStorage for the loaded page.
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(false)
        webSettings.allowContentAccess = true

        // The page is fetched from the network on every load instead of from the WebView cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        mBinding.webview.webViewClient = webViewClient//添加WebViewClien
        mBinding.webview.webChromeClient = webChromeClient
    }


    /**
     * Shows the progress bar when a page starts loading and hides it when loading finishes;
     * webChromeClient sets its value in between.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mBinding.progressbar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mBinding.progressbar.visibility = View.GONE
        }
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            mBinding.progressbar.progress = newProgress
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    inner class TickListener: CountDownTimerUtils.CountListener{
        override fun onStart(totalSecond: Int) {
            //开始
            mBinding.tvConfirm.text = "${getString(R.string.confirm_and_agreement)} (${totalSecond}s)"
            // The button stays disabled until onFinish re-enables it.
            mBinding.tvConfirm.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            mBinding.tvConfirm.text = "${getString(R.string.confirm_and_agreement)} (${remainSecond}s)"
        }

        override fun onFinish() {
            //结束
            mBinding.tvConfirm.text = getString(R.string.confirm_and_agreement)
            mBinding.tvConfirm.isEnabled = true
        }

        /**
         * Cancelling leaves the button as it is, so a countdown cancelled early keeps the button
         * disabled.
         */
        override fun onCancel() {}
    }


}
