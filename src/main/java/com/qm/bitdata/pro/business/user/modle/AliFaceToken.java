package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 人脸识别 token（user/info/get-token）。auth_type "3": the Baidu face check.
 */
public class AliFaceToken implements Serializable {
    private String auth_type;

    public String getAuth_type() {
        return auth_type;
    }

}
