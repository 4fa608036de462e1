/*
 * Keeps one lazily created tracker and records retention milestones. The first getInstance call
 * runs under LOCK and does four things: it creates the instance, subscribes its listener to
 * publisher channel 2, stores an install time if none exists, and sets the day-3 and day-7 flags
 * once enough whole days have passed. logEvent forwards a bare event name with an empty parameter
 * map.
 */
package unnamed;

import java.util.HashMap;

import net.syronix.finteza.Finteza;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

public final class AnalyticsTracker {
    public static AnalyticsTracker instance;
    public static volatile boolean initialized;
    public static final Object LOCK = new Object();
    public final AnalyticsListener listener = new AnalyticsListener();

    public static void logEvent(String event) {
        Finteza.logEvent(event, new HashMap<>());
    }

    public static AnalyticsTracker getInstance() {
        AnalyticsTracker analyticsTracker;
        synchronized (LOCK) {
            if (instance == null) {
                AnalyticsTracker created = new AnalyticsTracker();
                instance = created;
                Publisher.subscribe(2, created.listener);
                instance.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // -1 marks a time not yet stored; the first run saves the current time, which
                // gives 0 days.
                long time = Settings.getLong("Install.Time", -1L);
                if (time < 0) {
                    Settings.setLong("Install.Time", currentTimeMillis);
                    time = currentTimeMillis;
                }
                // Whole days since the recorded install time
                long days = (currentTimeMillis - time) / 86400000L;
                // Example: 200,000,000 ms since install gives 2 days, so neither flag is set yet.
                if (days >= 3 && !Settings.getBoolean("Retention.Day3", false)) {
                    Settings.setBoolean("Retention.Day3", true);
                }
                if (days >= 7 && !Settings.getBoolean("Retention.Day7", false)) {
                    Settings.setBoolean("Retention.Day7", true);
                }
            }
            analyticsTracker = instance;
        }
        return analyticsTracker;
    }
}
