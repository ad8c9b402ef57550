/*
 * Carries exchange, base and quote ids as strings, fixed at construction since there are no
 * setters.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

public class LocalOptionModle { //本地化添加自选







    private String exchange_id;
    private String coinbase_id;
    private String coinquote_id;

    public LocalOptionModle(String exchange_id, String coinbase_id, String coinquote_id) {
        this.exchange_id = exchange_id;
        this.coinbase_id = coinbase_id;
        this.coinquote_id = coinquote_id;

    }

    /**
     * Single-id form: exchange_id and coinquote_id stay null, so callers reading them must handle
     * null.
     */
    public LocalOptionModle(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getExchange_id() {
        return exchange_id;
    }

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public String getCoinquote_id() {
        return coinquote_id;
    }

}
