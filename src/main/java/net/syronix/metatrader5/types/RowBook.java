/*
 * An immutable row of the depth of market: a row type code, a price and a volume.
 */
package net.syronix.metatrader5.types;

/**
 * One row of the depth of market. type is 1 or 3 for ask rows, 2 or 4 for bid rows and 0 for
 * the spread row.
 */
public class RowBook {
    public final int type;
    public final double price;
    public final long volume;

    public RowBook(int type, double price, long volume) {
        this.type = type;
        this.price = price;
        this.volume = volume;
    }
}
