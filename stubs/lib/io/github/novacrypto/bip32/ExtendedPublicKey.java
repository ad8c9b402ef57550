// Stand-in for io.github.novacrypto.bip32.ExtendedPublicKey (NovaCrypto BIP32, not served here): a
// BIP32 extended public key held as a bitcoinj DeterministicKey.
package io.github.novacrypto.bip32;

import org.bitcoinj.crypto.DeterministicKey;

public final class ExtendedPublicKey {

    private final DeterministicKey key;

    ExtendedPublicKey(DeterministicKey key) {
        this.key = key;
    }

    /** The compressed (33-byte) public key, in hex. */
    public String getPublicKey() {
        return key.getPublicKeyAsHex();
    }
}
