// Stand-in for com.develop.mnemonic.KeyPairUtils (mnemonic helper library, not served here):
// turns BIP39 words into the BIP44 private key of a coin, m/44'/coinType'/0'/0/0, with
// bitcoinj's BIP39 seed and BIP32 derivation (empty passphrase).
package com.develop.mnemonic;

import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;

import java.util.Arrays;

public class KeyPairUtils {

    /** The 32-byte private key at m/44'/coinType'/0'/0/0 of the seed of these words. */
    public static byte[] generatePrivateKey(String mnemonic, int coinType) {
        byte[] seed = MnemonicCode.toSeed(Arrays.asList(mnemonic.trim().split("\\s+")), "");
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(seed);
        key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(44, true));
        key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(coinType, true));
        key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, true));
        key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, false));
        key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, false));
        return key.getPrivKeyBytes();
    }
}
