/*
 * Plain data for one saved withdrawal address: its id and the address text, stored as set,
 * unchecked and untrimmed.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * One address of the withdrawal address book.
 */
public class TakeCoinAddressBean implements Serializable {

    private String id;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
