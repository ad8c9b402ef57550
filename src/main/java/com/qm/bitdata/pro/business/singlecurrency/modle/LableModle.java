/*
 * Pairs a label string with a pct string. The only constructor takes both, and setters allow
 * changing either later.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class LableModle {
    String lable, pct;

    public LableModle(String lable, String pct) {
        this.lable = lable;
        this.pct = pct;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getPct() {
        return pct;
    }

    public void setPct(String pct) {
        this.pct = pct;
    }
}
