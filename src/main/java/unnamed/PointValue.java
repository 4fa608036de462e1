/*
 * A mutable time-and-price pair, with the time in milliseconds, that editors change in place as
 * one chart anchor.
 */
package unnamed;

/**
 * One anchor point of a chart object: a time in milliseconds and a price. Property editors change
 * the fields in place.
 */
public final class PointValue {
    public long time;
    public double price;

    public PointValue(long time, double price) {
        this.time = time;
        this.price = price;
    }
}
