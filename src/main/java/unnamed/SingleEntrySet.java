/*
 * Entry set for a map view holding one entry. Its size is always 1 because present is only ever
 * set to true. Iteration and array copying share an entry list that is built lazily and cached in
 * view.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class SingleEntrySet extends SetBase {
    public final transient ImmutableMapLike contents;
    public final transient Object[] values;
    public final transient boolean present;

    public SingleEntrySet(ImmutableMapLike contents, Object[] values) {
        this.contents = contents;
        this.values = values;
        this.present = true;
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        // The list is built on first use and reused afterwards, so later calls do not allocate.
        ImmutableList2 list = this.view;
        if (list == null) {
            list = new ImmutableEntryList2(this);
            this.view = list;
        }

        return list.copyIntoArray(array, offset);
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only if its value is non-null and equals the map's value for that
            // key, so entries with null values never match.
            if (value != null && value.equals(this.contents.get(key))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final Iterator iterator() {
        ImmutableList2 list = this.view;
        if (list == null) {
            list = new ImmutableEntryList2(this);
            this.view = list;
        }

        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.present ? 1 : 0;
    }
}
