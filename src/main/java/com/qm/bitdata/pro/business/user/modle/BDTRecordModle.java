/*
 * One row of the list in BDTRecordFragment: three strings (datetime_view, desc and bdt), each with
 * a getter and a setter, and each null until set.
 */
package com.qm.bitdata.pro.business.user.modle;

public class BDTRecordModle {

    private String datetime_view;
    private String desc;
    private String bdt;

    public String getDatetime_view() {
        return datetime_view;
    }

    public void setDatetime_view(String datetime_view) {
        this.datetime_view = datetime_view;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBdt() {
        return bdt;
    }

    public void setBdt(String bdt) {
        this.bdt = bdt;
    }
}
