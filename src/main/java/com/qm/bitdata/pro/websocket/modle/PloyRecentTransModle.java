/*
 * Holds a list of trade rows, each with its time, side, price and amount; data is null until
 * filled, so callers check it first.
 */
package com.qm.bitdata.pro.websocket.modle;

import java.util.List;

/**
 * Latest trades of a pair, newest first.
 */
public class PloyRecentTransModle {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Trade time in seconds.
         */
        private long ts;
        /**
         * "buy" or "sell".
         */
        private String side;
        /**
         * Price and amount stay strings as received, so no rounding happens here.
         */
        private String price;
        private String amount;

        public long getTs() {
            return ts;
        }

        public String getSide() {
            return side;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }
    }
}
