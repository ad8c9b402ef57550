/*
 * Holds a two-dimensional double array, an int type and eight string values. It has no parcel
 * support and no logic, so it is filled and read only through its setters and getters. Amounts,
 * price and lock days are kept as strings, so no parsing or rounding happens here.
 */
package com.qm.bitdata.pro.partner.modle;

public class ExchangeInfoBean {

    /**
     * Stored by reference: the getter returns the same array and the setter keeps the caller's
     * array. Changes made through either are seen by the bean. No shape is checked, so rows may
     * differ in length or be null.
     */
    private double[][] exchange_info;
    private String lock_days;
    private String min_amount;
    private String price;
    private String from_coin_amount;
    private String from_coin_name;
    private String level_info;
    private String to_coin_amount;
    private String to_coin_name;
    /**
     * A primitive that defaults to 0 when never set, unlike the string fields, which default to
     * null.
     */
    private int type;



    public double[][] getExchange_info() {
        return exchange_info;
    }

    public void setExchange_info(double[][] exchange_info) {
        this.exchange_info = exchange_info;
    }

    public String getLock_days() {
        return lock_days;
    }

    public void setLock_days(String lock_days) {
        this.lock_days = lock_days;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFrom_coin_amount() {
        return from_coin_amount;
    }

    public void setFrom_coin_amount(String from_coin_amount) {
        this.from_coin_amount = from_coin_amount;
    }

    public String getFrom_coin_name() {
        return from_coin_name;
    }

    public void setFrom_coin_name(String from_coin_name) {
        this.from_coin_name = from_coin_name;
    }

    public String getLevel_info() {
        return level_info;
    }

    public void setLevel_info(String level_info) {
        this.level_info = level_info;
    }


    public String getTo_coin_amount() {
        return to_coin_amount;
    }

    public void setTo_coin_amount(String to_coin_amount) {
        this.to_coin_amount = to_coin_amount;
    }

    public String getTo_coin_name() {
        return to_coin_name;
    }

    public void setTo_coin_name(String to_coin_name) {
        this.to_coin_name = to_coin_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
