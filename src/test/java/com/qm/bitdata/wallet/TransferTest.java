/*
 * Tests that a wallet imported from a private key sends BTC, Omni USDT, ETH and an ERC-20 token by
 * checking the raw transaction the app hands to the test server. Each send goes through the shared
 * helpers: openHome waits for the total balance, send fills and confirms the transfer screen with
 * the password, and last() reads the newest raw transaction recorded for a chain. Each raw
 * transaction is then decoded with bitcoinj or web3j, and its inputs, outputs, amounts, fees and
 * payload are compared with numbers worked out here. Further tests cover refused input,
 * confirmation progress on the detail screen, and the stored form of the password.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.LookTransferDetailActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.TransferActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.TransferDetailActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.WalletDetailActivity;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.TransRecordBean;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletPrivateKeyFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.SPUtils;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.Utils;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.ScriptPattern;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each test logs in, sets the wallet password for import and imports keys made by hashing a fixed
 * phrase, so the sending and receiving addresses are the same on every run.
 */
public class TransferTest extends WalletTestCase {

    /**
     * Main network parameters, used both to decode BTC transactions and to turn keys into base58
     * addresses.
     */
    private static final MainNetParams BTC = MainNetParams.get();

    @Test
    public void sendsBtcAndOmniUsdtSignedOnTheDevice() {
        logIn();
        setPasswordToImport();
        // SHA-256 of the phrase gives the 32-byte private key; the same key is imported as WIF
        // below, so the app signs with it.
        ECKey key = ECKey.fromPrivate(Sha256Hash.hash("transfer test btc".getBytes(StandardCharsets.UTF_8)));
        String from = LegacyAddress.fromKey(BTC, key).toBase58();
        String to = LegacyAddress.fromKey(BTC, ECKey.fromPrivate(Sha256Hash.hash("btc receiver".getBytes(StandardCharsets.UTF_8)))).toBase58();
        importWallet(Constant.BTC, ImportWalletPrivateKeyFragment.class, key.getPrivateKeyAsWiF(BTC));

        // 0.01 BTC at the medium fee, 20 satoshi a byte for 226 bytes (one input)
        TransRecordBean sent = send(openHome("≈$3312.53"), "BTC", to, "0.01");
        // Decodes the newest raw BTC transaction recorded by the test server, which is the one
        // this send produced.
        Transaction btc = new Transaction(BTC, Utils.HEX.decode(last("btc")));
        // The hash the app passes to the detail screen must be the id of the transaction it
        // actually broadcast.
        assertEquals(btc.getTxId().toString(), sent.getTx_hash());
        assertEquals(1, btc.getInputs().size());
        List<TransactionOutput> outs = btc.getOutputs();
        assertEquals(2, outs.size());
        assertEquals(to, outs.get(0).getScriptPubKey().getToAddress(BTC).toString());
        assertEquals(1_000_000, outs.get(0).getValue().value);
        assertEquals(from, outs.get(1).getScriptPubKey().getToAddress(BTC).toString());
        // The input holds 5,000,000 satoshi, so the change is 5,000,000 - 1,000,000 - 4,520 in fee
        // = 3,995,480.
        assertEquals(5_000_000 - 1_000_000 - 20 * 226, outs.get(1).getValue().value);

        // 5 USDT: the Omni payload, the change, and the dust output naming the receiver last
        long change = outs.get(1).getValue().value;
        sent = send(openHome("≈$2667.12"), "USDT", to, "5");
        Transaction usdt = new Transaction(BTC, Utils.HEX.decode(last("omni")));
        assertEquals(usdt.getTxId().toString(), sent.getTx_hash());
        // The USDT send spends the change of the BTC send, so the first BTC transaction must
        // already count as an unspent output of this wallet.
        assertEquals(btc.getTxId(), usdt.getInput(0).getOutpoint().getHash());
        outs = usdt.getOutputs();
        assertEquals(3, outs.size());
        assertTrue(ScriptPattern.isOpReturn(outs.get(0).getScriptPubKey()));
        // Chunk 0 is the OP_RETURN opcode and chunk 1 is the data it carries.
        byte[] payload = outs.get(0).getScriptPubKey().getChunks().get(1).data;
        // The 20 bytes are the ASCII marker, two 4-byte big-endian ints (0 and 31) and an 8-byte
        // amount; 5 USDT at 8 decimals is 500,000,000.
        assertArrayEquals(ByteBuffer.allocate(20).put("omni".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(31)
                .putLong(500_000_000L).array(), payload);
        assertEquals(from, outs.get(1).getScriptPubKey().getToAddress(BTC).toString());
        // With the change from the BTC send, 3,995,480 - 4,520 - 546 leaves 3,990,414 satoshi.
        assertEquals(change - 20 * 226 - 546, outs.get(1).getValue().value);
        assertEquals(to, outs.get(2).getScriptPubKey().getToAddress(BTC).toString());
        assertEquals(546, outs.get(2).getValue().value);
    }

    @Test
    public void sendsTheEnteredBtcAmountToTheSatoshi() {
        logIn();
        setPasswordToImport();
        ECKey key = ECKey.fromPrivate(Sha256Hash.hash("transfer test satoshi".getBytes(StandardCharsets.UTF_8)));
        String to = LegacyAddress.fromKey(BTC, ECKey.fromPrivate(Sha256Hash.hash("btc receiver".getBytes(StandardCharsets.UTF_8)))).toBase58();
        importWallet(Constant.BTC, ImportWalletPrivateKeyFragment.class, key.getPrivateKeyAsWiF(BTC));

        // 0.0045 times 10^8 is 449999.99999999994 as a double
        send(openHome("≈$3312.53"), "BTC", to, "0.0045");
        Transaction btc = new Transaction(BTC, Utils.HEX.decode(last("btc")));
        assertEquals(to, btc.getOutput(0).getScriptPubKey().getToAddress(BTC).toString());
        // Truncating the double would give 449,999, so this value only passes if the amount is
        // rounded to the nearest satoshi.
        assertEquals(450_000, btc.getOutput(0).getValue().value);
    }

    @Test
    public void sendsEthAndAnErc20TokenFromANewWallet() throws Exception {
        logIn();
        setPasswordToImport();
        ECKeyPair key = ECKeyPair.create(Sha256Hash.hash("transfer test eth".getBytes(StandardCharsets.UTF_8)));
        String from = "0x" + Keys.getAddress(key);
        String to = "0x" + Keys.getAddress(ECKeyPair.create(Sha256Hash.hash("eth receiver".getBytes(StandardCharsets.UTF_8))));
        // The key goes in as 64 hex digits with no prefix, zero-padded so that a key with leading
        // zero bytes keeps its full length.
        importWallet(Constant.ETH, ImportWalletPrivateKeyFragment.class, Numeric.toHexStringNoPrefixZeroPadded(key.getPrivateKey(), 64));

        // no transfer yet: the amount's decimals come from the balance; 5 gwei, gas limit 60000
        TransRecordBean sent = send(openHome("≈$3240.80"), "ETH", to, "0.1");
        SignedRawTransaction eth = decodeEth(last("eth"));
        assertEquals(from, eth.getFrom());
        // The wallet has sent nothing yet, so its first transaction uses nonce 0.
        assertEquals(BigInteger.ZERO, eth.getNonce());
        assertEquals(BigInteger.valueOf(5_000_000_000L), eth.getGasPrice());
        assertEquals(BigInteger.valueOf(60_000), eth.getGasLimit());
        assertEquals(to, eth.getTo());
        // 0.1 ETH is 10^17 wei.
        assertEquals(new BigInteger("100000000000000000"), eth.getValue());

        // Opens the detail screen with the intent the send started, so it shows the transaction
        // just made.
        TransferDetailActivity detail = start(TransferDetailActivity.class, lastDetail);
        assertEquals(sent.getTx_hash(), text(detail, R.id.tv_trans_num));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_packing).getVisibility());
        // Each 8-second step lets the app's timers run on the main looper; the confirmation count
        // must read 5/12 and then 11/12 before the success view appears.
        for (String seen : new String[]{"5/12", "11/12"}) {
            advance(8000);
            waitUntil("confirmations " + seen, () -> seen.equals(text(detail, R.id.tv_process)));
        }
        advance(8000);
        waitUntil("the success", () -> detail.findViewById(R.id.ll_pack_success).getVisibility() == View.VISIBLE);
        // The amount is shown with a minus sign for an outgoing transfer and two decimals.
        assertEquals("-0.10", text(detail, R.id.tv_success_num_type));
        click(detail, R.id.ll_look_detail);
        // The look-detail row opens a tokenview search page for the transaction hash.
        assertEquals("https://tokenview.com/cn/search/" + sent.getTx_hash(),
                started(LookTransferDetailActivity.class).getStringExtra("url"));

        // 10 BDT: a call of the token contract's transfer, nonce 1, gas limit 100000
        send(openHome("≈$2927.78"), "BDT", to, "10");
        eth = decodeEth(last("eth"));
        assertEquals(from, eth.getFrom());
        // Nonce 1 follows the ETH transfer, so the app must count the earlier transaction from
        // this address.
        assertEquals(BigInteger.ONE, eth.getNonce());
        assertEquals(BigInteger.valueOf(100_000), eth.getGasLimit());
        assertEquals(Constant.BDT_CONTRACT_ADDRESS, eth.getTo());
        // A token transfer sends no ether; the amount is carried in the call data.
        assertEquals(BigInteger.ZERO, eth.getValue());
        // The data is the 4-byte transfer selector, the receiver's 20-byte address left-padded to
        // 32 bytes, then 10 tokens at 18 decimals (10^19) as 64 hex digits.
        assertEquals("a9059cbb" + "0".repeat(24) + to.substring(2)
                + String.format("%064x", new BigInteger("10000000000000000000")), Numeric.cleanHexPrefix(eth.getData()));
    }

    @Test
    public void refusesAnAmountAboveTheBalanceAWrongAddressAndAWrongPassword() {
        logIn();
        setPasswordToImport();
        ECKey key = ECKey.fromPrivate(Sha256Hash.hash("transfer test refusals".getBytes(StandardCharsets.UTF_8)));
        importWallet(Constant.BTC, ImportWalletPrivateKeyFragment.class, key.getPrivateKeyAsWiF(BTC));
        TransferActivity transfer = openTransfer(openHome("≈$3312.53"), "BTC");
        // Counts the BTC transactions already recorded, so that the test can show at the end that
        // none of the refused attempts was broadcast.
        int sentBefore = server.chains().sent("btc").size();

        type(transfer, R.id.et_receive_address, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        type(transfer, R.id.et_input_num, "0.06");
        // An amount above the balance shows the not-enough note and disables the confirm button.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.tv_left_not_enough).getVisibility());
        assertFalse(transfer.findViewById(R.id.bt_sure).isEnabled());

        type(transfer, R.id.et_input_num, "0.01");
        assertTrue(transfer.findViewById(R.id.bt_sure).isEnabled());
        // This address differs from the valid one only in its last character, and it must be
        // refused on confirm with the wrong-address toast.
        type(transfer, R.id.et_receive_address, "1BoatSLRHtKNngkdXEeobR76b53LETtpyU");
        click(transfer, R.id.bt_sure);
        assertEquals(string(R.string.wallet_please_input_right_address, "BTC"), lastToast());

        type(transfer, R.id.et_receive_address, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        click(transfer, R.id.bt_sure);
        ((EditText) lastDialog().findViewById(R.id.et_password)).setText("Wrong2024");
        click(lastDialog().findViewById(R.id.bt_dialog_sure));
        // One wrong password leaves four more tries, and the toast says so.
        assertEquals(string(R.string.wallet_wrong_password_left_chance, 4), lastToast());
        idle(300);
        // Waits 300 ms, then checks that no new BTC transaction reached the server.
        assertEquals(sentBefore, server.chains().sent("btc").size());
    }

    @Test
    public void keepsTheWalletPasswordAsItsHashAndStillTakesOneKeptAsTyped() {
        logIn();
        setPasswordToImport();
        String stored = Constant.WALLET_PASSWORD + App.getInstance().getId();
        // The password is stored as the hex SHA-256 of its UTF-8 bytes, under a key made from the
        // constant and the app's id.
        assertEquals(Sha256Hash.of(PASSWORD.getBytes(StandardCharsets.UTF_8)).toString(), SPUtils.get(context, stored, ""));
        ECKey key = ECKey.fromPrivate(Sha256Hash.hash("transfer test kept password".getBytes(StandardCharsets.UTF_8)));
        String to = LegacyAddress.fromKey(BTC, ECKey.fromPrivate(Sha256Hash.hash("btc receiver".getBytes(StandardCharsets.UTF_8)))).toBase58();
        importWallet(Constant.BTC, ImportWalletPrivateKeyFragment.class, key.getPrivateKeyAsWiF(BTC));

        // as an earlier version kept it
        SPUtils.put(context, stored, PASSWORD);
        // Writes the plain password where the hash was kept; the send still has to succeed with
        // the same typed password, which send() checks by the detail screen starting.
        send(openHome("≈$3312.53"), "BTC", to, "0.01");
    }

    private static SignedRawTransaction decodeEth(String hex) {
        // Decoding a signed transaction yields a SignedRawTransaction, which recovers the sender
        // address from the signature.
        return (SignedRawTransaction) TransactionDecoder.decode(hex);
    }

    /** Lets time pass on the main looper only, as for the app's timers. */
    private static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
