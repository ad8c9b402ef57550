// Stand-in for cn.jpush.im.android.api.event.NotificationClickEvent (JMessage SDK, not served
// here): the user tapped the notification shown for a message.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {

    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
