/*
 * Delegates to ExpirationTypes.fromFlags and takes its first element, so that list's order decides
 * which allowed type wins.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The time type a new order from the chart takes: the first one the symbol's time flags allow.
 */
public final class TradeTimeTypes {
    private TradeTimeTypes() {
    }

    /**
     * The first allowed time type, or 0 when the flags allow none (as the fill type falls back to
     * 0).
     */
    public static int fromFlags(int timeFlags) {
        ArrayList<Integer> types = ExpirationTypes.fromFlags(timeFlags);
        return types.isEmpty() ? 0 : types.get(0);
    }
}
