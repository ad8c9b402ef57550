// Part of the stand-in for the JMessage IM SDK (not served here; the SDK has no class of this
// name): the in-memory IM service behind JMessageClient, Conversation and Message. It keeps the
// users registered in this process, the logged-in user, that user's conversations and messages,
// and the objects registered for events. There is no server: a sent message is stored, marked
// sent, its send callback gets status 0, and a single chat's message is delivered to the other
// user (deliver): it lands in that user's conversation with the sender as a received message,
// counted unread unless that conversation is on screen, and when the other user is the one
// logged in here the registered receivers get it as a MessageEvent. deliver is also how a test
// posts a message from another user. Receivers' onEvent and onEventMainThread methods are both
// called on the main thread. A new application (JMessageClient.init) starts with no receivers and
// nobody logged in; the users and their chats stay, as on a server.
// Status codes are the SDK's documented ones.
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public final class ImStore {

    public static final int OK = 0;
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_INVALID_USERNAME = 871303;
    public static final int ERR_INVALID_PASSWORD = 871304;
    public static final int ERR_FILE_NOT_FOUND = 871309;
    public static final int ERR_CREATE_IMAGE = 871312;
    public static final int ERR_USER_NOT_REGISTERED = 801003;
    public static final int ERR_WRONG_PASSWORD = 801004;
    public static final int ERR_USER_EXISTS = 898001;

    private static final class Account {
        final String password;
        final UserInfo info;

        Account(String password, UserInfo info) {
            this.password = password;
            this.info = info;
        }
    }

    private static Context context;
    private static String ownAppKey = "";
    private static Handler handler;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final Map<Integer, Message> messages = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static UserInfo me;
    private static String currentConversation;
    private static int lastMessageId;
    private static long lastUserId;
    private static long lastServerMessageId;

    private ImStore() {
    }

    /** Keeps the application context and reads this app's key from the manifest (JPUSH_APPKEY). */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            receivers.clear();
            currentConversation = null;
            me = null;
        }
        context = app;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("JPUSH_APPKEY") != null) {
                ownAppKey = String.valueOf(info.metaData.get("JPUSH_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            ownAppKey = "";
        }
    }

    public static synchronized Context context() {
        return context;
    }

    /** An empty app key means this app's own key. */
    public static synchronized String normalizeAppKey(String appKey) {
        return appKey == null || appKey.isEmpty() ? ownAppKey : appKey;
    }

    public static String key(ConversationType type, String targetId, String appKey) {
        return type == ConversationType.single ? "single:" + targetId + "|" + normalizeAppKey(appKey)
                : type.name() + ":" + targetId;
    }

    /** Runs the task on the main thread, after the current one. */
    public static void post(Runnable task) {
        synchronized (ImStore.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(task);
    }

    private static void answer(final BasicCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, desc);
                }
            });
        }
    }

    // ---- users ----

    public static void register(String userName, String password, String nickname, BasicCallback callback) {
        int code;
        String desc;
        synchronized (ImStore.class) {
            if (userName == null || userName.trim().isEmpty()) {
                code = ERR_INVALID_USERNAME;
                desc = "Invalid username.";
            } else if (password == null || password.isEmpty()) {
                code = ERR_INVALID_PASSWORD;
                desc = "Invalid password.";
            } else if (accounts.containsKey(userName)) {
                code = ERR_USER_EXISTS;
                desc = "User exist";
            } else {
                UserInfo info = user(userName, null);
                info.nickname = nickname;
                accounts.put(userName, new Account(password, info));
                code = OK;
                desc = "Success";
            }
        }
        answer(callback, code, desc);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        String desc;
        synchronized (ImStore.class) {
            Account account = userName == null ? null : accounts.get(userName);
            if (account == null) {
                code = ERR_USER_NOT_REGISTERED;
                desc = "User not registered.";
            } else if (!account.password.equals(password)) {
                code = ERR_WRONG_PASSWORD;
                desc = "Invalid password.";
            } else {
                me = account.info;
                code = OK;
                desc = "Success";
            }
        }
        answer(callback, code, desc);
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo me() {
        return me;
    }

    /** The one UserInfo for this user name and app key. */
    static synchronized UserInfo user(String userName, String appKey) {
        String key = userName + "|" + normalizeAppKey(appKey);
        UserInfo info = users.get(key);
        if (info == null) {
            info = new UserInfo(++lastUserId, userName, normalizeAppKey(appKey), null);
            users.put(key, info);
        }
        return info;
    }

    // ---- conversations ----

    private static Map<String, Conversation> mine() {
        Map<String, Conversation> map = conversations.get(me.getUserName());
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(me.getUserName(), map);
        }
        return map;
    }

    /** The logged-in user's chat with this user, made when create is set; null when logged out. */
    public static synchronized Conversation singleConversation(String userName, String appKey, boolean create) {
        if (me == null || userName == null || userName.isEmpty()) {
            return null;
        }
        String key = key(ConversationType.single, userName, appKey);
        Conversation conversation = mine().get(key);
        if (conversation == null && create) {
            conversation = new Conversation(ConversationType.single, userName, normalizeAppKey(appKey),
                    user(userName, appKey));
            mine().put(key, conversation);
        }
        return conversation;
    }

    /** A chat with this user that is not stored (nobody is logged in to own it). */
    public static synchronized Conversation detachedSingleConversation(String userName, String appKey) {
        return new Conversation(ConversationType.single, userName, normalizeAppKey(appKey), user(userName, appKey));
    }

    public static synchronized Conversation chatRoomConversation(long roomId) {
        if (me == null) {
            return null;
        }
        String key = key(ConversationType.chatroom, String.valueOf(roomId), null);
        Conversation conversation = mine().get(key);
        if (conversation == null) {
            conversation = new Conversation(ConversationType.chatroom, String.valueOf(roomId), null, null);
            mine().put(key, conversation);
        }
        return conversation;
    }

    public static synchronized Conversation groupConversation(long groupId) {
        return me == null ? null : mine().get(key(ConversationType.group, String.valueOf(groupId), null));
    }

    public static synchronized Conversation createGroupConversation(long groupId) {
        if (me == null) {
            return null;
        }
        Conversation conversation = groupConversation(groupId);
        if (conversation == null) {
            conversation = conversationFor(ConversationType.group, String.valueOf(groupId), null);
            mine().put(conversation.key(), conversation);
        }
        return conversation;
    }

    /** The stored conversation for this target, or a detached one when there is none. */
    static synchronized Conversation conversationFor(ConversationType type, String targetId, String appKey) {
        Conversation stored = me == null ? null : mine().get(key(type, targetId, appKey));
        if (stored != null) {
            return stored;
        }
        switch (type) {
            case single:
                return detachedSingleConversation(targetId, appKey);
            case group:
                return new Conversation(type, targetId, null, new GroupInfo(Long.parseLong(targetId), null));
            default:
                return new Conversation(type, targetId, null, null);
        }
    }

    /** The logged-in user's conversations, latest message first; empty when logged out. */
    public static synchronized List<Conversation> conversationList() {
        if (me == null) {
            return new ArrayList<>();
        }
        List<Conversation> list = new ArrayList<>(mine().values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                Message la = a.getLatestMessage();
                Message lb = b.getLatestMessage();
                return Integer.compare(lb == null ? 0 : lb.getId(), la == null ? 0 : la.getId());
            }
        });
        return list;
    }

    public static synchronized boolean deleteConversation(ConversationType type, String targetId, String appKey) {
        return me != null && mine().remove(key(type, targetId, appKey)) != null;
    }

    // ---- messages ----

    static synchronized int nextMessageId() {
        return ++lastMessageId;
    }

    static synchronized void remember(Message message) {
        messages.put(message.getId(), message);
    }

    static synchronized Message findMessage(int id) {
        return messages.get(id);
    }

    /** Stores the message in the logged-in user's conversation and reports the send. */
    public static void send(final Message message, MessageSendingOptions options) {
        if (message == null) {
            return;
        }
        final int code;
        final String desc;
        synchronized (ImStore.class) {
            if (options != null) {
                message.needReadReceipt = options.isNeedReadReceipt();
            }
            if (me == null) {
                message.status = Message.SEND_FAIL;
                code = ERR_NOT_LOGGED_IN;
                desc = "Have not logged in.";
            } else {
                attach(message);
                message.status = Message.SEND_SUCCESS;
                message.serverMessageId = ++lastServerMessageId;
                code = OK;
                desc = "Success";
            }
        }
        if (code == OK && message.getTargetType() == ConversationType.single) {
            deliver(me().getUserName(), me().getAppKey(), message.getTargetID(), message.getContent());
        }
        post(new Runnable() {
            @Override
            public void run() {
                BasicCallback callback;
                synchronized (message) {
                    callback = message.sendCompleteCallback;
                }
                if (callback != null) {
                    callback.gotResult(code, desc);
                }
            }
        });
    }

    /** The messages a user holds in the chat with another user, as the server keeps them. */
    public static synchronized List<Message> messagesOf(String userName, String targetName, String targetAppKey) {
        Map<String, Conversation> theirs = conversations.get(userName);
        Conversation conversation = theirs == null ? null : theirs.get(key(ConversationType.single, targetName, targetAppKey));
        return conversation == null ? new ArrayList<Message>() : conversation.getAllMessage();
    }

    /** The conversation on screen (JMessageClient.enterSingleConversation), or null. */
    public static synchronized void setCurrentConversation(String key) {
        currentConversation = key;
    }

    /**
     * Delivers a message from one user to another as the IM server does: the recipient's
     * conversation with the sender gets a received copy, unread unless it is on screen here. When
     * the recipient is logged in here the receivers get a MessageEvent on the main thread.
     */
    public static Message deliver(String fromUserName, String fromAppKey, String toUserName, MessageContent content) {
        final Message received;
        final boolean mine;
        synchronized (ImStore.class) {
            Map<String, Conversation> theirs = conversations.get(toUserName);
            if (theirs == null) {
                theirs = new LinkedHashMap<>();
                conversations.put(toUserName, theirs);
            }
            String key = key(ConversationType.single, fromUserName, fromAppKey);
            Conversation conversation = theirs.get(key);
            if (conversation == null) {
                conversation = new Conversation(ConversationType.single, fromUserName, normalizeAppKey(fromAppKey),
                        user(fromUserName, fromAppKey));
                theirs.put(key, conversation);
            }
            mine = me != null && me.getUserName().equals(toUserName);
            received = Message.received(conversation, content, user(fromUserName, fromAppKey), ++lastServerMessageId);
            synchronized (conversation) {
                conversation.messages.add(received);
                if (!(mine && key.equals(currentConversation))) {
                    conversation.unreadCount++;
                }
            }
            remember(received);
        }
        if (mine) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(new MessageEvent(received));
                }
            });
        }
        return received;
    }

    /** Moves the message into the logged-in user's stored conversation for its target. */
    private static void attach(Message message) {
        Conversation from = message.conversation;
        String key = from.key();
        Conversation stored = mine().get(key);
        if (stored == null) {
            mine().put(key, from);
            stored = from;
        }
        if (stored != from) {
            synchronized (from) {
                from.messages.remove(message);
            }
            message.conversation = stored;
        }
        synchronized (stored) {
            if (!stored.messages.contains(message)) {
                stored.messages.add(message);
            }
        }
    }

    /** Hands a message's local file to the download callback on the main thread. */
    public static void completeDownload(final Message message, final File file, final DownloadCompletionCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ProgressUpdateCallback progress;
                synchronized (message) {
                    progress = message.downloadProgressCallback;
                    message.downloadProgressCallback = null;
                }
                if (file != null && file.isFile()) {
                    if (progress != null) {
                        progress.onProgressUpdate(1.0);
                    }
                    callback.onComplete(OK, "Success", file);
                } else {
                    callback.onComplete(ERR_FILE_NOT_FOUND, "Attached file not found.", null);
                }
            }
        });
    }

    /** Answers a call that only needs a logged-in user: status 0, or 871300 when logged out. */
    public static void answerIfLoggedIn(BasicCallback callback) {
        boolean loggedIn = me() != null;
        answer(callback, loggedIn ? OK : ERR_NOT_LOGGED_IN, loggedIn ? "Success" : "Have not logged in.");
    }

    // ---- event receivers ----

    public static void registerReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregisterReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /**
     * Calls every public onEvent / onEventMainThread method of the registered receivers whose one
     * parameter accepts the event.
     */
    public static void dispatch(Object event) {
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getMethods()) {
                if ((method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, event);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
