package com.qm.bitdata.pro.business.home.modle;

/**
 * Row type of TradingEntryAdapter, whose rows show no data.
 */
public class TradingEntryModle {
}
