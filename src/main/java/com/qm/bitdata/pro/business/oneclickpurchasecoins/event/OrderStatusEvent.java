package com.qm.bitdata.pro.business.oneclickpurchasecoins.event;

/**
 * Posted when an OTC order changed its state. The order number is set when the change is known
 * to concern one order (a push message), otherwise it is null.
 */
public class OrderStatusEvent {

    private String order_no;

    public OrderStatusEvent() {
    }

    public OrderStatusEvent(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no() {
        return order_no;
    }
}
