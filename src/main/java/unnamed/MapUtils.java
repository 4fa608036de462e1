/*
 * A static helper that turns a vararg of Kotlin pairs into a map through the Kotlin standard
 * library.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Maps built from pairs, for the static tables of SymbolCatalog.
 */
public abstract class MapUtils {
    /**
     * The pairs in their given order; a later pair with the same key replaces an earlier one.
     */
    public static Map toMap(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
