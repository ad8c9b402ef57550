/*
 * Hosts a slide check in a WebView and returns its outcome to the calling activity. onCreate sets
 * up the WebView, then loads a bundled asset page picked from the stored language setting. The
 * page reports back through the JsBridge object registered as "jsBridge", and the activity closes
 * after each report. A success report also sets RESULT_OK with the two strings from the page.
 */
package com.qm.bitdata.proNew.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.elvishew.xlog.XLog
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityTxSlideValidateBinding
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils

import java.util.Locale

class TxSlideValidateActivity : BaseAcyivity(){

    val TAG = "TxSlideValidateActivity"

    private lateinit var mBinding: ActivityTxSlideValidateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        mBinding = ActivityTxSlideValidateBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        initCustomToolBar(true)

        initWebView()
        // The device language is only the fallback when no "language" value is stored, and
        // toString() turns whatever SPUtils returns into the key that picks the page.
        val language: String = SPUtils.get(context, "language", Locale.getDefault().language).toString()
        // Lowercasing with Locale.ROOT lets stored values such as "ZH" or "TW" still match. Any
        // other value, for example "en", gets the default page.
        val languageLower = language.lowercase(Locale.ROOT)
        val url =  when(languageLower){
            "zh"->{
                "file:///android_asset/tx_validate_zh.html"
            }
            "tw"->{
                "file:///android_asset/tx_validate_tw.html"
            }
            else->{
                "file:///android_asset/tx_validate.html"
            }

        }
        mBinding.webView.loadUrl(url)

    }

    private fun initWebView() {
        mBinding.webView.settings.apply {
            useWideViewPort = true        //设定支持viewport
            loadWithOverviewMode = true //自适应屏幕
            cacheMode = WebSettings.LOAD_NO_CACHE;
            javaScriptEnabled = true
            mBinding.webView.setBackgroundColor(
                ContextCompat.getColor(
                    this@TxSlideValidateActivity,
                    android.R.color.transparent
                )
            )
        }
        mBinding.webView.addJavascriptInterface(JsBridge(), "jsBridge")
        // Each navigation is loaded into this same WebView and reported as handled. The super call
        // runs only when the URL, the request or the view is null.
        mBinding.webView.webViewClient = object : WebViewClient() {

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    L.e(TAG, "loadUrl_old->$it")
                    // loadUrl returns Unit, so the safe call is non-null exactly when view is
                    // non-null, and only then does the method return true.
                    view?.loadUrl(it)?.let { return true }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                request?.let {
                    L.e(TAG, "loadUrl->${it.url}")
                    view?.loadUrl(it.url.toString())?.let { return true }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }


    inner class JsBridge {
        /**
         * 验证结果回调
         * ret:验证结果 0:验证成功
         * ticket:票据
         * randStr:随机字符串
         * */
        @JavascriptInterface
        fun getData(ret:String,ticket:String,randStr:String){
            L.e(TAG, "JsBridge:ret->$ret ,ticket->$ticket ,randStr->$randStr")
            // Only a ret of "0" sets RESULT_OK with the two extras. Any other value finishes
            // without calling setResult, so the caller gets the default canceled result and no
            // data.
            if(ret=="0"){
                val intent = Intent()
                intent.putExtra("ticket",ticket)
                intent.putExtra("randStr",randStr)
                setResult(Activity.RESULT_OK,intent)
            }
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home press closes the screen but still falls through to super, so the base class
            // also sees the item.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The WebView is destroyed after super.onDestroy, then every view is detached from the
            // decor. Any exception from either step is logged and not rethrown.
            mBinding.webView.destroy()
            val decorView = window.decorView as ViewGroup
            decorView.removeAllViews()
        } catch (ex: Exception){
            ex.printStackTrace()
            L.e("TxSlideValidateActivity","onDestory_ex->${ex.message}")
            XLog.e("onDestroy_ex:${ex.message}","TxSlideValidateActivity")
        }
    }
}
