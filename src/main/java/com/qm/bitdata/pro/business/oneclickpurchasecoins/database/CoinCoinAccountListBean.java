/*
 * Holds one coin entry of an account list: identity, raw and _view balance strings, three is_
 * flags and a chain-name list, all exposed as direct field reads and writes. Its members are a
 * subset of AssetsDetailCionBean's, with the same names and types. There is no inheritance or
 * conversion between the two, so values move across only by copying field by field.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;
import java.util.List;

public class CoinCoinAccountListBean implements Serializable {

    private String coinbase_id;
    private String coinbase_name;
    private String pic;
    private String valid_amount;
    private String freeze;
    /**
     * balance and balance_view are separate strings; setting one leaves the other as it was.
     */
    private String balance;
    private String balance_view;
    private String is_recharge;
    private String is_extract;
    private String is_trade;
   /**
    * The setter stores the given list itself and the getter returns it, so the bean and its caller
    * share one list object; it is null until set.
    */
   private List<String> block_chain;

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

    public void setBlock_chain(List<String> block_chain) {
        this.block_chain = block_chain;
    }
}
