/*
 * Wraps a list of per-coin rows plus a top-level recommend int. Each row gives a base coin's id,
 * names, picture, special code, a type and a selection flag. Its nested spec holds display strings
 * for total amount, ath_view, change percentage, price and 24-hour volume. Rows and specs are
 * non-static inner classes, so each needs an enclosing instance. Several accessors are renamed
 * views of coinbase_ fields, so the name a caller uses does not always match the field it reaches.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

import java.util.List;

public class SingleCurrencyModle {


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

    public class ModleData {









        private int coinbase_id;
        private String coinbase_name;
        private String coinbase_name_view;
        private int id;
        private String pic;
        private int special_code;
        private String special_code_view;
        private SpecBean spec;
        private int type;

        /**
         * Selection is held per row, so setting one row's isSelecte does not affect the others; it
         * starts false.
         */
        public boolean isSelecte() {
            return isSelecte;
        }

        public void setSelecte(boolean selecte) {
            isSelecte = selecte;
        }

        private boolean isSelecte;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * coinbase_id has a getter only; no method here writes it.
         */
        public int getCoinbase_id() {
            return coinbase_id;
        }

        public String getCoinbase_name_view() {
            return coinbase_name_view;
        }



        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }




        /**
         * The Name_view accessors read and write coinbase_name_view, the same field
         * getCoinbase_name_view returns.
         */
        public String getName_view() {
            return coinbase_name_view;
        }

        public void setName_view(String coinbase_name_view) {
            this.coinbase_name_view = coinbase_name_view;
        }

        /**
         * getName and setName map to coinbase_name; no accessor carries that field's own name.
         */
        public String getName() {
            return coinbase_name;
        }

        public void setName(String name) {
            this.coinbase_name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSpecial_code() {
            return special_code;
        }

        public void setSpecial_code(int special_code) {
            this.special_code = special_code;
        }

        public String getSpecial_code_view() {
            return special_code_view;
        }

        public void setSpecial_code_view(String special_code_view) {
            this.special_code_view = special_code_view;
        }


        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        public class SpecBean {
            private String amount_total_view;
            private String ath_view;
            private String change_pct_view;
            private String coinbase_price_view;
            private String volume_24h_view;

            /**
             * ath_view has only a getter, so no method here writes it.
             */
            public String getAth_view() {
                return ath_view;
            }

            public String getAmount_total_view() {
                return amount_total_view;
            }

            public void setAmount_total_view(String amount_total_view) {
                this.amount_total_view = amount_total_view;
            }

            public String getVolume_24h_view() {
                return volume_24h_view;
            }

            public void setVolume_24h_view(String volume_24h_view) {
                this.volume_24h_view = volume_24h_view;
            }



            /**
             * The price accessors map to coinbase_price_view.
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
