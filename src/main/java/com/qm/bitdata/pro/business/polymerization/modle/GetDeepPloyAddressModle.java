/*
 * Serializable holder of an address, a minimum amount and an id, all strings; min_amount is text,
 * so callers parse it before any numeric check.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import java.io.Serializable;

public class GetDeepPloyAddressModle implements Serializable {
    private String address;

    private String min_amount;

    private String id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
