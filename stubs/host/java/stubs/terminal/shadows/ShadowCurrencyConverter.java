/*
 * Stand-in for the native method of net.syronix.payments.CurrencyConverter, for the Robolectric
 * host: the trade server's rate between two currencies, from its symbols' quotes.
 */
package stubs.terminal.shadows;

import net.syronix.payments.CurrencyConverter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CurrencyConverter.class)
public class ShadowCurrencyConverter {

    /** amount * rate turns an amount in 'to' into 'from' */
    @Implementation
    protected static double getRateBuy(String from, String to) {
        return Core.server().rate(to, from);
    }
}
