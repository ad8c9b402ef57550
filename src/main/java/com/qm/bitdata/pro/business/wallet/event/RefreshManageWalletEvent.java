package com.qm.bitdata.pro.business.wallet.event;

import com.qm.bitdata.pro.business.wallet.bean.createwallet.HLWallet;

/**
 * Tells the wallet-management list that a wallet was imported or deleted. An ETH import carries
 * the wallet, a BTC import its address; a deletion carries "delete" as the address. type is the
 * chain id and wallet_id the walletTable row id.
 */
public class RefreshManageWalletEvent {

    private HLWallet hlWallet;
    private String address;
    private String type;
    private int wallet_id;

    public RefreshManageWalletEvent(HLWallet hlWallet, String type, int walletId) {
        this.hlWallet = hlWallet;
        this.type = type;
        this.wallet_id = walletId;
    }

    public RefreshManageWalletEvent(String address, String type, int walletId) {
        this.address = address;
        this.type = type;
        this.wallet_id = walletId;
    }

    public HLWallet getHlWallet() {
        return hlWallet;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public int getWallet_id() {
        return wallet_id;
    }
}
