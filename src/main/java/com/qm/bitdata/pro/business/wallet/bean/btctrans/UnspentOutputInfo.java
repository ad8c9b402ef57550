package com.qm.bitdata.pro.business.wallet.bean.btctrans;

/**
 * An unspent output to spend: the key that owns it, the hash of its transaction in the byte order
 * used inside transactions (the reverse of the hex shown by explorers), its locking script, its
 * value in satoshi and its index in that transaction.
 */
public class UnspentOutputInfo {

    public final KeyPair keys;
    public final byte[] txHash;
    public final Transaction.Script scriptPubKey;
    public final long value;
    public final int outputIndex;

    public UnspentOutputInfo(KeyPair keys, byte[] txHash, Transaction.Script scriptPubKey, long value, int outputIndex) {
        this.keys = keys;
        this.txHash = txHash;
        this.scriptPubKey = scriptPubKey;
        this.value = value;
        this.outputIndex = outputIndex;
    }
}
