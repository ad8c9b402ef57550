/*
 * Imitates the wallet backend's chain endpoints with in-memory Bitcoin, Omni and Ethereum ledgers.
 * Unlike real chains, block heights here change only when a status request arrives, adding
 * BLOCKS_PER_LOOK blocks each time, and registering an address creates coins from nothing.
 */
package com.qm.bitdata.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.qm.bitdata.stub.StubServer.Reply;
import com.qm.bitdata.stub.StubServer.Request;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.Utils;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.bitcoinj.script.ScriptChunk;
import org.bitcoinj.script.ScriptPattern;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The block chains behind the wallet screens (wallet/* paths): a Bitcoin ledger of unspent outputs
 * with USDT on it as Omni Layer property 31, and an Ethereum ledger of ETH and ERC-20 token
 * balances with nonces. The app signs transactions itself; broadcast decodes what it receives and
 * checks it as a node would (inputs unspent and signed by their owner, amounts covered, nonce in
 * order, gas paid) before it moves the coins, lists the transfer for both sides and keeps the raw
 * transaction ({@link #sent(String)}).
 *
 * <p>A wallet address that a user registers (wallet/user/reg) gets a demo deposit, once per user
 * and address, so that the screens have something to send: {@link #BTC_DEPOSIT} satoshi as one
 * unspent output and {@link #USDT_DEPOSIT} USDT units on a BTC address, {@link #ETH_DEPOSIT} wei
 * and {@link #BDT_DEPOSIT} BDT units on an ETH address. Deposits are not listed as transfers.
 *
 * <p>Amounts are valued at fixed USD prices ({@link #PRICES}). The chains move on as the app watches them: each status request of a transaction adds
 * {@link #BLOCKS_PER_LOOK} blocks to that chain, and a broadcast transaction is in the next block.
 */
public final class Chains {

    static final long BTC_DEPOSIT = 5_000_000L;
    static final long USDT_DEPOSIT = 100_00000000L;
    static final BigInteger ETH_DEPOSIT = BigInteger.TEN.pow(18);
    static final BigInteger BDT_DEPOSIT = BigInteger.valueOf(1000).multiply(BigInteger.TEN.pow(18));
    static final int BLOCKS_PER_LOOK = 6;
    /**
     * One dust floor for every output type, whereas Bitcoin Core's default dust threshold depends
     * on the script: 546 satoshi for P2PKH, but lower for P2WPKH outputs, so small segwit outputs
     * that a node would relay are refused here.
     */
    static final long DUST = 546;
    static final BigInteger MIN_GAS_PRICE = BigInteger.valueOf(1_000_000_000L);
    static final int OMNI_USDT = 31;

    /** One coin as the wallet lists it: the server's coin id, names, decimals and, for a token, its contract. */
    private static final class Asset {
        final String id;
        final String name;
        final String view;
        final int decimals;
        final String contract;

        Asset(String id, String name, String view, int decimals, String contract) {
            this.id = id;
            this.name = name;
            this.view = view;
            this.decimals = decimals;
            this.contract = contract;
        }
    }

    private static final Asset BTC = new Asset("1", "BTC", "Bitcoin", 8, "");
    private static final Asset ETH = new Asset("2", "ETH", "Ethereum", 18, "");
    private static final Asset USDT = new Asset("3", "USDT", "Tether USD (Omni)", 8, "");
    /** ERC-20 tokens by contract address (lower case). */
    private static final Map<String, Asset> TOKENS = new LinkedHashMap<>();

    static {
        TOKENS.put("0x00000000000000000000000000000000000b0d7a",
                new Asset("7", "BDT", "BitData Token", 18, "0x00000000000000000000000000000000000b0d7a"));
        TOKENS.put("0xa0b86991c6218b36c1d19d4a2e9eb0ce3606eb48",
                new Asset("10", "USDC", "USD Coin", 6, "0xa0b86991c6218b36c1d19d4a2e9eb0ce3606eb48"));
    }

    /** USD prices of the wallet's coins, as the fee answers (the wallet fee files of stubdata) give them. */
    private static final Map<String, Double> PRICES = Map.of("BTC", 64250.5, "ETH", 3120.8, "USDT", 1.0, "BDT", 0.12, "USDC", 1.0);

    private static final NetworkParameters NET = MainNetParams.get();

    /** An unspent output: owner, value, locking script. */
    private static final class Utxo {
        final String txid;
        final int index;
        final String address;
        final long value;
        final byte[] script;

        Utxo(String txid, int index, String address, long value, byte[] script) {
            this.txid = txid;
            this.index = index;
            this.address = address;
            this.value = value;
            this.script = script;
        }
    }

    /** A transfer as the lists show it. chain is "btc", "omni" or "eth"; contract is "" but for tokens. */
    private static final class Transfer {
        String chain;
        String contract = "";
        String hash;
        String from;
        String to;
        String amount;
        String fee;
        int decimals;
        long block;
        long time;
    }

    private final String base;
    private final Map<String, Utxo> utxos = new LinkedHashMap<>();
    private final Map<String, Long> omni = new HashMap<>();
    private final Map<String, BigInteger> wei = new HashMap<>();
    private final Map<String, Map<String, BigInteger>> tokenBalances = new HashMap<>();
    private final Map<String, BigInteger> nonces = new HashMap<>();
    private final Map<String, Long> heights = new HashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final Map<String, List<String>> sent = new HashMap<>();
    private final Set<String> deposited = new HashSet<>();
    /** user id to the wallets registered: address to {address, type, block_chains}. */
    private final Map<Integer, Map<String, JsonObject>> wallets = new HashMap<>();
    private int deposits;

    Chains(String base) {
        this.base = base;
        heights.put("btc", 800_000L);
        heights.put("eth", 19_000_000L);
    }

    /** The raw transactions (hex) accepted on a chain ("btc", "omni" or "eth"), oldest first. */
    public synchronized List<String> sent(String chain) {
        List<String> list = sent.get(chain);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** The wallet addresses a user has registered and not deleted. */
    public synchronized Set<String> registered(int userId) {
        Map<String, JsonObject> mine = wallets.get(userId);
        return mine == null ? Collections.emptySet() : new HashSet<>(mine.keySet());
    }

    // ----------------------------------------------------------------------------- user wallets

    /** POST wallet/user/reg: batch_address = [{address, type (1 created, 2 imported), block_chains (BTC, ETH, in any case)}]. */
    synchronized Reply register(Request r, int userId) {
        JsonElement batch = parse(r.param("batch_address"));
        if (batch == null || !batch.isJsonArray() || batch.getAsJsonArray().size() == 0) {
            return Reply.fail(400, "No wallet address");
        }
        for (JsonElement e : batch.getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            String chain = str(w, "block_chains").toUpperCase(Locale.ROOT);
            String address = str(w, "address").trim();
            if ("BTC".equals(chain)) {
                if (!isBtcAddress(address)) return Reply.fail(400, "Not a BTC address: " + address);
            } else if ("ETH".equals(chain)) {
                if (!address.matches("0x[0-9a-fA-F]{40}")) return Reply.fail(400, "Not an ETH address: " + address);
                address = address.toLowerCase(Locale.ROOT);
            } else {
                return Reply.fail(400, "Unknown chain " + chain);
            }
        }
        for (JsonElement e : batch.getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            String chain = str(w, "block_chains").toUpperCase(Locale.ROOT);
            String address = "ETH".equals(chain) ? str(w, "address").trim().toLowerCase(Locale.ROOT) : str(w, "address").trim();
            wallets.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(address, w);
            if (deposited.add(userId + ":" + address)) deposit(chain, address);
        }
        return Reply.ok("Saved", new JsonArray());
    }

    /** POST wallet/user/delete: address. */
    synchronized Reply unregister(Request r, int userId) {
        Map<String, JsonObject> mine = wallets.get(userId);
        String address = r.param("address").trim();
        if (mine == null || (mine.remove(address) == null && mine.remove(address.toLowerCase(Locale.ROOT)) == null)) {
            return Reply.fail(404, "No such wallet");
        }
        return Reply.ok("Deleted", null);
    }

    private void deposit(String chain, String address) {
        if ("BTC".equals(chain)) {
            String txid = Sha256Hash.of(("deposit " + (++deposits) + " " + address).getBytes(StandardCharsets.UTF_8)).toString();
            byte[] script = ScriptBuilder.createOutputScript(Address.fromString(NET, address)).getProgram();
            utxos.put(txid + ":0", new Utxo(txid, 0, address, BTC_DEPOSIT, script));
            omni.merge(address, USDT_DEPOSIT, Long::sum);
        } else {
            wei.merge(address, ETH_DEPOSIT, BigInteger::add);
            tokenBalances.computeIfAbsent(TOKENS.keySet().iterator().next(), k -> new HashMap<>())
                    .merge(address, BDT_DEPOSIT, BigInteger::add);
        }
    }

    // ----------------------------------------------------------------------------- balances

    /** POST wallet/chain/balance: chain_list = [{type (BTC, USDT, ETH), address}]; one ChainBalanceModle per coin. */
    synchronized Reply balances(Request r) {
        JsonElement list = parse(r.param("chain_list"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                Asset coin = byName(str(e.getAsJsonObject(), "type"));
                String address = str(e.getAsJsonObject(), "address");
                if (coin == null || address.isEmpty()) continue;
                JsonObject group = groups.computeIfAbsent(coin.id, k -> group(coin));
                group.getAsJsonArray("expand").add(expand(coin, address));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) out.add(g);
        return Reply.ok(out);
    }

    /** POST wallet/eth/token-list: chain_list = [ETH address]; the tokens each address holds (and BDT, the wallet's own). */
    synchronized Reply tokenList(Request r) {
        JsonElement list = parse(r.param("chain_list"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                String address = e.isJsonPrimitive() ? e.getAsString().toLowerCase(Locale.ROOT) : "";
                if (address.isEmpty()) continue;
                boolean first = true;
                for (Asset token : TOKENS.values()) {
                    if (!first && tokenUnits(token.contract, address).signum() == 0) continue;
                    first = false;
                    groups.computeIfAbsent(token.id, k -> group(token)).getAsJsonArray("expand").add(expand(token, address));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) out.add(g);
        return Reply.ok(out);
    }

    /** POST wallet/chain/get-balance: address, type (ETH for ETH and its tokens, else BTC or USDT), contact_address (a token). */
    synchronized Reply balance(Request r) {
        Asset coin = byName(r.param("type"));
        String contract = r.param("contact_address").toLowerCase(Locale.ROOT);
        if (coin == ETH && !contract.isEmpty()) coin = TOKENS.get(contract);
        if (coin == null) return Reply.fail(400, "Unknown coin");
        return Reply.ok(expand(coin, r.param("address")));
    }

    private JsonObject group(Asset coin) {
        JsonObject g = new JsonObject();
        g.addProperty("coinbase_id", coin.id);
        g.addProperty("coinbase_name", coin.name);
        g.addProperty("coinbase_name_view", coin.view);
        g.addProperty("pic", base + "static/coin/" + coin.name.toLowerCase(Locale.ROOT) + ".png");
        g.addProperty("contract_address", coin.contract);
        g.add("expand", new JsonArray());
        return g;
    }

    private JsonObject expand(Asset coin, String address) {
        BigDecimal amount = new BigDecimal(units(coin, address), coin.decimals);
        JsonObject spec = new JsonObject();
        spec.addProperty("amount", plain(amount));
        spec.addProperty("decimal", coin.decimals);
        spec.addProperty("amount_price_view", amount.multiply(BigDecimal.valueOf(price(coin.name))).setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject o = new JsonObject();
        o.addProperty("address", address);
        o.add("spec", spec);
        return o;
    }

    private BigInteger units(Asset coin, String address) {
        if (coin == BTC) {
            long sum = 0;
            for (Utxo u : utxos.values()) if (u.address.equals(address)) sum += u.value;
            return BigInteger.valueOf(sum);
        }
        if (coin == USDT) return BigInteger.valueOf(omni.getOrDefault(address, 0L));
        String a = address.toLowerCase(Locale.ROOT);
        if (coin == ETH) return wei.getOrDefault(a, BigInteger.ZERO);
        return tokenUnits(coin.contract, a);
    }

    private BigInteger tokenUnits(String contract, String address) {
        Map<String, BigInteger> m = tokenBalances.get(contract);
        return m == null ? BigInteger.ZERO : m.getOrDefault(address, BigInteger.ZERO);
    }

    private static double price(String name) {
        Double p = PRICES.get(name);
        return p == null ? 1.0 : p;
    }

    // ----------------------------------------------------------------------------- transfers

    /** GET wallet/chain/transaction/list: address, type (BTC, USDT, ETH), contract (a token); newest first. */
    synchronized Reply transactions(Request r) {
        String type = r.param("type");
        String chain = "BTC".equals(type) ? "btc" : "USDT".equals(type) ? "omni" : "ETH".equals(type) ? "eth" : "";
        String address = r.param("address");
        boolean eth = "eth".equals(chain);
        String contract = eth ? r.param("contract").toLowerCase(Locale.ROOT) : "";
        JsonArray out = new JsonArray();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer t = transfers.get(i);
            if (!t.chain.equals(chain) || !t.contract.equals(contract)) continue;
            boolean outgoing = eth ? t.from.equalsIgnoreCase(address) : t.from.equals(address);
            boolean in = eth ? t.to.equalsIgnoreCase(address) : t.to.equals(address);
            if (!outgoing && !in) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tx_hash", t.hash);
            o.addProperty("from", t.from);
            o.addProperty("to", t.to);
            o.addProperty("amount_view", t.amount);
            o.addProperty("gas_price", t.fee);
            o.addProperty("decimal", String.valueOf(t.decimals));
            o.addProperty("direction", in && !outgoing ? "1" : "2");
            o.addProperty("status", heights.get(t.chain.equals("omni") ? "btc" : t.chain) >= t.block ? "1" : "0");
            o.addProperty("block_number", String.valueOf(t.block));
            o.addProperty("transaction_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t.time)));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** GET wallet/{eth|btc|omni}/{hash}/status (TransStateBean): the chain moves on a few blocks at each look. */
    synchronized Reply status(Request r) {
        String[] p = r.path.split("/");
        String chain = p[1];
        String hash = p[2];
        for (Transfer t : transfers) {
            if (!t.hash.equalsIgnoreCase(hash) || !(t.chain.equals(chain))) continue;
            String heightKey = "omni".equals(chain) ? "btc" : chain;
            // Each look adds BLOCKS_PER_LOOK to the shared height, so a transfer accepted at tip+1
            // shows as confirmed on its first status request. Asking about any transaction on a
            // chain also moves that chain's tip for every other pending transfer.
            long tip = heights.merge(heightKey, (long) BLOCKS_PER_LOOK, Long::sum);
            boolean mined = tip >= t.block;
            JsonObject o = new JsonObject();
            o.addProperty("status", mined ? "1" : "0");
            o.addProperty("status_view", mined ? "Confirmed" : "Pending");
            o.addProperty("curr_height", t.block);
            o.addProperty("confirm_height", tip);
            return Reply.ok(o);
        }
        return Reply.fail(404, "No such transaction");
    }

    /** POST wallet/eth/send: method getTransactionCount (the nonce) or sendRawTransaction (params {"hex"}; the hash). */
    synchronized Reply ethSend(Request r) {
        String address = r.param("address").toLowerCase(Locale.ROOT);
        if ("getTransactionCount".equals(r.param("method"))) {
            return Reply.ok(new JsonPrimitive(nonces.getOrDefault(address, BigInteger.ZERO).toString()));
        }
        if (!"sendRawTransaction".equals(r.param("method"))) return Reply.fail(400, "Unknown method");
        String hex = hexParam(r);
        SignedRawTransaction tx;
        String from;
        try {
            RawTransaction decoded = TransactionDecoder.decode(hex);
            if (!(decoded instanceof SignedRawTransaction)) return Reply.fail(400, "Transaction is not signed");
            tx = (SignedRawTransaction) decoded;
            from = tx.getFrom().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return Reply.fail(400, "Invalid raw transaction: " + e.getMessage());
        }
        if (!from.equals(address)) return Reply.fail(400, "Signed by " + from + ", not by " + address);
        BigInteger nonce = nonces.getOrDefault(from, BigInteger.ZERO);
        if (!tx.getNonce().equals(nonce)) return Reply.fail(400, "Nonce " + tx.getNonce() + ", expected " + nonce);
        if (tx.getGasPrice().compareTo(MIN_GAS_PRICE) < 0) return Reply.fail(400, "Transaction underpriced");
        if (tx.getGasLimit().compareTo(BigInteger.valueOf(21000)) < 0) return Reply.fail(400, "Intrinsic gas too low");
        // Charges the full gas limit times the gas price, whereas an Ethereum node charges only
        // the gas actually used and refunds the rest. A plain 21000-gas transfer costs the same
        // either way, but any limit above what is used is kept here.
        BigInteger fee = tx.getGasLimit().multiply(tx.getGasPrice());
        BigInteger have = wei.getOrDefault(from, BigInteger.ZERO);
        if (have.compareTo(fee.add(tx.getValue())) < 0) return Reply.fail(400, "Insufficient funds for gas * price + value");
        String to = tx.getTo() == null ? "" : tx.getTo().toLowerCase(Locale.ROOT);
        // Rejects a transaction without a receiver, so contract creation, which Ethereum accepts,
        // always fails in this stub.
        if (!to.matches("0x[0-9a-f]{40}")) return Reply.fail(400, "No receiver");
        String data = Numeric.cleanHexPrefix(tx.getData() == null ? "" : tx.getData()).toLowerCase(Locale.ROOT);
        Asset token = TOKENS.get(to);
        Transfer t = new Transfer();
        t.chain = "eth";
        t.from = from;
        t.fee = plain(new BigDecimal(fee, 18));
        if (token != null) {
            // transfer(address,uint256)
            if (!data.startsWith("a9059cbb") || data.length() != 8 + 64 + 64) return Reply.fail(400, "Not a token transfer");
            String receiver = "0x" + data.substring(8 + 24, 8 + 64);
            BigInteger units = new BigInteger(data.substring(8 + 64), 16);
            if (units.signum() <= 0) return Reply.fail(400, "Token amount must be positive");
            if (tokenUnits(token.contract, from).compareTo(units) < 0) return Reply.fail(400, "Insufficient token balance");
            Map<String, BigInteger> m = tokenBalances.computeIfAbsent(token.contract, k -> new HashMap<>());
            m.merge(from, units.negate(), BigInteger::add);
            m.merge(receiver, units, BigInteger::add);
            t.contract = token.contract;
            t.to = receiver;
            t.amount = plain(new BigDecimal(units, token.decimals));
            t.decimals = token.decimals;
        } else {
            if (!data.isEmpty()) return Reply.fail(400, "Not a contract");
            if (tx.getValue().signum() <= 0) return Reply.fail(400, "Value must be positive");
            wei.merge(to, tx.getValue(), BigInteger::add);
            t.to = to;
            t.amount = plain(new BigDecimal(tx.getValue(), 18));
            t.decimals = 18;
        }
        wei.put(from, have.subtract(fee).subtract(tx.getValue()));
        nonces.put(from, nonce.add(BigInteger.ONE));
        t.hash = Numeric.toHexString(Hash.sha3(Numeric.hexStringToByteArray(hex)));
        return accept("eth", hex, t);
    }

    /**
     * POST wallet/btc/send or wallet/omni/send: method getTransactionCount (the address's unspent
     * outputs, ReadyBtcSendBean) or sendRawTransaction (params {"hex"}; the transaction id). For
     * Omni the transaction must carry an Omni simple send of USDT in an OP_RETURN output; its
     * receiver is the last other output not paying back to the sender.
     */
    synchronized Reply btcSend(Request r, boolean isOmni) {
        String address = r.param("address");
        if ("getTransactionCount".equals(r.param("method"))) {
            JsonArray out = new JsonArray();
            for (Utxo u : utxos.values()) {
                if (!u.address.equals(address)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("tx_hash", u.txid);
                o.addProperty("tx_output_n", u.index);
                o.addProperty("script", Utils.HEX.encode(u.script));
                o.addProperty("value", u.value);
                out.add(o);
            }
            return Reply.ok(out);
        }
        if (!"sendRawTransaction".equals(r.param("method"))) return Reply.fail(400, "Unknown method");
        String hex = hexParam(r);
        Transaction tx;
        try {
            tx = new Transaction(NET, Utils.HEX.decode(Numeric.cleanHexPrefix(hex).toLowerCase(Locale.ROOT)));
        } catch (Exception e) {
            return Reply.fail(400, "Invalid raw transaction: " + e.getMessage());
        }
        if (tx.getInputs().isEmpty() || tx.getOutputs().isEmpty()) return Reply.fail(400, "No inputs or no outputs");
        List<Utxo> spent = new ArrayList<>();
        long in = 0;
        for (int i = 0; i < tx.getInputs().size(); i++) {
            TransactionInput input = tx.getInput(i);
            String key = input.getOutpoint().getHash() + ":" + input.getOutpoint().getIndex();
            Utxo u = utxos.get(key);
            if (u == null || spent.contains(u)) return Reply.fail(400, "Input " + i + " is missing or already spent");
            try {
                input.getScriptSig().correctlySpends(tx, i, null, null, new Script(u.script), Script.ALL_VERIFY_FLAGS);
            } catch (Exception e) {
                return Reply.fail(400, "Input " + i + " is not signed by its owner: " + e.getMessage());
            }
            spent.add(u);
            in += u.value;
        }
        String sender = spent.get(0).address;
        long out = 0;
        byte[] omniPayload = null;
        for (TransactionOutput o : tx.getOutputs()) {
            Script s = o.getScriptPubKey();
            if (ScriptPattern.isOpReturn(s)) {
                List<ScriptChunk> chunks = s.getChunks();
                if (chunks.size() > 1 && chunks.get(1).data != null) omniPayload = chunks.get(1).data;
                continue;
            }
            if (o.getValue().value < DUST) return Reply.fail(400, "Output below the dust limit");
            if (!ScriptPattern.isP2PKH(s) && !ScriptPattern.isP2SH(s) && !ScriptPattern.isP2WPKH(s)) {
                return Reply.fail(400, "Unknown output script");
            }
            out += o.getValue().value;
        }
        if (out > in) return Reply.fail(400, "Outputs exceed inputs");
        Transfer t = new Transfer();
        t.from = sender;
        t.fee = plain(new BigDecimal(BigInteger.valueOf(in - out), 8));
        t.hash = tx.getTxId().toString();
        t.decimals = 8;
        String receiver = null;
        long paid = 0;
        for (TransactionOutput o : tx.getOutputs()) {
            if (ScriptPattern.isOpReturn(o.getScriptPubKey())) continue;
            String to = o.getScriptPubKey().getToAddress(NET).toString();
            if (!to.equals(sender)) {
                receiver = to;
                paid += o.getValue().value;
            }
        }
        if (isOmni) {
            if (omniPayload == null) return Reply.fail(400, "No Omni payload");
            ByteBuffer b = ByteBuffer.wrap(omniPayload);
            if (omniPayload.length != 20 || b.getInt() != 0x6f6d6e69 || b.getShort() != 0 || b.getShort() != 0) {
                return Reply.fail(400, "Not an Omni simple send");
            }
            int property = b.getInt();
            long amount = b.getLong();
            if (property != OMNI_USDT) return Reply.fail(400, "Unknown Omni property " + property);
            if (amount <= 0) return Reply.fail(400, "Omni amount must be positive");
            if (receiver == null) return Reply.fail(400, "No Omni receiver");
            if (omni.getOrDefault(sender, 0L) < amount) return Reply.fail(400, "Insufficient USDT");
            omni.merge(sender, -amount, Long::sum);
            omni.merge(receiver, amount, Long::sum);
            t.chain = "omni";
            t.to = receiver;
            t.amount = plain(new BigDecimal(BigInteger.valueOf(amount), 8));
        } else {
            t.chain = "btc";
            t.to = receiver == null ? sender : receiver;
            t.amount = plain(new BigDecimal(BigInteger.valueOf(receiver == null ? out : paid), 8));
        }
        for (Utxo u : spent) utxos.remove(u.txid + ":" + u.index);
        for (int i = 0; i < tx.getOutputs().size(); i++) {
            TransactionOutput o = tx.getOutput(i);
            if (ScriptPattern.isOpReturn(o.getScriptPubKey())) continue;
            String to = o.getScriptPubKey().getToAddress(NET).toString();
            utxos.put(t.hash + ":" + i, new Utxo(t.hash, i, to, o.getValue().value, o.getScriptPubKey().getProgram()));
        }
        return accept(t.chain, hex, t);
    }

    private Reply accept(String chain, String hex, Transfer t) {
        t.block = heights.get("omni".equals(chain) ? "btc" : chain) + 1;
        t.time = System.currentTimeMillis();
        transfers.add(t);
        sent.computeIfAbsent(chain, k -> new ArrayList<>()).add(hex);
        return Reply.ok("Broadcast", new JsonPrimitive(t.hash));
    }

    // ----------------------------------------------------------------------------- helpers

    private static String hexParam(Request r) {
        JsonElement p = parse(r.param("params"));
        if (p != null && p.isJsonObject() && p.getAsJsonObject().has("hex")) return p.getAsJsonObject().get("hex").getAsString();
        return r.param("hex");
    }

    private static Asset byName(String type) {
        if ("BTC".equals(type)) return BTC;
        if ("USDT".equals(type)) return USDT;
        if ("ETH".equals(type)) return ETH;
        return null;
    }

    private static boolean isBtcAddress(String address) {
        try {
            Address.fromString(NET, address);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement parse(String json) {
        try {
            return json == null || json.isEmpty() ? null : StubData.GSON.fromJson(json, JsonElement.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
