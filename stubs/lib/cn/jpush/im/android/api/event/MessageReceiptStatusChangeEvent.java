// Stand-in for cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent (JMessage SDK, not
// served here): read receipts changed for sent messages; each meta gives a message's server id
// and how many receivers have not read it yet.
package cn.jpush.im.android.api.event;

import java.util.List;

public class MessageReceiptStatusChangeEvent {

    public static class MessageReceiptMeta {
        private final long serverMsgId;
        private final int unReceiptCnt;

        public MessageReceiptMeta(long serverMsgId, int unReceiptCnt) {
            this.serverMsgId = serverMsgId;
            this.unReceiptCnt = unReceiptCnt;
        }

        public long getServerMsgId() {
            return serverMsgId;
        }

        public int getUnReceiptCnt() {
            return unReceiptCnt;
        }
    }

    private final List<MessageReceiptMeta> metas;

    public MessageReceiptStatusChangeEvent(List<MessageReceiptMeta> metas) {
        this.metas = metas;
    }

    public List<MessageReceiptMeta> getMessageReceiptMetas() {
        return metas;
    }
}
