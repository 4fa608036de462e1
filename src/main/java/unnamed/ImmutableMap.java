/*
 * Read-only Map base whose data comes from subclasses: get and size are left to them, and
 * containsKey, getOrDefault, isEmpty and containsValue build on those, the last assuming the
 * concrete type is ImmutableMapImpl. The entry set is built lazily and cached, and equality, hash
 * code and the string form all go through it. Every mutator throws UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public abstract class ImmutableMap implements Map, Serializable {

    public static final Entry[] EMPTY_ENTRIES = new Entry[0];
    /**
     * Transient, so the cache is not serialized and is rebuilt on first use after deserialization.
     */
    public transient ImmutableSet entrySetCache;

    @Override
    public abstract Object get(Object key);

    @Override
    public final boolean containsValue(Object value) {
        return ((ImmutableMapImpl) this).values.contains(value);
    }

    @Override
    public final ImmutableSet entrySet() {
        ImmutableSet entrySet = entrySetCache;
        if (entrySet == null) {
            // Empty maps share one empty set instead of allocating a view.
            entrySet = isEmpty() ?
                    ImmutableHashSet2.EMPTY :
                    new ImmutableMapEntrySet((ImmutableMapImpl) this);
            entrySetCache = entrySet;
        }
        return entrySet;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Map)) {
            return false;
        }
        Map that = (Map) object;
        // Equality is entry-set equality, so it matches any Map with the same mappings whatever
        // its implementation.
        return entrySet().equals(that.entrySet());
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object result = get(key);
        // A null result from get counts as absent; the same rule makes containsKey false for such
        // keys.
        return result != null ? result : defaultValue;
    }

    @Override
    public final int hashCode() {
        return DirectionalFocusFinder.sumHashCodes(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final String toString() {
        int size = size();
        if (size >= 0) {
            // Presizes at eight chars per entry, shifted as a long and capped at 2^30; a 10-entry
            // map starts with capacity 80.
            StringBuilder result = new StringBuilder((int) Math.min((long) size << 3, 1073741824L));
            result.append('{');
            boolean first = true;
            for (Object element : entrySet()) {
                Entry entry = (Entry) element;
                if (!first) {
                    result.append(", ");
                }
                result.append(entry.getKey());
                result.append('=');
                result.append(entry.getValue());
                first = false;
            }
            result.append('}');
            return result.toString();
        }
        Logger2.log(StringFormatter.format(size, "size cannot be negative but was: "));
        return null;
    }

    @Override
    public final boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map m) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }
}
