/*
 * Downloads a file from a URL to a local path on the IntentService worker thread and reports each
 * stage through local broadcasts. Callers use startService, which packs the URL and target path
 * into the intent. onHandleIntent records the URL in the shared loadingMap, broadcasts start, and
 * streams the response into the file with periodic progress broadcasts. It ends with a success or
 * failure broadcast. The map entry exists only while a download runs, so isLoading reflects active
 * work, and a request whose URL is still in the map is dropped. onCreate sets up the broadcast
 * manager before any send.
 */
package com.qm.bitdata.pro.view

import android.app.IntentService
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * PDF下载服务
 */
class DownloadPdfService: IntentService("DownloadPdfService") {
    companion object {
        val ACTION_DOWNLOAD_START = "DownloadPdfService_action_download_start"
        val ACTION_DOWNLOADING = "DownloadPdfService_action_downloading"
        val ACTION_DOWNLOAD_SUCCESS = "DownloadPdfService_action_download_success"
        val ACTION_DOWNLOAD_FAILED = "DownloadPdfService_action_download_failed"
        /**
         * Keyed by URL, with the target path as the value; it is concurrent because isLoading may
         * run on threads other than the worker.
         */
        private val loadingMap = ConcurrentHashMap<String, String>()
        /**
         * 启动服务
         *
         * @param context
         * @param url 下载地址
         * @param targetFilePath 目标路径
         */
        @JvmStatic
        fun startService(context: Context, url: String, targetFilePath: String) {
            val intent = Intent(context, DownloadPdfService::class.java)
            intent.putExtra("url", url)
            intent.putExtra("filePath", targetFilePath)
            context.startService(intent)
        }

        /**
         * 检测url是否下载中
         */
        fun isLoading(url: String): Boolean {
            return loadingMap.containsKey(url)
        }
    }

    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Progress threshold in bytes (51,200): a broadcast fires once the bytes read since the last
     * one exceed it.
     */
    private val NOTIFY_PERIOD = 50 * 1024 //这里设置为50k更新一次進度
    @Deprecated("Deprecated in Java")
    override fun onCreate() {
        super.onCreate()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
    }
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val url = intent.getStringExtra("url") ?: ""
            val filePath = intent.getStringExtra("filePath") ?: ""
            // A URL already in the map is skipped without sending any broadcast.
            if (loadingMap.containsKey(url)) {
                return
            }
            loadingMap[url] = filePath
            sendDownloadStart(url)

            var fileOutputStream: FileOutputStream? = null
            var urlConnection: HttpURLConnection? = null
            var input: BufferedInputStream? = null
            try {
                fileOutputStream = FileOutputStream(File(filePath))
                urlConnection = URL(url).openConnection() as HttpURLConnection
                // This is -1 when the server sends no length; in that case progress is never
                // broadcast, only start and the final result.
                val totalSize = urlConnection.contentLength
                val byte = ByteArray(1024)
                var len: Int
                var total = 0
                var round = 0
                input = BufferedInputStream(urlConnection.inputStream)
                // read returns -1 at end of stream, which ends the loop.
                while (input.read(byte).also { len = it } > 0) {
                    fileOutputStream.write(byte, 0, len) //将获得的字节流顺序的写在文件里面
                    total += len
                    round += len
                    if (round > NOTIFY_PERIOD && totalSize > 0) {
                        round = 0
                        // The multiplication is done as Long so that total * 100 can't overflow
                        // Int on large files; for example, 60,000 of 240,000 bytes gives 25.
                        sendDownloadProgress(
                            url,
                            (total.toLong() * 100 / totalSize).toInt(),
                            total,
                            totalSize
                        )
                    }
                }
                urlConnection.disconnect()
                fileOutputStream.close()
                sendDownloadSuccess(url, filePath)
                // The entry is removed only after the success broadcast is sent, so isLoading
                // stays true until then.
                loadingMap.remove(url)
            } catch (e: Exception) {
                // Clearing the entry on failure lets the same URL be requested again.
                loadingMap.remove(url)
                sendDownloadError(url, filePath, e.message?:"")
            } finally {
                // Releases the streams and the connection on every path and ignores close errors,
                // since the success path has already closed the file and disconnected.
                try { input?.close() } catch (ignored: Exception) {}
                try { fileOutputStream?.close() } catch (ignored: Exception) {}
                urlConnection?.disconnect()
            }
        }
    }

    /**
     * Receivers read the extras url, progress as a percentage, currentSize and total.
     */
    private fun sendDownloadProgress(loadingUrl: String?, progress: Int, currentSize: Int, total:Int ) {
        val intent = Intent(ACTION_DOWNLOADING)
        intent.putExtra("url", loadingUrl)
        intent.putExtra("progress", progress)
        intent.putExtra("currentSize", currentSize)
        intent.putExtra("total", total)
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun sendDownloadStart(url: String) {
        val intent = Intent(ACTION_DOWNLOAD_START)
        intent.putExtra("url", url)
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun sendDownloadSuccess(url: String, filePath: String) {
        val intent = Intent(ACTION_DOWNLOAD_SUCCESS)
        intent.putExtra("url", url)
        intent.putExtra("filePath", filePath)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * error carries the exception message, or an empty string when the exception has none.
     */
    private fun sendDownloadError(loadingUrl: String?, filePath: String?, error: String) {
        val intent = Intent(ACTION_DOWNLOAD_FAILED)
        intent.putExtra("url", loadingUrl)
        intent.putExtra("error", error)
        intent.putExtra("filePath", filePath)
        localBroadcastManager.sendBroadcast(intent)
    }

}
