/*
 * Holds the three figures of a successful sync in final fields that the constructor sets once and
 * nothing changes afterwards; toString prints them in declaration order, delta first, then
 * syncTime, then server.
 */
package unnamed;

/**
 * A successful synchronization: the local clock's offset in whole seconds (positive when the local
 * clock is ahead), the local time of the sync in milliseconds and the server that answered.
 */
public final class NtpSuccess extends NtpResult {
    public final long delta;
    public final long syncTime;
    public final String server;

    public NtpSuccess(long delta, long syncTime, String server) {
        this.delta = delta;
        this.syncTime = syncTime;
        this.server = server;
    }

    @Override
    public String toString() {
        return "NtpSuccess(delta=" + this.delta + ", syncTime=" + this.syncTime + ", server=" + this.server + ")";
    }
}
