/*
 * Carries one coin's asset detail as plain strings: identity (id, name, picture), several amounts
 * each held twice as a raw value and a matching _view value, three is_ flags and a list of chain
 * names. Every accessor is a direct read or write of one field with no parsing, rounding or
 * validation. The raw and _view members of a pair are therefore independent and disagree if only
 * one setter is called. Unset fields read as null.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean succeeds only if every non-null field holds a serializable
 * object, including whatever List implementation is passed to setBlock_chain.
 */
public class AssetsDetailCionBean implements Serializable {

    private String coinbase_id;
    private String coinbase_name;
    private String pic;
    private String valid_amount;
    private String freeze;
    private String balance;
    private String balance_view;
    /**
     * The is_ flags are kept as strings, not booleans; nothing converts them, so a caller
     * comparing them must match the exact text stored.
     */
    private String is_recharge;
    private String is_extract;
    private String is_trade;
    /**
     * The list is stored and returned by reference: the setter keeps the caller's list object and
     * the getter hands that same object out, so adding or removing entries through either side
     * changes what this bean reports.
     */
    private List<String> block_chain;
    /**
     * total_amount through limit_amount_view form raw/_view pairs; neither setter of a pair
     * touches the other, so a caller that updates a raw amount must also set its _view string to
     * keep the two consistent.
     */
    private String total_amount;
    private String total_amount_view;
    private String freezen_amount;
    private String freezen_amount_view;
    private String lock_amount;
    private String lock_amount_view;
    private String freezen_limit_amount;
    private String freezen_limit_amount_view;
    private String limit_amount;
    private String limit_amount_view;
    private String today_extract_amount;

    /**
     * Declared apart from the other _view fields but behaves the same; where a field sits in
     * source has no effect on access or on default serialization.
     */
    private String valid_amount_view;


    public String getValid_amount_view() {
        return valid_amount_view;
    }

    public void setValid_amount_view(String valid_amount_view) {
        this.valid_amount_view = valid_amount_view;
    }

    public String getFreezen_amount_view() {
        return freezen_amount_view;
    }

    public void setFreezen_amount_view(String freezen_amount_view) {
        this.freezen_amount_view = freezen_amount_view;
    }

    public String getLock_amount_view() {
        return lock_amount_view;
    }

    public void setLock_amount_view(String lock_amount_view) {
        this.lock_amount_view = lock_amount_view;
    }

    public String getLimit_amount_view() {
        return limit_amount_view;
    }

    public void setLimit_amount_view(String limit_amount_view) {
        this.limit_amount_view = limit_amount_view;
    }

    public String getFreezen_limit_amount_view() {
        return freezen_limit_amount_view;
    }

    public void setFreezen_limit_amount_view(String freezen_limit_amount_view) {
        this.freezen_limit_amount_view = freezen_limit_amount_view;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_amount_view() {
        return total_amount_view;
    }

    public void setTotal_amount_view(String total_amount_view) {
        this.total_amount_view = total_amount_view;
    }

    public String getFreezen_amount() {
        return freezen_amount;
    }

    public void setFreezen_amount(String freezen_amount) {
        this.freezen_amount = freezen_amount;
    }

    public String getLock_amount() {
        return lock_amount;
    }

    public void setLock_amount(String lock_amount) {
        this.lock_amount = lock_amount;
    }

    public String getFreezen_limit_amount() {
        return freezen_limit_amount;
    }

    public void setFreezen_limit_amount(String freezen_limit_amount) {
        this.freezen_limit_amount = freezen_limit_amount;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public String getToday_extract_amount() {
        return today_extract_amount;
    }

    public void setToday_extract_amount(String today_extract_amount) {
        this.today_extract_amount = today_extract_amount;
    }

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getValid_amount() {
        return valid_amount;
    }

    public void setValid_amount(String valid_amount) {
        this.valid_amount = valid_amount;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance_view() {
        return balance_view;
    }

    public void setBalance_view(String balance_view) {
        this.balance_view = balance_view;
    }

    public String getIs_recharge() {
        return is_recharge;
    }

    public void setIs_recharge(String is_recharge) {
        this.is_recharge = is_recharge;
    }

    public String getIs_extract() {
        return is_extract;
    }

    public void setIs_extract(String is_extract) {
        this.is_extract = is_extract;
    }

    public String getIs_trade() {
        return is_trade;
    }

    public void setIs_trade(String is_trade) {
        this.is_trade = is_trade;
    }

    public List<String> getBlock_chain() {
        return block_chain;
    }

    /**
     * Passing null clears the chain list; getBlock_chain then returns null rather than an empty
     * list, so code iterating it must check for null.
     */
    public void setBlock_chain(List<String> block_chain) {
        this.block_chain = block_chain;
    }
}
