package com.qm.bitdata.pro.partner.modle;

/**
 * Reply of partner/product/pay: the result type of the payment.
 */
public class PayResult {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
