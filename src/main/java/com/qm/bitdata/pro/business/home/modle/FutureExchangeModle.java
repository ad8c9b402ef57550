/*
 * Read-only record of a label, exchange name, value string and int id.
 */
package com.qm.bitdata.pro.business.home.modle;

public class FutureExchangeModle {
    private String label;
    private String exchange_name;
    private String value;
    private int id;

    /**
     * Spelled getLable but returns the label field.
     */
    public String getLable() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public int getId() {
        return id;
    }
}
