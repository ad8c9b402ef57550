// Stand-in for io.github.novacrypto.bip44.Change (NovaCrypto BIP44, not served here):
// m/purpose'/coin_type'/account'/change.
package io.github.novacrypto.bip44;

public final class Change {

    final Account account;
    final int value;

    Change(Account account, int value) {
        this.account = account;
        this.value = value;
    }

    public AddressIndex address(int index) {
        return new AddressIndex(this, index);
    }
}
