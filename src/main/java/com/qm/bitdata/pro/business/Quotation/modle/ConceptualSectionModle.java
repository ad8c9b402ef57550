/*
 * Holds one section entry with its id, name, picture, coin count and change-percentage text, plus
 * a nested coin record whose own nested spec carries a second change-percentage text. Callers read
 * down the chain through getCoin() and then getSpec(). Nothing here fills coin or spec, so either
 * may be null.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

public class ConceptualSectionModle {

    private int id;
    private String name;
    private String pic;
    private int coin_num;
    private String change_pct_view;

    /**
     * Named coin_number but backed by coin_num; with no setter, nothing in this class moves it
     * from its default 0.
     */
    public int getCoin_number() {
        return coin_num;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private CoinBean coin;

    public CoinBean getCoin() {
        return coin;
    }

    public void setCoin(CoinBean coin) {
        this.coin = coin;
    }

    public String getChange_pct_view() {
        return change_pct_view;
    }

    public void setChange_pct_view(String change_pct_view) {
        this.change_pct_view = change_pct_view;
    }


    /**
     * Non-static inner class, so every CoinBean instance is bound to an enclosing
     * ConceptualSectionModle and can only be created through one.
     */
    public class CoinBean {
        private int coinbase_id;
        private String coinbase_name;
        private String coinbase_name_view;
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

        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        /**
         * Its change_pct_view is a separate field from the outer class's field of the same name,
         * and the two are set independently.
         */
        public class SpecBean {
            private String change_pct_view;

            public String getChange_pct_view() {
                return change_pct_view;
            }

            public void setChange_pct_view(String change_pct_view) {
                this.change_pct_view = change_pct_view;
            }
        }
    }
}
