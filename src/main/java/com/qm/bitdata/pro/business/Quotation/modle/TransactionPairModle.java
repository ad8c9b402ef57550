/*
 * Wraps a list of trading-pair rows and a top-level recommend int; ExchangeModle also reuses the
 * row type for its coinpairs list. Each row carries exchange, base and quote ids and names,
 * status, a special code with its view text, a picture, a type and a selection flag. Its nested
 * spec holds display strings for change percentage, base price, ratio and 24-hour volume. Callers
 * walk getList(), then getSpec() on each row. Lists, specs and strings start null, ints start 0
 * and the flag starts false. Rows and specs are non-static inner classes, so creating one needs an
 * enclosing instance.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

import java.util.List;

public class TransactionPairModle {
    /**
     * getList returns this same reference, so edits to the returned list show up here.
     */
    private List<ModleData> list;

    /**
     * Nothing here writes recommend, so it reads 0 by default.
     */
    private int recommend;

    public List<ModleData> getList() {
        return list;
    }

    public int getRecommend() {
        return recommend;
    }

    /**
     * Shared by this wrapper and by ExchangeModle.getCoinpairs, so a change to its fields affects
     * every reader of both lists.
     */
    public class ModleData {

        private int id;
        private int exchange_id;
        private int coinbase_id;
        private int coinquote_id;
        private String name;
        private String coinbase_name;
        private String coinquote_name;
        private int status;
        private int special_code;
        private String special_code_view;
        private String exchange_name;
        private String exchange_name_view;
        private String pic;
        private String coinbase_name_view;
        private SpecBean spec;

        /**
         * Selection state is kept per row and starts false; setSelecte is its only writer.
         */
        public boolean isSelecte() {
            return isSelecte;
        }

        public void setSelecte(boolean selecte) {
            isSelecte = selecte;
        }

        /**
         * type is a plain int with no range check; any value passed to setType is stored as given.
         */
        private int type;
        private boolean isSelecte;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        /**
         * Unlike ExchangeQuotationModle's row, this one also has a setter for special_code_view.
         */
        public String getSpecial_code_view() {
            return special_code_view;
        }

        public void setSpecial_code_view(String special_code_view) {
            this.special_code_view = special_code_view;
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
         * All values are strings, so numeric use needs parsing by the caller, and a null spec or
         * field must be checked first.
         */
        public class SpecBean {

            private String change_pct_view;
            private String coinbase_price_view;
            private String ratio_view;
            private String volume_24h_view;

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

            /**
             * These accessors use the field's own name, coinbase_price_view.
             */
            public String getCoinbase_price_view() {
                return coinbase_price_view;
            }

            public void setCoinbase_price_view(String coinbase_price_view) {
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
}
