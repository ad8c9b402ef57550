/*
 * Holds a transaction's status, its display text and two block heights. The sample in the Javadoc
 * shows a pending transaction at current height 2303 with confirm height 0. All fields are plain
 * values with getters and setters.
 */
package com.qm.bitdata.pro.business.wallet.bean.walletdetail;

import java.io.Serializable;

public class TransStateBean implements Serializable{

    /**
     * status : pending
     * status_view : pending
     * curr_height : 2303
     * confirm_height : 0
     */

    private String status;
    private String status_view;
    /**
     * Heights are longs, so values past int range fit.
     */
    private long curr_height;
    /**
     * Reads 0 until set, which matches the pending sample, where no confirming height exists yet.
     */
    private long confirm_height;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_view() {
        return status_view;
    }

    public void setStatus_view(String status_view) {
        this.status_view = status_view;
    }

    public long getCurr_height() {
        return curr_height;
    }

    public void setCurr_height(long curr_height) {
        this.curr_height = curr_height;
    }

    public long getConfirm_height() {
        return confirm_height;
    }

    public void setConfirm_height(long confirm_height) {
        this.confirm_height = confirm_height;
    }
}
