/*
 * Pairs a single in/out record with a total string, both exposed read-only.
 */
package com.qm.bitdata.pro.business.position.modle;

public class AddInOutRecodeModle {
    private String total;
    private InOutRecordModle item;

    public InOutRecordModle getItem() {
        return item;
    }

    public String getTotal() {
        return total;
    }
}
