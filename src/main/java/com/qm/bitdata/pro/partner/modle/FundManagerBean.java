/*
 * Maps the fund product list reply into two lists of ItemBean, one for running products and one
 * for finished ones. Either list is null when the reply leaves it out. The outer class and
 * ItemBean are both Serializable, so the whole object can be put into an Intent or Bundle. Each
 * ItemBean carries the product id and kind needed to open a detail page, plus display text and
 * progress counts.
 */
package com.qm.bitdata.pro.partner.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Fund products of partner/product/list (item 2): the running and the finished ones.
 */
public class FundManagerBean implements Serializable {

    private List<ItemBean> started_list;

    private List<ItemBean> finished_list;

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
     * One product row. id and item are what the detail screens take as product id and kind, after
     * String.valueOf on id.
     */
    public static class ItemBean implements Serializable {
        private int id;
        private String item;
        private String name;
        private String output_view;
        private int duration;
        /**
         * purchased_amount and total are whole numbers, so any share sold worked out from them
         * needs a cast before dividing.
         */
        private int purchased_amount;
        private int total;
        /**
         * status is the numeric state to compare against, while status_view is ready-made text for
         * display.
         */
        private int status;
        private String status_view;
        /**
         * Labels for the row. The list is null when the reply has none.
         */
        private List<String> tag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOutput_view() {
            return output_view;
        }

        public void setOutput_view(String output_view) {
            this.output_view = output_view;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getPurchased_amount() {
            return purchased_amount;
        }

        public void setPurchased_amount(int purchased_amount) {
            this.purchased_amount = purchased_amount;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_view() {
            return status_view;
        }

        public void setStatus_view(String status_view) {
            this.status_view = status_view;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }
    }
}
