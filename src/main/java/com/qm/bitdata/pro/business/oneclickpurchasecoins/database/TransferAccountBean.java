/*
 * Holds the figures for one coin across several account kinds: amounts for partner, fusion,
 * community, otc and spot, an extract pair, a partner minimum, a picture and a level pair. All
 * amounts are strings returned exactly as set. No method sums them or checks one against another,
 * so changing one amount leaves all others untouched.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java serialization derives one from the class's members, so
 * adding, removing or retyping a field makes previously serialized instances unreadable.
 */
public class TransferAccountBean implements Serializable {


    private String pic;
    private String amount_partner;
    private String amount_fusion;
    private String today_extract_amount;
    private String available_extract_amount;
    /**
     * level and next_level are primitive longs that start at 0, so an unset level reads as 0.
     */
    private long level;
    private long next_level;
    private String amount_community;
    private String amount_otc;
    private String amount_spot;
    /**
     * amount_partner_min sits beside amount_partner, but nothing here compares them;
     * setAmount_partner accepts a value below it.
     */
    private String amount_partner_min;


    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAmount_partner() {
        return amount_partner;
    }

    public void setAmount_partner(String amount_partner) {
        this.amount_partner = amount_partner;
    }

    public String getAmount_fusion() {
        return amount_fusion;
    }

    public void setAmount_fusion(String amount_fusion) {
        this.amount_fusion = amount_fusion;
    }

    public String getToday_extract_amount() {
        return today_extract_amount;
    }

    public void setToday_extract_amount(String today_extract_amount) {
        this.today_extract_amount = today_extract_amount;
    }

    public String getAvailable_extract_amount() {
        return available_extract_amount;
    }

    public void setAvailable_extract_amount(String available_extract_amount) {
        this.available_extract_amount = available_extract_amount;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getNext_level() {
        return next_level;
    }

    public void setNext_level(long next_level) {
        this.next_level = next_level;
    }

    public String getAmount_community() {
        return amount_community;
    }

    public void setAmount_community(String amount_community) {
        this.amount_community = amount_community;
    }

    public String getAmount_otc() {
        return amount_otc;
    }

    public void setAmount_otc(String amount_otc) {
        this.amount_otc = amount_otc;
    }

    public String getAmount_spot() {
        return amount_spot;
    }

    public void setAmount_spot(String amount_spot) {
        this.amount_spot = amount_spot;
    }

    public String getAmount_partner_min() {
        return amount_partner_min;
    }

    public void setAmount_partner_min(String amount_partner_min) {
        this.amount_partner_min = amount_partner_min;
    }


}
