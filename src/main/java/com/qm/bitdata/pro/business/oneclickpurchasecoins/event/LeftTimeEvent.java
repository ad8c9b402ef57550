package com.qm.bitdata.pro.business.oneclickpurchasecoins.event;

/**
 * Posted every second by an order screen's countdown: the time left to pay or release, as
 * "mm:ss".
 */
public class LeftTimeEvent {

    private String leftTime;

    public LeftTimeEvent(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getLeftTime() {
        return leftTime;
    }
}
