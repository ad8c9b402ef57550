// Stand-in for io.github.novacrypto.bip32.Network (NovaCrypto BIP32, not served here): the network
// an extended key belongs to.
package io.github.novacrypto.bip32;

public interface Network {
}
