/*
 * Immutable holder of a latest trade price and its side, passed as plain strings; neither field
 * can change after construction.
 */
package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 最新成交价事件(币币交易)
 */
public class LastCurrentPriceEvent {

    private String lastPrice;
    private String side;

    public LastCurrentPriceEvent(String lastPrice, String side) {
        this.lastPrice = lastPrice;
        this.side = side;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getSide() {
        return side;
    }
}
