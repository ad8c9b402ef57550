/*
 * Carries one boolean visibility value, set when constructed and exposed through a matching
 * isVisiable and setVisiable pair.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class AllTvSuperEvent {
    private boolean mIsVisiable;

    public AllTvSuperEvent(boolean isVisiable) {
        mIsVisiable = isVisiable;
    }

    public boolean isVisiable() {
        return mIsVisiable;
    }

    public void setVisiable(boolean visiable) {
        mIsVisiable = visiable;
    }
}
