/*
 * A Map.Entry view of one slot in an ArrayBackedMap. It snapshots the map's modCount when created,
 * and getKey, getValue and setValue throw once that count has changed. equals and hashCode go
 * through those getters, so they also throw on a stale entry. setValue writes straight into the
 * values array, allocating it on first use with the length of the keys array, and does not touch
 * modCount.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

/**
 * Entry view of one slot in an {@link ArrayBackedMap}; it fails once the map has been modified.
 */
public final class ManagedMapEntry implements Map.Entry, MapEntryContract {
    public final ArrayBackedMap SessionManagerAPI;
    public final int position;
    /**
     * The map's modCount when this entry was created; any later change makes the entry unusable.
     */
    public final int expectedModCount;

    public ManagedMapEntry(ArrayBackedMap SessionManagerAPI, int position) {
        this.SessionManagerAPI = SessionManagerAPI;
        this.position = position;
        this.expectedModCount = SessionManagerAPI.modCount;
    }

    public final void checkForComodification() {
        if (this.SessionManagerAPI.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was" + " obtained.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // Because both getters check the snapshot, a stale entry throws instead of returning
            // false.
            return Preconditions4.equal(entry.getKey(), this.getKey()) && Preconditions4.equal(entry.getValue(), this.getValue());
        } else {
            return false;
        }
    }

    @Override
    public final Object getKey() {
        this.checkForComodification();
        return this.SessionManagerAPI.keys[this.position];
    }

    @Override
    public final Object getValue() {
        this.checkForComodification();
        ArrayBackedMap backingMap = this.SessionManagerAPI;
        Object[] values = backingMap.values;
        // The values array may still be null if no value has been stored; in that case this throws
        // NullPointerException.
        values.getClass();
        return values[this.position];
    }

    @Override
    public final int hashCode() {
        Object key = this.getKey();
        // Follows the Map.Entry hash rule: a key hash of 3 and a value hash of 5 give 3 ^ 5 = 6.
        int i = key == null ? 0 : key.hashCode();
        Object value = this.getValue();
        int i2 = value == null ? 0 : value.hashCode();
        return i ^ i2;
    }

    @Override
    public final Object setValue(Object obj) {
        this.checkForComodification();
        ArrayBackedMap backingMap = this.SessionManagerAPI;
        backingMap.checkMutable();
        Object[] values = backingMap.values;
        // The values array is allocated lazily, sized to match keys so that every position is
        // valid.
        if (values == null) {
            int arrLength = backingMap.keys.length;
            if (arrLength < 0) {
                Logger2.fail("capacity must be non-negative.");
                return null;
            }
            values = new Object[arrLength];
            backingMap.values = values;
        }
        int i = this.position;
        Object obj2 = values[i];
        values[i] = obj;
        // Returns the value that was in the slot before, or null if it was empty.
        return obj2;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
