/*
 * Holds one product entry: an int item code, its display text and an int disable value. Both ints
 * read 0 until set. The class is Serializable, and its accessors store values without checks.
 */
package com.qm.bitdata.pro.partner.modle;

import java.io.Serializable;

public class PartnerProductItemsBean implements Serializable {

    private int item;
    private String item_view;
    private int partner_product_disable;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getItem_view() {
        return item_view;
    }

    public void setItem_view(String item_view) {
        this.item_view = item_view;
    }

    public int getPartner_product_disable() {
        return partner_product_disable;
    }

    public void setPartner_product_disable(int partner_product_disable) {
        this.partner_product_disable = partner_product_disable;
    }
}
