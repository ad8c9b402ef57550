package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * One coin of the strategy pages: its id, name and the strategy page url. Passed between screens
 * in the Serializable list extra "poly_list".
 */
public class HomePloyListModle implements Serializable {
    private String coinbase_id;
    private String coinbase_name;
    private String url;

    public String getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(String coinbase_id) {
        this.coinbase_id = coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
