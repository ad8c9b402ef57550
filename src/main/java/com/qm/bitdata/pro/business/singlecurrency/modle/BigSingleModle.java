package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

/**
 * Big orders of a pair for the scatter chart: each value is [ts in ms, direction (2 buy), rate].
 * The list rows are ListModle.
 */
public class BigSingleModle {
    private List<List<Double>> values;

    public List<List<Double>> getValues() {
        return values;
    }

    /**
     * One big order; direction 2 is a buy, any other a sell.
     */
    public static class ListModle {
        private String price;
        private String amount;
        private String volume;
        private int direction;
        private String coinpair;
        private String exchange_name;
        private Long ts;
        private String ts_view;

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getVolume() {
            return volume;
        }

        public int getDirection() {
            return direction;
        }

        public String getCoinpair() {
            return coinpair;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public Long getTs() {
            return ts;
        }

        public String getTs_view() {
            return ts_view;
        }
    }
}
