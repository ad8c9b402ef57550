// Stand-in for cn.jpush.im.android.api.content.PromptContent (JMessage SDK, not served here): a
// notice line shown in the chat (for instance for a retracted message) instead of content.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {

    public enum PromptType {
        retract_msg, unknown
    }

    private final PromptType promptType;
    private final String promptText;

    public PromptContent(PromptType promptType, String promptText) {
        this.contentType = ContentType.prompt;
        this.promptType = promptType;
        this.promptText = promptText;
    }

    public PromptType getPromptType() {
        return promptType;
    }

    public String getPromptText() {
        return promptText;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("promptType", promptType == null ? null : promptType.name())
                .put("promptText", promptText);
    }
}
