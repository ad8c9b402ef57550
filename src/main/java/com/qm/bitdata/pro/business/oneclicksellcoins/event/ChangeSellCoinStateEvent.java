package com.qm.bitdata.pro.business.oneclicksellcoins.event;

/**
 * Posted when a sell order changed its state; "have_pay_waite_go" means the buyer has paid and
 * the order waits for the seller to release the coins.
 */
public class ChangeSellCoinStateEvent {

    private String type;

    public ChangeSellCoinStateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
