/*
 * Holds a single boolean enable value, fixed at construction and readable or replaceable through
 * isEnable and setEnable.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class ReceiveAwardTvSuperEvent {
    private boolean mIsEnable;

    public ReceiveAwardTvSuperEvent(boolean isEnable) {
        mIsEnable = isEnable;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }
}
