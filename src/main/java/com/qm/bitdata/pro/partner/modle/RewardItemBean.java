/*
 * Holds one reward row: user name, uid and date texts, plus an amount and its unit as separate
 * strings that nothing here combines or parses. It has only plain accessors and implements neither
 * Parcelable nor Serializable.
 */
package com.qm.bitdata.pro.partner.modle;

public class RewardItemBean {

    private String username_view;
    private String uid_view;
    private String datetime_view;
    private String amount;
    private String amount_unit;

    public String getUsername_view() {
        return username_view;
    }

    public void setUsername_view(String username_view) {
        this.username_view = username_view;
    }

    public String getUid_view() {
        return uid_view;
    }

    public void setUid_view(String uid_view) {
        this.uid_view = uid_view;
    }

    public String getDatetime_view() {
        return datetime_view;
    }

    public void setDatetime_view(String datetime_view) {
        this.datetime_view = datetime_view;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_unit() {
        return amount_unit;
    }

    public void setAmount_unit(String amount_unit) {
        this.amount_unit = amount_unit;
    }
}
