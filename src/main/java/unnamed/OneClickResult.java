/*
 * An immutable value: the constructor sets all four final fields once, and toString lists them in
 * declaration order. Without an equals override, two entries with the same figures are equal only
 * if they are the same object.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeResult;

/**
 * One entry of the one-click trading notice: the request's result, its return code and whether
 * the request has finished (closed) or is still being processed.
 */
public final class OneClickResult {
    public final long id;
    public final TradeResult tradeResult;
    public final int resultCode;
    public final boolean closed;

    public OneClickResult(long id, TradeResult tradeResult, int resultCode, boolean closed) {
        this.id = id;
        this.tradeResult = tradeResult;
        this.resultCode = resultCode;
        this.closed = closed;
    }

    @Override
    public String toString() {
        return "OneClickResult(id=" + id + ", tradeResult=" + tradeResult + ", resultCode=" + resultCode + ", closed=" + closed + ")";
    }
}
