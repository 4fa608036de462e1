/*
 * Read-only ListIterator over an ImmutableCollection, moving between 0 and the size taken at
 * construction. cursor is the index of the next element: next reads at cursor and then advances,
 * while previous steps back and then reads, so alternating the two returns the same element. add
 * and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ListCursor extends ByteIterator implements ListIterator {
    public final ImmutableCollection collection;
    public int cursor;
    public final int size;

    public ListCursor(ImmutableCollection collection, int index) {
        super((byte) 6);
        this.collection = collection;
        int size = collection.size();
        // index may equal size, which places the cursor after the last element; anything outside 0
        // to size is reported as a bad position index.
        if (index < 0 || index > size) {
            IndexChecks.fail(CheckUtils.badPositionIndex(index, size, "index"));
            // Reached only if fail returns, and throwing null raises a NullPointerException.
            throw null;
        }
        this.size = size;
        this.cursor = index;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final Object elementAt(int index) {
        return this.collection.get(index);
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(this.cursor++);
        }
        // At either end Logger3.noSuchElement handles the failure, and null comes back only if
        // that call returns.
        Logger3.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--this.cursor);
        }
        Logger3.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // At the start this gives -1, as ListIterator requires.
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
