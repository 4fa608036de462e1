/*
 * A fixed key/value Map.Entry that also carries previous and next links, so entries can form a
 * doubly linked chain.
 */
package unnamed;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    /**
     * The links are left null here and are set by whatever code owns the chain.
     */
    public LinkedMapEntry previous;
    public LinkedMapEntry next;

    public LinkedMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedMapEntry)) {
            return false;
        }
        LinkedMapEntry other = (LinkedMapEntry) obj;
        // Both key and value must be non-null. An entry equals only another LinkedMapEntry, never
        // a different Map.Entry type.
        return this.key.equals(other.key) && this.value.equals(other.value);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, matching the Map.Entry hashCode formula.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }

    /**
     * Entries are immutable, so setValue always throws.
     */
    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }
}
