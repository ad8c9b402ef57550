package com.qm.bitdata.pro.business.wallet.eosutils.ec;

import com.qm.bitdata.pro.business.wallet.eosutils.mnemonic.EccTool;

import org.bitcoinj.core.ECKey;

/**
 * A new random EOS private key (secp256k1); toString gives its WIF text.
 */
public class EosPrivateKey {

    private final ECKey key;

    public EosPrivateKey() {
        key = new ECKey();
    }

    @Override
    public String toString() {
        return EccTool.privateKeyFromSeed(key.getPrivKeyBytes());
    }
}
