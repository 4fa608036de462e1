/*
 * Immutable pair of a stream-spec map and a maximum supported frame rate, compared by both.
 */
package unnamed;

import java.util.Map;

public final class StreamSpecQueryResult {
    public final int maxSupportedFrameRate;
    public final Map streamSpecs;

    public StreamSpecQueryResult(int i, Map map) {
        this.streamSpecs = map;
        this.maxSupportedFrameRate = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StreamSpecQueryResult) {
            StreamSpecQueryResult streamSpecQueryResult = (StreamSpecQueryResult) obj;
            if (this.streamSpecs.equals(streamSpecQueryResult.streamSpecs) && this.maxSupportedFrameRate == streamSpecQueryResult.maxSupportedFrameRate) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is 31 times the map's hash plus the rate: a map hash of 2 and a rate of 30 give
        // 92. streamSpecs must be non-null for equals and hashCode.
        return Integer.hashCode(this.maxSupportedFrameRate) + (this.streamSpecs.hashCode() * 31);
    }

    public final String toString() {
        return "StreamSpecQueryResult(streamSpecs=" + this.streamSpecs + ", maxSupportedFrameRate=" + this.maxSupportedFrameRate + ")";
    }
}
