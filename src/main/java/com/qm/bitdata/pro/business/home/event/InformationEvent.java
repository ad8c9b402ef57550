/*
 * Event carrying one ExtrasModle, read with getModle and replaceable through setModle.
 */
package com.qm.bitdata.pro.business.home.event;

import com.qm.bitdata.pro.modle.ExtrasModle;

public class InformationEvent {
    private ExtrasModle modle;

    public InformationEvent(ExtrasModle modle) {
        this.modle = modle;
    }

    public ExtrasModle getModle() {
        return modle;
    }

    public void setModle(ExtrasModle modle) {
        this.modle = modle;
    }
}
