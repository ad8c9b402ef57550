/*
 * Carries the identity-check state reply as fields that offer only getters. status selects one of
 * the four states and level gives the check level, while the remaining strings hold the submitted
 * details and the refusal reason.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 实名认证状态（user/info/state）。
 * status: -1 not submitted, 0 under review, 1 passed, 2 refused (desc tells why).
 */
public class CheckUserStateModle implements Serializable {
    private int level;
    /**
     * An int that reads 0 when never set, so a missing value cannot be told apart from a real 0,
     * which means under review.
     */
    private int status;
    private String name;
    private String idcard;
    private String idcard_front;
    private String idcard_reverse;
    private String idcard_hand;
    private String area_code;
    private String area_name;
    private String desc;
    private String agreement_url;

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcard_front() {
        return idcard_front;
    }

    public String getIdcard_reverse() {
        return idcard_reverse;
    }

    public String getIdcard_hand() {
        return idcard_hand;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

}
