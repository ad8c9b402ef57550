package com.qm.bitdata.pro.business.wallet.eosutils.mnemonic;

/**
 * An EOS wallet made from a mnemonic: the words and the owner and active public keys.
 */
public class EosWallet {

    public final String mnemonic;
    public final String ownerPublicKey;
    public final String activePublicKey;

    public EosWallet(String mnemonic, String ownerPublicKey, String activePublicKey) {
        this.mnemonic = mnemonic;
        this.ownerPublicKey = ownerPublicKey;
        this.activePublicKey = activePublicKey;
    }
}
