/*
 * Holds the state of one order: number, merchant and several other name fields, amounts and
 * prices, side, status, timestamps and a nested PayBean with payment details. Most values are
 * strings, amount is a double, and create_at and pay_time are longs; each accessor reads or writes
 * one field directly. Raw values and their _view strings (amount, price, total_price, side) are
 * separate fields that this class never keeps in step, so whatever fills the bean must set both.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * Java serialization writes the whole object graph, so serializing this bean also writes the
 * PayBean held in pay; that is why PayBean must itself implement Serializable.
 */
public class GetPayStatusBean implements Serializable {


    private String order_no;
    private String merchant_auth;
    private String merchant_name;
    private String merchant_id;
    /**
     * create_at and pay_time are primitive longs, so an order with no time set reports 0; nothing
     * here converts them to or from the datetime_view string.
     */
    private long create_at;
    /**
     * amount is a double while amount_view and the price fields are strings; a decimal such as 0.1
     * is held as the nearest binary double, whereas amount_view keeps exactly the text that was
     * set.
     */
    private double amount;
    private String amount_view;
    private String desc;

    private String price;
    private String price_view;
    private long pay_time;
    private String total_price;
    private String side;
    private String side_view;
    private String coinbase_name;
    private String datetime_view;
    private String user_auth_name;
    private String bitdata_im_name;

    private String merchant_im_name;

    private String total_price_view;

    /**
     * status is an unchecked string; setStatus accepts any value, including null.
     */
    private String status;
    /**
     * Null until setPay runs; code reading payment details through getPay must handle null before
     * calling its getters.
     */
    private PayBean pay;

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getSide_view() {
        return side_view;
    }

    public void setSide_view(String side_view) {
        this.side_view = side_view;
    }

    public String getBitdata_im_name() {
        return bitdata_im_name;
    }

    public void setBitdata_im_name(String bitdata_im_name) {
        this.bitdata_im_name = bitdata_im_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getMerchant_im_name() {
        return merchant_im_name;
    }

    public void setMerchant_im_name(String merchant_im_name) {
        this.merchant_im_name = merchant_im_name;
    }

    public String getTotal_price_view() {
        return total_price_view;
    }

    public void setTotal_price_view(String total_price_view) {
        this.total_price_view = total_price_view;
    }

    public String getUser_auth_name() {
        return user_auth_name;
    }

    public void setUser_auth_name(String user_auth_name) {
        this.user_auth_name = user_auth_name;
    }


    public String getDatetime_view() {
        return datetime_view;
    }

    public void setDatetime_view(String datetime_view) {
        this.datetime_view = datetime_view;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAmount_view() {
        return amount_view;
    }

    public void setAmount_view(String amount_view) {
        this.amount_view = amount_view;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public String getMerchant_auth() {
        return merchant_auth;
    }

    public void setMerchant_auth(String merchant_auth) {
        this.merchant_auth = merchant_auth;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public PayBean getPay() {
        return pay;
    }

    /**
     * Stores the reference given, so later changes to that PayBean object are seen through getPay.
     */
    public void setPay(PayBean pay) {
        this.pay = pay;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_view() {
        return price_view;
    }

    public void setPrice_view(String price_view) {
        this.price_view = price_view;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so a PayBean holds no reference to an enclosing GetPayStatusBean and can be
     * created, stored or serialized on its own. Its five string fields are set one by one with no
     * checks.
     */
    public static class PayBean implements Serializable {
        private String type;
        private String bank;
        private String no;
        private String name;
        private String qr_code;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }
    }
}
