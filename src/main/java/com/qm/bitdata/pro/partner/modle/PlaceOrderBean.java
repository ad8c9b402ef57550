package com.qm.bitdata.pro.partner.modle;

/**
 * Reply of partner/product/place-order and pre-place-order: the order id and a result type that
 * tells the screen what to do next.
 */
public class PlaceOrderBean {

    private String order_id;
    private int type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
