/*
 * Read-only holder of a name, a picture and a list of Expand records. Each Expand carries a
 * coinbase id, two names, a future count string and a Spec of display strings. Only Spec has
 * setters, so its display values can be changed after the object is built. The other types are
 * read-only through their methods.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.util.List;

public class FutureExchangeListModle {
    private String name;
    private String pic;
    /**
     * Null until populated; getExpand returns the stored list itself, not a copy.
     */
    private List<Expand> expand;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public List<Expand> getExpand() {
        return expand;
    }

    /**
     * Non-static inner class, so constructing it with new requires a FutureExchangeListModle
     * instance; the same holds for Spec.
     */
    public class Expand {
        /**
         * Primitive int, so an absent id reads as 0.
         */
        private int coinbase_id;
        private String coinbase_name;
        private String coinbase_name_view;
        /**
         * Kept as a string; any numeric use needs parsing by the caller.
         */
        private String future_number;
        private Spec spec;

        public String getCoinbase_name_view() {
            return coinbase_name_view;
        }

        public int getCoinbase_id() {
            return coinbase_id;
        }

        public String getCoinbase_name() {
            return coinbase_name;
        }

        public String getFuture_number() {
            return future_number;
        }

        public Spec getSpec() {
            return spec;
        }
    }

    /**
     * All five values are preformatted strings, and the setters replace them without validation.
     */
    public class Spec {
        private String amount_total_view;
        private String volume_24h_view;
        private String coinbase_price_view;
        private String change_pct_view;
        private String ratio_view;

        public String getAmount_total_view() {
            return amount_total_view;
        }

        public void setAmount_total_view(String amountTotalView) {
            this.amount_total_view = amountTotalView;
        }

        public String getVolume_24h_view() {
            return volume_24h_view;
        }

        public void setVolume_24h_view(String volume24hView) {
            this.volume_24h_view = volume24hView;
        }

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public void setCoinbase_price_view(String coinbase_price_view) {
            this.coinbase_price_view = coinbase_price_view;
        }

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public void setChange_pct_view(String changePctView) {
            this.change_pct_view = changePctView;
        }

        public String getRatio_view() {
            return ratio_view;
        }

        public void setRatio_view(String ratioView) {
            this.ratio_view = ratioView;
        }
    }
}
