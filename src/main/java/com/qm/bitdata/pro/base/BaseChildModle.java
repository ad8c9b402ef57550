/*
 * Plain data holder with getters for several unrelated groups of values: an id, a server time and
 * its display text, a rewards count, min/max amounts and base/quote balances kept as strings, gt
 * and challenge values, a token and an API key pair. Only serverTime has a setter; nothing else in
 * the class assigns the other fields.
 */
package com.qm.bitdata.pro.base;

public class BaseChildModle {

    /**
     * id : 1
     * token : TOKEN_PLACEHOLDER
     * gt : GT_PLACEHOLDER
     * challenge : CHALLENGE_PLACEHOLDER
     */

    private String id;
    private String serverTime_view;
    /**
     * Boxed Long, so it stays null until set, and unboxing an unset value throws.
     */
    private Long serverTime;

    public String getServerTime_view() {
        return serverTime_view;
    }
    public int getRewards() {
        return rewards;
    }

    private int rewards;

    public String getId() {
        return id;
    }

    /**
     * min_num : 0.05
     * max_num : 5
     * base_balance : 0
     * quote_balance : 57036
     */

    private String min_num;
    private String max_num;
    private String base_balance;
    private String quote_balance;


    private String gt;
    private String challenge;
    private String token;

    public String getChallenge() {
        return challenge;
    }

    public String getGt() {
        return gt;
    }

    private String apiKey;

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    private String secretKey;

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public String getMin_num() {
        return min_num;
    }

    public String getMax_num() {
        return max_num;
    }

    public String getBase_balance() {
        return base_balance;
    }

    public String getQuote_balance() {
        return quote_balance;
    }

    public String getToken() {
        return token;
    }
}
