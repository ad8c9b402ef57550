package com.qm.bitdata.pro.business.wallet.bean.btctrans;

import com.qm.bitdata.pro.business.wallet.bean.walletdetail.ReadyBtcSendBean;

import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.DumpedPrivateKey;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.core.Utils;
import org.bitcoinj.crypto.TransactionSignature;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.bitcoinj.script.ScriptPattern;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Bitcoin transfers signed on the device with bitcoinj: WIF decoding, a BTC payment with change,
 * and a USDT (Omni Layer, property 31) simple send. Every unspent output handed in is spent; what
 * is left after the amount and the fee goes back to the sender as change, unless it is below the
 * dust limit, in which case it is left to the miners.
 */
public final class BTCUtils {

    /** Smallest output value relays accept for a P2PKH output, in satoshi. */
    static final long DUST_LIMIT = 546;

    /** Omni Layer property id of USDT. */
    static final int USDT_PROPERTY_ID = 31;

    private BTCUtils() {
    }

    /**
     * A private key decoded from its WIF text.
     */
    public static class PrivateKeyInfo {

        public final String privateKeyEncoded;
        public final boolean isPublicKeyCompressed;
        final ECKey key;
        final NetworkParameters params;

        PrivateKeyInfo(String privateKeyEncoded, ECKey key, NetworkParameters params) {
            this.privateKeyEncoded = privateKeyEncoded;
            this.key = key;
            this.params = params;
            this.isPublicKeyCompressed = key.isCompressed();
        }
    }

    /**
     * Decodes a WIF private key of the main network (testNet false) or the test network (true);
     * null when the text is not one.
     */
    public static PrivateKeyInfo decodePrivateKey(String encoded, boolean testNet) {
        if (encoded == null) {
            return null;
        }
        NetworkParameters params = Address.params(!testNet);
        try {
            DumpedPrivateKey dumped = DumpedPrivateKey.fromBase58(params, encoded.trim());
            return new PrivateKeyInfo(encoded.trim(), dumped.getKey(), params);
        } catch (AddressFormatException e) {
            return null;
        }
    }

    public static byte[] fromHex(String hex) {
        return Utils.HEX.decode(hex.trim().toLowerCase(Locale.ROOT));
    }

    public static String toHex(byte[] bytes) {
        return Utils.HEX.encode(bytes);
    }

    /** A reversed copy of bytes. */
    public static byte[] reverse(byte[] bytes) {
        return Utils.reverseBytes(bytes);
    }

    /**
     * Pays amountToSend satoshi to outputAddress from all the given unspent outputs, with a fee
     * of fee satoshi (rounded up), and returns the signed transaction. Change goes to
     * changeAddress. Throws IllegalArgumentException when the outputs do not cover amount and
     * fee, or an address or output cannot be used.
     */
    public static Transaction createTransaction(List<UnspentOutputInfo> unspentOutputs, String outputAddress, String changeAddress,
                                                long amountToSend, double fee, int version) {
        if (unspentOutputs == null || unspentOutputs.isEmpty()) {
            throw new IllegalArgumentException("No unspent outputs");
        }
        if (amountToSend < DUST_LIMIT) {
            throw new IllegalArgumentException("Amount below the dust limit");
        }
        NetworkParameters params = unspentOutputs.get(0).keys.privateKey.params;
        long feeSatoshi = (long) Math.ceil(fee);
        long change = total(unspentOutputs) - amountToSend - feeSatoshi;
        if (feeSatoshi < 0 || change < 0) {
            throw new IllegalArgumentException("Not enough funds");
        }
        org.bitcoinj.core.Transaction tx = new org.bitcoinj.core.Transaction(params);
        tx.setVersion(version);
        tx.addOutput(Coin.valueOf(amountToSend), org.bitcoinj.core.Address.fromString(params, outputAddress.trim()));
        if (change >= DUST_LIMIT) {
            tx.addOutput(Coin.valueOf(change), org.bitcoinj.core.Address.fromString(params, changeAddress.trim()));
        }
        signInputs(params, tx, unspentOutputs);
        return new Transaction(tx);
    }

    /**
     * Sends amount (in the smallest USDT unit, 1e-8) of USDT from fromAddress to toAddress with
     * an Omni Layer simple send, paying fee satoshi (rounded up) from the given unspent outputs
     * of fromAddress, and returns the signed raw transaction in hex. The outputs are the Omni
     * payload (OP_RETURN), the BTC change to fromAddress and a dust output to toAddress, which
     * names the receiver and so comes last.
     */
    public static String signUsdt(String wif, String fromAddress, double fee, String toAddress,
                                  ArrayList<ReadyBtcSendBean> unspent, long amount) {
        PrivateKeyInfo info = decodePrivateKey(wif, false);
        if (info == null) {
            throw new IllegalArgumentException("Not a private key");
        }
        if (amount <= 0) {
            throw new IllegalArgumentException("Amount must be positive");
        }
        KeyPair keyPair = new KeyPair(info, Address.TYPE_P2PKH);
        List<UnspentOutputInfo> outputs = new ArrayList<>();
        for (ReadyBtcSendBean bean : unspent) {
            outputs.add(new UnspentOutputInfo(keyPair, reverse(fromHex(bean.getTx_hash())),
                    new Transaction.Script(fromHex(bean.getScript())), bean.getValue(), bean.getTx_output_n()));
        }
        if (outputs.isEmpty()) {
            throw new IllegalArgumentException("No unspent outputs");
        }
        NetworkParameters params = info.params;
        long feeSatoshi = (long) Math.ceil(fee);
        long change = total(outputs) - feeSatoshi - DUST_LIMIT;
        if (feeSatoshi < 0 || change < 0) {
            throw new IllegalArgumentException("Not enough BTC for the fee");
        }
        org.bitcoinj.core.Transaction tx = new org.bitcoinj.core.Transaction(params);
        tx.addOutput(Coin.ZERO, ScriptBuilder.createOpReturnScript(omniSimpleSend(USDT_PROPERTY_ID, amount)));
        if (change >= DUST_LIMIT) {
            tx.addOutput(Coin.valueOf(change), org.bitcoinj.core.Address.fromString(params, fromAddress.trim()));
        }
        tx.addOutput(Coin.valueOf(DUST_LIMIT), org.bitcoinj.core.Address.fromString(params, toAddress.trim()));
        signInputs(params, tx, outputs);
        return toHex(tx.bitcoinSerialize());
    }

    /**
     * The Omni Layer payload of a simple send: "omni", version 0, type 0, property id and amount,
     * big-endian.
     */
    static byte[] omniSimpleSend(int propertyId, long amount) {
        return ByteBuffer.allocate(20)
                .put("omni".getBytes(StandardCharsets.US_ASCII))
                .putShort((short) 0)
                .putShort((short) 0)
                .putInt(propertyId)
                .putLong(amount)
                .array();
    }

    private static long total(List<UnspentOutputInfo> outputs) {
        long sum = 0;
        for (UnspentOutputInfo output : outputs) {
            sum += output.value;
        }
        return sum;
    }

    /**
     * Adds one input per unspent output, then signs each (SIGHASH_ALL, so the outputs must be in
     * place). Only P2PKH outputs of the input's own key can be spent.
     */
    private static void signInputs(NetworkParameters params, org.bitcoinj.core.Transaction tx, List<UnspentOutputInfo> outputs) {
        for (UnspentOutputInfo output : outputs) {
            TransactionOutPoint outPoint = new TransactionOutPoint(params, output.outputIndex, Sha256Hash.wrapReversed(output.txHash));
            tx.addInput(new TransactionInput(params, tx, new byte[0], outPoint, Coin.valueOf(output.value)));
        }
        for (int i = 0; i < outputs.size(); i++) {
            UnspentOutputInfo output = outputs.get(i);
            ECKey key = output.keys.getKey();
            Script scriptPubKey = new Script(output.scriptPubKey.bytes);
            if (!ScriptPattern.isP2PKH(scriptPubKey)
                    || !Arrays.equals(ScriptPattern.extractHashFromP2PKH(scriptPubKey), key.getPubKeyHash())) {
                throw new IllegalArgumentException("Output " + i + " is not a P2PKH output of this key");
            }
            TransactionSignature signature = tx.calculateSignature(i, key, scriptPubKey, org.bitcoinj.core.Transaction.SigHash.ALL, false);
            tx.getInput(i).setScriptSig(ScriptBuilder.createInputScript(signature, key));
        }
    }
}
