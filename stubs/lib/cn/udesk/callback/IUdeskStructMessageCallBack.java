// Stand-in for cn.udesk.callback.IUdeskStructMessageCallBack (Udesk SDK, not served here): called
// when the user taps a structured (card) message in the chat.
package cn.udesk.callback;

import android.content.Context;

public interface IUdeskStructMessageCallBack {

    void structMsgCallBack(Context context, String structCode);
}
