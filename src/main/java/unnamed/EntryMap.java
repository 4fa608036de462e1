/*
 * create reads a flat array pairwise into an insertion-ordered map. It rejects null keys, null
 * values and repeated keys, and returns a read-only view of the map.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An unmodifiable map built from keys and values given one after the other.
 */
public final class EntryMap {
    private EntryMap() {
    }

    /**
     * count pairs are read from keysAndValues (key at 2i, value at 2i + 1), in that order. owner
     * is the builder the pairs came from, or null; it is not kept.
     */
    public static <K, V> Map<K, V> create(int count, Object[] keysAndValues, Object owner) {
        // The capacity is twice the pair count, with a minimum of 2. A count of 0 still yields a
        // valid empty map, and keysAndValues must hold at least 2 * count elements.
        Map<Object, Object> map = new LinkedHashMap<>(Math.max(2 * count, 2));
        for (int i = 0; i < count; i++) {
            Object key = keysAndValues[2 * i];
            Object value = keysAndValues[2 * i + 1];
            // Because no value can be null, a non-null return from put can only mean the key was
            // already present.
            if (key == null || value == null) {
                throw new NullPointerException("null entry at " + i);
            }
            // For example, keys a, b, a throw on the third pair with "duplicate key: a".
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        @SuppressWarnings("unchecked")
        Map<K, V> result = (Map<K, V>) Collections.unmodifiableMap(map);
        return result;
    }
}
