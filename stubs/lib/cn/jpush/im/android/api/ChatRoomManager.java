// Stand-in for cn.jpush.im.android.api.ChatRoomManager (JMessage SDK, not served here): entering
// a chat room gives the logged-in user its conversation (kept in memory); leaving ends it.
// Results arrive on the main thread, status 871300 when nobody is logged in.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {

    public static void enterChatRoom(final long roomId, final RequestCallback<Conversation> callback) {
        final Conversation conversation = ImStore.chatRoomConversation(roomId);
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                if (conversation == null) {
                    callback.gotResult(ImStore.ERR_NOT_LOGGED_IN, "Have not logged in.", null);
                } else {
                    callback.gotResult(ImStore.OK, "Success", conversation);
                }
            }
        });
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        ImStore.answerIfLoggedIn(callback);
    }
}
