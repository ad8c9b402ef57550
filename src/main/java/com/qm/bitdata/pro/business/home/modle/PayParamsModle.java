package com.qm.bitdata.pro.business.home.modle;

/**
 * Payment request sent by a web page: the order id and the pay type.
 */
public class PayParamsModle {
    private String id;
    private String pay_type;

    public String getId() {
        return id;
    }

    public String getPay_type() {
        return pay_type;
    }
}
