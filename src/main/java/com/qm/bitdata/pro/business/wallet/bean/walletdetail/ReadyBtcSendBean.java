package com.qm.bitdata.pro.business.wallet.bean.walletdetail;

import java.io.Serializable;

/**
 * One unspent output of a BTC address, from wallet/btc/send or wallet/omni/send with method
 * getTransactionCount: the transaction hash (hex, as block explorers show it), the output's
 * script (hex), its value in satoshi and its index in that transaction.
 */
public class ReadyBtcSendBean implements Serializable {

    private String tx_hash;
    private String script;
    private long value;
    private int tx_output_n;

    public String getTx_hash() {
        return tx_hash;
    }

    public void setTx_hash(String tx_hash) {
        this.tx_hash = tx_hash;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public int getTx_output_n() {
        return tx_output_n;
    }

    public void setTx_output_n(int tx_output_n) {
        this.tx_output_n = tx_output_n;
    }
}
