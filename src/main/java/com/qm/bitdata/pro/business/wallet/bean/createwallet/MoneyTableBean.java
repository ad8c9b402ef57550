/*
 * Carries one row of wallet and asset data. It holds wallet details (address, name, id, how it was
 * made), coin details (contract address, logos, names, decimal, show flag), per-coin amounts and
 * totals across coins. A bean can hold a list of child beans, so one object can hold a wallet
 * together with its coin rows. compareTo orders beans by walletPosition, lowest first, so sorting
 * a list of them puts it in position order. toString prints every field, including the child list.
 */
package com.qm.bitdata.pro.business.wallet.bean.createwallet;

import java.io.Serializable;
import java.util.ArrayList;

public class MoneyTableBean implements Serializable,Comparable<MoneyTableBean>{
    @Override
    public int compareTo(MoneyTableBean o) {
        // The subtraction gives a negative, zero or positive result as this position is lower,
        // equal or higher. For example, positions 2 and 5 give 2 - 5 = -3, so the bean at 2 sorts
        // first. The order holds only while the difference fits in an int.
        return getWalletPosition() - o.getWalletPosition();
    }

    /**
     * This is the only sort key used by compareTo. It defaults to 0, so beans whose position was
     * never set all tie.
     */
    private int walletPosition;

    public int getWalletPosition() {
        return walletPosition;
    }

    public void setWalletPosition(int walletPosition) {
        this.walletPosition = walletPosition;
    }

    private String address;
    private String wallet_name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWallet_name() {
        return wallet_name;
    }

    public void setWallet_name(String wallet_name) {
        this.wallet_name = wallet_name;
    }

    private String type;             //类型 model/代币
    private String content;          //内容 ETH/USDT  /BTC...
    private String create_type;      //创建类型  导入/创建/观察
    private int tableId;
    /**
     * Defaults to 0.0. This class computes no totals; it holds only what a caller stores.
     */
    private double total_num;       //所有币种总数
    /**
     * Like total_num, this stays 0.0 unless a caller sets it; nothing here sums the child rows
     * into it.
     */
    private double total_balance;   //所有币种总额

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_type() {
        return create_type;
    }

    public void setCreate_type(String create_type) {
        this.create_type = create_type;
    }

    public int getTableId() {

        return tableId;
    }

    /**
     * Stores the argument as tableId. This value is separate from walletPosition and plays no part
     * in ordering.
     */
    public void setTableId(int pos) {
        this.tableId = pos;
    }

    public double getTotal_num() {
        return total_num;
    }

    public void setTotal_num(double total_num) {
        this.total_num = total_num;
    }

    public double getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(double total_balance) {
        this.total_balance = total_balance;
    }

    /**
     * Child rows. This is null until setMoneyTableBeans is called. The setter keeps the list
     * reference it is given, so later changes to that list show through this bean.
     */
    private ArrayList<MoneyTableBean> mMoneyTableBeans;

    public ArrayList<MoneyTableBean> getMoneyTableBeans() {
        return mMoneyTableBeans;
    }

    public void setMoneyTableBeans(ArrayList<MoneyTableBean> moneyTableBeans) {
        mMoneyTableBeans = moneyTableBeans;
    }

    private String contract_address;
    private String coin_logo;
    /**
     * Held as an int, unlike coin_logo, which is a String.
     */
    private int coin_small_logo;
    private String coin_name;
    private String coin_short_name;
    /**
     * Kept as a String rather than a boolean; this class does not read or check its value.
     */
    private String is_show;
    private String coinbase_id;
    /**
     * Stored as given; this class does not apply it to coin_number or coin_balance.
     */
    private int decimal;

    public String getContract_address() {
        return contract_address;
    }

    public void setContract_address(String contract_address) {
        this.contract_address = contract_address;
    }

    public String getCoin_logo() {
        return coin_logo;
    }

    public void setCoin_logo(String coin_logo) {
        this.coin_logo = coin_logo;
    }

    public int getCoin_small_logo() {
        return coin_small_logo;
    }

    public void setCoin_small_logo(int coin_small_logo) {
        this.coin_small_logo = coin_small_logo;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getCoin_short_name() {
        return coin_short_name;
    }

    public void setCoin_short_name(String coin_short_name) {
        this.coin_short_name = coin_short_name;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }


    private int wallet_id;
    private String blockid;
    /**
     * The per-coin amount and balance are doubles, so they are held in binary floating point, not
     * as exact decimals.
     */
    private double coin_number;
    private double coin_balance;

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public double getCoin_number() {
        return coin_number;
    }

    public void setCoin_number(double coin_number) {
        this.coin_number = coin_number;
    }

    public double getCoin_balance() {
        return coin_balance;
    }

    public void setCoin_balance(double coin_balance) {
        this.coin_balance = coin_balance;
    }

    public int getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(int wallet_id) {
        this.wallet_id = wallet_id;
    }


    @Override
    public String toString() {
        // Prints mMoneyTableBeans through ArrayList.toString, which calls toString on each child.
        // A parent's output therefore includes every nested row.
        return "MoneyTableBean{" +
                "wallet_id=" + wallet_id +
                ", blockid='" + blockid + '\'' +
                ", coin_number=" + coin_number +
                ", coin_balance=" + coin_balance +
                ", contract_address='" + contract_address + '\'' +
                ", coin_logo='" + coin_logo + '\'' +
                ", coin_small_logo=" + coin_small_logo +
                ", coin_name='" + coin_name + '\'' +
                ", coin_short_name='" + coin_short_name + '\'' +
                ", is_show='" + is_show + '\'' +
                ", coinbase_id='" + coinbase_id + '\'' +
                ", decimal=" + decimal +
                ", address='" + address + '\'' +
                ", wallet_name='" + wallet_name + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", create_type='" + create_type + '\'' +
                ", tableId=" + tableId +
                ", total_num=" + total_num +
                ", total_balance=" + total_balance +
                ", mMoneyTableBeans=" + mMoneyTableBeans +
                '}';
    }
}
