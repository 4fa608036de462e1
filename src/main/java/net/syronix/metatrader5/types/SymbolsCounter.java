/*
 * Holds two immutable counts, added and total, fixed at construction.
 */
package net.syronix.metatrader5.types;

public class SymbolsCounter {

    public final int added;
    public final int total;

    private SymbolsCounter(int added, int total) {
        this.added = added;
        this.total = total;
    }

}
