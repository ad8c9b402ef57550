/*
 * Holds one selectable pair: id and name, base and quote ids, exchange id and display names, and a
 * SpecBean with price, change and ratio strings. isSelected is state the caller toggles with
 * setSelected. Every other top-level field has only a getter.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class SelectCoinPairModle {

    private int id;
    private String name;
    private int coinbase_id;
    private String coinbase_name;
    private int coinquote_id;
    private String coinquote_name_view;
    private int exchange_id;
    private String exchange_name_view;

    private SpecBean spec;
    /**
     * A primitive boolean, so it reads as false until setSelected is called.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCoinbase_id() {
        return coinbase_id;
    }

    public String getCoinbase_name() {
        return coinbase_name;
    }

    public int getCoinquote_id() {
        return coinquote_id;
    }



    public String getCoinquote_name_view() {
        return coinquote_name_view;
    }

    public int getExchange_id() {
        return exchange_id;
    }



    public String getExchange_name_view() {
        return exchange_name_view;
    }

    public SpecBean getSpec() {
        return spec;
    }

    /**
     * A non-static inner class, unlike PriceListModle.SpecBean. Only coinbase_price_view has a
     * setter, so the price can be overwritten while change and ratio stay as filled.
     */
    public class SpecBean {

        private String coinbase_price_view;
        private String change_pct_view;
        private String ratio_view;

        public String getCoinbase_price_view() {
            return coinbase_price_view;
        }

        public String getChange_pct_view() {
            return change_pct_view;
        }

        public String getRatio_view() {
            return ratio_view;

        }

        public void setCoinbase_price_view(String coinbase_price_view) {
            this.coinbase_price_view = coinbase_price_view;
        }
    }


}
