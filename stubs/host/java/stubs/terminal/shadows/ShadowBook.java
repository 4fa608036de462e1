/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.Book (one symbol's depth of
 * market), for the Robolectric host: levels built around the current price (Books); compact rows
 * leave out the spread row.
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.terminal.Book;
import net.syronix.metatrader5.types.RowBook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Book.class)
public class ShadowBook {
    @Implementation
    protected static boolean add(String symbol) {
        return Books.add(symbol);
    }

    @Implementation
    protected static boolean delete(String symbol) {
        return Books.delete(symbol);
    }

    @Implementation
    protected static RowBook[] getItems(long symbolId, int count, boolean compact) {
        return Books.rows(symbolId, count, false, !compact);
    }

    @Implementation
    protected static double getPoints(long symbolId) {
        return Books.points(symbolId);
    }
}
