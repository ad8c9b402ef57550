/*
 * Serializable tree of the home market preview: a list of leading coins, a list of indices and one
 * SpecBean of overall figures. The sentiment index reuses IndicesBean, so it carries the same
 * change and value strings as a market index. Only the top-level lists and the spec have setters;
 * the nested beans are filled by deserialization and read through getters.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;
import java.util.List;

/**
 * The home market preview: the leading coins, the market indices and the overall market figures
 * with the sentiment index. All values come preformatted for display.
 */
public class MarketPreviewModle implements Serializable {
    /**
     * These stay null when the data omits them, so check before iterating.
     */
    private List<CoinsBean> coins;
    private List<IndicesBean> indices;
    private SpecBean spec;

    public List<CoinsBean> getCoins() {
        return coins;
    }

    public void setCoins(List<CoinsBean> coins) {
        this.coins = coins;
    }

    public List<IndicesBean> getIndices() {
        return indices;
    }

    public void setIndices(List<IndicesBean> indices) {
        this.indices = indices;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    /**
     * A coin's spec is CoinSpecBean, not the outer SpecBean; the two similarly named types are not
     * interchangeable.
     */
    public static class CoinsBean implements Serializable {
        private int id;
        private String name;
        private CoinSpecBean spec;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public CoinSpecBean getSpec() {
            return spec;
        }
    }

    /**
     * Must stay Serializable like every nested bean, or serializing the whole preview would throw
     * NotSerializableException.
     */
    public static class CoinSpecBean implements Serializable {
        private String change_pct_view;
        private String coinbase_price_view;

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }
    }

    public static class IndicesBean implements Serializable {
        private String change_pct_view;
        private String value_view;

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public String getValue_view() {
            return value_view;
        }
    }

    public static class SpecBean implements Serializable {
        private String amount_24h_view;
        private String amount_total_view;
        /**
         * Counts are kept as strings, so they show exactly as sent but must be parsed before any
         * arithmetic.
         */
        private String coin_num;
        private String exchange_num;
        private IndicesBean emotion;

        public String getAmount_24h_view() {
            return amount_24h_view;
        }

        public String getAmount_total_view() {
            return amount_total_view;
        }

        public String getCoin_num() {
            return coin_num;
        }

        public String getExchange_num() {
            return exchange_num;
        }

        public IndicesBean getEmotion() {
            return emotion;
        }
    }
}
