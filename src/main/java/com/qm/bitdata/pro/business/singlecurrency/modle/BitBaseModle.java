/*
 * Holds the data shown for one exchange, base and quote combination. BitInfoModle is the main
 * record: ids, names, trading flags, history high and low, a share URL, and links to a Prompt, a
 * Spec price snapshot and a list of TagModle entries. Each TagModle holds Item entries, and each
 * Item can carry a HomeBinnerModle.ShareModle. BasicIndicator is a separate set of display
 * strings, most of them settable. Each nested class is a non-static inner class, so creating one
 * with new needs an enclosing BitBaseModle instance.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;

import java.io.Serializable;
import java.util.List;

public class BitBaseModle  implements Serializable {

    /**
     * Six fields exposed through getters, with no setters. The int fields read as 0 and the
     * strings as null when never assigned, so 0 cannot be told apart from a missing value.
     */
    public class Prompt implements Serializable {
        int show;
        int state;
        int type;
        int id;
        String title;
        String url;

        public int getShow() {
            return show;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Three read-only display strings. BasicIndicator declares fields with the same names but is
     * an unrelated type, so a value in one is not reflected in the other.
     */
    public class Spec {
        String coinbase_price_view, ratio_view,
                change_pct_view;

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public String getRatio_view() {
            return ratio_view;
        }

        public String getChange_pct_view() {
            return change_pct_view;
        }
    }

    public class Item {

        private String label, title, url;

        /**
         * share is null unless filled, and it is the only field of Item that is not a string.
         */
        private HomeBinnerModle.ShareModle share;

        public String getLabel() {return label;}
        public String getTitle() {return title;}
        /**
         * Returns the same label field as getLabel, so the two getters always give the same value.
         */
        public String getLable() {return label;}
        public String getUrl() {return url;}
        public HomeBinnerModle.ShareModle getShare() {return share;}

    }

    public class TagModle {
        int cat_id, id;
        /**
         * score is a String, not a number, so sorting or comparing tags by it needs parsing first.
         * color is likewise an unparsed string.
         */
        String color, name, score;
        /**
         * List of Item entries, null when not filled. There is no setter, so it can only be read
         * from outside.
         */
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }

        public int getId() {
            return id;
        }

        public int getCat_id() {
            return cat_id;
        }

        public String getScore() {
            return score;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * Only option_exchange_id, ws_exchange_id and is_trade_v2 have setters; every other field is
     * read-only from outside once filled. prompt, spec and tag_views are null until assigned.
     */
    public class BitInfoModle {
        /**
         * The flag fields is_optional, is_trade and is_trade_v2 are plain ints. Nothing here
         * limits them to 0 and 1, and all of them read as 0 when unset.
         */
        private int exchange_id, coinbase_id, coinquote_id, special_code,is_optional, is_trade, is_trade_v2;
        /**
         * his_high, his_low and expire_date are strings. ws_exchange_id and option_exchange_id are
         * also strings while exchange_id is an int, so comparing these ids needs a conversion.
         */
        private String exchange_name, exchange_name_view, coinbase_name,
                coinquote_name, coinquote_name_view, coinbase_name_view,
                special_code_view, his_high, his_low, expire_date, ws_exchange_id, option_exchange_id;
        private Prompt prompt;
        private Spec spec;
        private String share_url;
        private List<TagModle> tag_views;

        public String getOption_exchange_id() {
            return option_exchange_id;
        }

        public void setOption_exchange_id(String option_exchange_id) {
            this.option_exchange_id = option_exchange_id;
        }

        public String getWs_exchange_id() {
            return ws_exchange_id;
        }

        public void setWs_exchange_id(String ws_exchange_id) {
            this.ws_exchange_id = ws_exchange_id;
        }

        public String getExpire_date() {
            return expire_date;
        }


        public int getIs_trade_v2() {
            return is_trade_v2;
        }

        public void setIs_trade_v2(int is_trade_v2) {
            this.is_trade_v2 = is_trade_v2;
        }

        public String getHis_high() {
            return his_high;
        }

        public String getHis_low() {
            return his_low;
        }

        public String getShare_url() {
            return share_url;
        }

        public Prompt getPrompt() {
            return prompt;
        }

        public Spec getSpec() {
            return spec;
        }

        public int getIs_trade() {
            return is_trade;
        }

        public List<TagModle> getTag_views() {
            return tag_views;
        }

        public int getExchange_id() {
            return exchange_id;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public String getExchange_name_view() {
            return exchange_name_view;
        }

        public int getCoinbase_id() {
            return coinbase_id;
        }

        public String getCoinbase_name() {
            return coinbase_name;
        }

        public String getCoinbase_name_view() {
            return coinbase_name_view;
        }

        public int getCoinquote_id() {
            return coinquote_id;
        }

        public String getCoinquote_name() {
            return coinquote_name;
        }

        public String getCoinquote_name_view() {
            return coinquote_name_view;
        }

        public int getSpecial_code() {
            return special_code;
        }

        public String getSpecial_code_view() {
            return special_code_view;
        }


        public int getIs_optional() {
            return is_optional;
        }
    }

    /**
     * Only amount_view and turnover_rate_pct_view lack setters. Every other field can be
     * overwritten one at a time, for example to refresh a price without touching the rest.
     */
    public class BasicIndicator {
        private String coinbase_price_view, ratio_view, change_pct_view, high_view,
                low_view, volume_24h_view, turnover_rate_view, amount_total_view,
                volume_flow_view, turnover_rate_pct_view, amount_view;
        /**
         * When built through its constructor this field starts as "0", so getAmount_24h_view
         * returns "0" instead of null until a value is set. Every other field here starts as null.
         */
        private String amount_24h_view="0";

        public String getAmount_24h_view() {
            return amount_24h_view;
        }

        public void setAmount_24h_view(String amount_24h_view) {
            this.amount_24h_view = amount_24h_view;
        }

        public String getAmount_view() {
            return amount_view;
        }

        public String getTurnover_rate_pct_view() {
            return turnover_rate_pct_view;
        }

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public void setCoinbase_price_view(String coinbase_price_view) {
            this.coinbase_price_view = coinbase_price_view;
        }

        public String getRatio_view() {
            return ratio_view;
        }

        public void setRatio_view(String ratio_view) {
            this.ratio_view = ratio_view;
        }

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public void setChange_pct_view(String change_pct_view) {
            this.change_pct_view = change_pct_view;
        }

        public String getHigh_view() {
            return high_view;
        }

        public void setHigh_view(String high_view) {
            this.high_view = high_view;
        }

        public String getLow_view() {
            return low_view;
        }

        public void setLow_view(String low_view) {
            this.low_view = low_view;
        }

        public String getVolume_24h_view() {
            return volume_24h_view;
        }

        public void setVolume_24h_view(String volume_24h_view) {
            this.volume_24h_view = volume_24h_view;
        }

        public String getTurnover_rate_view() {
            return turnover_rate_view;
        }

        public void setTurnover_rate_view(String turnover_rate_view) {
            this.turnover_rate_view = turnover_rate_view;
        }

        public String getAmount_total_view() {
            return amount_total_view;
        }

        public void setAmount_total_view(String amount_total_view) {
            this.amount_total_view = amount_total_view;
        }

        public String getVolume_flow_view() {
            return volume_flow_view;
        }

        public void setVolume_flow_view(String volume_flow_view) {
            this.volume_flow_view = volume_flow_view;
        }
    }

}
