/*
 * Holds the values for one coin on one chain: address, balance, minimum amount, fee, limits, a
 * level pair, a picture and a disable message. Fields are strings except extract_decimal (int) and
 * level and next_level (long), and every accessor is a direct read or write. No value is derived
 * from another. A caller changing balance or fee must update any related field, such as
 * available_extract_amount, itself.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

public class FundsInfoBean implements Serializable {

    private String address;
    private String balance;
    /**
     * block_chain and block_chain_view are set separately; neither setter copies into the other,
     * so they can hold different text.
     */
    private String block_chain;
    private String block_chain_view;
    private String coinbase_name;
    private String min_extract_amount;
    private String fee;
    private String desc;
    /**
     * Starts at 8 for any instance built through the implicit constructor, unlike level and
     * next_level, which start at 0. It keeps 8 until setExtract_decimal stores another int, and
     * that setter accepts any value, including zero or negatives.
     */
    private int extract_decimal = 8;
    private String extract_tag;
    private String available_extract_amount;
    private String today_extract_amount;
    /**
     * Primitive longs: an instance whose setter is never called reports 0 rather than a missing
     * value, so 0 cannot be told apart from unset.
     */
    private long level;
    private long next_level;
    private String pic;
    private String disable_msg;

    public String getDisable_msg() {
        return disable_msg;
    }

    public void setDisable_msg(String disable_msg) {
        this.disable_msg = disable_msg;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getNext_level() {
        return next_level;
    }

    public void setNext_level(long next_level) {
        this.next_level = next_level;
    }

    public String getAvailable_extract_amount() {
        return available_extract_amount;
    }

    public void setAvailable_extract_amount(String available_extract_amount) {
        this.available_extract_amount = available_extract_amount;
    }

    public String getToday_extract_amount() {
        return today_extract_amount;
    }

    public void setToday_extract_amount(String today_extract_amount) {
        this.today_extract_amount = today_extract_amount;
    }

    public String getExtract_tag() {
        return extract_tag;
    }

    public void setExtract_tag(String extract_tag) {
        this.extract_tag = extract_tag;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBlock_chain_view() {
        return block_chain_view;
    }

    public void setBlock_chain_view(String block_chain_view) {
        this.block_chain_view = block_chain_view;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getExtract_decimal() {
        return extract_decimal;
    }

    /**
     * No range check: the stored int is returned unchanged by getExtract_decimal.
     */
    public void setExtract_decimal(int extract_decimal) {
        this.extract_decimal = extract_decimal;
    }


}
