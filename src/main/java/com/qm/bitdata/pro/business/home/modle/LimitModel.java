package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * App limit notice from the system settings. closeable 1 lets the user close the notice; type 1
 * signs the user out when it is confirmed.
 */
public class LimitModel implements Serializable {
    private String message;
    private int closeable;
    private int type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCloseable() {
        return closeable;
    }

    public void setCloseable(int closeable) {
        this.closeable = closeable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
