package com.qm.bitdata.pro.business.wallet.manager;

import org.web3j.crypto.exception.CipherException;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;

/**
 * Opens an ETH keystore (web3j WalletFile) with its password.
 */
class LWallet {

    private LWallet() {
    }

    /**
     * The key pair the keystore holds; throws CipherException when the password is wrong.
     */
    static ECKeyPair decrypt(String password, WalletFile walletFile) throws CipherException {
        return Wallet.decrypt(password, walletFile);
    }
}
