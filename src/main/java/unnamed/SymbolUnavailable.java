/*
 * Carries the unknown symbol and a message built once in the constructor, which getDescription
 * returns.
 */
package unnamed;

/**
 * The symbol a trade dialog was opened for is not known to the terminal or cannot be traded.
 */
public final class SymbolUnavailable extends TradeError {
    public final String symbol;
    public final String message;

    public SymbolUnavailable(final String symbol) {
        this.symbol = symbol;
        // A null symbol reads as "Symbol null is not available".
        this.message = "Symbol " + symbol + " is not available";
    }

    @Override
    public final String getDescription() {
        return this.message;
    }
}
