/*
 * Shows a SimpleArrayMap's keys as a Set: every call reads or changes the map itself, and the
 * iterator walks its indices from 0 upward.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.collection.SimpleArrayMap;

/**
 * The keys of an array map as a live set; removing a key removes its entry from the map.
 */
public final class KeySetView extends AbstractSet {
    public final SimpleArrayMap map;

    public KeySetView(SimpleArrayMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            int index = -1;
            boolean removable;

            @Override
            public boolean hasNext() {
                return index + 1 < map.size();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                index++;
                removable = true;
                return map.keyAt(index);
            }

            @Override
            public void remove() {
                // Allowed once after each next(); a second remove(), or one before any next(),
                // throws.
                if (!removable) {
                    throw new IllegalStateException();
                }
                map.removeAt(index);
                // removeAt shifts later keys down by one, so stepping back keeps the walk on the
                // key that moved into this slot: after removing index 2 of five keys, index
                // becomes 1 and next() returns the key that was at index 3.
                index--;
                removable = false;
            }
        };
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final boolean contains(Object key) {
        return map.containsKey(key);
    }

    @Override
    public final boolean remove(Object key) {
        int index = map.indexOfKey(key);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }
}
