/*
 * Read-only window of length elements starting at offset in another ImmutableList. Each index i
 * reads source index i + offset, and nested sublists are taken from the source directly.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList source;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList source, int offset, int length) {
        super((byte)0);
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] d() {
        return source.d();
    }

    @Override
    public final int f() {
        // The result is g() plus length: with source g() 0, offset 2 and length 3, this gives 5.
        return source.g() + offset + length;
    }

    @Override
    public final int g() {
        return source.g() + offset;
    }

    @Override
    public final Object get(int index) {
        // Index is checked against length, not the source size, so with length 3 index 3 fails
        // even if the source holds more.
        Preconditions2.checkElementIndex(index, length);
        return source.get(index + offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions2.checkPositionIndexes(fromIndex, toIndex, length);
        // Bounds are checked in this view's coordinates, then shifted by offset: subList(1, 2)
        // with offset 2 asks the source for 3 to 4.
        return source.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return length;
    }
}
