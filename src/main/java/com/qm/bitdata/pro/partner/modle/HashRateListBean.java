/*
 * Groups item records into two lists, started_list and finished_list, each holding
 * HashRateListBean.ItemBean entries, and makes the whole structure Java-serializable. ItemBean is
 * a flat holder of per-item fields with direct getters and setters. Serializing the outer bean
 * walks into both lists and into each ItemBean inside them, so every reachable object must itself
 * be serializable.
 */
package com.qm.bitdata.pro.partner.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class structure, and changing the
 * fields here or in ItemBean breaks reading instances serialized earlier.
 */
public class HashRateListBean implements Serializable {


    /**
     * Null until set. Serialization succeeds only when the assigned List implementation is itself
     * serializable, as ArrayList is.
     */
    private List<ItemBean> started_list;

    /**
     * Follows the same rules as started_list. If one ItemBean is placed in both lists, Java
     * serialization writes it once and restores a single shared instance.
     */
    private List<ItemBean> finished_list;

    /**
     * Returns the stored list itself, so callers that change it change this bean.
     */
    public List<ItemBean> getStarted_list() {
        return started_list;
    }

    public void setStarted_list(List<ItemBean> started_list) {
        this.started_list = started_list;
    }

    public List<ItemBean> getFinished_list() {
        return finished_list;
    }

    public void setFinished_list(List<ItemBean> finished_list) {
        this.finished_list = finished_list;
    }

    /**
     * Static nested, so it holds no reference to an outer HashRateListBean and can be created and
     * serialized on its own. It implements Serializable itself because the outer class's interface
     * does not extend to its element types.
     */
    public static class ItemBean implements Serializable{
        private int id;
        private String name;
        private int pay_coin_id;
        private int output_coin_id;
        /**
         * An int count whose unit lives in the separate String fields computing_power_unit and
         * computing_power_unit_short.
         */
        private int computing_power;
        private String computing_power_unit;
        private int duration;
        private int total;
        private String start_time;
        private String end_time;
        private String item;
        private String output_coin_view;
        /**
         * A String here, while HashRateDetailBean stores output_view as a double, so copying
         * between them needs parsing.
         */
        private String output_view;
        /**
         * An int that reads 0 when never set.
         */
        private int purchased_amount;
        /**
         * Prices are Strings, so values pass through exactly as given, with no rounding and no
         * arithmetic in this class.
         */
        private String unit_price;
        private String pay_coin_view;
        private String status_view;
        /**
         * An int that reads 0 when unset. Nothing here ties it to status_view, so the two fields
         * can disagree.
         */
        private int status;
        private String unit_price_cny;
        private String pay_coin_price;
        private String computing_power_unit_short;

        /**
         * Returns the stored text unchanged, which may be null.
         */
        public String getComputing_power_unit_short() {
            return computing_power_unit_short;
        }

        public void setComputing_power_unit_short(String computing_power_unit_short) {
            this.computing_power_unit_short = computing_power_unit_short;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPay_coin_id() {
            return pay_coin_id;
        }

        public void setPay_coin_id(int pay_coin_id) {
            this.pay_coin_id = pay_coin_id;
        }

        public int getOutput_coin_id() {
            return output_coin_id;
        }

        public void setOutput_coin_id(int output_coin_id) {
            this.output_coin_id = output_coin_id;
        }

        public int getComputing_power() {
            return computing_power;
        }

        public void setComputing_power(int computing_power) {
            this.computing_power = computing_power;
        }

        public String getComputing_power_unit() {
            return computing_power_unit;
        }

        public void setComputing_power_unit(String computing_power_unit) {
            this.computing_power_unit = computing_power_unit;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getOutput_coin_view() {
            return output_coin_view;
        }

        public void setOutput_coin_view(String output_coin_view) {
            this.output_coin_view = output_coin_view;
        }

        public String getOutput_view() {
            return output_view;
        }

        public void setOutput_view(String output_view) {
            this.output_view = output_view;
        }

        public int getPurchased_amount() {
            return purchased_amount;
        }

        public void setPurchased_amount(int purchased_amount) {
            this.purchased_amount = purchased_amount;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public String getPay_coin_view() {
            return pay_coin_view;
        }

        public void setPay_coin_view(String pay_coin_view) {
            this.pay_coin_view = pay_coin_view;
        }

        public String getStatus_view() {
            return status_view;
        }

        public void setStatus_view(String status_view) {
            this.status_view = status_view;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUnit_price_cny() {
            return unit_price_cny;
        }

        public void setUnit_price_cny(String unit_price_cny) {
            this.unit_price_cny = unit_price_cny;
        }

        public String getPay_coin_price() {
            return pay_coin_price;
        }

        public void setPay_coin_price(String pay_coin_price) {
            this.pay_coin_price = pay_coin_price;
        }
    }
}
