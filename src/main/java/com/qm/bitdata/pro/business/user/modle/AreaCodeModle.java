package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 手机区号（user/area）。code: dialling code such as "+86"; area_code: country code such as "CN".
 * selected marks the code the list was opened with.
 */
public class AreaCodeModle implements Serializable {
    private String name;
    private String code;
    private String area_code;
    private String sortLetter;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
