/*
 * Read-only in/out record holding an id, a remark, and price, type and date already formatted as
 * strings. Nothing in the class assigns its fields.
 */
package com.qm.bitdata.pro.business.position.modle;

public class InOutRecordModle {
    private String remark;
    private String id;
    private String price_view;
    private String type_view;
    private String date_view;

    public String getRemark() {
        return remark;
    }

    public String getId() {
        return id;
    }

    public String getPrice_view() {
        return price_view;
    }

    public String getType_view() {
        return type_view;
    }

    public String getDate_view() {
        return date_view;
    }
}
