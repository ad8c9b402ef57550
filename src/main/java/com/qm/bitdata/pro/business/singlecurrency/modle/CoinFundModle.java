/*
 * Holds one fund-flow result in two parts. An Info summary gives an inflow string and its change
 * percent. A Line gives a time series of FundDetail points plus a Pie breakdown. Pie splits inflow
 * and outflow into big, small and normal buckets, each as a raw string and a display string.
 * ListModle stands apart, holding in, out and net display strings for one display timestamp.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

public class CoinFundModle {
    /**
     * info and line have no setters and are null until filled, so getInfo().getIn() throws
     * NullPointerException when the summary is absent.
     */
    private Info info;
    private Line line;

    public Info getInfo() {
        return info;
    }

    public Line getLine() {
        return line;
    }

    public class Line {
        /**
         * Each FundDetail pairs a display timestamp with a value, and both are strings.
         */
        private List<FundDetail> fund_detail;
        private Pie fund_pie;

        public List<FundDetail> getFund_detail() {
            return fund_detail;
        }

        public Pie getFund_pie() {
            return fund_pie;
        }

    }

    public class FundDetail {
        private String ts_view, val;

        public String getTs_view() {
            return ts_view;
        }

        public String getVal() {
            return val;
        }
    }

    public class Pie {
        /**
         * Every bucket comes as a pair: the plain field and its _view counterpart are separate
         * strings. Nothing here keeps the pair consistent or checks any relation between the six
         * plain values.
         */
        private String in_big, in_big_view, out_big, out_big_view,
                in_small, in_small_view, out_small, out_small_view,
                in_normal, in_normal_view, out_normal, out_normal_view;

        public String getIn_big() {
            return in_big;
        }

        public String getIn_big_view() {
            return in_big_view;
        }

        public String getIn_small() {
            return in_small;
        }

        public String getIn_small_view() {
            return in_small_view;
        }

        public String getIn_normal() {
            return in_normal;
        }

        public String getIn_normal_view() {
            return in_normal_view;
        }

        public String getOut_big() {
            return out_big;
        }

        public String getOut_big_view() {
            return out_big_view;
        }

        public String getOut_small() {
            return out_small;
        }

        public String getOut_small_view() {
            return out_small_view;
        }

        public String getOut_normal() {
            return out_normal;
        }

        public String getOut_normal_view() {
            return out_normal_view;
        }
    }

    public class Info {
        /**
         * in and in_change_pct are strings, so any arithmetic on them needs parsing first.
         */
        private String in, in_change_pct;

        public String getIn() {
            return in;
        }

        public String getIn_change_pct() {
            return in_change_pct;
        }
    }

    public class ListModle {
        private String ts_view, in_view, out_view, net_view;

        public String getTs_view() {
            return ts_view;
        }

        public String getIn_view() {
            return in_view;
        }

        public String getOut_view() {
            return out_view;
        }

        public String getNet_view() {
            return net_view;
        }
    }

}
