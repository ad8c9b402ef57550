/*
 * Wraps a list of in/out records with a total string that is stored separately from the list's
 * size.
 */
package com.qm.bitdata.pro.business.position.modle;

import java.util.List;

public class InOutRecordList {

    private String total;
    private List<InOutRecordModle> list;

    public List<InOutRecordModle> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
