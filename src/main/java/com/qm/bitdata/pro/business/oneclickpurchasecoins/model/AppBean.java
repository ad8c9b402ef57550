package com.qm.bitdata.pro.business.oneclickpurchasecoins.model;

import java.io.Serializable;

/**
 * One entry of the chat's function grid: its icon and its name (the name also picks what the
 * entry does, see AppsAdapter).
 */
public class AppBean implements Serializable {

    private int icon;
    private String funcName;

    public AppBean(int icon, String funcName) {
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
