package net.syronix.mql5;

import java.util.HashMap;

import net.syronix.finteza.Finteza;
import net.syronix.ui.Publisher;

/**
 * Community (chat account) events: the analytics events of sign-in, registration and trading
 * actions, and the refresh of the chat's unread counter.
 */
public final class Mql5Events {
    private Mql5Events() {
    }

    private static void log(String event, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        if (key != null) {
            params.put(key, value);
        }
        Finteza.logEvent(event, params);
    }

    public static void logLogin() {
        log("MQL5 Login", null, null);
    }

    public static void logRegistration() {
        log("MQL5 Registration", null, null);
    }

    public static void logRestoreRequired() {
        log("MQL5 Restore Required", null, null);
    }

    public static void logRestoreComplete() {
        log("MQL5 Restore Complete", null, null);
    }

    public static void onRegister() {
        log("MQL5 Register Open", null, null);
    }

    public static void onLogout() {
        log("MQL5 Logout", null, null);
    }

    /** A trade action (buy, sell, close) done on the given screen. */
    public static void trackEvent(String action, String screen) {
        log("Trade " + action, "screen", screen);
    }

    /** An action (such as delete) done on a named object. */
    public static void logAction(String name, String action) {
        log("Action " + action, "name", name);
    }

    /** Tells the chat screens that the number of unread messages changed. */
    public static void updateUnreadCount() {
        Publisher.publish(1020, 0, 0, null);
    }
}
