// Stand-in for cn.jpush.im.android.api.event.ChatRoomNotificationEvent (JMessage SDK, not served
// here): a change in a chat room (admins added or removed) concerning some users.
package cn.jpush.im.android.api.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

public class ChatRoomNotificationEvent {

    public enum Type {
        add_chatroom_admin, del_chatroom_admin
    }

    private final Type type;
    private final List<UserInfo> targetUsers;

    public ChatRoomNotificationEvent(Type type, List<UserInfo> targetUsers) {
        this.type = type;
        this.targetUsers = targetUsers == null ? new ArrayList<UserInfo>() : targetUsers;
    }

    public Type getType() {
        return type;
    }

    /** Hands the users this change concerns to the callback, on the main thread. */
    public void getTargetUserInfoList(final GetUserInfoListCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, "Success", new ArrayList<>(targetUsers));
            }
        });
    }
}
