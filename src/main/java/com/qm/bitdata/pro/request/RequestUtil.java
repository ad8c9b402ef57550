package com.qm.bitdata.pro.request;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs calls to the exchanges' own APIs with the user's API key and secret. The signed strings
 * and maps go to the app's server, which makes the call. The callers pick the method by exchange
 * id: 4 (and 11) Huobi, 5 OKEx, 6 Binance, 9 FCoin, 10 Gate, 12 LBank, 27 Bibox, 43 BitAsset,
 * 67 Dcoin; every other id uses the Huobi-style scheme of the BiBei family.
 * <p>
 * None of these change the map they are given.
 */
public class RequestUtil {

    private static final String HUOBI_HOST = "api.huobi.pro";
    private static final String HADAX_HOST = "api.hadax.com";
    private static final String BIBEI_HOST = "api.exshell.com";
    private static final String ACCOUNTS_PATH = "/v1/account/accounts";
    private static final String FCOIN_API = "https://api.fcoin.com/v2/";

    private static final Gson GSON = new Gson();

    /** Host name of the exchange's API, as it goes into the Huobi-style signature. */
    public static String getHost(String exchangeId) {
        if ("4".equals(exchangeId)) {
            return HUOBI_HOST;
        }
        if ("11".equals(exchangeId)) {
            return HADAX_HOST;
        }
        return BIBEI_HOST;
    }

    /** Path of the account list in the Huobi-style API; a balance is at {path}/{account-id}/balance. */
    public static String getAccountUrl(String exchangeId) {
        return ACCOUNTS_PATH;
    }

    // No test keys are kept in the app; the import form stays empty.
    public static String getAccessKey(String exchangeId) {
        return "";
    }

    public static String getSecretKey(String exchangeId) {
        return "";
    }

    public static String getPassphrase(String exchangeId) {
        return "";
    }

    // ---------------------------------------------------------------- Huobi style

    /**
     * The Huobi signed query: AccessKeyId, SignatureMethod, SignatureVersion, Timestamp and, for
     * GET, the given params, sorted and url-encoded, followed by "&Signature=".
     */
    public static String getNormalparams(String accessKey, String secretKey, String method, String host,
                                         String path, Map<String, ?> params) {
        TreeMap<String, String> signed = huobiAuth(accessKey);
        if ("GET".equalsIgnoreCase(method) && params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                signed.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String query = query(signed);
        return query + "&Signature=" + encode(huobiSignature(secretKey, method, host, path, query));
    }

    /** The Huobi auth fields with their Signature, for a call without params. */
    public static HashMap<String, String> getHBMap(String accessKey, String secretKey, String method, String host,
                                                   String path) {
        TreeMap<String, String> signed = huobiAuth(accessKey);
        signed.put("Signature", huobiSignature(secretKey, method, host, path, query(signed)));
        return new HashMap<>(signed);
    }

    /** As getHBMap, for the account list of a BiBei-family exchange. */
    public static HashMap<String, String> getBiBeiMap(String accessKey, String secretKey, String method, String host) {
        return getHBMap(accessKey, secretKey, method, host, ACCOUNTS_PATH);
    }

    /**
     * As getNormalparams, for a BiBei-family exchange. The callers name no path, so the signed
     * text has an empty path line.
     */
    public static String getBiBeiparams(String accessKey, String secretKey, String method, String host,
                                        Map<String, ?> params) {
        TreeMap<String, String> signed = huobiAuth(accessKey);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                signed.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String query = query(signed);
        return query + "&Signature=" + encode(huobiSignature(secretKey, method, host, "", query));
    }

    private static TreeMap<String, String> huobiAuth(String accessKey) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("AccessKeyId", accessKey);
        map.put("SignatureMethod", "HmacSHA256");
        map.put("SignatureVersion", "2");
        map.put("Timestamp", format.format(new Date()));
        return map;
    }

    private static String huobiSignature(String secretKey, String method, String host, String path, String query) {
        String payload = method.toUpperCase(Locale.US) + "\n" + host.toLowerCase(Locale.US) + "\n" + path + "\n" + query;
        return base64(hmac("HmacSHA256", secretKey, payload));
    }

    // ---------------------------------------------------------------- OKEx

    /**
     * base64(HMAC-SHA256(timestamp + METHOD + path + (GET: "?" + query | POST: JSON body))).
     * params may be null.
     */
    public static String getOkexSign(String secretKey, String timestamp, String method, String requestPath,
                                     Map<String, ?> params) {
        StringBuilder prehash = new StringBuilder().append(timestamp).append(method.toUpperCase(Locale.US))
                .append(requestPath);
        if (params != null && !params.isEmpty()) {
            if ("GET".equalsIgnoreCase(method)) {
                prehash.append('?').append(query(params));
            } else {
                prehash.append(GSON.toJson(params));
            }
        }
        return base64(hmac("HmacSHA256", secretKey, prehash.toString()));
    }

    /** The params as the JSON object that was signed (for GET, the query in the same order). */
    public static String getOkexParams(Map<String, ?> params) {
        return GSON.toJson(params == null ? Collections.emptyMap() : params);
    }

    // ---------------------------------------------------------------- Binance

    /** The query with timestamp, followed by "&signature=" hex(HMAC-SHA256(query)). */
    public static String getBianceparams(String secretKey, String timestamp, Map<String, ?> params) {
        String query = query(params);
        query = (query.isEmpty() ? "" : query + "&") + "timestamp=" + timestamp;
        return query + "&signature=" + hex(hmac("HmacSHA256", secretKey, query));
    }

    // ---------------------------------------------------------------- Gate

    /** The params as a url-encoded query, in the map's order. */
    public static String getGateparams(Map<String, ?> params) {
        return query(params);
    }

    /** hex(HMAC-SHA512(getGateparams(params))). */
    public static String getGateSign(String secretKey, Map<String, ?> params) {
        return hex(hmac("HmacSHA512", secretKey, query(params)));
    }

    // ---------------------------------------------------------------- FCoin

    /**
     * base64(HMAC-SHA1(base64(METHOD + url [+ "?" + sorted query for GET] + timestamp
     * [+ sorted query for POST]))), url being the v2 API address of path.
     */
    public static String getFcoinSign(String secretKey, String timestamp, String method, String path,
                                      Map<String, ?> params) {
        String sorted = query(sorted(params));
        String url = FCOIN_API + path;
        boolean get = "GET".equalsIgnoreCase(method);
        String text = method.toUpperCase(Locale.US) + (get && !sorted.isEmpty() ? url + "?" + sorted : url)
                + timestamp + (get ? "" : sorted);
        String encoded = base64(text.getBytes(StandardCharsets.UTF_8));
        return base64(hmac("HmacSHA1", secretKey, encoded));
    }

    /**
     * The params as the sorted query that getFcoinSign signed. The time goes to the server as a
     * field of its own, so it is not repeated here.
     */
    public static String getFcoinparams(Map<String, ?> params, String timestamp) {
        return query(sorted(params));
    }

    // ---------------------------------------------------------------- LBank

    /** Sorted query with api_key, followed by "&sign=" upper(MD5(query + "&secret_key=" + secret)). */
    public static String getLbankParams(String accessKey, String secretKey, Map<String, ?> params) {
        TreeMap<String, String> signed = sorted(params);
        if (!signed.containsKey("api_key")) {
            signed.put("api_key", accessKey);
        }
        String query = query(signed);
        return query + "&sign=" + md5(query + "&secret_key=" + secretKey).toUpperCase(Locale.US);
    }

    // ---------------------------------------------------------------- Dcoin

    /** Sorted query with api_key and time, followed by "&sign=" MD5(sorted key+value pairs + secret). */
    public static String getDcoinParams(String accessKey, String secretKey, Map<String, ?> params) {
        TreeMap<String, String> signed = sorted(params);
        if (!signed.containsKey("api_key")) {
            signed.put("api_key", accessKey);
        }
        signed.put("time", String.valueOf(System.currentTimeMillis()));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        return query(signed) + "&sign=" + md5(text.append(secretKey).toString());
    }

    // ---------------------------------------------------------------- BitAsset

    /** Sorted query with apiAccessKey and apiTimeStamp, followed by "&apiSign=" hex(HMAC-SHA256(query)). */
    public static String getBitAssetParams(String accessKey, String secretKey, Map<String, ?> params) {
        TreeMap<String, String> signed = sorted(params);
        signed.put("apiAccessKey", accessKey);
        signed.put("apiTimeStamp", String.valueOf(System.currentTimeMillis()));
        String query = query(signed);
        return query + "&apiSign=" + hex(hmac("HmacSHA256", secretKey, query));
    }

    // ---------------------------------------------------------------- Bibox

    /**
     * cmd is {"cmd": ..., "body": {...}}. Gives {"cmds": "[cmd as JSON]", "apikey": ..., "sign":
     * hex(HMAC-MD5(cmds))} as JSON.
     */
    public static String getBiboxParams(String accessKey, String secretKey, Map<String, Object> cmd) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(cmd);
        String cmds = GSON.toJson(list);
        Map<String, String> out = new LinkedHashMap<>();
        out.put("cmds", cmds);
        out.put("apikey", accessKey);
        out.put("sign", hex(hmac("HmacMD5", secretKey, cmds)));
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- helpers

    private static TreeMap<String, String> sorted(Map<String, ?> params) {
        TreeMap<String, String> map = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    /** key=value pairs joined by "&", url-encoded, in the map's order. */
    private static String query(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String algorithm, String secret, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(algorithm + " signing failed", e);
        }
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
