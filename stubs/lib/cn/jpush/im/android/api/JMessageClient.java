// Stand-in for cn.jpush.im.android.api.JMessageClient (JMessage IM SDK, not served here): the IM
// entry point. Users, conversations and messages live in memory (see model.ImStore): register
// and login work against the users registered in this process, conversations are found by user
// name (and app key), and sending a message stores it in its conversation, calls its send
// callback and delivers it to the other user (see ImStore.deliver). Results arrive on the main
// thread, after the call returns.
package cn.jpush.im.android.api;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static final String TAG = "JMessageClient";

    private static boolean sDebug;
    private static int sNotificationFlag;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** msgRoaming has no effect: there is no server history to fetch. */
    public static void init(Context context, boolean msgRoaming) {
        ImStore.init(context);
        log("init");
    }

    public static void register(String userName, String password, BasicCallback callback) {
        register(userName, password, null, callback);
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo,
                                BasicCallback callback) {
        log("register " + userName);
        ImStore.register(userName, password, optionalUserInfo == null ? null : optionalUserInfo.getNickname(), callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        log("login " + userName);
        ImStore.login(userName, password, callback);
    }

    public static void logout() {
        log("logout");
        ImStore.logout();
        ImStore.setCurrentConversation(null);
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImStore.me();
    }

    /** Which notifications to show for incoming messages (kept; the stand-in shows none). */
    public static void setNotificationFlag(int flag) {
        sNotificationFlag = flag;
    }

    public static void registerEventReceiver(Object receiver) {
        ImStore.registerReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImStore.unregisterReceiver(receiver);
    }

    // The conversation on screen; messages for it are not counted unread.

    public static void enterSingleConversation(String userName) {
        enterSingleConversation(userName, null);
    }

    public static void enterSingleConversation(String userName, String appKey) {
        ImStore.setCurrentConversation(ImStore.key(ConversationType.single, userName, appKey));
    }

    public static void enterGroupConversation(long groupId) {
        ImStore.setCurrentConversation(ImStore.key(ConversationType.group, String.valueOf(groupId), null));
    }

    public static void exitConversation() {
        ImStore.setCurrentConversation(null);
    }

    /** The logged-in user's conversations, latest first; empty when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        return ImStore.conversationList();
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImStore.singleConversation(userName, appKey, false);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImStore.groupConversation(groupId);
    }

    public static boolean deleteSingleConversation(String userName) {
        return ImStore.deleteConversation(ConversationType.single, userName, null);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ImStore.deleteConversation(ConversationType.group, String.valueOf(groupId), null);
    }

    public static boolean deleteChatRoomConversation(long roomId) {
        return ImStore.deleteConversation(ConversationType.chatroom, String.valueOf(roomId), null);
    }

    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        return createSingleMessage(userName, appKey, new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, String appKey, File imageFile)
            throws FileNotFoundException {
        return createSingleMessage(userName, appKey, new ImageContent(imageFile));
    }

    /** When nobody is logged in the message still exists, and sending it fails with 871300. */
    private static Message createSingleMessage(String userName, String appKey, MessageContent content) {
        Conversation conversation = ImStore.singleConversation(userName, appKey, true);
        if (conversation == null) {
            conversation = ImStore.detachedSingleConversation(userName, appKey);
        }
        return conversation.createSendMessage(content);
    }

    public static void sendMessage(Message message) {
        sendMessage(message, null);
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        log("sendMessage " + message);
        ImStore.send(message, options);
    }

    /**
     * A transparent command to another user. It is not stored; the callback gets 0 when a user is
     * logged in to send it.
     */
    public static void sendSingleTransCommand(String userName, String appKey, String text, BasicCallback callback) {
        log("sendSingleTransCommand to " + userName + ": " + text);
        ImStore.answerIfLoggedIn(callback);
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
