/*
 * Filters the terminal's positions down to those of one symbol and returns a new list on each
 * call.
 */
package unnamed;

import java.util.ArrayList;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradePosition;

/**
 * The open positions of one symbol, in the order the terminal lists them. Without a terminal the
 * list is empty.
 */
public final class PositionsLookup {
    private PositionsLookup() {
    }

    public static ArrayList<TradePosition> forSymbol(String symbol) {
        ArrayList<TradePosition> result = new ArrayList<>();
        Terminal terminal = Terminal.getInstance();
        if (terminal == null) {
            return result;
        }
        ArrayList<TradePosition> positions = new ArrayList<>();
        // A new local list is filled and then filtered, so the result shares no list with other
        // callers.
        terminal.tradePositionsGet(positions);
        for (TradePosition position : positions) {
            // Positions with no symbol are skipped, and a null symbol argument matches nothing,
            // because equals(null) is false.
            if (position.symbol != null && position.symbol.equals(symbol)) {
                result.add(position);
            }
        }
        return result;
    }
}
