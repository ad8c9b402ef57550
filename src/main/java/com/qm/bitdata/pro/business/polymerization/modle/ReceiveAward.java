/*
 * Read-only reward result: dig totals as strings, a rewards string, an int need_show and share
 * data of type HomeBinnerModle.ShareModle. It has no setters or constructor arguments, so fields
 * stay null or 0 unless something fills them by reflection, such as a JSON mapper.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;

public class ReceiveAward {
    private String dig_total_bdt;
    private String dig_total_bdt_price;
    private String rewards;
    /**
     * An int rather than a boolean; which values mean "show" is left to the caller.
     */
    private int need_show;
    private HomeBinnerModle.ShareModle share; //分享

    public String getDig_total_bdt() {
        return dig_total_bdt;
    }

    public String getDig_total_bdt_price() {
        return dig_total_bdt_price;
    }

    public HomeBinnerModle.ShareModle getShare() {
        return share;
    }

    public String getRewards() {
        return rewards;
    }

    public int getNeed_show() {
        return need_show;
    }
}
