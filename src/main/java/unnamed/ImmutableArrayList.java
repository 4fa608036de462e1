/*
 * Immutable list backed by an array in which only the first length slots count, starting at offset
 * 0. Element reads are bounds-checked against length rather than the array size, and they reject
 * null slots. copyInto copies only that live prefix out.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableListBase {
    public static final ImmutableArrayList EMPTY;
    public final transient Object[] array;
    public final transient int length;

    public ImmutableArrayList(final Object[] array, final int length) {
        super((byte) 3);
        this.array = array;
        this.length = length;
    }

    @Override
    public final Object get(final int n) {
        // The index is checked against length, not array.length, so slots past length stay
        // unreachable even when the array is longer.
        CheckUtils.checkElementIndex(n, this.length);
        final Object element = this.array[n];
        // A null in a live slot throws NullPointerException here.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int copyInto(final Object[] array) {
        final Object[] array2 = this.array;
        final int length = this.length;
        // The destination must hold at least length elements from index 0; the return value is the
        // count copied.
        System.arraycopy(array2, 0, array, 0, length);
        return length;
    }

    @Override
    public final int getInternalLength() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final Object[] getInternalArray() {
        return this.array;
    }

    @Override
    public final int size() {
        return this.length;
    }

    static {
        EMPTY = new ImmutableArrayList(new Object[0], 0);
    }
}
