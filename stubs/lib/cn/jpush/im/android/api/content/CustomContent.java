// Stand-in for cn.jpush.im.android.api.content.CustomContent (JMessage SDK, not served here): an
// app-defined message made of named number, boolean and string values.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {

    private final Map<String, Number> numbers = new LinkedHashMap<>();
    private final Map<String, Boolean> booleans = new LinkedHashMap<>();
    private final Map<String, String> strings = new LinkedHashMap<>();

    public CustomContent() {
        this.contentType = ContentType.custom;
    }

    public void setNumberValue(String key, Number value) {
        numbers.put(key, value);
    }

    public void setBooleanValue(String key, Boolean value) {
        booleans.put(key, value);
    }

    public void setStringValue(String key, String value) {
        strings.put(key, value);
    }

    public Number getNumberValue(String key) {
        return numbers.get(key);
    }

    public Boolean getBooleanValue(String key) {
        return booleans.get(key);
    }

    public String getStringValue(String key) {
        return strings.get(key);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("numbers", new JSONObject(numbers)).put("booleans", new JSONObject(booleans))
                .put("strings", new JSONObject(strings));
    }

    void readValues(JSONObject json) {
        JSONObject n = json.optJSONObject("numbers");
        JSONObject b = json.optJSONObject("booleans");
        JSONObject s = json.optJSONObject("strings");
        for (Iterator<String> it = n == null ? null : n.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            numbers.put(key, n.optDouble(key));
        }
        for (Iterator<String> it = b == null ? null : b.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            booleans.put(key, b.optBoolean(key));
        }
        for (Iterator<String> it = s == null ? null : s.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            strings.put(key, s.optString(key));
        }
    }
}
