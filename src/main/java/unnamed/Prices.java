/*
 * Immutable bid/ask pair with value equality.
 */
package unnamed;

public final class Prices extends BaseQuote {
    public final double bid;
    public final double ask;

    public Prices(final double bid, final double ask) {
        this.bid = bid;
        this.ask = ask;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Prices)) {
            return false;
        }
        final Prices prices = (Prices)o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode so equal objects hash alike.
        return Double.compare(this.bid, prices.bid) == 0 && Double.compare(this.ask, prices.ask) == 0;
    }

    @Override
    public final int hashCode() {
        final int n = Double.hashCode(this.bid);
        // Combines the two hashes as 31 * hash(bid) + hash(ask), with int overflow wrapping.
        return n * 31 + Double.hashCode(this.ask);
    }

    @Override
    public final String toString() {
        return "Prices(bid=" + this.bid + ", ask=" + this.ask + ")";
    }
}
