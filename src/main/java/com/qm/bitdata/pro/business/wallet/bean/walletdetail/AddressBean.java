/*
 * Holds an address, a coinbase_id and a selection flag. Its three constructors set one, two or all
 * three of these. Anything a constructor does not set stays null, or false for the flag, until a
 * setter changes it.
 */
package com.qm.bitdata.pro.business.wallet.bean.walletdetail;

import java.io.Serializable;

public class AddressBean implements Serializable{
    private String address;
    private String coinbase_id;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * Defaults to false unless the three-argument constructor or setSelected sets it.
     */
    private boolean mSelected;

    public AddressBean(String address, String coinbase_id, boolean selected) {
        this.address = address;
        this.coinbase_id = coinbase_id;
        mSelected = selected;
    }

    /**
     * Leaves mSelected false.
     */
    public AddressBean(String address, String coinbase_id) {
        this.address = address;
        this.coinbase_id = coinbase_id;
    }

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * Leaves both coinbase_id null and mSelected false.
     */
    public AddressBean(String address) {
        this.address = address;
    }


}
