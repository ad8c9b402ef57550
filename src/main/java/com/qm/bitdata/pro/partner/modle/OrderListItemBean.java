/*
 * Maps one order row with every value as sent by the server. Dates and quantities are preformatted
 * strings meant for display. status is the only number, and status_view is its display text.
 * order_id together with item is what a page needs to open the matching order detail.
 */
package com.qm.bitdata.pro.partner.modle;

/**
 * One row of partner/order/list. item tells the product kind ("1" hash rate, "2" fund, "5" BTC
 * mining).
 */
public class OrderListItemBean {

    private String order_id;
    private String item;
    private String name;
    private String created_at;
    private String purchase_quantity_view;
    private int status;
    private String status_view;
    /**
     * Text for an unpaid order. It can be null for other states.
     */
    private String unpaid_desc;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPurchase_quantity_view() {
        return purchase_quantity_view;
    }

    public void setPurchase_quantity_view(String purchase_quantity_view) {
        this.purchase_quantity_view = purchase_quantity_view;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_view() {
        return status_view;
    }

    public void setStatus_view(String status_view) {
        this.status_view = status_view;
    }

    public String getUnpaid_desc() {
        return unpaid_desc;
    }

    public void setUnpaid_desc(String unpaid_desc) {
        this.unpaid_desc = unpaid_desc;
    }
}
