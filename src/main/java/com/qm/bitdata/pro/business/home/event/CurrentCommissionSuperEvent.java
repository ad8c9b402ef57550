package com.qm.bitdata.pro.business.home.event;

/**
 * Carries no data; asks the super-exchange order lists to reload.
 */
public class CurrentCommissionSuperEvent {
    public CurrentCommissionSuperEvent() {
    }
}
