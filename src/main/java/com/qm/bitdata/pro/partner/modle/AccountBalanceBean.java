package com.qm.bitdata.pro.partner.modle;

/**
 * Balance of one coin in the partner account (partner/account/coin-balance).
 */
public class AccountBalanceBean {

    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
