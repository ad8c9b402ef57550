/*
 * Holds one wallet record as plain fields, each with a getter and setter that do no checks or
 * conversions, so whatever a setter receives, including null, is returned unchanged.
 */
package com.qm.bitdata.pro.business.wallet.bean.createwallet;

import java.io.Serializable;

/**
 * One row of the walletTable table. tableId is the row's _id, the value moneyTable.wallet_id
 * refers to. create_type "0" is a created wallet, "1" an imported one.
 */
public class WalletTableBean implements Serializable {

    /**
     * Reads 0 until setTableId runs, so a bean filled by hand must have it set before it is
     * matched against moneyTable.wallet_id.
     */
    private int tableId;
    private String address;
    private String blockid;
    private String wallet_name;
    private String type;
    private String content;
    /**
     * Kept as text, so compare it with the strings "0" and "1", not with numbers; null means it
     * was never set.
     */
    private String create_type;

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public String getWallet_name() {
        return wallet_name;
    }

    public void setWallet_name(String wallet_name) {
        this.wallet_name = wallet_name;
    }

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
}
