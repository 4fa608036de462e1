/*
 * Each call builds a new map and sends exactly one AnalyticsEvent through the library's static
 * sender.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the screens that send an event with a value and a label: both go as the event's
 * parameters (a null one is left out) to net.syronix.analytics.Analytics.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void sendEvent(String event, String value, String label) {
        // Even with both values null the map is empty rather than null, so the event always
        // carries a parameter map.
        Map<String, String> params = new HashMap<>();
        if (value != null)
            params.put("value", value);
        if (label != null)
            params.put("label", label);
        net.syronix.analytics.Analytics.sendEvent(new AnalyticsEvent(event, params));
    }
}
