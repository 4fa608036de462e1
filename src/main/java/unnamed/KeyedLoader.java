/*
 * Holds the Source that does the reading for a key; the class itself keeps no loaded value or
 * cache.
 */
package unnamed;

/**
 * Loads a value by its key in a coroutine (SymbolAction kind 23): the source does the reading.
 */
public final class KeyedLoader {
    /** Reads the value stored under a key; null when there is none. */
    public interface Source {
        Object load(String key);
    }

    public final Source source;

    public KeyedLoader(Source source) {
        this.source = source;
    }
}
