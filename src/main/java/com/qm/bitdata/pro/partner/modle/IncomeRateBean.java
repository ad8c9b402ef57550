/*
 * Maps a fund's income-rate reply: a headline rate string, a start and end date kept as the
 * strings sent, and one RateListBean per day in rate_list. All values stay strings, so a chart or
 * label must parse them itself. Any field missing from the reply is null.
 */
package com.qm.bitdata.pro.partner.modle;

import java.util.List;

/**
 * Income rate of a fund product over a number of days (partner/product/fund-rate): the headline
 * rate, the date range and one rate per day.
 */
public class IncomeRateBean {

    private String rate;
    private String start_date;
    private String end_date;
    private List<RateListBean> rate_list;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public List<RateListBean> getRate_list() {
        return rate_list;
    }

    public void setRate_list(List<RateListBean> rate_list) {
        this.rate_list = rate_list;
    }

    /**
     * Holds one day's rate as a string.
     */
    public static class RateListBean {
        private String income_rate;

        public String getIncome_rate() {
            return income_rate;
        }

        public void setIncome_rate(String income_rate) {
            this.income_rate = income_rate;
        }
    }
}
