/*
 * Immutable carrier of an order's price, amount and order_id strings; the constructor fixes all
 * three, and they are exposed only through getters.
 */
package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 委托详情挂单返回交易页事件
 */
public class PolyCoinCommListFinishEvent {

    private String price;
    private String amount;
    private String order_id;

    public PolyCoinCommListFinishEvent(String price, String amount, String order_id) {
        this.price = price;
        this.amount = amount;
        this.order_id = order_id;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrder_id() {
        return order_id;
    }
}
