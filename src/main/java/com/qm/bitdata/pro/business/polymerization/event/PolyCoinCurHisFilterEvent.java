/*
 * Carries two filter values together: an int mainType taken from the constructor's type argument,
 * and a String filterType. Each can be replaced later through its setter, and neither is checked.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class PolyCoinCurHisFilterEvent {
    private int mainType;
    private String filterType;

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public PolyCoinCurHisFilterEvent(int type, String filterType) {
        this.mainType = type;
        this.filterType = filterType;
    }
}
