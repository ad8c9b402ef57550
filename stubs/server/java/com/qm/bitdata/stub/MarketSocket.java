/*
 * Serves the app's market websocket from the shared Market. Each OkHttp connection gets a Session,
 * which keeps its own "ch scope" subscriptions and answers each scope of a "sub" at once; every
 * text any connection sends is added to one shared received list. A single daemon timer calls
 * pushAll at the set period, which ticks the market's prices once and then re-sends every
 * session's subscriptions, so all connections see the same price walk. setPeriodMillis cancels and
 * reschedules that timer; with a period of 0, frames go out only when a "sub" arrives or pushAll
 * is called directly. Depth and trade frames are built from the current mid price with fixed level
 * sizes and offsets, not from orders.
 */
package com.qm.bitdata.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The stand-in's market websocket. The app sends {"op":"sub"|"unsub","ch":...,"scope":...,"data":...}
 * and reads frames {"ch":...,"scope":...,"ms":...,"data":...}. On a "sub" it pushes at once, then
 * again every {@link #setPeriodMillis(long) period} (2 s; 0 stops the repeats) with prices moved a
 * little:
 * <ul>
 * <li>market.price.spec.set: data = list of ids, a coin id ("1") or a pair "base:quote:exchange";
 *     one frame per id (ch "market.price.spec") with price, ratio, quote_price, change_pct;</li>
 * <li>market.change.top: a riser ("up") and a faller ("down") among the coins;</li>
 * <li>market.depth.step5 / step20 / step0, scope "base:quote:exchange": bids and asks
 *     [price, amount] (on exchange 8888, the in-house one, [price, amount, source exchange id]:
 *     Huobi 4, Binance 2, OKEx 3);</li>
 * <li>market.trade.detail, scope as above: {"data":[{side, ts (seconds), price, amount}]}.</li>
 * </ul>
 */
public class MarketSocket {

    static final int HOUSE_EXCHANGE = 8888;

    private final Market market;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-market-socket");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> repeat;
    private long periodMillis = 2000;
    private volatile boolean refusing;

    MarketSocket(Market market) {
        this.market = market;
        schedule();
    }

    /** Texts the app sent, in order. */
    public List<String> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** Open subscriptions over all connections, as "ch scope". */
    public List<String> subscriptions() {
        List<String> all = new ArrayList<>();
        for (Session s : sessions) all.addAll(s.subscriptions);
        return all;
    }

    /** Number of connections the app holds open. */
    public int connections() {
        return sessions.size();
    }

    /** Repeat period of the pushes; 0 sends only the first push after each "sub". */
    public synchronized void setPeriodMillis(long periodMillis) {
        this.periodMillis = periodMillis;
        schedule();
    }

    /** While set, the websocket address answers 503 instead of opening, as a server that is down. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    boolean refusing() {
        return refusing;
    }

    /** Moves the prices and pushes to every subscription now. */
    public void pushAll() {
        market.tick();
        for (Session s : sessions) s.pushAll();
    }

    void close() {
        timer.shutdownNow();
        for (Session s : sessions) s.socket.close(1001, "server closing");
    }

    WebSocketListener newSession() {
        return new Session();
    }

    private synchronized void schedule() {
        if (repeat != null) repeat.cancel(false);
        repeat = null;
        if (periodMillis > 0) {
            repeat = timer.scheduleWithFixedDelay(this::pushAll, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** One connection of the app. */
    private final class Session extends WebSocketListener {
        private WebSocket socket;
        /** "ch scope" entries. */
        private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
            JsonObject req;
            try {
                req = StubData.GSON.fromJson(text, JsonObject.class);
            } catch (RuntimeException e) {
                return;
            }
            if (req == null) return;
            String op = str(req, "op");
            String ch = str(req, "ch");
            List<String> scopes = new ArrayList<>();
            JsonElement data = req.get("data");
            if (data != null && data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) scopes.add(e.getAsString());
            } else {
                scopes.add(str(req, "scope"));
            }
            if ("unsub".equals(op)) {
                if ("all".equals(ch)) {
                    subscriptions.clear();
                } else {
                    for (String scope : scopes) subscriptions.remove(ch + " " + scope);
                }
            } else if ("sub".equals(op)) {
                for (String scope : scopes) {
                    subscriptions.add(ch + " " + scope);
                    push(ch, scope);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }

        void pushAll() {
            for (String sub : subscriptions) {
                int space = sub.indexOf(' ');
                push(sub.substring(0, space), sub.substring(space + 1));
            }
        }

        private void push(String ch, String scope) {
            if (socket == null) return;
            switch (ch) {
                case "market.price.spec.set":
                    send("market.price.spec", scope, priceOf(scope));
                    break;
                case "market.change.top":
                    sendTop(scope);
                    break;
                case "market.depth.step5":
                    send(ch, scope, depth(scope, 5));
                    break;
                case "market.depth.step20":
                case "market.depth.step0":
                    send(ch, scope, depth(scope, 20));
                    break;
                case "market.trade.detail":
                    send(ch, scope, trades(scope));
                    break;
                default:
                    break;
            }
        }

        private void sendTop(String scope) {
            int up = -1;
            int down = -1;
            for (int id = 1; market.isCoin(id); id++) {
                if (id == Market.USDT) continue;
                double pct = market.changePct(id);
                if (up < 0 || pct > market.changePct(up)) up = id;
                if (down < 0 || pct < market.changePct(down)) down = id;
            }
            if (up > 0) send("market.change.top", scope, coinPrice(up, "up"));
            if (down > 0) send("market.change.top", scope, coinPrice(down, "down"));
        }

        private void send(String ch, String scope, JsonObject data) {
            JsonObject frame = new JsonObject();
            frame.addProperty("ch", ch);
            frame.addProperty("scope", scope);
            frame.addProperty("ms", System.currentTimeMillis());
            frame.add("data", data);
            socket.send(StubData.GSON.toJson(frame));
        }
    }

    /** Price frame for a coin id or a pair "base:quote:exchange". */
    private JsonObject priceOf(String scope) {
        String[] parts = scope.split(":");
        int base = toInt(parts[0]);
        if (parts.length < 2) {
            JsonObject o = coinPrice(base, null);
            o.addProperty("scope", scope);
            return o;
        }
        int quote = toInt(parts[1]);
        double baseUsd = market.price(base);
        double quoteUsd = market.price(quote);
        JsonObject o = new JsonObject();
        o.addProperty("scope", scope);
        o.addProperty("name", market.name(base) + "/" + market.name(quote));
        o.addProperty("icon", market.icon(base));
        o.addProperty("price", fmt(baseUsd));
        o.addProperty("ratio", fmt(baseUsd / quoteUsd));
        o.addProperty("quote_price", fmt(quoteUsd));
        o.addProperty("change_pct", pct(market.changePct(base)));
        o.addProperty("up_down", market.changePct(base) >= 0 ? "up" : "down");
        o.addProperty("updated_at", now());
        return o;
    }

    private JsonObject coinPrice(int coin, String upDown) {
        JsonObject o = new JsonObject();
        double pct = market.changePct(coin);
        o.addProperty("scope", String.valueOf(coin));
        o.addProperty("name", market.name(coin));
        o.addProperty("icon", market.icon(coin));
        o.addProperty("price", fmt(market.price(coin)));
        o.addProperty("ratio", fmt(market.price(coin)));
        o.addProperty("quote_price", "1");
        o.addProperty("change_pct", pct(pct));
        o.addProperty("up_down", upDown != null ? upDown : pct >= 0 ? "up" : "down");
        o.addProperty("updated_at", now());
        return o;
    }

    private JsonObject depth(String scope, int levels) {
        String[] parts = scope.split(":");
        int base = toInt(parts[0]);
        int quote = parts.length > 1 ? toInt(parts[1]) : Market.USDT;
        boolean house = parts.length > 2 && toInt(parts[2]) == HOUSE_EXCHANGE;
        double mid = market.price(base) / market.price(quote);
        double step = mid * 0.0005;
        JsonArray bids = new JsonArray();
        JsonArray asks = new JsonArray();
        for (int i = 0; i < levels; i++) {
            bids.add(level(mid - step * (i + 1), 0.5 + (i * 37 % 10) / 4.0, house, i));
            asks.add(level(mid + step * (i + 1), 0.4 + (i * 53 % 10) / 4.0, house, i + 1));
        }
        JsonObject o = new JsonObject();
        o.add("bids", bids);
        o.add("asks", asks);
        return o;
    }

    private static JsonArray level(double price, double amount, boolean house, int i) {
        JsonArray row = new JsonArray();
        row.add(fmt(price));
        row.add(String.format(Locale.US, "%.4f", amount));
        if (house) row.add(String.valueOf(new int[]{4, 2, 3}[i % 3]));
        return row;
    }

    private JsonObject trades(String scope) {
        String[] parts = scope.split(":");
        int base = toInt(parts[0]);
        int quote = parts.length > 1 ? toInt(parts[1]) : Market.USDT;
        double mid = market.price(base) / market.price(quote);
        long ts = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("side", i % 2 == 0 ? "buy" : "sell");
            t.addProperty("ts", ts - i);
            t.addProperty("price", fmt(mid * (1 + (i - 1) * 0.0003)));
            t.addProperty("amount", String.format(Locale.US, "%.4f", 0.05 + i * 0.11));
            list.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Price text with the usual precision: 2 places from 100 up, 4 from 1, else 6. */
    static String fmt(double v) {
        double a = Math.abs(v);
        String pattern = a >= 100 ? "%.2f" : a >= 1 ? "%.4f" : "%.6f";
        return String.format(Locale.US, pattern, v);
    }

    private static String pct(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
