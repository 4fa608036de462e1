/*
 * Stand-in for the native methods of net.syronix.metatrader5.types.TradeTime (the trade server's
 * clock), for the Robolectric host: the stand-in's servers keep UTC, shifted by the time delta the
 * app set (TerminalNative.setUnixTimeDelta).
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.types.TradeTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TradeTime.class)
public class ShadowTradeTime {
    /** server time in seconds */
    @Implementation
    protected static long tradeTime() {
        return Core.server().now() / 1000L + Core.server().timeDelta;
    }

    /** the server's time zone offset in minutes: UTC */
    @Implementation
    protected static int timeZone() {
        return 0;
    }
}
