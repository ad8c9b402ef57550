/*
 * Holds one seller profile: name, creation-time text, trade count, rate, release_ts and a nested
 * AuthBean of five string fields. Every value is a string set and returned as is. Counts and rates
 * are therefore not numbers until a caller parses them.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

public class SellerDetailBean implements Serializable {

    private String name;

    private String created_at_view;

    /**
     * Null until setAuth runs. The reference is stored as given, and because AuthBean is
     * Serializable, a SellerDetailBean holding one can be written with Java serialization.
     */
    private AuthBean auth;
    private String trade_count;
    private String rate;
    private String release_ts;


    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTrade_count() {
        return trade_count;
    }

    public void setTrade_count(String trade_count) {
        this.trade_count = trade_count;
    }

    public String getRelease_ts() {
        return release_ts;
    }

    public void setRelease_ts(String release_ts) {
        this.release_ts = release_ts;
    }

    public AuthBean getAuth() {
        return auth;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    public String getCreated_at_view() {
        return created_at_view;
    }

    public void setCreated_at_view(String created_at_view) {
        this.created_at_view = created_at_view;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Static nested, with no link to an enclosing SellerDetailBean. phone and email are declared
     * between methods, but where a field sits in source does not change how it is stored, accessed
     * or serialized.
     */
    public static class AuthBean implements Serializable {

        private String merchant;

        private String real;
        private String advanced;

        public String getMerchant() {
            return merchant;
        }

        public void setMerchant(String merchant) {
            this.merchant = merchant;
        }

        public String getReal() {
            return real;
        }

        public void setReal(String real) {
            this.real = real;
        }

        public String getAdvanced() {
            return advanced;
        }

        public void setAdvanced(String advanced) {
            this.advanced = advanced;
        }

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

    }
}
