// Stand-in for io.github.novacrypto.bip44.BIP44 (NovaCrypto BIP44, not served here): the start of a
// BIP44 path, m / purpose' / coin_type' / account' / change / address_index.
package io.github.novacrypto.bip44;

public final class BIP44 {

    private BIP44() {
    }

    public static M m() {
        return new M();
    }
}
