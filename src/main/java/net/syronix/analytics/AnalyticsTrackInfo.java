/*
 * Immutable pair of a tracking key and its send time in milliseconds, which the native analytics
 * base returns from a key lookup.
 */
package net.syronix.analytics;

public class AnalyticsTrackInfo {
    public final String key;
    public final long sendTimeMs;

    public AnalyticsTrackInfo(String key, long sendTimeMs) {
        this.key = key;
        this.sendTimeMs = sendTimeMs;
    }

    @Override
    public final String toString() {
        return "AnalyticsTrackInfo{" +
                "key='" + key + '\'' +
                ", sendTimeMs=" + sendTimeMs +
                '}';
    }
}
