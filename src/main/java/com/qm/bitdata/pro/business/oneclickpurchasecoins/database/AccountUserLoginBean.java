package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * The token a login refresh hands back.
 */
public class AccountUserLoginBean implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
