/*
 * Keeps the money figure in step with the rate; the constructor and setRate compute the same
 * product.
 */
package unnamed;

/**
 * An initial or maintenance margin of one lot: its rate and the money it comes to, the margin of
 * one lot at rate 1 times the rate. Setting another rate (a leverage tier's) recomputes the money.
 */
public final class MarginValue {
    public final double lotMargin;
    public double rate;
    public final MarginAmount margin;

    public MarginValue(double lotMargin, double rate) {
        this.lotMargin = lotMargin;
        this.rate = rate;
        this.margin = new MarginAmount(lotMargin * rate);
    }

    public final void setRate(double rate) {
        this.rate = rate;
        // With lotMargin 1000 and rate 0.5, margin.value becomes 500. The same MarginAmount object
        // is kept, so its holders see the change.
        this.margin.value = this.lotMargin * rate;
    }
}
