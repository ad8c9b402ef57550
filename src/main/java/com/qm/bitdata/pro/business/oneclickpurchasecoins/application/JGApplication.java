package com.qm.bitdata.pro.business.oneclickpurchasecoins.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * Chat state shared by the chat screens while the app runs.
 */
public class JGApplication {

    /** Messages an open chat must drop from its list when it comes back to the front. */
    public static List<Message> ids = new ArrayList<>();

    /** The conversation a chat deleted on leaving because it had no messages, or null. */
    public static Conversation delConversation;

    /** Per group id: whether the user was mentioned, or everybody was, since the last visit. */
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();
}
