/*
 * Immutable event carrying a latest trade price and its side as strings; the constructor sets
 * both, and afterwards they can only be read.
 */
package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 最新成交价事件(融合币对)
 */
public class LastCurrentPriceCoinEvent {

    private String lastPrice;
    private String side;

    public LastCurrentPriceCoinEvent(String lastPrice, String side) {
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
