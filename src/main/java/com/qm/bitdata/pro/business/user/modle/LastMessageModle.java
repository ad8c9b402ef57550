/*
 * Holds the id, title and numeric type of the newest system message; both ints read 0 when unset.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 最新一条系统消息（user/message/last）。
 */
public class LastMessageModle implements Serializable {
    private int id;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

}
