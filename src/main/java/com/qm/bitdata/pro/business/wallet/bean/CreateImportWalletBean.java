/*
 * A wallet list row as a mutable bean with setters for every field. Equality and hashing depend
 * only on address and blockid, so equal beans may still differ in wallet_name, coin_logo,
 * wallet_id and content.
 */
package com.qm.bitdata.pro.business.wallet.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One row of the wallet-management list: a created or imported wallet. Passed between screens as
 * an Intent extra. Two beans are equal when they name the same address on the same chain.
 */
public class CreateImportWalletBean implements Serializable {

    private String address;
    private String blockid;
    private String coin_logo;
    private String wallet_name;
    private int wallet_id;
    private String content;

    public String getAddress() {
        return address;
    }

    /**
     * Changing address or blockid after the bean is in a HashSet, or used as a HashMap key,
     * changes its hash and strands the entry.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public String getCoin_logo() {
        return coin_logo;
    }

    public void setCoin_logo(String coin_logo) {
        this.coin_logo = coin_logo;
    }

    public String getWallet_name() {
        return wallet_name;
    }

    public void setWallet_name(String wallet_name) {
        this.wallet_name = wallet_name;
    }

    public int getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(int wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rejects null and lets subclasses compare equal to this class.
        if (!(o instanceof CreateImportWalletBean)) {
            return false;
        }
        CreateImportWalletBean other = (CreateImportWalletBean) o;
        // TextUtils.equals treats two nulls as equal, so two beans with a null address and a null
        // blockid are equal.
        return TextUtils.equals(address, other.address) && TextUtils.equals(blockid, other.blockid);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counted as 0, so equal beans always hash
        // alike; with both fields null the result is 0*31+0 = 0.
        return (address == null ? 0 : address.hashCode()) * 31 + (blockid == null ? 0 : blockid.hashCode());
    }
}
