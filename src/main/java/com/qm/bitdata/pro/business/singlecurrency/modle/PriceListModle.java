/*
 * Holds one listing row: base and quote ids, names and display names, the exchange id, name and
 * display name, and a SpecBean price snapshot. Every top-level field has a getter and a setter, so
 * a caller can build or patch a row in code. SpecBean is a static nested class, so unlike most
 * nested types in this package it can be created without an enclosing instance.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class PriceListModle {

    /**
     * The three id fields are ints and read as 0 when unset, so 0 cannot be told apart from a
     * missing id.
     */
    private int coinbase_id;
    private String coinbase_name;
    private String coinbase_name_view;
    private int coinquote_id;
    private String coinquote_name;
    private String coinquote_name_view;
    private int exchange_id;
    private String exchange_name;
    private String exchange_name_view;
    /**
     * spec is null until set, so getSpec().getRatio_view() throws NullPointerException on a row
     * without a snapshot.
     */
    private SpecBean spec;

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(int coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getCoinbase_name_view() {
        return coinbase_name_view;
    }

    public void setCoinbase_name_view(String coinbase_name_view) {
        this.coinbase_name_view = coinbase_name_view;
    }

    public int getCoinquote_id() {
        return coinquote_id;
    }

    public void setCoinquote_id(int coinquote_id) {
        this.coinquote_id = coinquote_id;
    }

    public String getCoinquote_name() {
        return coinquote_name;
    }

    public void setCoinquote_name(String coinquote_name) {
        this.coinquote_name = coinquote_name;
    }

    public String getCoinquote_name_view() {
        return coinquote_name_view;
    }

    public void setCoinquote_name_view(String coinquote_name_view) {
        this.coinquote_name_view = coinquote_name_view;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(int exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public void setExchange_name(String exchange_name) {
        this.exchange_name = exchange_name;
    }

    public String getExchange_name_view() {
        return exchange_name_view;
    }

    public void setExchange_name_view(String exchange_name_view) {
        this.exchange_name_view = exchange_name_view;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    public static class SpecBean {

        /**
         * change_pct_view is the one field here with a getter but no setter, so once filled it can
         * only be read.
         */
        private String change_pct_view;
        private String coinbase_price_view;
        private String ratio_view;
        /**
         * volume_24h_view is part of this snapshot but not of the SpecBean in SelectCoinPairModle.
         */
        private String volume_24h_view;

        public String getChange_pct_view() {
            return change_pct_view;
        }


        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public void setCoinbase_price_view(String coinbase_price_view) {
            this.coinbase_price_view = coinbase_price_view;
        }

        public String getRatio_view() {
            return ratio_view;
        }

        public void setRatio_view(String ratio_view) {
            this.ratio_view = ratio_view;
        }

        public String getVolume_24h_view() {
            return volume_24h_view;
        }

        public void setVolume_24h_view(String volume_24h_view) {
            this.volume_24h_view = volume_24h_view;
        }
    }
}
