package com.qm.bitdata.pro.business.home.modle;

/**
 * The pair a strategy page asks to trade. order_type 1 and 2 are buy orders, higher values sell
 * orders.
 */
public class StrategyTradingModle {
    private String exchange_id;
    private String exchange_name;
    private String coinbase_id;
    private String coinbase_name;
    private String coinquote_id;
    private int order_type;

    public String getExchange_id() {
        return exchange_id;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public String getCoinquote_id() {
        return coinquote_id;
    }

    public int getOrder_type() {
        return order_type;
    }
}
