/*
 * Holds a traded price update as read-only strings with no setters, so values arrive only through
 * reflection-based JSON parsing that uses the field names as keys.
 */
package com.qm.bitdata.pro.websocket.modle;

public class TradePriceModel {
    private String quote_price;
    private String scope;
    private String price;
    private String ratio;
    private String change_pct;

    public String getQuote_price() {
        return quote_price;
    }

    public String getScope() {
        return scope;
    }

    public String getPrice() {
        return price;
    }

    public String getRatio() {
        return ratio;
    }

    public String getChange_pct() {
        return change_pct;
    }
}
