/*
 * Reports network state: whether a connection is active, a coarse label for its kind taken from
 * the connection type and mobile subtype, and whether the API server accepts a TCP connection. The
 * first two ask the system connectivity service and return at once. ping reads its target from the
 * request manager's base URL on every call, then opens and closes a socket.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bradebex.okhttp.GenericRequestManager;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class NetUtils {

    private static final int PING_TIMEOUT_MS = 3000;

    private NetUtils() {
    }

    /**
     * Whether a network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Kind of the active network: "wifi", "2g", "3g", "4g", "5g", "mobile", "other", or "none"
     * when there is none.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting or has dropped also counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "other";
        }
        // Mobile subtypes are grouped by generation; any subtype not listed, unknown ones
        // included, falls back to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * Whether the API server (the base URL of the request manager) accepts a connection within
     * three seconds. Blocks, so it must run off the main thread.
     */
    public static boolean ping() {
        try {
            URI uri = URI.create(GenericRequestManager.getInstance().getURL());
            String host = uri.getHost();
            if (host == null) {
                return false;
            }
            int port = uri.getPort();
            // getPort gives -1 when the URL names no port, so the default follows the scheme:
            // "http" gives 80, and "https" or any other or missing scheme gives 443.
            if (port < 0) {
                port = "http".equalsIgnoreCase(uri.getScheme()) ? 80 : 443;
            }
            // Only the connect step is bounded by the three-second timeout, not the name lookup
            // done when the address is built; the socket is closed on return either way.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), PING_TIMEOUT_MS);
                return true;
            }
        } catch (Exception e) {
            // A malformed URL, an unresolvable host or a refused or timed-out connection all end
            // here as false.
            L.e("NetUtils", "ping: " + e);
            return false;
        }
    }
}
