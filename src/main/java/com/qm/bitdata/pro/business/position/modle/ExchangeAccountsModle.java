package com.qm.bitdata.pro.business.position.modle;

/**
 * One account of an imported exchange key (trade/exchange/{exchange}/accounts).
 */
public class ExchangeAccountsModle {

    private long id;
    private String type;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
