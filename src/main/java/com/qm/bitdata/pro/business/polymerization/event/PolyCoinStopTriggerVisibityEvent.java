/*
 * Carries one int, stored as marketModeType from the constructor's type argument, with a getter
 * and setter and no further logic.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class PolyCoinStopTriggerVisibityEvent {
    private int marketModeType;

    public PolyCoinStopTriggerVisibityEvent(int type) {
        this.marketModeType = type;
    }

    public int getMarketModeType() {
        return marketModeType;
    }

    public void setMarketModeType(int marketModeType) {
        this.marketModeType = marketModeType;
    }
}
