package com.bradebex.okhttp.model;

import java.util.LinkedHashMap;

/**
 * Request headers, kept in insertion order. The User-Agent set through setUserAgent is sent
 * with every request that carries no "User-Agent" header of its own.
 */
public class HttpHeaders {

    public static final String HEAD_KEY_USER_AGENT = "User-Agent";

    private static String userAgent;

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return headersMap.get(key);
    }

    public synchronized String remove(String key) {
        return headersMap.remove(key);
    }

    /** A copy of the headers, safe to read while other threads change this object. */
    public synchronized LinkedHashMap<String, String> snapshot() {
        return new LinkedHashMap<>(headersMap);
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    @Override
    public synchronized String toString() {
        return "HttpHeaders{" + headersMap + '}';
    }
}
