/*
 * Holds one price update entry as read-only strings. It has no setters and no constructor that
 * takes values, so its fields can only be filled by reflection, for instance by a JSON library.
 * Under Gson's default naming, field names such as updated_at and change_pct serve directly as the
 * JSON keys.
 */
package com.qm.bitdata.pro.websocket.modle;

public class SocketPriceSpecModle {

    private String name;
    private String icon;
    private String updated_at;
    private String up_down;
    private String scope;
    private String price;
    private String ratio;
    private String change_pct;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUp_down() {
        return up_down;
    }

    public String getScope() {
        return scope;
    }

    public String getPrice() {
        return price;
    }

    public String getRatio() {
        return ratio;
    }

    public String getChange_pct() {
        return change_pct;
    }
}
