/*
 * Returns the CacheEntry stored for an int id, creating and storing a new empty entry the first
 * time that id is asked for. Later calls with the same id return the same object.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Cache of {@link CacheEntry} entries keyed by int id.
 */
public final class EntryCache {
    public SparseArray entries;
    public int size;

    public CacheEntry getOrCreateEntry(int sourceId) {
        SparseArray arr = this.entries;
        // entries is read without a null check, so it must be assigned before the first call.
        CacheEntry entry = (CacheEntry) arr.get(sourceId);
        if (entry == null) {
            entry = new CacheEntry();
            arr.put(sourceId, entry);
        }
        return entry;
    }
}
