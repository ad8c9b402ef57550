package com.qm.bitdata.pro.business.Quotation.modle;

/**
 * Base info of one category (coin/category/{id}/info): its change and how many of its coins rose
 * or fell.
 */
public class CQInfoModle {

    private String change_pct_view;
    private CoinChangePct coin_change_pct;

    public String getChange_pct_view() {
        return change_pct_view;
    }

    public CoinChangePct getCoin_change_pct() {
        return coin_change_pct;
    }

    public static class CoinChangePct {
        private int up;
        private int down;

        public int getUp() {
            return up;
        }

        public int getDown() {
            return down;
        }
    }
}
