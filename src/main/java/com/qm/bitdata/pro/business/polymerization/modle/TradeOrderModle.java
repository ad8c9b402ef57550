/*
 * Mutable, Serializable holder for a single order record: id, timestamp, direction, type and state
 * with their display texts, and the cancel status, plus a SellBean of amount, limit percent and
 * price and a SpecBean of display values and units. Every method reads or writes one field, so
 * there is no logic or call order to keep; unset references are null and direction is 0. Its
 * SpecBean is a different type from TradeBaseInfo.SpecBean even though the simple names match, so
 * the import decides which one a caller gets.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import java.io.Serializable;

public class TradeOrderModle implements Serializable {

    public String getType_view() {
        return type_view;
    }

    public void setType_view(String type_view) {
        this.type_view = type_view;
    }

    /**
     * type_view is stored apart from type; setting one never updates the other. The same holds for
     * state and state_view and for cancel_status and cancel_status_view.
     */
    private String type_view;
    private String action;
    private String cancel_status;
    private String cancel_status_view;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCancel_status() {
        return cancel_status;
    }

    public void setCancel_status(String cancel_status) {
        this.cancel_status = cancel_status;
    }

    public String getCancel_status_view() {
        return cancel_status_view;
    }

    public void setCancel_status_view(String cancel_status_view) {
        this.cancel_status_view = cancel_status_view;
    }


    public SellBean getSell() {
        return sell;
    }

    public void setSell(SellBean sell) {
        this.sell = sell;
    }

    /**
     * Null until setSell is called, so callers must check it before reading amount, limit_percent
     * or price.
     */
    private SellBean sell;

    /**
     * A boxed Long with a getter but no setter, so it is null unless written by other means.
     * Unboxing it into a long throws NullPointerException when it is null.
     */
    public Long getTs() {
        return ts;
    }

    private Long ts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;
    /**
     * A plain int that defaults to 0. setDirection accepts any value without checking it.
     */
    private int direction;
    private String type;
    private String state;
    private String state_view;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState_view() {
        return state_view;
    }

    public void setState_view(String state_view) {
        this.state_view = state_view;
    }

    public String getDatetime_view() {
        return datetime_view;
    }

    public void setDatetime_view(String datetime_view) {
        this.datetime_view = datetime_view;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    private String datetime_view;
    private SpecBean spec;


    /**
     * A non-static inner class, so each SellBean holds a reference to its enclosing
     * TradeOrderModle; creating one needs an outer instance, and serializing it writes the outer
     * order too. All three fields are Strings, so no parsing, rounding or validation happens here
     * and callers must convert them themselves.
     */
    public class SellBean implements Serializable {
        private String amount;
        private String limit_percent;
        private String price;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getLimit_percent() {
            return limit_percent;
        }

        public void setLimit_percent(String limit_percent) {
            this.limit_percent = limit_percent;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Also a non-static inner class tied to an enclosing order. Every field is a String with a
     * plain getter and setter, so values arrive and leave exactly as stored, and a unit never
     * changes its matching value.
     */
    public class SpecBean implements Serializable {

        public String getAmount_view_unit() {
            return amount_view_unit;
        }

        public void setAmount_view_unit(String amount_view_unit) {
            this.amount_view_unit = amount_view_unit;
        }

        public String getPrice_view_unit() {
            return price_view_unit;
        }

        public void setPrice_view_unit(String price_view_unit) {
            this.price_view_unit = price_view_unit;
        }

        private String amount_view_unit;
        private String price_view_unit;
        private String deal_amount_view_unit;
        private String deal_fees_view_unit;
        private String deal_price_avg_view_unit;

        public String getDeal_amount_view_unit() {
            return deal_amount_view_unit;
        }

        public void setDeal_amount_view_unit(String deal_amount_view_unit) {
            this.deal_amount_view_unit = deal_amount_view_unit;
        }

        public String getDeal_fees_view_unit() {
            return deal_fees_view_unit;
        }

        public void setDeal_fees_view_unit(String deal_fees_view_unit) {
            this.deal_fees_view_unit = deal_fees_view_unit;
        }

        public String getDeal_price_avg_view_unit() {
            return deal_price_avg_view_unit;
        }

        public void setDeal_price_avg_view_unit(String deal_price_avg_view_unit) {
            this.deal_price_avg_view_unit = deal_price_avg_view_unit;
        }

        public String getVol_view_unit() {
            return vol_view_unit;
        }

        public void setVol_view_unit(String vol_view_unit) {
            this.vol_view_unit = vol_view_unit;
        }

        public String getVol_view() {
            return vol_view;
        }

        public void setVol_view(String vol_view) {
            this.vol_view = vol_view;
        }

        public String getStop_limit_status() {
            return stop_limit_status;
        }

        public void setStop_limit_status(String stop_limit_status) {
            this.stop_limit_status = stop_limit_status;
        }

        public String getStop_price_view() {
            return stop_price_view;
        }

        public void setStop_price_view(String stop_price_view) {
            this.stop_price_view = stop_price_view;
        }

        public String getStop_limit_status_view() {
            return stop_limit_status_view;
        }

        public void setStop_limit_status_view(String stop_limit_status_view) {
            this.stop_limit_status_view = stop_limit_status_view;
        }

        private String vol_view_unit;

        private String vol_view;
        /**
         * A String here, whereas TradeBaseInfo keeps stop_limit_status as a boolean, so any check
         * against it is a text comparison rather than a true/false test.
         */
        private String stop_limit_status;


        public String getDeal_cash_amount_view() {
            return deal_cash_amount_view;
        }

        public void setDeal_cash_amount_view(String deal_cash_amount_view) {
            this.deal_cash_amount_view = deal_cash_amount_view;
        }

        private String stop_price_view;
        private String stop_limit_status_view;

        public String getAmount_view() {
            return amount_view;
        }

        public void setAmount_view(String amount_view) {
            this.amount_view = amount_view;
        }

        private String deal_cash_amount_view;
        private String amount_view;
        private String price_view;

        public String getPrice_view() {
            return price_view;
        }

        public void setPrice_view(String price_view) {
            this.price_view = price_view;
        }

        public String getDeal_amount_view() {
            return deal_amount_view;
        }

        public void setDeal_amount_view(String deal_amount_view) {
            this.deal_amount_view = deal_amount_view;
        }

        public String getDeal_fees_view() {
            return deal_fees_view;
        }

        public void setDeal_fees_view(String deal_fees_view) {
            this.deal_fees_view = deal_fees_view;
        }

        public String getDeal_price_avg_view() {
            return deal_price_avg_view;
        }

        public void setDeal_price_avg_view(String deal_price_avg_view) {
            this.deal_price_avg_view = deal_price_avg_view;
        }

        private String deal_amount_view;
        private String deal_fees_view;
        private String deal_price_avg_view;
    }
}
