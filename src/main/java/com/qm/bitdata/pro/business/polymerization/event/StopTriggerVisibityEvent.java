/*
 * Carries one int marketModeType, taken from the constructor's type argument, with a plain getter
 * and setter.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class StopTriggerVisibityEvent {
    private int marketModeType;

    public StopTriggerVisibityEvent(int type) {
        this.marketModeType = type;
    }

    public int getMarketModeType() {
        return marketModeType;
    }

    public void setMarketModeType(int marketModeType) {
        this.marketModeType = marketModeType;
    }
}
