// Stand-in for io.github.novacrypto.bip32.networks.Bitcoin (NovaCrypto BIP32, not served here).
package io.github.novacrypto.bip32.networks;

import io.github.novacrypto.bip32.Network;

public enum Bitcoin implements Network {
    MAIN_NET
}
