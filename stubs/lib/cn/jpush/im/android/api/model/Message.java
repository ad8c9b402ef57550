// Stand-in for cn.jpush.im.android.api.model.Message (JMessage SDK, not served here): one message
// of a conversation, kept in memory. toJson/fromJson give it a JSON form; fromJson returns the
// same in-memory message when it is still known, otherwise a copy rebuilt from the JSON.
package cn.jpush.im.android.api.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

/**
 * A message created here for sending starts with status created and serverMessageId 0, and nothing
 * in this class moves it on; in the SDK, the library itself updates both as the server answers the
 * send.
 */
public class Message {

    static final String CREATED = "created";
    static final String SEND_GOING = "send_going";
    static final String SEND_SUCCESS = "send_success";
    static final String SEND_FAIL = "send_fail";

    private final int id;
    Conversation conversation;
    private final MessageContent content;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final long createTime;
    String status = CREATED;
    long serverMessageId;
    boolean needReadReceipt;
    String customFromName;
    List<UserInfo> atUsers;
    boolean atAll;
    BasicCallback sendCompleteCallback;
    ProgressUpdateCallback downloadProgressCallback;

    Message(Conversation conversation, MessageContent content, UserInfo fromUser) {
        this(ImStore.nextMessageId(), conversation, content, MessageDirect.send, fromUser, System.currentTimeMillis());
    }

    private Message(int id, Conversation conversation, MessageContent content, MessageDirect direct,
                    UserInfo fromUser, long createTime) {
        this.id = id;
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
        this.createTime = createTime;
    }

    /** A message another user sent, as its recipient holds it. */
    static Message received(Conversation conversation, MessageContent content, UserInfo fromUser, long serverMessageId) {
        Message message = new Message(ImStore.nextMessageId(), conversation, content, MessageDirect.receive, fromUser,
                System.currentTimeMillis());
        message.status = "receive_success";
        message.serverMessageId = serverMessageId;
        return message;
    }

    public int getId() {
        return id;
    }

    /** The server's id of a sent or received message, 0 before it is sent. */
    public long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? ContentType.unknown : content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    /** UserInfo of the other user for a single chat, GroupInfo for a group. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    public String getTargetID() {
        return conversation.getTargetId();
    }

    /** App key of the sender. */
    public String getFromAppKey() {
        return fromUser == null ? ImStore.normalizeAppKey(null) : fromUser.getAppKey();
    }

    /** Called once the send has finished, with status 0 or an error code. */
    public synchronized void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    public synchronized boolean isContentDownloadProgressCallbackExists() {
        return downloadProgressCallback != null;
    }

    public synchronized void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        this.downloadProgressCallback = callback;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("serverMessageId", serverMessageId);
            json.put("direct", direct.name());
            json.put("status", status);
            json.put("createTime", createTime);
            json.put("targetType", conversation.getType().name());
            json.put("targetId", conversation.getTargetId());
            json.put("targetAppKey", conversation.getTargetInfo() instanceof UserInfo
                    ? ((UserInfo) conversation.getTargetInfo()).getAppKey() : null);
            if (fromUser != null) {
                json.put("fromName", fromUser.getUserName());
                json.put("fromAppKey", fromUser.getAppKey());
            }
            json.put("customFromName", customFromName);
            json.put("atAll", atAll);
            if (atUsers != null) {
                JSONArray at = new JSONArray();
                for (UserInfo user : atUsers) {
                    at.put(user.getUserName());
                }
                json.put("atUsers", at);
            }
            json.put("content", content == null ? null : content.toJsonObject());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The message written by toJson, or null when the text is not such JSON. */
    public static Message fromJson(String json) {
        try {
            return fromJsonObject(new JSONObject(json));
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /** Messages from a JSON array of toJson objects; an empty list when the text is not one. */
    public static List<Message> fromJsonToCollection(String json) {
        List<Message> out = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Message message = fromJsonObject(array.getJSONObject(i));
                if (message != null) {
                    out.add(message);
                }
            }
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            out.clear();
        }
        return out;
    }

    private static Message fromJsonObject(JSONObject json) throws JSONException {
        Message known = ImStore.findMessage(json.getInt("id"));
        if (known != null) {
            return known;
        }
        ConversationType type = ConversationType.valueOf(json.getString("targetType"));
        Conversation conversation = ImStore.conversationFor(type, json.getString("targetId"),
                json.optString("targetAppKey", null));
        UserInfo from = json.has("fromName")
                ? ImStore.user(json.getString("fromName"), json.optString("fromAppKey", null)) : null;
        JSONObject content = json.optJSONObject("content");
        Message message = new Message(ImStore.nextMessageId(), conversation,
                content == null ? null : MessageContent.fromJsonObject(content),
                MessageDirect.valueOf(json.optString("direct", MessageDirect.receive.name())), from,
                json.optLong("createTime", System.currentTimeMillis()));
        message.status = json.optString("status", CREATED);
        message.serverMessageId = json.optLong("serverMessageId");
        message.customFromName = json.optString("customFromName", null);
        message.atAll = json.optBoolean("atAll");
        ImStore.remember(message);
        return message;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", " + direct + ", " + getContentType() + ", " + status + ", to "
                + conversation.getTargetId() + "}";
    }
}
