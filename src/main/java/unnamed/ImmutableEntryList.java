/*
 * Read-only list view that pairs the key and value at each index of source.map into an immutable
 * entry.
 */
package unnamed;

import java.util.AbstractMap;

public final class ImmutableEntryList extends IndexedListView {

    public final JoinedProvider source;

    public ImmutableEntryList(JoinedProvider source) {
        super((byte) 3);
        this.source = source;
    }

    @Override
    public final Object get(int index) {
        CborMapValue map = source.map;
        Object key = map.keys.items.get(index);
        return new AbstractMap.SimpleImmutableEntry<>(key, map.values.get(index));
    }

    @Override
    public final int size() {
        // Size comes from the values list; the keys are expected to line up with it.
        return source.map.values.size();
    }
}
