/*
 * Holds one quote row for a single coin: the base coin, the quote coin and the exchange, each as
 * an integer id, a raw name and a display name, plus a nested SpecBean with display strings for
 * price, ratio and 24-hour volume. It is a plain mutable bean with a getter and setter per field
 * and no logic. Any code that maps data onto it by field name depends on the underscored names
 * exactly as they stand.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class SingleQuotationModle {

    /**
     * The int ids default to 0 until set, so an unset id looks the same as a real id of 0.
     */
    private int coinbase_id;
    private String coinbase_name;
    /**
     * Each _view string sits beside its raw counterpart and is stored as given; nothing here
     * converts one into the other.
     */
    private String coinbase_name_view;
    private int coinquote_id;
    private String coinquote_name;
    private String coinquote_name_view;
    private int exchange_id;
    private String exchange_name;
    private String exchange_name_view;
    /**
     * Null until setSpec is called, so callers must check it before reading price, ratio or
     * volume.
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

    /**
     * Static nested, so it can be built without an enclosing quote; all three values are
     * preformatted strings, so no numeric comparison or arithmetic can be done on them here.
     */
    public static class SpecBean {

        private String coinbase_price_view;
        private String ratio_view;
        private String volume_24h_view;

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
