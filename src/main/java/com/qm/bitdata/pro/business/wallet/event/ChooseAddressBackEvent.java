package com.qm.bitdata.pro.business.wallet.event;

/**
 * Posted when an address is picked from an address list; the screens that asked for it fill it
 * into their address field.
 */
public class ChooseAddressBackEvent {

    private String address;

    public ChooseAddressBackEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
