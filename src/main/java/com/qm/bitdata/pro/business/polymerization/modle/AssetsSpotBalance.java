/*
 * Serializable holder for the base-coin and quote-coin amounts of a pair and a
 * fusion_currency_is_full flag, all kept as strings with plain accessors, so callers parse them
 * before any arithmetic.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import java.io.Serializable;

public class AssetsSpotBalance implements Serializable {

    private String coinbase_amount;
    private String coinquote_amount;
    /**
     * A string rather than a boolean, so callers compare it by value.
     */
    private String fusion_currency_is_full;
    public String getFusion_currency_is_full() {
        return fusion_currency_is_full;
    }

    public void setFusion_currency_is_full(String fusion_currency_is_full) {
        this.fusion_currency_is_full = fusion_currency_is_full;
    }

    public String getCoinbase_amount() {
        return coinbase_amount;
    }

    public void setCoinbase_amount(String coinbase_amount) {
        this.coinbase_amount = coinbase_amount;
    }

    public String getCoinquote_amount() {
        return coinquote_amount;
    }

    public void setCoinquote_amount(String coinquote_amount) {
        this.coinquote_amount = coinquote_amount;
    }

}
