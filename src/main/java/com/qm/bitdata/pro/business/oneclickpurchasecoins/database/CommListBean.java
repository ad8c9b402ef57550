/*
 * Holds one entry of three strings (datetime_view, desc, bdt), each read and written directly; all
 * start null and nothing is parsed, so bdt stays text and the date is whatever string was set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

public class CommListBean implements Serializable {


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
