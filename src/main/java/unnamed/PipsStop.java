/*
 * A StopLossInfo holding one money amount; the zero test, equality and hash all depend on that
 * amount alone.
 */
package unnamed;

/**
 * A stop level given as the amount of money won or lost when it is reached; a loss is negative.
 */
public final class PipsStop extends StopLossInfo {
    public final double amount;
    // The same number under the name other callers read it by.
    public final double value;

    public PipsStop(double amount) {
        this.amount = amount;
        this.value = amount;
    }

    @Override
    public final boolean isZero() {
        // Only an exact zero counts; -0.0 == 0.0 holds, so a negative zero is zero too.
        return amount == 0.0;
    }

    @Override
    public final boolean equals(Object other) {
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with Double.hashCode.
        return other instanceof PipsStop && Double.compare(((PipsStop) other).amount, amount) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(amount);
    }

    @Override
    public final String toString() {
        return "PipsStop(amount=" + amount + ")";
    }
}
