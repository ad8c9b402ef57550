// Stand-in for io.github.novacrypto.bip44.Account (NovaCrypto BIP44, not served here):
// m/purpose'/coin_type'/account'.
package io.github.novacrypto.bip44;

public final class Account {

    final CoinType coinType;
    final int value;

    Account(CoinType coinType, int value) {
        this.coinType = coinType;
        this.value = value;
    }

    /** The receiving (change 0) chain. */
    public Change external() {
        return new Change(this, 0);
    }
}
