/*
 * Three constructors differ only in whether EventBase gets a parameter map.
 */
package unnamed;

import java.util.Map;

/**
 * A named analytics event with optional parameters.
 */
public class AnalyticsEvent extends EventBase {
    public AnalyticsEvent(String name, Map<String, String> params) {
        super(name, params);
    }

    /**
     * An event without parameters; defaults is the mask of the arguments left out.
     */
    public AnalyticsEvent(String name, byte defaults) {
        // The defaults byte is ignored, so this matches the one-argument constructor: params reach
        // EventBase as null, not as an empty map.
        super(name, null);
    }

    public AnalyticsEvent(String name) {
        super(name, null);
    }
}
