package com.qm.bitdata.pro.business.user.modle;

/**
 * 国家（本地列表）：Chinese name, English name and the letter the list is sorted and indexed by.
 */
public class CountryModle {
    private String ch_name;
    private String en_name;
    private String sortLetter;

    public CountryModle(String ch_name, String en_name, String sortLetter) {
        this.ch_name = ch_name;
        this.en_name = en_name;
        this.sortLetter = sortLetter;
    }

    public String getCh_name() {
        return ch_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getSortLetter() {
        return sortLetter;
    }
}
