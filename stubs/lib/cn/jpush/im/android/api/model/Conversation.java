// Stand-in for cn.jpush.im.android.api.model.Conversation (JMessage SDK, not served here): a chat
// with one user, a group or a chat room, holding its messages in memory. A conversation can only
// be created for the logged-in user; createSingleConversation returns null when nobody is logged in.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;

/**
 * In this stub, a conversation keeps its messages and unread count only in memory; the static
 * factories get conversations from ImStore, which gives null when nobody is logged in. The
 * createSendMessage variants add the new message to this conversation's list and register it with
 * ImStore before setting any at-list or custom sender name. getTitle falls back to the target id
 * when there is no user name or group name.
 */
public class Conversation {

    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    private final Object targetInfo;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;

    Conversation(ConversationType type, String targetId, String targetAppKey, Object targetInfo) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.targetInfo = targetInfo;
    }

    String key() {
        return ImStore.key(type, targetId, targetAppKey);
    }

    public static Conversation createSingleConversation(String userName) {
        return createSingleConversation(userName, null);
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImStore.singleConversation(userName, appKey, true);
    }

    public static Conversation createChatRoomConversation(long roomId) {
        return ImStore.chatRoomConversation(roomId);
    }

    public static Conversation createGroupConversation(long groupId) {
        return ImStore.createGroupConversation(groupId);
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    /** UserInfo for a single chat, GroupInfo for a group, null for a chat room. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        if (targetInfo instanceof UserInfo) {
            return ((UserInfo) targetInfo).getDisplayName();
        }
        if (targetInfo instanceof GroupInfo && ((GroupInfo) targetInfo).getGroupName() != null
                && !((GroupInfo) targetInfo).getGroupName().isEmpty()) {
            return ((GroupInfo) targetInfo).getGroupName();
        }
        return targetId;
    }

    public synchronized int getUnReadMsgCnt() {
        return unreadCount;
    }

    public synchronized void resetUnreadCount() {
        unreadCount = 0;
    }

    public synchronized Message getMessage(int messageId) {
        for (Message message : messages) {
            if (message.getId() == messageId) {
                return message;
            }
        }
        return null;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message createSendMessage(MessageContent content) {
        return newSendMessage(content);
    }

    private Message newSendMessage(MessageContent content) {
        Message message = new Message(this, content, ImStore.me());
        synchronized (this) {
            messages.add(message);
        }
        ImStore.remember(message);
        return message;
    }

    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String customFromName) {
        Message message = newSendMessage(content);
        message.customFromName = customFromName;
        message.atUsers = atList == null ? null : new ArrayList<>(atList);
        return message;
    }

    public Message createSendMessageAtAllMember(MessageContent content, String customFromName) {
        Message message = newSendMessage(content);
        message.customFromName = customFromName;
        message.atAll = true;
        return message;
    }

    @Override
    public String toString() {
        return "Conversation{" + type + ":" + targetId + (targetAppKey == null ? "" : "@" + targetAppKey)
                + ", messages=" + messages.size() + "}";
    }
}
