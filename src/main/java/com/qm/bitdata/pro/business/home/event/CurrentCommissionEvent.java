package com.qm.bitdata.pro.business.home.event;

/**
 * Asks the order lists to reload the current orders with the given order state and server time
 * (both empty when the exchange needs neither).
 */
public class CurrentCommissionEvent {
    private String state;
    private String time;

    public CurrentCommissionEvent(String state, String time) {
        this.state = state;
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
