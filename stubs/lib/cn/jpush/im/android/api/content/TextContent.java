// Stand-in for cn.jpush.im.android.api.content.TextContent (JMessage SDK, not served here).
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {

    private final String text;

    public TextContent(String text) {
        this.contentType = ContentType.text;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("text", text);
    }

    @Override
    public String toString() {
        return "TextContent{text=" + text + "}";
    }
}
