// Stand-in for io.github.novacrypto.bip39.Words (NovaCrypto BIP39, not served here): mnemonic
// lengths and the entropy each needs.
package io.github.novacrypto.bip39;

public enum Words {
    TWELVE(128), FIFTEEN(160), EIGHTEEN(192), TWENTY_ONE(224), TWENTY_FOUR(256);

    private final int bitLength;

    Words(int bitLength) {
        this.bitLength = bitLength;
    }

    public int byteLength() {
        return bitLength / 8;
    }
}
