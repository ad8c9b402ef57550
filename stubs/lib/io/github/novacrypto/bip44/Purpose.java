// Stand-in for io.github.novacrypto.bip44.Purpose (NovaCrypto BIP44, not served here): m/purpose'.
package io.github.novacrypto.bip44;

public final class Purpose {

    final int value;

    Purpose(int value) {
        this.value = value;
    }

    public CoinType coinType(int coinType) {
        return new CoinType(this, coinType);
    }
}
