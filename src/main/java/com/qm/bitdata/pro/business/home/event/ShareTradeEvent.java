/*
 * Event carrying one coinbase_id string, set in the constructor and replaceable through
 * setCoinbase_id.
 */
package com.qm.bitdata.pro.business.home.event;

public class ShareTradeEvent {
    private String coinbase_id;

    public ShareTradeEvent(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }
}
