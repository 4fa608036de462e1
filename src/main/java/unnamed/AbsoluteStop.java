package unnamed;

/**
 * A stop level given as a distance in points from the order's price.
 */
public final class AbsoluteStop extends StopLossInfo {
    public final int points;
    // The same number under the name other callers read it by.
    public final int value;

    public AbsoluteStop(int points) {
        this.points = points;
        this.value = points;
    }

    @Override
    public final boolean isZero() {
        return points == 0;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof AbsoluteStop && ((AbsoluteStop) other).points == points;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(points);
    }

    @Override
    public final String toString() {
        return "AbsoluteStop(points=" + points + ")";
    }
}
