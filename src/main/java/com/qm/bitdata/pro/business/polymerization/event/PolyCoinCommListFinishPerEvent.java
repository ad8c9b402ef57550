/*
 * Carries the same three order strings as the page-return event; the constructor with arguments
 * fills them, while the no-argument one leaves them unset.
 */
package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 委托详情返回委托列表事件,列表页关闭后转发给交易页
 */
public class PolyCoinCommListFinishPerEvent {

    private String price;
    private String amount;
    private String order_id;

    /**
     * All three fields stay null with this constructor, so every getter returns null.
     */
    public PolyCoinCommListFinishPerEvent() {
    }

    public PolyCoinCommListFinishPerEvent(String price, String amount, String order_id) {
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
