/*
 * Immutable wrapper around one type string that tells listeners which order list to refresh.
 */
package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 委托列表刷新事件,type: superex_order_change / superex_fusion_order_change
 */
public class RefreshCommListEvent {

    private String type;

    public RefreshCommListEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
