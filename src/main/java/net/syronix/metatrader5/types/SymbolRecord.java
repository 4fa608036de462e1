/*
 * Holds one immutable symbol search result: its id, names, path, rank, a start and length, the
 * SearchMode reason and whether the symbol is added. The only constructor is private.
 */
package net.syronix.metatrader5.types;

import unnamed.SearchMode;

public class SymbolRecord {
    public final long id;
    public final String symbol;
    public final String description;
    public final String path;
    public final int rank;
    public final int start;
    public final int length;
    public final SearchMode reason;
    public final boolean isAdded;

    private SymbolRecord(long id, String symbol, String description,
                         String path, int rank, int start,
                         int length, int reason, boolean isAdded) {
        this.id = id;
        this.symbol = symbol;
        this.description = description;
        this.path = path;
        this.rank = rank;
        this.start = start;
        this.length = length;
        // Maps the integer to a SearchMode by ordinal, but only for values from 1 up to one less
        // than the number of modes. 0, negative numbers and numbers that are too large all become
        // SearchMode.NONE, even if ordinal 0 is a different mode.
        this.reason = reason > 0 && reason < SearchMode.values().length ?
                SearchMode.values()[reason] : SearchMode.NONE;
        this.isAdded = isAdded;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
