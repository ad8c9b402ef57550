/*
 * Wraps a list of quote rows, each describing one trading pair on an exchange. A row holds
 * exchange, base and quote ids and names, status, a special code, a picture and a recommend flag.
 * Its nested spec holds display strings for change percentage, price, ratio and 24-hour volume.
 * Callers walk getList(), then each row's getSpec(). The list, each spec and each string default
 * to null, and the ints default to 0. Row and spec are non-static inner classes, so a row needs an
 * enclosing ExchangeQuotationModle and a spec needs an enclosing row.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

import java.util.List;

public class ExchangeQuotationModle {
    /**
     * No setter; getList returns this reference directly, so callers that modify the returned list
     * modify this object's list.
     */
    private List<ModleData> list;

    public List<ModleData> getList() {
        return list;
    }

    /**
     * Its fields closely mirror TransactionPairModle.ModleData, but it adds is_recommend and lacks
     * the type and selection fields.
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
        private int is_recommend;

        /**
         * special_code_view has a getter but no setter, unlike special_code, so no method here
         * writes it.
         */
        public String getSpecial_code_view() {
            return special_code_view;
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

        /**
         * getRecommend and setRecommend read and write is_recommend; the accessor names drop the
         * is_ prefix.
         */
        public int getRecommend() {
            return is_recommend;
        }

        public void setRecommend(int recommend) {
            this.is_recommend = recommend;
        }

        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        /**
         * Every value here is a String, so any number in it arrives as text and must be parsed by
         * the caller before arithmetic.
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
             * The price accessors are named price_view but read and write coinbase_price_view;
             * TransactionPairModle's spec exposes the same field as getCoinbase_price_view.
             */
            public String getPrice_view() {
                return coinbase_price_view;
            }

            public void setPrice_view(String price_view) {
                this.coinbase_price_view = price_view;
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
