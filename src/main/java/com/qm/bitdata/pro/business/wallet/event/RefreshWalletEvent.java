package com.qm.bitdata.pro.business.wallet.event;

/**
 * Tells the wallet screens that their data changed. With one argument, type says what happened
 * ("import", "delete", "update_is_show"). With three, a wallet was renamed: where is its address,
 * content its new name and type its chain id.
 */
public class RefreshWalletEvent {

    private String where;
    private String content;
    private String type;

    public RefreshWalletEvent(String type) {
        this.type = type;
    }

    public RefreshWalletEvent(String where, String content, String type) {
        this.where = where;
        this.content = content;
        this.type = type;
    }

    public String getWhere() {
        return where;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
