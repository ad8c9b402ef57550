// Stand-in for io.github.novacrypto.bip44.AddressIndex (NovaCrypto BIP44, not served here): a full
// BIP44 path m/purpose'/coin_type'/account'/change/address_index. DERIVATION gives its BIP32 child
// numbers (the first three hardened) for ExtendedPrivateKey.derive.
package io.github.novacrypto.bip44;

import org.bitcoinj.crypto.ChildNumber;

import java.util.Arrays;
import java.util.List;

import io.github.novacrypto.bip32.derivation.Derivation;

public final class AddressIndex {

    public static final Derivation<AddressIndex> DERIVATION = new Derivation<AddressIndex>() {
        @Override
        public List<ChildNumber> childNumbers(AddressIndex path) {
            Account account = path.change.account;
            return Arrays.asList(
                    new ChildNumber(account.coinType.purpose.value, true),
                    new ChildNumber(account.coinType.value, true),
                    new ChildNumber(account.value, true),
                    new ChildNumber(path.change.value, false),
                    new ChildNumber(path.value, false));
        }
    };

    private final Change change;
    private final int value;

    AddressIndex(Change change, int value) {
        this.change = change;
        this.value = value;
    }

    @Override
    public String toString() {
        Account account = change.account;
        return "m/" + account.coinType.purpose.value + "'/" + account.coinType.value + "'/" + account.value
                + "'/" + change.value + "/" + value;
    }
}
