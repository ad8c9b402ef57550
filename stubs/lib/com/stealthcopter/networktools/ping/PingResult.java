// Stand-in for com.stealthcopter.networktools.ping.PingResult (AndroidNetworkTools, not served
// here): the outcome of one ping.
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

/**
 * Every value is fixed in this stub's constructor, while the library's constructor takes only the
 * address and fills public fields later.
 */
public class PingResult {

    private final InetAddress address;
    private final boolean reachable;
    private final float timeTaken;
    private final String error;

    public PingResult(InetAddress address, boolean reachable, float timeTaken, String error) {
        this.address = address;
        this.reachable = reachable;
        this.timeTaken = timeTaken;
        this.error = error;
    }

    public boolean isReachable() {
        return reachable;
    }

    /** Round trip in milliseconds. */
    public float getTimeTaken() {
        return timeTaken;
    }

    @Override
    public String toString() {
        return "PingResult{" + address + ", reachable=" + reachable + ", timeTaken=" + timeTaken
                + (error == null ? "" : ", error=" + error) + "}";
    }
}
