/*
 * Mutable data record holding an id, coin and exchange identifiers, a pair name, and display
 * strings for price, volume and change. It also holds a description, an image and three lists of
 * ItemModle entries named institution, team and exchange. Several accessors are named differently
 * from the fields they touch, so code matching by field name and code matching by accessor name
 * can disagree. Values are stored as given, without parsing or checks.
 */
package com.qm.bitdata.pro.business.home.modle;

import java.util.List;

public class CurrencyModle {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int id;
    private String coin_base;
    private String coin_quote;
    private String exchange_id;
    private String equal_last_view;
    private String coinpair;
    private String volume_view;
    private String volume;
    private String last;
    /**
     * Returned by both getChange_pct_view and getChange, so those two always agree.
     */
    private String change_pct_view;
    private String desc;
    /**
     * Exposed as setLogo and getLogo, not under this field's name.
     */
    private String pic;
    private String base_currency;
    /**
     * The three lists are stored by reference in their setters and returned as is by their
     * getters; each is null until set.
     */
    private List<ItemModle> institution;
    private List<ItemModle> team;
    private List<ItemModle> exchange;
    /**
     * Read and written only through getLast_view and setLast_view; no accessor uses this field's
     * own name.
     */
    private String coinbase_price_view;
    public void setInstitution(List<ItemModle> institution) {
        this.institution = institution;
    }

    public void setTeam(List<ItemModle> team) {
        this.team = team;
    }

    public void setExchange(List<ItemModle> exchange) {
        this.exchange = exchange;
    }

    public void setBase_currency(String base_currency) {
        this.base_currency = base_currency;
    }

    public void setVolume_view(String volume_view) {
        this.volume_view = volume_view;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setLast_view(String last_view) {
        this.coinbase_price_view = last_view;
    }

    public void setChange_pct_view(String change_pct_view) {
        this.change_pct_view = change_pct_view;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLogo(String pic) {
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoin_base() {
        return coin_base;
    }

    public void setCoin_base(String coin_base) {
        this.coin_base = coin_base;
    }

    public String getCoin_quote() {
        return coin_quote;
    }

    public void setCoin_quote(String coin_quote) {
        this.coin_quote = coin_quote;
    }

    public String getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(String exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getEqual_last_view() {
        return equal_last_view;
    }

    public void setEqual_last_view(String equal_last_view) {
        this.equal_last_view = equal_last_view;
    }

    public String getCoinpair() {
        return coinpair;
    }

    public void setCoinpair(String coinpair) {
        this.coinpair = coinpair;
    }

    public List<ItemModle> getInstitution() {
        return institution;
    }

    public List<ItemModle> getTeam() {
        return team;
    }

    public List<ItemModle> getExchange() {
        return exchange;
    }

    public String getBase_currency() {
        return base_currency;
    }

    public String getVolume_view() {
        return volume_view;
    }

    public String getVolume() {
        return volume;
    }

    public String getLast() {
        return last;
    }

    public String getLast_view() {
        return coinbase_price_view;
    }

    public String getChange_pct_view() {
        return change_pct_view;
    }

    public String getChange() {
        return change_pct_view;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return pic;
    }


    /**
     * Non-static inner class, so creating one with new needs an enclosing CurrencyModle instance.
     * Its fields are package-private, so code in this package can bypass the accessors.
     */
    public class ItemModle {
        /**
         * Defaults to false; only setSelect changes it.
         */
        boolean isSelect;
        String name;
        String avatar;
        String summary;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
