// Stand-in for NovaCrypto BIP32's derivation type (not served here): turns a path object into the
// BIP32 child numbers to derive, in order from the master key.
package io.github.novacrypto.bip32.derivation;

import org.bitcoinj.crypto.ChildNumber;

import java.util.List;

public interface Derivation<Path> {

    List<ChildNumber> childNumbers(Path path);
}
