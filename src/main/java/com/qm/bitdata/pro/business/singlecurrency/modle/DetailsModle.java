/*
 * Holds one trade record: display strings for time, price, volume, flow, exchange and ratio, plus
 * a numeric flow. Every field has a getter and a setter.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class DetailsModle {

    private String trade_ts_view,price_view, volume_view, flow_view , exchange_name,ratio_view;
    /**
     * flow is a primitive long, so it reads as 0 when unset and cannot tell a missing value from
     * zero. flow_view is a separate string that the setters never keep in step with it.
     */
    private long flow;

    public long getFlow() {
        return flow;
    }

    public void setFlow(long flow) {
        this.flow = flow;
    }

    public String getRatio_view() {
        return ratio_view;
    }

    public void setRatio_view(String ratio_view) {
        this.ratio_view = ratio_view;
    }

    public String getTrade_ts_view() {
        return trade_ts_view;
    }

    public void setTrade_ts_view(String trade_ts_view) {
        this.trade_ts_view = trade_ts_view;
    }

    public String getPrice_view() {
        return price_view;
    }

    public void setPrice_view(String price_view) {
        this.price_view = price_view;
    }

    public String getVolume_view() {
        return volume_view;
    }

    public void setVolume_view(String volume_view) {
        this.volume_view = volume_view;
    }

    public String getFlow_view() {
        return flow_view;
    }

    public void setFlow_view(String flow_view) {
        this.flow_view = flow_view;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public void setExchange_name(String exchange_name) {
        this.exchange_name = exchange_name;
    }
}
