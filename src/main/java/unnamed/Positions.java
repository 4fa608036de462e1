/*
 * Finds, among the terminal's open positions, the position for the given symbol with the latest
 * date, and returns null when none matches. The positions are copied into a fresh list on every
 * call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradePosition;

public abstract class Positions {
    public static final Object lock = new Object();
    public static ExecutorService executor;

    public static TradePosition findLatestPosition(String symbol, Terminal terminal) {

        final ArrayList<TradePosition> positions = new ArrayList<>();
        terminal.tradePositionsGet(positions);
        TradePosition result = null;

        for (final TradePosition position : positions) {
            // The strict comparison keeps the earlier-listed position when two share the same
            // date.
            if (position.symbol.equals(symbol) && (result == null || result.date < position.date)) {
                result = position;
            }
        }

        return result;
    }
}
