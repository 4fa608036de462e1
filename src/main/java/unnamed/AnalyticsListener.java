/*
 * The publisher's object and both numbers are ignored, and every call logs the same fixed event
 * name, so each publication counts as one login.
 */
package unnamed;

/**
 * Publisher listener of the analytics tracker, subscribed to event 2, which is published each time
 * an account has been set on the network connection: every such login is sent as an analytics
 * event.
 */
public final class AnalyticsListener implements EventListener {

    @Override
    public void onEvent(Object obj, int arg1, int arg2) {
        AnalyticsTracker.logEvent("Account Login");
    }
}
