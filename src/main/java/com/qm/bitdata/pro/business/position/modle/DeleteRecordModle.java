/*
 * Carries only a total string, readable through its single getter.
 */
package com.qm.bitdata.pro.business.position.modle;

public class DeleteRecordModle {
    private String total;

    public String getTotal() {
        return total;
    }
}
