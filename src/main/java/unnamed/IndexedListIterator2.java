/*
 * Read-only ListIterator over an ImmutableList2, walking a cursor between 0 and the list size. The
 * size is fixed at construction.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator2 extends ReadOnlyIterator implements ListIterator {
    public final int size;
    public int cursor;
    public final ImmutableList2 list;

    /**
     * The start index may be anything from 0 to size inclusive; size places the cursor after the
     * last element. Anything else reports an out-of-bounds position.
     */
    public IndexedListIterator2(ImmutableList2 list, int i) {
        super((byte) 7);
        int size = list.size();
        if (i < 0 || i > size) {
            Errors.throwIndexOutOfBounds(Messages.badPositionIndex(i, size, "index"));
            throw null;
        }
        this.size = size;
        this.cursor = i;
        this.list = list;
    }

    public final Object elementAt(int i) {
        return list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        // Example: size 3, cursor 2 returns element 2 and moves the cursor to 3, after which
        // hasNext is false.
        if (hasNext()) {
            int index = cursor;
            cursor = index + 1;
            return elementAt(index);
        } else {
            // Past the end, this reports to Logger3 and returns null rather than throwing.
            Logger3.reportUnreachable();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        // Example: cursor 3 returns element 2 and leaves the cursor at 2, so next would return the
        // same element again.
        if (hasPrevious()) {
            int index = cursor - 1;
            cursor = index;
            return elementAt(index);
        } else {
            Logger3.reportUnreachable();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void add(Object object) {
        // Changes are refused, like set.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
