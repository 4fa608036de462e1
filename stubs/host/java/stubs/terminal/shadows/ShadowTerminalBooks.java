/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalBooks (depth of
 * market), for the Robolectric host: levels built around the current price (Books).
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.terminal.TerminalBooks;
import net.syronix.metatrader5.types.RowBook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TerminalBooks.class)
public class ShadowTerminalBooks {
    @Implementation
    protected static boolean booksSet(String symbols) {
        return Books.set(symbols);
    }

    @Implementation
    protected static double booksGetPoints(long symbolId) {
        return Books.points(symbolId);
    }

    /** the rows with the spread row between asks and bids */
    @Implementation
    protected static RowBook[] getBooksData(long symbolId, int maxDepth, boolean reverse) {
        return Books.rows(symbolId, maxDepth, reverse, true);
    }

    @Implementation
    protected static void booksClear() {
        Books.clear();
    }
}
