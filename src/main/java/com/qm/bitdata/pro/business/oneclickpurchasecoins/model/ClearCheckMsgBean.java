package com.qm.bitdata.pro.business.oneclickpurchasecoins.model;

import java.io.Serializable;

/**
 * Reply of the liquidation check: the step the user has reached.
 */
public class ClearCheckMsgBean implements Serializable {

    private String user_step;

    public String getUser_step() {
        return user_step;
    }

    public void setUser_step(String user_step) {
        this.user_step = user_step;
    }

}
