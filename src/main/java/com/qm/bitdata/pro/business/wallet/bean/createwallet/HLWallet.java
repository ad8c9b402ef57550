/*
 * Wraps a web3j WalletFile in a Serializable holder and gives its address with a 0x prefix.
 */
package com.qm.bitdata.pro.business.wallet.bean.createwallet;

import java.io.Serializable;

import org.web3j.crypto.WalletFile;

public class HLWallet implements Serializable {

    public WalletFile walletFile;

    public String toString(){
        return "HLWallet{" +
                "walletFile=" + walletFile +
                '}';
    }

    public HLWallet() {
    }

    public WalletFile getWalletFile() {
        return walletFile;
    }

    public void setWalletFile(WalletFile walletFile) {
        this.walletFile = walletFile;
    }

    public HLWallet(WalletFile walletFile) {
        this.walletFile = walletFile;
    }

    /**
     * Adds 0x in front of the stored address. Throws NullPointerException when walletFile is
     * unset, as after the no-argument constructor.
     */
    public String getAddress() {
        return "0x" + walletFile.getAddress();
    }
}
