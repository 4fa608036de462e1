/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalSpreads (margin
 * spreads of a symbol), for the Robolectric host: the spreads stubs.terminal.Depth makes from the
 * symbols' data (symbols sharing the margin currency).
 */
package stubs.terminal.shadows;

import java.util.List;

import net.syronix.metatrader5.terminal.TerminalSpreads;
import net.syronix.metatrader5.types.SpreadsInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Depth;
import stubs.terminal.SymbolSpec;

@Implements(TerminalSpreads.class)
public class ShadowTerminalSpreads {
    /** the spreads are made from the symbols base */
    @Implementation
    protected static boolean spreadsLoad(String name) {
        return !Core.server().symbols.isEmpty();
    }

    @Implementation
    protected static boolean spreadsFind(long id, List<SpreadsInfo> result) {
        SymbolSpec s = Core.server().symbol(id);
        if (s == null || result == null)
            return false;
        result.clear();
        for (Depth.Spread sp : Depth.spreads(Core.server().symbols, s))
            result.add(new SpreadsInfo(sp.legA, sp.legB,
                    sp.maximal ? SpreadsInfo.MARGIN_TYPE_MAXIMAL : SpreadsInfo.MARGIN_TYPE_VALUE,
                    sp.maximal ? "" : String.format(java.util.Locale.US, "%.2f %s", sp.margin, s.currencyMargin)));
        return true;
    }
}
