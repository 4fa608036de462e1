/*
 * Gives the server-side trade time as a Date: the native clock is read in seconds, shifted back by
 * a stored delta, then scaled to milliseconds.
 */
package net.syronix.metatrader5.types;

import java.util.Date;

import net.syronix.tools.Settings;

public abstract class TradeTime {
    native private static long tradeTime();
    native private static int timeZone();

    // trade time corrected by the stored time delta
    public static Date getServerDate() {
        long timezone = Settings.getLong("OTP.TimeDelta", 0L);
        // Example: tradeTime() of 1000 and a delta of 10 give Date(990000); with no stored delta
        // the default 0 leaves the native value unchanged.
        return new Date((tradeTime() - timezone) * 1000L);
    }
}
