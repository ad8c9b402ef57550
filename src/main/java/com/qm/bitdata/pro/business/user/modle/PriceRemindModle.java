/*
 * Holds a status_push int and a list of ModeData entries. Each entry identifies a coinbase and
 * coinquote pair on an exchange by id, name and view name, with a SpecBean of display strings and
 * a PushBean of floor and ceil bounds. SubmitModle is the write-side counterpart: it carries the
 * same six bounds, push_state, price_unit and the three ids, and declares setters only. ModeData,
 * SpecBean and PushBean are non-static inner classes, so each instance needs an enclosing
 * PriceRemindModle, while SubmitModle is static and can be created on its own.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.util.List;

public class PriceRemindModle {

    /**
     * A plain int with no meaning fixed in this class; it reads as 0 until set.
     */
    private int status_push;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<ModeData> list;

    public int getStatus_push() {
        return status_push;
    }

    public void setStatus_push(int status_push) {
        this.status_push = status_push;
    }

    public List<ModeData> getList() {
        return list;
    }

    public void setList(List<ModeData> list) {
        this.list = list;
    }

    /**
     * Because this is an inner class, code outside PriceRemindModle must create it as outer.new
     * ModeData(), and every instance keeps a reference to its outer object.
     */
    public class ModeData {

        private int id;
        private String name;
        /**
         * Each side has an id, a raw name and a separate _view string; the view form is stored,
         * not derived from the name here.
         */
        private int coinbase_id;
        private String coinbase_name;
        private String coinbase_name_view;
        private int coinquote_id;
        private String coinquote_name;
        private String coinquote_name_view;
        private int exchange_id;
        private String exchange_name;
        private String exchange_name_view;
        private String pic;
        /**
         * special_code and special_code_view are set independently, and nothing here keeps them
         * consistent.
         */
        private int special_code;
        private String special_code_view;
        /**
         * The market figures for this entry; null until set.
         */
        private SpecBean spec;
        /**
         * An int code with no constants defined for it in this class; it reads as 0 when absent.
         */
        private int type;
        /**
         * The current bound settings for this entry; null until set.
         */
        private PushBean push;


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

        public int getCoinbase_id() {
            return coinbase_id;
        }

        public void setCoinbase_id(int coinbase_id) {
            this.coinbase_id = coinbase_id;
        }

        public String getCoinbase_name() {
            return coinbase_name;
        }

        public void setCoinbase_name(String coinbase_name) {
            this.coinbase_name = coinbase_name;
        }

        public String getCoinbase_name_view() {
            return coinbase_name_view;
        }

        public void setCoinbase_name_view(String coinbase_name_view) {
            this.coinbase_name_view = coinbase_name_view;
        }

        public int getCoinquote_id() {
            return coinquote_id;
        }

        public void setCoinquote_id(int coinquote_id) {
            this.coinquote_id = coinquote_id;
        }

        public String getCoinquote_name() {
            return coinquote_name;
        }

        public void setCoinquote_name(String coinquote_name) {
            this.coinquote_name = coinquote_name;
        }

        public String getCoinquote_name_view() {
            return coinquote_name_view;
        }

        public void setCoinquote_name_view(String coinquote_name_view) {
            this.coinquote_name_view = coinquote_name_view;
        }

        public int getExchange_id() {
            return exchange_id;
        }

        public void setExchange_id(int exchange_id) {
            this.exchange_id = exchange_id;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public void setExchange_name(String exchange_name) {
            this.exchange_name = exchange_name;
        }

        public String getExchange_name_view() {
            return exchange_name_view;
        }

        public void setExchange_name_view(String exchange_name_view) {
            this.exchange_name_view = exchange_name_view;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSpecial_code() {
            return special_code;
        }

        public void setSpecial_code(int special_code) {
            this.special_code = special_code;
        }

        public String getSpecial_code_view() {
            return special_code_view;
        }

        public void setSpecial_code_view(String special_code_view) {
            this.special_code_view = special_code_view;
        }

        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        public PushBean getPush() {
            return push;
        }

        public void setPush(PushBean push) {
            this.push = push;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * An inner class like ModeData, so it also needs an enclosing instance. All six values are
     * strings, so any arithmetic on them requires the caller to parse them first.
     */
    public class SpecBean {

        /**
         * The raw coinbase price and its _view display string are separate fields, each set on its
         * own.
         */
        private String coinbase_price;
        private String coinbase_price_view;
        private String change_pct_view;
        private String ratio_view;
        private String volume_24h_view;
        /**
         * Unlike coinbase_price, coinquote_price has no _view counterpart.
         */
        private String coinquote_price;

        public String getCoinquote_price() {
            return coinquote_price;
        }

        public void setCoinquote_price(String coinquote_price) {
            this.coinquote_price = coinquote_price;
        }

        public String getVolume_24h_view() {
            return volume_24h_view;
        }

        public void setVolume_24h_view(String volume_24h_view) {
            this.volume_24h_view = volume_24h_view;
        }

        public String getRatio_view() {
            return ratio_view;
        }

        public void setRatio_view(String ratio_view) {
            this.ratio_view = ratio_view;
        }

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public void setCoinbase_price_view(String coinbase_price_view) {
            this.coinbase_price_view = coinbase_price_view;
        }

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public void setChange_pct_view(String change_pct_view) {
            this.change_pct_view = change_pct_view;
        }

        public String getCoinbase_price() {
            return coinbase_price;
        }

        public void setCoinbase_price(String coinbase_price) {
            this.coinbase_price = coinbase_price;
        }
    }

    /**
     * Read-side bound settings. SubmitModle mirrors the six bound strings, push_state and
     * price_unit, but has no status field.
     */
    public class PushBean {

        /**
         * The bounds are strings, so empty or non-numeric text can be stored, and nothing here
         * checks that a floor is below its ceil.
         */
        private String price_floor;
        private String price_ceil;
        private String change_pct_ceil;
        private String change_pct_floor;
        /**
         * A second pair of change bounds, marked _5, kept separate from change_pct_ceil and
         * change_pct_floor.
         */
        private String change_pct_5_ceil;
        private String change_pct_5_floor;
        /**
         * push_state and price_unit are plain ints with no allowed values defined here.
         */
        private int push_state;
        private int price_unit;
        /**
         * status exists only on this read side, not in SubmitModle.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPrice_floor() {
            return price_floor;
        }

        public void setPrice_floor(String price_floor) {
            this.price_floor = price_floor;
        }

        public String getPrice_ceil() {
            return price_ceil;
        }

        public void setPrice_ceil(String price_ceil) {
            this.price_ceil = price_ceil;
        }

        public String getChange_pct_ceil() {
            return change_pct_ceil;
        }

        public void setChange_pct_ceil(String change_pct_ceil) {
            this.change_pct_ceil = change_pct_ceil;
        }

        public String getChange_pct_5_ceil() {
            return change_pct_5_ceil;
        }

        public void setChange_pct_5_ceil(String change_pct_5_ceil) {
            this.change_pct_5_ceil = change_pct_5_ceil;
        }

        public String getChange_pct_floor() {
            return change_pct_floor;
        }

        public void setChange_pct_floor(String change_pct_floor) {
            this.change_pct_floor = change_pct_floor;
        }

        public String getChange_pct_5_floor() {
            return change_pct_5_floor;
        }

        public void setChange_pct_5_floor(String change_pct_5_floor) {
            this.change_pct_5_floor = change_pct_5_floor;
        }

        public int getPush_state() {
            return push_state;
        }

        public void setPush_state(int push_state) {
            this.push_state = push_state;
        }

        public int getPrice_unit() {
            return price_unit;
        }

        public void setPrice_unit(int price_unit) {
            this.price_unit = price_unit;
        }
    }


    /**
     * A static nested class, so it can be created without a PriceRemindModle instance. It declares
     * only setters and no getters.
     */
    public static class SubmitModle {
        /**
         * These are the same six bound strings as in PushBean; to copy settings across, each one
         * has to be set separately.
         */
        private String   price_ceil;
        private String   change_pct_ceil;
        private String  change_pct_5_ceil;
        private String   price_floor;
        private String  change_pct_floor;
        private String  change_pct_5_floor;
        /**
         * An int left unset stays 0.
         */
        private int    push_state;
        private int   price_unit;
        /**
         * The three ids mirror the fields of the same names in ModeData.
         */
        private int coinbase_id;
        private  int coinquote_id;
        private int exchange_id;

        public void setPrice_ceil(String price_ceil) {
            this.price_ceil = price_ceil;
        }

        public void setChange_pct_ceil(String change_pct_ceil) {
            this.change_pct_ceil = change_pct_ceil;
        }

        public void setChange_pct_5_ceil(String change_pct_5_ceil) {
            this.change_pct_5_ceil = change_pct_5_ceil;
        }

        public void setPrice_floor(String price_floor) {
            this.price_floor = price_floor;
        }

        public void setChange_pct_floor(String change_pct_floor) {
            this.change_pct_floor = change_pct_floor;
        }

        public void setChange_pct_5_floor(String change_pct_5_floor) {
            this.change_pct_5_floor = change_pct_5_floor;
        }

        public void setPush_state(int push_state) {
            this.push_state = push_state;
        }

        public void setPrice_unit(int price_unit) {
            this.price_unit = price_unit;
        }

        public void setCoinbase_id(int coinbase_id) {
            this.coinbase_id = coinbase_id;
        }

        public void setCoinquote_id(int coinquote_id) {
            this.coinquote_id = coinquote_id;
        }

        public void setExchange_id(int exchange_id) {
            this.exchange_id = exchange_id;
        }
    }
}
