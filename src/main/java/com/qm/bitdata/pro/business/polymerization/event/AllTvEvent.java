/*
 * Holds a single visibility flag that the constructor sets and that its getter and setter read or
 * replace.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class AllTvEvent {

    private boolean mIsVisiable;

    public AllTvEvent(boolean isVisiable) {
        mIsVisiable = isVisiable;
    }

    public boolean isVisiable() {
        return mIsVisiable;
    }

    public void setVisiable(boolean visiable) {
        mIsVisiable = visiable;
    }

}
