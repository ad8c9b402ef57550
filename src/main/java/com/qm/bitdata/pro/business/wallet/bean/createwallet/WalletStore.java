/*
 * Keeps wallets in a mutable HashMap keyed by String; the map starts empty.
 */
package com.qm.bitdata.pro.business.wallet.bean.createwallet;

import java.util.HashMap;

public class WalletStore {

    public WalletStore() {
    }

    public HashMap<String, HLWallet> wallets = new HashMap<>();
}
