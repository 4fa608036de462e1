/*
 * A single-method contract taking and returning plain Objects, so callers cast the result
 * themselves.
 */
package unnamed;

/**
 * A one-argument function whose result is handed back to the caller unchanged (SymbolAction kind 2
 * runs one on the IO pool; TradeOrderAction hands an order's symbol and type to an OrderTarget).
 */
public interface ValueFunction {
    Object apply(Object value);
}
