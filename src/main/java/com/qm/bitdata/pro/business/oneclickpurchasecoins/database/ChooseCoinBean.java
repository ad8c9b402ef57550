package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * One coin of the coin picker. Sorting puts the coins in the order of the letter index: by the
 * first letter of coinbase_first_name (names that start with anything else under "#", last),
 * then by the name itself.
 */
public class ChooseCoinBean implements Serializable, Comparable<ChooseCoinBean> {

    private String id;
    private String coinbase_name;
    private String coinbase_first_name;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getCoinbase_first_name() {
        return coinbase_first_name;
    }

    public void setCoinbase_first_name(String coinbase_first_name) {
        this.coinbase_first_name = coinbase_first_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int compareTo(ChooseCoinBean other) {
        int c = Character.compare(section(coinbase_first_name), section(other.coinbase_first_name));
        if (c != 0) {
            return c;
        }
        return name(coinbase_first_name).compareToIgnoreCase(name(other.coinbase_first_name));
    }

    private static String name(String s) {
        return s == null ? "" : s.trim();
    }

    /** 'A'..'Z', or '[' (sorts after 'Z') for the "#" group. */
    private static char section(String s) {
        String t = name(s);
        if (t.isEmpty()) {
            return '[';
        }
        char c = Character.toUpperCase(t.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '[';
    }
}
