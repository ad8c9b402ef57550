// Stand-in for cn.jpush.im.android.api.enums.ConversationType (JMessage SDK, not served here).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
