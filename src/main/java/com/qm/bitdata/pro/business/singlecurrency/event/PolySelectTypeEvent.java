package com.qm.bitdata.pro.business.singlecurrency.event;

import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;

/**
 * Buy or sell chosen for a pair: the type ("buy"/"sell", or "poly_coin_buy"/"poly_coin_sell")
 * and the pair's trade info.
 */
public class PolySelectTypeEvent {

    private String type;
    private TradeBaseInfo tradeBaseInfo;

    public PolySelectTypeEvent(String type, TradeBaseInfo tradeBaseInfo) {
        this.type = type;
        this.tradeBaseInfo = tradeBaseInfo;
    }

    public String getType() {
        return type;
    }

    public TradeBaseInfo getTradeBaseInfo() {
        return tradeBaseInfo;
    }
}
