package com.qm.bitdata.pro.business.home.modle;

/**
 * The route a banner page asks the app to open.
 */
public class BannerToBean {
    private String to;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
