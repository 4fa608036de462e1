/*
 * Immutable list of exactly one element, read from a backing array at index 0 or 1 depending on
 * the offset flag.
 */
package unnamed;

import java.util.Objects;

public final class SingletonImmutableList extends ImmutableList2 {
    public final transient Object[] entries;
    public final transient boolean hasOffset;
    public final transient boolean singleElement;

    public SingletonImmutableList(Object[] entries, int hasOffset) {
        this.entries = entries;
        this.hasOffset = hasOffset != 0;
        // This is always true, so the list size is always 1.
        this.singleElement = true;
    }

    @Override 
    public final Object get(int index) {
        Checks3.checkIndex(index, this.singleElement ? 1 : 0);
        // Index 0 maps to entries[0], or to entries[1] when hasOffset is set. A null found there
        // throws NullPointerException.
        Object obj = this.entries[(index << 1) + (this.hasOffset ? 1 : 0)];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override 
    public final int size() {
        return this.singleElement ? 1 : 0;
    }
}
