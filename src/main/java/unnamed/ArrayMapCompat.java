/*
 * Adapts a SimpleArrayMap to the java.util.Map interface. The entry, key and value views are each
 * created on first request and cached in a public field, so repeated calls return the same view
 * object bound to this map. The bulk helpers work through the inherited single-key operations:
 * putAll grows capacity once before copying, and the two key-collection helpers walk a collection
 * and probe or remove one key at a time.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import androidx.collection.SimpleArrayMap;

public final class ArrayMapCompat extends SimpleArrayMap implements Map {

    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public MapValues valuesView;

    /**
     * Create a new empty ArrayMap.
     */
    public ArrayMapCompat() {
    }

    public ArrayMapCompat(final int size) {
        super(size);
    }

    public ArrayMapCompat(final SimpleArrayMap map) {
        super(map);
    }

    @Override
    public final Set entrySet() {
        EntrySetView view = this.entrySetView;
        if (view == null) {
            view = new EntrySetView(this, (byte) 0);
            this.entrySetView = view;
        }
        return view;
    }

    /**
     * Stops at the first key that is not present, and returns true for an empty collection.
     */
    public final boolean containsAllKeys(Collection collection) {
        for (final Object next : collection) {
            if (!super.containsKey(next)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Set keySet() {
        KeySetView view = this.keySetView;
        if (view == null) {
            view = new KeySetView(this);
            this.keySetView = view;
        }
        return view;
    }

    /**
     * The result depends only on whether the size changed during the removals.
     */
    public final boolean removeAllKeys(Collection collection) {
        // Comparing sizes means duplicate or absent keys in the collection add nothing: removing
        // [a, a, z] from {a, b} drops the size from 2 to 1 and returns true.
        int initialModCount = this.size();
        for (final Object next : collection) {
            super.remove(next);
        }

        return initialModCount != this.size();
    }

    @Override
    public final void putAll(Map map) {
        final int currentModCount = this.size();
        // Reserves room for the worst case, in which no incoming key already exists, so the puts
        // below don't grow the arrays step by step; keys that overlap just leave spare capacity.
        this.ensureCapacity(map.size() + currentModCount);
        for (final Entry entry : (Set<Entry>) map.entrySet()) {
            this.put(
                    entry.getKey(),
                    entry.getValue()
            );
        }
    }

    @Override
    public final Collection values() {
        MapValues view = this.valuesView;
        if (view == null) {
            view = new MapValues(this);
            this.valuesView = view;
        }
        return view;
    }
}
