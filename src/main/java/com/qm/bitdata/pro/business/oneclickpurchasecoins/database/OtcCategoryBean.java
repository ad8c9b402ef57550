/*
 * Holds one coin's OTC settings as plain data: the coin's id and two names, plus a list of
 * ChildrenBean for the sides of the trade. Each ChildrenBean has a price, a balance, per-order and
 * total amount limits, a picture and a PaymentBean of bound receive ways. Every value is stored
 * exactly as set; nothing here parses, checks or derives anything. Every class in the tree is
 * Serializable, so the whole tree can be written with Java serialization.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;
import java.util.List;

/**
 * One OTC coin with its buy (children 0) and sell (children 1) settings.
 */
public class OtcCategoryBean implements Serializable {

    /**
     * The coin's key, stored as a string, so whatever format the data uses is kept unchanged.
     */
    private String coinbase_id;
    private String coinbase_name;
    /**
     * A second name beside coinbase_name; the bean stores both and leaves the choice to the
     * caller.
     */
    private String coinbase_cn_name;
    /**
     * Null until set. The getter returns this same list, not a copy, so changes made through it
     * also change the bean.
     */
    private List<ChildrenBean> children;

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getCoinbase_cn_name() {
        return coinbase_cn_name;
    }

    public void setCoinbase_cn_name(String coinbase_cn_name) {
        this.coinbase_cn_name = coinbase_cn_name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Price, limits and receive ways of one side of the trade.
     */
    public static class ChildrenBean implements Serializable {

        /**
         * All numbers are held as strings, so a caller that compares or adds them must parse them
         * first; a null or unparsable value is not caught here.
         */
        private String price;
        private String balance;
        /**
         * The per-order pair and the _total pair are separate limits, and nothing here checks that
         * min is at most max.
         */
        private String min_amount;
        private String max_amount;
        private String min_amount_total;
        private String max_amount_total;
        private String big_deal_pic;
        /**
         * Serializing the outer bean also writes this field, so PaymentBean must stay Serializable
         * or that write fails whenever a payment is set.
         */
        private PaymentBean payment;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }

        public String getMax_amount() {
            return max_amount;
        }

        public void setMax_amount(String max_amount) {
            this.max_amount = max_amount;
        }

        public String getMin_amount_total() {
            return min_amount_total;
        }

        public void setMin_amount_total(String min_amount_total) {
            this.min_amount_total = min_amount_total;
        }

        public String getMax_amount_total() {
            return max_amount_total;
        }

        public void setMax_amount_total(String max_amount_total) {
            this.max_amount_total = max_amount_total;
        }

        public String getBig_deal_pic() {
            return big_deal_pic;
        }

        public void setBig_deal_pic(String big_deal_pic) {
            this.big_deal_pic = big_deal_pic;
        }

        public PaymentBean getPayment() {
            return payment;
        }

        public void setPayment(PaymentBean payment) {
            this.payment = payment;
        }

        /**
         * Which receive ways the user has bound: "1" bound, "0" not.
         */
        public static class PaymentBean implements Serializable {

            /**
             * These flags are strings, not booleans, so a flag that was never set is null, a third
             * state besides "1" and "0".
             */
            private String alipay;
            private String wx;
            private String card;

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getWx() {
                return wx;
            }

            public void setWx(String wx) {
                this.wx = wx;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }

        }
    }
}
