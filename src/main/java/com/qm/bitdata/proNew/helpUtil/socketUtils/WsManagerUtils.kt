/*
 * Keeps one process-wide OkHttp WebSocket to the market data server and routes its traffic. Each
 * connect attempt (init, reConnect, forceReConnect) builds its request through fastedHostRequest,
 * which rotates round-robin over the app's socket host list. The listener callbacks update
 * connectStatus and broadcast each change over EventBus. sendReq registers or removes per-channel
 * callbacks and sends requests, while handleReceiveMessage parses frames, throttles two busy
 * channels per scope and fans data out to that channel's callbacks. Separately, every host is
 * pinged, and once a full round of results is in, a one-time reconnect decision is made; init must
 * run first because context is lateinit.
 */
package com.qm.bitdata.proNew.helpUtil.socketUtils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.NetworkUtils
import com.qm.bitdata.pro.App
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.utils.DateUtil
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.HeaderUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.NetUtils
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.utils.XLogManager
import com.qm.bitdata.pro.websocket.SocketResponse
import com.qm.bitdata.proNew.helpUtil.ThreadPoolUtils
import com.stealthcopter.networktools.Ping
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import java.net.URI
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit

object WsManagerUtils {
    val TAG = "WsManagerUtils"
    /**
     * Delay between the end of one ping round and the start of the next while
     * autoUpdateConnectTimeMap runs; scheduleWithFixedDelay measures it from completion, not
     * start.
     */
    private const val Scheduled_Auto_Reload_Period_Second: Long = 60
    /**
     * Wait before a reconnect attempt scheduled by autoReConnect after a close or failure.
     */
    private const val RE_CONNECT_INTERVAL_Mill = 3000L
    /**
     * Minimum gap between two delivered frames for the same throttled channel and scope; see
     * handleReceiveMessage.
     */
    val msgHandlerIntervalMill = 200L

    //key chanel
    private val lastHandleTimeInMillMap: HashMap<String, Long> = hashMapOf(
        "market.depth.step5" to 0L,
        "market.trade.detail" to 0L
    )
    /**
     * Channels throttled per scope; a frame on one of them is delivered only if its channel_scope
     * key was registered by a subscribing sendReq.
     */
    private val lastHandleTimeSet = hashSetOf(
        "market.depth.step5",
        "market.trade.detail")
    //key chanel+"_"+scope
    private val lastHandleScopeTimeInMillMap: HashMap<String, Long> = HashMap()
    /**
     * Every change in this object is followed by an "update_socket_status" EventBus post, so the
     * UI can re-read it.
     */
    var connectStatus: WsConnectStatus = WsConnectStatus.CONNECT_FAIL
        private set
    /**
     * Cleared by releaseAndDisconnect so that later close or failure callbacks no longer schedule
     * reconnects.
     */
    private var isNeedReConnect = true
    /**
     * Overwritten with the chosen URL each time fastedHostRequest is read; the ping callback
     * compares it with currentHost.
     */
    private var currentUrl = "ws://ws.example/v1"
    lateinit var context: Context
    private var isInit = false
    private var wsSocket: WebSocket? = null
    /**
     * Callbacks are keyed by channel only, not scope, so a callback subscribed to several scopes
     * of one channel is held once and an unsub for any scope removes it for the whole channel;
     * guarded by its own monitor.
     */
    private val socketCallbackListenerMap = HashMap<String, HashSet<WsSocketCallBack>>()
    /**
     * URL to averaged ping milliseconds, -1 for a failed ping; concurrent because ping callbacks
     * write it while getWsConnectTimeMap may iterate it.
     */
    private val wsPingTimeMap = ConcurrentHashMap<String, Float>()
    var lastPingTime: String = ""
        private set
    private var autoUpdateFetureRunnable: RunnableScheduledFuture<*>? = null
    /**
     * Only reConnectRunnable is posted here, so removeCallbacks with it cancels every pending
     * retry.
     */
    private val mReconnectHandler = Handler()
    /**
     * Host of the last socket that opened; it is not cleared on close.
     */
    var currentHost: String = ""
        private set
    /**
     * True while a ping round is pending: close and failure callbacks then skip autoReConnect, and
     * the ping callback makes the reconnect decision once all hosts have reported.
     */
    private var needAfterPingConnect = true
    /**
     * One client shared by every connect attempt, with 5-second connect and write timeouts.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Status moves to CONNECTING before the socket is created, so reConnect calls in the meantime
     * return early. The network listener registered here is removed only by releaseAndDisconnect.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        isNeedReConnect = true
        NetworkUtils.registerNetworkStatusChangedListener(netConnectReceiver)
        connectStatus = WsConnectStatus.CONNECTING
        EventBus.getDefault().post(MessageEvent("update_socket_status"))
        isInit = true
        wsSocket = okHttpClient.newWebSocket(fastedHostRequest, WsWebSocketListener()) //创建一个Socket
    }

    /**
     * 重新连接
     */
    fun reConnect() {
        // Nothing is attempted before init, while connected or connecting, or without network.
        if (!isInit) return
        if (connectStatus == WsConnectStatus.CONNECT_SUCCESS) return
        if (connectStatus == WsConnectStatus.CONNECTING) return
        if (NetUtils.isConnected(context)) {
            L.e(TAG, "socket重连")
            XLogManager.i("socket 重连")
            connectStatus = WsConnectStatus.CONNECTING
            EventBus.getDefault().post(MessageEvent("update_socket_status"))
            okHttpClient.connectionPool.evictAll()
            // Reading fastedHostRequest advances the host rotation, so each attempt targets the
            // next host in the list.
            wsSocket = okHttpClient.newWebSocket(fastedHostRequest, WsWebSocketListener())
        }
    }

    /**
     * Unlike reConnect, this tears down a live or pending socket first; disconnect also clears
     * every registered callback, so subscribers must call sendReq again after the new socket
     * opens.
     */
    fun forceReConnect() {
        if (!NetUtils.isConnected(context)) {
            return
        }
        if (connectStatus == WsConnectStatus.CONNECT_SUCCESS || connectStatus == WsConnectStatus.CONNECTING) {
            disconnect()
        }
        L.e(TAG, "socket 强制重连")
        XLogManager.i("socket 重连")
        connectStatus = WsConnectStatus.CONNECTING
        EventBus.getDefault().post(MessageEvent("update_socket_status"))
        // The cancelled socket's later onFailure or onClosed is ignored because wsSocket now
        // points at this new one.
        wsSocket = okHttpClient.newWebSocket(fastedHostRequest, WsWebSocketListener())
    }

    private val reConnectRunnable = Runnable { reConnect() }
    /**
     * reConnect rechecks status itself, so a retry that fires after the socket has already opened
     * does nothing.
     */
    private fun autoReConnect() {
        if (isNeedReConnect) {
            mReconnectHandler.postDelayed(reConnectRunnable, RE_CONNECT_INTERVAL_Mill)
        }
    }

    /**
     * 发起请求
     */
    @JvmOverloads
    fun sendReq(action: WsSocketAction, scope: String?, callBack: WsSocketCallBack?, reqData: Any? = null) {
        // Without network the callback is told at once, but execution continues to the status
        // check below.
        if (!NetUtils.isConnected(context) && callBack != null) {
            callBack.onSocketFail(action.ch, scope ?: "", "网络不可用")
        }
        // Nothing is registered or sent unless the socket is open.
        if (connectStatus != WsConnectStatus.CONNECT_SUCCESS) return
        if (callBack != null) {
            // Any op containing "unsub" counts as an unsubscribe; dropping its throttle key makes
            // later frames for that scope be discarded.
            if (action.op.contains("unsub")) {
                if (lastHandleTimeSet.contains(action.ch) && scope != null) {
                    lastHandleScopeTimeInMillMap.remove(action.ch + "_" + scope)
                }
                removeSocketListener(action.ch, callBack)
            } else {
                if (lastHandleTimeSet.contains(action.ch) && scope != null) {
                    // Storing 0 lets the first frame for this scope through immediately, since now
                    // minus 0 exceeds the interval.
                    lastHandleScopeTimeInMillMap.put(action.ch + "_" + scope, 0)
                }
                addSocketListener(action.ch, callBack)
            }
        }
        if (connectStatus == WsConnectStatus.CONNECT_FAIL
            || connectStatus == WsConnectStatus.CONNECT_CLOSE) {
            reConnect()
            if (callBack != null) {
                callBack.onSocketFail(action.ch, scope ?: "", "连接已断开")
            }
        } else {
            if (lastHandleTimeInMillMap.containsKey(action.ch)) {
                lastHandleTimeInMillMap.put(action.ch, 0)
            }
            // The wire text is whatever WsSocketRequest.toString produces; a null scope is sent as
            // an empty string.
            val socketRequest = WsSocketRequest()
            socketRequest.op = action.op
            socketRequest.ch = action.ch
            socketRequest.scope = scope ?: ""
            socketRequest.data = reqData
            L.i(TAG, "sendReq:$socketRequest")
            XLogManager.i("sendReq " + action.op + ":" + socketRequest)
            if (wsSocket != null) wsSocket!!.send(socketRequest.toString())
        }
    }


    /**
     * Adding the same callback twice has no effect, since the set de-duplicates.
     */
    private fun addSocketListener(ch: String, socketCallback: WsSocketCallBack) {
        synchronized(socketCallbackListenerMap) {
            if (socketCallbackListenerMap.containsKey(ch)) {
                socketCallbackListenerMap[ch]!!.add(socketCallback)
            } else {
                val socketCallbackList = hashSetOf<WsSocketCallBack>()
                socketCallbackList.add(socketCallback)
                socketCallbackListenerMap[ch] = socketCallbackList
            }
        }
    }

    /**
     * The channel entry is dropped when its last callback leaves, so handleReceiveMessage finds no
     * list for it.
     */
    private fun removeSocketListener(ch: String, socketCallback: WsSocketCallBack) {
        synchronized(socketCallbackListenerMap) {
            if (socketCallbackListenerMap.containsKey(ch)) {
                val socketCallbackList = socketCallbackListenerMap[ch]
                socketCallbackList!!.remove(socketCallback)
                if (socketCallbackList.isEmpty()) {
                    socketCallbackListenerMap.remove(ch)
                }
            }
        }
    }

    fun clearSocketListener() {
        synchronized(socketCallbackListenerMap) {
            socketCallbackListenerMap.clear()
        }
    }

    private fun cancelAutoReconnect() {
        mReconnectHandler.removeCallbacks(reConnectRunnable)
    }

    /**
     * Marks the status closed, drops all callbacks and cancels the socket; isNeedReConnect is left
     * as it is, so reconnects stay possible.
     */
    fun disconnect() {
        L.e(TAG, "断开连接")
        connectStatus = WsConnectStatus.CONNECT_CLOSE
        EventBus.getDefault().post(MessageEvent("update_socket_status"))
        clearSocketListener()
        sendReq(WsSocketAction.CANCLE_ALL.unSub(), "", null)
        wsSocket?.cancel()
    }

    /**
     * Reconnects are switched off and pending ones removed before the socket is cancelled, so the
     * resulting failure callback cannot queue a new attempt.
     */
    fun releaseAndDisconnect() {
        isNeedReConnect = false
        cancelAutoReconnect()
        disconnect()
        NetworkUtils.unregisterNetworkStatusChangedListener(netConnectReceiver)
    }

    class WsWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            // Recorded so the ping callback can tell whether the open socket is on the URL chosen
            // last.
            currentHost = webSocket.request().url.host
            L.e(TAG, "socket连接 open->$currentHost")
            XLogManager.i("socket open")
            connectStatus = WsConnectStatus.CONNECT_SUCCESS
            EventBus.getDefault().post(MessageEvent("update_socket_status"))
            EventBus.getDefault().post(MessageEvent("socket_connect_sucess"))
            // Removes any retry queued by an earlier close or failure.
            cancelAutoReconnect()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            // Frames arriving while the status is anything but CONNECT_SUCCESS, for example after
            // disconnect, are dropped.
            if (connectStatus == WsConnectStatus.CONNECT_SUCCESS) {
                if (!TextUtils.isEmpty(text)) {
                    handleReceiveMessage(text)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            L.e(TAG, "socket连接 closing")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            // Events from sockets replaced by a newer connect attempt, such as the one cancelled
            // in forceReConnect, are ignored.
            if (webSocket !== wsSocket) return
            L.e(TAG, "socket连接 closed:$reason")
            XLogManager.i("socket closed:$reason")
            connectStatus = WsConnectStatus.CONNECT_CLOSE
            EventBus.getDefault().post(MessageEvent("update_socket_status"))
            // While a ping round is pending, reconnecting is left to the ping callback.
            if (!needAfterPingConnect) {
                autoReConnect()
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            if (webSocket !== wsSocket) return
            L.e(TAG, "socket连接 onFailure response:$response ,error:" + t.message)
            XLogManager.i("socket连接 onFailure response:" + response + " ,error:" + t.message)
            connectStatus = WsConnectStatus.CONNECT_FAIL
            EventBus.getDefault().post(MessageEvent("update_socket_status"))
            if (!needAfterPingConnect) {
                autoReConnect()
            }
        }
    }


    /**
     * 收到消息后处理
     */
    private fun handleReceiveMessage(data: String) {
        // A substring pre-check skips JSON parsing for frames that cannot carry a channel and
        // scope; those are only logged.
        if (data.contains("ch") && data.contains("scope")) {
            try {
                // Parse failures and a missing ch (the !! below) land in the catch, so one bad
                // frame does not stop later ones. Frames on market.price.spec are delivered to
                // callbacks registered under market.price.spec.set.
                val socketResponse = JSON.parseObject(data, SocketResponse::class.java)
                L.i(TAG, "ch：" + socketResponse.ch + " , data-> " + data)
                //市场数据
                val ch = if ("market.price.spec" == socketResponse.ch)
                    "market.price.spec.set"
                else {
                    socketResponse.ch!!
                }
                // For ch market.trade.detail and scope X last handled at t=1000, a frame at 1150
                // is dropped (150 < 200), while one at 1210 is delivered and stamps 1210; frames
                // for a scope never subscribed are dropped.
                if (lastHandleTimeSet.contains(ch)) {
                    if (!lastHandleScopeTimeInMillMap.containsKey(socketResponse.ch + "_" + socketResponse.scope)) return
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastHandleScopeTimeInMillMap[socketResponse.ch + "_" + socketResponse.scope]!! < msgHandlerIntervalMill) return
                    lastHandleScopeTimeInMillMap[socketResponse.ch + "_" + socketResponse.scope] =
                        System.currentTimeMillis()
                }
                // The set is copied under the lock and callbacks run outside it, so a callback may
                // call sendReq to add or remove listeners without concurrent modification.
                val socketCallbackList: List<WsSocketCallBack>? =
                    synchronized(socketCallbackListenerMap) { socketCallbackListenerMap[ch]?.toList() }
                if (socketCallbackList != null) {
                    for (socketCallbackBack in socketCallbackList) {
                        // Each callback gets the payload re-serialised to JSON by Gson, not the
                        // original frame text.
                        socketCallbackBack.onSocketSuccess(
                            ch,
                            socketResponse.scope,
                            GsonConvertUtil.toJson(socketResponse.data)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.e(TAG, "handleReceiveMessage_ex:" + e.message)
                XLogManager.i("Exception handleReceiveMessage:" + e.message)
            }
        } else {
            L.i(TAG, "socket msg:$data")
            XLogManager.i("socket msg:$data")
        }
    }

    /**
     * A getter, not a stored value: every read picks the next URL, stores it in currentUrl and
     * builds a fresh request with device and locale headers.
     */
    private val fastedHostRequest: Request
        get() {
            currentUrl = getFastedSocketUrl()
            L.e(TAG, "socket Url->$currentUrl")
            XLogManager.i("socket Url->$currentUrl")
            return Request.Builder()
                .header("x-uuid", HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context)))!!)
                .header("x-unit", SPUtils.get(context, "system_unit", "USD").toString())
                .header("x-bundle", "com.qm.bitdata.pro")
                .header("x-lang", HeaderUtils.getLaguage(context))
                .header("x-net", NetUtils.getNetworkType(context))
                .header("x-c", "android")
                .header("x-vs", HeaderUtils.getVersionName(context))
                .header("x-vs", HeaderUtils.getVersionName(context))
                .header("User-Agent", "BitDATAPro;Android " + Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL + ";")
                .url(currentUrl)
                .build()
        }

    //做个轮询
    private var lastHostIndex = -1
    /**
     * Round-robin over App's socketIpList: with three hosts, lastHostIndex goes from -1 to 0, 1,
     * 2, then back to 0. With an empty list, the stored socket_url preference is used, defaulting
     * to currentUrl, and a fixed address replaces an empty result.
     */
    private fun getFastedSocketUrl(): String {
        var socketUrl = SPUtils.get(context, "socket_url", currentUrl).toString() + ""
        val ipList: List<String> = App.getInstance().socketIpList
        if (ipList.isNotEmpty()) {
            if (lastHostIndex == -1) {
                lastHostIndex = 0
            } else {
                if (lastHostIndex < ipList.size - 1) {
                    lastHostIndex += 1
                } else {
                    lastHostIndex = 0
                }
            }
            socketUrl = ipList[lastHostIndex]
        }
        if (TextUtils.isEmpty(socketUrl)) {
            socketUrl = "ws://203.0.113.1:1777/v1"
        }
        return socketUrl
    }

    private val netConnectReceiver: NetworkUtils.OnNetworkStatusChangedListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {}
        // Only a real network type triggers a fresh ping round and a reconnect attempt; NETWORK_NO
        // is only logged and null is ignored.
        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            if (networkType != null) {
                if (networkType != NetworkUtils.NetworkType.NETWORK_NO) {
                    L.e(TAG, "网络重新连接")
                    XLogManager.i("network reconnected")
                    reLoadHostConnectTime()
                    reConnect()
                } else {
                    L.e(TAG, "网络断开连接")
                    XLogManager.i("network disconnect")
                }
            }
        }
    }
    private val pingTimeCallback: PingTimeCallback = object : PingTimeCallback {


        //在这里保存返回的时间
        override fun pingResult(url: String, pingTime: Float) {
            // Only URLs in the current host list are stored, so results for hosts no longer listed
            // are ignored.
            for (socketIp in App.getInstance().socketIpList) {
                if (socketIp == url) {
                    wsPingTimeMap[url] = pingTime
                }
            }
            if (needAfterPingConnect) {
                // This fires once per round. With two hosts it waits for both results, then calls
                // forceReConnect if currentUrl does not contain currentHost, and otherwise a
                // delayed reConnect; an empty currentHost counts as contained. The flag then stays
                // false until a clear call rearms it.
                if (wsPingTimeMap.size == App.getInstance().socketIpList.size) {
                    if (!currentUrl.contains(currentHost)) {
                        forceReConnect()
                    } else {
                        autoReConnect()
                    }
                    needAfterPingConnect = false
                }
            }
            EventBus.getDefault().post(MessageEvent("update_socket_status"))
        }
    }
    /**
     * Run by the scheduled executor in autoUpdateConnectTimeMap.
     */
    private val timeUpdateRunnable = Runnable { reLoadHostConnectTime() }

    interface PingTimeCallback {
        fun pingResult(url: String, pingTime: Float)
    }

    //重新加载host的连接时间
    private fun reLoadHostConnectTime() {
        // Starts one ping per host; lastPingTime is set even when the host list is empty.
        if (App.getInstance().socketIpList.isNotEmpty()) {
            for (s in App.getInstance().socketIpList) {
                pingTime(s, pingTimeCallback)
            }
        }
        val nowTime = DateUtil.formatAllDate(Date(System.currentTimeMillis()))
        lastPingTime = nowTime
    }

    /**
     * Rearms the one-time reconnect decision without starting pings, so the decision waits for the
     * next round, started by the scheduler or a network change.
     */
    fun clearWsPingTimeMap() {
        wsPingTimeMap.clear()
        needAfterPingConnect = true
    }

    fun clearAndReloadHostConnectTime() {
        wsPingTimeMap.clear()
        needAfterPingConnect = true
        reLoadHostConnectTime()
    }


    /**
     * Returns a copy, so callers can iterate or change it without touching the live map; -1 values
     * mark failed pings.
     */
    fun getWsConnectTimeMap(): HashMap<String, Float> {
        val resultMap = HashMap<String, Float>()
        for ((key, value) in wsPingTimeMap) {
            resultMap[key] = value
        }
        return resultMap
    }

    /**
     * Lists the channel names of lastHandleTimeInMillMap; the reset to 0 in sendReq does not
     * change this list.
     */
    val delayChList: List<String>
        get() {
            val resultList: MutableList<String> = ArrayList()
            for (key in lastHandleTimeInMillMap.keys) {
                resultList.add(key)
            }
            return resultList
        }

    /**
     * Runs a ping round immediately, then again Scheduled_Auto_Reload_Period_Second after each run
     * finishes.
     */
    fun autoUpdateConnectTimeMap() {
        autoUpdateFetureRunnable = ThreadPoolUtils.scheduledExecutorService
            .scheduleWithFixedDelay(timeUpdateRunnable, 0, Scheduled_Auto_Reload_Period_Second, TimeUnit.SECONDS) as RunnableScheduledFuture<*>
    }

    /**
     * Removes the scheduled task from the executor's queue; the stored handle is kept.
     */
    fun stopUpdateConnectTimeMap() {
        if (autoUpdateFetureRunnable != null) {
            ThreadPoolUtils.scheduledExecutorService.remove(autoUpdateFetureRunnable)
        }
    }

    fun pingTime(url: String, pingCallBack: PingTimeCallback) {
        try {
            val ipAddress = URI(url).host
            Ping.onAddress(ipAddress)
                .setTimeOutMillis(5000)
                .setTimes(3)
                .doPing(PingTimeListener(pingCallBack, url))
        } catch (e: Exception) {
            L.e(TAG, "pingTime_ex->" + e.message)
            XLogManager.i("Exception pingTime->" + e.message)
            pingCallBack.pingResult(url, -1f)
        }
    }
}
