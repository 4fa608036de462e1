/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalHistory that keep the
 * current account's trade notification and payments agreement flags, for the Robolectric host (the
 * chart methods of that class belong to the charts part of the stand-in and go in this class too).
 * The flags are kept per account in the terminal's preferences.
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.terminal.TerminalHistory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;

@Implements(TerminalHistory.class)
public class ShadowTerminalHistory {
    private static String key(String flag) {
        Account a = Core.server().current();
        return a == null ? null : flag + "." + a.server.name + "." + a.login;
    }

    private static boolean get(String flag) {
        String key = key(flag);
        return key != null && Boolean.TRUE.equals(Core.server().preferences.get(key));
    }

    private static boolean set(String flag, boolean value) {
        String key = key(flag);
        if (key == null)
            return false;
        Core.server().preferences.put(key, value);
        ShadowPreferencesBase.save();
        return true;
    }

    @Implementation
    protected static boolean tradeNotificationEnabled() {
        return get("TradeNotifications");
    }

    /** the stand-in's servers send trade notifications to any connected master account */
    @Implementation
    protected static boolean tradeNotificationAllowed() {
        Account a = Core.server().current();
        return a != null && !a.investorSession;
    }

    @Implementation
    protected static boolean enableTradeNotification(boolean set) {
        return tradeNotificationAllowed() && set("TradeNotifications", set);
    }

    @Implementation
    protected static boolean isPaymentsAgreed() {
        return get("PaymentsAgreed");
    }

    @Implementation
    protected static void paymentsAgree(boolean set) {
        set("PaymentsAgreed", set);
    }
}
