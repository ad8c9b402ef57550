/*
 * Hosts a WebView that loads the "url" extra under a toolbar titled with the "title" extra.
 * startActivity packs both extras, and onCreate builds the WebView in code, adds it to the
 * container and wires link handling and a progress bar. Back, from the key or the toolbar, first
 * walks the page history before leaving, and onDestroy detaches and destroys the WebView.
 */
package com.qm.bitdata.proNew.business

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityAgentWebBinding

/**
 * 通用网页页面（在线客服等），标题与链接由 startActivity 传入
 */
class AgentWebActivity : BaseAcyivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, url: String, title: String?) {
            val intent = Intent(context, AgentWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ActivityAgentWebBinding
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAgentWebBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // A missing title shows an empty toolbar title.
        mBinding.tvTitle.text = intent.getStringExtra("title") ?: ""

        // Made in code rather than the layout so onDestroy can detach and destroy exactly this
        // instance.
        webView = WebView(this)
        mBinding.llayWebContainer.addView(
            webView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // With no request URL, false lets the WebView handle the load itself.
                val url = request?.url?.toString() ?: return false
                // 非 http(s) 链接交给系统处理，网页链接留在本页打开
                if (!url.startsWith("http")) {
                    try {
                        // For example "tel:123" opens an app that handles it; if none does, the
                        // exception is logged and true still keeps the WebView from loading the
                        // link.
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                return false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mBinding.progressbar.setProgress(newProgress)
                // Progress 40 shows the bar at 40; 100 hides it until the next load reports less.
                mBinding.progressbar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        // A missing url extra loads an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routed through onBackPressed so the toolbar arrow also steps back through page
            // history.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Guards against onDestroy running before onCreate assigned the lateinit field, where
        // reading it would throw.
        if (::webView.isInitialized) {
            // Detached from the container before destroy so no view tree still holds it.
            mBinding.llayWebContainer.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
