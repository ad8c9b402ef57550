/*
 * Holds three series: price points with a Long date, net values with a string date, and in/out
 * rows with buy, sell and net display strings and a display timestamp. The lists are independent,
 * so their lengths and dates need not match.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

public class LongShortModle {
    private List<PriceModle> price_list;
    private List<NetModle> net_list;
    private List<InOutModle> inout_list;

    public List<PriceModle> getPrice_list() {
        return price_list;
    }

    public List<NetModle> getNet_list() {
        return net_list;
    }

    public List<InOutModle> getInout_list() {
        return inout_list;
    }

    public class PriceModle {
        /**
         * date is a boxed Long, so it is null when absent and unboxing it then throws
         * NullPointerException. In NetModle the date is a string instead.
         */
        private Long date;
        private String price;

        public Long getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }

    public class NetModle {
        private String date, net_10k;

        public String getDate() {
            return date;
        }

        public String getNet_10k() {
            return net_10k;
        }
    }

    public class InOutModle {
        private String buy_view, sell_view, net_view,trade_ts_view;

        public String getTrade_ts_view() {
            return trade_ts_view;
        }

        public String getBuy_view() {
            return buy_view;
        }

        public String getSell_view() {
            return sell_view;
        }

        public String getNet_view() {
            return net_view;
        }
    }
}
