/*
 * Holds balance, balance_view, two extract amounts and a level pair as direct-access fields; the
 * amounts are strings and the levels are primitive longs that read 0 until set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

public class OtcInfoBean implements Serializable {

    private String balance;
    /**
     * community_extract_bdt and available_extract_bdt are independent strings; neither is computed
     * from balance or from each other here.
     */
    private String community_extract_bdt;
    private long next_level;
    private long level;
    private String balance_view;
    private String available_extract_bdt;

    public String getAvailable_extract_bdt() {
        return available_extract_bdt;
    }

    public void setAvailable_extract_bdt(String available_extract_bdt) {
        this.available_extract_bdt = available_extract_bdt;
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
        // No order is enforced between level and next_level; either setter accepts any long.
        this.next_level = next_level;
    }

    public String getCommunity_extract_bdt() {
        return community_extract_bdt;
    }

    public void setCommunity_extract_bdt(String community_extract_bdt) {
        this.community_extract_bdt = community_extract_bdt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance_view() {
        return balance_view;
    }

    public void setBalance_view(String balance_view) {
        this.balance_view = balance_view;
    }


}
