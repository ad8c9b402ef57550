/*
 * Holds six string values for one account record: id, balance, coin name, chain, minimum extract
 * amount and fee. Each getter and setter reads or writes one field directly, with no parsing or
 * checks. Every field is null until its setter runs, and a number is kept as exactly the text that
 * was stored.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

public class AccountExtraInfoBean implements Serializable {

    private String id;
    private String balance;
    private String coinbase_name;
    private String block_chain;
    private String min_extract_amount;
    /**
     * fee and min_extract_amount are plain text: nothing here checks that they hold numbers or
     * compares them with balance.
     */
    private String fee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getBlock_chain() {
        return block_chain;
    }

    public void setBlock_chain(String block_chain) {
        this.block_chain = block_chain;
    }

    public String getMin_extract_amount() {
        return min_extract_amount;
    }

    public void setMin_extract_amount(String min_extract_amount) {
        this.min_extract_amount = min_extract_amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }


}
