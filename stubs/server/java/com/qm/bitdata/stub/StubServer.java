package com.qm.bitdata.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the app's own backend, which can't be had here: the REST API that the app reaches
 * through one base URL (JSON in the shape {"status":200,"message":"ok","data":...}) and the market
 * websocket whose address the settings reply ({@code system/setting-v2}, {@code serivce.ws_url})
 * gives. It runs in-process on a free loopback port (okhttp's MockWebServer).
 *
 * <p>Use: {@code StubServer server = new StubServer().start(); server.pointAppHere();} then run
 * the app; {@link #requests()} lists what it served, {@link #unanswered()} what it had no answer
 * for, {@link #captcha(String)} the code it "sent" to an account; {@link #close()} stops it.
 *
 * <p>Answers come from {@link StubApi} (the flows that keep state: accounts, watchlist, orders,
 * transfers, ...) and else from the data files under {@code stubdata/} on the class path
 * (stubs/server/data). A path with no answer gets {"status":404,...}.
 */
public class StubServer implements Closeable {

    /** The system property that points the app at a server (read by com.bradebex.okhttp.EnvConfig). */
    public static final String SETTING = "bitdata.server";

    private final MockWebServer server = new MockWebServer();
    private final List<String> served = new CopyOnWriteArrayList<>();
    private final List<String> unanswered = new CopyOnWriteArrayList<>();
    private StubData data;
    private StubApi api;
    private MarketSocket socket;

    /** Starts on a free port of 127.0.0.1. */
    public StubServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        data = new StubData(url(), wsUrl());
        Market market = new Market(data.load("market"));
        api = new StubApi(this, data, market);
        socket = new MarketSocket(market);
        return this;
    }

    /** Base URL of the REST API, with the trailing "/" the app's relative paths expect. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Address of the market websocket, as the settings reply hands it to the app. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/ws";
    }

    /** Sets the app's setting ({@link #SETTING}) to this server's base URL. */
    public StubServer pointAppHere() {
        System.setProperty(SETTING, url());
        return this;
    }

    /** Every request served, in order, as "VERB path" (path without query, no leading "/"). */
    public List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(served));
    }

    /** The requests that got {"status":404}, as "VERB path". */
    public List<String> unanswered() {
        return Collections.unmodifiableList(new ArrayList<>(unanswered));
    }

    /** The last verification code sent to an account (as the app sends it, e.g. "+86-13800000000"). */
    public String captcha(String username) {
        return api.captcha(username);
    }

    /** Empties every balance of an account, as if its owner had moved everything out. */
    public void emptyBalances(String username) {
        api.emptyBalances(username);
    }

    /** Sets an account's partner level and the BDT in its partner account. */
    public void partnerAccount(String username, int roleLevel, double bdt) {
        api.partnerAccount(username, roleLevel, bdt);
    }

    /** Sets when the buyer of an account's OTC order paid (epoch seconds). */
    public void otcPaidAt(String username, String orderNo, long payTime) {
        api.otcPaidAt(username, orderNo, payTime);
    }

    /** Deals part of the account's latest open order on exchange {id} through its API key (a partial fill). */
    public void dealPart(String username, String exchange, double amount) {
        api.dealPart(username, exchange, amount);
    }

    /** Pays a day's income to the account's latest savings order. */
    public void dcbIncome(String username, double amount) {
        api.dcbIncome(username, amount);
    }

    /** The receiver opens the sender's latest red packet, as on the packet's web page. */
    public void openRedPacket(String sender, String receiver) {
        api.openRedPacket(sender, receiver);
    }

    /** The wallets' block chains: what was broadcast, which addresses a user registered. */
    public Chains chains() {
        return api.chains;
    }

    /**
     * Sets one member of the answer of a data file (e.g. "system/setting-v2", "app_disable"), as the
     * operators switch a feature; a null value gives the file's own back.
     */
    public void change(String file, String key, com.google.gson.JsonElement value) {
        data.change(file, key, value);
    }

    /** The websocket side: subscriptions seen and frames pushed. */
    public MarketSocket socket() {
        return socket;
    }

    /** Stops the server; the setting is cleared when it still points here. */
    @Override
    public void close() throws IOException {
        if (socket != null) socket.close();
        if (data != null && url().equals(System.getProperty(SETTING))) System.clearProperty(SETTING);
        server.shutdown();
    }

    private MockResponse serve(RecordedRequest recorded) {
        try {
            Request request = Request.from(recorded);
            served.add(request.verb + " " + request.path);
            if (request.path.equals("ws") && socket.refusing()) {
                return new MockResponse().setResponseCode(503);
            }
            if (request.path.equals("ws")) {
                return new MockResponse().withWebSocketUpgrade(socket.newSession());
            }
            if ("HEAD".equals(request.verb)) {
                return new MockResponse().setResponseCode(200);
            }
            byte[] file = api.file(request.path);
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(request.path);
                return new MockResponse().setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                        .setBody(new Buffer().write(file));
            }
            if (request.path.startsWith("static/") && !request.path.endsWith(".pdf")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture(request.path)));
            }
            Reply reply = api.handle(request);
            if (reply == null) {
                JsonElement fromFile = data.find(request.verb, request.path, request.params);
                if (fromFile != null) reply = Reply.ok(fromFile);
            }
            if (reply == null && request.acceptsHtml()) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><p>" + request.path + "</p></body></html>");
            }
            if (reply == null) {
                unanswered.add(request.verb + " " + request.path);
                reply = Reply.fail(404, "stub server: no answer for " + request.verb + " " + request.path);
                return json(404, reply);
            }
            return json(200, reply);
        } catch (Exception e) {
            return json(500, Reply.fail(500, "stub server: " + e));
        }
    }

    private static MockResponse json(int httpCode, Reply reply) {
        return new MockResponse().setResponseCode(httpCode)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(reply.toJson());
    }

    /** One answer: the envelope the app reads as BaseResponse. */
    static final class Reply {
        final int status;
        final int code;
        final String message;
        final JsonElement data;

        Reply(int status, int code, String message, JsonElement data) {
            this.status = status;
            this.code = code;
            this.message = message;
            this.data = data;
        }

        static Reply ok(JsonElement data) {
            return new Reply(200, 200, "ok", data);
        }

        static Reply ok(String message, JsonElement data) {
            return new Reply(200, 200, message, data);
        }

        static Reply fail(int status, String message) {
            return new Reply(status, status, message, null);
        }

        /** A refusal with the app's business code (e.g. 20106: log in first). */
        static Reply fail(int status, int code, String message) {
            return new Reply(status, code, message, null);
        }

        String toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("code", code);
            o.addProperty("name", status == 200 ? "SUCCESS" : "ERROR");
            o.addProperty("message", message);
            o.add("data", data);
            return StubData.GSON.toJson(o);
        }
    }

    /** The parts of a request the answers depend on. */
    static final class Request {
        String verb;
        /** Path without query and without leading "/", e.g. "system/setting-v2". */
        String path;
        /** Query and body parameters (form, multipart or JSON object), later ones win. */
        final Map<String, String> params = new LinkedHashMap<>();
        /** The files of a multipart body, by part name (their file names are in params). */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String body = "";
        String authorization;
        String accept;
        /** The app's x-time header (the time it last set its common headers). */
        String time;
        /** The money unit the app shows values in (its x-unit header: USD or CNY), null when not sent. */
        String unit;

        static Request from(RecordedRequest recorded) throws IOException {
            Request r = new Request();
            r.verb = recorded.getMethod() == null ? "GET" : recorded.getMethod().toUpperCase();
            HttpUrl url = recorded.getRequestUrl();
            String path = url == null ? "" : url.encodedPath();
            r.path = path.replaceAll("/+", "/").replaceAll("^/", "");
            if (url != null) {
                for (String name : url.queryParameterNames()) {
                    r.params.put(name, url.queryParameter(name));
                }
            }
            r.authorization = recorded.getHeader("Authorization");
            r.accept = recorded.getHeader("Accept");
            r.time = recorded.getHeader("x-time");
            r.unit = recorded.getHeader("x-unit");
            String type = recorded.getHeader("Content-Type");
            byte[] bytes = recorded.getBody().readByteArray();
            if (type != null && type.startsWith("multipart/")) {
                MediaType mediaType = MediaType.parse(type);
                String boundary = mediaType == null ? null : mediaType.parameter("boundary");
                if (boundary != null) {
                    try (MultipartReader reader = new MultipartReader(new Buffer().write(bytes), boundary)) {
                        MultipartReader.Part part;
                        while ((part = reader.nextPart()) != null) {
                            String disposition = part.headers().get("Content-Disposition");
                            String name = disposition == null ? null : between(disposition, "name=\"", "\"");
                            String file = disposition == null ? null : between(disposition, "filename=\"", "\"");
                            if (name != null && file != null) r.files.put(name, part.body().readByteArray());
                            String value = file != null ? file : part.body().readUtf8();
                            if (name != null) r.params.put(name, value);
                            part.body().close();
                        }
                    }
                }
                return r;
            }
            r.body = new String(bytes, StandardCharsets.UTF_8);
            String trimmed = r.body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    JsonObject o = StubData.GSON.fromJson(trimmed, JsonObject.class);
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        JsonElement v = e.getValue();
                        r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: keep the raw body only
                }
            } else if (!trimmed.isEmpty()) {
                HttpUrl form = HttpUrl.parse("http://form/?" + trimmed);
                if (form != null) {
                    for (String name : form.queryParameterNames()) {
                        r.params.put(name, form.queryParameter(name));
                    }
                }
            }
            return r;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The session token: the "token" parameter, else the Authorization header without "Bearer ". */
        String token() {
            String t = params.get("token");
            if (t != null && !t.isEmpty()) return t;
            return bearer();
        }

        /** The login token of the Authorization header, without "Bearer ". */
        String bearer() {
            if (authorization == null) return "";
            return authorization.replaceFirst("^(Bearer\\s+)+", "").trim();
        }

        boolean acceptsHtml() {
            return "GET".equals(verb) && accept != null && accept.contains("text/html");
        }

        private static String between(String s, String start, String end) {
            int i = s.indexOf(start);
            if (i < 0) return null;
            int j = s.indexOf(end, i + start.length());
            return j < 0 ? null : s.substring(i + start.length(), j);
        }
    }

    /**
     * The picture of an image address the data gives: a PNG of one opaque colour, taken from the
     * path so that pictures differ; wide for a banner, square (a logo, a QR code) otherwise.
     */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = path.startsWith("static/banner/") ? new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
