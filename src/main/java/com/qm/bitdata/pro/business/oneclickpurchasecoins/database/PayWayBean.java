/*
 * Plain data for one pay way: an id, the type code, a price and a card number, each stored as the
 * string it was set to, with no checks.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * One way to pay or be paid; type "1" Alipay, "2" WeChat, "3" bank card.
 */
public class PayWayBean implements Serializable {

    private String id;
    /**
     * A string code, so compare it with equals rather than ==; a value outside the three listed
     * codes is stored unchanged.
     */
    private String type;
    private String price;
    private String card_no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

}
