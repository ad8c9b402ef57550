/*
 * Carries one boolean, fixed at construction and changeable through the setter, so whoever
 * receives this event can read the new on or off state.
 */
package com.qm.bitdata.pro.business.user.event;

public class AutoSellChangeEvent {

    private boolean isOpenAutoSell;

    public boolean isOpenAutoSell() {
        return isOpenAutoSell;
    }

    public void setOpenAutoSell(boolean openAutoSell) {
        isOpenAutoSell = openAutoSell;
    }

    public AutoSellChangeEvent(boolean isOpenAutoSell) {
        this.isOpenAutoSell = isOpenAutoSell;
    }
}
