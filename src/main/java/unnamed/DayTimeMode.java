/*
 * An expiration mode that reports 1 as its zero int and returns its stored seconds. Two
 * DayTimeMode values are equal only when their seconds match.
 */
package unnamed;

/**
 * An order expiration, valid until the end of the trading day (seconds keeps the day it was set on).
 */
public final class DayTimeMode extends BaseZeroProvider {
    public final long seconds;

    public DayTimeMode(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public final int internalGetZeroInt() {
        return 1;
    }

    @Override
    public final long getSeconds() {
        return seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only seconds counts for equality, and hashCode hashes the same field, which keeps the
        // two consistent.
        return obj instanceof DayTimeMode && (((DayTimeMode) obj).seconds == seconds);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(seconds);
    }
}
