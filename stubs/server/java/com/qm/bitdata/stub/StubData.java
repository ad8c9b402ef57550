package com.qm.bitdata.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's data files: {@code stubdata/<path>.json} on the class path (the folder
 * stubs/server/data), each holding the {@code data} part of one answer. {@code <path>.post.json}
 * (or .get/.put) answers only that verb. A variable path segment (an id, a pair, an exchange) is
 * written "_" in the file name: {@code coin/_/kline.json} answers {@code coin/1:3:8888/kline}.
 * Where one path answers differently by a parameter, {@code <path>[name=value].json} (that value)
 * or {@code <path>[name].json} (the parameter present) comes first.
 * In the text, {{BASE}} becomes the server's base URL and {{WS}} its websocket address.
 * A list answer (an array, or an object's "list") to a request that names a page is cut to that page.
 */
final class StubData {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String MISSING = "\u0000";

    private final String base;
    private final String ws;
    private final Map<String, String> cache = new ConcurrentHashMap<>();
    /** Members set over a file's object answer, by file name. */
    private final Map<String, Map<String, JsonElement>> changes = new ConcurrentHashMap<>();

    StubData(String base, String ws) {
        this.base = base;
        this.ws = ws;
    }

    /** The answer's data for a request, or null when no file fits. */
    JsonElement find(String verb, String path, Map<String, String> params) {
        String clean = path.replaceAll("/+$", "");
        if (clean.isEmpty()) clean = "index";
        String[] segments = clean.split("/");
        String v = verb.toLowerCase();
        JsonElement found = tryAll(v, clean, params);
        for (int i = 0; i < segments.length && found == null; i++) {
            found = tryAll(v, join(segments, i, -1), params);
        }
        for (int i = 0; i < segments.length && found == null; i++) {
            for (int j = i + 1; j < segments.length && found == null; j++) {
                found = tryAll(v, join(segments, i, j), params);
            }
        }
        return page(found, params);
    }

    /**
     * Page "page" (from 1) of a list answer, "per-page" (else "limit") rows a page; without a size
     * the whole list is page 1. A page past the end is empty.
     */
    private static JsonElement page(JsonElement found, Map<String, String> params) {
        String page = params.get("page");
        if (found == null || page == null || !page.matches("\\d{1,6}")) return found;
        JsonElement list = found.isJsonObject() ? found.getAsJsonObject().get("list") : found;
        if (list == null || !list.isJsonArray()) return found;
        JsonArray rows = list.getAsJsonArray();
        int per = size(params.get("per-page"));
        if (per <= 0) per = size(params.get("limit"));
        if (per <= 0) per = Math.max(1, rows.size());
        JsonArray out = new JsonArray();
        long first = (Math.max(1, Long.parseLong(page)) - 1) * per;
        for (long k = first; k < rows.size() && out.size() < per; k++) {
            out.add(rows.get((int) k));
        }
        if (found.isJsonArray()) return out;
        found.getAsJsonObject().add("list", out);
        return found;
    }

    private static int size(String s) {
        return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : 0;
    }

    /** A named file (without ".json"), e.g. "market"; null when absent. */
    JsonElement load(String name) {
        String text = text(name);
        JsonElement e = text == null ? null : GSON.fromJson(text, JsonElement.class);
        Map<String, JsonElement> changed = changes.get(name);
        if (changed != null && e != null && e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> c : changed.entrySet()) o.add(c.getKey(), c.getValue());
        }
        return e;
    }

    /** Sets one member of a file's answer; a null value gives the file's own back. */
    void change(String name, String key, JsonElement value) {
        Map<String, JsonElement> changed = changes.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
        if (value == null) {
            changed.remove(key);
        } else {
            changed.put(key, value);
        }
    }

    private JsonElement tryAll(String verb, String name, Map<String, String> params) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (!plain(p.getKey()) || !plain(p.getValue())) continue;
            JsonElement e = load(name + "[" + p.getKey() + "=" + p.getValue() + "]");
            if (e != null) return e;
        }
        for (String key : params.keySet()) {
            if (!plain(key)) continue;
            JsonElement e = load(name + "[" + key + "]");
            if (e != null) return e;
        }
        return tryBoth(verb, name);
    }

    /** A parameter name or value fit for a file name. */
    private static boolean plain(String s) {
        return s != null && s.length() <= 40 && s.matches("[A-Za-z0-9_.,:-]*") && !s.contains("..");
    }

    private JsonElement tryBoth(String verb, String name) {
        JsonElement e = load(name + "." + verb);
        return e != null ? e : load(name);
    }

    private static String join(String[] segments, int wild1, int wild2) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < segments.length; k++) {
            if (k > 0) sb.append('/');
            sb.append(k == wild1 || k == wild2 ? "_" : segments[k]);
        }
        return sb.toString();
    }

    private String text(String name) {
        String cached = cache.get(name);
        if (cached == null) {
            cached = read("stubdata/" + name + ".json");
            if (cached == null) {
                cached = MISSING;
            } else {
                cached = cached.replace("{{BASE}}", base).replace("{{WS}}", ws);
            }
            cache.put(name, cached);
        }
        return MISSING.equals(cached) ? null : cached;
    }

    private static String read(String resource) {
        if (resource.contains("..")) return null;
        ClassLoader loader = StubData.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
