/*
 * Mutable holder of five change and amount display strings. Each has a plain getter and setter
 * that store and return the value unchanged, with no parsing or validation.
 */
package com.qm.bitdata.pro.business.position.modle;

public class HInfoModle {
    private String change_pct_view;
    private String change_view;
    private String amount_view;
    /**
     * The long_ pair is a second, independent copy of change_pct_view and change_view, and setting
     * one never updates the other.
     */
    private String long_change_pct_view;
    private String long_change_view;

    public String getChange_pct_view() {
        return change_pct_view;
    }

    public void setChange_pct_view(String change_pct_view) {
        this.change_pct_view = change_pct_view;
    }

    public String getChange_view() {
        return change_view;
    }

    public void setChange_view(String change_view) {
        this.change_view = change_view;
    }

    public String getAmount_view() {
        return amount_view;
    }

    public void setAmount_view(String amount_view) {
        this.amount_view = amount_view;
    }

    public String getLong_change_pct_view() {
        return long_change_pct_view;
    }

    public void setLong_change_pct_view(String long_change_pct_view) {
        this.long_change_pct_view = long_change_pct_view;
    }

    public String getLong_change_view() {
        return long_change_view;
    }

    public void setLong_change_view(String long_change_view) {
        this.long_change_view = long_change_view;
    }
}
