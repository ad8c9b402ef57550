package com.qm.bitdata.pro.business.oneclickpurchasecoins.model;

import java.io.Serializable;

/**
 * Reply of a withdrawal request; code -1 asks for a face check of auth_type with biz_id.
 */
public class ExtractCreateModel implements Serializable {

    private int code;
    private String auth_type;
    private String biz_id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

}
