/*
 * Serializable data holder for one coin's balance on a chain: its id, names, picture and contract
 * address, plus a list of per-address entries. Each entry holds a spec with an amount string, a
 * decimal count and a display value. The classes only store values through plain getters and
 * setters, with no checks or conversion. All three levels implement Serializable, so the whole
 * tree can go through Java serialization together.
 */
package com.qm.bitdata.pro.business.wallet.modle;

import java.io.Serializable;
import java.util.List;

public class ChainBalanceModle implements Serializable {

    private String coinbase_id;
    private String coinbase_name;
    private String coinbase_name_view;
    private String pic;


    private String contract_address;


    /**
     * Null until set; the getter returns this same list, so a caller's changes to it show up in
     * the model.
     */
    private List<ExpandBean> expand;


    public String getCoinbase_name_view() {
        return coinbase_name_view;
    }

    public void setCoinbase_name_view(String coinbase_name_view) {
        this.coinbase_name_view = coinbase_name_view;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    public String getContract_address() {
        return contract_address;
    }

    public void setContract_address(String contract_address) {
        this.contract_address = contract_address;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public List<ExpandBean> getExpand() {
        return expand;
    }

    public void setExpand(List<ExpandBean> expand) {
        this.expand = expand;
    }

    /**
     * Must be Serializable itself, because Java serialization of the outer model fails with
     * NotSerializableException on any non-serializable element in expand.
     */
    public static class ExpandBean implements Serializable {


        private String address;

        private SpecBean spec;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        /**
         * Also Serializable, because each ExpandBean holds one of these in its spec field.
         */
        public static class SpecBean implements Serializable {


            /**
             * Kept as the text it was given; nothing here parses it or applies the decimal count.
             */
            private String amount;

            /**
             * A primitive, so it reads 0 when never set rather than null.
             */
            private long decimal;

            private String amount_price_view;

            public long getDecimal() {
                return decimal;
            }

            public void setDecimal(long decimal) {
                this.decimal = decimal;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAmount_price_view() {
                return amount_price_view;
            }

            public void setAmount_price_view(String amount_price_view) {
                this.amount_price_view = amount_price_view;
            }
        }
    }
}
