// Stand-in for io.github.novacrypto.bip44.M (NovaCrypto BIP44, not served here): the master node.
package io.github.novacrypto.bip44;

public final class M {

    M() {
    }

    public Purpose purpose44() {
        return new Purpose(44);
    }
}
