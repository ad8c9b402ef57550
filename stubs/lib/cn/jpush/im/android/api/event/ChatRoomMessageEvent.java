// Stand-in for cn.jpush.im.android.api.event.ChatRoomMessageEvent (JMessage SDK, not served here):
// messages that arrived in a chat room.
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Message;

public class ChatRoomMessageEvent {

    private final List<Message> messages;

    public ChatRoomMessageEvent(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
