/*
 * Checks whether candidate hosts are usable, and fetches a signed list of endpoints from the
 * server. Each URL goes through checkHostAvailable, which resolves DNS, opens a TCP socket to port
 * 443 and sends an HTTP HEAD, stopping at the first failure. Lifecycle-bound wrappers run that
 * check on Dispatchers.Default and deliver the result on Main. filterAvailableHost tries URLs in
 * list order until one passes, while checkSaveHostAllAvailable needs all four saved URLs to pass.
 * patchAvailableHost downloads the endpoint list and rebuilds its signed JSON with
 * buildSignSourceData. It verifies that JSON with RsaSha256Signer and only then saves the expiry
 * and passes the endpoints on.
 */
package com.qm.bitdata.proNew.helpUtil

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bradebex.okhttp.EnvConfig
import com.bradebex.okhttp.OkHttpUtils
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.net.UnknownHostException
import java.util.TreeMap
import java.util.concurrent.ConcurrentLinkedQueue

// 一个HOST可能包含多个功能
const val HOST_FEATURES_TYPE_H5 = "h5"
const val HOST_FEATURES_TYPE_API = "api"
const val HOST_FEATURES_TYPE_WWW = "www"
const val HOST_FEATURES_TYPE_DOWNLOAD = "download"

object HostCheckUtils {

    private val gson = GsonBuilder().create()

    /**
     * Builds the exact string whose signature patchAvailableHost verifies. The four keys come out
     * alphabetically (endpoints, expires_at, generated_at, version), so adding, removing or
     * renaming a key changes the verified bytes.
     */
    fun buildSignSourceData(data: HostDataResult): String {
        // 只包含签名所需字段，sortedMapOf 按键的字母顺序排列
        val sortedMap = sortedMapOf(
            "endpoints" to data.endpoints,
            "expires_at" to data.expires_at,
            "generated_at" to data.generated_at,
            "version" to data.version,
        )

        val gson = GsonBuilder()
            .create()

        // 序列化为JSON字符串
        return gson.toJson(sortedMap)
    }

    /**
     * Converts any object into a generic map through a JSON round trip. Gson reads JSON numbers
     * back as Double, so an Int field 3 becomes 3.0.
     */
    fun <T : Any> T.toMapByGson(): Map<String, Any> {
        val gson = Gson()
        val json = gson.toJson(this)
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Derives signed content from raw JSON instead of a parsed object: it drops the three
     * signature-related keys and re-serializes. TreeMap sorts only the top-level keys; nested
     * objects keep their parsed order, and numbers come back as Double, so 1 is written as 1.0.
     */
    fun extractSignSourceDataByGson(dataJson: String): String {
        // 1. 解析为泛型Map
        val type = object : TypeToken<MutableMap<String, Any>>() {}.type
        val dataMap = gson.fromJson<MutableMap<String, Any>>(dataJson, type)

        // 2. 移除无关字段
        dataMap.remove("sign_alg")
        dataMap.remove("key_id")
        dataMap.remove("signature")

        // 3. 转为JSON字符串（字段顺序按TreeMap自动排序）
        return gson.toJson(TreeMap(dataMap))
    }

    /**
     * Every socket probe uses the HTTPS port, whatever scheme or port the URL itself names.
     */
    private val targetPort = 443;

    // 1. 检测域名和端口是否可用
    fun isDomainPortAvailable(host: String, timeout: Int = 3000): Boolean {
        return try {
            val address = InetAddress.getByName(host)
            val socket = Socket()
            // Only the connect is bounded by timeout (milliseconds); the getByName lookup above
            // has no timeout of its own.
            socket.connect(InetSocketAddress(address, targetPort), timeout)
            socket.close()
            L.e("HostCheckUtils", "检查域名+端口：正常")
            true
        } catch (e: Exception) {
            L.e("HostCheckUtils", "检查域名+端口，异常：${e.message}")
            false
        }
    }

    // 2. 检测DNS是否解析成功
    fun isDnsResolved(host: String): Boolean {
        return try {
            val address = InetAddress.getByName(host)
            L.e("HostCheckUtils", "检查DNS,正常，address=${address.hostAddress}")
            // Only UnknownHostException is caught here; any other exception propagates, and
            // checkHostAvailable turns it into false.
            address.hostAddress != null
        } catch (e: UnknownHostException) {
            L.e("HostCheckUtils", "检查DNS,异常:${e.message}")
            false
        }
    }

    // 3. 检测HTTP是否可达
    fun isHttpReachable(url: String, timeout: Int = 3000): Boolean {
        return try {
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                // HEAD asks only for the status line. Any code from 200 to 599, including 404 or
                // 500, counts as reachable because a server answered; -1 (not a valid HTTP
                // response) falls outside the range.
                requestMethod = "HEAD"
                connectTimeout = timeout
                readTimeout = timeout
            }
            val responseCode = connection.responseCode
            connection.disconnect()
            L.e(
                "HostCheckUtils",
                "检查http，正常：${responseCode in 200..599}"
            )
            responseCode in 200..599
        } catch (e: IOException) {
            L.e("HostCheckUtils", "检查http，异常：${e.message}")
            false
        }
    }

    // 整合方法：判断域名是否完全可用
    suspend fun checkHostAvailable(urlStr: String): Boolean {
        try {
            L.e("HostCheckUtils", "============开始检查=============")
            val host = Uri.parse(urlStr).host
            if (host.isNullOrEmpty()) {
                return false
            } else {
                L.e("HostCheckUtils", "Host：$host")
            }
            // 验证顺序：DNS -> 端口 -> HTTP，失败可提前退出
            if (!isDnsResolved(host)) {
                return false
            }
            if (!isDomainPortAvailable(host)) {
                return false
            }
            // This step uses the full urlStr, so its scheme, port and path matter here, unlike the
            // socket step.
            if (!isHttpReachable(urlStr)) {
                return false
            }

            L.e("HostCheckUtils", "检查结果：true")
            return true
        } catch (ex: Exception) {
            L.e("HostCheckUtils", "检查操作,异常：${ex.message}")
            return false
        }
    }

    @JvmStatic
    fun checkHostAvailable(
        owner: LifecycleOwner,
        urlStr: String,
        callback: HostCheckCallback,
    ) {
        // Because the work runs in lifecycleScope, it is cancelled when the owner is destroyed,
        // and the callback is then never called.
        owner.lifecycleScope.launch(Dispatchers.Default) {
            val result = checkHostAvailable(urlStr)
            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    @JvmStatic
    fun checkSaveHostAllAvailable(context: Context, owner: LifecycleOwner, callback: HostCheckCallback) {
        owner.lifecycleScope.launch(Dispatchers.Default) {
            // 1.获取保存到本地的urlStr
            val lastHost = AppConstantUtils.getLastAvailableApiHost(context)
            val h5Url = AppConstantUtils.getAvailableH5Url(context)
            val wwwUrl = AppConstantUtils.getAvailableWWWUrl(context)
            val downloadUrl = AppConstantUtils.getAvailableDownloadUrl(context)

            L.e("HostCheckUtils", "保存Api:$lastHost")
            L.e("HostCheckUtils", "保存h5:$h5Url")
            L.e("HostCheckUtils", "保存www:$wwwUrl")
            L.e("HostCheckUtils", "保存download:$downloadUrl")

            // 2.检测是否全部可用
            val lastHostIsAvailable = if (lastHost!!.isNotEmpty()) checkHostAvailable(lastHost) else false
            val h5UrlIsAvailable = if (h5Url!!.isNotEmpty()) checkHostAvailable(h5Url) else false
            val wwwUrlIsAvailable = if (wwwUrl!!.isNotEmpty()) checkHostAvailable(wwwUrl) else false
            val downloadUrlIsAvailable = if (downloadUrl!!.isNotEmpty()) checkHostAvailable(downloadUrl) else false
            val hostsAllAvailable = lastHostIsAvailable && h5UrlIsAvailable && wwwUrlIsAvailable && downloadUrlIsAvailable

            L.e("HostCheckUtils", "保存Api、h5、www、download域名全部可用:${hostsAllAvailable}")
            // 3.返回到主线程
            withContext(Dispatchers.Main) {
                callback.onResult(hostsAllAvailable)
            }
        }
    }

    @JvmStatic
    fun filterAvailableHost(
        owner: LifecycleOwner,
        urlStrList: List<String>,
        callback: AvailableHostCallback,
    ) {
        // Copying into a queue lets poll consume entries without touching the caller's list.
        val mutableUrlStrList = ConcurrentLinkedQueue(urlStrList)
        owner.lifecycleScope.launch(Dispatchers.Default) {
            var hostAvailable = false
            while (!hostAvailable && mutableUrlStrList.isNotEmpty()) {
                val urlStr = mutableUrlStrList.poll()
                L.e("HostCheckUtils", "filterAvailableHost,检查：$urlStr")
                // Null or empty entries are skipped without being checked.
                if (!urlStr.isNullOrEmpty()) {
                    hostAvailable = checkHostAvailable(urlStr)
                    if (hostAvailable) {
                        withContext(Dispatchers.Main) {
                            if (urlStr.endsWith("/")) {
                                callback.onAvailable(urlStr)
                            } else {
                                callback.onAvailable(urlStr + "/")
                            }
                        }
                        break
                    }
                }
            }
            // Reached with false when every entry failed or was skipped, including when the list
            // was empty.
            if (!hostAvailable) {
                withContext(Dispatchers.Main) {
                    callback.onNoAvailable()
                }
            }
        }
    }

    @JvmStatic
    fun patchAvailableHost(context: Activity, callback: ServerHostCallback) {
        val url: String;
        if (EnvConfig.isStage()) {
            // The request path is appended to the host that EnvConfig returns. The env query
            // selects the stage or prod list to match the current build environment.
            url = EnvConfig.getDomainListHost("https://203.0.113.10/") + "system/get-domain-list?env=stage"
        } else {
            url = EnvConfig.getDomainListHost("https://203.0.113.11/") + "system/get-domain-list?env=prod";
        }
        val dialogCallback = object : DialogCallback<BaseResponse<HostDataResult>>(context, false) {
            override fun onSuccess(response: BaseResponse<HostDataResult>?, call: Call?, res: Response?) {
                if (response != null) {
                    response.data?.let { data ->
                        try {

                            // The signature is checked against JSON re-serialized from the parsed
                            // object, not against the raw response body, so parsing must keep
                            // every signed value intact.
                            val dataJson = buildSignSourceData(data)
                            L.e("HostCheckUtils","原始data："+dataJson)

                                                // 验证数据签名（服务端公钥）
                                                val isVerifyOK = RsaSha256Signer.verify(
                                                    dataJson,
                                                    data.signature,
                                                    "\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsycAEjcuV/pv5MI9F4fm\nTpB2EIFVHq9JxQxeJsP/kZRbDFAe0Ov+35LjmvXBb6kOnQJU30IC1Xeqrtxn1yuX\nsdcvfAWwx4+HuwMpacxTWFXw/AAzGCmIvcYuOMMWJxsqE5qwWbGORs/JojbvUg+u\nr4PcTRjGNf2Doe0ww07k/Nn+YKQMbF3wFIjO0+jQwidp3Usfr4nMiyxmkig02vD5\nVKjzK0DvJH0ZTmT9kIZJ0NKN+lCir6U+0vwfltjt97Ccw3K5ujTlwzIwDEyLCvIg\noMJQWsr80pzT/hWoMhoPigy1H8tDu92GyA91OcerJbYVqW4dJsDDOB6HZ3xDZF+x\nfwIDAQAB\n    "
                                                )
                            L.e("HostCheckUtils","验证数据签名："+isVerifyOK)

                                                if (isVerifyOK) {
                                                    // A validly signed but empty endpoint list is still
                                                    // reported as an error. The expiry is saved only on
                                                    // the path that calls onList.
                                                    if (data.endpoints.isNotEmpty()) {
                                                        // 保存过期时间到本地
                                                        AppConstantUtils.putLastAvailableHostExpire(context, data.expires_at)
                                                        // 执行回调
                                                        callback.onList(data.endpoints)
                                                    } else {
                                                        // Every local failure reports an empty message; only
                                                        // transport errors in onError below carry one.
                                                        callback.onError("")
                                                    }
                                                } else {
                                                    callback.onError("")
                                                }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            L.e("HostCheckUtils","patchAvailableHost_ex:"+e.message)
                            callback.onError("")
                        }
                    }?: run {
                        callback.onError("")
                    }
                } else {
                    callback.onError("")
                }
            }

            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                // The base handling runs first, and then the failure is forwarded with the
                // exception message, or an empty string when there is none.
                super.onError(call, response, e)
                callback.onError(e?.message?:"")
            }
        }
        OkHttpUtils.get(url).tag(context).execute(dialogCallback)
    }
}
