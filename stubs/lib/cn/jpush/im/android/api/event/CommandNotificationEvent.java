// Stand-in for cn.jpush.im.android.api.event.CommandNotificationEvent (JMessage SDK, not served
// here): a transparent command (not stored as a message) sent by another user.
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {

    public enum Type {
        single, group, self
    }

    private final Type type;
    private final String msg;

    public CommandNotificationEvent(Type type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public Type getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
