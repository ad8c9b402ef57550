/*
 * Holds one trading-pair search result, with a nested SpecBean of display-ready strings for
 * volume, price, ratio and percent change. The fragment fills a list of these from JSON through
 * Gson and a TypeToken, and SearchResultAdapter reads them to build each row. Under Gson's default
 * mapping each field is filled from the JSON key with the same snake_case name, so renaming a
 * field changes which key feeds it.
 */
package com.qm.bitdata.pro.business.search;

public class SearchResultModle {

    private int id;
    /**
     * The adapter treats 1 differently from every other value when choosing the pair suffix, the
     * approximate-price prefix and the ratio text.
     */
    private int exchange_id;
    private int coinbase_id;
    private int coinquote_id;
    private String name;
    private String coinbase_name;
    private String coinquote_name;
    private int status;
    /**
     * 0 makes the adapter show price, volume and change; any other value shows special_code_view
     * instead.
     */
    private int special_code;
    private String special_code_view;
    private String exchange_name;
    private String exchange_name_view;
    private String pic;
    private String coinbase_name_view;
    /**
     * The adapter dereferences this for every row, so each item needs it present in the JSON.
     */
    private SpecBean spec;
    /**
     * The adapter compares this with 1.
     */
    private int is_optional;
    /**
     * Like special_code_view, this has a getter but no setter, so it gets its value from
     * reflective parsing such as Gson's.
     */
    private int type;

    public int getIs_optional() {
        return is_optional;
    }

    public void setIs_optional(int is_optional) {
        this.is_optional = is_optional;
    }

    public String getSpecial_code_view() {
        return special_code_view;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(int exchange_id) {
        this.exchange_id = exchange_id;
    }

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(int coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public int getCoinquote_id() {
        return coinquote_id;
    }

    public void setCoinquote_id(int coinquote_id) {
        this.coinquote_id = coinquote_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getCoinquote_name() {
        return coinquote_name;
    }

    public void setCoinquote_name(String coinquote_name) {
        this.coinquote_name = coinquote_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpecial_code() {
        return special_code;
    }

    public void setSpecial_code(int special_code) {
        this.special_code = special_code;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCoinbase_name_view() {
        return coinbase_name_view;
    }

    public void setCoinbase_name_view(String coinbase_name_view) {
        this.coinbase_name_view = coinbase_name_view;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    /**
     * Values arrive as preformatted strings. The adapter only adds prefixes and a percent sign,
     * and checks change_pct_view for a minus.
     */
    public static class SpecBean {

        private String volume_24h_view;
        private String ratio_view;
        /**
         * Exposed as getPrice_view and setPrice_view, but Gson fills fields by name, so the JSON
         * key stays coinbase_price_view.
         */
        private String coinbase_price_view;
        private String change_pct_view;

        public String getVolume_24h_view() {
            return volume_24h_view;
        }

        public void setVolume_24h_view(String volume_24h_view) {
            this.volume_24h_view = volume_24h_view;
        }

        public String getRatio_view() {
            return ratio_view;
        }

        public void setRatio_view(String ratio_view) {
            this.ratio_view = ratio_view;
        }

        public String getPrice_view() {
            return coinbase_price_view;
        }

        public void setPrice_view(String coinbase_price_view) {
            this.coinbase_price_view = coinbase_price_view;
        }

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public void setChange_pct_view(String change_pct_view) {
            this.change_pct_view = change_pct_view;
        }
    }
}
