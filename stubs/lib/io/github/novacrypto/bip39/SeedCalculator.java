// Stand-in for io.github.novacrypto.bip39.SeedCalculator (NovaCrypto BIP39, not served here): the
// 64-byte BIP39 seed of a mnemonic and passphrase, computed by bitcoinj's MnemonicCode.toSeed.
package io.github.novacrypto.bip39;

import org.bitcoinj.crypto.MnemonicCode;

import java.text.Normalizer;
import java.util.Arrays;

public class SeedCalculator {

    public byte[] calculateSeed(String mnemonic, String passphrase) {
        String words = Normalizer.normalize(mnemonic, Normalizer.Form.NFKD).trim();
        String pass = Normalizer.normalize(passphrase == null ? "" : passphrase, Normalizer.Form.NFKD);
        return MnemonicCode.toSeed(Arrays.asList(words.split("\\s+")), pass);
    }
}
