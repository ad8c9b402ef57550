/*
 * Holds a price series and a series of dated in and out transaction strings, both read through the
 * top-level getters. ListModle describes one address with amount, quantity and its own list of
 * TxnsListModle transfers, and carries an isExpand flag that callers set. Each nested class is a
 * non-static inner class.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

public class MainForceModle {
    private List<PriceModle> price_list;
    private List<TxnsModle> main_txns_list;

    public List<PriceModle> getPrice_list() {
        return price_list;
    }

    public List<TxnsModle> getMain_txns_list() {
        return main_txns_list;
    }

    public class PriceModle {
        /**
         * Boxed Long, so it is null when absent and unboxing it then throws NullPointerException.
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

    public class TxnsModle {
        private String date, txn_in, txn_out;

        public String getDate() {
            return date;
        }

        public String getTxn_in() {
            return txn_in;
        }

        public String getTxn_out() {
            return txn_out;
        }
    }

    public class ListModle {
        private String address, amount,quantity;
        private List<TxnsListModle> txns_list;
        /**
         * isExpand is the only field here with a setter. It starts false when built by its
         * constructor and changes only through setExpand.
         */
        private boolean isExpand;

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public List<TxnsListModle> getTxns_list() {
            return txns_list;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the quantity field.
         */
        public String getQuanlity() {
            return quantity;
        }

        public String getAmount() {
            return amount;
        }
    }

    public class TxnsListModle {
        private String vol, to_address, amount, txn_time;
        /**
         * direction is an int whose allowed values the class does not fix. It reads as 0 when
         * unset.
         */
        private int direction;

        public String getTo_address() {
            return to_address;
        }

        public int getDirection() {
            return direction;
        }

        public String getVol() {
            return vol;
        }

        public String getTxn_time() {
            return txn_time;
        }

        public String getAmount() {
            return amount;
        }
    }
}
