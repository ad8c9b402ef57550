/*
 * Holds one row of invitation data as five display strings with plain getters and setters. It
 * implements neither Parcelable nor Serializable, so it cannot be passed as such an extra. Nothing
 * here formats or checks the values.
 */
package com.qm.bitdata.pro.partner.modle;

public class InviteItemBean {

    private String award_view;
    private String username_view;
    private String uid_view;
    private String datetime_view;
    private String status_view;

    public String getAward_view() {
        return award_view;
    }

    public void setAward_view(String award_view) {
        this.award_view = award_view;
    }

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

    public String getStatus_view() {
        return status_view;
    }

    public void setStatus_view(String status_view) {
        this.status_view = status_view;
    }
}
