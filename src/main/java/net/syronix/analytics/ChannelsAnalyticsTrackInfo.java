/*
 * Immutable pair of a key and its send time in milliseconds, returned by the channels native base.
 */
package net.syronix.analytics;

public class ChannelsAnalyticsTrackInfo {
    public final String key;
    public final long sendTimeMs;

    public ChannelsAnalyticsTrackInfo(String key, long sendTimeMs) {
        this.key = key;
        this.sendTimeMs = sendTimeMs;
    }

    @Override
    public final String toString() {
        // The text reuses the AnalyticsTrackInfo label, so both types print alike.
        return "AnalyticsTrackInfo{" +
                "key='" + key + '\'' +
                ", sendTimeMs=" + sendTimeMs +
                '}';
    }
}
