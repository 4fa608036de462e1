/*
 * An immutable pair of a level price and a drag flag, fixed when the level is built.
 */
package unnamed;

/**
 * A level line handed to the trade dialog's tick chart: its price (0 for none) and whether the
 * user may drag it.
 */
public final class PriceLevel {
    public final double price;
    public final boolean draggable;

    public PriceLevel(double price, boolean draggable) {
        this.price = price;
        this.draggable = draggable;
    }
}
