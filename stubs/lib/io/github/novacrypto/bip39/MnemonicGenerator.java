// Stand-in for io.github.novacrypto.bip39.MnemonicGenerator (NovaCrypto BIP39, not served here):
// entropy to BIP39 words. bitcoinj's MnemonicCode computes the words (checksum included); their
// positions in the English list pick the words of the given word list.
package io.github.novacrypto.bip39;

import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;

import java.util.List;

public class MnemonicGenerator {

    /** Receives the mnemonic piece by piece: words and the separators between them. */
    public interface Target {
        void append(CharSequence string);
    }

    private final WordList wordList;

    public MnemonicGenerator(WordList wordList) {
        this.wordList = wordList;
    }

    public void createMnemonic(byte[] entropy, Target target) {
        List<String> english;
        try {
            english = MnemonicCode.INSTANCE.toMnemonic(entropy);
        } catch (MnemonicException.MnemonicLengthException e) {
            throw new IllegalArgumentException("Entropy must be 16 to 32 bytes, a multiple of 4", e);
        }
        List<String> all = MnemonicCode.INSTANCE.getWordList();
        for (int i = 0; i < english.size(); i++) {
            if (i > 0) {
                target.append(String.valueOf(wordList.getSpace()));
            }
            target.append(wordList.getWord(all.indexOf(english.get(i))));
        }
    }
}
