package com.qm.bitdata.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in's market, from stubdata/market.json: the coins with their USD price and 24h change,
 * and the rows the app lists for a pair ({@code pairs}) and for a coin ({@code coin_rows}). The
 * watchlist answers and the websocket pushes both read it, so they agree with each other.
 */
final class Market {

    private final Map<Integer, JsonObject> coins = new LinkedHashMap<>();
    private final Map<Integer, Double> prices = new LinkedHashMap<>();
    private final List<JsonObject> pairs = new ArrayList<>();
    private final Map<Integer, JsonObject> coinRows = new LinkedHashMap<>();
    private final Random random = new Random(7);

    Market(JsonElement file) {
        JsonObject o = file == null ? new JsonObject() : file.getAsJsonObject();
        for (JsonElement e : array(o, "coins")) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("id").getAsInt();
            coins.put(id, c);
            prices.put(id, c.get("price").getAsDouble());
        }
        for (JsonElement e : array(o, "pairs")) pairs.add(e.getAsJsonObject());
        for (JsonElement e : array(o, "coin_rows")) {
            JsonObject c = e.getAsJsonObject();
            coinRows.put(c.get("coinbase_id").getAsInt(), c);
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    synchronized double price(int coinId) {
        Double p = prices.get(coinId);
        return p == null ? 1.0 : p;
    }

    String name(int coinId) {
        JsonObject c = coins.get(coinId);
        return c == null ? String.valueOf(coinId) : c.get("name").getAsString();
    }

    String fullName(int coinId) {
        JsonObject c = coins.get(coinId);
        return c == null || !c.has("full_name") ? name(coinId) : c.get("full_name").getAsString();
    }

    String icon(int coinId) {
        JsonObject c = coins.get(coinId);
        return c == null || !c.has("icon") ? "" : c.get("icon").getAsString();
    }

    /** 24h change in percent: the file's value moved by how far the price has walked since. */
    synchronized double changePct(int coinId) {
        JsonObject c = coins.get(coinId);
        if (c == null) return 0;
        double start = c.get("price").getAsDouble();
        double base = c.get("change_pct").getAsDouble();
        return base + (price(coinId) - start) / start * 100;
    }

    /** The id of the coin of this name, or 0 when the market has none. */
    int id(String name) {
        for (Map.Entry<Integer, JsonObject> c : coins.entrySet()) {
            if (c.getValue().get("name").getAsString().equalsIgnoreCase(name)) return c.getKey();
        }
        return 0;
    }

    boolean isCoin(int coinId) {
        return coins.containsKey(coinId);
    }

    /** Moves every price a little (at most 0.1%), as a live market would between two pushes. */
    synchronized void tick() {
        for (Map.Entry<Integer, Double> e : prices.entrySet()) {
            if (e.getKey() == Market.USDT) continue;
            e.setValue(e.getValue() * (1 + (random.nextDouble() - 0.5) / 500));
        }
    }

    /** The pair row (TransactionPairModle.ModleData shape), or null when the market has no such pair. */
    JsonObject pairRow(int exchangeId, int baseId, int quoteId) {
        for (JsonObject p : pairs) {
            if (p.get("exchange_id").getAsInt() == exchangeId && p.get("coinbase_id").getAsInt() == baseId
                    && p.get("coinquote_id").getAsInt() == quoteId) {
                return p.deepCopy();
            }
        }
        return null;
    }

    List<JsonObject> pairRows() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject p : pairs) copy.add(p.deepCopy());
        return copy;
    }

    /** The name of the exchange that lists pairs under this id, or null when none does. */
    String exchangeName(int exchangeId) {
        for (JsonObject p : pairs) {
            if (p.get("exchange_id").getAsInt() == exchangeId) return p.get("exchange_name_view").getAsString();
        }
        return null;
    }

    /** The coin row (SingleCurrencyModle.ModleData shape), or null. */
    JsonObject coinRow(int coinId) {
        JsonObject c = coinRows.get(coinId);
        return c == null ? null : c.deepCopy();
    }

    List<JsonObject> coinRows() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject c : coinRows.values()) copy.add(c.deepCopy());
        return copy;
    }

    static final int USDT = 3;
    /** Exchange id of the fusion ("super coin-coin") pairs. */
    static final int FUSION_EXCHANGE = 9999;
}
