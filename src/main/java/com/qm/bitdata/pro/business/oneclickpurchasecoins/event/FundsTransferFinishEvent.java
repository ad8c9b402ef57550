package com.qm.bitdata.pro.business.oneclickpurchasecoins.event;

/**
 * Posted when a transfer between accounts has finished. The type names where it went:
 * "CC_TO_LC" (to the fiat account), "CC_TO_PC" (to the partner account), "finish_create_new",
 * or "" for any other transfer.
 */
public class FundsTransferFinishEvent {

    private String type;

    public FundsTransferFinishEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
