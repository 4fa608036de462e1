/*
 * Set whose elements are the keys of a SeriesMap. contains, isEmpty, clear and iteration go
 * straight to the map, and size is read from its field i. add and remove turn the map's int
 * results into Set booleans. Bulk operations call backing.d() first and then use the superclass's
 * per-element loops.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class ObjectHashSet extends SizedSet implements Serializable {
    /**
     * DEFAULT wraps the map held in SeriesMap.n, so every user of DEFAULT shares that one map.
     */
    public static final ObjectHashSet DEFAULT = new ObjectHashSet(SeriesMap.n);
    public final SeriesMap backing;

    public ObjectHashSet() {
        this(new SeriesMap());
    }

    @Override
    public final boolean add(Object obj) {
        // A result from backing.a of 0 or more gives true; a negative one gives false.
        return this.backing.a(obj) >= 0;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // A null collection fails here with NullPointerException before the map is touched.
        collection.getClass();
        this.backing.d();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    @Override
    public final int computeSize() {
        return this.backing.i;
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        SeriesMap seriesMap = this.backing;
        seriesMap.getClass();
        return new vq2(seriesMap, (byte) 1);
    }

    @Override
    public final boolean remove(Object obj) {
        SeriesMap seriesMap = this.backing;
        seriesMap.d();
        // A negative index means the object is absent and nothing changes; otherwise the entry at
        // that index is removed through l.
        int index = seriesMap.h(obj);
        if (index < 0) {
            return false;
        }
        seriesMap.l(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        this.backing.d();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.backing.d();
        return super.retainAll(collection);
    }

    public ObjectHashSet(int i) {
        this(new SeriesMap(i));
    }

    public ObjectHashSet(SeriesMap seriesMap) {
        super(0);
        // A null map is rejected here with NullPointerException.
        seriesMap.getClass();
        this.backing = seriesMap;
    }
}
