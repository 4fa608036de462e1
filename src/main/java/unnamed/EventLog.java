/*
 * Static only, with a private constructor: log builds a one-entry parameter map and sends it as an
 * AnalyticsEvent named by event.
 */
package unnamed;

import java.util.HashMap;

import net.syronix.analytics.Analytics;

/**
 * Analytics events about one item (such as a symbol added to the market watch): the event carries
 * the item under "value".
 */
public final class EventLog {
    private EventLog() {
    }

    public static void log(String event, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        Analytics.sendEvent(new AnalyticsEvent(event, params));
    }
}
