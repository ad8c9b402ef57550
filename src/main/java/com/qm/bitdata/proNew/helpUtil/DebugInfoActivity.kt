/*
 * Builds a diagnostics screen that shows push-service status, WebSocket connections, delayed
 * message channels and the API, H5, www and download hosts in use. It also offers buttons to open
 * the online service page, clear the cached API host and probe for a reachable API host. onCreate
 * inflates the binding first, because every other method reads views through mBinding. The two
 * RecyclerView adapters wrap the activity's own mutable lists, so the code changes a list and then
 * calls notifyDataSetChanged to redraw. A main-thread EventBus subscriber refreshes the socket
 * section or appends a push row when matching sticky MessageEvents arrive.
 */
package com.qm.bitdata.proNew.helpUtil

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.bradebex.okhttp.GenericRequestManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityDebugInfoBinding
import com.qm.bitdata.pro.databinding.DebugFcmPushInfoItemBinding
import com.qm.bitdata.pro.databinding.DebugSocketInfoItemBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.view.FundManager.NoLastDividerItemDecoration
import com.qm.bitdata.proNew.business.AgentWebActivity
import com.qm.bitdata.proNew.fcm.FCMHelper
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DebugInfoActivity : BaseAcyivity() {
    lateinit var mBinding: ActivityDebugInfoBinding
    val TAG = "DebugInfoActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDebugInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        checkGMSAvailable()
        init()
        initFCMListView()
        FCMHelper.getFcmToken()
        // fcmPushInfoAdapter was built over fcmInfoList itself, so clearing the list empties the
        // adapter's data; the notify call is what removes the rows already on screen.
        mBinding.tvClearFcmInfo.setOnClickListener {
            fcmInfoList.clear()
            fcmPushInfoAdapter.notifyDataSetChanged()
        }
        mBinding.btnOnLineService.setOnClickListener{
            val channelId = AppConstantUtils.getIdView(this)
            // The nickname falls back to an empty string when nothing is stored, so the service
            // URL still gets a username parameter.
            val nickName = SPUtils.get(this, "nickname_view", "") as String
            val serviceUrl = getServiceUrl(channelId!!, nickName)
            AgentWebActivity.startActivity(this, serviceUrl, "在线客服")
        }
        mBinding.btnChekHost.setOnClickListener {
            // An expiry of 0 together with an empty host wipes the cached API host; nothing here
            // reloads it, and the label only asks for a restart.
            AppConstantUtils.putLastAvailableHostExpire(this, 0L);
            AppConstantUtils.putLastAvailableApiHost(this, "");
            mBinding.btnChekHost.text = "域名缓存已清空，请重启app"
        }
        mBinding.btnFindHost.setOnClickListener {
            getAvailableHost()
        }
        loadCurrentHost()
    }

    private fun testUrl(url: String) {
        var cleanUrl = url;
        if (cleanUrl.endsWith("/")) {
            cleanUrl = url.substring(0, url.length - 1);
        }
        if (!cleanUrl.contains("?")) {
            cleanUrl += "?pkg=pro";
        }
        L.e(TAG, "testUrl:$cleanUrl");
    }

    /**
     * Runs once, at the end of onCreate, so the text does not change after a host probe or a cache
     * clear on this screen.
     */
    private fun loadCurrentHost() {
        val sb = StringBuilder()
        sb.append("当前域名:\n")
        sb.append("Api：${GenericRequestManager.getInstance().getURL()}").appendLine()
        sb.append("h5：${AppConstantUtils.getAvailableH5Url(this)}").appendLine()
        sb.append("www：${AppConstantUtils.getAvailableWWWUrl(this)}").appendLine()
        sb.append("appDownLoad：${AppConstantUtils.getAvailableDownloadUrl(this)}")
            .appendLine();
        mBinding.tvServerHost.text = sb
    }

    /**
     * Works in two stages: patchAvailableHost supplies endpoint descriptions, then
     * filterAvailableHost tests the API URLs built from them. Each callback reports its outcome
     * only by rewriting the button label.
     */
    private fun getAvailableHost() {
        mBinding.btnFindHost.text = "正在检测。。。"
        HostCheckUtils.patchAvailableHost(
            this,
            object : ServerHostCallback {
                override fun onList(hostList: List<HostEndPoint>) {
                    val apiList =
                        hostList.filter { it.features.lowercase() == "api".lowercase() }
                    val urlList: List<String> = apiList.map { "${it.scheme}://${it.host}/" }
                    HostCheckUtils.filterAvailableHost(
                        this@DebugInfoActivity,
                        urlList,
                        object : AvailableHostCallback {
                            override fun onAvailable(availableUrl: String) {
                                L.e("IndexActivity", "availableUrl:$availableUrl")
                                mBinding.btnFindHost.text = "测试查找可用域名，$availableUrl"
                            }

                            override fun onNoAvailable() {
                                L.e("IndexActivity", "没有可用域名")
                                mBinding.btnFindHost.text = "测试查找可用域名，没有可用域名"
                            }
                        },
                    )
                }

                // An error in the first stage ends the probe, so no URL testing takes place.
                override fun onError(errorMessage: String) {
                    showToast(errorMessage)
                    mBinding.btnFindHost.text = "测试查找可用域名，错误：$errorMessage"
                }
            },
        )
    }

    private fun filterAvailableHost() {
        val candidates =
            listOf(
                "https://203.0.113.12",
                "http://203.0.113.12",
                "https://api.sample.example/",
                "https://stage-api.sample.example/",
                "https://www.baidu.com",
            )
        mBinding.btnFindHost.text = "测试查找可用域名"
        HostCheckUtils.filterAvailableHost(
            this,
            candidates,
            object : AvailableHostCallback {
                override fun onAvailable(availableUrl: String) {
                    L.e(
                        TAG,
                        "找到可用url:$availableUrl",
                    )
                    mBinding.btnFindHost.text = "测试查找可用域名，$availableUrl"
                }

                override fun onNoAvailable() {
                    L.e(TAG, "测试查找可用域名,没有可用url")
                }
            },
        )
    }

    //客户端在线客服入口需要传入的参数
    private fun getServiceUrl(uid: String, nickName: String): String {
        L.e("DebugInfoActivity", "uid=$uid,nickName=$nickName")
        // Uri.encode percent-encodes both values, so a nickname such as "a b&c" arrives as
        // "a%20b%26c" and cannot split the query string.
        return "https://intelcc-user.icsoc.net/?channelKey=YOUR_CHANNEL_KEY&init=1&thirdId=${Uri.encode(uid)}&username=${Uri.encode(nickName)}"
    }

    /**
     * Filled only by loadWebSocketInfo, which clears the list before each rebuild.
     */
    private val socketInfo = mutableListOf<SocketInfo>()
    /**
     * Lazy, so the adapter is created when init() first assigns it, and wraps this same list
     * instance.
     */
    private val socketAdapter by lazy { SocketInfoAdapter(socketInfo) }

    /**
     * Sets up the vertical socket list with a grey divider, then fills it right away, so socket
     * rows appear before any status event arrives.
     */
    private fun init() {
        mBinding.rvWebSocket.adapter = socketAdapter
        mBinding.rvWebSocket.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerHorizontal =
            NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                setDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this@DebugInfoActivity.context,
                            R.color.color_grey_eaeaea,
                        ),
                    ),
                )
            }
        mBinding.rvWebSocket.addItemDecoration(dividerHorizontal)
        // With a fixed size, adapter changes do not make the RecyclerView measure itself again.
        mBinding.rvWebSocket.setHasFixedSize(true)
        mBinding.rvWebSocket.isNestedScrollingEnabled = true;
        loadWebSocketInfo()
    }

    /**
     * Grows by one entry for each "msg_debug" event and shrinks only through the clear button.
     */
    private val fcmInfoList = mutableListOf<FCMPushInfo>();
    private val fcmPushInfoAdapter by lazy {
        FCMPushInfoAdapter(
            fcmInfoList,
        )
    }

    /**
     * Set up the same way as the socket list, but nothing is loaded here; rows come only from
     * "msg_debug" events.
     */
    private fun initFCMListView() {
        mBinding.rvFCMList.adapter = fcmPushInfoAdapter
        mBinding.rvFCMList.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerHorizontal =
            NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                setDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this@DebugInfoActivity.context,
                            R.color.color_grey_eaeaea,
                        ),
                    ),
                )
            }
        mBinding.rvFCMList.addItemDecoration(dividerHorizontal)
        mBinding.rvFCMList.setHasFixedSize(true)
        mBinding.rvFCMList.isNestedScrollingEnabled = true;
    }
    /**
     * The label turns green and shows the token when Google services are supported, and turns red
     * with no token otherwise.
     */
    private fun checkGMSAvailable() {
        val isSupport = FCMHelper.checkSupportGMSService(this)
        val fcmToken = FCMHelper.getFcmToken()
        mBinding.tvFCMAvailable.text =
            if (isSupport) "谷歌服务框架可用\nfcmToken->${fcmToken}" else "谷歌服务框架不可用"
        mBinding.tvFCMAvailable.setTextColor(
            ContextCompat.getColor(
                this,
                if (isSupport) R.color.greenColor else R.color.redColor,
            ),
        )
    }

    /**
     * Rebuilds the socket section from WsManagerUtils state. Because the list is cleared first,
     * repeated "update_socket_status" events replace the rows instead of duplicating them.
     */
    private fun loadWebSocketInfo() {
        val wsConnectTimeMap = WsManagerUtils.getWsConnectTimeMap()
        mBinding.tvSocketTitle.text = "Socket Info：" + WsManagerUtils.connectStatus
        mBinding.tvSocketInfo.text = "上次刷新时间:${WsManagerUtils.lastPingTime}"
        socketInfo.clear()
        wsConnectTimeMap.forEach { s, f ->
            socketInfo.add(
                SocketInfo(
                    s,
                    f.toString(),
                    s.contains(WsManagerUtils.currentHost),
                ),
            )
        }
        socketAdapter.notifyDataSetChanged()

        val sb = StringBuilder()
        val delayChList = WsManagerUtils.delayChList;
        // The header line shows the handler interval, followed by one delayed channel per line.
        sb.append("延迟ch列表：(延迟 ${WsManagerUtils.msgHandlerIntervalMill} ms)")
        sb.appendLine()
        delayChList.forEach { x ->
            sb.append(x)
            sb.appendLine()
        }
        mBinding.tvMsgDelay.text = sb.toString()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, but the call still falls through to super, whose result
            // is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * As a sticky subscriber, it also receives the most recent sticky MessageEvent when it
     * registers, not only events posted afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    override fun Event(messageEvent: MessageEvent?) {
        messageEvent?.let {
            val message = it.message
            if (message == "update_socket_status") {
                // 更新socket 状态
                loadWebSocketInfo()
            } else if (message == "msg_debug") {
                // 调试消息
                val fcmMsg = it.id!!
                fcmInfoList.add(FCMPushInfo(fcmMsg, TimeUtils.getNowString()))
                fcmPushInfoAdapter.notifyDataSetChanged()
                // Only the push event is removed from the sticky store, so it is not appended a
                // second time on a later registration. The socket event can stay, because
                // reloading it is repeatable.
                EventBus.getDefault().removeStickyEvent(messageEvent)
            }
        }
    }

    /**
     * The fields are vars, but rows are rebuilt, never edited in place; connectTime is kept as
     * text for display.
     */
    data class SocketInfo(var url: String, var connectTime: String, var isCurrent: Boolean = false)

    data class FCMPushInfo(val message: String, val time: String)

    class SocketInfoAdapter(val dataList: MutableList<SocketInfo>) :
        BaseQuickAdapter<SocketInfo, BaseViewHolder>(
            R.layout.debug_socket_info_item,
            dataList,
        ) {
        /**
         * The row is bound through view binding on every call, and the current-host marker is set
         * to GONE for other rows, so a recycled view does not keep a stale marker.
         */
        override fun convert(helper: BaseViewHolder, item: SocketInfo) {
            val binding = DebugSocketInfoItemBinding.bind(helper.itemView)
            binding.tvUrl.text = item.url
            binding.tvConnectTime.text = "延迟：" + item.connectTime + " ms"
            binding.tvIsCurrent.visibility = if (item.isCurrent) View.VISIBLE else View.GONE
        }

        // Position-aware binding is not used; rows are bound in convert(helper, item).
        override fun convert(helper: BaseViewHolder, item: SocketInfo, position: Int) {
        }
    }

    class FCMPushInfoAdapter(val dataList: MutableList<FCMPushInfo>) :
        BaseQuickAdapter<FCMPushInfo, BaseViewHolder>(
            R.layout.debug_fcm_push_info_item,
            dataList,
        ) {
        /**
         * Shows the push text and the local time at which the event was received.
         */
        override fun convert(helper: BaseViewHolder, item: FCMPushInfo) {
            val binding = DebugFcmPushInfoItemBinding.bind(helper.itemView)
            binding.tvInfo.text = item.message
            binding.tvTime.text = item.time
        }

        // Position-aware binding is not used; rows are bound in convert(helper, item).
        override fun convert(helper: BaseViewHolder?, item: FCMPushInfo, position: Int) {
        }
    }
}
