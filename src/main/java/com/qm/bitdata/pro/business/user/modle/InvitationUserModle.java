/*
 * Holds invitation data: three invite_bdt strings, a rule text, an enable flag, a list of record
 * strings and a HomeBinnerModle.ShareModle share object. Only getters are declared, so no method
 * here assigns the fields; five of them are package-private and can be assigned directly from the
 * same package, and they read as null or false until then.
 */
package com.qm.bitdata.pro.business.user.modle;

import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;

import java.util.List;

/**
 * 邀请列表总数据
 */
public class InvitationUserModle {
    String invite_bdt_total;
    String invite_bdt_price;
    String invite_bdt;
    String rule;
    boolean enable;
    private List<String> invite_record;
    HomeBinnerModle.ShareModle share ;

    public String getInvite_bdt_total() {
        return invite_bdt_total;
    }

    public String getInvite_bdt_price() {
        return invite_bdt_price;
    }

    public String getInvite_bdt() {
        return invite_bdt;
    }

    /**
     * 邀请规则
     */
    public String getRule(){
        return rule;
    }

    public boolean isEnable() {
        return enable;
    }

    public HomeBinnerModle.ShareModle getShare() {
        return share;
    }

    public List<String> getInvite_record() {
        return invite_record;
    }
}
