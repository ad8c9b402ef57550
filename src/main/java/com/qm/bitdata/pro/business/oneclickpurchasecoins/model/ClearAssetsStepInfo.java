/*
 * Holds the liquidation step data as plain fields with getters and setters, keeping every value as
 * a string. The outer object carries the user's step, two account values and a list of ConfigBean,
 * and each ConfigBean wraps one ContentBean of amounts. All three classes implement Serializable,
 * so the whole tree can be serialized together; a nested field whose type is not serializable
 * would make that fail. No value is parsed or checked here, so callers convert the strings
 * themselves and must allow for null in any field that was never set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.model;

import java.io.Serializable;
import java.util.List;

/**
 * The liquidation steps with their percentages and amounts.
 */
public class ClearAssetsStepInfo implements Serializable {

    /**
     * A string, not a number, so any comparison between steps needs the caller to parse it first.
     */
    private String user_step;
    private String back_account_exchange;
    private String back_account_transfer;
    /**
     * Stays null until setConfig is called; an empty list is also possible.
     */
    private List<ConfigBean> config;

    public String getUser_step() {
        return user_step;
    }

    public void setUser_step(String user_step) {
        this.user_step = user_step;
    }

    public String getBack_account_exchange() {
        return back_account_exchange;
    }

    public void setBack_account_exchange(String back_account_exchange) {
        this.back_account_exchange = back_account_exchange;
    }

    public String getBack_account_transfer() {
        return back_account_transfer;
    }

    public void setBack_account_transfer(String back_account_transfer) {
        this.back_account_transfer = back_account_transfer;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object.
     */
    public List<ConfigBean> getConfig() {
        return config;
    }

    /**
     * Keeps the given list without copying it.
     */
    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    /**
     * One step's settings.
     */
    public static class ConfigBean implements Serializable {

        /**
         * Null until it is set, so readers of a step must check it before reading amounts.
         */
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        /**
         * Amounts of one step.
         */
        public static class ContentBean implements Serializable {

            private String plan;
            private String usdt_total;
            private String ddam_lock;
            private String ddam_freeze;
            /**
             * Each _transition_jusd field pairs with the ddam field of the same stem (freeze,
             * available, total); ddam_lock has no such pair.
             */
            private String ddam_freeze_transition_jusd;
            private String ddam_available;
            private String ddam_available_transition_jusd;
            private String ddam_total;
            private String ddam_total_transition_jusd;

            public String getPlan() {
                return plan;
            }

            public void setPlan(String plan) {
                this.plan = plan;
            }

            public String getUsdt_total() {
                return usdt_total;
            }

            public void setUsdt_total(String usdt_total) {
                this.usdt_total = usdt_total;
            }

            public String getDdam_lock() {
                return ddam_lock;
            }

            public void setDdam_lock(String ddam_lock) {
                this.ddam_lock = ddam_lock;
            }

            public String getDdam_freeze() {
                return ddam_freeze;
            }

            public void setDdam_freeze(String ddam_freeze) {
                this.ddam_freeze = ddam_freeze;
            }

            public String getDdam_freeze_transition_jusd() {
                return ddam_freeze_transition_jusd;
            }

            public void setDdam_freeze_transition_jusd(String ddam_freeze_transition_jusd) {
                this.ddam_freeze_transition_jusd = ddam_freeze_transition_jusd;
            }

            public String getDdam_available() {
                return ddam_available;
            }

            public void setDdam_available(String ddam_available) {
                this.ddam_available = ddam_available;
            }

            public String getDdam_available_transition_jusd() {
                return ddam_available_transition_jusd;
            }

            public void setDdam_available_transition_jusd(String ddam_available_transition_jusd) {
                this.ddam_available_transition_jusd = ddam_available_transition_jusd;
            }

            public String getDdam_total() {
                return ddam_total;
            }

            public void setDdam_total(String ddam_total) {
                this.ddam_total = ddam_total;
            }

            public String getDdam_total_transition_jusd() {
                return ddam_total_transition_jusd;
            }

            public void setDdam_total_transition_jusd(String ddam_total_transition_jusd) {
                this.ddam_total_transition_jusd = ddam_total_transition_jusd;
            }

        }
    }
}
