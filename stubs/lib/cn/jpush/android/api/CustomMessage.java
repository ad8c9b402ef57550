// Stand-in for cn.jpush.android.api.CustomMessage (JPush SDK, not served here): a pass-through
// (custom) push message.
package cn.jpush.android.api;

public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message
                + ", extra=" + extra + "}";
    }
}
