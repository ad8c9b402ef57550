// Stand-in for cn.jpush.im.android.api.enums.MessageDirect (JMessage SDK, not served here): whether
// a message was sent by this user or received.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
