/*
 * Holds exchange, base and quote ids as ints, set only by its constructors.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

public class OptionBatchModle { //同步添加自选

    private int coinbase_id;
    private int exchange_id;
    private int coinquote_id;

    /**
     * Takes exchange_id first although the fields list coinbase_id first, so arguments must follow
     * this signature's order.
     */
    public OptionBatchModle(int exchange_id, int coinbase_id, int coinquote_id) {
        this.coinbase_id = coinbase_id;
        this.exchange_id = exchange_id;
        this.coinquote_id = coinquote_id;
    }

    /**
     * Leaves exchange_id and coinquote_id at 0.
     */
    public OptionBatchModle(int coinbase_id) {
        this.coinbase_id = coinbase_id;

    }

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public int getCoinquote_id() {
        return coinquote_id;
    }

}
