/*
 * Instance-level native depth-of-market calls: symbols are added and removed by name, and rows and
 * point values are read by numeric symbol id.
 */
package net.syronix.metatrader5.terminal;

import net.syronix.metatrader5.types.RowBook;

/**
 * Interface of the depth of market
 */

public final class Book
{
   public final native boolean add(final String symbol);
   public final native boolean delete(final String symbol);
   public final native RowBook[] getItems(final long symbolId, final int count, final boolean compact);
   public final native double getPoints(final long symbolId);
}
