package com.qm.bitdata.pro.business.home.modle;

/**
 * "New content" markers of the information tab, one per category. A non-empty value marks the
 * category as having unseen items; null means nothing new.
 */
public class InformationTypeNew {
    private String flash_new;
    private String market_new;
    private String agency_new;
    private String depth_new;

    public String getFlash_new() {
        return flash_new;
    }

    public void setFlash_new(String flash_new) {
        this.flash_new = flash_new;
    }

    public String getMarket_new() {
        return market_new;
    }

    public void setMarket_new(String market_new) {
        this.market_new = market_new;
    }

    public String getAgency_new() {
        return agency_new;
    }

    public void setAgency_new(String agency_new) {
        this.agency_new = agency_new;
    }

    public String getDepth_new() {
        return depth_new;
    }

    public void setDepth_new(String depth_new) {
        this.depth_new = depth_new;
    }
}
