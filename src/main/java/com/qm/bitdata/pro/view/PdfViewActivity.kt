/*
 * Shows a remote PDF inside this screen, taking the title and url from the extras that
 * startActivity puts on the intent. loadFileFromRemote opens a copy already in the external cache
 * dir, or else hands the url and a target path to DownloadPdfService. A local broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, follows that service's start, progress,
 * success and failure broadcasts. It acts only on those whose "url" extra equals this screen's
 * url. On success it renders the downloaded file through a freshly built PdfViewer.
 */
package com.qm.bitdata.pro.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.danjdt.pdfviewer.PdfViewer
import com.danjdt.pdfviewer.interfaces.OnErrorListener
import com.danjdt.pdfviewer.utils.PdfPageQuality
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityPdfViewBinding
import com.qm.bitdata.pro.utils.FileUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.helpUtil.ThreadPoolUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class PdfViewActivity : BaseAcyivity() {

    val TAG = "PdfViewActivity"

    private lateinit var receiver: MyBroadcastReceiver
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var mBinding: ActivityPdfViewBinding
    /**
     * Both fields fall back to an empty string when the extra is missing, and url is the key every
     * broadcast is matched against.
     */
    private var title = ""
    private var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPdfViewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
        mBinding.tvTitle.text = title

        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        receiver = MyBroadcastReceiver()
        // All four actions share one receiver, and LocalBroadcastManager delivers only broadcasts
        // sent within this app's process.
        val intentFilter = IntentFilter()
        intentFilter.addAction(DownloadPdfService.ACTION_DOWNLOADING)
        intentFilter.addAction(DownloadPdfService.ACTION_DOWNLOAD_FAILED)
        intentFilter.addAction(DownloadPdfService.ACTION_DOWNLOAD_START)
        intentFilter.addAction(DownloadPdfService.ACTION_DOWNLOAD_SUCCESS)
        localBroadcastManager.registerReceiver(receiver, intentFilter)

        L.e(TAG, "url->${url}")
        // With an empty url nothing is cached, downloaded or rendered, so only the title is shown.
        if (url.length > 0)
            loadFileFromRemote(url)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String, url: String) {
            val intent = Intent(context, PdfViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * The home (up) button closes the screen, but the call still falls through to the superclass
     * and returns its result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each call builds a new viewer over llayContainer, with zoom up to 3x at 1080 quality. Every
     * error callback shows the exception message as a toast and calls FileUtils.clearCache.
     */
    private fun getLoadBuild(): PdfViewer {
        return PdfViewer.Builder(mBinding.llayContainer)
            .setZoomEnabled(true)
            .quality(PdfPageQuality.QUALITY_1080)
            .setMaxZoom(3f)
            .setOnErrorListener(object : OnErrorListener {
                override fun onAttachViewError(e: Exception) {
                    showToast(e.message)
                    FileUtils.clearCache()
                }

                override fun onFileLoadError(e: Exception) {
                    showToast(e.message)
                    FileUtils.clearCache()
                }

                override fun onPdfRendererError(e: IOException) {
                    showToast(e.message)
                    FileUtils.clearCache()
                }

            })
            .build()
    }

    /**
     * Used when the service's success broadcast hands back a path.
     */
    private fun loadPdfToUIFromFilePath(filePath: String) {
        getLoadBuild().load(File(filePath))
    }

    /**
     * Used when a copy already exists in the cache, so no broadcast is involved.
     */
    private fun loadPdfToUIFromFile(file: File) {
        getLoadBuild().load(file)
    }

    /**
     * As an inner class it reads the activity's url and mBinding directly, so broadcasts are only
     * useful while those are set up in onCreate.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Each branch compares the broadcast's "url" extra with this screen's url, so
                // downloads started for other PDFs do not change this screen.
                if (intent.action == DownloadPdfService.ACTION_DOWNLOAD_START) {
                    val _url = intent.getStringExtra("url")
                    L.e(TAG, "开始下载，$_url")
                    if (_url == url) {
                        mBinding.pbProgress.visibility = View.VISIBLE
                    }
                } else if (intent.action == DownloadPdfService.ACTION_DOWNLOADING) {
                    val _url = intent.getStringExtra("url")
                    if (_url == url) {
                        mBinding.pbProgress.visibility = View.VISIBLE
                        // Missing extras default to progress 0, currentSize 0 and total 1. The
                        // progress value goes straight onto the bar without being recomputed from
                        // currentSize and total, which are only logged.
                        val progress = intent.getIntExtra("progress", 0)
                        val currentSize = intent.getIntExtra("currentSize", 0)
                        val total = intent.getIntExtra("total", 1)
                        mBinding.pbProgress.progress = progress
                        L.e(TAG, "正在下载，$progress" + ",($currentSize/${total})")
                    }
                } else if (intent.action == DownloadPdfService.ACTION_DOWNLOAD_SUCCESS) {
                    mBinding.pbProgress.visibility = View.GONE
                    val _url = intent.getStringExtra("url")
                    L.e(TAG, "下载成功，$_url")
                    if (_url == url) {
                        val filePath = intent.getStringExtra("filePath") ?: ""
                        // An empty or missing filePath means the success is logged but nothing is
                        // rendered.
                        if (filePath.length > 0)
                            loadPdfToUIFromFilePath(filePath)
                    }
                } else if (intent.action == DownloadPdfService.ACTION_DOWNLOAD_FAILED) {
                    val _url = intent.getStringExtra("url")
                    L.e(TAG, "下载失败，$_url")
                    if (_url == url) {
                        // A missing filePath or error extra becomes an empty string, and the toast
                        // is shown only when the error text is non-empty.
                        val filePath = intent.getStringExtra("filePath") ?: ""
                        val error = intent.getStringExtra("error") ?: ""
                        if (error.length > 0)
                            showToast(error)

                        // Removing the file at the failed path means the exists() check in
                        // loadFileFromRemote will not later open that file as a finished cached
                        // copy, so the next visit downloads again.
                        com.blankj.utilcode.util.FileUtils.delete(filePath)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate, so no broadcast reaches this receiver
        // after the screen is destroyed.
        localBroadcastManager.unregisterReceiver(receiver)
    }

    private fun download(url: String, filePath: String) {
        mBinding.pbProgress.visibility = View.VISIBLE
        val activity = this
        ThreadPoolUtils.normalThreadPool.execute {
            try {
                val outputStream = FileOutputStream(File(filePath))
                val connection = URL(url).openConnection() as HttpURLConnection
                val total = connection.contentLength
                var currentSize = 0
                val buffer = ByteArray(1024)
                var len = 0
                val inputStream = BufferedInputStream(connection.inputStream)
                while (inputStream.read(buffer).also { len = it } > 0) {
                    outputStream.write(buffer, 0, len)
                    currentSize += len

                    val progress = currentSize * 100 / total

                    activity.onDownloadProgress(progress, currentSize, total)
                }
                connection.disconnect()
                outputStream.close()
                activity.onDownloadSuccess(url, filePath)
            } catch (e: java.lang.Exception) {
                L.e(TAG, "下载失败：${e.message}")
                activity.onDownloadFail(e)
            }
        }
    }

    private fun onDownloadProgress(progress: Int, currentSize: Int, totalSize: Int) {
        try {
            runOnUiThread {
                mBinding.pbProgress.progress = progress
            }
        } catch (e: Exception) {
            L.e(TAG, "onDownloadProgress：${e.message}")
        }
    }

    private fun onDownloadSuccess(url: String, filePath: String) {
        try {
            runOnUiThread {
                mBinding.pbProgress.visibility = View.GONE
                loadPdfToUIFromFilePath(filePath)
            }
        } catch (e: Exception) {
            L.e(TAG, "onDownloadProgress：${e.message}")
        }
    }

    private fun onDownloadFail(ex: java.lang.Exception) {
        try {
            runOnUiThread {
                mBinding.pbProgress.visibility = View.GONE
                showToast(ex.message)
            }
        } catch (e: Exception) {
        }
    }

    private fun loadFileFromRemote(url: String) {
        // The cached copy is named after the hash of the whole url and the text after the last
        // '/', so reopening the same url reads the local file instead of downloading again, and
        // another url with the same file name gets its own copy.
        val name = StringUtils.md5(url) + "_" + url.substring(url.lastIndexOf('/') + 1)
        // When the url has no '/', lastIndexOf gives -1 and the whole url follows the hash. When
        // it ends in '/', the name ends with "_" alone. For example, a url ending in /docs/a.pdf
        // gives md5(url) + "_a.pdf".
        val localFile = File(context.externalCacheDir, name)
        // This only logs whether the service reports the url as loading; the value does not affect
        // which branch runs below.
        L.e(TAG, "下载队列中-->${DownloadPdfService.isLoading(url)}")
        // A cached file renders at once and the progress bar is never shown. Otherwise the service
        // downloads to localFile.path, and the receiver's success branch later renders that same
        // path.
        if (localFile.exists()) {
            loadPdfToUIFromFile(localFile)
        } else {
            DownloadPdfService.startService(this, url, localFile.path)
        }
    }

}
