/*
 * Carries one enable flag, taken in the constructor and exposed through isEnable and setEnable,
 * with no other state.
 */
package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 领取奖励按钮Enable事件
 */
public class ReceiveAwardTvEvent {

    private boolean mIsEnable;

    public ReceiveAwardTvEvent(boolean isEnable) {
        mIsEnable = isEnable;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }

}
