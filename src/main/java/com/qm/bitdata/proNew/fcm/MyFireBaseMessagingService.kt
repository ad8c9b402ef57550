package com.qm.bitdata.proNew.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.qm.bitdata.pro.utils.L

/**
 * Func:FCM事件处理service
 */

class MyFireBaseMessagingService : FirebaseMessagingService() {
    private val TAG = "MyFCMService"
    override fun onCreate() {
        super.onCreate()
        L.e(TAG, "fcm_service_onCreate")
    }


    /**
     * 接收最新的消息 fcm token
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        L.e(TAG, "fcm_onNewToken_token->${token}")
        // Called on first token generation and on rotation; if initFCM has not run yet, the token
        // is uploaded but not saved locally.
        FCMHelper.registerFCMTokenToServer(token)
    }


    /**
     * 接收推送消息
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        L.e(TAG, "FCM_Receiver->${message.data}")
        // Reached for foreground messages and for data-only messages in the background; background
        // notification messages go to the system tray instead.
        FCMHelper.handleMessageReceived(message)
    }


    /**
     * This method is called after a message has been sent successfully.
     *
     * @param msgId String: The message id of the message.
     */
    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        L.e(TAG, "fcm_onMessageSent: $msgId")
    }

    /**
     * Pending messages removed on the server are only logged here; no resync follows.
     */
    override fun onDeletedMessages() {
        super.onDeletedMessages()
        L.e(TAG, "fcm_onDeletedMessages: ")
    }


    /**
     * This method is called when an error occurred and the message was not sent.
     *
     * @param msgId String: The message id of the message.
     * @param exception Exception: The exception that indicates the nature of the send error.
     */
    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        L.e(TAG, "fcm_onSendError: msgId->$msgId , exception->${exception.message}")
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
