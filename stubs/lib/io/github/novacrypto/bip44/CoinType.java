// Stand-in for io.github.novacrypto.bip44.CoinType (NovaCrypto BIP44, not served here):
// m/purpose'/coin_type' (SLIP-44 number, e.g. 60 for Ether).
package io.github.novacrypto.bip44;

public final class CoinType {

    final Purpose purpose;
    final int value;

    CoinType(Purpose purpose, int value) {
        this.purpose = purpose;
        this.value = value;
    }

    public Account account(int account) {
        return new Account(this, account);
    }
}
