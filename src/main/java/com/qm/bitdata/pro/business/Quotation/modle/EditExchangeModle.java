/*
 * Groups three lists of ExchangeModle under recommend, self and select; with getters only, each
 * list stays null unless filled by other means.
 */
package com.qm.bitdata.pro.business.Quotation.modle;

import java.util.List;

public class EditExchangeModle {

    private List<ExchangeModle> recommend;
    private List<ExchangeModle> self;
    private List<ExchangeModle> select;


    public List<ExchangeModle> getRecommend() {
        return recommend;
    }

    public List<ExchangeModle> getSelf() {
        return self;
    }

    public List<ExchangeModle> getSelect() {
        return select;
    }


}
