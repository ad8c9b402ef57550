/*
 * Connects Firebase Cloud Messaging to the app: it stores and registers the device token, manages
 * topic subscriptions and turns incoming push data into EventBus events. initFCM must run first,
 * because it stores the application context that token saving, channel creation and notification
 * display read, and each of those does nothing while that context is null. A token, whether passed
 * in by the messaging service or fetched asynchronously, is stored through SPUtils, added as a
 * common OkHttp header, triggers a subscription to the shared Android topic and is posted as a
 * sticky upload event. Foreground messages show a notification when they carry one, then send
 * their data map to handleExtrasModel, which is also where launch-Bundle payloads from background
 * notifications end up.
 */
package com.qm.bitdata.proNew.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.Constants
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.ktx.messaging
import com.bradebex.okhttp.OkHttpUtils
import com.bradebex.okhttp.model.HttpHeaders
import com.qm.bitdata.pro.MainActivity
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.business.home.event.HomeDataInstance
import com.qm.bitdata.pro.business.home.event.InformationEvent
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent
import com.qm.bitdata.pro.business.oneclicksellcoins.event.ChangeSellCoinStateEvent
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent
import com.qm.bitdata.pro.modle.ExtrasModle
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils

import org.greenrobot.eventbus.EventBus

/**
 * Func:消息推送工具类
 */
object FCMHelper {
    /**
     * Topic that every token registration subscribes to.
     */
    const val TOPIC_ANDROID = "fcm_android"
    /**
     * Preference key written by saveFcmToken and read back by getFcmToken.
     */
    private const val sp_fcm_token: String = "sp_fcm_token"
    private const val TAG = "FCMHelper"
    private const val notify_group = "com.qm.bitdata.pro"
    /**
     * The same id is used to create the channel on API 26+ and to build each notification, so the
     * two must stay equal.
     */
    private const val notify_channel_id = "Normal"
    /**
     * Set by initFCM; taking applicationContext keeps this process-wide object from holding on to
     * an Activity.
     */
    private var appContext: Context? = null

    /**
     * 保存FCM token
     */
    private fun saveFcmToken(token: String) {
        // Before initFCM the token is not stored, but registerFCMTokenToServer still sets the
        // header, subscribes and posts the upload event.
        if (appContext != null) {
            SPUtils.put(appContext!!, sp_fcm_token, token)
        }
    }

    /**
     * 获取FCM token
     */
    fun getFcmToken(): String {
        if (appContext != null) {
            // Falls back to the empty-string default when nothing has been saved; the cast expects
            // the stored value to be a String.
            return SPUtils.get(appContext!!, sp_fcm_token, "") as String
        }
        // An empty result can also mean initFCM has not run yet.
        return ""
    }

    /**
     * 初始化FCM
     */
    fun initFCM(context: Context, isAutoInitEnable: Boolean = true) {
        // Must come before createNotificationChannel, which returns early while the context is
        // null.
        this.appContext = context.applicationContext
        createNotificationChannel()
        // Auto-init is changed only when Play services report SUCCESS; otherwise the Firebase
        // setting is left untouched.
        var checkSupportGMSService = checkSupportGMSService(context)
        sendDebugMsg("检查是否支持Google服务->$checkSupportGMSService", true)
        if (checkSupportGMSService) {
            L.e(TAG, "启动FCM自动初始化")
            //只在支持GMS服务时才启用自动初始化
            FirebaseMessaging.getInstance().isAutoInitEnabled = isAutoInitEnable
            sendDebugMsg("启用FCM自动初始化")
        }
    }

    /**
     * 检查是否支持Google服务
     */
    fun checkSupportGMSService(context: Context): Boolean {
        // Any result other than SUCCESS, such as a service that is missing or needs an update,
        // counts as unsupported.
        val isSupport =
            GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) ==
                    ConnectionResult.SUCCESS
        L.e(TAG, "checkGMSService: 支持GMS  $isSupport")
        return isSupport
    }

    /**
     * 保存FCM token到本地并上传到服务器
     */
    fun registerFCMTokenToServer(token: String) {
        //保存token到本地
        saveFcmToken(token)
        sendDebugMsg("设置fcm_token:$token", true)
        // A common header is sent on later OkHttp requests, so the server sees the current token
        // with each of them.
        val headers = HttpHeaders()
        headers.put("fcm_token", token)//保存token到请求头
        OkHttpUtils.getInstance().addCommonHeaders(headers)
        // Runs on every registration, so a refreshed token subscribes again; the upload event
        // after it is sticky, so a subscriber that registers later still receives the token.
        subscribeToTopic(TOPIC_ANDROID)//订阅通用主题
        //上报token到服务器
        EventBus.getDefault().postSticky(MessageEvent("msg_upload_fcm_token", token))
    }

    /**
     * Fetches the current token asynchronously and runs the full registration only on success; a
     * failed task is ignored.
     */
    fun registerFCMTokenToServer() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result!!
                registerFCMTokenToServer(token)
            }
        }

    }

    /**
     * 处理后台通知消息携带的payload数据
     */
    fun handleNotificationsPayload(bundle: Bundle?) {
        sendDebugMsg("处理后台通知消息携带数据")
        if (null != bundle) {
            // Keeps only the sender-defined keys from the launch extras, such as open, cat_name
            // and order_no, so they reach the same dispatch as foreground data.
            val data = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(bundle)
            sendDebugMsg("通知消息_data:\n${GsonConvertUtil.toJson(data)}")
            L.e(TAG, "Notification data payload: " + data)
            handleExtrasModel(data)
        }
    }


    /**
     * 处理FCM推送的消息
     */
    fun handleMessageReceived(message: RemoteMessage) {
        //前台接收到消息
        val notification = message.notification
        // The app shows the notification itself only when there is a notification part. Either
        // branch then falls through to the data dispatch, so a notification with data triggers
        // both the notification and the events.
        if (null != notification) {
            sendDebugMsg("messageReceived:前台接收到通知消息\n通知body->${notification.body}\n通知数据->${message.data}")
            showNotification(message)
        } else {
            sendDebugMsg("messageReceived:前台接受到数据消息\n${message.data}")
        }
        if (message.data.isNotEmpty()) {
            L.e(TAG, "Message data payload: " + message.data)
            handleExtrasModel(message.data)
        }
    }

    private fun handleMessage(data: Map<String, String>) {
        handleExtrasModel(data)
    }


    /**
     * Absent keys become empty strings. A non-empty open wins outright, so {open: "x", cat_name:
     * "order_recharge"} posts only pushOpen. Otherwise cat_name selects the events.
     */
    private fun handleExtrasModel(model: Map<String, String>) {
        var open = model["open"] ?: ""
        var cat_name = model["cat_name"] ?: ""
        var order_no = model["order_no"] ?: ""
        L.e(TAG, "cat_name->$cat_name ,order_no->$order_no ,open->$open")
        if (open.isNotEmpty()) {
            //如果含有跳转地址，优先跳转地址
            EventBus.getDefault().post(MessageEvent("pushOpen", open))
        } else if (cat_name.isNotEmpty()) {
            // An unknown cat_name reaches the else branch and posts nothing.
            when (cat_name) {
                "order_recharge" -> {//充值订单，刷新充值订单状态
                    // order_no is an empty string when the payload did not include it.
                    EventBus.getDefault().post(OrderStatusEvent(order_no))

                    //刷新币种详情资产数据以及币种数据
                    EventBus.getDefault().post(MessageEvent("coin_detail_refresh"))
                    EventBus.getDefault().post(MessageEvent("submit_take_coin_success"))

                }
                "superex_extract_out" -> {

                    //刷新币种详情资产数据以及币种数据
                    EventBus.getDefault().post(MessageEvent("coin_detail_refresh"))

                }
                "order_merchant_pay" -> {//卖币订单，刷新卖币订单状态

                    //刷新币种详情资产数据以及币种数据
                    EventBus.getDefault().post(MessageEvent("coin_detail_refresh"))
                    EventBus.getDefault().post(MessageEvent("submit_take_coin_success"))
                    // order_merchant_pay posts the asset refresh, the success event and then the
                    // sell state change, in that order.
                    EventBus.getDefault()
                        .post(ChangeSellCoinStateEvent("have_pay_waite_go"))
                }

                "coinpair_cmd_new"//指令
                ->
                    EventBus.getDefault().post(MessageEvent(cat_name))
                "coin_cmd_new"//指令
                ->
                    EventBus.getDefault().post(MessageEvent(cat_name))

                "exchange_cmd"//指令
                ->
                    EventBus.getDefault().post(MessageEvent(cat_name))

                "superex_order_change"//指令
                ->EventBus.getDefault()
                    .post(RefreshCommListEvent("superex_order_change"))

                "agency_new"//系统消息
                , "flash_new"//系统消息
                , "depth_new"//系统消息
                , "market_new"//系统消息
                -> {
                    // open is always empty here, because a non-empty open was dispatched earlier
                    // and skipped this block.
                    val information = ExtrasModle()
                    information.cat_name = cat_name
                    information.order_no = order_no
                    information.open = open

                    EventBus.getDefault().post(InformationEvent(information))
                    // The marker is set only when the home data already holds an
                    // informationTypeNew object; its value is the category name, e.g. flash_new is
                    // set to "flash_new".
                    if (HomeDataInstance.getInstance().informationTypeNew != null) {
                        //标记对应类型有新消息
                        when (cat_name) {
                            "flash_new" -> {
                                HomeDataInstance.getInstance().informationTypeNew?.flash_new =
                                    cat_name
                            }
                            "market_new" -> {
                                HomeDataInstance.getInstance().informationTypeNew?.market_new =
                                    cat_name
                            }
                            "agency_new" -> {
                                HomeDataInstance.getInstance().informationTypeNew?.agency_new =
                                    cat_name
                            }

                            "depth_new" -> {
                                HomeDataInstance.getInstance().informationTypeNew?.depth_new =
                                    cat_name
                            }

                        }
                    }


                }
                else -> {//其他消息不处理
                }

            }
        }
    }


    /**
     * 订阅主题
     */
    fun subscribeToTopic(topic: String, listener: CompleteListener? = null) {
        // The listener gets an empty string in both outcomes; only which method is called tells
        // success from failure.
        L.e(TAG, "订阅主题->$topic")
        Firebase.messaging.subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                L.e(TAG, "订阅主题->$topic ," + task.isSuccessful)
                sendDebugMsg("订阅主题->$topic ," + task.isSuccessful, true)
                if (listener !== null) {
                    if (task.isSuccessful) {
                        listener.onSuccess("")
                    } else {
                        listener.onFail("")
                    }
                }
            }
    }

    //展示通知
    private fun showNotification(message: RemoteMessage) {
        // Shows nothing before initFCM or when the message has no notification part.
        val context = appContext ?: return
        val notification = message.notification ?: return
        //点击跳转
        val intent: Intent = Intent(context, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK makes a tap replace the existing task with a fresh
        // MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val bundle = Bundle()
        // Keys missing from the data map are stored as null extras.
        intent.putExtra("cat_name", message.data["cat_name"])
        intent.putExtra("order_no", message.data["order_no"])
        intent.putExtra("open", message.data["open"])
        intent.putExtras(bundle)
        // The request code comes from the send time, so messages sent at different times get
        // separate PendingIntents that keep their own extras. Long-to-Int keeps the low 32 bits,
        // e.g. 4294967297 becomes 1. API 31+ requires a mutability flag, so IMMUTABLE is used
        // there and ONE_SHOT below it.
        val pendingIntent = PendingIntent.getActivity(
            context, message.sentTime.toInt(),
            intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
        )


        val builder = NotificationCompat.Builder(context, notify_channel_id)
            .setSmallIcon(R.mipmap.icon_new_bdt)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setGroup(notify_group)
            .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The same truncated send time is the notification id, so two messages with equal sent
        // times replace each other on screen.
        val notifyId = message.sentTime.toInt()
        L.e(TAG, "显示通知->$notify_channel_id")
        notificationManagerCompat.notify(notifyId, builder.build())
    }

    //创建通知渠道
    private fun createNotificationChannel() {
        val context = appContext ?: return
        // Channels exist only from API 26; on older versions the builder's channel id has no
        // effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        //通知渠道的id
        val id = notify_channel_id
        //用户可以看到的通知渠道的名字.
        val name: CharSequence =
            context.getString(R.string.notify_normal_channel)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(id, name, importance)
        //最后在notificationmanager中创建该通知渠道
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Safe to repeat on each initFCM: if a channel with this id already exists it is kept, and
        // at most its name is updated.
        mNotificationManager.createNotificationChannel(mChannel)
        L.e(TAG, "创建通知渠道->$id")
    }


    /**
     * 取消订阅主题
     */
    fun unsubscribeFromTopic(topic: String, listener: CompleteListener? = null) {
        L.e(TAG, "取消订阅主题->$topic")
        // Mirrors subscribeToTopic, including the empty-string listener callbacks.
        Firebase.messaging.unsubscribeFromTopic(topic)
            .addOnCompleteListener { task ->
                L.e(TAG, "取消订阅主题->$topic ," + task.isSuccessful)
                sendDebugMsg("取消订阅主题->$topic ," + task.isSuccessful, true)
                if (listener !== null) {
                    if (task.isSuccessful) {
                        listener.onSuccess("")
                    } else {
                        listener.onFail("")
                    }
                }
            }
    }

    /**
     * 显示调试信息
     */
    private fun sendDebugMsg(msg: String, isStick: Boolean = false) {
        // Debug text is posted only when L.isDebug is set; sticky posts stay on the bus for a
        // debug view that subscribes later.
        if (L.isDebug) {
            if (isStick) {
                EventBus.getDefault().postSticky(MessageEvent("msg_debug", msg))
            } else {
                EventBus.getDefault().post(MessageEvent("msg_debug", msg))
            }
        }
    }

    /**
     * Callback for topic subscribe and unsubscribe results.
     */
    interface CompleteListener {
        fun onSuccess(msg: String)
        fun onFail(msg: String)
    }
}
