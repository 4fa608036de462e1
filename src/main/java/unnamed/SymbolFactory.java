/*
 * Builds lookup-table entries keyed by symbol code.
 */
package unnamed;

import kotlin.Pair;

/**
 * The entries of SymbolCatalog's tables: a symbol code with the drawable that shows it.
 */
public abstract class SymbolFactory {
    /**
     * The code is the key and the drawable its value, so a table is looked up by code.
     */
    public static Pair newPair(int drawable, String code) {
        // The arguments come drawable first, but the pair is code first: newPair(d, "EUR") gives
        // ("EUR", d).
        return new Pair(code, drawable);
    }
}
