package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * One choice of a filter or account list: the label shown, the value sent, and whether it is the
 * selected one.
 */
public class FilterRecordTypeBean implements Serializable {

    private String label;
    private String value;
    private boolean select;

    public FilterRecordTypeBean(String label, String value, boolean select) {
        this.label = label;
        this.value = value;
        this.select = select;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
