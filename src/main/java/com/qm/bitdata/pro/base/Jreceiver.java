/*
 * Receives JPush callbacks for arriving and opened notifications, custom messages, registration,
 * and alias and tag operation results. Each override calls the superclass handler first, then
 * builds a description string from the callback's argument and passes it to L.e under the TAG
 * label. The callbacks share no state and need no particular call order.
 */
package com.qm.bitdata.pro.base;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.qm.bitdata.pro.utils.L;

public class Jreceiver extends JPushMessageReceiver {
    private static final String TAG="Jreceiver";

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        L.e(TAG,"notifyMessageArrived:"+notificationMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // The alias and tag handlers build the same fields and differ only in their prefix, so the
        // sequence number is what ties a result to the request that caused it.
        L.e(TAG,"aliasResult:sequence:"+jPushMessage.getSequence()+
                " ,alias:"+jPushMessage.getAlias()+" ,tags:"+jPushMessage.getTags()+
                " ,errorCode:"+jPushMessage.getErrorCode());


    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        L.e(TAG,"tagResult:sequence:"+jPushMessage.getSequence()+
                " ,alias:"+jPushMessage.getAlias()+" ,tags:"+jPushMessage.getTags()+
                " ,errorCode:"+jPushMessage.getErrorCode());

    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        L.e(TAG,"onRegister:"+s);

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Unlike the concatenation used for arriving notifications, this explicit toString()
        // throws if the message is null. The same holds for opened notifications below.
        L.e(TAG,"onMessage:"+customMessage.toString());

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        L.e(TAG,"onNotifyMessageOpened:"+notificationMessage.toString());

    }
}
