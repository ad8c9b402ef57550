/*
 * Carries one scroll flag; CurrentCommPolyCoinFragment subscribes to it and holds back list
 * redraws while the flag is true.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class PolyCoinsScrollEvent {
    private boolean isScroll;

    public PolyCoinsScrollEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
