package com.qm.bitdata.pro.business.wallet.bean.btctrans;

import android.text.TextUtils;

import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.params.TestNet3Params;

/**
 * A Bitcoin address as text, and the check of an address typed or scanned by the user (bitcoinj
 * decodes it: Base58 with its checksum, or bech32).
 */
public class Address {

    /** Address kind of KeyPair: pay to public key hash, the 1... addresses the wallets use. */
    public static final int TYPE_P2PKH = 1;

    public final String addressString;

    Address(String addressString) {
        this.addressString = addressString;
    }

    /**
     * Whether address is a valid Bitcoin address of the main network (mainNet true) or of the
     * test network (false).
     */
    public static boolean verify(String address, boolean mainNet) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        try {
            org.bitcoinj.core.Address.fromString(params(mainNet), address.trim());
            return true;
        } catch (AddressFormatException e) {
            return false;
        }
    }

    static NetworkParameters params(boolean mainNet) {
        return mainNet ? MainNetParams.get() : TestNet3Params.get();
    }

    @Override
    public String toString() {
        return addressString;
    }
}
