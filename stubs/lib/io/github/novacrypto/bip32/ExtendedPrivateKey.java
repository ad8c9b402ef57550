// Stand-in for io.github.novacrypto.bip32.ExtendedPrivateKey (NovaCrypto BIP32, not served here): a
// BIP32 extended private key, held as a bitcoinj DeterministicKey; derivation is bitcoinj's
// HDKeyDerivation. getKey (the raw private key) is what callers hand to web3j.
package io.github.novacrypto.bip32;

import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;

import io.github.novacrypto.bip32.derivation.Derivation;

public final class ExtendedPrivateKey {

    private final DeterministicKey key;

    private ExtendedPrivateKey(DeterministicKey key) {
        this.key = key;
    }

    /**
     * The master key of a BIP39 (or other BIP32) seed. The network only sets how a key would be
     * written out as xprv/xpub text, which no caller does, so it does not change the keys.
     */
    public static ExtendedPrivateKey fromSeed(byte[] seed, Network network) {
        return new ExtendedPrivateKey(HDKeyDerivation.createMasterPrivateKey(seed));
    }

    /** The key at the given path below this one. */
    public <Path> ExtendedPrivateKey derive(Path path, Derivation<Path> derivation) {
        DeterministicKey child = key;
        for (ChildNumber number : derivation.childNumbers(path)) {
            child = HDKeyDerivation.deriveChildKey(child, number);
        }
        return new ExtendedPrivateKey(child);
    }

    /** The 32-byte private key. */
    public byte[] getKey() {
        return key.getPrivKeyBytes();
    }

    /** The matching extended public key. */
    public ExtendedPublicKey neuter() {
        return new ExtendedPublicKey(key.dropPrivateBytes());
    }
}
