/*
 * Routes analytics events to Finteza calls chosen by client role. Each event is sent once for
 * every role passed in, or only along the MQ route when no role is given. The string overloads
 * wrap the name in an event with null parameters and then follow the same path.
 */
package net.syronix.analytics;

import net.syronix.finteza.Finteza;

import unnamed.AnalyticsEvent;
import unnamed.ClientRole;
import unnamed.ContextEvent;
import unnamed.EventBase;

public class Analytics {

    public static void sendEvent(EventBase event, ClientRole... sourceList) {
        if (sourceList.length > 0) {
            for(ClientRole source : sourceList) {
                sendEventToTracker(event, source);
            }
        } else {
            sendEventToTracker(event, ClientRole.MQ);
        }
    }

    private static void sendEventToTracker(EventBase event, ClientRole source) {
        // Roles other than these three cases send nothing.
        switch (source) {
            case MQ:
                Finteza.sendEvent(event.name, event.params);
                break;
            case BROKER:
                // Only context events carry a context; any other event goes out with a null
                // context.
                ContextEvent cEvent = event instanceof ContextEvent ? (ContextEvent)event : null;
                Finteza.sendContextEvent(cEvent != null ? cEvent.context : null, event.name, event.params);
                break;
            case AFFILIATE:
                Finteza.getInstance().logEvent(event.name, event.params);
                break;
        }
    }

    public static void sendEvent(String event, ClientRole... sourceList) {
        sendEvent(new AnalyticsEvent(event, null), sourceList);
    }

    public static void sendEvent(String event) {
        sendEvent(new AnalyticsEvent(event, null));
    }

}
