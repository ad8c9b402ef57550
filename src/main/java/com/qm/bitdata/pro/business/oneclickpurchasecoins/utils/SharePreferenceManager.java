package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

/**
 * Flags the chat screens share while the app runs.
 */
public class SharePreferenceManager {

    /**
     * Set when an open chat must rebuild its conversation when it comes back to the front.
     */
    private static boolean sIsOpen;

    public static boolean getIsOpen() {
        return sIsOpen;
    }

    public static void setIsOpen(boolean isOpen) {
        sIsOpen = isOpen;
    }
}
