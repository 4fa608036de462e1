/*
 * Keeps a bounded, access-ordered map from message id to a mutable Entry. find both reads and
 * creates entries, and every call counts as a use. Entries asked for often therefore survive,
 * while the least recently used one is dropped once more than MAX_ENTRIES are held. The class
 * itself takes no lock.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the chat's downloader knows about recent messages, by message id; the least recently used
 * entries go once MAX_ENTRIES is reached. Callers synchronize on the cache.
 */
public final class MessageCache {
    private static final int MAX_ENTRIES = 512;

    /** One message: whether its image has been loaded into memory. */
    public static final class Entry {
        public final long id;
        public boolean imageLoaded;

        public Entry(long id) {
            this.id = id;
        }
    }

    /**
     * The true third argument selects access order, so the get in find moves an entry to the
     * newest end.
     */
    private final LinkedHashMap<Long, Entry> entries = new LinkedHashMap<Long, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Entry> eldest) {
            // Checked after each put: adding the 513th entry evicts the least recently used one,
            // so the size stays at 512.
            return size() > MAX_ENTRIES;
        }
    };

    /** The entry of the message, made when the message is not known yet. */
    public final Entry find(long id) {
        Entry entry = this.entries.get(id);
        if (entry == null) {
            entry = new Entry(id);
            // An evicted message comes back as a new entry with imageLoaded false, so its image
            // counts as not loaded again.
            this.entries.put(id, entry);
        }
        return entry;
    }
}
