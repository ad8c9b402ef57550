/*
 * Opens the chat screen when a user taps a message notification. The constructor registers the
 * object with JMessageClient, and the SDK then hands click events to onEvent. onEvent reads the
 * message's target. It finds the single or group conversation for that target, clears its unread
 * count and starts ChatActivity.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.entity;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.ChatActivity;

public class NotificationClickEventReceiver {

    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        // Registration in the constructor means receiving begins as soon as the object exists.
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        if(event != null) {
            Message msg = event.getMessage();
            if(msg != null) {
                String targetID = msg.getTargetID();
                String appKey = msg.getFromAppKey();
                ConversationType type = msg.getTargetType();
                Intent notificaIntent = new Intent(mContext, ChatActivity.class);
                Conversation conv = null;
                // Single chats are keyed by user id plus app key, so both go in the intent.
                if(type ==ConversationType.single) {
                    conv = JMessageClient.getSingleConversation(targetID, appKey);
                    notificaIntent.putExtra("targetId", targetID);
                    notificaIntent.putExtra("targetAppKey", appKey);
                } else {
                    // Group targets are parsed as a long id.
                    conv = JMessageClient.getGroupConversation(Long.parseLong(targetID));
                    notificaIntent.putExtra("groupId", Long.parseLong(targetID));
                }
                notificaIntent.putExtra("conv_title", conv.getTitle());
                // The unread count is reset before the chat screen opens.
                conv.resetUnreadCount();
                notificaIntent.putExtra("fromGroup",false);
                // NEW_TASK is needed because mContext need not be an Activity.
                notificaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(notificaIntent);
            }
        }
        return;
    }
}
