/*
 * Tree of exchange, quote coins and coin pairs, with an isSelect flag at each level for UI
 * selection. Only some fields have setters: quote, md5Json and the flags at the top; only the flag
 * in QuoteModle; and name_view, coinbase_id and the flag in CoinpairModle. toString prints the
 * nested lists through their elements' toString; CoinpairModle has no override, so pairs print
 * with the default Object form.
 */
package com.qm.bitdata.pro.business.polymerization.modle;

import java.util.List;

public class SupportQuoteModle {

    private int exchange_id;
    private String exchange_name;
    private List<QuoteModle> quote;

    private boolean isSelect; //是否选择

    /**
     * Starts as "" rather than null, so reads before setMd5Json return an empty string.
     */
    private String md5Json="";

    public String getMd5Json() {
        return md5Json;
    }

    public void setMd5Json(String md5Json) {
        this.md5Json = md5Json;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public List<QuoteModle> getQuote() {
        return quote;
    }

    public void setQuote(List<QuoteModle> quote) {
        this.quote = quote;
    }

    @Override
    public String toString() {
        return "SupportQuoteModle{" +
                "exchange_id=" + exchange_id +
                ", exchange_name='" + exchange_name + '\'' +
                ", quote=" + quote +
                ", isSelect=" + isSelect +
                ", md5Json='" + md5Json + '\'' +
                '}';
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing SupportQuoteModle
     * and cannot be created without one.
     */
    public class QuoteModle {

        /**
         * Package-private, so code in this package can read these fields directly, bypassing the
         * getters.
         */
        int id;
        String name;
        String pic;

        boolean isSelect;
        List<CoinpairModle> coinpair;

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getId() {
            return id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public List<CoinpairModle> getCoinpair() {
            return coinpair;
        }

        @Override
        public String toString() {
            return "QuoteModle{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", pic='" + pic + '\'' +
                    ", coinpair=" + coinpair +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }

    /**
     * Also an inner class; coinbase_id is an int here, unlike the string ids in the other models.
     */
    public class CoinpairModle {

        boolean isSelect;
        int coinbase_id;

        String pic;
        String name_view;

        public String getPic() {
            return pic;
        }

        public String getName_view() {
            return name_view;
        }

        public void setName_view(String name_view) {
            this.name_view = name_view;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getCoinbase_id() {
            return coinbase_id;
        }

        public void setCoinbase_id(int coinbase_id) {
            this.coinbase_id = coinbase_id;
        }
    }
}
