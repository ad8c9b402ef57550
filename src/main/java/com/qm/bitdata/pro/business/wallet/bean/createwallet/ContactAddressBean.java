package com.qm.bitdata.pro.business.wallet.bean.createwallet;

import java.io.Serializable;

/**
 * One row of contact_address_table, the transfer address book. coinbase_id names the chain of
 * the address (Constant.BTC or Constant.ETH as a number).
 */
public class ContactAddressBean implements Serializable {

    private String name;
    private String address;
    private String remarks;
    private int coinbase_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(int coinbase_id) {
        this.coinbase_id = coinbase_id;
    }
}
