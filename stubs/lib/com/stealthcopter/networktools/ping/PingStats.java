// Stand-in for com.stealthcopter.networktools.ping.PingStats (AndroidNetworkTools, not served
// here): the summary of a series of pings. Times are in milliseconds and count answered pings
// only; when no ping was answered they are -1.
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingStats {

    private final InetAddress address;
    private final long noPings;
    private final long packetsLost;
    private final float averageTimeTaken;
    private final float minTimeTaken;
    private final float maxTimeTaken;

    public PingStats(InetAddress address, long noPings, long packetsLost, float totalTimeTaken,
                     float minTimeTaken, float maxTimeTaken) {
        this.address = address;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        long answered = noPings - packetsLost;
        this.averageTimeTaken = answered > 0 ? totalTimeTaken / answered : -1f;
        this.minTimeTaken = answered > 0 ? minTimeTaken : -1f;
        this.maxTimeTaken = answered > 0 ? maxTimeTaken : -1f;
    }

    public float getAverageTimeTaken() {
        return averageTimeTaken;
    }

    @Override
    public String toString() {
        return "PingStats{" + address + ", pings=" + noPings + ", lost=" + packetsLost + ", avg="
                + averageTimeTaken + ", min=" + minTimeTaken + ", max=" + maxTimeTaken + "}";
    }
}
