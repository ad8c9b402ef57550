// Stand-in for io.github.novacrypto.bip39.WordList (NovaCrypto BIP39, not served here): the 2048
// words of a BIP39 language and the separator written between them.
package io.github.novacrypto.bip39;

public interface WordList {

    String getWord(int index);

    char getSpace();
}
