/*
 * Stand-in for the native methods of net.syronix.metatrader5.ui.symbols.SymbolMarginCalculator
 * (the core's margin of a symbol), for the Robolectric host: the margin the in-memory trade server
 * asks of the current account for the lots at the price (the current price when none is given).
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.ui.symbols.SymbolMarginCalculator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;
import stubs.terminal.SymbolSpec;

@Implements(SymbolMarginCalculator.class)
public class ShadowSymbolMarginCalculator {

    @Implementation
    protected static double calculate(String symbol, int lots, boolean isBuy, double price) {
        Account a = Core.server().current();
        SymbolSpec s = symbol == null ? null : Core.server().symbol(symbol);
        if (a == null || s == null)
            return 0.0;
        if (price <= 0)
            price = isBuy ? s.ask() : s.bid();
        return Core.server().margin(s, isBuy ? 0 : 1, lots, price, a.leverage, a.currency);
    }

    /** the margin is exact while the account is connected and the server knows the symbol */
    @Implementation
    protected static boolean precise(String symbol) {
        return Core.server().current() != null && symbol != null && Core.server().symbol(symbol) != null;
    }
}
