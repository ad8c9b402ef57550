// Stand-in for cn.jpush.im.android.api.content.EventNotificationContent (JMessage SDK, not served
// here): a group event (members added, removed, left, info changed...) shown as a message. The
// no-argument constructor is not public, as callers expect (they open it by reflection).
package cn.jpush.im.android.api.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.UserInfo;

public class EventNotificationContent extends MessageContent {

    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated,
        group_dissolved, group_type_changed, group_max_member_count_changed,
        group_member_keep_silence, group_member_keep_silence_cancel,
        group_keeper_added, group_keeper_removed, group_owner_changed
    }

    private EventNotificationType eventNotificationType;
    private final List<String> userNames = new ArrayList<>();
    private UserInfo operator;

    EventNotificationContent() {
        this.contentType = ContentType.eventNotification;
    }

    public EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    /** User names of the members the event is about; empty when none. */
    public List<String> getUserNames() {
        return userNames;
    }

    /** The user who caused the event, or null when it is not known. */
    public UserInfo getOperatorUserInfo() {
        return operator;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject()
                .put("eventNotificationType", eventNotificationType == null ? null : eventNotificationType.name())
                .put("userNames", new JSONArray(userNames));
    }

    void readFields(JSONObject json) {
        String type = json.optString("eventNotificationType", null);
        eventNotificationType = type == null || type.isEmpty() ? null : EventNotificationType.valueOf(type);
        userNames.addAll(strings(json, "userNames"));
    }
}
