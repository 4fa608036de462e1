/*
 * Shows the entries of a SimpleArrayMap through the Set and Map.Entry interfaces without copying
 * them. The iterator and each Entry hold only an index and read the map at that index whenever
 * they are asked.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import androidx.collection.SimpleArrayMap;

/**
 * The entries of an array map as a live set: an entry reads and writes the map at its index, and
 * removing through the iterator removes from the map.
 */
public final class EntrySetView extends AbstractSet {
    public final SimpleArrayMap map;
    public final byte kind;

    public EntrySetView(SimpleArrayMap map, byte kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            // The index starts at -1 so that the first call to next() moves to 0.
            int index = -1;
            // Allows one remove per call to next(), as the Iterator contract requires.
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
                return new Entry(index);
            }

            @Override
            public void remove() {
                if (!removable) {
                    throw new IllegalStateException();
                }
                // removeAt shifts the later entries down one slot, so the index steps back. For
                // example, in a map of 3 entries, removing at index 1 leaves the index at 0, and
                // the next call to next() returns what was the third entry, now at index 1.
                map.removeAt(index);
                index--;
                removable = false;
            }
        };
    }

    @Override
    public final int size() {
        return map.size();
    }

    /** One entry of the map, read at its index when asked. */
    final class Entry implements Map.Entry {
        /**
         * An entry stores no key or value of its own. After the map shifts, it reads whatever now
         * sits at its index.
         */
        final int index;

        Entry(int index) {
            this.index = index;
        }

        @Override
        public Object getKey() {
            return map.keyAt(index);
        }

        @Override
        public Object getValue() {
            return map.valueAt(index);
        }

        @Override
        public Object setValue(Object value) {
            // setValueAt returns the old value, which is what Map.Entry.setValue must return.
            return map.setValueAt(index, value);
        }
    }
}
