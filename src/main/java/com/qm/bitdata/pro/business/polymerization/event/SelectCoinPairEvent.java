/*
 * Wraps a list of SupportQuoteModle entries. The constructor and setter store the caller's list
 * reference without copying it, so later changes by the sender show through to receivers.
 */
package com.qm.bitdata.pro.business.polymerization.event;

import com.qm.bitdata.pro.business.polymerization.modle.SupportQuoteModle;

import java.util.List;

//选择一个币对出来进行交易
public class SelectCoinPairEvent {

    public List<SupportQuoteModle> supportQuoteModles;

    public SelectCoinPairEvent(List<SupportQuoteModle> supportQuoteModles) {
        this.supportQuoteModles = supportQuoteModles;
    }

    public List<SupportQuoteModle> getSupportQuoteModles() {
        return supportQuoteModles;
    }

    public void setSupportQuoteModles(List<SupportQuoteModle> supportQuoteModles) {
        this.supportQuoteModles = supportQuoteModles;
    }
}
