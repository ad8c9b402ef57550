/*
 * Serializable aggregate holding lists of HomePloyListModle, HomeListModle, banners and notices.
 * It also nests value classes for rules, last timestamps, Top500 up, down and none counts, big
 * money in and out strings, and a HomeList of seven named lists. Only some parts have setters;
 * most nested data can only be read through getters. The nested classes are non-static inner
 * classes, so each of their instances holds a reference to its enclosing HomeDataModle.
 * Serializing one of them therefore writes that HomeDataModle too.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.io.Serializable;
import java.util.List;

public class HomeDataModle implements Serializable {
    /**
     * Exposed through getPoly_list and setPoly_list, whose spelling differs from this field's.
     */
    private List<HomePloyListModle> ploy_list;
    private Top500 top500_change;
    private rules rules;
    /**
     * Getter only, with no setter.
     */
    private String ploy_change_pct;

    public rules getRules() {
        return rules;
    }

    /**
     * The parameter is named rules1 because a parameter named rules would shadow the field and
     * make the assignment a no-op.
     */
    public void setRules(rules rules1) {
        rules = rules1;
    }

    public List<HomePloyListModle> getPoly_list() {
        return ploy_list;
    }

    public void setPoly_list(List<HomePloyListModle> poly_list) {
        this.ploy_list = poly_list;
    }

    /**
     * Inner class named in lower case to match its field's type use.
     */
    public class rules implements Serializable {
        private String superex_fusion_display;

        public void setSuperex_fusion_display(String superex_fusion_display) {
            this.superex_fusion_display = superex_fusion_display;
        }

        public String getSuperex_fusion_display() {
            return superex_fusion_display;
        }
    }

    private lastTs last_ts;

    public void setLast_ts(lastTs last_ts) {
        this.last_ts = last_ts;
    }

    public lastTs getLast_ts() {
        return last_ts;
    }

    public class lastTs implements Serializable {
        /**
         * All three strings start as "" rather than null when an instance is built through its
         * constructor.
         */
        private String trade_ploy = "";
        private String report = "";
        private String rate = "";

        public String getTrade_ploy() {
            return trade_ploy;
        }

        public void setTrade_ploy(String trade_ploy) {
            this.trade_ploy = trade_ploy;
        }

        public String getReport() {
            return report;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * Getter only, like big_money, otc_market and list.
     */
    private HomeBinnerModle.ShareModle share;

    public HomeBinnerModle.ShareModle getShare() {
        return share;
    }

    public String getPloy_change_pct() {
        return ploy_change_pct;
    }

    public class Message {
        public int message;
        public int new_exchange;
        public int new_coin;
    }


    /**
     * Three int counts that default to 0 and are set independently; nothing here checks their sum.
     */
    public class Top500 implements Serializable {
        private int up;
        private int down;
        private int none;

        public void setUp(int up) {
            this.up = up;
        }

        public void setDown(int down) {
            this.down = down;
        }

        public void setNone(int none) {
            this.none = none;
        }

        public int getUp() {
            return up;
        }

        public int getDown() {
            return down;
        }

        public int getNone() {
            return none;
        }
    }

    public Top500 getTop500_change() {
        return top500_change;
    }


    /**
     * Raw in and out strings plus their _view display forms, readable through getters only.
     */
    public class BigMoney implements Serializable {
        private String in;
        private String out;
        private String in_view;
        private String out_view;

        public String getIn() {
            return in;
        }

        public String getOut() {
            return out;
        }

        public String getIn_view() {
            return in_view;
        }

        public String getOut_view() {
            return out_view;
        }
    }

    public BigMoney getBig_money() {
        return big_money;
    }


    private BigMoney big_money;

    private List<HomeListModle> otc_market;

    public List<HomeListModle> getOtc_market() {
        return otc_market;
    }

    private HomeList list;

    public HomeList getList() {
        return list;
    }

    /**
     * Along with ploy_list and notices, one of only three lists here that has a setter.
     */
    private List<HomeBinnerModle> banners;

    public List<HomeBinnerModle> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBinnerModle> banners) {
        this.banners = banners;
    }

    private List<HomeAnnouncementModle> notices;

    public List<HomeAnnouncementModle> getNotices() {
        return notices;
    }

    public void setNotices(List<HomeAnnouncementModle> notices) {
        this.notices = notices;
    }

    /**
     * Seven HomeListModle lists, each null until populated and returned by its getter as the
     * stored reference.
     */
    public class HomeList implements Serializable {
        private List<HomeListModle> fund_in;
        private List<HomeListModle> fund_out;
        private List<HomeListModle> turnover_rate;
        private List<HomeListModle> volume;
        private List<HomeListModle> spread;
        private List<HomeListModle> change_up;
        private List<HomeListModle> change_down;

        public List<HomeListModle> getFund_in() {
            return fund_in;
        }

        public List<HomeListModle> getFund_out() {
            return fund_out;
        }

        public List<HomeListModle> getTurnover_rate() {
            return turnover_rate;
        }

        public List<HomeListModle> getChange_up() {
            return change_up;
        }

        public List<HomeListModle> getChange_down() {
            return change_down;
        }

        public List<HomeListModle> getSpread() {
            return spread;
        }

        public List<HomeListModle> getVolume() {
            return volume;
        }
    }
}
