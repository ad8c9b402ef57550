// Stand-in for cn.jpush.im.android.api.enums.ContentType (JMessage SDK, not served here): the kind
// of a message's content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, file, custom, eventNotification, prompt, unknown
}
