/*
 * Holds a final bid and ask with value equality. equals uses Double.compare, so NaN equals NaN and
 * 0.0 differs from -0.0. hashCode, 31 times bid's hash plus ask's hash, makes the same
 * distinctions and so stays consistent with equals.
 */
package unnamed;

public final class Requote extends BaseQuote {
    public final double bid;
    public final double ask;
    
    public Requote(final double bid, final double ask) {
        this.bid = bid;
        this.ask = ask;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Requote)) {
            return false;
        }
        final Requote requote = (Requote)o;
        return Double.compare(this.bid, requote.bid) == 0 && Double.compare(this.ask, requote.ask) == 0;
    }
    
    @Override
    public final int hashCode() {
        return Double.hashCode(this.bid) * 31 + Double.hashCode(this.ask);
    }
    
    @Override
    public final String toString() {
        return "Requote(bid=" + this.bid + ", ask=" + this.ask + ")";
    }
}
