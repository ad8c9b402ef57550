/*
 * Immutable wrapper around a single filter type string, set once by the constructor.
 */
package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 历史委托筛选事件,type: 0 全部 / 1 / 2
 */
public class ReceiveAwardTvClickSuperEvent {

    private String type;

    public ReceiveAwardTvClickSuperEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
