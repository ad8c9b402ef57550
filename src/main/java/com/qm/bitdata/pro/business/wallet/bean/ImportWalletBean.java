/*
 * Plain holder of five string fields describing an imported wallet: name, address, coin logo,
 * content and block id. Each field has a getter and setter that do no checks and give no defaults,
 * so unset fields stay null.
 */
package com.qm.bitdata.pro.business.wallet.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into an Intent extra or a Bundle. Every field is a
 * String, which is serializable too.
 */
public class ImportWalletBean implements Serializable {

    private String wallet_name;
    private String address;
    private String coin_logo;
    private String content;
    private String blockid;

    public String getWallet_name() {
        return wallet_name;
    }

    public void setWallet_name(String wallet_name) {
        this.wallet_name = wallet_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoin_logo() {
        return coin_logo;
    }

    public void setCoin_logo(String coin_logo) {
        this.coin_logo = coin_logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }
}
