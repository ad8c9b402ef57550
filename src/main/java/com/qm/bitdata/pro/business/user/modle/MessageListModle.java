/*
 * Wraps a single MessageModle list, which stays null until setList is called.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListModle {
    private List<MessageModle> list;

    public List<MessageModle> getList() {
        return list;
    }

    public void setList(List<MessageModle> list) {
        this.list = list;
    }
}
