/*
 * Read-only key view that answers membership and size from an IndexedMap while iterating and
 * copying through an IndexedList, so both must hold the same keys.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedKeySet extends ReadOnlySet {
    public final transient IndexedMap map;

    public final transient IndexedList list;

    public IndexedKeySet(IndexedMap map, IndexedList list) {
        super((byte) 0);
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return this.list.copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object obj) {
        // A key whose map value is null counts as absent here.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.count;
    }
}
