package com.qm.bitdata.pro.business.wallet.bean.btctrans;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;

/**
 * A decoded private key and the address it pays to.
 */
public class KeyPair {

    public final BTCUtils.PrivateKeyInfo privateKey;
    public final Address address;

    /**
     * addressType must be Address.TYPE_P2PKH: the address is the 1... address of the key, in the
     * key's compressed or uncompressed form as its WIF says.
     */
    public KeyPair(BTCUtils.PrivateKeyInfo privateKey, int addressType) {
        if (addressType != Address.TYPE_P2PKH) {
            throw new IllegalArgumentException("Unsupported address type " + addressType);
        }
        this.privateKey = privateKey;
        this.address = new Address(LegacyAddress.fromKey(privateKey.params, privateKey.key).toBase58());
    }

    ECKey getKey() {
        return privateKey.key;
    }
}
