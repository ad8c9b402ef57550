/*
 * Holds one trade row as five strings: time, price, number, direction and exchange name, all
 * read-only through getters. Direction is a string, not a numeric code.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class SingleCurrencyDetailsModle {
    private String time, price, number, direction, exchange_name;

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getNumber() {
        return number;
    }

    public String getDirection() {
        return direction;
    }

    public String getExchange_name() {
        return exchange_name;
    }
}
