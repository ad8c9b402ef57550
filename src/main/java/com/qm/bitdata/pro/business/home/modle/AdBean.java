package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;

/**
 * Start-up advertisement from the system settings: its picture, its display status ("0" off, "1"
 * and "2" the two display modes) and the route opened when it is tapped.
 */
public class AdBean implements Serializable {
    private String img;
    private String status;
    private String to;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
