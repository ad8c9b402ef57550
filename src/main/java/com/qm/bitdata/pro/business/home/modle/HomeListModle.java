/*
 * One row type is shared by several boards and lists, so each reads only the fields it needs and
 * the rest stay null or zero. Most fields are preformatted server strings with getters only.
 * Setters exist for name, pic, coinbase id and name, type, spec and needAnimation, so a row can be
 * built or updated in place. SpecBean holds the row's price figures, and ExchangeBean holds the
 * highest and lowest quote of a spread row. Rows are Serializable so they can be passed between
 * screens; needAnimation is transient and is not carried along.
 */
package com.qm.bitdata.pro.business.home.modle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the home ranking boards and the market lists built from them (rise, fall, spread,
 * volume, fund flow, turnover rate, OTC market). The *_view fields are preformatted for display.
 */
public class HomeListModle implements Serializable {
    private String name;
    private String pic;
    /**
     * The ids are primitive ints, so an id missing from the data reads as 0, not null.
     */
    private int coinbase_id;
    private String coinbase_name;
    private String coinbase_name_view;
    private int coinquote_id;
    private String coinquote_name;
    private int exchange_id;
    private String exchange_name_view;
    /**
     * The direction of the last live price change: 1 fell, 2 rose, 0 shown.
     */
    private int type;
    /**
     * Board-specific display strings; a row from a board that does not send one of these leaves it
     * null.
     */
    private String spread_view;
    private String value_view;
    private String amount_ratio_view;
    private String in_view;
    /**
     * Inflow, outflow and net values of a fund flow row, already formatted.
     */
    private String out_view;
    private String net_view;
    /**
     * Nested objects missing from the data stay null, so read them with a null check.
     */
    private SpecBean spec;
    private ExchangeBean exchange_high;
    private ExchangeBean exchange_low;
    /**
     * Set on the row a live push just changed, so the board animates it once. Local state only,
     * never read from the server data.
     */
    public transient boolean needAnimation;

    /**
     * Explicit public no-argument constructor, so rows can be created empty and filled through the
     * setters.
     */
    public HomeListModle() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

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

    public int getCoinquote_id() {
        return coinquote_id;
    }

    public String getCoinquote_name() {
        return coinquote_name;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public String getExchange_name_view() {
        return exchange_name_view;
    }

    public int getType() {
        return type;
    }

    /**
     * Written when a live price change arrives, so the board can colour the row by the direction
     * documented on the field.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getSpread_view() {
        return spread_view;
    }

    public String getValue_view() {
        return value_view;
    }

    public String getAmount_ratio_view() {
        return amount_ratio_view;
    }

    public String getIn_view() {
        return in_view;
    }

    public String getOut_view() {
        return out_view;
    }

    public String getNet_view() {
        return net_view;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    public ExchangeBean getExchange_high() {
        return exchange_high;
    }

    public ExchangeBean getExchange_low() {
        return exchange_low;
    }

    /**
     * The field is also public; the accessors and direct access read and write the same value.
     */
    public boolean isNeedAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    /**
     * Price and change percent have setters so a live push can overwrite them on the existing
     * spec. The other spec figures are read-only.
     */
    public static class SpecBean implements Serializable {
        private String price_view;
        private String change_pct_view;
        private String amount_total_view;
        private String coinbase_price_view;
        private String turnover_rate_view;
        private String volume_24h_view;

        public String getPrice_view() {
            return price_view;
        }

        public void setPrice_view(String price_view) {
            this.price_view = price_view;
        }

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public void setChange_pct_view(String change_pct_view) {
            this.change_pct_view = change_pct_view;
        }

        public String getAmount_total_view() {
            return amount_total_view;
        }

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public String getTurnover_rate_view() {
            return turnover_rate_view;
        }

        public String getVolume_24h_view() {
            return volume_24h_view;
        }
    }

    /**
     * The exchange quoting the highest or the lowest price of a spread row.
     */
    public static class ExchangeBean implements Serializable {
        /**
         * Maps the JSON key "name" to nameX. The Java field can be renamed freely, but changing
         * the annotation's key breaks parsing.
         */
        @SerializedName("name")
        private String nameX;
        private String coinquote_name;
        private String price_view;

        public String getNameX() {
            return nameX;
        }

        public String getCoinquote_name() {
            return coinquote_name;
        }

        public String getPrice_view() {
            return price_view;
        }
    }
}
