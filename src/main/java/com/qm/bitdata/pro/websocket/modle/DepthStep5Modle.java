package com.qm.bitdata.pro.websocket.modle;

import java.util.List;

/**
 * Order book levels of a pair. Each level is a list of strings starting with the price and the
 * volume; the views append their own columns to these lists, so they stay mutable.
 */
public class DepthStep5Modle {

    private List<List<String>> asks;
    private List<List<String>> bids;

    public List<List<String>> getAsks() {
        return asks;
    }

    public List<List<String>> getBids() {
        return bids;
    }
}
