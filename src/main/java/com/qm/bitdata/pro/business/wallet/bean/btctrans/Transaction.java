package com.qm.bitdata.pro.business.wallet.bean.btctrans;

/**
 * A signed Bitcoin transaction built by BTCUtils (held as a bitcoinj transaction).
 */
public class Transaction {

    private final org.bitcoinj.core.Transaction transaction;

    Transaction(org.bitcoinj.core.Transaction transaction) {
        this.transaction = transaction;
    }

    /** The raw transaction, as broadcast. */
    public byte[] getBytes() {
        return transaction.bitcoinSerialize();
    }

    /**
     * A script as its bytes, e.g. the locking script of an unspent output.
     */
    public static class Script {

        public final byte[] bytes;

        public Script(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
