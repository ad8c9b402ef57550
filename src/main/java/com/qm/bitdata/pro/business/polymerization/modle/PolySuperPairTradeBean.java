/*
 * Serializable model of one quote coin and the pairs traded against it: the quote's name, display
 * name and id, plus an expand list of ExpandBean entries. Each entry carries a price, base and
 * quote ids and names, an int type and a ratio string. mIsSelected is local UI state that starts
 * false and is exposed as isSelected/setSelected.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import java.io.Serializable;
import java.util.List;

public class PolySuperPairTradeBean implements Serializable {


    private String coinquote_name;
    private String coinquote_name_view;
    private String coinquote_id;

    /**
     * Null until setExpand is called or a deserializer fills it, so callers must check before
     * iterating.
     */
    private List<ExpandBean> expand;


    /**
     * Starts false for each new instance; the accessor is named isSelected, not after the field.
     */
    private boolean mIsSelected = false;

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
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

    public String getCoinquote_id() {
        return coinquote_id;
    }

    public void setCoinquote_id(String coinquote_id) {
        this.coinquote_id = coinquote_id;
    }


    public List<ExpandBean> getExpand() {
        return expand;
    }

    public void setExpand(List<ExpandBean> expand) {
        this.expand = expand;
    }


    /**
     * Static, so entries can be built and serialized without an enclosing PolySuperPairTradeBean.
     */
    public static class ExpandBean implements Serializable {


        private String price;
        private String coinbase_id;
        private String coinbase_name;
        private String coinquote_id;
        private String coinquote_name;


        /**
         * Int code with no values defined in this class.
         */
        private int type;

        /**
         * Kept as text, like price, so it needs parsing before use in arithmetic.
         */
        private String ratio;

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }





        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCoinbase_id() {
            return coinbase_id;
        }

        public void setCoinbase_id(String coinbase_id) {
            this.coinbase_id = coinbase_id;
        }

        public String getCoinbase_name() {
            return coinbase_name;
        }

        public void setCoinbase_name(String coinbase_name) {
            this.coinbase_name = coinbase_name;
        }

        public String getCoinquote_id() {
            return coinquote_id;
        }

        public void setCoinquote_id(String coinquote_id) {
            this.coinquote_id = coinquote_id;
        }

        public String getCoinquote_name() {
            return coinquote_name;
        }

        public void setCoinquote_name(String coinquote_name) {
            this.coinquote_name = coinquote_name;
        }
    }
}
