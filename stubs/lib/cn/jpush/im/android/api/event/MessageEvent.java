// Stand-in for cn.jpush.im.android.api.event.MessageEvent (JMessage SDK, not served here): a
// message for the logged-in user, delivered to the receivers registered with JMessageClient.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
