/*
 * Builds a signed raw-transaction hex for a BTC or USDT transfer from a wallet stored on the
 * device. getBtcHex finds the private key whose map key equals the sender address, decodes it into
 * a key pair, and wraps each spendable output from the list into an UnspentOutputInfo. It then
 * converts the amount to satoshi and branches on the coin id: BTC goes through createTransaction
 * and hex encoding, and USDT through signUsdt. The result is stored in mBtcHex rather than
 * returned, and the key, key pair and transaction also stay in fields of the shared instance
 * between calls.
 */
package com.qm.bitdata.pro.business.wallet.manager;

import android.content.Context;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.BTCUtils;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.KeyPair;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.Transaction;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.UnspentOutputInfo;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.ReadyBtcSendBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.Map;

public class WalletTransferManager {

    /**
     * Created on the first getInstance call; being public and non-final, other code can read or
     * replace it directly.
     */
    public static WalletTransferManager mWalletTransferManager;
    private String mBtcHex;
    private String mBtcPrivateKey;
    private KeyPair keyPair;
    private Transaction btcSpendTx;

    /**
     * Checks for null twice so that the lock on App.class is taken only while the instance is
     * still unset.
     */
    public static WalletTransferManager getInstance() {
        if (null == mWalletTransferManager) {
            synchronized (App.class) {
                if (null == mWalletTransferManager) {
                    mWalletTransferManager = new WalletTransferManager();
                }
            }
        }
        return mWalletTransferManager;
    }

    /**
     * The fee passed on is fee * sizeInBytes, so fee 20 and sizeInBytes 226 gives 4520. Any
     * exception is logged, not thrown, and mBtcHex then keeps its previous value.
     */
    public void getBtcHex(Context context, MoneyTableBean moneyTableBean, ArrayList<ReadyBtcSendBean> usdtReadyBtcSendBeans, String amount, String toAddress, double fee, int sizeInBytes) {
        try {
            Map<String, String> allBtcWalletFile = WalletManager.shared().getAllBtcWalletFile(context, App.getInstance().getId());
            // Cleared before the lookup so that a key from an earlier call is not reused when no
            // entry matches this address.
            mBtcPrivateKey = null;
            keyPair = null;
            // Map keys are unique, so at most one entry can match the sender address.
            for (Map.Entry<String, String> entry : allBtcWalletFile.entrySet()) {
                System.out.println("Key = " + entry.getKey());
                if (moneyTableBean.getAddress().equals(entry.getKey())) {
                    mBtcPrivateKey = entry.getValue();
                }
            }
            // When decoding returns null, keyPair stays null from the reset above.
            BTCUtils.PrivateKeyInfo privateKeyInfo = BTCUtils.decodePrivateKey(mBtcPrivateKey, false);
            if (privateKeyInfo != null) {
                keyPair = new KeyPair(privateKeyInfo, 1);
            }
            ArrayList<UnspentOutputInfo> list = new ArrayList<>();
            if (usdtReadyBtcSendBeans != null) {
                for (int j = 0; j < usdtReadyBtcSendBeans.size(); j++) {
                    ReadyBtcSendBean readyBtcSendBean = usdtReadyBtcSendBeans.get(j);
                    // The hash from the bean is hex; its bytes are reversed before being passed to
                    // the output info.
                    byte[] reverse = BTCUtils.reverse(BTCUtils.fromHex(readyBtcSendBean.getTx_hash()));
                    Transaction.Script script = new Transaction.Script(BTCUtils.fromHex(readyBtcSendBean.getScript()));
                    long value = readyBtcSendBean.getValue();
                    int tx_output_n = readyBtcSendBean.getTx_output_n();
                    // Every output gets the same keyPair, so all inputs are tied to the one sender
                    // key.
                    list.add(new UnspentOutputInfo(keyPair, reverse, script, value, tx_output_n));
                }
            }
            // Converts whole coins to the smallest unit, so "0.015" gives 1500000. The result
            // is rounded to the nearest unit.
            long amountSatoshi = Math.round(Double.parseDouble(amount) * 100000000);
            // A coin id other than BTC or USDT, or USDT with a null list, leaves mBtcHex
            // unchanged.
            if (Constant.BTC.equals(moneyTableBean.getCoinbase_id())) {
                // Change goes back to the sender's own address, taken from the decoded key pair.
                btcSpendTx = BTCUtils.createTransaction(list, toAddress, keyPair.address.addressString, amountSatoshi, fee * sizeInBytes, 2);
                mBtcHex = BTCUtils.toHex(btcSpendTx.getBytes());
            } else if (Constant.USDT.equals(moneyTableBean.getCoinbase_id())) {
                if (usdtReadyBtcSendBeans != null) {
                    mBtcHex = BTCUtils.signUsdt(mBtcPrivateKey, moneyTableBean.getAddress(), fee * sizeInBytes, toAddress, usdtReadyBtcSendBeans, amountSatoshi);
                }
            }
            "0".equals(moneyTableBean.getBlockid());
        } catch (Exception e) {
            L.e(e.toString());
        }

    }
}
