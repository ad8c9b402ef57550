// Stand-in for io.github.novacrypto.bip39.wordlists.English (NovaCrypto BIP39, not served here):
// the BIP39 English word list, taken from bitcoinj's MnemonicCode.
package io.github.novacrypto.bip39.wordlists;

import org.bitcoinj.crypto.MnemonicCode;

import io.github.novacrypto.bip39.WordList;

public enum English implements WordList {
    INSTANCE;

    @Override
    public String getWord(int index) {
        return MnemonicCode.INSTANCE.getWordList().get(index);
    }

    @Override
    public char getSpace() {
        return ' ';
    }
}
