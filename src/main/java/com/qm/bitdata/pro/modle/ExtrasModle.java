/*
 * Holds five push-extra strings as plain fields. cat_name, order_no and open have getters and
 * setters. url and title have only getters, so they are filled only by code that writes the fields
 * directly.
 */
package com.qm.bitdata.pro.modle;

/**
 * Extras of a push message, parsed from its JSON with the keys as field names.
 */
public class ExtrasModle {

    private String cat_name;
    private String order_no;
    private String open;
    private String url;
    private String title;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
