package com.bradebex.okhttp.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters. Text values go into the query (GET) or the form body (POST/PUT); any file
 * value turns the body into multipart/form-data.
 * <p>
 * The optional {@code isReplace} flag of the put methods: absent or true replaces an earlier
 * value of the same key, false adds one more value under that key.
 */
public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value, boolean... isReplace) {
        putValue(key, value, replace(isReplace));
    }

    public void put(String key, int value, boolean... isReplace) {
        putValue(key, String.valueOf(value), replace(isReplace));
    }

    public void put(String key, long value, boolean... isReplace) {
        putValue(key, String.valueOf(value), replace(isReplace));
    }

    public void put(String key, float value, boolean... isReplace) {
        putValue(key, String.valueOf(value), replace(isReplace));
    }

    public void put(String key, double value, boolean... isReplace) {
        putValue(key, String.valueOf(value), replace(isReplace));
    }

    public void put(String key, char value, boolean... isReplace) {
        putValue(key, String.valueOf(value), replace(isReplace));
    }

    public void put(String key, boolean value, boolean... isReplace) {
        putValue(key, String.valueOf(value), replace(isReplace));
    }

    public void put(String key, File file, boolean... isReplace) {
        putFile(key, file, replace(isReplace));
    }

    public boolean isMultipart() {
        return !fileParamsMap.isEmpty();
    }

    private static boolean replace(boolean[] isReplace) {
        return isReplace == null || isReplace.length == 0 || isReplace[0];
    }

    private void putValue(String key, String value, boolean isReplace) {
        if (key == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        // A null value is sent as an empty string, so the key still reaches the server.
        values.add(value == null ? "" : value);
    }

    private void putFile(String key, File file, boolean isReplace) {
        if (key == null || file == null) return;
        List<File> files = fileParamsMap.get(key);
        if (files == null || isReplace) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(file);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue());
        }
        for (Map.Entry<String, List<File>> e : fileParamsMap.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append("=<file>");
            for (File f : e.getValue()) {
                sb.append(' ').append(f.getName());
            }
        }
        return sb.toString();
    }
}
