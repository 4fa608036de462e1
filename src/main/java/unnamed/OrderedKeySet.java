/*
 * Provides a key set backed by a CompactMap and a CompactList. Membership checks ask the map,
 * while iteration and copying follow the list's order. The size is the map's entry count.
 */
package unnamed;

import java.util.Iterator;

public final class OrderedKeySet extends CompactSet {
    public final transient CompactMap map;
    public final transient CompactList list;

    public OrderedKeySet(CompactMap map2, CompactList list2) {
        super((byte) 1);
        this.map = map2;
        this.list = list2;
    }

    public final boolean contains(Object obj) {
        // A key mapped to null counts as absent, because only a non-null get result is a hit.
        return map.get(obj) != null;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        return list.copyInto(objArr);
    }

    @Override
    public final Iterator iterator() {
        return list.listIterator(0);
    }

    public final int size() {
        return map.entryCount;
    }
}
