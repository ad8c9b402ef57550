/*
 * Mutable, Serializable data holder for a coin pair on an exchange: coin and exchange ids and
 * names, buy and sell counts, a price spread, display prices, precision and filter settings,
 * maintenance notices, and a set of URL and text fields. Nested holders (ConfigBean with its
 * Filter list, SpecBean, Spread and the two maintenance beans) hang off the outer object and are
 * reached through its getters. Apart from the six-argument constructor, the two precision getters
 * of ConfigBean and a pair of aliased Spread accessors, every method reads or writes exactly one
 * field. No call order is required, and unset references stay null.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import com.qm.bitdata.pro.business.home.modle.AboutBean;
import com.qm.bitdata.pro.business.singlecurrency.modle.BitBaseModle;

import java.io.Serializable;
import java.util.List;

/**
 * Except isBuyAction, which starts true, every field of this class starts at its Java default:
 * null for references, 0 for ints and false for booleans.
 */
public class TradeBaseInfo implements Serializable {
    /**
     * There is no setter, so nothing in this class ever assigns it and it stays null until written
     * some other way. Unboxing a null Long throws NullPointerException, so callers must check it
     * first.
     */
    private Long exchange_coinpair_id;

    /**
     * Null until setConfig is called, so reaching getConfig().getPrice_precision() on a fresh
     * object throws NullPointerException rather than returning the fallback of 10.
     */
    private ConfigBean config;
    private AboutBean fusion_help_url;
    private FusionMaintenanceBean fusion_maintenance;

    public void setRelease_rule_url(String release_rule_url) {
        this.release_rule_url = release_rule_url;
    }

    private String release_rule_url;

    public String getRelease_rule_url() {
        return release_rule_url;
    }

    public void setUnlock_ratio(String unlock_ratio) {
        this.unlock_ratio = unlock_ratio;
    }

    public String getUnlock_ratio() {
        return unlock_ratio;
    }

    private String unlock_ratio;

    public String getAuto_trade_superex() {
        return auto_trade_superex;
    }

    public void setAuto_trade_superex(String auto_trade_superex) {
        this.auto_trade_superex = auto_trade_superex;
    }

    private String auto_trade_superex;
    private String fusion_auto_sell_desc;

    public String getInvite_agreement_frontend_url() {
        return invite_agreement_frontend_url;
    }

    public void setInvite_agreement_frontend_url(String invite_agreement_frontend_url) {
        this.invite_agreement_frontend_url = invite_agreement_frontend_url;
    }

    private String invite_agreement_frontend_url;
    private String invite_agreement_url;
    private String invite_url;

    public String getInvite_agreement_url() {
        return invite_agreement_url;
    }

    public void setInvite_agreement_url(String invite_agreement_url) {
        this.invite_agreement_url = invite_agreement_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getFusion_auto_sell_desc() {
        return fusion_auto_sell_desc;
    }

    public void setFusion_auto_sell_desc(String fusion_auto_sell_desc) {
        this.fusion_auto_sell_desc = fusion_auto_sell_desc;
    }

    private String agreement_url;

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    private String is_trade;

    public String getIs_trade() {
        return is_trade;
    }

    public void setIs_trade(String is_trade) {
        this.is_trade = is_trade;
    }

    private SuperexMaintenanceBean superex_maintenance;

    public SuperexMaintenanceBean getSuperex_maintenance() {
        return superex_maintenance;
    }

    public void setSuperex_maintenance(SuperexMaintenanceBean superex_maintenance) {
        this.superex_maintenance = superex_maintenance;
    }

    public FusionMaintenanceBean getFusion_maintenance() {
        return fusion_maintenance;
    }

    public void setFusion_maintenance(FusionMaintenanceBean fusion_maintenance) {
        this.fusion_maintenance = fusion_maintenance;
    }

    private String fusion_dialog_display;

    public String getFusion_dialog_display() {
        return fusion_dialog_display;
    }

    public void setFusion_dialog_display(String fusion_dialog_display) {
        this.fusion_dialog_display = fusion_dialog_display;
    }

    private String rule_url;

    public String getRule_url() {
        return rule_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public AboutBean getFusion_help_url() {
        return fusion_help_url;
    }

    public void setFusion_help_url(AboutBean fusion_help_url) {
        this.fusion_help_url = fusion_help_url;
    }

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    private String freed_amount;
    private String freed_amount_view;

    public String getFreed_amount() {
        return freed_amount;
    }

    public void setFreed_amount(String freed_amount) {
        this.freed_amount = freed_amount;
    }

    public String getFreed_amount_view() {
        return freed_amount_view;
    }

    public void setFreed_amount_view(String freed_amount_view) {
        this.freed_amount_view = freed_amount_view;
    }

    private String pre_day_amount;
    private String pre_day_amount_view;

    public String getPre_day_amount() {
        return pre_day_amount;
    }

    public void setPre_day_amount(String pre_day_amount) {
        this.pre_day_amount = pre_day_amount;
    }

    public String getPre_day_amount_view() {
        return pre_day_amount_view;
    }

    public void setPre_day_amount_view(String pre_day_amount_view) {
        this.pre_day_amount_view = pre_day_amount_view;
    }

    /**
     * A primitive boolean that defaults to false. TradeOrderModle.SpecBean keeps a field of the
     * same name as a String, so the two cannot be compared or copied directly.
     */
    private boolean stop_limit_status;
    private String stop_limit_disable;

    public boolean isStop_limit_status() {
        return stop_limit_status;
    }

    public void setStop_limit_status(boolean stop_limit_status) {
        this.stop_limit_status = stop_limit_status;
    }

    public String getStop_limit_disable() {
        return stop_limit_disable;
    }

    public void setStop_limit_disable(String stop_limit_disable) {
        this.stop_limit_disable = stop_limit_disable;
    }

    /**
     * Spread has a getter but no setter, and prompt likewise below. Neither is assigned anywhere
     * in this class, so both stay null unless written by other means, and callers must null-check
     * before reading prices or exchange ids.
     */
    public Spread getSpread() {
        return spread;
    }

    private Spread spread;

    public BitBaseModle.Prompt getPrompt() {
        return prompt;
    }

    private BitBaseModle.Prompt prompt;

    public Long getExchange_coinpair_id() {
        return exchange_coinpair_id;
    }

    public TradeBaseInfo() {
    }

    /**
     * The first parameter is spelled exchage_id but is stored into exchange_id. Fields not passed
     * in keep their defaults: isBuyAction true, sell and buy 0, spec and config null. Example: new
     * TradeBaseInfo(3, 1, 2, "A", "X", "B") gives exchange_id 3, coinbase_id 1, coinquote_id 2,
     * coinbase_name "A", exchange_name_view "X" and coinquote_name "B".
     */
    public TradeBaseInfo(int exchage_id, int coinbase_id, int coinquote_id, String coinbase_name, String exchange_name_view, String coinquote_name) {
        this.coinbase_id = coinbase_id;
        this.coinquote_id = coinquote_id;
        this.coinquote_name = coinquote_name;
        this.coinbase_name = coinbase_name;
        this.exchange_id = exchage_id;
        this.exchange_name_view = exchange_name_view;
    }

    /**
     * Starts true, so an object from either constructor reads as a buy until setBuyAction(false)
     * is called.
     */
    private boolean isBuyAction = true;
    private int coinbase_id;
    private int coinquote_id;
    private String coinquote_name;
    private String coinbase_name;
    private int exchange_id;
    private String exchange_name_view;
    /**
     * Plain ints that default to 0. The setters accept any value, including negatives.
     */
    private int sell;
    private int buy;
    /**
     * Typed with the static nested SpecBean, the only nested type here that can be created without
     * an enclosing TradeBaseInfo.
     */
    private SpecBean spec;

    public boolean isNeedSetStatus() {
        return isNeedSetStatus;
    }

    /**
     * Under JavaBeans naming, this pair with isNeedSetStatus forms a property called needSetStatus
     * rather than isNeedSetStatus. Tools that map by bean property name therefore see that name.
     */
    public void setNeedSetStatus(boolean needSetStatus) {
        isNeedSetStatus = needSetStatus;
    }

    private boolean isNeedSetStatus = false;

    public boolean isBuyAction() {
        return isBuyAction;
    }

    public void setBuyAction(boolean buyAction) {
        isBuyAction = buyAction;
    }

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public void setCoinbase_id(int coinbase_id) {
        this.coinbase_id = coinbase_id;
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

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public void setCoinbase_name(String coinbase_name) {
        this.coinbase_name = coinbase_name;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(int exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getExchange_name_view() {
        return exchange_name_view;
    }

    public void setExchange_name_view(String exchange_name_view) {
        this.exchange_name_view = exchange_name_view;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    public int getSell() {
        return sell;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing TradeBaseInfo.
     * Creating one needs an outer instance, written outer.new SuperexMaintenanceBean(), and
     * serializing it also writes that outer object.
     */
    public class SuperexMaintenanceBean implements Serializable {
        private String disable;

        public String getDisable() {
            return disable;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        private String pic;
    }

    /**
     * It has the same two String fields as SuperexMaintenanceBean but is a distinct type. A value
     * held in one of the two outer fields cannot be stored in the other without copying disable
     * and pic by hand.
     */
    public class FusionMaintenanceBean implements Serializable {
        private String disable;

        public String getDisable() {
            return disable;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        private String pic;
    }

    /**
     * Setters exist only for max_price, max_exchange_view, min_price and min_exchange_view, the
     * last through setMin_echange_view. max_exchange_id and min_exchange_id are read-only here and
     * stay null unless written by other means.
     */
    public class Spread implements Serializable {

        private String max_exchange_id;

        public String getMax_exchange_id() {
            return max_exchange_id;
        }

        public String getMin_exchange_id() {
            return min_exchange_id;
        }

        public String getMin_exchange_view() {
            return min_exchange_view;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        private String min_exchange_id;

        public String getMax_exchange_view() {
            return max_exchange_view;
        }

        public void setMax_exchange_view(String max_exchange_view) {
            this.max_exchange_view = max_exchange_view;
        }

        private String min_exchange_view;
        private String max_price;
        private String max_exchange_view;

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        private String min_price;

        /**
         * Returns the same field as getMin_exchange_view, so both spellings always agree.
         * setMin_echange_view is the only method that writes min_exchange_view, so renaming it
         * breaks every caller that sets that value.
         */
        public String getMin_echange_view() {
            return min_exchange_view;
        }

        public void setMin_echange_view(String min_echange_view) {
            this.min_exchange_view = min_echange_view;
        }
    }

    /**
     * Static, unlike the other nested types, so new TradeBaseInfo.SpecBean() works without an
     * outer instance, and serializing it writes only its three strings.
     */
    public static class SpecBean implements Serializable {
        private String coinbase_price_view;

        public void setCoinbase_price_view(String coinbase_price_view) {
            this.coinbase_price_view = coinbase_price_view;
        }

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public String getCoinquote_price_view() {
            return coinquote_price_view;
        }

        public void setCoinquote_price_view(String coinquote_price_view) {
            this.coinquote_price_view = coinquote_price_view;
        }

        private String coinquote_price_view;

        public String getRatio_view() {
            return ratio_view;
        }

        public void setRatio_view(String ratio_view) {
            this.ratio_view = ratio_view;
        }

        private String ratio_view;
    }

    /**
     * Fields are package-private with getters only, so code outside this package can read type,
     * min and max but never set them. As a non-static inner class, each Filter also carries a
     * reference to an enclosing TradeBaseInfo.
     */
    public class Filter implements Serializable {
        String type;
        String min;
        String max;

        public String getType() {
            return type;
        }


        public String getMin() {
            return min;
        }


        public String getMax() {
            return max;
        }

    }

    /**
     * start_date and end_date have getters but no setters. quote_precision has only a getter,
     * defaults to 0 and, unlike price and amount precision, has no fallback.
     */
    public class ConfigBean implements Serializable {
        private String start_date;
        private String end_date;
        private List<Filter> filters;

        public List<Filter> getFilters() {
            return filters;
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        public int getQuote_precision() {
            return quote_precision;
        }

        private int quote_precision;

        /**
         * Treats -1 as "not set". The field starts at -1, so a fresh ConfigBean returns 10.
         * Example: after setPrice_precision(4) this returns 4, and after setPrice_precision(-1) it
         * returns 10 again. 0 and other negatives such as -2 pass through unchanged.
         */
        public int getPrice_precision() {
            if (price_precision == -1) {
                return 10;

            } else {
                return price_precision;
            }
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        /**
         * The initial -1 is what triggers the fallback of 10 in both precision getters. Without
         * these initializers an unset precision would read as 0 instead.
         */
        private int price_precision = -1;
        private int amount_precision = -1;

        /**
         * The same fallback as getPrice_precision, written separately, so changing the default of
         * 10 means editing both getters.
         */
        public int getAmount_precision() {
            if (amount_precision == -1) {
                return 10;

            } else {
                return amount_precision;
            }
        }

        public void setAmount_precision(int amount_precision) {

            this.amount_precision = amount_precision;
        }

        public String getStart_date() {
            return start_date;
        }


        public String getEnd_date() {
            return end_date;
        }

        /**
         * A plain int with no fallback, so an unset size reads as 0.
         */
        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        private int size;
    }
}
