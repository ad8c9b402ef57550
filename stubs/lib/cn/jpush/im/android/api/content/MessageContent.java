// Stand-in for cn.jpush.im.android.api.content.MessageContent (JMessage SDK, not served here): the
// base of every message content: its type, string extras, and a JSON form used by
// Message.toJson/fromJson. The type is kept in the field "contentType", which callers set by
// reflection.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    protected ContentType contentType;
    private final Map<String, String> stringExtras = new LinkedHashMap<>();

    public ContentType getContentType() {
        return contentType;
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public String toJson() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON form of this content; subclasses add their own fields. */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contentType", contentType == null ? ContentType.unknown.name() : contentType.name());
        json.put("stringExtras", new JSONObject(stringExtras));
        return json;
    }

    /** Rebuilds a content from its toJsonObject form. */
    public static MessageContent fromJsonObject(JSONObject json) throws JSONException {
        ContentType type = ContentType.valueOf(json.optString("contentType", ContentType.unknown.name()));
        MessageContent content;
        switch (type) {
            case text:
                content = new TextContent(json.optString("text"));
                break;
            case image:
                content = new ImageContent(path(json, "localPath"), path(json, "localThumbnailPath"),
                        json.optInt("width"), json.optInt("height"));
                break;
            case voice:
                content = new VoiceContent(path(json, "localPath"), json.optInt("duration"));
                break;
            case file:
                content = new FileContent(path(json, "localPath"), json.optString("fileName"), json.optLong("fileSize"));
                break;
            case location:
                content = new LocationContent(json.optDouble("latitude"), json.optDouble("longitude"),
                        json.optInt("scale"), json.optString("address"));
                break;
            case custom:
                CustomContent custom = new CustomContent();
                custom.readValues(json);
                content = custom;
                break;
            case eventNotification:
                EventNotificationContent event = new EventNotificationContent();
                event.readFields(json);
                content = event;
                break;
            case prompt:
            case unknown:
            default:
                content = new PromptContent(PromptContent.PromptType.valueOf(
                        json.optString("promptType", PromptContent.PromptType.unknown.name())),
                        json.optString("promptText"));
                break;
        }
        JSONObject extras = json.optJSONObject("stringExtras");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                content.setStringExtra(key, extras.optString(key));
            }
        }
        return content;
    }

    static List<String> strings(JSONObject json, String key) {
        List<String> out = new ArrayList<>();
        if (json.optJSONArray(key) != null) {
            for (int i = 0; i < json.optJSONArray(key).length(); i++) {
                out.add(json.optJSONArray(key).optString(i));
            }
        }
        return out;
    }

    private static String path(JSONObject json, String key) {
        String value = json.optString(key, null);
        // In this stub a path whose file no longer exists comes back as null, so the rebuilt
        // content has no media at all, unlike the JMessage SDK, which keeps a server copy that can
        // still be downloaded.
        return value == null || value.isEmpty() || !new File(value).exists() ? null : value;
    }
}
