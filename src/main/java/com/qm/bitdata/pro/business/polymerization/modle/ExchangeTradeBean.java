/*
 * Serializable pair of an exchange id and a picture string, both strings, with plain accessors.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import java.io.Serializable;

public class ExchangeTradeBean implements Serializable {
    private String exchange_id;
    private String pic;

    public String getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(String exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
