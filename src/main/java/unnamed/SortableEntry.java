/*
 * Mutable Map.Entry ordered by its Comparable key. equals and hashCode follow the Map.Entry
 * contract, so it matches other entry types with the same key and value. Changing the value first
 * asks the owner to confirm it is mutable.
 */
package unnamed;

import java.util.Map;

public final class SortableEntry implements Map.Entry, Comparable {
    public final EntryOwner owner;
    public final Comparable key;
    public Object value;

    public SortableEntry(EntryOwner owner, Comparable comparable, Object obj) {
        this.owner = owner;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        // The argument must be a SortableEntry, or a ClassCastException is thrown; a null key here
        // throws NullPointerException.
        return this.key.compareTo(((SortableEntry) obj).key);
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                // Both key and value must match, with null matching only null.
                if ((this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey())) && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()))) {
                    return true;
                }
            }
            return false;
        }
        return true;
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
        // XOR of the key and value hashes; for example 5 ^ 3 gives 6, and a null side contributes
        // 0.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public final Object setValue(Object object) {
        // If checkMutable throws, the value is left unchanged.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = object;
        return oldValue;
    }

    @Override
    public final String toString() {
        // Produces "key=value", with a null side shown as "null".
        return StringFormatter.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
