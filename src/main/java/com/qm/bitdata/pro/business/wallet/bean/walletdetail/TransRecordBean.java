/*
 * Holds one transaction record with every field as a String, including ones that look numeric,
 * such as decimal, block number and gas price. Any parsing or number formatting must happen
 * outside this class. It has only plain getters and setters, and being Serializable it can be
 * passed around as one object.
 */
package com.qm.bitdata.pro.business.wallet.bean.walletdetail;

import java.io.Serializable;

public class TransRecordBean implements Serializable{



    public String getDecimal() {
        return decimal;
    }

    public void setDecimal(String decimal) {
        this.decimal = decimal;
    }

    /**
     * Kept as text; this class does not use it to scale amount_view or any other field.
     */
    private String decimal;
    private String from;
    private String transaction_time;
    /**
     * Holds the amount as ready-to-show text, kept apart from decimal.
     */
    private String amount_view;
    private String status;
    private String to;
    private String tx_hash;
    /**
     * Held as a String, so comparing two records by this field without parsing compares text. For
     * example, "9" sorts after "10".
     */
    private String block_number;
    private String gas_price;
    /**
     * Any string is accepted here; only the codes 1 and 2 are described, and nothing checks for
     * others.
     */
    private String direction;  //1-表示是充值  2-表示是购买

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTransaction_time() {
        return transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }

    public String getAmount_view() {
        return amount_view;
    }

    public void setAmount_view(String amount_view) {
        this.amount_view = amount_view;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTx_hash() {
        return tx_hash;
    }

    public void setTx_hash(String tx_hash) {
        this.tx_hash = tx_hash;
    }

    public String getBlock_number() {
        return block_number;
    }

    public void setBlock_number(String block_number) {
        this.block_number = block_number;
    }

    public String getGas_price() {
        return gas_price;
    }

    public void setGas_price(String gas_price) {
        this.gas_price = gas_price;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }



}
