/*
 * Holds a single isScroll flag, set through the constructor and readable or changeable afterwards
 * through its accessor pair.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class PolySuperIsScrollEvent {
    private boolean isScroll;

    public PolySuperIsScrollEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
