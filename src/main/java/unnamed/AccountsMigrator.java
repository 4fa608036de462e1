/*
 * Wraps a mutable preferences map with a freeze flag. Writers go through set, which calls
 * checkWritable first, and readers take snapshots from asMap or getAccounts. After freeze, every
 * set throws, while snapshots can still be taken. The flag is an AtomicBoolean, so a freeze on one
 * thread is seen by set on another.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A stored preferences map while a migration or an edit works on it. Once frozen it is the
 * finished value and is only read.
 */
public final class AccountsMigrator {
    public final Map<Object, Object> preferencesMap;
    public final AtomicBoolean frozen;

    public AccountsMigrator(Map<Object, Object> preferencesMap, boolean startFrozen) {
        this.preferencesMap = preferencesMap;
        this.frozen = new AtomicBoolean(startFrozen);
    }

    /**
     * An empty map.
     */
    public AccountsMigrator(boolean startFrozen) {
        this(new LinkedHashMap<>(), startFrozen);
    }

    /**
     * A read-only copy of the entries, in their order.
     */
    public final Map<Object, Object> asMap() {
        // The entries are copied into a new LinkedHashMap before wrapping, so the snapshot keeps
        // their order and does not change when the map is written later.
        return Collections.unmodifiableMap(new LinkedHashMap<>(this.preferencesMap));
    }

    public final Map<Object, Object> getAccounts() {
        return asMap();
    }

    public final void freeze() {
        this.frozen.set(true);
    }

    /**
     * Throws once the map is frozen: a finished value is only read.
     */
    public final void checkWritable() {
        if (this.frozen.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    /**
     * Stores value under key, and a null value removes the key. Sets and byte arrays are copied,
     * so later changes to the caller's object do not reach the stored value.
     */
    public final void set(Object key, Object value) {
        checkWritable();
        if (value == null) {
            this.preferencesMap.remove(key);
        } else if (value instanceof Set) {
            // A Set is copied into an insertion-ordered set and wrapped read-only, so the stored
            // set can't be changed through the map either.
            this.preferencesMap.put(key, Collections.unmodifiableSet(new LinkedHashSet<>((Set<?>) value)));
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            this.preferencesMap.put(key, Arrays.copyOf(bytes, bytes.length));
        } else {
            this.preferencesMap.put(key, value);
        }
    }
}
