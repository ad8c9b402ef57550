/*
 * Holds the topic strings that go out as the ch of subscription requests and come back on incoming
 * data; the SocketAction enum wraps each one.
 */
package com.qm.bitdata.pro.websocket;

/**
 * 接收数据主题
 */
public class ActionType {
    //行情实时交易Ticker
    public static final String MARKET_PRICE_SPEC = "market.price.spec.set";
    //行情成交记录
    public static final String MARKET_TRADE_DETAIL = "market.trade.detail";
    //取消订阅所有
    public static final String CANCLE_ALL = "all";
    //行情探测
    public static final String MARKET_DEPTH_STEP0 = "market.depth.step0";
    /**
     * Each string is sent unchanged, so listeners must compare against these exact values.
     */
    public static final String MARKET_DEPTH_STEP5 = "market.depth.step5";
    public static final String MARKET_DEPTH_STEP10 = "market.depth.step20";
    //行情深度交易Ticker
    public static final String MARKET_DEPTH_PRICE = "market.price.spec.set";

    //市场概况
    public static final String MARKET_CHANGE_TOP = "market.change.top";
}
