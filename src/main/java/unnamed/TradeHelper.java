/*
 * Holds a kind byte per instance and offers a static lookup that reads the terminal's current
 * positions and filters them against one position's symbol and direction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradePosition;

/**
 * Trade lookups shared by the trade dialog's parts; kind tells the users apart.
 */
public final class TradeHelper {
    public final byte kind;

    public TradeHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * The open positions on the symbol that the given position can be closed by: every other
     * position in the opposite direction. Empty without a terminal or when the position is gone.
     */
    public static List<TradePosition> getPositions(long positionId, String symbol) {
        List<TradePosition> result = new ArrayList<>();
        TerminalTrade terminal = Terminal.getInstance();
        if (terminal == null) {
            return result;
        }
        TradePosition position = terminal.tradePositionGetById(positionId);
        List<TradePosition> positions = new ArrayList<>();
        // A missing position or a failed tradePositionsGet both yield the empty result, never a
        // partial list.
        if (position == null || !terminal.tradePositionsGet(positions)) {
            return result;
        }
        for (TradePosition other : positions) {
            // Example: a buy position 7 on EURUSD matches the sell positions on EURUSD except 7
            // itself; positions with a null symbol are skipped, and a null symbol argument matches
            // nothing.
            if (other.id != positionId && other.symbol != null && other.symbol.equals(symbol)
                    && other.isBuy() != position.isBuy()) {
                result.add(other);
            }
        }
        return result;
    }
}
