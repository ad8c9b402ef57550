package com.qm.bitdata.pro.business.Quotation.modle;

/**
 * A title of a scrolling tab strip and whether it carries the "new" mark.
 */
public class TabModle {

    private String title;
    private boolean isNew;

    public TabModle(String title, boolean isNew) {
        this.title = title;
        this.isNew = isNew;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNew() {
        return isNew;
    }
}
