/*
 * A collection view with no storage of its own. size, contains and iteration all read the map at
 * call time, so changes to the map show at once.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.collection.SimpleArrayMap;

/**
 * The values of an array map as a live collection; removing through the iterator removes that
 * entry from the map.
 */
public final class MapValues extends AbstractCollection {
    public final SimpleArrayMap map;

    public MapValues(SimpleArrayMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            // index is the position last returned; -1 means next has not been called yet.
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
                // Allows one remove per next, as Iterator requires.
                removable = true;
                return map.valueAt(index);
            }

            @Override
            public void remove() {
                if (!removable) {
                    throw new IllegalStateException();
                }
                map.removeAt(index);
                // After removeAt, the next entry shifts into index, so stepping back lets next
                // reach it. With three entries, removing at 1 leaves index 0, and next then
                // returns the entry that was at 2.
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
    public final boolean contains(Object value) {
        return map.containsValue(value);
    }
}
