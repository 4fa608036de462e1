/*
 * BaseEvent that also carries a status code. Network id, severity, stats and timestamp go to the
 * base class, with null for its two remaining fields.
 */
package unnamed;

import java.util.Map;

public final class TimedStatusEvent extends BaseEvent {

    /**
     * Boxed, so it can be null when no status code was given.
     */
    public final Integer statusCode;

    public TimedStatusEvent(String networkId, String severity, Integer statusCode, Map stats, long timestamp) {
        super(networkId, severity, null, null, stats, timestamp);
        this.statusCode = statusCode;
    }
}
