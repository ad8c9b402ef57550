/*
 * Holds one account's balance data: display strings, a spec block of balance and price text, a
 * list of per-exchange entries and a list of tradable coin pairs. All three nested classes are
 * inner (non-static), so each instance belongs to one enclosing AccountsBalanceModle, and
 * DataModle reads id, name, picture and type from that enclosing object. The outer class has only
 * getters and nothing in it assigns its fields.
 */
package com.qm.bitdata.pro.business.position.modle;

import java.util.List;

public class AccountsBalanceModle {
    private int id;
    private String name_view;
    private String pic;
    private String type;
    private SpecBean spec;
    private List<DataModle> expand;
    private List<CoinPairModle> trade_coinpair;

    public List<CoinPairModle> getTrade_coinpair() {
        return trade_coinpair;
    }

    public int getId() {
        return id;
    }

    public String getName_view() {
        return name_view;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public List<DataModle> getExpand() {
        return expand;
    }

    /**
     * Balance, frozen balance and price are kept as preformatted strings, not numbers.
     */
    public class SpecBean {
        private String balance_frozen_view;
        private String balance_view;
        private String price_view;

        public String getBalance_frozen_view() {
            return balance_frozen_view;
        }

        public String getBalance_view() {
            return balance_view;
        }

        public String getPrice_view() {
            return price_view;
        }
    }

    /**
     * The spec and exchange fields belong to each entry and are separate from the outer spec. The
     * id, name_view, pic and type getters return the enclosing account's values, so every entry of
     * one account reports the same four.
     */
    public class DataModle {
        private SpecBean spec;
        private String coinquote_id;
        private String exchange_id;
        private String exchange_name_view;

        public int getId() {
            return AccountsBalanceModle.this.id;
        }

        public String getExchange_name_view() {
            return exchange_name_view;
        }

        public String getCoinquote_id() {
            return coinquote_id;
        }

        public String getExchange_id() {
            return exchange_id;
        }

        public String getName_view() {
            return AccountsBalanceModle.this.name_view;
        }

        public String getPic() {
            return AccountsBalanceModle.this.pic;
        }

        public String getType() {
            return AccountsBalanceModle.this.type;
        }

        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        /**
         * Reads the same field as getExchange_name_view, and setExchange_name writes that field,
         * so either getter sees the change.
         */
        public String getExchange_name() {
            return exchange_name_view;
        }

        public void setExchange_name(String exchange_name_view) {
            this.exchange_name_view = exchange_name_view;
        }
    }

    /**
     * buy and sell are plain ints with no range checks here.
     */
    public class CoinPairModle {
        private String coinpair_name;
        private int coinquote_id;
        private String coinquote_name;
        private int buy;
        private int sell;

        public String getCoinpair_name() {
            return coinpair_name;
        }

        public int getCoinquote_id() {
            return coinquote_id;
        }

        public String getCoinquote_name() {
            return coinquote_name;
        }

        public int getSell() {
            return sell;
        }

        public int getBuy() {
            return buy;
        }
    }
}
