// Stand-in for com.stealthcopter.networktools.Ping (AndroidNetworkTools, not served here): pings a
// host a number of times on a background thread, with InetAddress.isReachable (no shell), and
// reports each result and then the totals to its PingListener (on that thread). A host name that
// cannot be resolved is reported through onError.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private final String host;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(String host) {
        this.host = host;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        if (timeOutMillis < 0) {
            throw new IllegalArgumentException("Time out cannot be less than 0");
        }
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        if (times < 1) {
            throw new IllegalArgumentException("Times cannot be less than 1");
        }
        this.times = times;
        return this;
    }

    public Ping doPing(final PingListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress address;
                try {
                    if (host == null || host.isEmpty()) {
                        throw new UnknownHostException("no host");
                    }
                    address = InetAddress.getByName(host);
                } catch (UnknownHostException e) {
                    listener.onError(e);
                    return;
                }
                long count = 0;
                long lost = 0;
                float total = 0;
                float min = Float.MAX_VALUE;
                float max = 0;
                while (count < times) {
                    PingResult result = pingOnce(address);
                    count++;
                    if (result.isReachable()) {
                        total += result.getTimeTaken();
                        min = Math.min(min, result.getTimeTaken());
                        max = Math.max(max, result.getTimeTaken());
                    } else {
                        lost++;
                    }
                    listener.onResult(result);
                }
                listener.onFinished(new PingStats(address, count, lost, total, min, max));
            }
        }, "Ping " + host);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    private PingResult pingOnce(InetAddress address) {
        long start = System.nanoTime();
        try {
            // The library first runs the system ping command and uses isReachable only as a
            // fallback when that fails; this stub always uses isReachable.
            boolean reachable = address.isReachable(timeOutMillis);
            float ms = (System.nanoTime() - start) / 1_000_000f;
            return new PingResult(address, reachable, ms, reachable ? null : "timed out");
        } catch (IOException e) {
            return new PingResult(address, false, (System.nanoTime() - start) / 1_000_000f, e.toString());
        }
    }
}
