// Stand-in for cn.jpush.im.android.api.event.MessageRetractEvent (JMessage SDK, not served here):
// the sender took a message back.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageRetractEvent {

    private final Message retracted;

    public MessageRetractEvent(Message retracted) {
        this.retracted = retracted;
    }

    public Message getRetractedMessage() {
        return retracted;
    }
}
